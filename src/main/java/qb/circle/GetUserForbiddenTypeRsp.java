/*
 * Serializes two ints, iRet at tag 0 and iForbiddenType at tag 1, and always writes both; when
 * reading, a missing tag leaves the current value in place.
 */
package qb.circle;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class GetUserForbiddenTypeRsp extends JceStruct {
    public int iRet = 0;
    public int iForbiddenType = 0;

    public GetUserForbiddenTypeRsp() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.iRet = jceInputStream.read(this.iRet, 0, false);
        this.iForbiddenType = jceInputStream.read(this.iForbiddenType, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(iRet, 0);
        jceOutputStream.write(iForbiddenType, 1);
    }
}
