/*
 * Holds a Size and an action code and, for each Surface given to accept, calls one of three
 * MakerBase size-check methods with that size and the surface.
 */
package com.samsung.android.camera.core2.maker;

import android.util.Size;
import android.view.Surface;

import java.util.function.Consumer;

public final class SizedSurfaceConsumer implements Consumer {
    public final int action;
    public final Size size;

    public SizedSurfaceConsumer(int i, Size size) {
        this.action = i;
        this.size = size;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.action;
        Size size = this.size;
        Surface surface = (Surface) obj;
        // Action 0 checks the first extra preview surface, 1 the second, and any other code the
        // mirror preview surface. A non-Surface element throws ClassCastException before this
        // switch is reached.
        switch (i) {
            case 0:
                MakerBase.checkFirstExtraPreviewSurfaceSize(size, surface);
                return;
            case 1:
                MakerBase.checkSecondExtraPreviewSurfaceSize(size, surface);
                return;
            default:
                MakerBase.checkMirrorPreviewSurfaceSize(size, surface);
                return;
        }
    }
}
