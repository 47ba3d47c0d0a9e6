/*
 * Binds a Class to one of five static conversions so that a MediaBuffer can be mapped through
 * Function.apply. The integer chosen at construction decides which conversion runs.
 */
package com.samsung.android.sum.core.buffer;

import java.util.function.Function;

public final class ClassBufferFunction implements Function {
    // Selects which buffer conversion apply() forwards to
    public final int type;
    public final Class cls;

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The cast comes before the switch, so a non-MediaBuffer argument throws
        // ClassCastException for every type; values outside 0 to 3 use mutateAs.
        MediaBuffer mediaBuffer = (MediaBuffer) obj;
        switch (this.type) {
            case 0:
                return CollectBufferGroup.collectAs(this.cls, mediaBuffer);
            case 1:
                return DeriveBufferGroup.deriveAs(this.cls, mediaBuffer);
            case 2:
                return MutableMediaBuffer.unwrapAs(this.cls, mediaBuffer);
            case 3:
                return MutableMediaBuffer.convertAs(this.cls, mediaBuffer);
            default:
                return MutableMediaBuffer.mutateAs(this.cls, mediaBuffer);
        }
    }

    public ClassBufferFunction(Class cls, int i) {
        this.type = i;
        this.cls = cls;
    }
}
