/*
 * Serializes one file fragment as a Jce struct. The begin and end positions and the fragment index
 * go under tags 0 to 2 and are always written; the byte data goes under tag 3 and sFragmentMd5
 * under tag 4, each written only when not null.
 */
package qb.circle;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class FileFragment extends JceStruct {
    /**
     * One-byte sample array that tells the stream to decode tag 3 as bytes.
     */
    static byte[] cache_vData = new byte[1];

    public int iBeginPos = 0;
    public int iEndPos = 0;
    public int iFragmentIndex = 0;
    public byte[] vData = null;
    public String sFragmentMd5 = "";

    public FileFragment() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.iBeginPos = jceInputStream.read(this.iBeginPos, 0, false);
        this.iEndPos = jceInputStream.read(this.iEndPos, 1, false);
        this.iFragmentIndex = jceInputStream.read(this.iFragmentIndex, 2, false);
        this.vData = jceInputStream.read(cache_vData, 3, false);
        this.sFragmentMd5 = jceInputStream.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(iBeginPos, 0);
        jceOutputStream.write(iEndPos, 1);
        jceOutputStream.write(iFragmentIndex, 2);
        if (vData != null) {
            jceOutputStream.write(vData, 3);
        }
        if (sFragmentMd5 != null) {
            jceOutputStream.write(sFragmentMd5, 4);
        }
    }
}
