package androidx.window.area;

import app.camera.accessory.AccessoryKeyHandler;
import app.timer.BleAccessoryManager;
import app.timer.BleCallbackHandler;
import app.camera.events.DvfsHelper;
import app.camera.settings.CameraFeatureType;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera.settings.ZoomController;
import storage.CameraSettingsImpl;
import camera.zoom.ShootingModeZoomController;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;

/**
 * Several posted actions share this one Runnable: mode selects the branch in run(), target is the
 * object that branch acts on, and the two ints are its arguments.
 */
public final class CameraActionTask implements Runnable {
    public final int mode;
    public final int firstArg;
    public final int secondArg;
    public final Object target;

    /**
     * This constructor always selects mode 0, the rear display presentation consumer.
     */
    public CameraActionTask(int firstArg, int secondArg, WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer consumer) {
        this.mode = 0;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.target = consumer;
    }

    @Override
    public final void run() {
        // Any mode other than 0 to 4 falls to the default branch, which treats target as an
        // AudioControlPanelView.
        switch (this.mode) {
            case 0:
                WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer.a(this.firstArg, this.secondArg, (WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer) this.target);
                return;
            case 1:
                DvfsHelper.acquireHint((DvfsHelper) this.target, this.firstArg, this.secondArg);
                return;
            case 2:
                AccessoryKeyHandler accessoryKeyHandler = (AccessoryKeyHandler) this.target;
                int value = this.firstArg;
                int lensIndex = this.secondArg;
                ZoomController zoomManager = ((Camera) accessoryKeyHandler.context).getLayerManager().getKeyScreenLayerManager().getZoomManager();
                // The lens index is applied only when the zoom manager reports value as not
                // supported; otherwise nothing changes.
                if (!zoomManager.isSupported(value)) {
                    zoomManager.setLensIndex(lensIndex);
                    return;
                }
                return;
            case 3:
                BleCallbackHandler bleCallbackHandler = (BleCallbackHandler) this.target;
                int state = this.firstArg;
                int zoomHint = this.secondArg;
                BleAccessoryManager bleAccessoryManager = bleCallbackHandler.manager;
                // pendingState is overwritten right after this comparison, so repeating the same
                // state leaves zoom and popups untouched.
                boolean sameState = state == bleAccessoryManager.pendingState;
                bleAccessoryManager.pendingState = state;
                ((CameraSettingsImpl) bleAccessoryManager.cameraSettings).getEffectiveValue(SettingKey.SMOOTH_ZOOM_CONTROL);
                bleAccessoryManager.bleConnection.refreshState();
                bleAccessoryManager.bleConnection.getClass();
                if (!sameState) {
                    CameraFeatureType zoomCategory = bleAccessoryManager.camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().getZoomCategory();
                    // Zoom categories other than LEVEL and LENS_AND_LEVEL get a not-supported
                    // popup instead of a zoom hint.
                    if (zoomCategory != CameraFeatureType.LEVEL && zoomCategory != CameraFeatureType.LENS_AND_LEVEL) {
                        bleAccessoryManager.bleConnection.refreshState();
                        bleAccessoryManager.bleConnection.getClass();
                        if (!sameState) {
                            ((PopupLayerView) bleAccessoryManager.camera.getLayerManager().getPopupLayerManager()).showPopupWithResId(R.string.not_supported_zoom_toast_popup, TipType.ZOOM_RESTRICTION);
                            return;
                        }
                        return;
                    }
                    // transitioning stays true only while setZoomHint runs; the finally block
                    // clears it even if that call throws.
                    bleAccessoryManager.transitioning = true;
                    try {
                        bleAccessoryManager.camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().setZoomHint(zoomHint);
                        return;
                    } finally {
                        bleAccessoryManager.transitioning = false;
                    }
                }
                return;
            case 4:
                ShootingModeZoomController shootingModeZoomController = (ShootingModeZoomController) this.target;
                int expectedLensType = this.firstArg;
                int newLensType = this.secondArg;
                // The lens type changes only if the setting still equals expectedLensType and the
                // camera is neither recording nor switching, so an outdated task does nothing.
                if (((CameraSettingsImpl) shootingModeZoomController.settings).getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE) != expectedLensType || ((Camera) shootingModeZoomController.camera).isRecordingOrSwitching()) {
                    return;
                }
                ((CameraSettingsImpl) shootingModeZoomController.settings).setSettingValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE, newLensType);
                return;
            default:
                AudioControlPanelView audioControlPanelView = (AudioControlPanelView) this.target;
                audioControlPanelView.sliderType = this.firstArg;
                audioControlPanelView.showSlider(this.firstArg, this.secondArg);
                return;
        }
    }

    /**
     * The target must be the type that mode's branch casts to, or run() throws ClassCastException.
     */
    public CameraActionTask(Object target, int firstArg, int secondArg, int mode) {
        this.mode = mode;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
