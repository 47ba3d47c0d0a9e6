/*
 * Drives a filter-intensity fade in 50 ms steps, writing the current opacity to the setting keyed
 * by the current style before stepping it. With fadingOut set by the caller, one cycle writes 100,
 * 90 … 50, extracts the preview at the low point, then climbs back through 60 … 100. The run that
 * would reach 110 clamps to 100, updates the layout and stops. Every other run reposts the
 * presenter's hideRunnable on its main handler.
 */
package com.sec.android.app.camera.layer.menu.effects.createmyfilter;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.samsung.android.camera.core2.maker.ImageStyle;
import core.CameraSettings;

public final class CreateMyFilterFadeRunnable implements Runnable {
    public boolean fadingOut;
    public int opacity;
    public final CreateMyFilterMenuPresenter presenter;

    public CreateMyFilterFadeRunnable(CreateMyFilterMenuPresenter createMyFilterMenuPresenter) {
        this.presenter = createMyFilterMenuPresenter;
        this.opacity = 100;
    }

    // Steps the filter opacity by 10 every 50 ms, down to 50 when fading out and back up to 100 otherwise.
    @Override // java.lang.Runnable
    public final void run() {
        int currentOpacity = this.opacity;
        CreateMyFilterMenuPresenter createMyFilterMenuPresenter = this.presenter;
        ((CameraSettings) createMyFilterMenuPresenter.cameraSettings).setSettingValue((ImageStyle) createMyFilterMenuPresenter.intensityLevels.get(((Camera) createMyFilterMenuPresenter.camera).filterManager.getCurrentStyle()), currentOpacity);
        if (this.fadingOut) {
            int decreased = this.opacity - 10;
            this.opacity = decreased;
            if (decreased < 50) {
                this.opacity = 50;
                this.fadingOut = false;
                Log.i("CreateMyFilterMenuPresenter", "onFadeOutFinished");
                CreateMyFilterMenuPresenter finishedPresenter = this.presenter;
                // Captured at 50, the dimmest point; the chain keeps going upward because this
                // branch does not return.
                finishedPresenter.setExtractedMyFilterPreview(((CameraSettings) finishedPresenter.cameraSettings).getEffectiveValue(((Camera) finishedPresenter.camera).filterManager.getCurrentStyle()));
            }
        } else {
            int increased = this.opacity + 10;
            this.opacity = increased;
            if (increased > 100) {
                this.opacity = 100;
                ((CreateMyFilterMenuView) ((CreateMyFilterView) this.presenter.view)).updateLayout(true);
                // Returning here skips the repost and ends the chain.
                return;
            }
        }
        CreateMyFilterMenuPresenter nextPresenter = this.presenter;
        nextPresenter.mainHandler.postDelayed(nextPresenter.hideRunnable, 50L);
    }
}
