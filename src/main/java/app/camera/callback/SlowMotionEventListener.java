/*
 * Forwards the slow-motion events array from the camera core, unchanged, to listeners through a
 * SwitchConsumer in variant 14; the device argument is ignored.
 */
package app.camera.callback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SlowMotionEventDetectionEventCallback;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import quicksetting.SwitchConsumer;

public final class SlowMotionEventListener extends ListenerBase implements SlowMotionEventDetectionEventCallback {
    public SlowMotionEventListener(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onSlowMotionEvents(SlowMotionEvent[] slowMotionEventArr, CamDevice camDevice) {
        // The array is passed without a null or empty check, so any handling of those cases is
        // left to the consumer.
        forEachListener(new SwitchConsumer(slowMotionEventArr, 14));
    }
}
