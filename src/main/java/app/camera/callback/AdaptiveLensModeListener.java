/*
 * Receives adaptive lens mode info from the camera core, keeps its condition and mode state in
 * public fields, and dispatches a consumer that is given this listener itself.
 */
package app.camera.callback;

import app.camera.maker.MakerHolder;
import com.sec.android.app.camera.engine.CommonEngine;
import app.accessibility.delegate.SwitchConsumer;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AdaptiveLensModeInfoCallback;

public final class AdaptiveLensModeListener extends ListenerBase implements AdaptiveLensModeInfoCallback {
    public int modeValue;
    public int lensValue;
    public int lastMode;
    public int lastLens;

    public AdaptiveLensModeListener(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onAdaptiveLensModeInfo(AdaptiveLensModeInfoCallback.AdaptiveLensModeInfo adaptiveLensModeInfo, CamDevice camDevice) {
        Integer num = adaptiveLensModeInfo.condition;
        // Both values must be present; otherwise the update is dropped and modeValue and lensValue
        // keep their previous values.
        if (num == null || adaptiveLensModeInfo.modeState == null) {
            return;
        }
        modeValue = num;
        lensValue = adaptiveLensModeInfo.modeState;
        // The fields are assigned first, so any field the consumer reads from this listener
        // already holds the new values.
        dispatch(new SwitchConsumer(this, 8));
    }
}
