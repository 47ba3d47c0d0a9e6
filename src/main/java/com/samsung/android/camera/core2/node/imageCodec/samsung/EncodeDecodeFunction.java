/*
 * Adapts encoding and decoding on a SecImageCodecNodeBase to a BiFunction of image buffer and
 * extras, so callers can choose the operation by a mode number fixed at construction.
 */
package com.samsung.android.camera.core2.node.imageCodec.samsung;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.function.BiFunction;

public final class EncodeDecodeFunction implements BiFunction{
public final int mode;
public final SecImageCodecNodeBase base;

public EncodeDecodeFunction(SecImageCodecNodeBase secImageCodecNodeBase, int n) {
    this.mode = n;
    this.base = secImageCodecNodeBase;
}

@Override
public final Object apply(Object object, Object object2) {
    int n = this.mode;
    ImageBuffer imageBuffer = (ImageBuffer)object;
    ExtraBundle extraBundle = (ExtraBundle)object2;
    SecImageCodecNodeBase secImageCodecNodeBase = this.base;
    // Mode 0 falls out of the switch to encode; every other mode decodes.
    switch (n) {
        default: {
            return SecImageCodecNodeBase.decodeWith(secImageCodecNodeBase, imageBuffer, extraBundle);
        }
        case 0: 
    }
    return secImageCodecNodeBase.encode(imageBuffer, extraBundle);
}
}
