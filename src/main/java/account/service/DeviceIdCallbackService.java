/*
 * Manages a connection to an external device ID service. isBindRequired decides whether a bind is
 * needed. bind stores the install callback holder and starts the bind, and unbind drops the
 * listener and releases the connection. The deviceId value is static, so every instance shares it
 * and callers read it through getDeviceId.
 */
package account.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.binding.AttachController;

import app.camera.device.InstallCallbackHolder;

import app.ipc.BinderInterface;

import app.service.ServiceConnectionAdapter;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

public final class DeviceIdCallbackService extends AttachController {
    public static String deviceId;
    public BinderInterface deviceIdClient;
    public final ServiceConnectionAdapter connection = new ServiceConnectionAdapter(this, 1);
    private boolean isBound;

    public DeviceIdCallbackService(Context context) {
        super(context);
    }

    public static String getDeviceId() {
        return deviceId;
    }

    @Override
    public final void bind(InstallCallbackHolder installCallbackHolder) {
        Log.i("DeviceIdCallbackService", "bind");
        this.eventListener = installCallbackHolder;
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        ((Context) this.binding).bindService(intent, this.connection, 1);
        // The bindService call above uses flag 1, which is Context.BIND_AUTO_CREATE; isBound
        // records that the connection was handed over, and unbind checks it.
        this.isBound = true;
    }

    @Override
    public final String getTag() {
        return "DeviceIdCallbackService";
    }

    @Override
    public final boolean isBindRequired(Context context) {
        // True only when the IS_COUNTRY_CHINA feature is on and no device ID is stored yet; once
        // deviceId holds a value, later checks skip the bind.
        return FeatureChecker.getBoolean(CameraFeature.IS_COUNTRY_CHINA) && deviceId == null;
    }

    @Override
    public final void unbind() {
        Log.i("DeviceIdCallbackService", "unbind");
        this.eventListener = null;
        // Unbinds only when a bind was requested, since unbindService on a connection that is not
        // registered throws.
        if (this.isBound) {
            ((Context) this.binding).unbindService(this.connection);
            this.isBound = false;
        }
        // Cleared along with the listener, so nothing keeps using the client interface after the
        // connection is released.
        this.deviceIdClient = null;
    }
}
