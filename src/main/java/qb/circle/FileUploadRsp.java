/*
 * Wraps a single ServerFileItem under tag 0; writeTo emits nothing when it is null, and readFrom
 * uses the static sample to decode its type.
 */
package qb.circle;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class FileUploadRsp extends JceStruct {
    static ServerFileItem cache_stServerFile = new ServerFileItem();

    public ServerFileItem stServerFile = null;

    public FileUploadRsp() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.stServerFile = (ServerFileItem) jceInputStream.read((JceStruct) cache_stServerFile, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (stServerFile != null) {
            jceOutputStream.write((JceStruct) stServerFile, 0);
        }
    }
}
