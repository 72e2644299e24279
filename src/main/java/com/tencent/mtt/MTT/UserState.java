/*
 * Registration state for one openid: the id string at tag 0, a registration time in seconds at tag
 * 1 and a state int at tag 2, all optional when read.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

@SuppressWarnings("all")
public final class UserState extends JceStruct {
    public UserState() {
    }

    public String sOpenId = "";    //open id
    public long ltime = 0L;        //注册时间:单位：秒
    public int iState = 0;        //注册状态

    public UserState(String sOpenId, long ltime, int iState) {
        this.sOpenId = sOpenId;
        this.ltime = ltime;
        this.iState = iState;
    }

    public void readFrom(JceInputStream _is) {
        this.sOpenId = _is.readString(0, false);
        this.ltime = _is.read(this.ltime, 1, false);
        this.iState = _is.read(this.iState, 2, false);
    }

    public void writeTo(JceOutputStream _os) {
        // Only the string can be null, so it alone is guarded; the time and state are always
        // written.
        if (null != this.sOpenId) {
            _os.write(this.sOpenId, 0);
        }
        _os.write(this.ltime, 1);
        _os.write(this.iState, 2);
    }
}
