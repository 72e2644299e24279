/*
 * Adds display fields to PubDisplayRecord; imageRes reads 0 until it is set.
 */
package com.tencent.mtt.browser.db.pub;

/**
 * A toolbar bubble with a value and its subtitle beside the title, and a picture by resource id.
 */
public class HomeOperationInfo extends PubDisplayRecord {
    public String value;
    public String subtitle;
    public int imageRes;
}
