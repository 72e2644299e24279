package com.tencent.ipai.story.homepage;

/**
 * The story home page's list of albums by time, which its album tiles belong to.
 */
public class TimePageAdapter {
}
