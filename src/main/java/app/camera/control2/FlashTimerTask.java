/*
 * Applies a flash or timer setting sent as a string, with action 0 selecting flash and any other
 * value selecting the timer. Both branches act only when the engine's capture state is IDLE, and
 * otherwise send an error with an empty message through the host's controller. The flash branch
 * also requires an effective FLASH_RESTRICTION_MODE of 0. The string is mapped to a small integer
 * and written to the host's CameraSettings, under a key chosen by the supported flash type or by
 * camera facing.
 */
package app.camera.control2;

import com.sec.android.app.camera.Camera;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CameraState;
import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class FlashTimerTask implements Runnable {
    public final int action;
    public final CameraControlCallbackStub host;
    /**
     * Must be non-null: the flash branch calls equals on it and the timer branch falls through to
     * hashCode for any value other than "off" or "on".
     */
    public final String value;

    public FlashTimerTask(CameraControlCallbackStub cameraControlCallbackStub, String str, int i) {
        this.action = i;
        this.host = cameraControlCallbackStub;
        this.value = str;
    }

    @Override
    public final void run() {
        int i = this.action;
        String str = this.value;
        CameraControlCallbackStub cameraControlCallbackStub = this.host;
        switch (i) {
            case 0:
                ContextProvider contextProvider = cameraControlCallbackStub.camera;
                CameraSettings cameraSettings = cameraControlCallbackStub.settings;
                // Either a non-idle capture state or any non-zero flash restriction is enough to
                // refuse, with an empty error message.
                if (!((CommonEngine) cameraControlCallbackStub.stateHolder).isCurrentCaptureState(Engine.CaptureState.IDLE) || ((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(SettingKey.FLASH_RESTRICTION_MODE) != 0) {
                    cameraControlCallbackStub.controller.notifyCameraError("");
                } else {
                    Camera camera = (Camera) contextProvider;
                    int facing = ((app.camera.settings2.CameraSettings) cameraSettings).getFacing();
                    // When the current facing's supported flash type is VIDEO_TORCH the mapped
                    // value goes to BACK_TORCH instead of FLASH.
                    boolean isVideoTorch = camera.captureCapability.getSupportedFlashType(facing) == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH;
                    camera.notifyUserInteraction();
                    // "on" -> 2, "auto_off" -> 1, anything else -> 0
                    int flashValue = !str.equals("on") ? !str.equals("auto_off") ? 0 : 1 : 2;
                    if (isVideoTorch) {
                        ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(SettingKey.BACK_TORCH, flashValue);
                    } else {
                        ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(SettingKey.FLASH, flashValue);
                    }
                }
                break;
            default:
                ContextProvider contextProvider2 = cameraControlCallbackStub.camera;
                CameraSettings cameraSettings2 = cameraControlCallbackStub.settings;
                if (((CommonEngine) cameraControlCallbackStub.stateHolder).isCurrentCaptureState(Engine.CaptureState.IDLE)) {
                    Camera camera2 = (Camera) contextProvider2;
                    camera2.notifyUserInteraction();
                    // These literal comparisons are case-sensitive while the next ones ignore
                    // case, so "ON" sets WATCH_TIMER to 1 without writing WATCH_TIMER_SYNC; the
                    // sync value is written through the camera's own cameraSettings2.
                    if ("off".equals(str) || "on".equals(str)) {
                        camera2.cameraSettings2.setSettingValue(SettingKey.WATCH_TIMER_SYNC, 1);
                    }
                    if ("off".equalsIgnoreCase(str)) {
                        ((app.camera.settings2.CameraSettings) cameraSettings2).setSettingValue(SettingKey.WATCH_TIMER, 0);
                    } else if ("on".equalsIgnoreCase(str)) {
                        ((app.camera.settings2.CameraSettings) cameraSettings2).setSettingValue(SettingKey.WATCH_TIMER, 1);
                    } else {
                        // Timer seconds "2", "5", "10" map to 1, 2, 3; anything else to 0
                        int hashCode = str.hashCode();
                        // The hash only narrows the candidates; each match is confirmed with
                        // equals, so a string sharing a hash with "2", "5" or "10" still yields 0,
                        // as does "0" itself (hash 48).
                        int timerValue = hashCode != 48 ? hashCode != 50 ? hashCode != 53 ? (hashCode == 1567 && str.equals("10")) ? 3 : 0 : !str.equals("5") ? 0 : 2 : !str.equals("2") ? 0 : 1 : 0;
                        // Facing 0 writes BACK_TIMER; any other facing writes FRONT_TIMER.
                        if (((app.camera.settings2.CameraSettings) cameraSettings2).getFacing() == 0) {
                            ((app.camera.settings2.CameraSettings) cameraSettings2).setSettingValue(SettingKey.BACK_TIMER, timerValue);
                        } else {
                            ((app.camera.settings2.CameraSettings) cameraSettings2).setSettingValue(SettingKey.FRONT_TIMER, timerValue);
                        }
                    }
                } else {
                    cameraControlCallbackStub.controller.notifyCameraError("");
                }
                break;
        }
    }
}
