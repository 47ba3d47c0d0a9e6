package app.camera.callback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import aeaf.ActionConsumer;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AfInfoCallback;

public final class AfInfoListener extends ListenerBase implements AfInfoCallback {
    public AfInfoListener(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onAfInfo(Long l, AfInfoCallback.AfInfo afInfo, CamDevice camDevice) {
        // a, b and c are required; d is optional and is sent as -1 when missing.
        if (afInfo.a == null || afInfo.b == null || afInfo.c == null) {
            return;
        }
        Integer num = afInfo.d;
        dispatch(new ActionConsumer(afInfo, num == null ? -1 : num.intValue(), 1));
    }
}
