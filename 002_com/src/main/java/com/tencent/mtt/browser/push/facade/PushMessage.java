package com.tencent.mtt.browser.push.facade;

/**
 * One message that the push service delivered and the app keeps.
 */
public class PushMessage {
}
