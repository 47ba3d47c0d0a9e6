/*
 * Checks a Surface against the expected Size fixed at construction. Mode 0 checks the first extra
 * preview surface, mode 1 the second extra one, and any other mode the mirror preview surface.
 */
package com.samsung.android.camera.core2.maker;

import android.util.Size;
import android.view.Surface;

import java.util.function.Consumer;

public final class SurfaceSizeConsumer implements Consumer {
    public final int mode;
    public final Size size;

    /**
     * The mode comes first and the size second in this constructor.
     */
    public SurfaceSizeConsumer(int modeValue, Size size) {
        mode = modeValue;
        this.size = size;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object input) {
        int currentMode = mode;
        Surface surface = (Surface) input;
        switch (currentMode) {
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
