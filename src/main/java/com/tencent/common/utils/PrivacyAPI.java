/*
 * Holds only the callback interface through which that answer is given.
 */
package com.tencent.common.utils;

/**
 * Whether the user has agreed to the privacy terms; the app registers the implementation.
 */
public class PrivacyAPI {

    public interface IPrivacyAPIImpl {
        boolean isPrivacyGranted();
    }
}
