package com.tencent.mtt.browser.push.facade;

/**
 * The content of a tip shown over a web page.
 */
public class WebTipsData {
}
