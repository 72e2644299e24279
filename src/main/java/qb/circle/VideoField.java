/*
 * Serializes a video reference as a Jce struct: four strings under tags 0, 1, 2 and 4, each left
 * out when null, and an int duration under tag 3 that is always written. FieldElement nests it
 * under tag 3.
 */
package qb.circle;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class VideoField extends JceStruct {
    public String vid = "";
    public String image = "";
    public String md5 = "";
    public int duration = 0;
    public String extData = "";

    public VideoField() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.vid = jceInputStream.readString(0, false);
        this.image = jceInputStream.readString(1, false);
        this.md5 = jceInputStream.readString(2, false);
        // The current duration is the value kept if tag 3 is missing.
        this.duration = jceInputStream.read(this.duration, 3, false);
        this.extData = jceInputStream.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (vid != null) {
            jceOutputStream.write(vid, 0);
        }
        if (image != null) {
            jceOutputStream.write(image, 1);
        }
        if (md5 != null) {
            jceOutputStream.write(md5, 2);
        }
        jceOutputStream.write(duration, 3);
        if (extData != null) {
            jceOutputStream.write(extData, 4);
        }
    }
}
