/*
 * Starts the burst shot guide popup by handing the view a rectangle from the key screen layer
 * manager and a screen height. After that the view runs its own timed progress and asks for the
 * hide itself, so stop has nothing to release.
 */
package com.sec.android.app.camera.layer.popup.burstshotguideonquicktake;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupPresenter;

public class BurstShotGuideOnQuickTakePresenter extends AbstractPopupPresenter<BurstShotGuideOnQuickTakeContract.View> implements BurstShotGuideOnQuickTakeContract.Presenter {
    public BurstShotGuideOnQuickTakePresenter(CameraContext cameraContext, BurstShotGuideOnQuickTakeContract.View view, PopupLayerManager.PopupId popupId) {
        super(cameraContext, view, popupId);
        loadStyleFromResource();
    }

    @Override
    public boolean onEmptyAreaTouchUp() {
        return false;
    }

    @Override
    public void start() {
        // The longer window side is passed so the value is the portrait height in any orientation:
        // 1080x2400 and 2400x1080 both give 2400.
        mView.showBurstShotGuidePopup(mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(1),
                Math.max(mCameraContext.getCurrentWindowWidth(), mCameraContext.getCurrentWindowHeight()));
    }

    @Override
    public void stop() {

    }
}
