/*
 * Visibility listener bound to one QuickSettingPresenter. It passes each view id and visibility
 * flag to one of twenty static relay methods, chosen by the caseIndex given at construction. Each
 * instance therefore handles one kind of visibility event, and several instances with different
 * indexes can serve the same presenter. Indexes 0 to 18 each map to their own relay, and every
 * other value reaches relayViewVisibilityChange.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

public final /* synthetic */ class SwitchingVisibilityListener implements ViewVisibilityEventManager.VisibilityChangeListener {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ QuickSettingPresenter presenter;

    /**
     * The listener keeps a reference to its presenter for as long as it exists, so a registered
     * listener keeps that presenter reachable.
     */
    public SwitchingVisibilityListener(QuickSettingPresenter presenter, int caseIndex) {
        this.caseIndex = caseIndex;
        this.presenter = presenter;
    }

    @Override
    public final void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean visible) {
        int i = this.caseIndex;
        QuickSettingPresenter quickSettingPresenter = this.presenter;
        // Every branch passes the same presenter, viewId and visible values unchanged. Example: an
        // instance built with 10 sends each event to relayMotionPhotoCaptureToast.
        switch (i) {
            case 0:
                QuickSettingPresenter.relayMenuVisibilityMacro(quickSettingPresenter, viewId, visible);
                break;
            case 1:
                QuickSettingPresenter.relayMenuVisibilityChange(quickSettingPresenter, viewId, visible);
                break;
            case 2:
                QuickSettingPresenter.relayMenuVisibilityPanel(quickSettingPresenter, viewId, visible);
                break;
            case 3:
                QuickSettingPresenter.relayMenuVisibilityPreview(quickSettingPresenter, viewId, visible);
                break;
            case 4:
                QuickSettingPresenter.relayMenuVisibilityBadge(quickSettingPresenter, viewId, visible);
                break;
            case 5:
                QuickSettingPresenter.relayMenuVisibilityTips(quickSettingPresenter, viewId, visible);
                break;
            case 6:
                QuickSettingPresenter.relayMenuVisibilityCamcorder(quickSettingPresenter, viewId, visible);
                break;
            case 7:
                QuickSettingPresenter.relayMenuVisibilityFlag(quickSettingPresenter, viewId, visible);
                break;
            case 8:
                QuickSettingPresenter.relayMenuVisibilityDim(quickSettingPresenter, viewId, visible);
                break;
            case 9:
                QuickSettingPresenter.relayMenuVisibilityDetail(quickSettingPresenter, viewId, visible);
                break;
            case 10:
                QuickSettingPresenter.relayMotionPhotoCaptureToast(quickSettingPresenter, viewId, visible);
                break;
            case 11:
                QuickSettingPresenter.relayMenuVisibilityOverlay(quickSettingPresenter, viewId, visible);
                break;
            case 12:
                QuickSettingPresenter.relayMotionPhotoRecommendationTips(quickSettingPresenter, viewId, visible);
                break;
            case 13:
                QuickSettingPresenter.relayQuickSettingToast(quickSettingPresenter, viewId, visible);
                break;
            case 14:
                QuickSettingPresenter.relaySelfieAngleTips(quickSettingPresenter, viewId, visible);
                break;
            case 15:
                QuickSettingPresenter.relayZoomRestrictionToast(quickSettingPresenter, viewId, visible);
                break;
            case 16:
                QuickSettingPresenter.relayMenuVisibilityHandler(quickSettingPresenter, viewId, visible);
                break;
            case 17:
                QuickSettingPresenter.relayEffectMenuVisibilityFirst(quickSettingPresenter, viewId, visible);
                break;
            case 18:
                QuickSettingPresenter.relayEffectMenuVisibility(quickSettingPresenter, viewId, visible);
                break;
            // Covers 19 and every out-of-range value, including negative ones, so an unexpected
            // index lands here without any error.
            default:
                QuickSettingPresenter.relayViewVisibilityChange(quickSettingPresenter, viewId, visible);
                break;
        }
    }
}
