/*
 * Serializes one client file item as a tagged Jce struct: readFrom decodes fields by tags 0 to 10
 * and writeTo encodes them under the same tags, so the two must change together. Integer fields
 * are always written, while null strings and a null fragment are left out of the output. It
 * travels inside FileUploadReq under tag 1.
 */
package qb.circle;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class ClientFileItem extends JceStruct {
    /**
     * Shared sample of the fragment type, handed to the stream when decoding tag 10.
     */
    static FileFragment cache_stFragment = new FileFragment();

    public int iTotalFragment = 0;
    public String sPid = "";
    public int eFileType = 0;
    public int iIndex = 0;
    public String sFileMd5 = "";
    public String sFileSHA = "";
    public int iFileSize = 0;
    public String sFileName = "";
    public String sFileId = "";
    public String sCheckKey = "";
    public FileFragment stFragment = null;

    public ClientFileItem() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Every field is optional; for int fields the current value is passed in as the value kept
        // when the tag is missing.
        this.iTotalFragment = jceInputStream.read(this.iTotalFragment, 0, false);
        this.sPid = jceInputStream.readString(1, false);
        this.eFileType = jceInputStream.read(this.eFileType, 2, false);
        this.iIndex = jceInputStream.read(this.iIndex, 3, false);
        this.sFileMd5 = jceInputStream.readString(4, false);
        this.sFileSHA = jceInputStream.readString(5, false);
        this.iFileSize = jceInputStream.read(this.iFileSize, 6, false);
        this.sFileName = jceInputStream.readString(7, false);
        this.sFileId = jceInputStream.readString(8, false);
        this.sCheckKey = jceInputStream.readString(9, false);
        this.stFragment = (FileFragment) jceInputStream.read((JceStruct) cache_stFragment, 10, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(iTotalFragment, 0);
        // A null string is skipped, which leaves tag 1 absent from the output.
        if (sPid != null) {
            jceOutputStream.write(sPid, 1);
        }
        jceOutputStream.write(eFileType, 2);
        jceOutputStream.write(iIndex, 3);
        if (sFileMd5 != null) {
            jceOutputStream.write(sFileMd5, 4);
        }
        if (sFileSHA != null) {
            jceOutputStream.write(sFileSHA, 5);
        }
        jceOutputStream.write(iFileSize, 6);
        if (sFileName != null) {
            jceOutputStream.write(sFileName, 7);
        }
        if (sFileId != null) {
            jceOutputStream.write(sFileId, 8);
        }
        if (sCheckKey != null) {
            jceOutputStream.write(sCheckKey, 9);
        }
        if (stFragment != null) {
            jceOutputStream.write((JceStruct) stFragment, 10);
        }
    }
}
