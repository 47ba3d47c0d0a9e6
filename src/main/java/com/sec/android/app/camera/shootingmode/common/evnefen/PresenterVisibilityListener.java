/*
 * Forwards view visibility changes to eighteen IntelligentPresenter handlers, picked by a selector
 * fixed at construction. Each instance reaches only one handler, so the presenter registers many
 * instances with different selectors to react to popups, tips, zoom, timer, quick settings and
 * effect views. The view id and the visible flag pass through unchanged, which leaves it to each
 * handler to check which view actually fired.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

public final class PresenterVisibilityListener implements ViewVisibilityEventManager.VisibilityChangeListener {
    public final int selector;
    /**
     * This reference is shared by every selector and is held for as long as the listener itself
     * stays reachable.
     */
    public final IntelligentPresenter presenter;

    public PresenterVisibilityListener(IntelligentPresenter intelligentPresenter, int i) {
        this.selector = i;
        this.presenter = intelligentPresenter;
    }

    @Override // com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.VisibilityChangeListener
    public final void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean z) {
        // Selectors 0 to 16 name specific handlers, and any other value, including 17 or a
        // negative number, reaches the effect handler. The values are bare ints, so changing a
        // case number or inserting a new case before the default reroutes existing registrations
        // that use that number without any error.
        switch (this.selector) {
            case 0:
                IntelligentPresenter.invokeBackNightPopupVisibilityChanged(this.presenter, viewId, z);
                return;
            case 1:
                IntelligentPresenter.invokeTextDetectedTipsVisibilityChanged(this.presenter, viewId, z);
                return;
            case 2:
                IntelligentPresenter.invokeToastSavingVisibilityChanged(this.presenter, viewId, z);
                return;
            case 3:
                IntelligentPresenter.invokeZoomGroupVisibilityChanged(this.presenter, viewId, z);
                return;
            case 4:
                IntelligentPresenter.invokeTimerVisibilityChanged(this.presenter, viewId, z);
                return;
            case 5:
                IntelligentPresenter.invokeExposureMenuVisibilityChanged(this.presenter, viewId, z);
                return;
            case 6:
                IntelligentPresenter.invokeQrCollapsedPopupVisibilityChanged(this.presenter, viewId, z);
                return;
            case 7:
                IntelligentPresenter.invokeQrExpandedPopupVisibilityChanged(this.presenter, viewId, z);
                return;
            case 8:
                IntelligentPresenter.invokeQuickSettingVisibilityChanged(this.presenter, viewId, z);
                return;
            case 9:
                IntelligentPresenter.invokeQuickSettingVisibilityChangedSecondary(this.presenter, viewId, z);
                return;
            case 10:
                IntelligentPresenter.invokeSelfieToneV3TipsVisibilityChanged(this.presenter, viewId, z);
                return;
            case 11:
                IntelligentPresenter.invokeSelfieAngleTipsVisibilityChanged(this.presenter, viewId, z);
                return;
            case 12:
                IntelligentPresenter.invokeSmartScanVisibilityChanged(this.presenter, viewId, z);
                return;
            case 13:
                IntelligentPresenter.invokeModeSuggestionPopupVisibilityChanged(this.presenter, viewId, z);
                return;
            case 14:
                IntelligentPresenter.invokePopupVisibilityChangedFourth(this.presenter, viewId, z);
                return;
            case 15:
                IntelligentPresenter.invokePopupVisibilityChangedThird(this.presenter, viewId, z);
                return;
            case 16:
                IntelligentPresenter.invokeCompositionPopupVisibilityChanged(this.presenter, viewId, z);
                return;
            default:
                IntelligentPresenter.invokeEffectVisibilityChanged(this.presenter, viewId, z);
                return;
        }
    }
}
