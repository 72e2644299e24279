package com.tencent.mtt.browser.video.facade;

import java.util.HashMap;

/**
 * The fields of one video statistics record, by name.
 */
public class VideoStatParams extends HashMap<String, String> {
}
