package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.LensDirtyDetectCallback;
import animators.ActionConsumer;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;

public final class LensDirtyHandler extends ListenerBase implements LensDirtyDetectCallback {
    public LensDirtyHandler(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onLensDirtyDetect(Long timestamp, Boolean dirty, CamDevice camDevice) {
        // Only an explicit true dispatches. Null and false are both ignored, and no event ever
        // reports a clean lens.
        if (dirty != null && dirty.booleanValue()) {
            dispatch(new ActionConsumer(18));
        }
    }
}
