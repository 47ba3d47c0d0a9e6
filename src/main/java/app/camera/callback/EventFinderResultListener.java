/*
 * Connects the camera core's event finder callback to the listener list kept by ListenerBase.
 */
package app.camera.callback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.EventFinderResultCallback;

/**
 * Passes event finder result bytes to each listener as type 0, which ResultDispatchConsumer
 * handles through ElreVioManager.
 */
public final class EventFinderResultListener extends ListenerBase implements EventFinderResultCallback {
    public EventFinderResultListener(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override // com.samsung.android.camera.core2.callback.EventFinderResultCallback
    public final void onEventFinderResult(Long l, Integer num, byte[] data, CamDevice camDevice) {
        // The timestamp, the integer argument and the device are ignored. The same byte array
        // reference goes to every listener.
        forEachListener(new ResultDispatchConsumer(data, 0));
    }
}
