/*
 * Tracks a burst or GIF capture started from the shutter swipe and keeps the camera UI in step
 * with it. registerListener attaches this object to the burst controller or the GIF controller,
 * chosen by SWIPE_SHUTTER_BUTTON_TO (1 for burst, 2 for GIF). That controller then calls
 * onBurstCaptureStarted, onCapturingCountChanged and onBurstCaptureCompleted. The start and
 * complete callbacks flip the capturing flag and the presenter's burst-running flag together, and
 * isBurstRunning reports capturing or recording.
 */
package app.camera.assist;

import android.util.Log;
import android.widget.Toast;

import app.camera.control.CameraSession;
import app.camera.control.CaptureStateListener;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraInfo;
import app.camera.settings.ContextProvider;
import app.camera.settings.InputEventType;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.capture.AgifCaptureController;
import app.capture.BurstCaptureController;
import com.sec.android.app.camera.engine.CommonEngine;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

public final class BurstShotManager implements CaptureStateListener {

    /**
     * Cast to CommonEngine to reach the capture controllers that this object registers with.
     */
    public final CameraSession layerHost;
    public final ContextProvider activity;
    public final CameraInfo state;
    public final ShootingModePresenterImpl presenter;
    public Toast storageToast;
    public Toast burstToast;

    /**
     * Set only by the capture started and completed callbacks. It is combined with recording in
     * isBurstRunning.
     */
    public boolean capturing = false;
    public boolean recording = false;
    /**
     * Compared with VIEW_CLICK when capture starts, to decide whether the key screen indicator is
     * shown.
     */
    public InputEventType captureType;

    public BurstShotManager(ContextProvider activity, CameraSession layerHost, ShootingModePresenterImpl presenter) {
        this.activity = activity;
        this.layerHost = layerHost;
        // Requires the ContextProvider to be a Camera, or a ClassCastException is thrown.
        this.state = ((Camera) activity).cameraSettings2;
        this.presenter = presenter;
    }

    /**
     * Removal picks the controller from the setting's current value, so it only undoes a
     * registration made under the same value. Any value other than 1 or 2 adds and removes
     * nothing.
     */
    public final void registerListener(boolean isRegister) {
        if (isRegister) {
            if (((CameraSettings) state).getEffectiveValue(SettingKey.SWIPE_SHUTTER_BUTTON_TO) == 1) {
                BurstCaptureController burstController = ((CommonEngine) layerHost).captureControllers.burstController;
                // Adds under the list's own lock, so the add does not overlap other code that
                // holds the same lock.
                synchronized (burstController.listeners) {
                    burstController.listeners.add(this);
                }
            } else if (((CameraSettings) state).getEffectiveValue(SettingKey.SWIPE_SHUTTER_BUTTON_TO) == 2) {
                AgifCaptureController agifController = ((CommonEngine) layerHost).captureControllers.agifController;
                synchronized (agifController.listeners) {
                    agifController.listeners.add(this);
                }
            }
        } else {
            if (((CameraSettings) state).getEffectiveValue(SettingKey.SWIPE_SHUTTER_BUTTON_TO) == 1) {
                BurstCaptureController burstController = ((CommonEngine) layerHost).captureControllers.burstController;
                synchronized (burstController.listeners) {
                    burstController.listeners.remove(this);
                }
            } else if (((CameraSettings) state).getEffectiveValue(SettingKey.SWIPE_SHUTTER_BUTTON_TO) == 2) {
                AgifCaptureController agifController = ((CommonEngine) layerHost).captureControllers.agifController;
                synchronized (agifController.listeners) {
                    agifController.listeners.remove(this);
                }
            }
        }
    }

    @Override
    public final void onCapturingCountChanged(int count) {
        Camera cameraActivity = ((Camera) activity);
        cameraActivity.getLayerManagerView().getKeyScreenLayerManager().setCapturingCount(count);
    }

    @Override
    public final void onBurstCaptureCompleted() {
        Camera cameraActivity = ((Camera) activity);

        Log.d("BurstShotManager", "onBurstCaptureCompleted");
        capturing = false;
        // Resets the key screen: it closes it, zeroes the shown count and clears the selection
        // with -1.
        cameraActivity.getLayerManagerView().getKeyScreenLayerManager().close();
        cameraActivity.getLayerManagerView().getKeyScreenLayerManager().setCapturingCount(0);
        cameraActivity.getLayerManagerView().getKeyScreenLayerManager().selectItem(-1);
        CameraSettings cameraState = (CameraSettings) state;
        // Storage value 1: pictures go to the device storage
        if (cameraState.getEffectiveValue(SettingKey.STORAGE) == 1) {
            // The low-performance continuous-shot message takes precedence over the GIF and burst
            // messages.
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOW_PERFORMANCE_CONTINUOUS_SHOT)) {
                Toast.makeText(cameraActivity, R.string.continuous_shot_will_saved_internal_storage, Toast.LENGTH_SHORT).show();
            } else if (cameraState.getEffectiveValue(SettingKey.SWIPE_SHUTTER_BUTTON_TO) == 2) {
                Toast.makeText(cameraActivity, R.string.save_gif_in_device_storage_message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(cameraActivity, R.string.save_burst_in_device_storage_message, Toast.LENGTH_SHORT).show();
            }
        }
        // Cleared only after the UI reset and the toast, mirroring the set at the end of
        // onBurstCaptureStarted.
        presenter.setBurstRunning(false);
    }

    public final boolean isBurstRunning() {
        // True while either a capture or a recording is in progress.
        return capturing || recording;
    }

    @Override
    public final void onBurstCaptureStarted() {
        Camera cameraActivity = ((Camera) activity);

        Log.d("BurstShotManager", "onBurstCaptureStarted");
        capturing = true;
        // Hides the key screen with animation before it is repositioned.
        cameraActivity.getLayerManagerView().getKeyScreenLayerManager().setVisibilityAnimated(false, true);
        cameraActivity.getLayerManagerView().getKeyScreenLayerManager().setPosition(-6);
        if (((CameraSettings) state).getEffectiveValue(SettingKey.SWIPE_SHUTTER_BUTTON_TO) == 2) {
            com.samsung.android.sdk.scs.ai.core.a_2.s(cameraActivity, 4);
        }
        ((MenuLayerView) cameraActivity.getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
        ((PopupLayerView) cameraActivity.getLayerManagerView().getPopupLayerManager()).hideAllPopups();
        // The indicator shows unless the capture came from a view click. A null captureType
        // therefore shows it.
        cameraActivity.getLayerManagerView().getKeyScreenLayerManager().setIndicatorVisible(captureType != InputEventType.VIEW_CLICK);
        presenter.setBurstRunning(true);
    }

}
