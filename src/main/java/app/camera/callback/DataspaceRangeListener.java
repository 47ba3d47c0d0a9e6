/*
 * Forwards the preview dataspace range type reported by a camera device to the listeners as a type
 * 1 CameraEventConsumer event, using the dispatch method of ListenerBase.
 */
package app.camera.callback;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.CameraEventConsumer;
import app.camera.maker.MakerHolder;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewDataspaceRangeTypeCallback;

public final class DataspaceRangeListener extends ListenerBase implements PreviewDataspaceRangeTypeCallback {
    public DataspaceRangeListener(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override // com.samsung.android.camera.core2.callback.PreviewDataspaceRangeTypeCallback
    public final void onDataspaceRangeType(Long l, Integer num, CamDevice camDevice) {
        // A null range type is dropped without dispatching anything. The timestamp and the device
        // are never used.
        if (num == null) {
            return;
        }
        dispatch(new CameraEventConsumer(1, num));
    }
}
