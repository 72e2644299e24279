/*
 * level starts at 0 and extraInfo at null until set.
 */
package com.tencent.mtt.browser.security.facade;

/**
 * The security level of a link, with the checking server's extra data (a JCE-encoded analysis).
 */
public class SecurityLevel {
    public int level;
    public byte[] extraInfo;
}
