package com.tencent.mtt.page.base;

/**
 * What a page knows of the one that opened it: the caller's entry point and name.
 */
public class PageContext {
    public String callFrom;
    public String callerName;
}
