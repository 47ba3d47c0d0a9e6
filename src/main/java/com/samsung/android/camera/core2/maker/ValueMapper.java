/*
 * Maps one value using an object captured at construction, with kind deciding how that captured
 * object is read.
 */
package com.samsung.android.camera.core2.maker;

import android.util.Size;

import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;
import com.samsung.android.camera.core2.container.FrameRate;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class ValueMapper implements Function {
    public final int kind;

    public final Object captured;

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 reads the captured object as a List and the input as a Size, returning
                // the nearest thumbnail size from that list.
                List list = (List) this.captured;
                return PhotoMakerBase$7.getNearestThumbnailSize((Size) obj, list);
            case 1:
                // Throws ClassCastException when the forwarder is not an instance of the captured
                // Class; a null input comes back as null.
                return ((Class) this.captured).cast((CallbackForwarder) obj);
            default:
                // Any other kind reads the captured object as a FrameRate and the input as a
                // Map.Entry to derive a repeating count.
                return MakerRepeatingModeManager.RepeatingCount.getRepeatingCount((FrameRate) this.captured, (Map.Entry) obj);
        }
    }

    public ValueMapper(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }
}
