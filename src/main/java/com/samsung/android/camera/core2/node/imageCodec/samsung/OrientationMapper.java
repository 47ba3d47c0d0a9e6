/*
 * A Function whose behaviour is fixed by the mode given at construction. Mode 0 returns the
 * extOrientation of an ExternalJpegMetadata. Every other mode passes an Integer to
 * SecImageCodecNodeBase.toDecimalString and returns its result.
 */
package com.samsung.android.camera.core2.node.imageCodec.samsung;

import com.samsung.android.camera.core2.util.ExternalJpegMetadata;

import java.util.function.Function;

public final class OrientationMapper implements Function {
    public final int mode;

    public OrientationMapper(int i) {
        this.mode = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.mode;
        switch (i) {
            case 0:
                ExternalJpegMetadata externalJpegMetadata = (ExternalJpegMetadata) obj;
                int initTrigger = SecImageCodecNodeBase$7.classInitTrigger;
                return externalJpegMetadata.extOrientation;
            // Every nonzero mode lands here, so the input must be an Integer or the cast throws.
            default:
                return SecImageCodecNodeBase.toDecimalString((Integer) obj);
        }
    }
}
