/*
 * Serializes two session strings, sSessionAuth at tag 0 and sSessionKey at tag 1, each written
 * only when not null; every request of this package nests it at tag 0.
 */
package qb.circle;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class UserSession extends JceStruct {
    public String sSessionAuth = "";
    public String sSessionKey = "";

    public UserSession() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sSessionAuth = jceInputStream.readString(0, false);
        this.sSessionKey = jceInputStream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (sSessionAuth != null) {
            jceOutputStream.write(sSessionAuth, 0);
        }
        if (sSessionKey != null) {
            jceOutputStream.write(sSessionKey, 1);
        }
    }
}
