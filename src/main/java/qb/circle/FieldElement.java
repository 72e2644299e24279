/*
 * Serializes one element of a post field: a type, text, a string map of attributes and an optional
 * VideoField, under tags 0 to 3 in both readFrom and writeTo. A null text, map or video leaves its
 * tag out.
 */
package qb.circle;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class FieldElement extends JceStruct {
    static Map<String, String> cache_attribute = new HashMap<String, String>();
    static VideoField cache_video = new VideoField();

    static {
        // The sample entry gives the stream the key and value types for the map under tag 2.
        cache_attribute.put("", "");
    }

    public int type = 0;
    public String text = "";
    public Map<String, String> attribute = null;
    public VideoField video = null;

    public FieldElement() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, false);
        this.text = jceInputStream.readString(1, false);
        this.attribute = jceInputStream.readMap(cache_attribute, 2, false);
        this.video = (VideoField) jceInputStream.read((JceStruct) cache_video, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(type, 0);
        if (text != null) {
            jceOutputStream.write(text, 1);
        }
        if (attribute != null) {
            jceOutputStream.write(attribute, 2);
        }
        if (video != null) {
            jceOutputStream.write(video, 3);
        }
    }
}
