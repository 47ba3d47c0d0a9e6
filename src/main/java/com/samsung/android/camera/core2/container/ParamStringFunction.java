/*
 * Maps one value by kind into a parameter string, a stream-info field, or a size flag. Kinds 0 to
 * 5 build text, kinds 6 and 7 pull fields from a PictureStreamInfo, and the last kind returns a
 * Boolean.
 */
package com.samsung.android.camera.core2.container;

import android.graphics.Rect;

import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.function.Function;

public final class ParamStringFunction implements Function {
    public final int kind;

    public ParamStringFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 both give the plain decimal form, so 42 becomes "42".
                return Integer.toString(((Integer) obj).intValue());
            case 1:
                return Integer.toString(((Integer) obj).intValue());
            case 2:
                // Kinds 2 to 4 put a name prefix before the string, so "mono" becomes
                // "filterName=mono".
                return androidx.compose.remote.core.operations.a_2.concatTwo("filterName=", (String) obj);
            case 3:
                return androidx.compose.remote.core.operations.a_2.concatTwo("filterFileName=", (String) obj);
            case 4:
                return androidx.compose.remote.core.operations.a_2.concatTwo("filterPackage=", (String) obj);
            case 5:
                // The Rect's toString follows the prefix. A null Rect gives "filterROI=null"
                // rather than throwing.
                return "filterROI=" + ((Rect) obj);
            case 6:
                // Kinds 6 and 7 return the field itself, not a string, so the result type depends
                // on that field.
                return ((PictureStreamInfo) obj).format;
            case 7:
                return ((PictureStreamInfo) obj).size;
            default:
                // True when the buffer capacity is at least 52428800 bytes. A capacity exactly
                // equal to that value counts as true.
                return Boolean.valueOf(((ImageBuffer) obj).capacity() >= 52428800L);
        }
    }
}
