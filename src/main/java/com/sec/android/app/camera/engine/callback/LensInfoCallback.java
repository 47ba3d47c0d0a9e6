/*
 * Remembers the last lens position and aperture and notifies UI-thread listeners only when a
 * reported value changes. reset() clears both, so the next reported values are announced even if
 * unchanged.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.util.Objects;

public class LensInfoCallback extends BaseCallback<CallbackManager.LensInfoListener> implements
        com.samsung.android.camera.core2.callback.LensInfoCallback {
    /**
     * Null means no value has been seen since construction or reset, so any non-null value counts
     * as a change.
     */
    private Integer mLensPosition = null;
    private Float mAperture = null;

    public LensInfoCallback(InternalEngine internalEngine, MakerHolder makerHolder) {
        super(internalEngine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setLensInfoCallback(enable ? this : null);
    }

    @Override
    public void onLensInfoChanged(Long frameNumber,
            com.samsung.android.camera.core2.callback.LensInfoCallback.LensInfo lensInfo, CamDevice camDevice) {
        Integer lensPosition = lensInfo.b();
        // Example: positions 5, 5, 7 notify 5 and then 7. A null position is ignored and does not
        // clear the stored value.
        if (lensPosition != null && !Objects.equals(mLensPosition, lensPosition)) {
            mLensPosition = lensPosition;
            notifyEventToUiThread(listener -> {
                // If reset runs before this UI task, the notification is skipped. Otherwise the
                // listener receives the captured lensPosition.
                if (mLensPosition == null) {
                    return;
                }
                listener.onLensPositionChanged(lensPosition);
            });
        }
        Float aperture = lensInfo.a();
        if (aperture != null && !Objects.equals(mAperture, aperture)) {
            mAperture = aperture;
            notifyEventToUiThread(listener -> {
                // Same rule as for position: a reset before delivery suppresses this aperture
                // notification.
                if (mAperture == null) {
                    return;
                }
                listener.onLensApertureChanged(aperture);
            });
        }
    }

    /**
     * After this, the next non-null position or aperture notifies even if it equals the value
     * reported before the reset.
     */
    public void reset() {
        mAperture = null;
        mLensPosition = null;
    }
}
