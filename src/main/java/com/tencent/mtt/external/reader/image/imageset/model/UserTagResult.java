/*
 * A value object with public fields. Which maps are filled depends on the constructor used, and
 * the others stay null.
 */
package com.tencent.mtt.external.reader.image.imageset.model;

import java.util.Map;

/**
 * The answer to a user tag request: its type (20 add, 21 delete, 22 check, 23 user count), the
 * server's return code (-1 when the request failed), and what the server returned.
 */
public class UserTagResult {
    public int type;
    public int ret;
    public Map<String, Integer> userNum;
    public Map<String, String> extInfo;
    public Map<String, Boolean> checkUserTag;

    public UserTagResult(int type, int ret) {
        this.type = type;
        this.ret = ret;
    }

    /**
     * For results that carry counts per key plus extra info; checkUserTag stays null.
     */
    public UserTagResult(int type, int ret, Map<String, Integer> userNum, Map<String, String> extInfo) {
        this(type, ret);
        this.userNum = userNum;
        this.extInfo = extInfo;
    }

    /**
     * For results that carry a boolean per key; userNum and extInfo stay null.
     */
    public UserTagResult(int type, int ret, Map<String, Boolean> checkUserTag) {
        this(type, ret);
        this.checkUserTag = checkUserTag;
    }
}
