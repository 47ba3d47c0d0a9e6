/*
 * Decides when an automatic front camera resolution change may be requested, using region changes
 * and then settings changes. start registers the manager as a settings listener for
 * FRONT_CAMERA_RESOLUTION and adds it once to the activity state holder's listener list. stop
 * removes both, resets autoChangeState to IDLE and drops queued handler messages. onRegionChanged
 * arms the state, and while it is armed onSettingsChanged posts message 1 to the
 * CameraEventHandler.
 */
package app.camera.scene;

import android.os.Handler;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.filter.CameraEventHandler;

import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera.settings.SettingsChangeListener;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;


import app.camera2.DeviceUtils;

public final class FrontCameraResolutionManager
        implements RegionListener, SettingsChangeListener {
    public final ContextProvider camera;
    public final CameraSettings settings;
    /**
     * Message 1 is the only message sent here, and stop clears everything queued on this handler.
     */
    public final CameraEventHandler handler = new CameraEventHandler(this);
    /**
     * Written only by onRegionChanged and stop; onSettingsChanged does nothing unless the value is
     * AUTO_CHANGE_AVAILABLE.
     */
    public AutoChangeState autoChangeState = AutoChangeState.IDLE;

    public FrontCameraResolutionManager(ContextProvider callbacks) {
        this.camera = callbacks;
        // The provider must be a Camera, or the constructor throws ClassCastException.
        this.settings = ((Camera) this.camera).cameraSettings2;
    }

    public final void start() {
        SettingKey key = SettingKey.FRONT_CAMERA_RESOLUTION;
        CameraSettings settings = (CameraSettings) this.settings;
        settings.addSettingListener(key, this);

        CopyOnWriteArrayList list = ((Camera) this.camera).activityStateHolder.listeners;
        // The contains check keeps repeated start calls from adding this manager twice.
        if (!list.contains(this)) {
            list.add(this);
        }
    }

    @Override
    public final void onSettingsChanged(Map settings, boolean initial) {
        if (this.autoChangeState != AutoChangeState.AUTO_CHANGE_AVAILABLE) {
            return;
        }

        CameraSettings cameraSettings2 = (CameraSettings) this.settings;
        SettingKey key = SettingKey.SENSOR_CROP;
        // A zero SENSOR_CROP value stops the request, and so does a change map with fewer than two
        // entries, such as a single changed setting.
        if (cameraSettings2.getEffectiveValue(key) == 0
                || settings.size() < 2) {
            return;
        }

        Handler eventHandler = this.handler;
        // While message 1 is still queued, further qualifying changes add nothing, so a burst of
        // changes yields one message.
        if (!eventHandler.hasMessages(1)) {
            eventHandler.sendEmptyMessage(1);
        }
    }

    public final void stop() {
        this.autoChangeState = AutoChangeState.IDLE;
        SettingKey key = SettingKey.FRONT_CAMERA_RESOLUTION;
        CameraSettings settings = (CameraSettings) this.settings;
        settings.removeSettingListener(key, this);

        ((Camera) this.camera).activityStateHolder.listeners.remove(this);

        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onRegionChanged(int previous, int current, SettingKey regionKey) {
        if (regionKey != SettingKey.FRONT_CAMERA_RESOLUTION) {
            return;
        }

        // Arming needs all three conditions: a switchable mode, a CAMERA_RESOLUTION value that
        // DeviceUtils does not call high resolution, and SMART_SELFIE_ANGLE equal to 1. If any one
        // fails, the state falls through to IDLE.
        if (((Camera) this.camera).isModeSwitchable()) {
            SettingKey key = SettingKey.CAMERA_RESOLUTION;
            CameraSettings cameraSettings2 = (CameraSettings) this.settings;
            if (!DeviceUtils.isHighResolution(cameraSettings2.getEffectiveValue(key))
                    && cameraSettings2.getEffectiveValue(SettingKey.SMART_SELFIE_ANGLE) == 1) {
                this.autoChangeState = AutoChangeState.AUTO_CHANGE_AVAILABLE;
                return;
            }
        }

        this.autoChangeState = AutoChangeState.IDLE;
    }
}
