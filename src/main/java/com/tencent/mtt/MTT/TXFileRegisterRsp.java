/*
 * Registration reply holding one optional int at tag 0, which per its field note is 0 on success
 * and any other value when already registered.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

@SuppressWarnings("all")
public final class TXFileRegisterRsp extends JceStruct {
    public TXFileRegisterRsp() {
    }

    public int ret = 0;        //0 注册成功  其他已注册

    public TXFileRegisterRsp(int ret) {
        this.ret = ret;
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
    }
}
