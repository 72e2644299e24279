/*
 * Batch of WUP requests whose addRequest accepts only WUPRequest and passes it to the base class.
 */
package com.tencent.mtt.base.wup;

import com.tencent.common.wup.MultiWUPRequestBase;

public class MultiWUPRequest extends MultiWUPRequestBase
{
    public boolean addRequest(WUPRequest requst)
    {
        return super.addWUPRequest(requst);
    }
}
