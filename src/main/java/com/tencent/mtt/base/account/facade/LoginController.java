package com.tencent.mtt.base.account.facade;

/**
 * Drives a login started from a page.
 */
public class LoginController {
}
