/*
 * Declares a contract for registering one listener or callback per result kind and, separately,
 * switching each kind's delivery on or off through a matching enable method. Three nested listener
 * types carry raw results: timestamp arrays for action-shot and rapid-moment scores, and a byte
 * array of thumbnails for event-finder results.
 */
package com.sec.android.app.camera.engine.core.interfaces;

import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;

public interface ElreVioCallbackManager {
    void setSlowMotionEventListener(CallbackManager.SlowMotionEventListener callbackListener);
    void setEventFinderResultListener(EventFinderResultListener callbackListener);
    void setRapidMomentScoreListener(RapidMomentScoreListener listener);
    void setActionShotResultListener(ActionShotResultListener listener);
    void setSceneDetectionInfoListener(CallbackManager.SceneDetectionInfoListener listener);
    void setVideoMetadataInfoListener(RecordingCallbackManager.VideoMetadataInfoListener listener);
    void setElreVioPictureCallback(STPictureCallback callback);

    /**
     * The enable methods are declared apart from the setters, so callers can toggle each result
     * kind without passing its listener again.
     */
    void enableElreVioPictureCallback(boolean enable);
    void enableSlowMotionEventCallback(boolean enable);
    void enableEventFinderResultCallback(boolean enable);
    void enableRapidMomentScoreCallback(boolean enable);
    void enableActionShotResultCallback(boolean enable);
    void enableVideoMetadataInfoCallback(boolean enable);
    void enableSceneDetectionInfoCallback(boolean enable);

    interface ActionShotResultListener {
        void onActionShotResult(long[] timestamps);
    }

    interface RapidMomentScoreListener {
        void onRapidMomentScore(long[] timestamps);
    }

    interface EventFinderResultListener {
        void onEventFinderResult(byte[] thumbnails);
    }
}
