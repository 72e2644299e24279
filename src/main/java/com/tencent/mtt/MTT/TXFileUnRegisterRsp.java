/*
 * Unregister reply with a single optional int result code at tag 0, where the field note gives 0
 * as success; a missing tag on read keeps zero.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

@SuppressWarnings("all")
public final class TXFileUnRegisterRsp extends JceStruct {
    public TXFileUnRegisterRsp() {
    }

    public int ret = 0;        //0-成功

    public TXFileUnRegisterRsp(int ret) {
        this.ret = ret;
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
    }
}
