/*
 * Tracks the latest lens position and aperture from camera-core lens results and tells
 * LensInfoListener only when either value changes. onLensInfo compares each non-null value with
 * the stored one, stores it and posts a UI-thread event. The dispatch helpers check the stored
 * field again when that event runs. reset() clears both fields, so the next result notifies again
 * even if its value is unchanged.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.util.Objects;

public class LensInfoCallback extends BaseCallback<CallbackManager.LensInfoListener>
        implements com.samsung.android.camera.core2.callback.LensInfoCallback {

    /**
     * Null means nothing has been received since construction or the last reset.
     */
    private Float mAperture = null;
    private Integer mLensPosition = null;

    public LensInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    public static void dispatchLensAperture(LensInfoCallback callback, Float aperture, CallbackManager.LensInfoListener listener) {
        callback.notifyLensAperture(aperture, listener);
    }

    public static void dispatchLensPosition(LensInfoCallback callback, Integer lensPosition, CallbackManager.LensInfoListener listener) {
        callback.notifyLensPosition(lensPosition, listener);
    }

    private void notifyLensPosition(Integer lensPosition, CallbackManager.LensInfoListener listener) {
        // Checked when the posted event runs: if reset() cleared the field in the meantime, the
        // queued notification is dropped. notifyLensAperture applies the same check.
        if (mLensPosition == null) {
            return;
        }
        listener.onLensPositionChanged(lensPosition);
    }

    private void notifyLensAperture(Float aperture, CallbackManager.LensInfoListener listener) {
        if (mAperture == null) {
            return;
        }
        listener.onLensApertureChanged(aperture);
    }

    @Override
    public void enable(boolean on) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.LENS_INFO, on ? this : null);
    }

    @Override
    public void onLensInfo(Long resultTimestamp, LensInfo lensInfo, CamDevice camDevice) {
        Integer currentLensPosition = lensInfo.currentPosition;
        // Example: positions 10, 10, 12 give two notifications, one for 10 and one for 12. A null
        // position leaves the stored value alone and sends nothing.
        if (currentLensPosition != null && !Objects.equals(mLensPosition, currentLensPosition)) {
            mLensPosition = currentLensPosition;
            notifyEventToUiThread(listener -> dispatchLensPosition(this, currentLensPosition, listener));
        }

        Float currentAperture = lensInfo.aperture;
        if (currentAperture != null && !Objects.equals(mAperture, currentAperture)) {
            mAperture = currentAperture;
            notifyEventToUiThread(listener -> dispatchLensAperture(this, currentAperture, listener));
        }
    }

    public void reset() {
        mAperture = null;
        mLensPosition = null;
    }
}
