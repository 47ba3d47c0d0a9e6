/*
 * Single-payload counterpart of MultiArgDispatcher. It stores one Object and a selector, and
 * accept casts both the payload and the incoming listener to the types of the chosen case before
 * calling that case's static dispatch method. Selector and payload must agree, since the cases
 * cast the payload to different types: a List for 2, a File for 5, a String for the default. A
 * payload or listener of the wrong type throws ClassCastException when the event is delivered, not
 * when it is built.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.callback.CalneliaInfoCallback;
import com.samsung.android.camera.core2.container.CompositionGuideInfo;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.sec.android.app.camera.engine.core.interfaces.AeAfCallbackManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

public final class ObjectDispatcher implements Consumer {
    public final int selector;
    /**
     * The type of this value depends on the selector. In cases 1, 4 and 8 it is the callback
     * object itself rather than a value taken from it.
     */
    public final Object payload;

    public ObjectDispatcher(Object payload, int selector) {
        this.selector = selector;
        this.payload = payload;
    }

    @Override
    public final void accept(Object listener) {
        int type = selector;
        Object value = payload;
        // Cases 2 and 3 reach the same hand-gesture listener with different payloads, a List of
        // detections versus a single palm Rect. Each case breaks out, so exactly one dispatch runs
        // per call.
        switch (type) {
            case 0:
                AeInfoCallback.invokeAeInfoChanged((com.samsung.android.camera.core2.callback.AeInfoCallback.AeInfo) value, (AeAfCallbackManager.AeInfoChangeListener) listener);
                break;
            case 1:
                DynamicShotCaptureDurationCallback.dispatchEstimatedCaptureDuration((DynamicShotCaptureDurationCallback) value, (CallbackManager.EstimatedCaptureDurationListener) listener);
                break;
            case 2:
                HandGestureDetectionInfoCallback.dispatchHandGestureDetected((List) value, (CallbackManager.HandGestureDetectionListener) listener);
                break;
            case 3:
                HandGestureDetectionInfoCallback.dispatchPalmDetected((Rect) value, (CallbackManager.HandGestureDetectionListener) listener);
                break;
            case 4:
                LightConditionCallback.dispatchLightCondition((LightConditionCallback) value, (CallbackManager.LightConditionListener) listener);
                break;
            case 5:
                PanoramaEventCallback.dispatchCaptureResult((File) value, (CallbackManager.PanoramaEventListener) listener);
                break;
            case 6:
                SensorInfoCallback.dispatchExposureTime((Long) value, (CallbackManager.SensorInfoEventListener) listener);
                break;
            case 7:
                SlowMotionEventCallback.dispatchEvents((SlowMotionEvent[]) value, (CallbackManager.SlowMotionEventListener) listener);
                break;
            case 8:
                AdaptiveLensModeInfoCallback.invokeAdaptiveLensModeInfoChanged((AdaptiveLensModeInfoCallback) value, (CallbackManager.AdaptiveLensModeInfoListener) listener);
                break;
            case 9:
                CompositionGuideEventCallback.dispatchCompositionGuideEvent((CompositionGuideInfo) value, (CallbackManager.CompositionGuideEventListener) listener);
                break;
            case 10:
                FoodEventCallback.dispatchFoodResultRegion((int[]) value, (CallbackManager.FoodEventListener) listener);
                break;
            case 11:
                CalneLiaInfoCallback.dispatchCalneLiaInfo((CalneliaInfoCallback.CalneliaInfo) value, (CallbackManager.CalneLiaInfoListener) listener);
                break;
            case 12:
                NightSceneInfoCallback.dispatchNightSceneInfo((com.samsung.android.camera.core2.callback.NightSceneInfoCallback.NightSceneInfo) value, (CallbackManager.NightSceneInfoListener) listener);
                break;
            case 13:
                RecordingMotionSpeedModeInfoCallback.notifyRecordingMotionSpeedModeInfoChanged((com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback.RecordingMotionSpeedModeInfo) value, (CallbackManager.RecordingMotionSpeedModeInfoListener) listener);
                break;
            // Reached for selector 14 and for every value outside 0 to 13. The payload is treated
            // as a running physical camera id string.
            default:
                RunningPhysicalCameraIdInfoCallback.notifyRunningPhysicalCameraIdChanged((String) value, (CallbackManager.RunningPhysicalCameraIdInfoListener) listener);
                break;
        }
    }
}
