/*
 * Reply to the registration query: a return code, a registration state and a registration time in
 * seconds, all optional at tags 0 to 2.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

@SuppressWarnings("all")
public final class TXFileQueryRegisterRsp extends JceStruct {
    public TXFileQueryRegisterRsp() {
    }

    public int ret = 0;        //返回码
    public int iState = 0;        //注册状态
    public long ltime = 0L;        //注册时间:单位：秒

    public TXFileQueryRegisterRsp(int ret, int iState, long ltime) {
        this.ret = ret;
        this.iState = iState;
        this.ltime = ltime;
    }

    public void readFrom(JceInputStream _is) {
        // Each read passes the current field value as the fallback, so a missing tag leaves the
        // constructor default of zero in place.
        this.ret = _is.read(this.ret, 0, false);
        this.iState = _is.read(this.iState, 1, false);
        this.ltime = _is.read(this.ltime, 2, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.iState, 1);
        _os.write(this.ltime, 2);
    }
}
