/*
 * Captures a name, an offset and a RecordingState.ActionListener, then applies one of two
 * MotionPhotoXmp methods to a String argument. Kind 0 selects applyFirst and any other kind
 * selects applySecond. Both receive the captured values in the same order.
 */
package com.samsung.vcore.media.metadata;

import kotlin.jvm.functions.Function1;

public final class XmpStringFunction implements Function1 {
    public final int kind;
    public final long offset;
    public final String name;
    /**
     * Passed through unchanged as the third argument to either MotionPhotoXmp method.
     */
    public final RecordingState.ActionListener reader;

    public XmpStringFunction(String str, long offset, RecordingState.ActionListener actionListener, int kind) {
        this.kind = kind;
        this.name = str;
        this.offset = offset;
        this.reader = actionListener;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MotionPhotoXmp.applyFirst(this.name, this.offset, this.reader, (String) obj);
            default:
                return MotionPhotoXmp.applySecond(this.name, this.offset, this.reader, (String) obj);
        }
    }
}
