/*
 * Gives a fixed package name through a static method and holds no state.
 */
package com.tencent.common.utils;

/**
 * The browser that hosts the file app.
 */
public class TbsMode {
    private static final String QB_PACKAGE_NAME = "com.tencent.mtt";

    public static String QB_PKGNAME() {
        return QB_PACKAGE_NAME;
    }
}
