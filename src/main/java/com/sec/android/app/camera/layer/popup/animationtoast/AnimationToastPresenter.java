/*
 * Drives the animation toast popup. The constructor calls loadStyleFromResource after the base
 * setup, and start takes the current preview area from the camera context's preview manager and
 * passes it to the view, which lays out and shows the toast.
 */
package com.sec.android.app.camera.layer.popup.animationtoast;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupPresenter;

public class AnimationToastPresenter extends AbstractPopupPresenter<AnimationToastContract.View>
        implements AnimationToastContract.Presenter {
    private static final String TAG = AnimationToastPresenter.class.getSimpleName();

    public AnimationToastPresenter(CameraContext cameraContext, AnimationToastContract.View view, PopupLayerManager.PopupId popupId) {
        super(cameraContext, view, popupId);
        loadStyleFromResource();
    }

    @Override
    public void start() {
        Log.d(TAG, "start");
        mView.showToastPopup(mCameraContext.getPreviewManager().getPreviewAreaInfo());
    }

    @Override
    public void stop() {
        // Stopping only logs. Hiding comes from the view, which calls onPopupHideRequested on a
        // touch or a close button click.
        Log.d(TAG, "stop");
    }
}
