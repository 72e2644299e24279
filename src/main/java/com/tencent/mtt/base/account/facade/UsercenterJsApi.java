package com.tencent.mtt.base.account.facade;

/**
 * The user center's functions for web pages.
 */
public class UsercenterJsApi {
}
