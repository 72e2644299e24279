/*
 * Pairs a UserSession (tag 0) with a ClientFileItem (tag 1) in one Jce struct. Each nested struct
 * is written only when set, and on reading the static samples tell the stream which type to build
 * for each tag.
 */
package qb.circle;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class FileUploadReq extends JceStruct {
    static UserSession cache_stSession = new UserSession();
    static ClientFileItem cache_stClientFile = new ClientFileItem();

    public UserSession stSession = null;
    public ClientFileItem stClientFile = null;

    public FileUploadReq() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.stSession = (UserSession) jceInputStream.read((JceStruct) cache_stSession, 0, false);
        this.stClientFile = (ClientFileItem) jceInputStream.read((JceStruct) cache_stClientFile, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (stSession != null) {
            jceOutputStream.write((JceStruct) stSession, 0);
        }
        if (stClientFile != null) {
            jceOutputStream.write((JceStruct) stClientFile, 1);
        }
    }
}
