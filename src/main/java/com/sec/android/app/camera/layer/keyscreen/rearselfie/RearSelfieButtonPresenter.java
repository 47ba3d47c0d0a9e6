/*
 * Handles clicks on the rear selfie button. The presenter starts rear selfie mode only when the
 * device lid is closed and the REAR_SELFIE_MODE setting is 0, then shows a help popup. Its
 * lifecycle methods do nothing.
 */
package com.sec.android.app.camera.layer.keyscreen.rearselfie;

import android.util.Log;

import com.samsung.android.camera.core2.maker.ShootingModeController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.util.FoldUtil;

public class RearSelfieButtonPresenter implements RearSelfieButtonContract.Presenter {
    private static final String TAG = "RearSelfieButtonPresenter";
    private final RearSelfieButtonContract.View mView;
    private final CameraContext mCameraContext;

    public RearSelfieButtonPresenter(CameraContext cameraContext, RearSelfieButtonContract.View view) {
        mCameraContext = cameraContext;
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void clear() {

    }

    @Override
    public void onRearSelfieButtonClicked() {
        Log.d(TAG, "onRearSelfieButtonClicked");
        // With the lid open, the click only writes a log line.
        if (FoldUtil.isLidStateClosed(mCameraContext.getContext())) {
            // When the setting is not 0, nothing happens and nothing is logged.
            if (mCameraContext.getCameraSettings().get(CameraSettings.Key.REAR_SELFIE_MODE) == 0) {
                // The mode is prepared before it is started. The help popup is shown only after
                // both calls.
                ShootingModeController.prepareRearSelfieMode(mCameraContext);
                ShootingModeController.startRearSelfieMode(mCameraContext);

                mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.REAR_SELFIE_HELP);
            }
        } else {
            Log.d(TAG, "onRearSelfieButtonClicked returned");
        }
    }
}
