/*
 * How an instance is obtained; the annotations default to NONE or NEW.
 */
package com.tencent.common.manifest.annotation;

public enum CreateMethod {
    NONE,
    GET,
    NEW,
    QUERY
}
