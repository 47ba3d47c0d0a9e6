/*
 * Runnable with two behaviors chosen by which. Value 0 refreshes the selfie tips: the tone tip,
 * the angle tips and the selfie capture tip, through SelfieTipsManager and the popup layer. Any
 * other value asks the engine to reset the composition guide when that guide is on.
 * presenter.tipsRunnable, which CameraSettingListener reposts after a 100 ms delay, is of this
 * type.
 */
package app.camera.assist;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import com.sec.android.app.camera.engine.CommonEngine;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

public final class SelfieTipsRunnable implements Runnable {

    public final int which;
    public final ShootingModePresenterImpl presenter;

    public SelfieTipsRunnable(ShootingModePresenterImpl presenter, int i) {
        which = i;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        ShootingModePresenterImpl presenter;
        switch (this.which) {
            case 0:
                presenter = this.presenter;
                SelfieTipsManager selfieTipsManager = presenter.selfieTipsManager;
                ContextProvider contextProvider = selfieTipsManager.activity;
                boolean shouldShow = false;
                // The tone tip qualifies when the manager allows it and the popup can show. Either
                // its priority must be 0 or the pref "pref_key_selfie_tone_tips_after_capture"
                // must be true, and that pref defaults to false.
                if (selfieTipsManager.shouldShowToneTips() &&
                        ((PopupLayerView) ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager()).canShowPopup(SelfieTipsManager.getSelfieToneTipType()) &&
                        (((PopupLayerView) ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager()).getPopupPriority(SelfieTipsManager.getSelfieToneTipType()) == 0 ||
                                DeviceUtils.getPrefBoolean((Camera) contextProvider, "pref_key_selfie_tone_tips_after_capture", false))) {
                    shouldShow = true;
                }

                if (shouldShow) {
                    TipType selfieToneTipType = SelfieTipsManager.getSelfieToneTipType();
                    int priority = ((PopupLayerView) ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager()).getPopupPriority(selfieToneTipType);
                    // Only priorities below 2 try to show. After a successful show the popup is
                    // hidden and priority+1 is passed to setPopupStyle, so 0 becomes 1 and 1
                    // becomes 2.
                    if (priority < 2) {
                        if (((PopupLayerView) ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager()).showPopup(selfieToneTipType)) {
                            ((PopupLayerView) ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager()).hidePopup(selfieToneTipType);
                            ((PopupLayerView) ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager()).setPopupStyle(priority + 1, selfieToneTipType);
                        }
                    }
                    // Runs whenever the tone tip qualified, even if the priority was 2 or more or
                    // the show failed.
                    selfieTipsManager.dismissToneTipsAfterCapture();
                }

                if (selfieTipsManager.shouldShowAngleTips(false)) {
                    selfieTipsManager.updateAngleTips();
                }

                TipType selfieTipType = TipType.SELFIE_CAPTURE_TIPS_CAPTURE;
                // The video variant of the capture tip is used when the current session reports
                // video capture support.
                if (((CameraCapabilities) ((CommonEngine) selfieTipsManager.modeController).getCurrentCameraSession()).videoCaptureSupported) {
                    selfieTipType = TipType.SELFIE_CAPTURE_TIPS_CAPTURE_VIDEO;
                }
                CameraSettings settings = (CameraSettings) selfieTipsManager.settings;
                // The && chain short-circuits, so showPopup runs only after the earlier checks
                // pass. The popup is disabled only when its priority reads 10 after a successful
                // show.
                if (settings.getFacing() == 1 &&
                        !settings.settingLiveData.isSupported() &&
                        !CameraUtil.isShopDemo(contextProvider.getApplicationContext()) &&
                        !FeatureChecker.getBoolean(CameraFeature.IS_UNPACK_BINARY) &&
                        ((PopupLayerView) ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager()).canShowPopup(selfieTipType) &&
                        ((PopupLayerView) ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager()).showPopup(selfieTipType) &&
                        ((PopupLayerView) ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager()).getPopupPriority(selfieTipType) == 10) {
                    ((PopupLayerView) ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager()).setPopupEnabled(selfieTipType, false);
                    break;
                }
                break;
            default:
                presenter = this.presenter;
                CameraSettings settings2 = (CameraSettings) presenter.settings;
                SettingKey compositionGuideKey = SettingKey.COMPOSITION_GUIDE;
                // Reset is requested only when the composition guide setting is 1.
                if (settings2.getEffectiveValue(compositionGuideKey) == 1) {
                    ((CommonEngine) presenter.modeController).setCompositionGuideReset(true);
                    break;
                }
                break;
        }
    }
}
