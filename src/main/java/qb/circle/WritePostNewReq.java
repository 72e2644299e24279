/*
 * Serializes a new-post request: a UserSession at tag 0, circle, channel and topic post ids at
 * tags 1 to 3, two boolean flags and an int business id at tags 4 to 6, and the post body as a
 * FieldDetail at tag 7. readFrom and writeTo share these tags; strings and nested structs are left
 * out when null, while the booleans and the int are always written.
 */
package qb.circle;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class WritePostNewReq extends JceStruct {
    /**
     * Static samples that tell the stream which struct types to decode for tags 0 and 7; every
     * instance shares them.
     */
    static UserSession cache_session = new UserSession();
    static FieldDetail cache_field = new FieldDetail();

    public UserSession session = null;
    public String circleId = "";
    public String channel = "";
    public String topicPostId = "";
    public boolean withoutCircle = false;
    public boolean isPrivate = false;
    public int businessId = 0;
    public FieldDetail field = null;

    public WritePostNewReq() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.session = (UserSession) jceInputStream.read((JceStruct) cache_session, 0, false);
        this.circleId = jceInputStream.readString(1, false);
        this.channel = jceInputStream.readString(2, false);
        this.topicPostId = jceInputStream.readString(3, false);
        this.withoutCircle = jceInputStream.read(this.withoutCircle, 4, false);
        this.isPrivate = jceInputStream.read(this.isPrivate, 5, false);
        this.businessId = jceInputStream.read(this.businessId, 6, false);
        this.field = (FieldDetail) jceInputStream.read((JceStruct) cache_field, 7, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (session != null) {
            jceOutputStream.write((JceStruct) session, 0);
        }
        if (circleId != null) {
            jceOutputStream.write(circleId, 1);
        }
        if (channel != null) {
            jceOutputStream.write(channel, 2);
        }
        if (topicPostId != null) {
            jceOutputStream.write(topicPostId, 3);
        }
        jceOutputStream.write(withoutCircle, 4);
        jceOutputStream.write(isPrivate, 5);
        jceOutputStream.write(businessId, 6);
        if (field != null) {
            jceOutputStream.write((JceStruct) field, 7);
        }
    }
}
