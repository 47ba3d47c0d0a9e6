/*
 * Tracks the scene light condition reported by the camera core and passes it on as a dense index
 * to CountListener listeners. A new light reading is logged with a readable label, stored in
 * lightCondition, and dispatched. A region change to a flash or torch key with value 1
 * re-dispatches the stored value. The shared field lightCondition links the two paths:
 * notifyCountListener always reads the last stored value, never the argument of the callback that
 * triggered it.
 */
package app.camera.callback;

import android.util.Log;

import app.camera.control.CountListener;
import app.camera.maker.MakerHolder;
import app.camera.settings.CameraSettings;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.LightConditionCallback;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class LightConditionListener extends ListenerBase implements LightConditionCallback, RegionListener {
    public int sequence;
    public final CameraSettings conditionSource;
    /**
     * Starts at 0, so before the first reading a notification reports index 0, the same as a HIGH
     * reading.
     */
    public int lightCondition;

    public LightConditionListener(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
        // The settings object is taken from the camera context once, at construction time.
        this.conditionSource = ((Camera) ((CommonEngine) this.context).getCameraContext()).cameraSettings2;
    }

    @Override
    public final boolean supportsRegistration() {
        return true;
    }

    /**
     * The sequence number is ignored; only the key and its new value decide whether to notify.
     */
    @Override
    public final void onRegionChanged(int sequenceNumber, int setting, SettingKey settingKey) {
        switch (settingKey) {
            case BACK_FLASH:
            case FRONT_FLASH:
                if (setting == 1) {
                    // No new reading arrives here, so this re-sends the last stored condition
                    // after the flash setting changes.
                    dispatch(this::notifyCountListener);
                }
                break;
            case BACK_TORCH:
                if (setting == 1) {
                    // The torch behaves like the flash keys: value 1 triggers a re-send, and any
                    // other value does nothing.
                    dispatch(this::notifyCountListener);
                    return;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onLightCondition(Long l, Integer num, CamDevice camDevice) {
        // A null reading is dropped before logging, so lightCondition keeps its previous value.
        if (num == null) return;
        StringBuilder append = new StringBuilder("onLightConditionChanged : lightCondition=").append(
                switch (num) {
                    case 0 -> "HIGH(" + num + ")";
                    case 16 -> "LOW(" + num + ")";
                    case 32 -> "FLASH(" + num + ")";
                    default -> switch (num) {
                        case 17 -> "SIS_LOW(" + num + ")";
                        case 18 -> "LLS_LOW(" + num + ")";
                        default -> switch (num) {
                            case 33 -> "LLS_FLASH(" + num + ")";
                            case 34 -> "TORCH FLASH(" + num + ")";
                            default -> "(" + num + ")";
                        };
                    };
                });
        Log.i("LightConditionCallback", append.toString());
        // The value is stored before dispatch because notifyCountListener reads the field rather
        // than a parameter.
        lightCondition = num;
        dispatch(this::notifyCountListener);
    }

    /**
     * Hands the last light condition to a count listener, only while previewing and not capturing.
     * The raw condition maps to a dense index: 0→0, 16→1, 17→2, 18→3, 32→4, 33→5, 34→6. Any other
     * value gives -1.
     */
    public void notifyCountListener(Object obj) {
        int i;
        CountListener countListener = (CountListener) obj;
        CommonEngine commonEngine2 = (CommonEngine) this.context;
        // Outside this state nothing is sent, not even -1, so the listener keeps its last index.
        if (commonEngine2.isCurrentState(Engine.State.PREVIEWING) && !((Camera) commonEngine2.getCameraContext()).isCapturing()) {
            switch (this.lightCondition) {
                case 0:
                    i = 0;
                    break;
                case 16:
                    i = 1;
                    break;
                case 17:
                    i = 2;
                    break;
                case 18:
                    i = 3;
                    break;
                case 32:
                    i = 4;
                    break;
                case 33:
                    i = 5;
                    break;
                case 34:
                    i = 6;
                    break;
                default:
                    i = -1;
                    break;
            }
            countListener.onCountChanged(i);
        }
    }
}
