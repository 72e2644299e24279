/*
 * Serializes a typed list of FieldElement entries as a Jce struct, with tag 0 for type and tag 1
 * for the list, which is written only when not null.
 */
package qb.circle;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class FieldDetail extends JceStruct {
    static ArrayList<FieldElement> cache_elements = new ArrayList<FieldElement>();

    static {
        // The one sample element tells the stream which element type to decode for the list under
        // tag 1.
        cache_elements.add(new FieldElement());
    }

    public int type = 0;
    public ArrayList<FieldElement> elements = null;

    public FieldDetail() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, false);
        this.elements = (ArrayList<FieldElement>) jceInputStream.read(cache_elements, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(type, 0);
        if (elements != null) {
            jceOutputStream.write(elements, 1);
        }
    }
}
