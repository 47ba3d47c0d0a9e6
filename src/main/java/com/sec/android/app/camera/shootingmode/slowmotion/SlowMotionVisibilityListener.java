/*
 * Forwards a visibility-change callback to one of four SlowMotionPresenter handlers, chosen by the
 * index fixed when the listener is built: 0 for the quick-setting indicator sub-list, 1 for the
 * exposure-value indicator menu, 2 for the video resolution chooser, and any other value for the
 * zoom restriction.
 */
package com.sec.android.app.camera.shootingmode.slowmotion;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

public final class SlowMotionVisibilityListener implements ViewVisibilityEventManager.VisibilityChangeListener {
    public final int callbackIndex;
    public final SlowMotionPresenter presenter;

    public SlowMotionVisibilityListener(SlowMotionPresenter slowMotionPresenter, int index) {
        this.callbackIndex = index;
        this.presenter = slowMotionPresenter;
    }

    @Override // com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.VisibilityChangeListener
    public final void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean visible) {
        // The default branch catches every index outside 0 to 2, negative values included, so an
        // unexpected index still reaches the zoom-restriction handler rather than being dropped.
        switch (this.callbackIndex) {
            case 0:
                SlowMotionPresenter.callHandleQuickSettingIndicatorSubListMenuVisibilityChanged(this.presenter, viewId, visible);
                return;
            case 1:
                SlowMotionPresenter.callHandleExposureValueIndicatorMenuVisibilityChanged(this.presenter, viewId, visible);
                return;
            case 2:
                SlowMotionPresenter.callHandleVideoResolutionChooserVisibilityChanged(this.presenter, viewId, visible);
                return;
            default:
                SlowMotionPresenter.callHandleZoomRestrictionVisibilityChanged(this.presenter, viewId, visible);
                return;
        }
    }
}
