package com.tencent.mtt.search.data;

/**
 * A search engine the user can choose: its full name (the key search rules name) and the name
 * shown.
 */
public class SearchEngineItem {
    public String fullName;
    public String displayName;
}
