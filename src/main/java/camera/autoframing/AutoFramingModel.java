/*
 * Links the engine's shutter events to auto-framing capture results. Each shutter press reads the
 * VIDEO_AUTO_FRAMING setting and, through updateAutoFramingInfo, either sets the engine's
 * auto-framing listener as the callback for AUTO_FRAMING_INFO results or passes null for that key.
 * The presenter registers this model with the engine in start(), removes it in stop(), and sets or
 * clears the presenter field around those calls.
 */
package camera.autoframing;

import app.camera.settings2.CameraSettings;
import android.graphics.Rect;

import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;


import app.camera.callback.AutoFramingListener;

import app.camera.control.AutoFramingTarget;
import app.camera.control.CameraSession;
import app.camera.control.ShutterListener;

import app.camera.modes.CaptureResultKey;

import app.recording2.RecordingManager;

import com.sec.android.app.camera.engine.CommonEngine;

import com.sec.android.app.camera.Camera;

public final class AutoFramingModel implements AutoFramingTarget, ShutterListener {
    public final CameraSession host;
    public AutoFramingPresenter presenter;
    public Rect trackingRect = null;
    public final CameraSettings settings;
    public final RecordingManager meteringProvider;

    public AutoFramingModel(ContextProvider contextProvider, CameraSession engine) {
        // The constructor casts: contextProvider must be a Camera and engine a CommonEngine, or
        // construction throws ClassCastException.
        this.settings = ((Camera) contextProvider).cameraSettings2;
        this.host = engine;
        this.meteringProvider = ((CommonEngine) this.host).recordingManager;
    }

    @Override
    public void onShutterPressed() {
        // Each press re-reads the setting, so the callback follows the current value rather than
        // the value seen at start.
        updateAutoFramingInfo(((CameraSettings) settings).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1);
    }

    @Override
    public void onShutterReleased() {
    }

    public void updateAutoFramingInfo(boolean show) {
        AutoFramingListener autoFramingListener = ((CommonEngine) host).cameraStateManager.autoFramingListener;
        // The show flag chooses between the engine's listener and null as the AUTO_FRAMING_INFO
        // callback.
        autoFramingListener.captureCallbacks.setCallback(CaptureResultKey.AUTO_FRAMING_INFO, show ? autoFramingListener : null);
    }

}
