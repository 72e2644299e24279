/*
 * Carries the update check answer in the JCE tagged format: readFrom fills the four fields from
 * tags 0 to 3 and writeTo emits them in the same tag order, so both sides must keep each field on
 * the same tag number.
 */
package MDeskTop;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * The update check answer: result is 0 when an update is needed, 1 when not, -1 when the check
 * failed; a needed update comes with its notes, its download address and whether it is forced.
 */
public final class HandShakeRes extends JceStruct {
    public int result = -1;
    public String updateMessage = "";
    public String updateUrl = "";
    public boolean forced = false;

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Tag 0 is read as required, so an answer without it fails here. Tags 1 to 3 are optional
        // and fall back to the current field values, which are the empty strings and false unless
        // set earlier.
        result = stream.read(result, 0, true);
        updateMessage = stream.read(updateMessage, 1, false);
        updateUrl = stream.read(updateUrl, 2, false);
        forced = stream.read(forced, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(result, 0);
        stream.write(updateMessage, 1);
        stream.write(updateUrl, 2);
        stream.write(forced, 3);
    }
}
