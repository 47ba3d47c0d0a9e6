/*
 * Keeps the latest dynamic shot capture durations in public fields and signals listeners through
 * dispatch with SelectorConsumer kind 10, which carries this object rather than the values.
 */
package app.camera.callback;

import app.accessibility.delegate.SelectorConsumer;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.DynamicShotCaptureDurationCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;

public final class DynamicShotDurationCallback extends ListenerBase implements DynamicShotCaptureDurationCallback {
    public int shotDuration;
    public int multiShotDuration;
    public int extraShotDuration;

    public DynamicShotDurationCallback(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override // com.samsung.android.camera.core2.callback.DynamicShotCaptureDurationCallback
    public void onDynamicShotCaptureDuration(Long l, Integer[] durations, CamDevice camDevice) {
        if (durations == null) {
            return;
        }
        // A null array is dropped, but an empty array throws ArrayIndexOutOfBoundsException and a
        // null first element fails on unboxing.
        this.shotDuration = durations[0];
        // For durations {1200, 3000}: with DYNAMIC_SHOT_MULTI_CAPTURE_DURATION supported
        // multiShotDuration is 3000, otherwise it copies shotDuration, 1200. The second entry is
        // read only in the supported case.
        if (camDevice.getCapability().features.isSupported(AvailableFeature.DYNAMIC_SHOT_MULTI_CAPTURE_DURATION)) {
            this.multiShotDuration = durations[1];
        } else {
            this.multiShotDuration = durations[0];
        }
        dispatch(new SelectorConsumer(this, 10));
    }
}
