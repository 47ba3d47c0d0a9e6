/*
 * Visibility listener that passes each view id and visibility flag to the static
 * QuickSettingPresenter.ignoreVisibilityChange and holds no state of its own.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

public final /* synthetic */ class PresenterVisibilityListener implements ViewVisibilityEventManager.VisibilityChangeListener {
    @Override
    public final void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean visible) {
        QuickSettingPresenter.ignoreVisibilityChange(viewId, visible);
    }
}
