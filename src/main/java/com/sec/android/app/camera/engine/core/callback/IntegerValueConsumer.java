/*
 * Carries one Integer event value and, through accept, forwards it with the given listener to one
 * of nine static dispatch methods chosen by selector. Selectors 0 to 7 map to fixed targets such
 * as sensor info, still capture progress or lens suggestion, and any other value falls through to
 * zoom lock state. The listener must implement the interface that the chosen branch casts to.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.sec.android.app.camera.engine.core.interfaces.AeAfCallbackManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;

import java.util.function.Consumer;

public final class IntegerValueConsumer implements Consumer {
    // Chooses which callback the consumed listener is handed to
    public final int selector;
    /**
     * Boxed and passed along as is, so it may be null, and the dispatch method receives that null.
     */
    public final Integer value;

    /**
     * There is no range check, so any selector above 7, or a negative one, reaches the zoom lock
     * branch.
     */
    public IntegerValueConsumer(int selector, Integer value) {
        this.selector = selector;
        this.value = value;
    }

    @Override
    public final void accept(Object listener) {
        switch (this.selector) {
            case 0:
                // Selectors 0, 1 and 2 all cast the listener to SensorInfoEventListener and differ
                // only in which SensorInfoCallback method is called: color temperature,
                // sensitivity or EV compensation.
                SensorInfoCallback.dispatchColorTemperature(this.value, (CallbackManager.SensorInfoEventListener) listener);
                return;
            case 1:
                SensorInfoCallback.dispatchSensorSensitivity(this.value, (CallbackManager.SensorInfoEventListener) listener);
                return;
            case 2:
                SensorInfoCallback.dispatchEvCompensation(this.value, (CallbackManager.SensorInfoEventListener) listener);
                return;
            case 3:
                StillCaptureProgressCallback.dispatchProgress(this.value, (CallbackManager.StillCaptureProgressListener) listener);
                return;
            case 4:
                TextDetectionInfoCallback.dispatchTextDetectionInfo(this.value, (CallbackManager.TextDetectionInfoListener) listener);
                return;
            case 5:
                TouchAeStateCallback.dispatchTouchAeState(this.value, (AeAfCallbackManager.TouchAeStateChangeListener) listener);
                return;
            case 6:
                GeneralLensTypeInfoCallback.dispatchGeneralLensTypeChanged(this.value, (CallbackManager.GeneralLensTypeInfoListener) listener);
                return;
            case 7:
                LensSuggestionCallback.dispatchLensSuggestion(this.value, (CallbackManager.LensSuggestionStateListener) listener);
                return;
            // For example, selector 8 and selector -1 both end up here.
            default:
                ZoomLockStateCallback.dispatchZoomLockState(this.value, (CallbackManager.ZoomLockStateListener) listener);
                return;
        }
    }
}
