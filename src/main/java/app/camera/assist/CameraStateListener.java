/*
 * One ShootingStateListener class whose which value, fixed at construction, picks how the
 * presenter reacts when a screen element is shown or hidden. Most cases disable the shutter while
 * the element is shown and enable it when hidden. Various cases also hide or restore the
 * intelligent view, tips and the QR popup, restart a running countdown, or register a back
 * callback. The element argument is never read, so only which and shownState decide the outcome.
 */
package app.camera.assist;

import app.analytics.SaLogUtil;
import app.camera.settings.ContextProvider;
import app.camera.settings.LayerType;
import app.camera.settings.ScreenElement;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera.touch.BackInvokedCallbackManager;
import app.recording4.ShootingModeView;
import com.sec.android.app.camera.engine.CommonEngine;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

public final class CameraStateListener implements ShootingStateListener {

    /**
     * Values 0 to 11 pick a case. Any other value runs the default branch, which does the same as
     * case 11.
     */
    public final int which;
    public final ShootingModePresenterImpl presenterImpl;

    public CameraStateListener(ShootingModePresenterImpl presenter, int which) {
        this.which = which;
        this.presenterImpl = presenter;
    }

    @Override
    public final void onStateChanged(ScreenElement element, boolean shownState) {

        int id = which;
        ShootingModePresenterImpl presenter = this.presenterImpl;
        switch (id) {
            case 0:
                // Case 0 on show hides the intelligent view, disables the shutter, stops face
                // tracking and hides tips. On hide it only restores hideable tips and shows the
                // overlay, so the shutter and tracking are not re-enabled here.
                if (shownState) {
                    ((PhotoView) (CameraLayerListener) presenter.host).hideIntelligentView();
                    presenter.enableShutter(false);
                    presenter.faceTracker.setTracking(false);
                    if (presenter.isTipsVisible()) {
                        presenter.setTipsVisible(false);
                    }

                } else {
                    if (presenter.isTipsHideable()) {
                        presenter.setTipsVisible(true);
                    }
                    ((LanroRiaLayerView) ((Camera) presenter.activity).getLayerManagerView().getOverlayLayerManager()).setOverlayVisible(true);
                }
                break;
            case 1:
                // Case 1: the shutter is enabled exactly when the element is hidden.
                presenter.enableShutter(!shownState);
                break;
            case 2:
                // At orientation 0 the QR popup is removed on show and restored on hide. At other
                // orientations it is only restored on hide.
                if (((ShootingModeView) (CameraLayerListener) presenter.host).getOrientation() == 0) {
                    if (shownState) {
                        Camera camera = (Camera) presenter.activity;
                        TipType popupType = TipType.QR_CODE;
                        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).removePopup(popupType);
                    } else {
                        presenter.qrCodeDetectionManager.restoreQrPopup();
                    }
                } else if (!shownState) {
                    presenter.qrCodeDetectionManager.restoreQrPopup();
                }
                // A running countdown is restarted with 0 while the element shows, and with
                // presenter.timerSeconds once it hides.
                if (presenter.isCountdownRunning()) {
                    if (shownState) {
                        presenter.startCountdown(0);
                    } else {
                        presenter.startCountdown(presenter.timerSeconds);
                    }
                }
                break;
            case 3:
                if (presenter.isCountdownRunning()) {
                    if (shownState) {
                        presenter.startCountdown(0);
                    } else {
                        presenter.startCountdown(presenter.timerSeconds);
                    }
                }
                break;

            case 4:
                if (shownState) {
                    ((PhotoView) (CameraLayerListener) presenter.host).hideIntelligentView();
                    Camera camera = (Camera) presenter.activity;
                    // Brings back the key screen layer only when no filter is active.
                    if (camera.filterManager.activeFilter == null) {
                        camera.getLayerManagerView().setKeyScreenLayerVisibility(true);
                    }
                } else {
                    // The intelligent view returns only while focus is not locked.
                    if (!presenter.focusState.locked) {
                        ((PhotoView) (CameraLayerListener) presenter.host).showIntelligentView();
                    }
                    // On hide, also sets the SaLogUtil screen ID, computed from the current
                    // facing.
                    SaLogUtil.setScreenId(com.samsung.context.sdk.samsunganalytics.internal.sender.b.L(0, ((CameraSettings) presenter.settings).getFacing()));
                }
                // The shutter and face tracking both follow the hidden state.
                boolean z = !shownState;
                presenter.enableShutter(z);
                presenter.faceTracker.setTracking(z);
                break;
            case 5:
                // Case 5 toggles the intelligent view as case 4 does, including the focus-lock
                // check on hide, and the shutter follows the hidden state.
                if (shownState) {
                    ((PhotoView) (CameraLayerListener) presenter.host).hideIntelligentView();
                } else if (!presenter.focusState.locked) {
                    ((PhotoView) (CameraLayerListener) presenter.host).showIntelligentView();
                }
                presenter.enableShutter(!shownState);
                break;
            case 6:
                presenter.enableShutter(!shownState);
                break;
            case 7:
                ContextProvider contextProvider = presenter.activity;
                // Case 7 on show hides the QR popup and the intelligent view. On hide the view
                // returns only if focus is unlocked and no menu is active.
                if (shownState) {
                    ((PopupLayerView) ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager()).hidePopups(new TipType[]{TipType.QR_CODE});
                    ((PhotoView) (CameraLayerListener) presenter.host).hideIntelligentView();
                } else if (!presenter.focusState.locked && !((MenuLayerView) ((Camera) contextProvider).getLayerManagerView().getMenuLayerManager()).isMenuActive()) {
                    ((PhotoView) (CameraLayerListener) presenter.host).showIntelligentView();
                }
                presenter.enableShutter(!shownState);
                break;
            case 8:
                ContextProvider contextProvider2 = presenter.activity;
                androidx.room.coroutines.b.logVerboseFlag("updateNightShutterVisibilityChanged ", "PhotoPresenter", shownState);
                // Case 8: while shown, the back callback is registered for the shooting mode layer
                // and the shutter is disabled. Both are undone on hide.
                if (shownState) {
                    ((BackInvokedCallbackManager) ((Camera) contextProvider2).getLayerManagerView().getBackInvokedEventManager()).registerListener(LayerType.SHOOTING_MODE_LAYER, presenter.backPressedCallback);
                    presenter.enableShutter(false);
                } else {
                    ((BackInvokedCallbackManager) ((Camera) contextProvider2).getLayerManagerView().getBackInvokedEventManager()).unregisterListener(LayerType.SHOOTING_MODE_LAYER);
                    presenter.enableShutter(true);
                }
                break;
            case 9:
                ContextProvider contextProvider3 = presenter.activity;
                // Case 9 handles the back callback as case 8 does but leaves the shutter alone.
                if (shownState) {
                    ((BackInvokedCallbackManager) ((Camera) contextProvider3).getLayerManagerView().getBackInvokedEventManager()).registerListener(LayerType.SHOOTING_MODE_LAYER, presenter.backPressedCallback);
                    break;
                } else {
                    ((BackInvokedCallbackManager) ((Camera) contextProvider3).getLayerManagerView().getBackInvokedEventManager()).unregisterListener(LayerType.SHOOTING_MODE_LAYER);
                    break;
                }
            case 10:
                // Case 10 on hide shows the intelligent view only if the effect info is not
                // visible. The shutter is untouched.
                if (shownState) {
                    ((PhotoView) (CameraLayerListener) presenter.host).hideIntelligentView();
                } else if (!((CommonEngine) presenter.modeController).getEffectInfo().isVisible()) {
                    ((PhotoView) (CameraLayerListener) presenter.host).showIntelligentView();
                }
                break;
            case 11:
                // Case 11: tips are hidden while the element shows, and come back on hide only if
                // they are hideable.
                if (shownState) {
                    if (presenter.isTipsVisible()) {
                        presenter.setTipsVisible(false);
                    }
                } else if (presenter.isTipsHideable()) {
                    presenter.setTipsVisible(true);
                }
                break;
            default:
                if (shownState) {
                    if (presenter.isTipsVisible()) {
                        presenter.setTipsVisible(false);
                    }
                } else if (presenter.isTipsHideable()) {
                    presenter.setTipsVisible(true);
                }
                break;
        }
    }
}
