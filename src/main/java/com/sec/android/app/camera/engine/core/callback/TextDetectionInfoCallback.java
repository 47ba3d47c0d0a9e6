/*
 * Turns per-frame integer text detection results into a boolean for the text detection listener.
 * enable registers or clears this instance under TEXT_DETECTION_INFO. onTextDetectionInfo wraps
 * each non-null result with selector 4 for delivery, and the static dispatch method is the
 * listener-side end that converts the value.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class TextDetectionInfoCallback extends BaseCallback<CallbackManager.TextDetectionInfoListener> implements
        com.samsung.android.camera.core2.callback.TextDetectionInfoCallback {

    public TextDetectionInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.TEXT_DETECTION_INFO, enable ? this : null);
    }

    @Override
    public void onTextDetectionInfo(Long frameIndex, Integer textDetectionInfo, CamDevice camDevice) {
        // A frame without a result produces no event.
        if (textDetectionInfo == null) {
            return;
        }
        notifyEventToUiThread(new IntegerValueConsumer(4, textDetectionInfo));
    }

    static void notifyTextDetectionInfo(Integer textDetectionInfo, CallbackManager.TextDetectionInfoListener listener) {
        // Only 1 counts as detected, so 0, 2 or any other value gives false. A null would throw on
        // unboxing; on the frame path, the check in onTextDetectionInfo keeps null out.
        boolean isTextDetected = textDetectionInfo.intValue() == 1;
        listener.onTextDetectionInfoChanged(isTextDetected);
    }

    public static void dispatchTextDetectionInfo(Integer textDetectionInfo, CallbackManager.TextDetectionInfoListener listener) {
        notifyTextDetectionInfo(textDetectionInfo, listener);
    }
}
