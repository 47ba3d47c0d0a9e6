/*
 * Translates raw key codes into the camera's action keys and keeps the listeners for layer key
 * events. Minus, plus, enter and game-pad keys collapse onto zoom, shutter or record codes. The
 * choice between shutter and record comes from whether the capture capability is in recording
 * mode. The runnables that post zoom and volume-key work reach the camera and settings handler
 * through this manager.
 */
package app.camera.touch;

import android.util.Log;
import android.view.KeyEvent;

import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.ArrayList;

import app.camera.control.CameraSession;

import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;

import app.camera2.CameraSettingsManager;

public final class LayerKeyEventManager {
    public boolean keyHandled;
    public final ContextProvider camera;
    public final CameraSession layerManager;
    public final CameraSettingsManager keyHandler;
    public final ArrayList<LayerKeyEventListener> keyEventListeners;

    public LayerKeyEventManager(ContextProvider camera, CameraSession layerManager,
                                CameraSettingsManager keyHandler) {
        ArrayList<LayerKeyEventListener> keyEventListeners = new ArrayList<>();
        this.camera = camera;
        this.layerManager = layerManager;
        this.keyHandler = keyHandler;
        this.keyEventListeners = keyEventListeners;
    }

    /**
     * For example KEYCODE_MINUS becomes KEYCODE_ZOOM_OUT, and ENTER becomes KEYCODE_CAMERA in
     * photo mode but KEYCODE_MEDIA_RECORD in recording mode; unmatched codes come back unchanged.
     */
    public final int mapKeyCode(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_MINUS || keyCode == KeyEvent.KEYCODE_NUMPAD_SUBTRACT) {
            return KeyEvent.KEYCODE_ZOOM_OUT;
        }
        if (keyCode == KeyEvent.KEYCODE_EQUALS || keyCode == KeyEvent.KEYCODE_NUMPAD_ADD) {
            return KeyEvent.KEYCODE_ZOOM_IN;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            // Record key in video mode, camera key otherwise
            if (!((Camera) this.camera).captureCapability.isRecordingMode()) {
                return KeyEvent.KEYCODE_CAMERA;
            }
            return KeyEvent.KEYCODE_MEDIA_RECORD;
        }
        // Key code 1015 acts as the camera key only where the active key is supported
        if (keyCode == 1015) {
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_ACTIVE_KEY)) {
                return KeyEvent.KEYCODE_CAMERA;
            }
            return keyCode;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Z) {
            // While a quick-take recording runs, BUTTON_Z passes through unmapped instead of
            // becoming a shutter or record key.
            if (this.isQuickTakeRecording()) {
                return keyCode;
            }
            if (((Camera) this.camera).captureCapability.isRecordingMode()) {
                return KeyEvent.KEYCODE_MEDIA_RECORD;
            }
            return KeyEvent.KEYCODE_CAMERA;
        }
        return keyCode;
    }

    /**
     * True only while recording or switching, and then only when the video setting is not
     * overridden or the quick-take status setting is non-zero.
     */
    public final boolean isQuickTakeRecording() {
        Camera inst = (Camera) this.camera;
        int quickTakeRecordingStatus = inst.cameraSettings2.getSettingValue(SettingKey.QUICK_TAKE_RECORDING_STATUS);
        return inst.isRecordingOrSwitching()
                && (!inst.cameraSettings2.isVideoSettingOverridden() || quickTakeRecordingStatus != 0);
    }

    /**
     * Null is logged and ignored; duplicates are kept, because the list never checks membership.
     */
    public final void registerKeyEventListener(LayerKeyEventListener listener) {
        if (listener == null) {
            Log.e("LayerKeyEventManager", "registerKeyEventListener parameter is null.");
            return;
        }
        this.keyEventListeners.add(listener);
    }
}
