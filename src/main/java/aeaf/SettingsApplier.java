package aeaf;

import android.hardware.camera2.CaptureRequest;

import app.camera.control.CameraAction;
import app.camera.maker.PrivateKeyValue;
import app.camera.settings.CameraSettings;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.sec.android.app.camera.Camera;

public final class SettingsApplier {
    public final CommonEngine controller;
    public final CameraSettings settings;

    public SettingsApplier(CommonEngine controller) {
        this.controller = controller;
        // Captures the settings object once. If controller.camera.cameraSettings2 is later
        // replaced, this field still refers to the old object.
        this.settings = ((Camera) controller.getCameraContext()).cameraSettings2;
    }

    /**
     * Sends an APPLY_SETTINGS request that sets the given {@link CaptureRequest.Key} to the value.
     */
    public void applySetting(CaptureRequest.Key request, Object result) {
        // The action writes the key only when its current value differs.
        controller.sendRequest(CameraAction.APPLY_SETTINGS, new ApplySettingAction(request, result));
    }

    /**
     * Sends a SET_PRIVATE_SETTING request for the given maker private key and value.
     */
    public void applyPrivateSetting(MakerPrivateKey makerKey, Object value) {
        controller.sendRequest(CameraAction.SET_PRIVATE_SETTING, new PrivateKeyValue(makerKey, value));
    }
}
