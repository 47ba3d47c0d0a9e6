/*
 * Passes each video metadata result straight to every listener through forEachListener, as a
 * VideoMetadataListener call tagged with the numeric camera id.
 */
package app.camera.callback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import app.camera.modes.VideoMetadataListener;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.VideoMetadataCallback;

public final class VideoMetadataHandler extends ListenerBase implements VideoMetadataCallback {
    public VideoMetadataHandler(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override // com.samsung.android.camera.core2.callback.VideoMetadataCallback
    public void onVideoMetadata(Long l, VideoMetadataCallback.VideoMetadata videoMetadata, CamDevice camDevice) {
        // The id is parsed inside the lambda, once per listener; a non-numeric id throws
        // NumberFormatException there.
        forEachListener(listener -> ((VideoMetadataListener) listener).onVideoMetadata(Integer.parseInt(camDevice.getCameraId()), videoMetadata));
    }
}
