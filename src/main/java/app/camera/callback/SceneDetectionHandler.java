/*
 * Forwards each scene-detection result to listeners through dispatch, as an ActionConsumer holding
 * the timestamp, scene type and value array; nothing is filtered or checked, and the device is
 * dropped.
 */
package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SceneDetectionInfoCallback;
import aeaf.ActionConsumer;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;

public final class SceneDetectionHandler extends ListenerBase implements SceneDetectionInfoCallback {
    public SceneDetectionHandler(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onSceneDetectionInfo(Long timestamp, int sceneType, long[] values, CamDevice camDevice) {
        dispatch(new ActionConsumer(timestamp, sceneType, values));
    }
}
