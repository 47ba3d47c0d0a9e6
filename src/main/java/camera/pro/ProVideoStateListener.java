/*
 * Reacts to a screen element's state flag by reshaping the pro-video UI through ProVideoPresenter.
 * When the flag is true, most handlers hide or reset panels, buttons, display-plus and indicators.
 * When it is false, they restore these and refresh the control panel, the waveform or the
 * back-invoked layer. Each handler reads the presenter's collaborators (host view, audio input
 * controller, mode controller, focus controller, activity) fresh on every call. The host must be
 * both an ImageStyle and a ProVideoView, and the activity a Camera, or the casts throw
 * ClassCastException.
 */
package camera.pro;

import android.util.Log;

import app.accessibility.delegate.CameraTaskHandler;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItem2;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.ShootingModeUtil;
import app.promode.ProModeConfig;
import app.recording4.AbstractShootingModePresenter;
import app.recording4.Host;
import app.tortavik.EllaZaClient;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import velsanix.ProVideoAudioInputController;

import java.util.EnumSet;

/**
 * Dispatches one ShootingStateListener callback to ProVideoPresenter. The kind fixed at
 * construction picks the handler, so one class serves many screen elements. Kinds 6 and 23 share a
 * handler, as do 8 and 9, and 11 and 12. Kinds 4 and 5 differ only in the second argument passed
 * to updateRalvoDor.
 */
public final class ProVideoStateListener implements ShootingStateListener {
    /**
     * Fixed for the object's lifetime, so a given listener instance always runs the same handler.
     */
    public final int kind;
    public final ProVideoPresenter presenter;

    public ProVideoStateListener(ProVideoPresenter proVideoPresenter, int i) {
        this.kind = i;
        this.presenter = proVideoPresenter;
    }

    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean bl) {
        // Every case from 1 to 24, and the default, ends in return. Only kind 0 reaches the code
        // after the switch, and the default serves every kind outside 0 to 24.
        switch (this.kind) {
            // On show, transient UI is cleared before the panels, buttons and display-plus are
            // hidden and the indicators are switched off. On hide, the LUT indicator toast is
            // removed and indicators and audio input are restored before the control panel and
            // waveform are updated.
            default: {
                ProVideoPresenter proVideoPresenter = this.presenter;
                ProViewModeController proViewModeController = proVideoPresenter.modeController2;
                ProVideoAudioInputController proVideoAudioInputController = proVideoPresenter.cameraControlHelper;
                Host host = proVideoPresenter.host;
                if (bl) {
                    proVideoPresenter.clearTransientUi();
                    ProVideoView view = (ProVideoView) (ImageStyle) host;
                    view.hideAudioInputPanel();
                    view.hideCleanViewButton();
                    view.hideLockButton();
                    view.clearDisplayPlus();
                    view.setFalseColorVisibility(false);
                    proVideoAudioInputController.updateIndicatorsOff();
                    proVideoAudioInputController.refreshPanel();
                    view.hideDisplayPlus();
                    // Reads the proMode field directly. Cases 18 and 22 call getMode() and also
                    // hide the recording view while a recording is active.
                    if (proViewModeController.proMode == 3) {
                        view.hideRecordingView();
                    }
                } else {
                    ((PopupLayerView) ((Camera) proVideoPresenter.activity).getLayerManagerView().getPopupLayerManager()).removePopup(TipType.LUT_INDICATOR_TOAST);
                    proVideoAudioInputController.restoreIndicators();
                    proVideoAudioInputController.refreshAudioInput();
                    if (proViewModeController.proMode == 3) {
                        proVideoAudioInputController.refreshPanelVisibility();
                    }
                    proVideoPresenter.updateControlPanelVisibility();
                    proVideoPresenter.updateWaveform();
                }
                return;
            }
            // Unlike most cases, indicators and audio input are restored on both branches, after
            // the show branch has hidden the panels. On show, the panel visibility refresh also
            // runs when proMode is 3.
            case 24: {
                ProVideoPresenter proVideoPresenter = this.presenter;
                ContextProvider contextProvider = proVideoPresenter.activity;
                ProVideoAudioInputController proVideoAudioInputController = proVideoPresenter.cameraControlHelper;
                Host host = proVideoPresenter.host;
                if (bl) {
                    ProVideoView view = (ProVideoView) (ImageStyle) host;
                    view.setDisplayPlusState(4, true);
                    view.hideAudioInputPanel();
                    view.clearDisplayPlus();
                    view.hideCleanViewButton();
                    view.hideLockButton();
                    view.updateCustomContainer();
                    view.setFalseColorVisibility(false);
                }
                proVideoAudioInputController.restoreIndicators();
                proVideoAudioInputController.refreshAudioInput();
                if (proVideoPresenter.modeController2.proMode == 3) {
                    proVideoAudioInputController.refreshPanelVisibility();
                }
                if (bl) {
                    // The value 128 passed here pairs with restoreLayerVisibility(128) in the hide
                    // branch.
                    com.samsung.android.sdk.scs.ai.core.a_2.s((Camera) contextProvider, 128);
                } else {
                    Camera camera = (Camera) contextProvider;
                    ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).removePopup(TipType.LUT_QUICK_SETTING_TOAST);
                    camera.getLayerManagerView().getKeyScreenLayerManager().restoreLayerVisibility(128);
                    proVideoPresenter.updateControlPanelVisibility();
                    proVideoPresenter.updateWaveform();
                }
                return;
            }
            case 23: {
                this.presenter.applyPreviewControls(bl);
                return;
            }
            case 22: {
                ProVideoPresenter proVideoPresenter = this.presenter;
                ProVideoAudioInputController proVideoAudioInputController = proVideoPresenter.cameraControlHelper;
                ProViewModeController proViewModeController = proVideoPresenter.modeController2;
                Host host = proVideoPresenter.host;
                if (bl) {
                    proVideoPresenter.clearTransientUi();
                    ProVideoView view = (ProVideoView) (ImageStyle) host;
                    view.clearDisplayPlus();
                    view.hideDisplayPlus();
                    // The recording view is hidden when getMode() is 3 or a recording is active,
                    // so recording in any mode also hides it.
                    if (proViewModeController.getMode() == 3 || proVideoPresenter.isRecordingActive()) {
                        view.hideRecordingView();
                    }
                    view.setFalseColorVisibility(false);
                    // Called after the view changes above, so isSliderShowing is read from the
                    // state those changes leave behind. The hide branch makes the same call at its
                    // end.
                    proVideoPresenter.updateBackInvokedLayer(view.isSliderShowing(), proVideoPresenter.isShootingModeOptionVisible());
                } else {
                    ProVideoView view = (ProVideoView) (ImageStyle) host;
                    // On hide, the audio control panel item is deselected and the indicator
                    // refreshed. The panel visibility refresh uses the same mode-3-or-recording
                    // test as the show branch.
                    view.setAudioControlPanelSelected(false);
                    proVideoAudioInputController.refreshIndicator();
                    if (proViewModeController.getMode() == 3 || proVideoPresenter.isRecordingActive()) {
                        proVideoAudioInputController.refreshPanelVisibility();
                    }
                    proVideoPresenter.updateWaveform();
                    proVideoPresenter.updateControlPanelVisibility();
                    proVideoPresenter.updateBackInvokedLayer(view.isSliderShowing(), proVideoPresenter.isShootingModeOptionVisible());
                }
                return;
            }
            case 21: {
                ProVideoPresenter proVideoPresenter = this.presenter;
                EllaZaClient ellaZaClient = proVideoPresenter.focusController;
                ContextProvider contextProvider = proVideoPresenter.activity;
                Host host = proVideoPresenter.host;
                // On show, pro tips are hidden before the zoom rocker starts and the lens item is
                // marked selected. An open menu is hidden by its menu type, and a null current
                // item skips that step.
                if (bl) {
                    ProVideoView view = (ProVideoView) (ImageStyle) host;
                    view.clearDisplayPlus();
                    view.hideAudioInputPanel();
                    Camera camera = (Camera) contextProvider;
                    ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hidePopups(ProModeConfig.proTips);
                    ellaZaClient.startZoomRocker();
                    view.setDisplayPlusState(4, true);
                    view.setLensItemSelected(true);
                    view.hideCleanViewButton();
                    view.hideLockButton();
                    view.updateCustomContainer();
                    view.closePresetMenu();
                    MenuItem2 currentMenuItem = camera.getLayerManagerView().getMenuLayerManager().getCurrentMenuItem();
                    if (currentMenuItem != null) {
                        ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideMenu((MenuItemType) ((CameraTaskHandler) currentMenuItem).menuType);
                    }
                } else {
                    ((ProVideoView) (ImageStyle) host).setLensItemSelected(false);
                    // On hide, the rocker is reset only if it was active. It is shown again unless
                    // the mode controller behind visionListener reports proMode 2, in which case
                    // it stays hidden.
                    if (ellaZaClient.zoomRockerActive) {
                        ellaZaClient.resetAiState();
                        // visionListener must be an IntValueSupplier whose target is a
                        // ProViewModeController, or this cast throws ClassCastException.
                        if (((ProViewModeController) ((IntValueSupplier) ellaZaClient.visionListener).target).proMode != 2) {
                            ellaZaClient.showZoomRocker(true);
                        }
                    }
                    proVideoPresenter.updateControlPanelVisibility();
                }
                return;
            }
            case 20: {
                ProVideoPresenter proVideoPresenter = this.presenter;
                ProVideoAudioInputController proVideoAudioInputController = proVideoPresenter.cameraControlHelper;
                Host host = proVideoPresenter.host;
                if (bl) {
                    ProVideoView view = (ProVideoView) (ImageStyle) host;
                    view.clearDisplayPlus();
                    proVideoAudioInputController.updateIndicatorsOff();
                    proVideoAudioInputController.refreshPanel();
                    view.hideDisplayPlus();
                    // Tests only the proMode field against 3. Unlike case 22, an active recording
                    // in another mode does not hide the recording view here.
                    if (proVideoPresenter.modeController2.proMode == 3) {
                        view.hideRecordingView();
                    }
                    view.setFalseColorVisibility(false);
                } else {
                    // On hide, this reuses handleVisibilityChange with false, the handler that
                    // kind 3 calls with the real flag. The waveform is then updated only when
                    // neither video resolution chooser element has a visibility listener. If
                    // either one has a listener, the waveform is left as it is.
                    proVideoPresenter.handleVisibilityChange(screenElement, false);
                    if (!((ViewVisibilityManager) ((Camera) proVideoPresenter.activity).getLayerManagerView().getViewVisibilityEventManager()).containsAnyListener(EnumSet.of(ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER, ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER_INDICATOR))) {
                        proVideoPresenter.updateWaveform();
                    }
                }
                return;
            }
            case 19: {
                // Only forwards the flag, so the mode controller decides whether anything is
                // reverted.
                this.presenter.modeController2.revertIfUnsupported(bl);
                return;
            }
            case 18: {
                ProVideoPresenter proVideoPresenter = this.presenter;
                ProViewModeController proViewModeController = proVideoPresenter.modeController2;
                ProVideoAudioInputController proVideoAudioInputController = proVideoPresenter.cameraControlHelper;
                Host host = proVideoPresenter.host;
                if (bl) {
                    proVideoPresenter.clearTransientUi();
                    ProVideoView view = (ProVideoView) (ImageStyle) host;
                    view.hideAudioInputPanel();
                    proVideoAudioInputController.updateIndicatorsOff();
                    view.hideIndicatorView();
                    // The recording view is hidden under the same mode-3-or-recording test that
                    // the hide branch uses below to refresh panel visibility.
                    if (proViewModeController.getMode() == 3 || proVideoPresenter.isRecordingActive()) {
                        view.hideRecordingView();
                    }
                    view.setFalseColorVisibility(false);
                } else {
                    // The hide branch refreshes histogram state, audio input, capture indicators
                    // and the audio indicator before the waveform update.
                    proVideoAudioInputController.updateHistogramState();
                    proVideoAudioInputController.refreshAudioInput();
                    proVideoPresenter.updateCaptureIndicators();
                    proVideoAudioInputController.updateAudioIndicator();
                    if (proViewModeController.getMode() == 3 || proVideoPresenter.isRecordingActive()) {
                        proVideoAudioInputController.refreshPanelVisibility();
                    }
                    proVideoPresenter.updateWaveform();
                }
                // Runs after either branch, so the back-invoked layer sees the slider state that
                // branch leaves.
                proVideoPresenter.updateBackInvokedLayer(((ProVideoView) (ImageStyle) host).isSliderShowing(), proVideoPresenter.isShootingModeOptionVisible());
                return;
            }
            case 17: {
                AbstractShootingModePresenter shootingModePresenter = this.presenter;
                Host host = shootingModePresenter.host;
                if (bl) {
                    ProVideoView view = (ProVideoView) (ImageStyle) host;
                    view.startDisplayPlus();
                    view.updateDisplayPlus();
                    view.hideCleanViewButton();
                    view.hideLockButton();
                    // Kinds 16 and 17 run the same steps except here. On show, this case dismisses
                    // the overlay controller, while kind 16 collapses it.
                    view.overlayController.dismiss();
                    view.updateCustomContainer();
                } else {
                    ImageStyle imageStyle = (ImageStyle) host;
                    // Facing is read from the settings at hide time, so the overlay is restored
                    // for whichever camera is active then, before show is called.
                    int facing = ((CameraSettings) shootingModePresenter.settings).getFacing();
                    ProVideoView view = (ProVideoView) imageStyle;
                    view.overlayController.restore(facing);
                    view.hideQuataVik();
                    view.onDisplayPlusDismissed();
                    view.fadeInCleanView();
                    view.fadeInLockButton();
                    view.overlayController.show();
                }
                return;
            }
            case 16: {
                AbstractShootingModePresenter shootingModePresenter = this.presenter;
                Host host = shootingModePresenter.host;
                if (bl) {
                    ProVideoView view = (ProVideoView) (ImageStyle) host;
                    view.startDisplayPlus();
                    view.updateDisplayPlus();
                    view.hideCleanViewButton();
                    view.hideLockButton();
                    view.overlayController.collapse();
                    view.updateCustomContainer();
                } else {
                    ImageStyle imageStyle = (ImageStyle) host;
                    int facing = ((CameraSettings) shootingModePresenter.settings).getFacing();
                    ProVideoView view = (ProVideoView) imageStyle;
                    view.overlayController.restore(facing);
                    view.hideQuataVik();
                    view.onDisplayPlusDismissed();
                    view.fadeInCleanView();
                    view.fadeInLockButton();
                    view.overlayController.show();
                }
                return;
            }
            case 15: {
                ProVideoPresenter proVideoPresenter = this.presenter;
                ImageStyle imageStyle = (ImageStyle) proVideoPresenter.host;
                ProVideoView view = (ProVideoView) imageStyle;
                // The container update and gesture-hint hide run on both branches.
                view.updateCustomContainer();
                view.hideGestureHint();
                Camera camera = (Camera) proVideoPresenter.activity;
                // The shortcut's fade-out is set to the inverse of the flag only when
                // isCommandInOrder is false for SHOOTING_MODE_PRO_VIDEO. Otherwise the shortcut is
                // left untouched.
                if (!ShootingModeUtil.isCommandInOrder(camera, CameraCommand.SHOOTING_MODE_PRO_VIDEO)) {
                    camera.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().setFadeOutEnabled(!bl);
                }
                // On hide with proMode 2, the settings manager is disabled, and no branch of this
                // case enables it again.
                if (!bl && proVideoPresenter.modeController2.proMode == 2) {
                    proVideoPresenter.settingsManager.setEnabled(false);
                }
                return;
            }
            case 14: {
                ProVideoPresenter proVideoPresenter = this.presenter;
                Host host = proVideoPresenter.host;
                if (bl) {
                    ProVideoView view = (ProVideoView) (ImageStyle) host;
                    view.hideCleanViewButton();
                    view.hideLockButton();
                    view.closePresetMenu();
                    view.updateCustomContainer();
                } else {
                    ProVideoView view = (ProVideoView) (ImageStyle) host;
                    view.fadeInCleanView();
                    view.fadeInLockButton();
                    // Display-plus returns on hide only when getMode() is not 2 and the camera is
                    // neither recording nor switching. For example, mode 3 while idle shows it,
                    // and mode 2 never does.
                    if (proVideoPresenter.modeController2.getMode() != 2 && !((Camera) proVideoPresenter.activity).isRecordingOrSwitching()) {
                        view.showDisplayPlus();
                    }
                }
                return;
            }
            case 13: {
                ProVideoPresenter proVideoPresenter = this.presenter;
                Host host = proVideoPresenter.host;
                ProVideoAudioInputController proVideoAudioInputController = proVideoPresenter.cameraControlHelper;
                if (bl) {
                    ProVideoView view = (ProVideoView) (ImageStyle) host;
                    view.clearDisplayPlus();
                    proVideoAudioInputController.updateIndicatorsOff();
                    proVideoAudioInputController.refreshPanel();
                    view.hideDisplayPlus();
                } else {
                    // Hide only refreshes the indicator. The panel and display-plus hidden on show
                    // are not restored by this case.
                    proVideoAudioInputController.refreshIndicator();
                }
                return;
            }
            case 12: {
                this.presenter.updateShootingControls(bl);
                return;
            }
            case 11: {
                this.presenter.updateShootingControls(bl);
                return;
            }
            case 10: {
                ProVideoPresenter proVideoPresenter = this.presenter;
                ContextProvider contextProvider = proVideoPresenter.activity;
                Host host = proVideoPresenter.host;
                if (bl) {
                    ProVideoView view = (ProVideoView) (ImageStyle) host;
                    view.hideGestureHint();
                    view.clearDisplayPlus();
                    view.hideAudioInputPanel();
                    view.setDisplayPlusState(4, true);
                    view.startDisplayPlus();
                    view.hideCleanViewButton();
                    view.hideLockButton();
                    view.closePresetMenu();
                    Camera camera = (Camera) contextProvider;
                    ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hidePopups(new TipType[]{TipType.PRO_CUSTOM_TOAST, TipType.PRO_AE_LOCK_TOAST});
                    // An open menu is hidden only when one of HIDDEN_MENU_INDICATORS has a
                    // visibility listener and a current menu item exists.
                    if (((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).containsAnyListener(ProVideoPresenter.HIDDEN_MENU_INDICATORS)) {
                        MenuItem2 currentMenuItem = camera.getLayerManagerView().getMenuLayerManager().getCurrentMenuItem();
                        if (currentMenuItem != null) {
                            ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideMenu((MenuItemType) ((CameraTaskHandler) currentMenuItem).menuType);
                        }
                    }
                } else {
                    proVideoPresenter.updateControlPanelVisibility();
                }
                // The panel is hidden on both branches. The back-invoked layer receives the flag
                // itself instead of isShootingModeOptionVisible, unlike cases 18 and 22.
                proVideoPresenter.cameraControlHelper.hidePanel();
                proVideoPresenter.updateBackInvokedLayer(((ProVideoView) (ImageStyle) host).isSliderShowing(), bl);
                return;
            }
            case 9: {
                this.presenter.updateRecordingUiState(bl);
                return;
            }
            case 8: {
                this.presenter.updateRecordingUiState(bl);
                return;
            }
            case 7: {
                ProVideoPresenter proVideoPresenter = this.presenter;
                Host host = proVideoPresenter.host;
                if (bl) {
                    ProVideoView view = (ProVideoView) (ImageStyle) host;
                    view.setDisplayPlusState(4, true);
                    view.startDisplayPlus();
                    view.hideAudioInputPanel();
                    view.hideCleanViewButton();
                    view.hideLockButton();
                    view.closePresetMenu();
                    view.updateCustomContainer();
                } else if (!proVideoPresenter.isShootingModeOptionVisible()) {
                    proVideoPresenter.updateControlPanelVisibility();
                }
                return;
            }
            case 6: {
                this.presenter.applyPreviewControls(bl);
                return;
            }
            case 5: {
                this.presenter.onMenuVisibilityChanged(bl, true);
                return;
            }
            case 4: {
                this.presenter.onMenuVisibilityChanged(bl, false);
                return;
            }
            case 3: {
                // Passes the real screen element and flag, whereas the hide branch of case 20
                // always passes false.
                this.presenter.handleVisibilityChange(screenElement, bl);
                return;
            }
            case 2: {
                ProVideoPresenter proVideoPresenter = this.presenter;
                // On hide, PRO_TIPS_TYPE is set to Integer.MIN_VALUE before refreshIndicator runs,
                // so the refresh follows the reset.
                if (!bl) {
                    ((CameraSettings) proVideoPresenter.settings).setSettingValue(SettingKey.PRO_TIPS_TYPE, Integer.MIN_VALUE);
                }
                proVideoPresenter.cameraControlHelper.refreshIndicator();
                // On show, false colour is turned off. On hide, the waveform is updated only when
                // no pro-tips popup is visible.
                if (bl) {
                    ((ProVideoView) (ImageStyle) proVideoPresenter.host).setFalseColorVisibility(false);
                } else if (!((PopupLayerView) ((Camera) proVideoPresenter.activity).getLayerManagerView().getPopupLayerManager()).isAnyPopupVisible(ProModeConfig.proTips)) {
                    proVideoPresenter.updateWaveform();
                }
                return;
            }
            case 1: {
                ProVideoPresenter proVideoPresenter = this.presenter;
                ProVideoAudioInputController proVideoAudioInputController = proVideoPresenter.cameraControlHelper;
                Host host = proVideoPresenter.host;
                if (bl) {
                    ProVideoView view = (ProVideoView) (ImageStyle) host;
                    view.setDisplayPlusState(4, true);
                    view.hideAudioInputPanel();
                    view.clearDisplayPlus();
                    view.setFalseColorVisibility(false);
                }
                // The current menu item is logged, then checked. When its parent command is
                // INDICATOR_QUICK_SETTING_MENU, the case returns early and the restoreIndicators
                // call below is skipped.
                MenuItem2 currentMenuItem = ((Camera) proVideoPresenter.activity).getLayerManagerView().getMenuLayerManager().getCurrentMenuItem();
                Log.i("ProVideoPresenter", "currentMenuItem  : " + currentMenuItem);
                if (currentMenuItem != null) {
                    CameraTaskHandler menuItem = (CameraTaskHandler) currentMenuItem;
                    Log.i("ProVideoPresenter", "currentMenuItem  : " + (CameraCommand) menuItem.command);
                    if (CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) menuItem.parentCommand)) {
                        // With quickSettingState equal to -90, the panel is refreshed and
                        // display-plus started. Any other value switches indicators off and hides
                        // display-plus.
                        if (proVideoPresenter.quickSettingState == -90) {
                            proVideoAudioInputController.refreshPanel();
                            ((ProVideoView) (ImageStyle) host).startDisplayPlus();
                            return;
                        }
                        proVideoAudioInputController.updateIndicatorsOff();
                        ((ProVideoView) (ImageStyle) host).hideDisplayPlus();
                        return;
                    }
                }
                // Reached when there is no current menu item or its parent is another command.
                // hideQuataVik and the audio input refresh run only when quickSettingState is -90.
                proVideoAudioInputController.restoreIndicators();
                if (proVideoPresenter.quickSettingState == -90) {
                    ((ProVideoView) (ImageStyle) host).hideQuataVik();
                    proVideoAudioInputController.refreshAudioInput();
                }
                return;
            }
            case 0:
        }
        // On show, display-plus is set up and the panels and preset menu are closed. aiModeActive
        // is then cleared before the zoom rocker is hidden. On hide, this path only refreshes the
        // control panel visibility.
        ProVideoPresenter proVideoPresenter = this.presenter;
        EllaZaClient ellaZaClient = proVideoPresenter.focusController;
        Host host = proVideoPresenter.host;
        if (bl) {
            ProVideoView view = (ProVideoView) (ImageStyle) host;
            view.setDisplayPlusState(4, true);
            view.startDisplayPlus();
            view.hideAudioInputPanel();
            view.clearDisplayPlus();
            view.hideCleanViewButton();
            view.hideLockButton();
            view.closePresetMenu();
            view.updateCustomContainer();
            view.updateDisplayPlus();
            ellaZaClient.aiModeActive = false;
            ellaZaClient.hideZoomRocker();
        } else {
            proVideoPresenter.updateControlPanelVisibility();
        }
    }
}
