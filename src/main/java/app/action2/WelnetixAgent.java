package app.action2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import json.JsonList;
import json.JsonMap;

import app.camera.callback.CallbackDispatcher;
import app.camera.control.CameraSession;
import app.camera.settings.CameraInfo;
import app.camera.settings.ContextProvider;
import app.camera.settings.ValueChangeListener;
import app.camera.settings2.CameraSettings;
import app.camera2.ShootingModeUtil;
import app.lanlara.OverlayResultConsumer;

import com.samsung.android.sdk.bixby2.Sbixby;

import java.util.Optional;

/**
 * Tracks the current shooting mode so the assistant app state can report it.
 */
public final class WelnetixAgent implements ValueChangeListener {
    public final ContextProvider activity;
    public final WelnetixStateCallback callback = new WelnetixStateCallback(this);
    public final Context context;
    public final CameraInfo listener;
    public int mode;
    public final CameraSession settings;

    public WelnetixAgent(Context context, ContextProvider contextProvider, CameraSession cameraSession, CameraInfo cameraInfo) {
        this.context = context;
        this.activity = contextProvider;
        this.settings = cameraSession;
        this.listener = cameraInfo;
    }

    /**
     * Returns a one-element list holding the camera state for the assistant.
     */
    public static JsonList buildAppContext(WelnetixAgent welnetixAgent) {
        Context context = welnetixAgent.context;
        JsonList values = new JsonList();
        JsonMap info = new JsonMap();
        // True only when a context provider was supplied.
        info.addBoolean("isCameraActivity", welnetixAgent.activity != null);
        // Spaces become underscores, so "Pro video" becomes "Pro_video".
        info.addString("mode", ShootingModeUtil.getModeNameById(welnetixAgent.mode).replace(" ", "_"));
        Optional.ofNullable(welnetixAgent.activity).ifPresent(new CallbackDispatcher(27, welnetixAgent, info));
        Optional.ofNullable(welnetixAgent.settings).ifPresent(new OverlayResultConsumer(info, 1));
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageManager.PackageInfoFlags flags = PackageManager.PackageInfoFlags.of(0L);
            // Dots become underscores, and a null versionName gives "". If the package is not
            // found, the "Ver" key is left out.
            info.addString("Ver", (String) Optional.ofNullable(packageManager.getPackageInfo(context.getPackageName(), flags).versionName).map(new ValueMapper(2)).orElse(""));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("WelnetixAgentCallback", "Unable to get the camera version");
        }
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
