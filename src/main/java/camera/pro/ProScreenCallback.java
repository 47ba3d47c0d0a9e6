/*
 * Connects ProViewCallback screen events to a ProVideoPresenter and its view. Resume hides the
 * settings menu and the indicator. A display state change reaches the settings manager and the
 * focus controller. A popup reset dismisses panels, toasts and the video size menu, and a restore
 * request can restore the exposure view. onDefault does nothing.
 */
package camera.pro;

import app.camera.settings.MenuItemType;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import app.camera.settings.TipType;
import app.recording4.LifecycleListener;

import com.sec.android.app.camera.Camera;

public final class ProScreenCallback implements ProViewCallback {
    public final ProVideoPresenter presenter;

    public ProScreenCallback(ProVideoPresenter proVideoPresenter) {
        this.presenter = proVideoPresenter;
    }

    @Override // camera.pro.ProViewCallback
    public void onResume() {
        ProVideoPresenter proVideoPresenter = this.presenter;
        proVideoPresenter.settingsManager.setMenuVisible(false);
        ((ProVideoView) ((ImageStyle) proVideoPresenter.host)).updateDisplayPlus();
        ((ProVideoView) ((ImageStyle) proVideoPresenter.host)).hideIndicatorView();
    }

    @Override // camera.pro.ProViewCallback
    public void onDefault(int i) {
    }

    @Override // camera.pro.ProViewCallback
    public void onDisplayStateChanged(boolean z) {
        ProVideoPresenter proVideoPresenter = this.presenter;
        LifecycleListener lifecycleListener = proVideoPresenter.host;
        Camera camera = (Camera) proVideoPresenter.activity;
        // Ignored while the key screen layer is showing or the activity is inactive.
        if (camera.getLayerManagerView().getKeyScreenLayerManager().isShowing() || !camera.isActive()) {
            return;
        }
        ProVideoView proVideoView = (ProVideoView) ((ImageStyle) lifecycleListener);
        proVideoView.getClass();
        proVideoPresenter.settingsManager.setDisplayState(z);
        proVideoPresenter.focusController.setDisplayState(z);
        // A true state hides the indicator view at once, and a false state fades it back in.
        if (z) {
            proVideoView.hideIndicatorView();
        } else {
            proVideoView.fadeInIndicator();
        }
    }

    @Override // camera.pro.ProViewCallback
    public void onPopupReset(int i) {
        ProVideoPresenter proVideoPresenter = this.presenter;
        ((ProVideoView) ((ImageStyle) proVideoPresenter.host)).hideAudioInputPanel();
        ((Camera) proVideoPresenter.activity).getLayerManagerView().getPopupLayerManager().hidePopups(new TipType[]{TipType.PRO_LOCK_TOAST, TipType.PRO_UNLOCK_TOAST, TipType.PRO_TOUCH_LOCK_TOAST});
        ((Camera) proVideoPresenter.activity).getLayerManagerView().getPopupLayerManager().hidePopups((TipType[]) PopupLayerManager.restrictionIndicators.toArray(new TipType[0]));
        // Quick setting toasts are hidden only when quickSettingState is nonzero. The lock toasts
        // and restriction indicators are hidden on every call.
        if (proVideoPresenter.quickSettingState != 0) {
            ((Camera) proVideoPresenter.activity).getLayerManagerView().getPopupLayerManager().hidePopups((TipType[]) PopupLayerManager.quickSettingToasts.toArray(new TipType[0]));
        }
        ((Camera) proVideoPresenter.activity).getLayerManagerView().getMenuLayerManager().hideMenu(proVideoPresenter.settings.getFacing() == 0 ? MenuItemType.BACK_PRO_VIDEO_SIZE : MenuItemType.FRONT_PRO_VIDEO_SIZE);
        proVideoPresenter.videoSizeMenuShown = false;
        ((Camera) proVideoPresenter.activity).uiState.menuShown = false;
        // The focus controller is reset with true only when the reason is 3.
        proVideoPresenter.focusController.reset(i == 3);
    }

    @Override // camera.pro.ProViewCallback
    public void onRestoreRequested(int i) {
        // Only request 3 restores the exposure view state. Any other value has no effect.
        if (i == 3) {
            this.presenter.exposureController.getView().restoreState();
        } else {
            this.presenter.exposureController.getClass();
        }
    }
}
