/*
 * Serializes four strings under tags 0 to 3, the same tags in readFrom and writeTo; a null string
 * is skipped on writing, so its tag is absent. FileUploadRsp carries it under its own tag 0.
 */
package qb.circle;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class ServerFileItem extends JceStruct {
    public String sFileId = "";
    public String sCheckKey = "";
    public String sFileUrl = "";
    public String sFileMd5 = "";

    public ServerFileItem() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sFileId = jceInputStream.readString(0, false);
        this.sCheckKey = jceInputStream.readString(1, false);
        this.sFileUrl = jceInputStream.readString(2, false);
        this.sFileMd5 = jceInputStream.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (sFileId != null) {
            jceOutputStream.write(sFileId, 0);
        }
        if (sCheckKey != null) {
            jceOutputStream.write(sCheckKey, 1);
        }
        if (sFileUrl != null) {
            jceOutputStream.write(sFileUrl, 2);
        }
        if (sFileMd5 != null) {
            jceOutputStream.write(sFileMd5, 3);
        }
    }
}
