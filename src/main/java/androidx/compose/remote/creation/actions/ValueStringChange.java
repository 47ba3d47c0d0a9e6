/*
 * Describes an action that, when written, emits a value-string-change operation pointing value
 * mValueId at either a string id given up front or text it adds to the writer itself.
 */
package androidx.compose.remote.creation.actions;

import androidx.annotation.RestrictTo;
import androidx.compose.remote.creation.RemoteComposeWriter;

/** Sets the string of an id to a different string */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ValueStringChange implements Action {
    int mValueId;
    /**
     * -1 means no string id was supplied, so write() falls back to adding mValue as text.
     */
    int mValueStringId = -1;
    String mValue = "";

    public ValueStringChange(int valueId, String value) {
        this.mValueId = valueId;
        this.mValue = value;
    }

    public ValueStringChange(int valueId, int stringId) {
        this.mValueId = valueId;
        this.mValueStringId = stringId;
    }

    @Override
    public void write(RemoteComposeWriter writer) {

        int offset;
        // Any id other than -1 is passed through unchanged; text is only added when no id was
        // given.
        if (mValueStringId != -1) {
            offset = mValueStringId;
        } else {
            // The int that addText returns becomes the operation's second argument.
            offset = writer.addText(mValue);
        }
        writer.addValueStringChangeActionOperation(mValueId, offset);
    }
}
