/*
 * Reacts to a screen element's state change by adjusting the pro mode view and presenter; the id
 * given at construction fixes which branch runs. onStateChanged switches on id over cases 0 to 21
 * plus a default. Each branch reaches the ProPresenter's host as a ProModeView, and some branches
 * also read its settings, camera context, orientation or modeState. With z true, many branches
 * hide overlays, reset touch state or turn off false color. With z false, they often leave
 * restoring to presenter helpers such as showControlPanelIfNeeded or refreshHistogramIfAllowed.
 * The listener keeps no state of its own beyond id and the presenter.
 */
package camera.pro;

import android.util.Log;

import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItem2;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;
import app.accessibility.delegate.CameraTaskHandler;
import app.recording4.AbstractShootingModePresenter;
import camera.mvp.LifecycleListener;
import app.promode.ProModeConfig;
import camera.settings.CameraSettings;
import app.camera2.ShootingModeUtil;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

/**
 * Updates the pro mode screen when a menu opens or closes; the id selects which menu this listener serves.
 */
public final class ProModeToggleListener implements ShootingStateListener {
    /**
     * Selects the branch that onStateChanged runs. Ids 0 to 21 each have their own case; any other
     * value, including a negative one, runs the default branch.
     */
    public final int id;
    public final ProPresenter this$0;

    public ProModeToggleListener(ProPresenter proPresenter, int id) {
        this.id = id;
        this.this$0 = proPresenter;
    }

    /**
     * Most branches cast the presenter's host to ProPresenterView and then to ProModeView, so the
     * host must be that view. In most cases z chooses between a hiding branch (true) and a
     * restoring branch (false).
     */
    @Override // app.camera.settings.ShootingStateListener
    public final void onStateChanged(ScreenElement element, boolean z) {
        switch (this.id) {
            // Id 0 refreshes the histogram for both values of z and touches no view directly.
            case 0:
                ProPresenter proPresenter = this.this$0;
                proPresenter.refreshHistogramIfAllowed();
                return;
            // Ids 1 and 2 do the same work: they only refresh the quick-setting toast state.
            case 1:
                ProPresenter proPresenter2 = this.this$0;
                proPresenter2.updateQuickSettingToastState();
                return;
            case 2:
                ProPresenter proPresenter3 = this.this$0;
                proPresenter3.updateQuickSettingToastState();
                return;
            case 3:
                ProPresenter proPresenter4 = this.this$0;
                ProPresenterView proPresenterView = (ProPresenterView) proPresenter4.host;
                // Gestures and touch state are cleared first, then display-plus is put in state 4
                // with true, and only after that are the views hidden.
                if (z) {
                    ProModeView proModeView = (ProModeView) proPresenterView;
                    proModeView.cancelGesture();
                    proModeView.resetTouchState();
                    proModeView.setDisplayPlusState(4, true);
                    // The exposure-metering element gets a refreshed shutter overlay in place of
                    // the custom panel; every other element shows the custom panel. Both paths
                    // then hide the same set of views.
                    if (element == ScreenElement.MENU_EXPOSURE_METERING) {
                        proPresenter4.refreshShutterOverlay();
                    } else {
                        proModeView.showCustomPanel();
                    }
                    proModeView.hideDisplayPlusView();
                    proModeView.hideLockIcon();
                    proModeView.hideModeIndicator();
                    proModeView.resetCustomPanel();
                    proModeView.hideBottomControls();
                } else {
                    // Closing leaves the restore entirely to showControlPanelIfNeeded; none of the
                    // views hidden above are shown again here.
                    proPresenter4.showControlPanelIfNeeded();
                }
                return;
            // Id 4: the true branch shows the custom-button guide and drops any active slider; the
            // false branch only refreshes the histogram.
            case 4:
                ProPresenter proPresenter5 = this.this$0;
                ProPresenterView proPresenterView2 = (ProPresenterView) proPresenter5.host;
                if (z) {
                    proPresenter5.showCustomButtonGuide();
                    ProModeView proModeView2 = (ProModeView) proPresenterView2;
                    proModeView2.resetTouchState();
                    proModeView2.hideActiveSlider();
                } else {
                    proPresenter5.refreshHistogramIfAllowed();
                }
                return;
            case 5:
                ProPresenter proPresenter6 = this.this$0;
                ProPresenterView proPresenterView3 = (ProPresenterView) proPresenter6.host;
                // The histogram refresh runs before the z check, so it happens for both values of
                // z; only z true also resets touch state and hides the active slider.
                proPresenter6.refreshHistogramIfAllowed();
                if (z) {
                    ProModeView proModeView3 = (ProModeView) proPresenterView3;
                    proModeView3.resetTouchState();
                    proModeView3.hideActiveSlider();
                    return;
                }
                return;
            case 6:
                // The presenter is used through its AbstractShootingModePresenter supertype here,
                // and host and settings are read from that type.
                AbstractShootingModePresenter abstractShootingModePresenter = this.this$0;
                LifecycleListener lifecycleListener = abstractShootingModePresenter.host;
                ProPresenterView proPresenterView4 = (ProPresenterView) lifecycleListener;
                boolean z2 = false;
                // Id 6 changes false color only. z true hides it; z false shows it only when the
                // effective EXPOSURE_MONITOR value equals 2 and hides it for any other value.
                if (z) {
                    ((ProModeView) proPresenterView4).setFalseColorVisible(false);
                    return;
                }
                ProPresenterView proPresenterView5 = (ProPresenterView) lifecycleListener;
                CameraSettings cameraSettings = (CameraSettings) abstractShootingModePresenter.settings;
                SettingKey ralvoDor = SettingKey.EXPOSURE_MONITOR;
                if (cameraSettings.getEffectiveValue(ralvoDor) == 2) {
                    z2 = true;
                }
                ((ProModeView) proPresenterView5).setFalseColorVisible(z2);
                return;
            case 7:
                ProPresenter proPresenter7 = this.this$0;
                ProModeView proModeView4 = (ProModeView) proPresenter7.host;
                if (z) {
                    proModeView4.hideDisplayPlusView();
                    proModeView4.hideLockIcon();
                    proModeView4.hideModeIndicator();
                    proModeView4.resetCustomPanel();
                    return;
                } else if (com.samsung.android.sdk.scs.ai.core.a_2.w((Camera) proPresenter7.cameraContext) || proPresenter7.isCustomOptionVisible()) {
                    return;
                } else {
                    proModeView4.showDisplayPlusView();
                    proModeView4.showLockIcon();
                    // The mode indicator is restored for every capture mode except 2.
                    if (proPresenter7.modeState.captureMode != 2) {
                        proModeView4.showModeIndicator();
                        return;
                    }
                    return;
                }
            case 8:
                ProPresenter proPresenter8 = this.this$0;
                ProModeView proModeView5 = (ProModeView) proPresenter8.host;
                // The panel reset and the gesture cancel run for both values of z.
                proModeView5.resetCustomPanel();
                proModeView5.cancelGesture();
                Camera camera = (Camera) proPresenter8.cameraContext;
                // The shortcut fade-out is set to the opposite of z only when isCommandInOrder
                // returns false for SHOOTING_MODE_PRO on this camera.
                if (!ShootingModeUtil.isCommandInOrder(camera, CameraCommand.SHOOTING_MODE_PRO)) {
                    camera.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().setFadeOutEnabled(!z);
                }
                // On z false with captureMode 2, the settings manager is disabled; no branch in
                // this listener enables it again.
                if (!z && proPresenter8.modeState.captureMode == 2) {
                    proPresenter8.settingsManager.setEnabled(false);
                    return;
                }
                return;
            case 9:
                ProPresenter proPresenter9 = this.this$0;
                ProPresenterView proPresenterView6 = (ProPresenterView) proPresenter9.host;
                if (z) {
                    ProModeView proModeView6 = (ProModeView) proPresenterView6;
                    proModeView6.cancelGesture();
                    proModeView6.resetTouchState();
                    proModeView6.setDisplayPlusState(4, true);
                    proModeView6.showCustomPanel();
                    proModeView6.hideDisplayPlusView();
                    proModeView6.hideLockIcon();
                    proModeView6.hideModeIndicator();
                    Camera camera2 = (Camera) proPresenter9.cameraContext;
                    PopupLayerManager popupLayerManager = camera2.getLayerManagerView().getPopupLayerManager();
                    // Only the custom and AE-lock toasts are dismissed here, whereas id 15
                    // dismisses the whole ProModeConfig.proTips set.
                    TipType[] tipTypeArr = {TipType.PRO_CUSTOM_TOAST, TipType.PRO_AE_LOCK_TOAST};
                    ((PopupLayerView) popupLayerManager).dismissTips(tipTypeArr);
                } else {
                    proPresenter9.showControlPanelIfNeeded();
                }
                // The shutter timer reset and the back-handler update run after either branch. z
                // itself is the third argument here, whereas id 12 passes isCustomOptionVisible()
                // in that place.
                proPresenter9.shutterTimer.reset();
                ProModeView proModeView7 = (ProModeView) proPresenterView6;
                proPresenter9.updateBackHandler(proModeView7.hasActiveSlider(), proModeView7.isShutterWheelVisible(), z);
                return;
            // Ids 10 and 11 differ only in the touch-handler call on z true (onMenuOpened versus
            // onPopupOpened). Their z-false paths are identical, and both end with onMenuClosed.
            case 10:
                AbstractShootingModePresenter abstractShootingModePresenter2 = this.this$0;
                ProPresenterView proPresenterView7 = (ProPresenterView) abstractShootingModePresenter2.host;
                if (z) {
                    ProModeView proModeView8 = (ProModeView) proPresenterView7;
                    proModeView8.showCustomPanel();
                    proModeView8.hideBottomControls();
                    proModeView8.resetCustomPanel();
                    proModeView8.hideDisplayPlusView();
                    proModeView8.hideLockIcon();
                    proModeView8.touchHandler.onMenuOpened();
                    return;
                }
                // Facing is read again from settings and passed to updateFacing before
                // onMenuClosed, so the touch handler has the current facing when it is told the
                // menu closed.
                int facing = ((CameraSettings) abstractShootingModePresenter2.settings).getFacing();
                ProModeView proModeView9 = (ProModeView) proPresenterView7;
                proModeView9.touchHandler.updateFacing(facing);
                proModeView9.collapsePanel();
                proModeView9.showBottomControls();
                proModeView9.showDisplayPlusView();
                proModeView9.showLockIcon();
                proModeView9.touchHandler.onMenuClosed();
                return;
            case 11:
                AbstractShootingModePresenter abstractShootingModePresenter3 = this.this$0;
                ProPresenterView proPresenterView8 = (ProPresenterView) abstractShootingModePresenter3.host;
                if (z) {
                    ProModeView proModeView10 = (ProModeView) proPresenterView8;
                    proModeView10.showCustomPanel();
                    proModeView10.hideBottomControls();
                    proModeView10.resetCustomPanel();
                    proModeView10.hideDisplayPlusView();
                    proModeView10.hideLockIcon();
                    proModeView10.touchHandler.onPopupOpened();
                    return;
                }
                int facing2 = ((CameraSettings) abstractShootingModePresenter3.settings).getFacing();
                ProModeView proModeView11 = (ProModeView) proPresenterView8;
                proModeView11.touchHandler.updateFacing(facing2);
                proModeView11.collapsePanel();
                proModeView11.showBottomControls();
                proModeView11.showDisplayPlusView();
                proModeView11.showLockIcon();
                proModeView11.touchHandler.onMenuClosed();
                return;
            case 12:
                ProPresenter proPresenter10 = this.this$0;
                ProPresenterView proPresenterView9 = (ProPresenterView) proPresenter10.host;
                ProModeView proModeView12 = (ProModeView) proPresenterView9;
                if (z) {
                    // z true shows the custom-button guide and forces false color off.
                    proPresenter10.showCustomButtonGuide();
                    proModeView12.setFalseColorVisible(false);
                } else {
                    // z false shows the histogram if it is enabled, then sets false color visible
                    // only when the effective EXPOSURE_MONITOR value is 2.
                    proPresenter10.showHistogramIfEnabled();
                    CameraSettings cameraSettings2 = (CameraSettings) proPresenter10.settings;
                    SettingKey ralvoDor2 = SettingKey.EXPOSURE_MONITOR;
                    proModeView12.setFalseColorVisible(cameraSettings2.getEffectiveValue(ralvoDor2) == 2);
                }
                ProModeView proModeView13 = (ProModeView) proPresenterView9;
                // The back handler receives isCustomOptionVisible() as its third argument, read
                // after the view changes above.
                proPresenter10.updateBackHandler(proModeView13.hasActiveSlider(), proModeView13.isShutterWheelVisible(), proPresenter10.isCustomOptionVisible());
                return;
            case 13:
                // Id 13 does no view work; z goes straight to modeState.onMenuStateChanged.
                this.this$0.modeState.onMenuStateChanged(z);
                return;
            case 14:
                ProPresenter proPresenter11 = this.this$0;
                ProPresenterView proPresenterView11 = (ProPresenterView) proPresenter11.host;
                ProModeView proModeView14 = (ProModeView) proPresenterView11;
                if (z) {
                    proModeView14.resetTouchState();
                    proModeView14.hideActiveSlider();
                    proModeView14.setFalseColorVisible(false);
                    return;
                }
                // On z false, the histogram refresh comes before false color is set from
                // EXPOSURE_MONITOR, which is visible only at value 2.
                proPresenter11.refreshHistogramIfAllowed();
                CameraSettings cameraSettings3 = (CameraSettings) proPresenter11.settings;
                SettingKey ralvoDor3 = SettingKey.EXPOSURE_MONITOR;
                proModeView14.setFalseColorVisible(cameraSettings3.getEffectiveValue(ralvoDor3) == 2);
                return;
            case 15:
                ProPresenter proPresenter12 = this.this$0;
                ProPresenterView proPresenterView13 = (ProPresenterView) proPresenter12.host;
                // z true dismisses every tip in ProModeConfig.proTips and marks the lens item
                // selected; z false clears that selection before showControlPanelIfNeeded runs.
                if (z) {
                    ProModeView proModeView15 = (ProModeView) proPresenterView13;
                    proModeView15.resetTouchState();
                    PopupLayerManager popupLayerManager3 = ((Camera) proPresenter12.cameraContext).getLayerManagerView().getPopupLayerManager();
                    TipType[] proTips = ProModeConfig.proTips;
                    ((PopupLayerView) popupLayerManager3).dismissTips(proTips);
                    proModeView15.setDisplayPlusState(4, true);
                    proModeView15.setLensItemSelected(true);
                    proModeView15.hideDisplayPlusView();
                    proModeView15.hideLockIcon();
                    proModeView15.hideModeIndicator();
                    return;
                }
                ((ProModeView) proPresenterView13).setLensItemSelected(false);
                proPresenter12.showControlPanelIfNeeded();
                return;
            case 16:
                ProPresenter proPresenter13 = this.this$0;
                proPresenter13.refreshHistogramIfAllowed();
                proPresenter13.updateQuickSettingToastState();
                // The active slider is hidden only when z is true, orientation is 0 or a capture
                // is active, and the quick-setting indicator tip is showing. Example: at
                // orientation -90 with no active capture, the slider stays even while the tip is
                // showing.
                if (z && (proPresenter13.orientation == 0 || proPresenter13.isCaptureActive())) {
                    PopupLayerManager popupLayerManager4 = ((Camera) proPresenter13.cameraContext).getLayerManagerView().getPopupLayerManager();
                    TipType[] tipTypeArr2 = {TipType.QUICK_SETTING_INDICATOR};
                    if (((PopupLayerView) popupLayerManager4).isTipShowing(tipTypeArr2)) {
                        ((ProModeView) ((ProPresenterView) proPresenter13.host)).hideActiveSlider();
                        return;
                    }
                }
                return;
            // Ids 17 and 18 are identical: refresh the histogram, then hide the active slider only
            // if z is true and a capture is active.
            case 17:
                ProPresenter proPresenter14 = this.this$0;
                proPresenter14.refreshHistogramIfAllowed();
                if (z && proPresenter14.isCaptureActive()) {
                    ((ProModeView) ((ProPresenterView) proPresenter14.host)).hideActiveSlider();
                    return;
                }
                return;
            case 18:
                ProPresenter proPresenter15 = this.this$0;
                proPresenter15.refreshHistogramIfAllowed();
                if (z && proPresenter15.isCaptureActive()) {
                    ((ProModeView) ((ProPresenterView) proPresenter15.host)).hideActiveSlider();
                    return;
                }
                return;
            case 19:
                ProPresenter proPresenter16 = this.this$0;
                ProPresenterView proPresenterView14 = (ProPresenterView) proPresenter16.host;
                // On z true this hides the same views as id 3, but it neither cancels gestures nor
                // resets touch state, and it always shows the custom panel.
                if (z) {
                    ProModeView proModeView16 = (ProModeView) proPresenterView14;
                    proModeView16.setDisplayPlusState(4, true);
                    proModeView16.showCustomPanel();
                    proModeView16.hideDisplayPlusView();
                    proModeView16.hideLockIcon();
                    proModeView16.hideModeIndicator();
                    proModeView16.resetCustomPanel();
                    proModeView16.hideBottomControls();
                    return;
                }
                proPresenter16.showControlPanelIfNeeded();
                return;
            case 20:
                ProPresenter proPresenter17 = this.this$0;
                ProPresenterView proPresenterView15 = (ProPresenterView) proPresenter17.host;
                ProModeView proModeView17 = (ProModeView) proPresenterView15;
                // Only this block depends on z; the menu-item lookup below runs for both values of
                // z.
                if (z) {
                    proModeView17.setDisplayPlusState(4, true);
                    proModeView17.resetTouchState();
                    proModeView17.setFalseColorVisible(false);
                }
                MenuItem2 currentMenuItem = ((Camera) proPresenter17.cameraContext).getLayerManagerView().getMenuLayerManager().getCurrentMenuItem();
                Log.i("ProPresenter", "currentMenuItem  : " + currentMenuItem);
                // A null current item falls through to restoreSliderState. A non-null item is cast
                // to CameraTaskHandler, so an item of another type would throw ClassCastException.
                if (currentMenuItem != null) {
                    CameraTaskHandler cameraTaskHandler = (CameraTaskHandler) currentMenuItem;
                    Log.i("ProPresenter", "currentMenuItem  : " + ((CameraCommand) cameraTaskHandler.command));
                    // Items whose parent is the quick-setting menu return early and skip
                    // restoreSliderState. At orientation -90 the custom panel is shown; at any
                    // other orientation the active slider is hidden.
                    if (CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) cameraTaskHandler.parentCommand)) {
                        if (proPresenter17.orientation == -90) {
                            ((ProModeView) proPresenterView15).showCustomPanel();
                            return;
                        } else {
                            ((ProModeView) proPresenterView15).hideActiveSlider();
                            return;
                        }
                    }
                }
                proPresenter17.restoreSliderState();
                // After the slider state is restored, the panel is collapsed only at orientation
                // -90.
                if (proPresenter17.orientation == -90) {
                    ((ProModeView) proPresenterView15).collapsePanel();
                    return;
                }
                return;
            case 21:
                ProPresenter this$0 = this.this$0;
                ProPresenterView proPresenterView16 = (ProPresenterView) this$0.host;
                ContextProvider contextProvider = this$0.cameraContext;
                CameraSettings cameraSettings4 = (CameraSettings) this$0.settings;
                // On z false, the PRO_TIPS_TYPE key is reported through notifyChangedBySearch with
                // Integer.MIN_VALUE before the histogram refresh.
                if (!z) {
                    SettingKey settingKey2 = SettingKey.PRO_TIPS_TYPE;
                    cameraSettings4.notifyChangedBySearch(settingKey2, Integer.MIN_VALUE);
                }
                this$0.refreshHistogramIfAllowed();
                Camera camera4 = (Camera) contextProvider;
                ((LanroRiaLayerView) camera4.getLayerManagerView().getOverlayLayerManager()).setOverlayVisible(!z);
                if (!z) {
                    PopupLayerManager popupLayerManager2 = camera4.getLayerManagerView().getPopupLayerManager();
                    TipType[] proTips2 = ProModeConfig.proTips;
                    // If any pro tip is showing, false color is left unchanged on z false;
                    // otherwise it follows EXPOSURE_MONITOR and is shown only at value 2.
                    if (!((PopupLayerView) popupLayerManager2).isTipShowing(proTips2)) {
                        SettingKey ralvoDor4 = SettingKey.EXPOSURE_MONITOR;
                        ((ProModeView) proPresenterView16).setFalseColorVisible(cameraSettings4.getEffectiveValue(ralvoDor4) == 2);
                        return;
                    }
                    return;
                }
                ((ProModeView) proPresenterView16).setFalseColorVisible(false);
                return;
            // The default branch handles any id outside 0 to 21.
            default:
                ProPresenter proPresenter18 = this.this$0;
                ProPresenterView proPresenterView18 = (ProPresenterView) proPresenter18.host;
                if (z) {
                    ProModeView proModeView18 = (ProModeView) proPresenterView18;
                    proModeView18.setDisplayPlusState(4, true);
                    proModeView18.showCustomPanel();
                    proModeView18.resetTouchState();
                    proModeView18.hideDisplayPlusView();
                    proModeView18.hideLockIcon();
                    proModeView18.hideModeIndicator();
                    proModeView18.hideBottomControls();
                    proModeView18.resetCustomPanel();
                    return;
                } else if (proPresenter18.isCustomOptionVisible()) {
                    return;
                } else {
                    proPresenter18.showControlPanelIfNeeded();
                    return;
                }
        }
    }
}
