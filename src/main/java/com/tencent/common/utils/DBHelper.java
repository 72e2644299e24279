package com.tencent.common.utils;

/**
 * The host's database helper, as the video host hands it to the player; the callers use none of
 * its methods.
 */
public class DBHelper {
}
