/*
 * Runs an animated-GIF burst capture for the engine. A shutter press checks the engine state,
 * starts AE/AF and queues a TAKE request; a release, or reaching the frame limit, queues a STOP
 * request. Started, progress and completed events come in through the AgifEventCallback registered
 * on the maker callback holder, and each is passed to the registered burst listeners on the UI
 * thread while holding the listener list's lock. The capture info saved at the press is reused
 * when the GIF file arrives, and mIsCapturing, set between started and completed, lets stop()
 * cancel a burst that is running.
 */
package com.sec.android.app.camera.engine;

import android.content.ContentValues;
import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.sec.android.app.camera.engine.callback.MakerCallbackHolder;
import com.sec.android.app.camera.engine.request.RequestId;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

class AgifCaptureController implements AgifEventCallback, ThumbnailCallback {
    private static final String TAG = "AgifCaptureController";

    /**
     * Progress count at which onProgress queues a STOP; at 30 or any higher count it queues
     * another STOP on each event.
     */
    private static final int MAX_AGIF_BURST_CAPTURE_COUNT = 30;

    private final CommonEngine mEngine;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    /**
     * Every access synchronizes on this list, so a listener added or removed from another thread
     * cannot change it while a UI-thread loop is going through it.
     */
    private final List<Engine.BurstCaptureEventListener> mAgifBurstCaptureEventListener = new ArrayList<>();
    /**
     * Set by each accepted shutter press and read in onCaptureResult, so the result file is
     * handled with the info from the most recent press.
     */
    private InternalEngine.CaptureInfo mCaptureInfo;

    private boolean mIsCapturing = false;

    public AgifCaptureController(CommonEngine engine, MakerCallbackHolder makerCallbackHolder) {
        mEngine = engine;
        mCameraContext = engine.getCameraContext();
        mCameraSettings = mCameraContext.getCameraSettings();

        // This registration is what routes burst started, progress and completed events to this
        // object.
        makerCallbackHolder.setAgifEventCallback(this);
    }

    /**
     * onAgifBurstPictureCompleted returns before telling listeners when the camera is not running,
     * so in that case listeners are told the burst completed here instead.
     */
    private void cancelAgifBurstPicture() {
        Log.i(TAG, "cancelAgifBurstPicture");
        mEngine.getRequestQueue().addRequest(RequestId.STOP_AGIF_BURST_PICTURE);

        if (!mCameraContext.isRunning()) {
            mEngine.postToUiThread(() -> {
                synchronized (mAgifBurstCaptureEventListener) {
                    for (Engine.BurstCaptureEventListener eventListener : mAgifBurstCaptureEventListener) {
                        eventListener.onBurstCaptureCompleted();
                    }
                }
            });
        }
    }

    /**
     * Returns false without side effects if the engine is not PREVIEWING, the capture state is not
     * IDLE, or a TAKE request is already queued, such as a second press before progress 1 arrives.
     */
    public boolean handleAgifBurstShutterPressed(InternalEngine.CaptureInfo captureInfo) {
        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "handleAgifBurstShutterPressed : Return, wrong state for take picture: " + mEngine.getCurrentState());
            return false;
        }

        if (!mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
            Log.w(TAG, "handleAgifBurstShutterPressed : Return, wrong capture state for take picture: " + mEngine.getCurrentCaptureState());
            return false;
        }

        if (mEngine.getRequestQueue().isRequested(RequestId.TAKE_AGIF_BURST_PICTURE)) {
            Log.w(TAG, "handleAgifBurstShutterPressed : Return, it is already requested.");
            return false;
        }

        Log.i(TAG, "handleAgifBurstShutterPressed");

        mCaptureInfo = captureInfo;
        mCameraContext.acquireDvfsLock(10000);

        // With flash set to a nonzero value (and the custom-setting value not 39), AE is switched
        // to the flash-0 mode for the burst; onAgifBurstPictureCompleted restores it, e.g. FLASH 1
        // is set to 0 here and back to 1 at completion.
        if (mCameraSettings.get(CameraSettings.Key.FLASH) != 0 && mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 39) {
            mEngine.setAeModeByFlashSetting(0);
        }

        // The AE/AF trigger starts before the TAKE request is queued and is reset in
        // onAgifBurstPictureCompleted.
        mEngine.startAeAfTriggerForTakingPicture(false, captureInfo);
        mEngine.getRequestQueue().addRequest(RequestId.TAKE_AGIF_BURST_PICTURE, captureInfo);

        return true;
    }

    public boolean handleAgifBurstShutterReleased() {
        Log.i(TAG, "handleAgifBurstShutterReleased");

        // No state checks: a STOP is queued and true is returned even when no burst is running.
        mEngine.getRequestQueue().addRequest(RequestId.STOP_AGIF_BURST_PICTURE);

        return true;
    }

    @Override
    public void onAgifBurstPictureCompleted(int count, CamDevice camDevice) {
        // Cleared before the running check, so a later stop() does not cancel a burst that has
        // already ended.
        mIsCapturing = false;
        Log.i(TAG, "onAgifBurstPictureCompleted : " + count);

        // When the camera is not running, only the STOP request is notified; listeners, AE/AF
        // reset, flash restore and motion photo are all skipped.
        if (!mCameraContext.isRunning()) {
            mEngine.getRequestQueue().notifyRequest(RequestId.STOP_AGIF_BURST_PICTURE);
            Log.w(TAG, "onAgifBurstPictureCompleted : returned because camera is not running!");
            return;
        }

        mEngine.postToUiThread(() -> {
            synchronized (mAgifBurstCaptureEventListener) {
                for (Engine.BurstCaptureEventListener eventListener : mAgifBurstCaptureEventListener) {
                    eventListener.onBurstCaptureCompleted();
                }
            }
        });

        mEngine.getRequestQueue().notifyRequest(RequestId.STOP_AGIF_BURST_PICTURE);
        mEngine.resetAeAfTriggerForTakingPicture();

        mEngine.notifyCurrentLightCondition();

        if (mCameraSettings.get(CameraSettings.Key.FLASH) != 0
                && mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 39) {
            // Undoes the flash-0 AE mode set at the shutter press, under the same condition.
            mEngine.setAeModeByFlashSetting(mCameraSettings.get(CameraSettings.Key.FLASH));
        }
        // Motion photo was stopped when the burst started and resumes here.
        mEngine.startMotionPhoto();

        mEngine.sendCaptureLogging();
    }

    @Override
    public void onAgifBurstPictureStarted(int count, CamDevice camDevice) {
        Log.i(TAG, "onAgifBurstPictureStarted : " + count);

        // Leaving mIsCapturing false here means stop() will not try to cancel this burst.
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "onAgifBurstPictureStarted : Returned because camera is not running.");
            return;
        }

        mIsCapturing = true;

        mCameraContext.getCameraAudioManager().requestGainTransientAudioFocus();
        mCameraContext.getCameraAudioManager().playSound(CameraAudioManager.SoundId.ANIMATED_GIF_SHUTTER, -1);

        mEngine.postToUiThread(() -> {
            synchronized (mAgifBurstCaptureEventListener) {
                for (Engine.BurstCaptureEventListener eventListener : mAgifBurstCaptureEventListener) {
                    eventListener.onBurstCaptureStarted();
                }
            }
        });

        // Motion photo stays off for the whole burst until onAgifBurstPictureCompleted restarts
        // it.
        mEngine.stopMotionPhoto();
    }

    @Override
    public void onCaptureResult(File resultFile, Size size, CamDevice camDevice) {
        Log.i(TAG, "onCaptureResult - resultFile : " + resultFile + ", size : " + size.toString());

        // The file is saved as GIF with the capture info from the press that started this burst.
        mEngine.getPictureProcessor().processFilePicture(InternalEngine.PictureSavingType.GIF, resultFile, mCaptureInfo);
    }

    @Override
    public void onDraftThumbnailTaken(ByteBuffer buffer, DataInfo dataInfo, CamDevice camDevice) {
        Log.i(TAG, "onDraftThumbnailTaken");
    }

    public void onError(int error, CamDevice camDevice) {
        Log.e(TAG, "onError : " + error);
    }

    @Override
    public void onProgress(int progress, CamDevice camDevice) {
        Log.i(TAG, "onProgress : " + progress);

        // The queued TAKE request is notified at the first progress event only, not on later ones.
        if (progress == 1) {
            mEngine.getRequestQueue().notifyRequest(RequestId.TAKE_AGIF_BURST_PICTURE);
        }

        mEngine.postToUiThread(() -> {
            synchronized (mAgifBurstCaptureEventListener) {
                for (Engine.BurstCaptureEventListener eventListener : mAgifBurstCaptureEventListener) {
                    eventListener.onBurstCaptureProgress(progress);
                }
            }
        });

        // For example, progress 29 only informs listeners, while progress 30 informs them and also
        // queues a STOP.
        if (progress >= MAX_AGIF_BURST_CAPTURE_COUNT) {
            Log.w(TAG, "onProgress : stop animated gif burst capture and returned because MAX_AGIF_BURST_CAPTURE_COUNT(" + MAX_AGIF_BURST_CAPTURE_COUNT + ") is reached");

            mEngine.getRequestQueue().addRequest(RequestId.STOP_AGIF_BURST_PICTURE);
        }
    }

    @Override
    public void onThumbnailTaken(ByteBuffer buffer, DataInfo dataInfo, CamDevice camDevice) {
        Log.i(TAG, "onThumbnailTaken");

        // The draft thumbnail is only logged; only this final thumbnail goes to the thumbnail
        // processor.
        mEngine.getThumbnailProcessor().process(buffer, dataInfo);
    }

    public void prepareDbUpdate(ContentValues cv) {
        Log.v(TAG, "prepareDbUpdate");

        // Writes a fixed value into the supplied values; nothing else in them is changed.
        cv.put("sef_file_type", 2400);
    }

    public void registerAgifBurstCaptureEventListener(Engine.BurstCaptureEventListener eventListener) {
        synchronized (mAgifBurstCaptureEventListener) {
            mAgifBurstCaptureEventListener.add(eventListener);
        }
    }

    public void stop() {
        // A TAKE still waiting in the queue is removed so it never runs after stop.
        if (mEngine.getRequestQueue().isRequested(RequestId.TAKE_AGIF_BURST_PICTURE)) {
            mEngine.getRequestQueue().removeRequest(RequestId.TAKE_AGIF_BURST_PICTURE);
        }

        if (mIsCapturing) {
            // Cleared before cancelling so a repeated stop() does not queue another cancel.
            mIsCapturing = false;
            cancelAgifBurstPicture();
        }
    }

    public void unregisterAgifBurstCaptureEventListener(Engine.BurstCaptureEventListener eventListener) {
        synchronized (mAgifBurstCaptureEventListener) {
            mAgifBurstCaptureEventListener.remove(eventListener);
        }
    }

}
