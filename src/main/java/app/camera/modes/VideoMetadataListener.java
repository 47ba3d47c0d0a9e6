/*
 * Callback that receives one piece of video metadata together with a request id.
 */
package app.camera.modes;

import com.samsung.android.camera.core2.callback.VideoMetadataCallback;

public interface VideoMetadataListener {
    void onVideoMetadata(int requestId, VideoMetadataCallback.VideoMetadata videoMetadata);
}
