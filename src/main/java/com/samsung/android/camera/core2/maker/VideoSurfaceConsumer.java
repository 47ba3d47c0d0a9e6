/*
 * Checks a recorder Surface against a stored CamCapability, with the selector choosing between the
 * first and second recorder surface checks in VideoMakerBase.
 */
package com.samsung.android.camera.core2.maker;

import android.view.Surface;

import com.samsung.android.camera.core2.CamCapability;

import java.util.function.Consumer;

public final class VideoSurfaceConsumer implements Consumer {
    public final int selector;

    public final CamCapability capability;

    public VideoSurfaceConsumer(CamCapability camCapability, int i) {
        this.selector = i;
        this.capability = camCapability;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.selector;
        CamCapability camCapability = this.capability;
        Surface surface = (Surface) obj;
        // Selector 0 runs the first-surface check and any other value runs the second; the object
        // given to accept must be a Surface.
        switch (i) {
            case 0:
                VideoMakerBase.checkFirstRecorderSurface(camCapability, surface);
                return;
            default:
                VideoMakerBase.checkSecondRecorderSurface(camCapability, surface);
                return;
        }
    }
}
