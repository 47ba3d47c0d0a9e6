/*
 * Defines what a concrete camera device must provide on top of android.hardware.camera2: session
 * setup and teardown, request settings and triggers, repeating preview, record and burst streams,
 * and single, multi and burst picture captures. Results and lifecycle events come back through the
 * nested listener interfaces. Picture listeners are registered with the set...Callback methods,
 * while preview and record state listeners are passed straight into the start...Capture and
 * start...Repeating calls. Behaviour that depends on the current repeating state is exposed
 * through getRepeatingState, whose CamDeviceRepeatingState defaults reject every operation a state
 * does not override. Apart from what subclasses add, the only shared mutable state is in the
 * public fields.
 */
package com.samsung.android.camera.core2;

import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.view.Surface;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.SessionConfig;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Abstract camera device: every operation below is left to subclasses. It is AutoCloseable, so it
 * can sit in try-with-resources; its close() throws no checked exception.
 */
public abstract class CamDevice implements AutoCloseable {
    /**
     * Public and non-final, so any caller or subclass can change this default of 3 at run time;
     * nothing in this class bounds it, and the same holds for maxBurstCount below with its default
     * of 5.
     */
    public int maxRetries = 3;
    public int maxBurstCount = 5;
    /**
     * Raw ArrayList, so the compiler checks no element type; the reference is final but the
     * contents can change, and the list does no locking, so threads that share it must synchronize
     * around it themselves.
     */
    public final ArrayList repeatingRequests = new ArrayList<>();
    /**
     * volatile makes each write visible to other threads without a lock, but a read followed by a
     * write, such as checking for OPENED before setting CLOSED, is not atomic; every device starts
     * at IDLE.
     */
    public volatile DeviceStatus status = DeviceStatus.IDLE;

    /**
     * Each event passes the device itself, so one listener can serve several devices and tell them
     * apart, for example by getCameraId.
     */
    public interface StateCallback {
        void onCameraDeviceOpened(CamDevice camDevice);

        void onCameraDeviceClosed(CamDevice camDevice);

        void onCameraDeviceDisconnected(CamDevice camDevice);

        /**
         * The device comes first and the error code second.
         */
        void onCameraDeviceError(CamDevice camDevice, int error);
    }

    public enum CaptureState {
        IDLE,
        CAPTURING;
    }

    /**
     * Apart from IDLE, the starting value of status, each value lines up with one StateCallback
     * event: opened, closed, disconnected or error.
     */
    public enum DeviceStatus {
        IDLE,
        OPENED,
        CLOSED,
        DISCONNECTED,
        ERROR;
    }

    /**
     * None of these methods receives a device or session argument, so an implementation that needs
     * to know which session fired must track that itself.
     */
    public interface SessionStateCallback {
        void onSurfacePrepared(Surface surface);

        void onConfigured();

        void onConfigureFailed();

        void onReady();

        void onDeviceClosed();

        void onDisconnected();
    }

    /**
     * Each picture setter takes a listener of its own nested interface; the methods on those
     * interfaces are how captured images reach the caller.
     */
    public abstract void setThumbnailCallback2(CamDevice.ThumbnailCallback thumbnailCallback2);

    public abstract void setPictureCallback2(CamDevice.PictureCallback pictureCallback2);

    public abstract void setMultiPictureCallback2(CamDevice.MultiPictureCallback multiPictureCallback2);

    public abstract void setPictureDepthCallback2(CamDevice.PictureDepthCallback pictureDepthCallback2);

    public abstract void setBurstPictureCallback2(BurstPictureCallback burstPictureCallback);

    public abstract void setPreviewCallback(CamDevice.PreviewCallback previewCallback);

    public abstract void removePreviewCallback(CamDevice.PreviewCallback previewCallback);

    public abstract String getCameraId();

    public abstract CamCapability getCapability();

    public abstract void setRequestTemplate(int i) throws CamAccessException, CamDeviceException;

    /**
     * Sets the camera audio restriction mode (PublicMetadata.AudioRestrictionModes) of the device.
     */
    public abstract void setSessionMode(int audioRestrictionMode) throws CamAccessException, CamDeviceException;

    public abstract void setAfTrigger(int i) throws CamAccessException, CamDeviceException;

    public abstract CaptureRequest.Builder createRequestBuilder(Set set, int i) throws CamDeviceException;

    public abstract void setAePreCaptureTrigger(int i) throws CamDeviceException;

    public abstract void addSurface(Surface surface) throws CamAccessException, CamDeviceException;

    public abstract void setPreviewSurface(Surface surface) throws CamAccessException, CamDeviceException;

    /**
     * The CamDeviceRequestOptions argument carries both the settings to apply and the outputs the
     * capture should target, such as picture readers, thumbnail and depth.
     */
    public abstract int takePicture(CamDeviceRequestOptions camDeviceRequestOptions) throws CamDeviceException;

    public abstract int takeBurstPicture(CamDeviceRequestOptions camDeviceRequestOptions) throws CamDeviceException;

    public abstract int startBurstPictureRepeating(CamDeviceRequestOptions camDeviceRequestOptions) throws CamDeviceException;

    /**
     * Pairs a ProcessRequest.Sequence, the same type that the MultiPictureCallback picture, draft
     * and error methods receive, with one options object per capture.
     */
    public abstract int takeMultiPicture(ProcessRequest.Sequence sequence, List<CamDeviceRequestOptions> list) throws CamDeviceException;

    /**
     * The preview and record starters share one shape: a CamDeviceRepeatingRequestCnt plus the
     * matching state callback, whose Applied, Removed, result and error methods report on the
     * request.
     */
    public abstract int startPreviewCapture(CamDeviceRepeatingRequestCnt camDeviceRepeatingRequestCnt, CamDevice.PreviewStateCallback previewStateCallback) throws CamDeviceException;

    public abstract int startRecordCapture(CamDeviceRepeatingRequestCnt camDeviceRepeatingRequestCnt, CamDevice.RecordStateCallback recordStateCallback) throws CamDeviceException;

    public abstract int startPreviewRepeating(CamDeviceRepeatingRequestCnt camDeviceRepeatingRequestCnt, CamDevice.PreviewStateCallback previewStateCallback) throws CamDeviceException;

    public abstract int startRecordRepeating(CamDeviceRepeatingRequestCnt camDeviceRepeatingRequestCnt, CamDevice.RecordStateCallback recordStateCallback) throws CamDeviceException;

    public abstract int startBurstPicRecordRepeating(ArrayList<CamDeviceRequestOptions> requestOptionsList, CamDevice.RecordStateCallback recordStateCallback) throws CamDeviceException;

    public abstract int startRepeatingRequest(CamDeviceRepeatingRequestCnt camDeviceRepeatingRequestCnt) throws CamDeviceException;

    public abstract void stopRepeating() throws CamAccessException, CamDeviceException;

    public abstract int stopBurstRepeating() throws CamDeviceException;

    public abstract int stopPreviewRepeating() throws CamDeviceException;

    public abstract void closeCaptureSession() throws CamDeviceException;

    @Override
    public abstract void close();

    public abstract void reconfigureSession(SessionConfig sessionConfig) throws CamDeviceException;

    public abstract void configureSession(SessionConfig sessionConfig) throws CamDeviceException;

    public abstract int applySettings() throws CamDeviceException;

    public abstract int restartPreviewRepeating() throws CamDeviceException;

    public abstract CaptureState getCaptureState();

    /**
     * Which operations work at a given moment depends on the state object returned here, since
     * CamDeviceRepeatingState rejects by default everything a state does not override.
     */
    public abstract CamDeviceRepeatingState getRepeatingState();

    /**
     * Raw CaptureRequest.Key, so nothing at compile time ties the type of obj to the value type of
     * the key.
     */
    public abstract void setParameter(CaptureRequest.Key key, Object obj) throws CamAccessException, CamDeviceException;

    public abstract void setAfAndAePreCaptureTrigger(int i, int i2) throws CamDeviceException;

    public abstract int getSettingRange(int i);

    public abstract int getSettingValue(int i);

    public abstract void checkValidDeviceStatus();

    public enum SessionMode {
        DEFAULT,
        HIGH_SPEED;
    }

    /**
     * onCaptureAvailable and onShutter take a boxed Long, which can be null, while
     * onPictureSequenceCompleted takes a primitive long; isLast in onPictureTaken flags the final
     * image.
     */
    public interface PictureCallback {
        void onCaptureAvailable(int requestId, Long timestamp);

        void onShutter(int requestId, Long timestamp);

        void onPictureTaken(ImageBuffer imageBuffer, ExtraBundle extraBundle, CamCapability camCapability, boolean isLast);

        void onError(CaptureFailure captureFailure);

        void onPictureSequenceCompleted(int requestId, long timestamp);
    }

    public interface BurstPictureCallback {
        void onBurstPictureTaken(ImageBuffer imageBuffer, CamCapability camCapability, boolean isLast);

        void onBurstRequestApplied(int count);

        void onBurstRequestRemoved(int count);

        void onBurstRequestError(CaptureFailure captureFailure);
    }

    public interface ThumbnailCallback {
        void onThumbnailTaken(ImageBuffer imageBuffer, CamCapability camCapability);
    }

    public interface PictureDepthCallback {
        void onPictureDepth(ProcessRequest.Sequence sequence, ImageBuffer imageBuffer, CamCapability camCapability);
    }

    /**
     * Extends PictureDepthCallback, so every implementation must also handle onPictureDepth;
     * onPictureTaken and onError take the timestamp as an int, while onPictureSequenceCompleted
     * takes a long.
     */
    public interface MultiPictureCallback extends PictureDepthCallback {
        void onCaptureAvailable(int requestId, Long timestamp);

        void onShutter(int requestId, Long timestamp);

        boolean onDraftPictureTaken(ProcessRequest.Sequence sequence, ImageBuffer imageBuffer, CamCapability camCapability);

        void onPictureTaken(ProcessRequest.Sequence sequence, ImageBuffer imageBuffer, CamCapability camCapability, boolean isLast, int requestId, int timestamp);

        void onError(ProcessRequest.Sequence sequence, CaptureFailure captureFailure, int requestId, int timestamp);

        void onDraftPictureFailed(ProcessRequest.Sequence sequence);

        void onPictureSequenceCompleted(int requestId, long timestamp);
    }

    public interface PreviewCallback {
        void onPreviewFrame(Image image, CamCapability camCapability);
    }

    public interface PreviewStateCallback {
        void onPreviewRequestApplied(int requestId);

        void onPreviewRequestRemoved(int requestId);

        void onPreviewPartialCaptureResult(CaptureResult captureResult, CamCapability camCapability);

        void onPreviewCaptureResult(TotalCaptureResult totalCaptureResult, CamCapability camCapability);

        void onPreviewRequestError(CaptureFailure captureFailure);
    }

    public interface RecordStateCallback {
        void onRecordRequestApplied(int requestId);

        void onRecordRequestRemoved(int requestId);

        void onRecordPartialCaptureResult(CaptureResult captureResult, CamCapability camCapability);

        void onRecordCaptureResult(TotalCaptureResult totalCaptureResult, CamCapability camCapability);

        void onRecordRequestError(CaptureFailure captureFailure);
    }
}
