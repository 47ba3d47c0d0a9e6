/*
 * Tracks the current shooting mode and builds the camera state snapshot reported through the
 * Sbixby state handler. start registers the paired WelnetixStateCallback with that handler and
 * registers this agent as a shooting-mode listener. onValueChanged keeps mode current. When the
 * handler asks for app state, the callback calls buildAppContext, which combines mode, the
 * activity, the settings and the session into one JSON map. stop undoes both registrations.
 */
package app.action2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import json.JsonList;
import json.JsonMap;

import app.camera.settings.SettingKey;
import com.sec.android.app.camera.Camera;
import app.camera.control.CameraSession;
import app.camera.settings.CameraInfo;
import app.camera.settings.ContextProvider;
import app.camera.settings.ValueChangeListener;
import app.camera.settings2.CameraSettings;
import app.camera2.ShootingModeUtil;
import app.lanlara.OverlayResultConsumer;

import com.samsung.android.sdk.bixby2.Sbixby;

import java.util.Optional;

public final class WelnetixAgent implements ValueChangeListener {
    public final ContextProvider activity;
    public final WelnetixStateCallback callback = new WelnetixStateCallback(this);
    public final Context context;
    public final CameraInfo listener;
    /**
     * The last mode id from onValueChanged; it stays 0 until the first change arrives.
     */
    public int mode;
    public final CameraSession settings;

    public WelnetixAgent(Context context, ContextProvider contextProvider, CameraSession cameraSession, CameraInfo cameraInfo) {
        this.context = context;
        this.activity = contextProvider;
        this.settings = cameraSession;
        this.listener = cameraInfo;
    }

    public static JsonList buildAppContext(WelnetixAgent welnetixAgent) {
        Context context = welnetixAgent.context;
        JsonList values = new JsonList();
        JsonMap info = new JsonMap();
        // With no activity this is false and the lambda below adds no availability keys. The map
        // then holds only isCameraActivity, mode, any session entries and Ver.
        info.addBoolean("isCameraActivity", welnetixAgent.activity != null);
        info.addString("mode", ShootingModeUtil.getModeNameById(welnetixAgent.mode).replace(" ", "_"));
        Optional.ofNullable(welnetixAgent.activity).ifPresent(obj -> {
            JsonMap resultBuilder = info;
            ContextProvider contextProvider2 = (ContextProvider) obj;
            // Assumes listener is a CameraSettings and activity is a Camera; any other
            // implementation throws ClassCastException here.
            CameraSettings cameraSettings3 = (CameraSettings) welnetixAgent.listener;
            // Flash counts as usable only when the effective FLASH_RESTRICTION_MODE is 0.
            resultBuilder.addBoolean("isUsingFlashAvailable", cameraSettings3.getEffectiveValue(SettingKey.FLASH_RESTRICTION_MODE) == 0);
            Camera camera6 = (Camera) contextProvider2;
            resultBuilder.addBoolean("isRecordingAvailable", camera6.isRecordingAvailable(false));
            resultBuilder.addBoolean("isCaptureAvailable", camera6.isCaptureAvailable());
            // Mode changes are reported possible only when neither isKnoxMode nor isAttached is
            // true.
            resultBuilder.addBoolean("isChangeShootingModeAvailable", !cameraSettings3.isKnoxMode() && !cameraSettings3.isAttached());
            resultBuilder.addBoolean("isLaunchSettingAvailable", !cameraSettings3.settingsStore.isResizable());
            resultBuilder.addBoolean("isFrontCamera", cameraSettings3.getFacing() == 1);
            resultBuilder.addBoolean("isRecording", camera6.isRecordingOrSwitching());
            // Spaces in the mode name become underscores, as for mode above; for example, "A B"
            // becomes "A_B".
            resultBuilder.addString("oppositeMode", ShootingModeUtil.getModeNameById(cameraSettings3.getShootingModeForFacing()).replace(" ", "_"));
        });
        // Session entries go into the same map through OverlayResultConsumer kind 1, and only when
        // settings is non-null.
        Optional.ofNullable(welnetixAgent.settings).ifPresent(new OverlayResultConsumer(info, 1));
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageManager.PackageInfoFlags flags = PackageManager.PackageInfoFlags.of(0L);
            // A null versionName gives "", and otherwise dots become underscores. A
            // NameNotFoundException leaves Ver out, but the rest of the map is still returned.
            info.addString("Ver", (String) Optional.ofNullable(packageManager.getPackageInfo(context.getPackageName(), flags).versionName).map(new ValueMapper(2)).orElse(""));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("WelnetixAgentCallback", "Unable to get the camera version");
        }
        // The result is a list holding this single map.
        values.add(info);
        return values;
    }

    public void start() {
        Log.i("WelnetixAgentCallback", "start");
        Sbixby.getStateHandler().updateStateChange(this.callback);
        ((CameraSettings) this.listener).addShootingModeListener(this);
    }

    public void stop() {
        Log.i("WelnetixAgentCallback", "stop");
        // The Welnetix state handler is cleared before the agent stops listening for shooting
        // mode changes.
        Sbixby.getStateHandler().updateStateChange(null);
        ((CameraSettings) this.listener).removeShootingModeListener(this);
    }

    @Override // app.camera.settings.ValueChangeListener
    public void onValueChanged(int modeId, int value, boolean flag) {
        this.mode = modeId;
    }
}
