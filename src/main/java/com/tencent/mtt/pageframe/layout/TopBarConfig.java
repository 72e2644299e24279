package com.tencent.mtt.pageframe.layout;

/**
 * What a page asks of its top bar; the bars in use take nothing from it.
 */
public class TopBarConfig {
}
