/*
 * Connects the auto framing UI to the camera engine. start() registers this object for preview
 * events and auto framing info callbacks, and stop() unregisters it from both. Engine info is
 * turned into one of three tracking states and passed to a single AutoFramingEventListener. The
 * latest crop region is kept so setManualTrackingRegion can send a touch point to the
 * RecordingManager together with it. Each completed preview start switches the info callback on or
 * off from the feature flag and the VIDEO_AUTO_FRAMING setting, then runs any pending one-shot
 * callback.
 */
package com.sec.android.app.camera.shootingmode.video.autoframingui;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;

public class AutoFramingManager implements CallbackManager.AutoFramingInfoListener, Engine.PreviewEventListener {
    private static final String TAG = "AutoFramingManager";
    private final CameraSettings mCameraSettings;
    private final Engine mEngine;
    private final RecordingManager mRecordingManager;
    /**
     * This must be set before start() registers for callbacks, since onAutoFramingInfoChanged
     * calls it without a null check.
     */
    private AutoFramingEventListener mAutoFramingEventListener = null;
    /**
     * Holds the region from the most recent info callback. It is null until the first callback
     * arrives.
     */
    private Rect mCropRegion = null;
    /**
     * This runs once on the next completed preview start and is then cleared. stop() also clears
     * it.
     */
    private Runnable mOnStartPreviewCompleteCallback = null;

    public interface AutoFramingEventListener {
        int AUTO_FRAMING_STATE_TRACKING_OFF = 1;
        int AUTO_FRAMING_STATE_TRACKING_OFF_WITH_FACE = 2;
        int AUTO_FRAMING_STATE_TRACKING_ON = 3;

        void onAutoFramingInfoChanged(int state, Rect[] rect);
        void onAutoFramingTrackingLost();
    }

    public AutoFramingManager(CameraContext cameraContext, Engine engine) {
        mCameraSettings = cameraContext.getCameraSettings();
        mEngine = engine;
        mRecordingManager = engine.getRecordingManager();
    }

    public void enableAutoFramingInfoCallback(boolean enable) {
        mEngine.getCallbackManager().enableAutoFramingInfoCallback(enable);
    }

    public void setAutoFramingEventListener(AutoFramingEventListener listener) {
        mAutoFramingEventListener = listener;
    }

    @Override
    public void onAutoFramingInfoChanged(int state, Rect[] trackingRegion, int[] boxId, Rect region) {
        // The state stays TRACKING_OFF (1) when trackingRegion is null, when state is 3 or 4, or
        // when state is unknown.
        int autoFramingState = AutoFramingEventListener.AUTO_FRAMING_STATE_TRACKING_OFF;
        // A null array still reaches onAutoFramingInfoChanged below, with TRACKING_OFF and a null
        // rect array. For example, state 2 with regions reports TRACKING_ON (3), and state 3 with
        // regions reports tracking lost and then TRACKING_OFF (1).
        if (trackingRegion == null) {
            mAutoFramingEventListener.onAutoFramingTrackingLost();
        } else {
            switch (state) {
                case 0:
                case 1:
                    autoFramingState = AutoFramingEventListener.AUTO_FRAMING_STATE_TRACKING_OFF_WITH_FACE;
                    break;
                case 2:
                    autoFramingState = AutoFramingEventListener.AUTO_FRAMING_STATE_TRACKING_ON;
                    break;
                case 3:
                case 4:
                    mAutoFramingEventListener.onAutoFramingTrackingLost();
                    break;
                default:
                    break;
            }
        }
        mAutoFramingEventListener.onAutoFramingInfoChanged(autoFramingState, trackingRegion);
        // The region is stored after the listener is notified. A listener that calls
        // setManualTrackingRegion synchronously therefore sends the previous crop region.
        mCropRegion = region;
    }

    @Override
    public void onStartPreviewCompleted() {
        boolean supportAutoFramingInfo = false;
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_INFO)
                && mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
            supportAutoFramingInfo = true;
        }
        // When the condition fails, the callback is disabled on every preview start rather than
        // left unchanged.
        enableAutoFramingInfoCallback(supportAutoFramingInfo);

        if (mOnStartPreviewCompleteCallback != null) {
            mOnStartPreviewCompleteCallback.run();
            // Clearing the callback after it runs keeps it one-shot. A later preview start will
            // not repeat it.
            mOnStartPreviewCompleteCallback = null;
        }
    }

    @Override
    public void onStartPreviewRequested() {
        // to do nothing
    }

    public void resetManualTrackingRegion() {
        mRecordingManager.resetAutoFramingManualTrackingRegion();
    }

    public void setManualTrackingRegion(Point point) {
        // The point is sent with the last stored crop region, which is still null if no info
        // callback has arrived yet.
        mRecordingManager.setAutoFramingManualTrackingRegion(point, mCropRegion);
    }

    public void setOnStartPreviewCompleteCallback(Runnable callback) {
        mOnStartPreviewCompleteCallback = callback;
    }

    public void start() {
        Log.d(TAG, "start");
        mEngine.registerPreviewEventListener(this);
        mEngine.getCallbackManager().registerAutoFramingInfoListener(this);
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_INFO)
                && mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
            enableAutoFramingInfoCallback(true);
            // Enabling the info callback also clears any manual tracking point held by the
            // RecordingManager.
            mRecordingManager.resetAutoFramingManualTrackingRegion();
        }
    }

    public void stop() {
        Log.d(TAG, "stop");
        mEngine.unregisterPreviewEventListener(this);
        mEngine.getCallbackManager().unregisterAutoFramingInfoListener(this);
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_INFO)
                && mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
            enableAutoFramingInfoCallback(false);
        }
        // Clearing this here stops a pending callback from running on a preview start after
        // stop().
        mOnStartPreviewCompleteCallback = null;
    }
}
