/*
 * Checks each recorder Surface it receives against the stored capture stream capability, with the
 * selector choosing the first or the second recorder check in VideoMakerBase.
 */
package com.samsung.android.camera.core2.maker;

import android.view.Surface;

import com.samsung.android.camera.core2.CamCapability;

import java.util.function.Consumer;

public final class SurfaceConsumer implements Consumer {
    public final CamCapability mCaptureStreamCap;
    public final int mSelector;

    public SurfaceConsumer(CamCapability captureStreamCap, int selector) {
        mSelector = selector;
        mCaptureStreamCap = captureStreamCap;
    }

    @Override
    public void accept(Object o) {
        // Selector 0 runs the first check, and any other value, not only 1, runs the second.
        switch (mSelector) {
            case 0:
                VideoMakerBase.checkFirstRecorderSurfaceSize(mCaptureStreamCap, (Surface) o);
                break;

            default:
            case 1:
                VideoMakerBase.checkSecondRecorderSurfaceSize(mCaptureStreamCap, (Surface) o);
                break;
        }
    }
}
