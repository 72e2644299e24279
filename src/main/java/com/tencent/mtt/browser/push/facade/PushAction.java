package com.tencent.mtt.browser.push.facade;

/**
 * A push subscription that a caller asks the token service to add or remove.
 */
public class PushAction {
}
