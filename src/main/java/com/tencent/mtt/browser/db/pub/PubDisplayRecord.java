/*
 * Extends the stored operation record with state used only while showing it, such as a decoded
 * bitmap, load and selection flags and an attached operation resource.
 */
package com.tencent.mtt.browser.db.pub;

import android.graphics.Bitmap;

import com.tencent.mtt.operation.res.OperationResource;
import com.tencent.mtt.operation.res.OperationResourceState;

public class PubDisplayRecord extends PubRecordBean {
    public int index = 0;
    public Bitmap bitmap = null;
    public int loadState = 0;
    public boolean selected = false;
    public OperationResource resource;
    public OperationResourceState resourceState;
    public String description = "";
}
