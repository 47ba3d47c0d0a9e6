/*
 * Wraps a camera2 CameraDevice for one camera id. It builds capture sessions from a SessionConfig,
 * holds the output surfaces and image readers those sessions feed, and issues preview, record and
 * picture requests. Session setup runs configureSurfaces, createPreviewCbImageReaders and
 * configurePictureImageReaders to fill outputConfigurations, then asks the device for a session;
 * the result comes back through CaptureSessionStateCallback. Most request calls take lock and pass
 * through the current CamDeviceRepeatingState, which the start methods swap once a repeating burst
 * is accepted. CameraDeviceStateCallbacks sets status and cameraDevice and applies the first
 * vendor parameter on the background handler; firstParameterLatch makes close, session creation
 * and builder creation wait for it.
 */
package com.samsung.android.camera.core2.device;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;


import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRepeatingRequestCnt;
import com.samsung.android.camera.core2.CamDeviceRepeatingState;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.PublicMetadata;
import com.samsung.android.camera.core2.apm.AdaptivePerformanceManager;
import com.samsung.android.camera.core2.apm.data.FrameCollectionApmData;
import com.samsung.android.camera.core2.container.ImageReaderType;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.container.SessionConfig;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.internal.PdkUtil;
import com.samsung.android.camera.core2.local.parameter.SemCameraParameter;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.processor.PictureProcessorManager;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.NonBlockingImageReader;
import com.samsung.android.camera.core2.util.StringUtils;
import com.sec.android.app.TraceWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Shared state is split across several monitors: lock guards the session, surfaces, builder maps
 * and repeating state. captureCallbackMap and pictureProcessSequenceMap use their own monitors,
 * and discardExpiredPictureData synchronizes on the instance itself. The per-session callback maps
 * are concurrent maps written outside lock.
 */
class CamDeviceImpl extends CamDevice {

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The type parameter is erased at runtime, so this cast is unchecked and the original
        // throwable is thrown unchanged, checked or not. The RuntimeException return type only
        // lets callers write "throw rethrowUnchecked(t)" so the compiler sees the method end.
        // Callers below wrap whole bodies with it, so a CamAccessException or CamDeviceException
        // raised inside leaves as itself, not wrapped.
        throw (T) throwable;
    }

    public final String logTag;
    public final Context context;
    public final CamCapability camCapability;
    public final String cameraId;
    /**
     * May be null; onOpened adds a parameter built from it to the first parameter set only when it
     * is present.
     */
    public final String lastCameraId;
    public final CamDeviceStateCallbackForwarder callbackForwarder;

    /**
     * Owns the background, session-callback and image-reader handler threads; started in the
     * constructor and stopped in close.
     */
    public final CamDeviceHandlerManager handlerManager;

    /**
     * Set once by close and never reset, so a second close returns early and a session that
     * finishes configuring afterwards is not stored by onConfigured.
     */
    public boolean closed;

    /**
     * Drives status, cameraDevice and the first parameter step through the
     * CameraDeviceStateCallbacks inner class.
     */
    public final CameraDevice.StateCallback deviceStateCallback = new CameraDeviceStateCallbacks();

    /**
     * Raw maps taken from the SessionConfig builder config on each session creation; the request
     * target code hands them to CamDeviceCaptureRequestGroup, which builds requests from them.
     * They stay null until the first session is requested, and the start methods throw
     * NO_REQUEST_BUILDER while they are.
     */
    public Map previewRequestBuilderMap;
    public Map pictureRequestBuilderMap;
    public Map recordRequestBuilderMap;
    /**
     * Written only under lock in onOpened; null until then, and the request builder and parameter
     * methods dereference it.
     */
    public CameraDevice cameraDevice;

    /**
     * Null when the main preview is deferred; setPreviewSurface fills it once the deferred output
     * is finalized, and the target builders skip the main preview with a warning while it is null.
     */
    public Surface mainPreviewSurface;
    public Surface subPreviewSurface;
    /**
     * Non-null only when the main preview was configured with a size but no surface;
     * setPreviewSurface requires it.
     */
    public OutputConfiguration deferredPreviewOutputConfiguration;
    public Surface recordSurface;
    public Surface secondRecordSurface;
    public Surface firstExtraPreviewSurface;
    public Surface secondExtraPreviewSurface;
    public Surface mirrorPreviewSurface;
    public Surface depthSurface;
    public Surface metadataSurface;

    /**
     * Kept across sessions and reused when size and format still match; closed and nulled by
     * clearThumbnailImageReader.
     */
    public BlockingImageReader thumbnailImageReader;
    public BlockingImageReader pictureDepthImageReader;

    /**
     * Maps a configured session to the app's SessionStateCallback; filled in onConfigured and
     * drained by onClosed, close and prepareCreateCaptureSession.
     */
    public final HashMap sessionStateCallbackMap = new HashMap<>();
    /**
     * Keyed by preview callback image reader, not by session, so a new reader from the next
     * session setup needs its callback set again.
     */
    public final ConcurrentHashMap previewCallbackMap = new ConcurrentHashMap();
    /**
     * These callback maps are keyed by the CameraCaptureSession that was current when the callback
     * was set; onClosed removes the entries for a session that closes.
     */
    public final ConcurrentHashMap pictureCallbackMap = new ConcurrentHashMap();
    public final ConcurrentHashMap multiPictureCallbackMap = new ConcurrentHashMap();
    public final ConcurrentHashMap thumbnailCallbackMap = new ConcurrentHashMap();
    public final ConcurrentHashMap burstPictureCallbackMap = new ConcurrentHashMap();
    public final ConcurrentHashMap pictureDepthCallbackMap = new ConcurrentHashMap();
    /**
     * Sorted by sensor timestamp so discardExpiredPictureData can take every entry older than a
     * cutoff with headMap.
     */
    public final ConcurrentSkipListMap timestampToPictureDataMap = new ConcurrentSkipListMap();
    /**
     * Remembered by startPreviewRepeatingInternal so restartPreviewRepeatingInternal can reuse it.
     */
    public PreviewStateCallback previewStateCallback;
    public CamDeviceRequestOptions requestOptions;
    public RecordStateCallback recordStateCallback;

    /**
     * One state object per repeating mode, each built with this device; repeatingState points to
     * one of them and calls through it change behaviour with the mode.
     */
    public final CamDeviceRepeatingState stoppedState = new CamDeviceRepeatingStateStopped(this);
    public final CamDeviceRepeatingState previewState = new CamDeviceRepeatingStatePreview(this);
    public final CamDeviceRepeatingState pictureState = new CamDeviceRepeatingStatePicture(this);
    public final CamDeviceRepeatingState recordState = new CamDeviceRepeatingStateRecord(this);
    public final CamDeviceRepeatingState burstPicRecordState = new CamDeviceRepeatingStateBurstPicRecord(this);

    /**
     * Source for nextSequenceId; starts at 0 and only grows.
     */
    public long sequenceCounter;
    public long secondaryCounter;
    /**
     * Volatile so getCaptureState sees writes from setCaptureState without lock.
     */
    public volatile CaptureState captureState;
    /**
     * Guards captureSession, the surfaces, the builder maps, repeatingState, sessionMode and
     * cameraDevice writes in the shown code.
     */
    public final Object lock;
    /**
     * Capture id to ProcessRequest.Sequence, added in takeMultiPicture and removed when its
     * collection completes or the device ends.
     */
    public final ConcurrentHashMap pictureProcessSequenceMap;
    /**
     * The two maps translate in both directions: processing sequence id to capture id, and, for
     * POST_PROCESS sequences only, capture id back to processing sequence id. A missing key reads
     * as -1 through getSettingRange and getSettingValue.
     */
    public final ConcurrentHashMap ppSequenceIdToCaptureIdMap;
    public final ConcurrentHashMap captureIdToPpSequenceIdMap;

    /**
     * Called from the device onClosed, onDisconnected and onError callbacks. It copies and clears
     * the sequence map under its monitor, then builds an error request with code 1 for each
     * pending sequence outside that monitor and submits it to the PictureProcessorManager, so no
     * capture sequence is left waiting for images that will not come.
     */
    public static void clearPictureProcessSequences(CamDeviceImpl camDevice) {
        ConcurrentHashMap sequenceMap;
        // The snapshot lets the map be emptied at once while the error requests, which may take
        // time, run without holding the map's monitor.
        synchronized (camDevice.pictureProcessSequenceMap) {
            sequenceMap = new ConcurrentHashMap<>(camDevice.pictureProcessSequenceMap);
            camDevice.pictureProcessSequenceMap.clear();
            CLog.i(camDevice.logTag, "clearPictureProcessSequenceMap - " + sequenceMap.size());
        }
        for (ProcessRequest.Sequence sequence : (Collection<ProcessRequest.Sequence>) sequenceMap.values()) {
            if (sequence != null) {
                // errorRequest may return null; only a non-null request is submitted.
                ProcessRequest request = sequence.errorRequest(1,
                        camDevice.logTag + " : getting ended while process sequence is on going");
                if (request != null) {
                    PictureProcessorManager.getInstance().process(request, camDevice.context);
                }
            }
        }
        // The id maps are cleared only after all sequences are handled, so no lookup translates to
        // a sequence that has been errored.
        camDevice.ppSequenceIdToCaptureIdMap.clear();
        camDevice.captureIdToPpSequenceIdMap.clear();
    }

    /**
     * Shares the captureCallbackMap monitor with registerCaptureCallback. Each callback's
     * callbackData is nulled before the map is cleared, so a callback that still receives results
     * from the old session no longer refers to that data.
     */
    public final void clearCaptureCallbacks() {
        synchronized (captureCallbackMap) {
            Iterator iterator = captureCallbackMap.entrySet().iterator();
            while (iterator.hasNext()) {
                ((CamDeviceCaptureCallback) ((Map.Entry) iterator.next()).getValue()).callbackData = null;
            }
            captureCallbackMap.clear();
        }
    }

    public final Handler getBackgroundHandler() {
        return handlerManager.getBackgroundHandler();
    }

    /**
     * Writes the volatile field without taking lock; only the last writer wins.
     */
    public final void setCaptureState(CaptureState captureState) {
        CLog.i(logTag, "setCaptureState - captureState " + captureState);
        this.captureState = captureState;
    }

    /**
     * The session last reported by onConfigured; set to null by onClosed when that session closes
     * and by onConfigureFailed.
     */
    public CameraCaptureSession captureSession;
    /**
     * The app callback of a session requested but not yet configured; close uses it to report
     * onDeviceClosed when no session has been stored yet.
     */
    public SessionStateCallback pendingSessionStateCallback;
    /**
     * Holds the main and sub preview callback readers, keyed by ImageReaderType.
     */
    public final ConcurrentHashMap imageReaderMap;
    /**
     * Picture readers keyed by PictureRequestType; created, reused or released per session by
     * createPictureImageReader.
     */
    public final ConcurrentHashMap pictureImageReaderMap;
    /**
     * Keyed by the callback's class, so at most one callback per class is kept; registering a new
     * preview capture callback replaces the old one.
     */
    public final ConcurrentHashMap captureCallbackMap;

    /**
     * DEFAULT or HIGH_SPEED; set right after the session request is issued and checked by the
     * start methods to pick or reject regular and high-speed requests.
     */
    public SessionMode sessionMode = SessionMode.DEFAULT;

    /**
     * Every state-dependent call goes through this object under lock; it starts as stoppedState.
     */
    public CamDeviceRepeatingState repeatingState;

    /**
     * Logs only when the state really changes; setting the same state again is a no-op apart from
     * taking lock.
     */
    public final void setRepeatingState(CamDeviceRepeatingState repeatingState) {
        synchronized (lock) {
            if (this.repeatingState != repeatingState) {
                CLog.i(logTag, "setRepeatingState - repeatingState " + repeatingState);
                this.repeatingState = repeatingState;
            }
        }
    }

    public final void setSessionMode(SessionMode mode) {
        synchronized (lock) {
            CLog.i(logTag, "setSessionMode - sessionMode " + mode);
            sessionMode = mode;
        }
    }

    /**
     * Waits for the first parameter step, then, under lock, marks the device closed, stops
     * repeating and clears capture callbacks. It posts onDeviceClosed to the session callback,
     * passes the device to a CloseOrCountDownConsumer and drops all surfaces. Handler threads are
     * stopped outside lock, and the readers and callback maps are released last.
     */
    @Override // CamDevice
    public final void close() {
        // Done before taking lock; applyFirstParameter, which releases the latch, never takes
        // lock, so waiting here cannot block it. The wait is bounded by the 5 second timeout.
        waitForFirstParameterCompletion("close");
        synchronized (lock) {
            CLog.i(logTag, "close E - cameraDevice(%s)", Integer.toHexString(System.identityHashCode(cameraDevice)));
            // The second and later calls return here, so the closing steps below run at most once.
            if (closed) {
                CLog.i(logTag, "close - CamDevice is closed already");
                return;
            }
            closed = true;
            // Switching to stoppedState first means request calls that get lock after this one
            // reach the stopped state object.
            setRepeatingState(stoppedState);
            clearCaptureCallbacks();
            SessionStateCallback sessionStateCallback = null;
            // A stored session's callback is taken out of the map so onClosed will not post for it
            // again.
            if (captureSession != null) {
                sessionStateCallback = (SessionStateCallback) sessionStateCallbackMap.remove(captureSession);
            }

            // No configured session yet: fall back to the callback of the session still being
            // created, if any.
            if (sessionStateCallback == null) {
                sessionStateCallback = pendingSessionStateCallback;
            }

            if (sessionStateCallback != null) {
                // The session callback is posted rather than called, so app code does not run
                // while lock is held.
                Handler postHandler = handlerManager.getSendSessionCallbackHandler();
                if (postHandler != null) {
                    if (!postHandler.post(new CaptureFailureRunnable(3, this, sessionStateCallback))) {
                        CLog.e(logTag, "post SessionCallback(onDeviceClosed) fail - post fail");
                    }
                } else {
                    CLog.e(logTag, "post SessionCallback(onDeviceClosed) fail - postHandler is null");
                }
            }
            // Passed to the consumer only when onOpened has set a device.
            Optional.ofNullable(cameraDevice).ifPresent(new CloseOrCountDownConsumer(0));
            // Surfaces belong to the caller; they are only forgotten here, not released.
            mainPreviewSurface = null;
            subPreviewSurface = null;
            deferredPreviewOutputConfiguration = null;
            recordSurface = null;
            secondRecordSurface = null;
            firstExtraPreviewSurface = null;
            secondExtraPreviewSurface = null;
            mirrorPreviewSurface = null;
            depthSurface = null;
            metadataSurface = null;
        }
        // Stopped outside lock; the readers below are released only after the image reader handler
        // thread has been asked to stop.
        handlerManager.stopImageReaderHandlerThread();
        handlerManager.stopCamDeviceHandlerThreads();

        synchronized (lock) {
            Optional.ofNullable((NonBlockingImageReader) imageReaderMap.get(ImageReaderType.MAIN_PREVIEW)).ifPresent(new PrefixMergeFunction(1, this, ImageReaderType.MAIN_PREVIEW));
            Optional.ofNullable((NonBlockingImageReader) imageReaderMap.get(ImageReaderType.SUB_PREVIEW)).ifPresent(new PrefixMergeFunction(1, this, ImageReaderType.SUB_PREVIEW));
            // Each picture reader type is passed to a ContextPathConsumer built with mode 1, the
            // same call HIGH_SPEED setup uses before the map is cleared below.
            pictureImageReaderMap.keySet().forEach(new ContextPathConsumer(this, 1));
            clearPictureDepthImageReader();
            clearThumbnailImageReader();
        }
        // These maps are concurrent, so they are cleared without lock; pictureImageReaderMap is
        // cleared last, after its readers were handed on above.
        previewCallbackMap.clear();
        pictureCallbackMap.clear();
        multiPictureCallbackMap.clear();
        burstPictureCallbackMap.clear();
        pictureDepthCallbackMap.clear();
        thumbnailCallbackMap.clear();
        pictureImageReaderMap.clear();
        CLog.i(logTag, "close X");
    }

    /**
     * Blocks until the first setParameter posted by onOpened finishes, for at most 5000 ms. The
     * field is nulled in finally whether the wait succeeds, times out or is interrupted, so only
     * the first caller after onOpened waits and later callers pass straight through. With no latch
     * set (first parameter not posted or already waited for) it returns at once.
     */
    public final void waitForFirstParameterCompletion(String methodName) {
        // Read once into a local, since the field can be nulled by another caller at any time.
        CountDownLatch paramLatch = firstParameterLatch;
        if (paramLatch != null) {
            boolean success = false;
            try {
                long startTime = SystemClock.elapsedRealtime();
                CLog.i(logTag, "[%s] waitForFirstParameterCompletion - waiting for first setParameter to complete", methodName);
                // await returns false on timeout; the code then logs a warning and goes on as if
                // the step had finished.
                success = paramLatch.await(5000L, TimeUnit.MILLISECONDS);
                long waitTime = SystemClock.elapsedRealtime() - startTime;
                if (success) {
                    CLog.i(logTag, "[%s] waitForFirstParameterCompletion - first setParameter completed, waited %d ms", methodName, waitTime);
                } else {
                    CLog.w(logTag, "[%s] waitForFirstParameterCompletion - first setParameter timeout, waited %d ms", methodName, waitTime);
                }
            } catch (InterruptedException e) {
                CLog.e(logTag, "[%s] waitForFirstParameterCompletion - Interrupted while waiting for first setParameter", methodName, e);
            } finally {
                firstParameterLatch = null;  // setParameter 대기 완료
            }
        }
    }

    /**
     * Stores the callback for the current session; with no session or a null callback nothing is
     * stored and nothing is reported. The session is read under lock, but the put is done outside
     * it.
     */
    @Override // CamDevice
    public final void setBurstPictureCallback2(BurstPictureCallback callback) {
        CameraCaptureSession session;
        synchronized (lock) {
            CLog.i(logTag, "setBurstPictureCallback(%s)", Integer.toHexString(System.identityHashCode(callback)));
            session = captureSession;
        }

        if (session != null && callback != null) {
            burstPictureCallbackMap.put(session, callback);
        }
    }

    /**
     * Validates that the raw string is not empty, then pushes it to the device through PdkUtil
     * under lock. An empty string becomes ILLEGAL_ARGUMENT; a missing device or any failure while
     * sending becomes INVALID_OPERATION.
     */
    public final void applyCameraParameter(SemCameraParameter parameters) throws CamDeviceException {
        try {
            ConditionChecker.checkNotEmpty(parameters.parameterString, "raw params");
        } catch (IllegalArgumentException e) {
            throw new CamDeviceException(CamDeviceException.Type.ILLEGAL_ARGUMENT, e);
        }
        synchronized (lock) {
            CLog.i(logTag, "setCameraParameter - rawParam " + parameters);
            try {
                // Requires onOpened to have stored the device; before that the null check fails
                // and maps to INVALID_OPERATION.
                CameraDevice device = cameraDevice;
                ConditionChecker.checkNotNull(device, "device");
                ConditionChecker.checkNotNull(parameters, "parameters");
                String parameterString = parameters.parameterString;
                PdkUtil.setSamsungParameter(device, parameterString);
            } catch (Exception e) {
                throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
            }
        }
    }

    /**
     * Same rule as the other callback setters: silently ignored without a current session or with
     * a null callback.
     */
    @Override // CamDevice
    public final void setPictureDepthCallback2(PictureDepthCallback pictureDepthCallback) {
        CameraCaptureSession session;
        synchronized (lock) {
            session = captureSession;
        }

        if (session != null && pictureDepthCallback != null) {
            CLog.i(logTag, "setPictureDepthCallback(%s)", Integer.toHexString(System.identityHashCode(pictureDepthCallback)));
            pictureDepthCallbackMap.put(session, pictureDepthCallback);
        }
    }

    /**
     * Asks the current session to prepare the surface ahead of use; completion comes back through
     * onSurfacePrepared, which posts to the session callback handler. Access failures become
     * CamAccessException and anything else becomes INVALID_OPERATION, including a missing session.
     */
    @Override // CamDevice
    public final void addSurface(Surface surface) throws CamAccessException, CamDeviceException {
        synchronized (lock) {
            TraceWrapper.traceBegin("prepareSurface");
            try {
                CamDeviceChecker.throwIfNull(captureSession, CamDeviceException.Type.NO_CAPTURE_SESSION);
                CLog.i(logTag, "prepareSurface : " + surface);
                // The surface must be one of the session's outputs; the session rejects others,
                // and that rejection maps to INVALID_OPERATION.
                captureSession.prepare(surface);
            } catch (CameraAccessException e) {
                throw new CamAccessException(e);
            } catch (Exception e) {
                throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
            }
            TraceWrapper.traceEnd();
        }
    }

    /**
     * The sequence id comes from the current repeating state object, so what is sent depends on
     * the active mode.
     */
    @Override // CamDevice
    public final int applySettings() throws CamDeviceException {
        synchronized (lock) {
            int sequenceId = repeatingState.applySettings();
            CLog.i(logTag, "applySettings -  sequenceId " + sequenceId);
            return sequenceId;
        }
    }

    /**
     * Stops repeating and drops capture callbacks before closing the session. captureSession is
     * not nulled here; onClosed does that when the session reports it has closed.
     */
    @Override // CamDevice
    public final void closeCaptureSession() throws CamDeviceException {
        synchronized (lock) {
            CLog.i(logTag, "closeCaptureSession");
            CamDeviceChecker.throwIfNull(captureSession, CamDeviceException.Type.NO_CAPTURE_SESSION);
            setRepeatingState(stoppedState);

            clearCaptureCallbacks();

            // Closing is asynchronous; until onClosed runs, captureSession still refers to the
            // closing session.
            captureSession.close();
        }
    }

    /**
     * Uses the identity hash of the CameraDevice object; before onOpened the device is null and
     * System.identityHashCode(null) is 0.
     */
    @Override // Object
    public final String toString() {
        String hashCode = Integer.toHexString(System.identityHashCode(cameraDevice));
        return androidx.compose.remote.core.operations.a_2.concatFive("CameraDevice-", cameraId, "(", hashCode, ")");
    }

    /**
     * Only a reader that exists for the type is passed to a PrefixMergeFunction built with mode 2;
     * a missing type does nothing.
     */
    public final void clearPictureImageReader(CamDeviceRequestOptions.PictureRequestType pictureRequestType) {
        Optional.ofNullable((BlockingImageReader) pictureImageReaderMap.get(pictureRequestType))
                .ifPresent(new PrefixMergeFunction(2, this, pictureRequestType));
    }

    /**
     * Logs the whole SessionConfig, then, under lock and at raised thread priority, rebuilds every
     * output and asks the device for a new session. The session itself arrives later in
     * CaptureSessionStateCallback.onConfigured. Any failure is rethrown unchanged by the outer
     * catch; camera access and security errors from the session request become CamAccessException,
     * and other errors become INVALID_OPERATION.
     */
    public final void createCaptureSessionInternal(SessionConfig sessionConfig, SessionMode mode) throws CamDeviceException {
        try {
            // Waits outside lock so a first parameter call still in flight finishes before outputs
            // are rebuilt and the session is requested.
            waitForFirstParameterCompletion("createCaptureSessionInternal");
            TraceWrapper.traceBegin("Prepare-CreateCaptureSession");
            // The log dump below reads every stream slot, so sessionConfig and its collectors must
            // be non-null here.
            SessionConfig.SurfaceConfigCollector surfaceConfig = sessionConfig.surfaceConfigCollector;
            CLog.i("SessionConfig", "dumpSessionConfig - mainPreviewSurfaceConfig : %s", surfaceConfig.mainPreviewSurfaceConfig);
            SessionConfig.dumpSurfaceConfig("subPreviewSurfaceConfig", surfaceConfig.subPreviewSurfaceConfig);
            SessionConfig.dumpSurfaceConfig("firstRecordSurfaceConfig", surfaceConfig.firstRecordSurfaceConfig);
            SessionConfig.dumpSurfaceConfig("secondRecordSurfaceConfig", surfaceConfig.secondRecordSurfaceConfig);
            SessionConfig.dumpSurfaceConfig("firstExtraPreviewSurfaceConfig", surfaceConfig.firstExtraPreviewSurfaceConfig);
            SessionConfig.dumpSurfaceConfig("secondExtraPreviewSurfaceConfig", surfaceConfig.secondExtraPreviewSurfaceConfig);
            SessionConfig.dumpSurfaceConfig("mirrorPreviewSurfaceConfig", surfaceConfig.mirrorPreviewSurfaceConfig);
            SessionConfig.PreviewCbConfigCollector previewCbConfig = sessionConfig.previewCbConfigCollector;
            SessionConfig.dumpStreamInfo("mainPreviewCbStreamInfo", previewCbConfig.mainPreviewCbStreamInfo);
            SessionConfig.dumpStreamInfo("subPreviewCbStreamInfo", previewCbConfig.subPreviewCbStreamInfo);
            SessionConfig.PicCbConfigCollector firstPicCbConfig = sessionConfig.firstPicCbConfig;
            SessionConfig.dumpStreamInfo("first compPicStreamInfo", firstPicCbConfig.compPicStreamInfo);
            SessionConfig.dumpStreamInfo("first unCompPicStreamInfo", firstPicCbConfig.unCompPicStreamInfo);
            SessionConfig.dumpStreamInfo("first rawPicCbStreamInfo", firstPicCbConfig.rawPicCbStreamInfo);
            SessionConfig.PicCbConfigCollector secondPicCbConfig = sessionConfig.secondPicCbConfig;
            SessionConfig.dumpStreamInfo("second compPicStreamInfo", secondPicCbConfig.compPicStreamInfo);
            SessionConfig.dumpStreamInfo("second unCompPicStreamInfo", secondPicCbConfig.unCompPicStreamInfo);
            SessionConfig.dumpStreamInfo("second rawPicCbStreamInfo", secondPicCbConfig.rawPicCbStreamInfo);
            SessionConfig.PicCbConfigCollector thirdPicCbConfig = sessionConfig.thirdPicCbConfig;
            SessionConfig.dumpStreamInfo("third unCompPicStreamInfo", thirdPicCbConfig.unCompPicStreamInfo);
            SessionConfig.dumpStreamInfo("third rawPicCbStreamInfo", thirdPicCbConfig.rawPicCbStreamInfo);
            SessionConfig.PicCbConfigCollector fourthPicCbConfig = sessionConfig.fourthPicCbConfig;
            SessionConfig.dumpStreamInfo("fourth unCompPicStreamInfo", fourthPicCbConfig.unCompPicStreamInfo);
            SessionConfig.dumpStreamInfo("fourth rawPicCbStreamInfo", fourthPicCbConfig.rawPicCbStreamInfo);
            SessionConfig.dumpStreamInfo("fifth rawPicCbStreamInfo", sessionConfig.fifthPicCbConfig.rawPicCbStreamInfo);
            SessionConfig.dumpStreamInfo("sixth rawPicCbStreamInfo", sessionConfig.sixthPicCbConfig.rawPicCbStreamInfo);
            SessionConfig.dumpStreamInfo("depthCbConfig", sessionConfig.depthCbConfig);
            SessionConfig.dumpStreamInfo("thumbnailCbConfig", sessionConfig.thumbnailCbConfig);
            SessionConfig.BuilderConfig builderConfig = sessionConfig.builderConfig;
            CLog.i("SessionConfig", "dumpSessionConfig - previewRequestBuilderMap " + builderConfig.previewRequestBuilderMap);
            CLog.i("SessionConfig", "dumpSessionConfig - pictureRequestBuilderMap " + builderConfig.pictureRequestBuilderMap);
            CLog.i("SessionConfig", "dumpSessionConfig - recordRequestBuilderMap " + builderConfig.recordRequestBuilderMap);
            CLog.i("SessionConfig", "dumpSessionConfig - cameraParameter " + sessionConfig.cameraParameter);
            CLog.i("SessionConfig", "dumpSessionConfig - sessionStateCallback " + sessionConfig.sessionStateCallback);
            // Held for the whole rebuild, so request calls from other threads cannot use surfaces
            // or readers while they are being replaced.
            synchronized (lock) {
                CLog.i(logTag, "createCaptureSessionInternal E");
                // 10 is Thread.MAX_PRIORITY for the setup below; NORM_PRIORITY (5) is restored
                // when the setup ends, whether or not the session request is issued.
                boolean prepareTraceEnded = false;
                Thread.currentThread().setPriority(10);
                try {
                    // Must run first: it stops repeating, detaches the old session and clears
                    // outputConfigurations, which the next three calls then refill in order.
                    prepareCreateCaptureSession();
                    // Adds main, sub, record, depth and metadata outputs; preview callback and
                    // picture reader outputs are appended after them.
                    configureSurfaces(sessionConfig.surfaceConfigCollector, mode);
                    createPreviewCbImageReaders(sessionConfig.previewCbConfigCollector);
                    // Returns 0 for DEFAULT and 1 for HIGH_SPEED, the camera2 SessionConfiguration
                    // regular and high-speed session types.
                    int sessionType = configurePictureImageReaders(sessionConfig, mode);
                    SessionConfig.BuilderConfig requestBuilderConfig = sessionConfig.builderConfig;
                    // Builder maps are replaced only after all outputs were built; a failure above
                    // leaves the previous session's maps in place.
                    previewRequestBuilderMap = requestBuilderConfig.previewRequestBuilderMap;
                    pictureRequestBuilderMap = requestBuilderConfig.pictureRequestBuilderMap;
                    recordRequestBuilderMap = requestBuilderConfig.recordRequestBuilderMap;
                    // Wraps the app callback; the wrapper stores the session and posts the app
                    // callbacks on the session callback handler.
                    CaptureSessionStateCallback sessionStateCallback = new CaptureSessionStateCallback(sessionConfig.sessionStateCallback);
                    // The session's camera parameter is pushed to the device before the session
                    // request, so it applies when the session is created.
                    applyCameraParameter(sessionConfig.cameraParameter);
                    TraceWrapper.traceEnd();
                    prepareTraceEnded = true;
                    try {
                        TraceWrapper.asyncTraceBegin("CreateCaptureSession", 0);
                        // Snapshots outputConfigurations into the list given to
                        // SessionConfiguration; session callbacks run on
                        // BackgroundHandlerExecutor.
                        List configurationList = (List) outputConfigurations.stream().map(new SurfaceConfigMapper(0)).collect(Collectors.toList());
                        BackgroundHandlerExecutor executor = new BackgroundHandlerExecutor(this);
                        SessionConfiguration configuration = new SessionConfiguration(sessionType, configurationList, executor, sessionStateCallback);
                        // A builder is looked up for this camera id with no physical id; only a
                        // builder that is found is handed, with the configuration, to a
                        // ResultDispatchConsumer.
                        Optional.ofNullable(SemCaptureRequest.findBuilder(previewRequestBuilderMap, new Pair<>(this.cameraId, null)))
                                .ifPresent(new ResultDispatchConsumer(configuration, 1));
                        // Asynchronous: the result arrives in onConfigured or onConfigureFailed,
                        // which take lock and so cannot run until this method releases it.
                        cameraDevice.createCaptureSession(configuration);
                        // Set as soon as the request is issued, before the session is configured,
                        // so start calls made in between are already checked against the new mode.
                        setSessionMode(mode);
                    } catch (CameraAccessException e) {
                        throw new CamAccessException(e);
                    } catch (SecurityException e) {
                        throw new CamAccessException(e);
                    } catch (Exception e) {
                        throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
                    }
                    // Reached only if the request was issued. Because onConfigured needs lock,
                    // this write always happens before onConfigured clears the field.
                    pendingSessionStateCallback = sessionConfig.sessionStateCallback;
                } finally {
                    // Ends the prepare trace section if an exception left before the normal
                    // traceEnd, so the section is closed exactly once.
                    if (!prepareTraceEnded) {
                        TraceWrapper.traceEnd();
                    }
                    Thread.currentThread().setPriority(5);
                }
                CLog.i(logTag, "createCaptureSessionInternal X");
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Rejects a null config or a null callback with ILLEGAL_ARGUMENT, then builds a regular
     * session.
     */
    @Override // CamDevice
    public final void configureSession(SessionConfig sessionConfig) throws CamDeviceException {
        try {
            ConditionChecker.checkNotNull(sessionConfig, "sessionConfig");
            ConditionChecker.checkNotNull(sessionConfig.sessionStateCallback, "sessionConfig.callback");
        } catch (IllegalArgumentException e) {
            throw new CamDeviceException(CamDeviceException.Type.ILLEGAL_ARGUMENT, e);
        }
        createCaptureSessionInternal(sessionConfig, SessionMode.DEFAULT);
    }

    /**
     * Same checks, but builds a high-speed session: picture readers are released and session type
     * 1 is used.
     */
    @Override // CamDevice
    public final void reconfigureSession(SessionConfig sessionConfig) throws CamDeviceException {
        try {
            ConditionChecker.checkNotNull(sessionConfig, "sessionConfig");
            ConditionChecker.checkNotNull(sessionConfig.sessionStateCallback, "sessionConfig.callback");
        } catch (IllegalArgumentException e) {
            throw new CamDeviceException(CamDeviceException.Type.ILLEGAL_ARGUMENT, e);
        }
        createCaptureSessionInternal(sessionConfig, SessionMode.HIGH_SPEED);
    }

    /**
     * Waits for the first parameter step, then creates a builder under lock. A null keySet uses
     * the plain template call; otherwise the camera2 overload that takes physical camera ids is
     * used. Access and security errors become CamAccessException, and illegal argument or state
     * errors become INVALID_OPERATION.
     */
    @Override // CamDevice
    public final CaptureRequest.Builder createRequestBuilder(Set keySet, int requestTemplate) throws CamDeviceException {
        try {
            CaptureRequest.Builder builder;
            waitForFirstParameterCompletion("createRequestBuilder");

            synchronized (lock) {
                CLog.i(logTag, "createRequestBuilder Template %d IdSet %s", requestTemplate, StringUtils.deepToString(keySet));
                try {
                    // cameraDevice is null before onOpened, in which case this line throws a
                    // NullPointerException, which is not caught here and leaves through the outer
                    // rethrow.
                    builder = keySet == null ? cameraDevice.createCaptureRequest(requestTemplate) : cameraDevice.createCaptureRequest(requestTemplate, keySet);
                } catch (CameraAccessException e) {
                    throw new CamAccessException(e);
                } catch (SecurityException e) {
                    throw new CamAccessException(e);
                } catch (IllegalArgumentException | IllegalStateException e) {
                    throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
                }
            }
            return builder;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public final ConcurrentHashMap getBurstPictureCallbackMap() {
        return burstPictureCallbackMap;
    }

    public final Surface getRecordSurface() {
        return recordSurface;
    }

    @Override // CamDevice
    public final CamCapability getCapability() {
        return camCapability;
    }

    /**
     * Null when the current session has no main preview callback stream.
     */
    public final NonBlockingImageReader getMainPreviewImageReader() {
        return (NonBlockingImageReader) imageReaderMap.get(ImageReaderType.MAIN_PREVIEW);
    }

    public final BlockingImageReader getPictureDepthImageReader() {
        return pictureDepthImageReader;
    }

    public final ConcurrentHashMap getPictureImageReaderMap() {
        return pictureImageReaderMap;
    }

    @Override // CamDevice
    public final String getCameraId() {
        return cameraId;
    }

    @Override // CamDevice
    public final CaptureState getCaptureState() {
        return captureState;
    }

    /**
     * Read under lock so the value is consistent with a state change made by another thread.
     */
    @Override // CamDevice
    public final CamDeviceRepeatingState getRepeatingState() {
        CamDeviceRepeatingState camDeviceRepeatingState;
        synchronized (lock) {
            camDeviceRepeatingState = repeatingState;
        }
        return camDeviceRepeatingState;
    }

    /**
     * Looks up the capture id recorded for a processing sequence id by takeMultiPicture; returns
     * -1 when the id is unknown or the maps were cleared.
     */
    @Override // CamDevice
    public final int getSettingRange(int ppSequenceId) {
        return (Integer) Optional.ofNullable((Integer) ppSequenceIdToCaptureIdMap.get(ppSequenceId)).orElse(-1);
    }

    /**
     * Looks up the processing sequence id for a capture id; only POST_PROCESS sequences are
     * recorded, so others give -1.
     */
    @Override // CamDevice
    public final int getSettingValue(int captureId) {
        return (Integer) Optional.ofNullable((Integer) captureIdToPpSequenceIdMap.get(captureId)).orElse(-1);
    }

    /**
     * Returns the sequence for a capture id and, once its collection is complete, removes it in
     * the same monitor block. A caller therefore gets a completed sequence once; a later lookup
     * for that id returns null.
     */
    public final ProcessRequest.Sequence getPictureProcessSequence(int captureId) {
        ProcessRequest.Sequence sequence;
        synchronized (pictureProcessSequenceMap) {
            sequence = (ProcessRequest.Sequence) pictureProcessSequenceMap.get(captureId);

            if (sequence != null && sequence.collect().isCollectionCompleted()) {
                pictureProcessSequenceMap.remove(Integer.valueOf(captureId));
            }
        }
        return sequence;
    }

    public final Map getRecordRequestBuilderMap() {
        return recordRequestBuilderMap;
    }

    public final CamDeviceRepeatingState getBurstPicRecordState() {
        return burstPicRecordState;
    }

    public final Surface getSecondRecordSurface() {
        return secondRecordSurface;
    }

    public final BlockingImageReader getThumbnailImageReader() {
        return thumbnailImageReader;
    }

    /**
     * Delegates to the current state; in stoppedState the state object decides what, if anything,
     * is sent.
     */
    @Override // CamDevice
    public final void stopRepeating() throws CamAccessException, CamDeviceException {
        synchronized (lock) {
            CLog.i(logTag, "stopRepeating");
            repeatingState.stopRepeating();
        }
    }

    /**
     * Delegates to the current state object, which may in turn call
     * restartPreviewRepeatingInternal.
     */
    @Override // CamDevice
    public final int restartPreviewRepeating() throws CamDeviceException {
        synchronized (lock) {
            CLog.i(logTag, "restartPreviewRepeating");
            return repeatingState.restartPreviewRepeating();
        }
    }

    /**
     * Restarts preview from the counts of the last start call. Only the preview, preview callback,
     * extra, mirror and (for regular sessions) depth counts are copied, so record and metadata
     * streams are dropped. Needs a previewStateCallback and repeatingRequestCnt left by an earlier
     * start, otherwise INVALID_OPERATION.
     */
    public final int restartPreviewRepeatingInternal() throws CamDeviceException {
        int sequenceId;
        synchronized (lock) {
            PreviewStateCallback callback = this.previewStateCallback;
            CamDeviceException.Type type = CamDeviceException.Type.INVALID_OPERATION;
            CamDeviceChecker.throwIfNullWithMessage(callback, type, "can't find previewStateCallback on current session");
            // A count object exists only after startPreviewRepeatingInternal or
            // startRecordRepeatingInternal has run.
            CamDeviceChecker.throwIfNull(this.repeatingRequestCnt, type);
            CLog.i(logTag, "restartPreviewRepeatingInternal: RepeatingRequestCnt = " + this.repeatingRequestCnt);
            // Regular sessions go through startPreviewCapture and high-speed ones through
            // startPreviewRepeating, the only combination each of those two methods accepts.
            if (sessionMode != SessionMode.HIGH_SPEED) {
                CamDeviceRepeatingRequestCnt.Builder builder = new CamDeviceRepeatingRequestCnt.Builder();
                CamDeviceRepeatingRequestCnt currentCnt = this.repeatingRequestCnt;
                builder.mainPreviewCb = currentCnt.mainPreviewCb;
                builder.subPreviewCb = currentCnt.subPreviewCb;
                builder.mainPreview = currentCnt.mainPreview;
                builder.subPreview = currentCnt.subPreview;
                builder.firstExtraPreview = currentCnt.firstExtraPreview;
                builder.secondExtraPreview = currentCnt.secondExtraPreview;
                builder.mirrorPreview = currentCnt.mirrorPreview;
                builder.depth = currentCnt.depth;
                return startPreviewCapture(new CamDeviceRepeatingRequestCnt(builder), this.previewStateCallback);
            }
            // High-speed branch: depth is not copied, so a restart in a high-speed session never
            // targets the depth surface.
            CamDeviceRepeatingRequestCnt.Builder builder = new CamDeviceRepeatingRequestCnt.Builder();
            CamDeviceRepeatingRequestCnt currentCnt = this.repeatingRequestCnt;
            builder.mainPreviewCb = currentCnt.mainPreviewCb;
            builder.subPreviewCb = currentCnt.subPreviewCb;
            builder.mainPreview = currentCnt.mainPreview;
            builder.subPreview = currentCnt.subPreview;
            builder.firstExtraPreview = currentCnt.firstExtraPreview;
            builder.secondExtraPreview = currentCnt.secondExtraPreview;
            builder.mirrorPreview = currentCnt.mirrorPreview;
            sequenceId = startPreviewRepeating(new CamDeviceRepeatingRequestCnt(builder), this.previewStateCallback);
        }
        return sequenceId;
    }

    /**
     * Delegates to the state's stopBurstPictureRepeating and returns its sequence id.
     */
    @Override // CamDevice
    public final int stopPreviewRepeating() throws CamDeviceException {
        synchronized (lock) {
            int sequenceId = repeatingState.stopBurstPictureRepeating();
            CLog.i(logTag, "stopBurstPictureRepeating - sequenceId " + sequenceId);
            return sequenceId;
        }
    }

    /**
     * Delegates to the state's stopBurstPicRecordRepeating.
     */
    @Override // CamDevice
    public final int stopBurstRepeating() throws CamDeviceException {
        synchronized (lock) {
            int sequenceId = repeatingState.stopBurstPicRecordRepeating();
            CLog.i(logTag, "stopBurstPicRecordRepeating - sequenceId " + sequenceId);
            return sequenceId;
        }
    }

    /**
     * Throws CamAccessException, without declaring it, whenever status is anything but OPENED;
     * status is written by the device callbacks.
     */
    @Override // CamDevice
    public final void checkValidDeviceStatus() {
        try {
            DeviceStatus currentStatus = this.status;
            if (currentStatus != DeviceStatus.OPENED) {
                CLog.e(logTag, "checkValidDeviceStatus - deviceStatus(%s)", currentStatus);
                throw new CamAccessException("camera device not opened. current state: " + currentStatus);
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Completes a deferred main preview: the surface is added to the deferred output configuration
     * and the session is told to finalize it. It requires a configured session and a session built
     * with a preview size but no surface; either missing gives a CamDeviceException of the
     * matching type.
     */
    @Override // CamDevice
    public final void setPreviewSurface(Surface surface) throws CamAccessException, CamDeviceException {
        // Checked before lock; a null surface throws IllegalArgumentException from the checker,
        // which is not mapped here.
        ConditionChecker.checkNotNull(surface, "mainPreviewSurface");

        synchronized (lock) {
            CLog.i(logTag, "addMainPreviewSurface - " + surface);
            CamDeviceChecker.throwIfNull(captureSession, CamDeviceException.Type.NO_CAPTURE_SESSION);
            CamDeviceChecker.throwIfNull(deferredPreviewOutputConfiguration, CamDeviceException.Type.NO_DEFERRED_PREVIEW_OUTPUT_CONFIGURATION);

            try {
                // Adding the surface can fail, for example when one was already added; that
                // becomes INVALID_OPERATION.
                deferredPreviewOutputConfiguration.addSurface(surface);
            } catch (Exception e) {
                throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
            }

            try {
                // The camera2 session accepts finalizeOutputConfigurations once per deferred
                // output; access and security errors map to CamAccessException.
                captureSession.finalizeOutputConfigurations(Collections.singletonList(deferredPreviewOutputConfiguration));
            } catch (CameraAccessException e) {
                throw new CamAccessException(e);
            } catch (SecurityException e) {
                throw new CamAccessException(e);
            } catch (Exception e) {
                throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
            }

            // Stored only after both steps succeed, so the request target builders keep skipping
            // the main preview until the output is finalized.
            mainPreviewSurface = surface;
        }
    }

    /**
     * Builds, without submitting, a one-off DISPERSION request group for the given counts using
     * preview builders, and returns its request list. It registers the preview callback listeners
     * first and takes the next sequence id.
     */
    public final List createPreviewCbTriggerCaptureRequestList(CamDeviceRepeatingRequestCnt repeatingRequestCnt) throws CamDeviceException {
        ArrayList requests;
        synchronized (lock) {
            CamDeviceChecker.throwIfNull(previewRequestBuilderMap, CamDeviceException.Type.NO_REQUEST_BUILDER);
            // The stored count, not the argument, must exist, so this works only after a repeating
            // preview or record request was started.
            CamDeviceChecker.throwIfNull(this.repeatingRequestCnt, CamDeviceException.Type.ILLEGAL_ARGUMENT);
            CLog.i(logTag, "createPreviewCbTriggerCaptureRequestList E" + repeatingRequestCnt);

            // Registered before the requests are handed out, so readers named in the counts have
            // listeners by the time frames can reach them.
            registerPreviewCbImageAvailableListeners(repeatingRequestCnt);

            CamDeviceCaptureRequestGroup requestGroup;
            try {
                // false marks the group as regular-speed; a bad target list raises
                // IllegalArgumentException, mapped to INVALID_OPERATION.
                requestGroup = CamDeviceCaptureRequestGroup.Policy.DISPERSION.createRequestGroup(
                        createPreviewRequestTargets(repeatingRequestCnt), nextSequenceId(), false);
            } catch (IllegalArgumentException e) {
                throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
            }

            CLog.i(logTag, "createPreviewCbTriggerCaptureRequestList X - captureRequest list size %d", requestGroup.requests.size());
            requests = requestGroup.requests;
        }
        return requests;
    }

    /**
     * Turns per-stream counts into request targets, all using the preview builder map with request
     * type 0. A count of 0 or less skips its stream. Preview callback readers, extra, mirror and
     * depth surfaces must exist when requested, or the method throws; missing main or sub preview
     * surfaces are skipped with a warning. Example: mainPreviewCb 1 and mainPreview 2 with both
     * present give two targets in that order.
     */
    public final ArrayList createPreviewRequestTargets(CamDeviceRepeatingRequestCnt cnt) throws CamDeviceException {
        ArrayList targets = new ArrayList<>();
        int mainPreviewCbCnt = cnt.mainPreviewCb;
        if (mainPreviewCbCnt > 0) {
            NonBlockingImageReader reader = (NonBlockingImageReader) imageReaderMap.get(ImageReaderType.MAIN_PREVIEW);
            CamDeviceChecker.throwIfNull(reader, CamDeviceException.Type.NO_PREVIEW_IMAGE_READER);
            // The reader's own surface is the target, so its frames reach the listener set by
            // registerPreviewCbImageAvailableListeners.
            targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, previewRequestBuilderMap, 0, reader.getSurface(), mainPreviewCbCnt));
        }
        int subPreviewCbCnt = cnt.subPreviewCb;
        if (subPreviewCbCnt > 0) {
            NonBlockingImageReader reader = (NonBlockingImageReader) imageReaderMap.get(ImageReaderType.SUB_PREVIEW);
            CamDeviceChecker.throwIfNull(reader, CamDeviceException.Type.NO_PREVIEW_IMAGE_READER);
            targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, previewRequestBuilderMap, 0, reader.getSurface(), subPreviewCbCnt));
        }
        int mainPreviewCnt = cnt.mainPreview;
        if (mainPreviewCnt > 0) {
            // A deferred preview has no surface yet; skipping it lets preview callbacks run before
            // setPreviewSurface.
            Surface surface = mainPreviewSurface;
            if (surface != null) {
                targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, previewRequestBuilderMap, 0, surface, mainPreviewCnt));
            } else {
                CLog.w(logTag, "createPreviewRequestTargets - mMainPreviewSurface is null, may be in deferred preview surface case");
            }
        }
        int subPreviewCnt = cnt.subPreview;
        if (subPreviewCnt > 0) {
            Surface surface = subPreviewSurface;
            if (surface != null) {
                targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, previewRequestBuilderMap, 0, surface, subPreviewCnt));
            } else {
                CLog.w(logTag, "createPreviewRequestTargets - mSubPreviewSurface is null");
            }
        }
        int firstExtraPreviewCnt = cnt.firstExtraPreview;
        if (firstExtraPreviewCnt > 0) {
            // A positive count for an extra stream whose surface was not configured is an error,
            // unlike the main preview case.
            CamDeviceChecker.throwIfNull(firstExtraPreviewSurface, CamDeviceException.Type.NO_PREVIEW_EXTRA_SURFACE);
            targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, previewRequestBuilderMap, 0, firstExtraPreviewSurface, firstExtraPreviewCnt));
        }
        int secondExtraPreviewCnt = cnt.secondExtraPreview;
        if (secondExtraPreviewCnt > 0) {
            CamDeviceChecker.throwIfNull(secondExtraPreviewSurface, CamDeviceException.Type.NO_PREVIEW_EXTRA_SURFACE);
            targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, previewRequestBuilderMap, 0, secondExtraPreviewSurface, secondExtraPreviewCnt));
        }
        int mirrorPreviewCnt = cnt.mirrorPreview;
        if (mirrorPreviewCnt > 0) {
            CamDeviceChecker.throwIfNull(mirrorPreviewSurface, CamDeviceException.Type.NO_MIRROR_PREVIEW_SURFACE);
            targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, previewRequestBuilderMap, 0, mirrorPreviewSurface, mirrorPreviewCnt));
        }
        int depthCnt = cnt.depth;
        if (depthCnt > 0) {
            CamDeviceChecker.throwIfNull(depthSurface, CamDeviceException.Type.NO_DEPTH_SURFACE);
            targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, previewRequestBuilderMap, 0, depthSurface, depthCnt));
        }
        return targets;
    }

    /**
     * Like createPreviewRequestTargets but for recording: record, depth and metadata targets
     * always use the record builders with type 1. Preview callback and main preview targets use
     * preview builders only for regular-speed requests that include previews. Extra and mirror
     * previews are added only when previews are included. The sub preview surface is never a
     * target here.
     */
    public final ArrayList createRecordRequestTargets(CamDeviceRepeatingRequestCnt cnt, boolean isRecordRequestOnly,
            boolean isHighSpeedRequests) throws CamDeviceException {
        ArrayList targets = new ArrayList<>();
        // Preview streams use the record builders unless this is a regular-speed request with previews included.
        boolean usePreviewBuilder = !isHighSpeedRequests && !isRecordRequestOnly;
        int firstRecordCnt = cnt.firstRecord;
        if (firstRecordCnt > 0) {
            CamDeviceChecker.throwIfNull(recordSurface, CamDeviceException.Type.NO_RECORD_SURFACE);
            // Record surfaces are required whenever their count is positive.
            targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, recordRequestBuilderMap, 1, recordSurface, firstRecordCnt));
        }
        int secondRecordCnt = cnt.secondRecord;
        if (secondRecordCnt > 0) {
            CamDeviceChecker.throwIfNull(secondRecordSurface, CamDeviceException.Type.NO_RECORD_SURFACE);
            targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, recordRequestBuilderMap, 1, secondRecordSurface, secondRecordCnt));
        }
        int mainPreviewCbCnt = cnt.mainPreviewCb;
        if (mainPreviewCbCnt > 0) {
            NonBlockingImageReader reader = (NonBlockingImageReader) imageReaderMap.get(ImageReaderType.MAIN_PREVIEW);
            CamDeviceChecker.throwIfNull(reader, CamDeviceException.Type.NO_PREVIEW_IMAGE_READER);
            // Example: high-speed true, record-only false gives usePreviewBuilder false, so this
            // stream uses the record map with type 1; regular-speed gives the preview map with
            // type 0.
            Map builderMap = usePreviewBuilder ? previewRequestBuilderMap : recordRequestBuilderMap;
            int requestType = usePreviewBuilder ? 0 : 1;
            Surface surface = reader.getSurface();
            targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, builderMap, requestType, surface, mainPreviewCbCnt));
        }
        int subPreviewCbCnt = cnt.subPreviewCb;
        if (subPreviewCbCnt > 0) {
            NonBlockingImageReader reader = (NonBlockingImageReader) imageReaderMap.get(ImageReaderType.SUB_PREVIEW);
            CamDeviceChecker.throwIfNull(reader, CamDeviceException.Type.NO_PREVIEW_IMAGE_READER);
            Map builderMap = usePreviewBuilder ? previewRequestBuilderMap : recordRequestBuilderMap;
            int requestType = usePreviewBuilder ? 0 : 1;
            Surface surface = reader.getSurface();
            targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, builderMap, requestType, surface, subPreviewCbCnt));
        }
        int mainPreviewCnt = cnt.mainPreview;
        if (mainPreviewCnt > 0) {
            Surface surface = mainPreviewSurface;
            if (surface != null) {
                Map builderMap = usePreviewBuilder ? previewRequestBuilderMap : recordRequestBuilderMap;
                int requestType = usePreviewBuilder ? 0 : 1;
                targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, builderMap, requestType, surface, mainPreviewCnt));
            } else {
                CLog.w(logTag, "createRecordRequestTargets - mMainPreviewSurface is null, may be in deferred preview surface case");
            }
        }
        // Depth uses the record builders here, whereas createPreviewRequestTargets uses the
        // preview builders for it.
        int depthCnt = cnt.depth;
        if (depthCnt > 0) {
            CamDeviceChecker.throwIfNull(depthSurface, CamDeviceException.Type.NO_DEPTH_SURFACE);
            targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, recordRequestBuilderMap, 1, depthSurface, depthCnt));
        }
        int metadataCnt = cnt.metadata;
        if (metadataCnt > 0) {
            CamDeviceChecker.throwIfNull(metadataSurface, CamDeviceException.Type.NO_METADATA_SURFACE);
            targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, recordRequestBuilderMap, 1, metadataSurface, metadataCnt));
        }
        // Record-only requests leave out extra and mirror previews even when their counts are
        // positive.
        if (!isRecordRequestOnly) {
            // High-speed requests take every target from the record builders; regular ones put
            // extras on the preview builders.
            Map builderMap = isHighSpeedRequests ? recordRequestBuilderMap : previewRequestBuilderMap;
            int requestType = isHighSpeedRequests ? 1 : 0;
            int firstExtraPreviewCnt = cnt.firstExtraPreview;
            if (firstExtraPreviewCnt > 0) {
                CamDeviceChecker.throwIfNull(firstExtraPreviewSurface, CamDeviceException.Type.NO_PREVIEW_EXTRA_SURFACE);
                targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, builderMap, requestType, firstExtraPreviewSurface, firstExtraPreviewCnt));
            }
            int secondExtraPreviewCnt = cnt.secondExtraPreview;
            if (secondExtraPreviewCnt > 0) {
                CamDeviceChecker.throwIfNull(secondExtraPreviewSurface, CamDeviceException.Type.NO_PREVIEW_EXTRA_SURFACE);
                targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, builderMap, requestType, secondExtraPreviewSurface, secondExtraPreviewCnt));
            }
            int mirrorPreviewCnt = cnt.mirrorPreview;
            if (mirrorPreviewCnt > 0) {
                CamDeviceChecker.throwIfNull(mirrorPreviewSurface, CamDeviceException.Type.NO_MIRROR_PREVIEW_SURFACE);
                targets.add(new CamDeviceCaptureRequestGroup.CaptureRequestTarget(this, builderMap, requestType, mirrorPreviewSurface, mirrorPreviewCnt));
            }
        }
        return targets;
    }

    /**
     * Starts with count 0, so it is already open until obtainSessionReadyLatch hands out a fresh
     * one.
     */
    public CountDownLatch sessionReadyLatch = new CountDownLatch(0);

    /**
     * Returns the pending latch if one still waits for onReady, otherwise a new one with count 1.
     * Example: the first call creates a latch; onReady counts it to 0; the next call sees count 0
     * and creates another. Not synchronized, so two threads calling at once can each get a
     * different latch.
     */
    public final CountDownLatch obtainSessionReadyLatch() {
        if (sessionReadyLatch.getCount() == 1) {
            return sessionReadyLatch;
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);
        sessionReadyLatch = countDownLatch;
        return countDownLatch;
    }

    /**
     * The trigger value is passed to the state object; the returned sequence id is only logged.
     */
    @Override // CamDevice
    public final void setAePreCaptureTrigger(int aePreCaptureTrigger) throws CamDeviceException {
        synchronized (lock) {
            int sequenceId = repeatingState.setAePreCaptureTrigger(aePreCaptureTrigger);
            CLog.i(logTag, "setAePreCaptureTrigger(%d) - sequenceId %d", aePreCaptureTrigger, sequenceId);
        }
    }

    /**
     * AF and AE precapture triggers go to the state object together in one call.
     */
    @Override // CamDevice
    public final void setAfAndAePreCaptureTrigger(int afTrigger, int aePreCaptureTrigger) throws CamDeviceException {
        synchronized (lock) {
            int sequenceId = repeatingState.setAfAndAePreCaptureTrigger(afTrigger, aePreCaptureTrigger);
            CLog.i(logTag, "setAfAndAePreCaptureTrigger(%d)(%d) - sequenceId %d", afTrigger, aePreCaptureTrigger, sequenceId);
        }
    }

    /**
     * Delegates to the state object; the sequence id is only logged.
     */
    @Override // CamDevice
    public final void setAfTrigger(int afTrigger) throws CamAccessException, CamDeviceException {
        synchronized (lock) {
            int sequenceId = repeatingState.setAfTrigger(afTrigger);
            CLog.i(logTag, "setAfTrigger(%d) - sequenceId %d", afTrigger, sequenceId);
        }
    }

    /**
     * Despite its name, sets the camera audio restriction mode on the device under lock. A missing
     * device or a rejected mode becomes INVALID_OPERATION, and access errors become
     * CamAccessException.
     */
    @Override
    public final void setSessionMode(int audioRestrictionMode) throws CamAccessException, CamDeviceException {
        synchronized (this.lock) {
            CLog.i(this.logTag, "setCameraAudioRestriction - mode " + audioRestrictionMode);

            try {
                // The checker reports null with IllegalArgumentException, which the catch below
                // maps to INVALID_OPERATION.
                ConditionChecker.checkNotNull(this.cameraDevice, "cameraDevice");
                cameraDevice.setCameraAudioRestriction(audioRestrictionMode);
            } catch (IllegalArgumentException | IllegalStateException e) {
                throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
            } catch (CameraAccessException e) {
                throw new CamAccessException(e);
            }
        }
    }

    /**
     * Closes and forgets the thumbnail reader; once it is null, further calls do nothing.
     */
    public final void clearThumbnailImageReader() {
        if (thumbnailImageReader != null) {
            CLog.i(logTag, "clearThumbnailImageReader");
            thumbnailImageReader.close();
            thumbnailImageReader = null;
        }
    }

    /**
     * Same pattern for the picture depth reader.
     */
    public final void clearPictureDepthImageReader() {
        if (pictureDepthImageReader != null) {
            CLog.i(logTag, "clearPictureDepthImageReader");
            pictureDepthImageReader.close();
            pictureDepthImageReader = null;
        }
    }

    /**
     * Returns the current value and then increments it: 0 on the first call, then 1, 2 and so on.
     * It takes no lock itself; every caller shown here calls it while holding lock.
     */
    public final long nextSequenceId() {
        long j = sequenceCounter;
        sequenceCounter = j + 1;
        return j;
    }

    /**
     * Checks context, callback and capability, derives the camera id from the capability and picks
     * a handler for device callbacks. It then starts the handler threads. cameraDevice stays null
     * until the framework calls onOpened on deviceStateCallback.
     */
    public CamDeviceImpl(CamDeviceConfig config) throws CamDeviceException {
        lock = new Object();
        pictureProcessSequenceMap = new ConcurrentHashMap();
        ppSequenceIdToCaptureIdMap = new ConcurrentHashMap();
        captureIdToPpSequenceIdMap = new ConcurrentHashMap();
        captureCallbackMap = new ConcurrentHashMap();
        imageReaderMap = new ConcurrentHashMap();
        pictureImageReaderMap = new ConcurrentHashMap();
        // The collections and initial states are set before any validation, so they exist even
        // when the constructor throws.
        captureState = CaptureState.IDLE;
        repeatingState = stoppedState;

        Context ctx = config.context;
        CamDevice.StateCallback cb = config.callback;
        CamCapability cap = config.camCapability;
        Handler handler = config.handler;
        String lastId = config.lastCameraId;

        // Uses the capability before it is null-checked below.
        logTag = "CamDeviceImpl-" + cap.getCameraId();

        try {
            ConditionChecker.checkNotNull(ctx, "context");
            ConditionChecker.checkNotNull(cb, "callback");
            ConditionChecker.checkNotNull(cap, "camCapability");
        } catch (IllegalArgumentException e) {
            throw new CamDeviceException(CamDeviceException.Type.ILLEGAL_ARGUMENT, e);
        }

        context = ctx;
        camCapability = cap;
        cameraId = camCapability.getCameraId();
        lastCameraId = lastId;

        // Handler fallback: the given handler, else one on the calling thread's looper, else one
        // on the main looper.
        if (handler == null) {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                looper = Looper.getMainLooper();
                if (looper == null) {
                    throw new CamDeviceException(CamDeviceException.Type.ILLEGAL_ARGUMENT, "No handler given, and current thread has no looper!");
                }
            }
            handler = new Handler(looper);
        }

        // App device callbacks are forwarded through this handler.
        callbackForwarder = new CamDeviceStateCallbackForwarder(cb, handler);
        handlerManager = new CamDeviceHandlerManager(this);
        // Started last, after every field they might read has been set.
        handlerManager.startCamDeviceHandlerThreads();

        CLog.i(logTag, "CamDeviceImpl is created : Id %s, LastId %s", cameraId, lastCameraId);
    }

    /**
     * Despite its name, sends a quickSwitchId camera parameter with the given value, through the
     * current repeating state rather than directly to the device. The device must have been
     * opened, or INVALID_OPERATION is thrown.
     */
    @Override
    public final void setRequestTemplate(int templateType) throws CamAccessException, CamDeviceException {
        CLog.i(logTag, "setQuickSwitchId=" + templateType);
        SemCameraParameter.Builder builder = new SemCameraParameter.Builder();
        builder.put(SemCameraParameter.quickSwitchId, templateType);
        SemCameraParameter semCameraParameter = builder.build();
        String params = semCameraParameter.parameterString;

        try {
            ConditionChecker.checkNotNull(params, "parameters");
        } catch (IllegalArgumentException e) {
            throw new CamDeviceException(CamDeviceException.Type.ILLEGAL_ARGUMENT, e);
        }

        synchronized (lock) {
            try {
                ConditionChecker.checkNotNull(cameraDevice, "cameraDevice");
            } catch (IllegalArgumentException e) {
                throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
            }

            // The state object applies the parameter string to the device.
            repeatingState.setParameters(cameraDevice, params);
        }
    }

    /**
     * Last counts passed to a start call; read by restartPreviewRepeatingInternal and required by
     * createPreviewCbTriggerCaptureRequestList.
     */
    public CamDeviceRepeatingRequestCnt repeatingRequestCnt;

    /**
     * Passes the counts to the state's setPreviewCallbackTrigger and returns the sequence id it
     * gives.
     */
    @Override // CamDevice
    public final int startRepeatingRequest(CamDeviceRepeatingRequestCnt repeatingRequestCnt) throws CamDeviceException {
        synchronized (lock) {
            int sequenceId = repeatingState.setPreviewCallbackTrigger(repeatingRequestCnt);
            CLog.i(logTag, "setPreviewCallbackTrigger - sequenceId %d", sequenceId);
            return sequenceId;
        }
    }

    /**
     * Routes a single request key and value to the state's setTrigger; the sequence id is only
     * logged.
     */
    @Override // CamDevice
    public final void setParameter(CaptureRequest.Key key, Object value) throws CamAccessException, CamDeviceException {
        synchronized (lock) {
            int sequenceId = repeatingState.setTrigger(key, value);
            CLog.i(logTag, "setTrigger %s : %s - sequenceId : %d", key, StringUtils.deepToString(value), sequenceId);
        }
    }

    /**
     * Issues a multi-picture capture and ties it to a processing sequence. The returned capture id
     * becomes the key in pictureProcessSequenceMap and is linked with the sequence id in both id
     * maps. POST_PROCESS sequences also get the reverse mapping and a capture-started report. All
     * of this happens under lock, so a completion lookup cannot see a half-filled entry.
     */
    @Override // CamDevice
    public final int takeMultiPicture(ProcessRequest.Sequence sequence, List list) throws CamDeviceException {
        int id;
        synchronized (lock) {
            // Taken before the request is issued, so the reported start time does not include the
            // time needed to submit it.
            long currentTime = System.currentTimeMillis();
            id = takeMultiPicture(list);
            sequence.setRequestPictureStreamInfoSet(list);
            // Mapped only after the capture id is known; images for the capture are resolved
            // through getPictureProcessSequence using this key.
            pictureProcessSequenceMap.put(id, sequence);
            ppSequenceIdToCaptureIdMap.put(sequence.getId(), id);
            if (sequence.getProcessType() == ProcessType.POST_PROCESS) {
                captureIdToPpSequenceIdMap.put(id, sequence.getId());
                AdaptivePerformanceManager.getInstance().report(FrameCollectionApmData.createCaptureStarted(sequence.getId(), currentTime));
            }
            CLog.i(logTag, "takeMultiPicture - sequenceId : %d, ppSequenceId : %d", id, sequence.getId());
        }
        return id;
    }

    /**
     * Logs each option with a 1-based index, registers reader listeners for all requested picture
     * types, then lets the state issue the burst.
     */
    public final int takeMultiPicture(List list) throws CamDeviceException {
        synchronized (lock) {
            CLog.i(logTag, "takeMultiPicture - requestOptionsList size %d", list.size());
            for (int index = 0; index < list.size(); index++) {
                CLog.i(logTag, "    takeMultiPicture - requestOptionsList(%d) - %s ", Integer.valueOf(index + 1), list.get(index));
            }
            // Listeners are set before the request is submitted, so each reader has one before
            // frames for the capture can arrive.
            registerPictureImageAvailableListeners(list);
            int sequenceId = repeatingState.takeMultiPicture(list);
            return sequenceId;
        }
    }

    /**
     * Same order as takeMultiPicture: listeners first, then the state issues the single request.
     */
    @Override // CamDevice
    public final int takePicture(CamDeviceRequestOptions requestOptions) throws CamDeviceException {
        synchronized (lock) {
            registerPictureImageAvailableListeners(List.of(requestOptions));
            int sequenceId = repeatingState.takePicture(requestOptions);
            CLog.i(logTag, "takePicture - requestOptions %s sequenceId %d", requestOptions, sequenceId);
            return sequenceId;
        }
    }

    /**
     * A burst picture is issued exactly like a single picture.
     */
    @Override // CamDevice
    public final int takeBurstPicture(CamDeviceRequestOptions requestOptions) throws CamDeviceException {
        return takePicture(requestOptions);
    }

    /**
     * Keeps the options in requestOptions, registers listeners and starts a repeating picture
     * request through the state.
     */
    @Override // CamDevice
    public final int startBurstPictureRepeating(CamDeviceRequestOptions requestOptions) throws CamDeviceException {
        synchronized (lock) {
            CLog.i(logTag, "startBurstPictureRepeating E - requestOptions %s", requestOptions);
            this.requestOptions = requestOptions;
            registerPictureImageAvailableListeners(List.of(requestOptions));
            int sequenceId = repeatingState.startBurstPictureRepeating(requestOptions);
            CLog.i(logTag, "startBurstPictureRepeating X - sequenceId " + sequenceId);
            return sequenceId;
        }
    }

    /**
     * Stores the record callback before the request, so the state object can use it when it starts
     * the repeating burst.
     */
    @Override // CamDevice
    public final int startBurstPicRecordRepeating(ArrayList requestOptionsList, RecordStateCallback callback) throws CamDeviceException {
        synchronized (lock) {
            CLog.i(logTag, "startBurstPicRecordRepeating E - requestOptionsList size %d", requestOptionsList.size());
            for (int index = 0; index < requestOptionsList.size(); index++) {
                CLog.i(logTag, "    startBurstPicRecordRepeating - requestOptionsList(%d) - %s ", Integer.valueOf(index + 1), requestOptionsList.get(index));
            }
            recordStateCallback = callback;
            registerPictureImageAvailableListeners(requestOptionsList);
            int sequenceId = repeatingState.startBurstPicRecordRepeating(requestOptionsList);
            CLog.i(logTag, "startBurstPicRecordRepeating X - sequenceId " + sequenceId);
            return sequenceId;
        }
    }

    /**
     * Ignored without a current session or with a null callback, like the other callback setters.
     */
    @Override // CamDevice
    public final void setMultiPictureCallback2(MultiPictureCallback callback) {
        CameraCaptureSession session;
        synchronized (lock) {
            session = captureSession;
        }
        if (session != null && callback != null) {
            CLog.i(logTag, "setMultiPictureCallback(%s)", Integer.toHexString(System.identityHashCode(callback)));
            multiPictureCallbackMap.put(session, callback);
        }
    }

    @Override // CamDevice
    public final void setPictureCallback2(PictureCallback callback) {
        CameraCaptureSession session;
        synchronized (lock) {
            session = captureSession;
        }
        if (session != null && callback != null) {
            CLog.i(logTag, "setPictureCallback(%s)", Integer.toHexString(System.identityHashCode(callback)));
            pictureCallbackMap.put(session, callback);
        }
    }

    @Override
    public final void setThumbnailCallback2(ThumbnailCallback thumbCb) {
        CameraCaptureSession session;
        synchronized (this.lock) {
            session = this.captureSession;
        }
        if (session != null && thumbCb != null) {
            CLog.i(this.logTag, "setThumbnailCallback(%s)", Integer.toHexString(System.identityHashCode(thumbCb)));
            this.thumbnailCallbackMap.put(session, thumbCb);
        }
    }

    /**
     * Links the callback to the current main preview callback reader; with no such reader the call
     * does nothing.
     */
    @Override
    public final void setPreviewCallback(PreviewCallback previewCb) {
        NonBlockingImageReader imageReader;
        synchronized (this.lock) {
            imageReader = (NonBlockingImageReader) this.imageReaderMap.get(ImageReaderType.MAIN_PREVIEW);
        }
        if (imageReader != null && previewCb != null) {
            CLog.i(this.logTag, "setMainPreviewCallback(%s)", Integer.toHexString(System.identityHashCode(previewCb)));
            previewCallbackMap.put(imageReader, previewCb);
        }
    }

    /**
     * Links the given callback to the sub preview callback reader in the same map; with no sub
     * reader the call does nothing.
     */
    @Override
    public final void removePreviewCallback(PreviewCallback previewCb) {
        NonBlockingImageReader imageReader;
        synchronized (this.lock) {
            imageReader = (NonBlockingImageReader) this.imageReaderMap.get(ImageReaderType.SUB_PREVIEW);
        }
        if (imageReader != null && previewCb != null) {
            CLog.i(this.logTag, "setSubPreviewCallback(%s)", Integer.toHexString(System.identityHashCode(previewCb)));
            previewCallbackMap.put(imageReader, previewCb);
        }
    }

    /**
     * Set by onOpened before posting the first parameter task, counted down by that task and
     * nulled by waitForFirstParameterCompletion.
     */
    public volatile CountDownLatch firstParameterLatch;

    // Sensor timestamp of the last completed preview frame; picture requests carry it.
    public volatile long latestPreviewTimestamp;

    // Reader buffer counts for uncompressed (YUV) and raw pictures, set from the capability when
    // the picture readers are configured.
    public int maxYuvImageReaderBufferNum;
    public int maxRawImageReaderBufferCount;

    // The session's outputs with their physical camera ids, gathered while a session is prepared.
    public final ArrayList<Pair<OutputConfiguration, String>> outputConfigurations = new ArrayList<>();

    /**
     * Called when a picture's targets have been drained. Only when remainingTargetCount has
     * reached 0 is the entry removed from the timestamp map. That removal then triggers
     * discardExpiredPictureData with this picture's timestamp as the base.
     */
    public final void checkDiscardPictureData(CamDeviceUtils.PictureData pictureData) {
        boolean drainedAll;
        // Read under the picture data's own monitor, the same object other threads decrement the
        // count on.
        synchronized (pictureData) {
            drainedAll = pictureData.remainingTargetCount <= 0;
        }
        if (!drainedAll) {
            CLog.w(logTag, "checkDiscardPictureData - not drained all.");
            return;
        }
        long timestamp = pictureData.getTimestamp();
        // Two-argument remove deletes only if the key still maps to this exact object, so a newer
        // entry with the same timestamp is left in place.
        if (!timestampToPictureDataMap.remove(Long.valueOf(timestamp), pictureData)) {
            CLog.w(logTag, "checkDiscardPictureData - timestamp(%d) is not in mappingTable.", Long.valueOf(timestamp));
            return;
        }
        CLog.i(logTag, "checkDiscardPictureData - timestamp(%d) removed at TimestampToPictureDataMappingTable.",
                Long.valueOf(timestamp));
        // Uses this picture's sensor timestamp as "now" for deciding which older entries are
        // stale.
        discardExpiredPictureData(timestamp);
    }

    /**
     * Drains and removes every entry whose timestamp is more than 3,000,000,000 ns (3 s) before
     * the base. Example: base 10,000,000,000 gives cutoff 7,000,000,000; headMap is exclusive, so
     * an entry at exactly 7,000,000,000 is kept. Synchronized on this instance, not on lock.
     */
    public final synchronized void discardExpiredPictureData(long baseTimestamp) {
        // A base of 3 s or less returns early, so the cutoff below is always positive.
        if (baseTimestamp <= 3000000000L) {
            return;
        }
        if (timestampToPictureDataMap.isEmpty()) {
            return;
        }
        // headMap is a live view, so clearing it below removes the entries from the backing map
        // too.
        ConcurrentNavigableMap expiredMap = timestampToPictureDataMap.headMap(Long.valueOf(baseTimestamp - 3000000000L));
        if (expiredMap.isEmpty()) {
            return;
        }
        CLog.w(logTag,
                "discardExpiredPictureData E - Targeting picture data expired by PENDING_PICTURE_DATA_HOLD_TIMEOUT_NANOS(%d) or more from baseTimestamp(%d)",
                Long.valueOf(3000000000L), Long.valueOf(baseTimestamp));
        // More than 20 expired entries only adds a warning; all of them are still drained.
        if (expiredMap.size() > 20) {
            CLog.w(logTag, "discardExpiredPictureData - warning!! there are too many pending picture data : %d",
                    Integer.valueOf(expiredMap.size()));
        }
        CLog.w(logTag, "discardExpiredPictureData - starting to drain %d expired picture data entries",
                Integer.valueOf(expiredMap.size()));
        Iterator iterator = expiredMap.values().iterator();
        int index = 0;
        while (iterator.hasNext()) {
            CamDeviceUtils.PictureData pictureData = (CamDeviceUtils.PictureData) iterator.next();
            CLog.w(logTag, "discardExpiredPictureData - draining picture data[%d] with timestamp: %d",
                    Integer.valueOf(index), Long.valueOf(pictureData.getTimestamp()));
            // Each entry's image streams are drained before the view is cleared.
            pictureData.drainImageStreams();
            index++;
        }
        CLog.w(logTag, "discardExpiredPictureData - clearing %d entries from headTimestampToPictureDataMappingTable",
                Integer.valueOf(expiredMap.size()));
        expiredMap.clear();
        CLog.w(logTag, "discardExpiredPictureData X - discarded %d picture data entries", Integer.valueOf(index));
    }

    // Creates the picture, depth and thumbnail readers and returns the session type for SessionConfiguration.
    public final int configurePictureImageReaders(SessionConfig sessionConfig, SessionMode mode) {
        // DEFAULT sets up picture readers per slot and then the depth and thumbnail readers,
        // adding one output per reader and returning session type 0. HIGH_SPEED releases every
        // picture, depth and thumbnail reader, adds no outputs and returns 1. Any other mode
        // throws IllegalStateException.
        switch (mode) {
            case DEFAULT: {
                // The capability is passed to a ContextPathConsumer built with mode 0 before the
                // readers are made; the buffer counts the later calls use are read only after this
                // call.
                Optional.ofNullable(camCapability).ifPresent(new ContextPathConsumer(this, 0));
                SessionConfig.PicCbConfigCollector firstPicCbConfig = sessionConfig.firstPicCbConfig;
                // Compressed picture readers, depth and thumbnail get 5 buffers; uncompressed and
                // raw readers use the counts the capability gave just above.
                createPictureImageReader(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP, firstPicCbConfig, 5);
                createPictureImageReader(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP, firstPicCbConfig, maxYuvImageReaderBufferNum);
                createPictureImageReader(CamDeviceRequestOptions.PictureRequestType.FIRST_RAW, firstPicCbConfig, maxRawImageReaderBufferCount);
                SessionConfig.PicCbConfigCollector secondPicCbConfig = sessionConfig.secondPicCbConfig;
                createPictureImageReader(CamDeviceRequestOptions.PictureRequestType.SECOND_COMP, secondPicCbConfig, 5);
                createPictureImageReader(CamDeviceRequestOptions.PictureRequestType.SECOND_UN_COMP, secondPicCbConfig, maxYuvImageReaderBufferNum);
                createPictureImageReader(CamDeviceRequestOptions.PictureRequestType.SECOND_RAW, secondPicCbConfig, maxRawImageReaderBufferCount);
                SessionConfig.PicCbConfigCollector thirdPicCbConfig = sessionConfig.thirdPicCbConfig;
                createPictureImageReader(CamDeviceRequestOptions.PictureRequestType.THIRD_UN_COMP, thirdPicCbConfig, maxYuvImageReaderBufferNum);
                createPictureImageReader(CamDeviceRequestOptions.PictureRequestType.THIRD_RAW, thirdPicCbConfig, maxRawImageReaderBufferCount);
                SessionConfig.PicCbConfigCollector fourthPicCbConfig = sessionConfig.fourthPicCbConfig;
                createPictureImageReader(CamDeviceRequestOptions.PictureRequestType.FOURTH_UN_COMP, fourthPicCbConfig, maxYuvImageReaderBufferNum);
                createPictureImageReader(CamDeviceRequestOptions.PictureRequestType.FOURTH_RAW, fourthPicCbConfig, maxRawImageReaderBufferCount);
                SessionConfig.PicCbConfigCollector fifthPicCbConfig = sessionConfig.fifthPicCbConfig;
                createPictureImageReader(CamDeviceRequestOptions.PictureRequestType.FIFTH_RAW, fifthPicCbConfig, maxRawImageReaderBufferCount);
                SessionConfig.PicCbConfigCollector sixthPicCbConfig = sessionConfig.sixthPicCbConfig;
                createPictureImageReader(CamDeviceRequestOptions.PictureRequestType.SIXTH_RAW, sixthPicCbConfig, maxRawImageReaderBufferCount);
                PictureStreamInfo depthInfo = sessionConfig.depthCbConfig;
                if (depthInfo != null) {
                    int streamOption = depthInfo.streamOption;
                    Size size = depthInfo.size;
                    int format = depthInfo.format.getValue();
                    // A reader with matching size and format is kept and only its physical id is
                    // updated; otherwise the old one is closed and a new one with 5 buffers
                    // replaces it.
                    if (CamDeviceUtils.isReaderMatching(pictureDepthImageReader, size, format)) {
                        CLog.i(logTag, "createPictureDepthImageReader - reuse");
                        pictureDepthImageReader.setPhysicalId(depthInfo.getPhysicalId());
                    } else {
                        clearPictureDepthImageReader();
                        CLog.i(logTag, "createPictureDepthImageReader - create");
                        ImageReaderType type = ImageReaderType.PICTURE_DEPTH;
                        ImageReader imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), format, 5);
                        String physicalId = depthInfo.getPhysicalId();
                        pictureDepthImageReader = new BlockingImageReader(type, imageReader, physicalId, streamOption);
                    }
                    BlockingImageReader depthReader = pictureDepthImageReader;
                    Objects.requireNonNull(depthReader);
                    // The depth output carries the stream option and the stream's physical camera
                    // id.
                    OutputConfiguration configuration = OutputConfiguration.semCreateOutputConfiguration(-1,
                            depthReader.getSurface(), 0, streamOption);
                    configuration.setPhysicalCameraId(depthInfo.getPhysicalId());
                    String physicalId = depthInfo.getPhysicalId();
                    outputConfigurations.add(new Pair(configuration, physicalId));
                } else {
                    clearPictureDepthImageReader();
                }
                PictureStreamInfo thumbnailInfo = sessionConfig.thumbnailCbConfig;
                // No thumbnail stream releases any old thumbnail reader; the session type is still
                // 0.
                if (thumbnailInfo == null) {
                    clearThumbnailImageReader();
                    return 0;
                }
                int streamOption = thumbnailInfo.streamOption;
                Size size = thumbnailInfo.size;
                int format = thumbnailInfo.format.getValue();
                if (CamDeviceUtils.isReaderMatching(thumbnailImageReader, size, format)) {
                    CLog.i(logTag, "createThumbnailImageReader - reuse");
                    thumbnailImageReader.setPhysicalId(thumbnailInfo.getPhysicalId());
                } else {
                    clearThumbnailImageReader();
                    CLog.i(logTag, "createThumbnailImageReader - create");
                    ImageReaderType type = ImageReaderType.THUMBNAIL;
                    ImageReader imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), format, 5);
                    String physicalId = thumbnailInfo.getPhysicalId();
                    thumbnailImageReader = new BlockingImageReader(type, imageReader, physicalId, streamOption);
                }
                BlockingImageReader thumbnailReader = thumbnailImageReader;
                Objects.requireNonNull(thumbnailReader);
                OutputConfiguration configuration = OutputConfiguration.semCreateOutputConfiguration(-1,
                        thumbnailReader.getSurface(), 0, streamOption);
                configuration.setPhysicalCameraId(thumbnailInfo.getPhysicalId());
                String physicalId = thumbnailInfo.getPhysicalId();
                outputConfigurations.add(new Pair(configuration, physicalId));
                return 0;
            }
            case HIGH_SPEED:
                // Each picture reader type gets a ContextPathConsumer built with mode 1, the same
                // call close makes.
                pictureImageReaderMap.keySet().forEach(new ContextPathConsumer(this, 1));
                clearPictureDepthImageReader();
                clearThumbnailImageReader();
                return 1;
            default:
                throw new IllegalStateException("Unexpected value: " + mode);
        }
    }

    /**
     * Runs under lock at the start of session creation. It stops repeating unless the state id is
     * 0 and detaches the current session. Its removed callback is passed, with the session, to a
     * PrefixMergeFunction built with mode 0. Finally it empties outputConfigurations so the new
     * session starts from no outputs.
     */
    public final void prepareCreateCaptureSession() {
        // A stopRepeating failure is only logged, so session creation goes on even when the old
        // repeating request could not be stopped.
        if (getRepeatingState().getId() != 0) {
            try {
                stopRepeating();
            } catch (Exception e) {
                CLog.e(logTag, "prepareCreateCaptureSession - stopRepeating is failed : " + e);
            }
        }
        // The old captureSession field is left as is; onClosed clears it when that session closes,
        // and onConfigured replaces it.
        if (captureSession != null) {
            clearCaptureCallbacks();
            SessionStateCallback sessionStateCallback = (SessionStateCallback) sessionStateCallbackMap.remove(captureSession);
            CameraCaptureSession session = captureSession;
            Optional.ofNullable(sessionStateCallback).ifPresent(new PrefixMergeFunction(0, this, session));
        }
        outputConfigurations.clear();
    }

    /**
     * Attaches an extra or mirror preview surface. With surface sharing it joins the main preview
     * output; otherwise a separate output with no physical id is added. High-speed sessions accept
     * only the sharing form: a non-shared surface is logged and left out. The caller has still
     * stored it in its field.
     */
    public final void addExtraPreviewSurface(OutputConfiguration configuration, Surface surface,
            SessionConfig.ExtraPreviewSurfaceConfig extraConfig, SessionMode mode) {
        // enableSurfaceSharing is called before addSurface, since an OutputConfiguration accepts
        // more surfaces only with sharing on.
        if (extraConfig.getUseSharing()) {
            configuration.enableSurfaceSharing();
            configuration.addSurface(surface);
            return;
        }
        if (mode == SessionMode.HIGH_SPEED) {
            CLog.e(logTag, "highSpeedCaptureSession only support SurfaceSharing");
            return;
        }
        OutputConfiguration extraConfiguration = OutputConfiguration.semCreateOutputConfiguration(-1, surface, 0, extraConfig.streamOption);
        extraConfiguration.setPhysicalCameraId(null);
        Pair pair = new Pair<>(extraConfiguration, null);
        outputConfigurations.add(pair);
    }

    /**
     * Sets up the reader for one picture slot. No stream info for the type's format releases the
     * old reader. A reader with the same size and format is reused with updated ids and stream
     * option. Otherwise a new one is made with maxImages buffers. In each non-empty case one
     * output with the stream's physical camera id is appended.
     */
    public final void createPictureImageReader(CamDeviceRequestOptions.PictureRequestType type,
            SessionConfig.PicCbConfigCollector collector, int maxImages) {
        PictureStreamInfo streamInfo = collector.getConfig(type.getPicFormat());
        // Releasing here means a slot left out of the new config cannot still hold a reader from
        // the previous session.
        if (streamInfo == null) {
            clearPictureImageReader(type);
            return;
        }
        int streamOption = streamInfo.streamOption;
        BlockingImageReader reader = (BlockingImageReader) pictureImageReaderMap.get(type);
        Size size = streamInfo.size;
        int format = streamInfo.format.getValue();
        // When the reader is reused, it keeps its listener, so
        // registerPictureImageAvailableListeners will not set another.
        if (CamDeviceUtils.isReaderMatching(reader, size, format)) {
            CLog.i(logTag, "createPictureImageReader - reuse(%s)", type);
            reader.setPhysicalId(streamInfo.streamId);
            reader.setStreamOption(streamOption);
        } else {
            clearPictureImageReader(type);
            CLog.i(logTag, "createPictureImageReader - create(%s, cnt:%d)", type, Integer.valueOf(maxImages));
            ImageReaderType imageReaderType = type.getImageReaderType();
            // maxImages caps how many images can be held before the oldest must be closed; callers
            // pass 5 for compressed slots.
            ImageReader imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), format, maxImages);
            pictureImageReaderMap.put(type, new BlockingImageReader(imageReaderType, imageReader, streamInfo.streamId, streamOption));
        }
        BlockingImageReader pictureReader = (BlockingImageReader) pictureImageReaderMap.get(type);
        Objects.requireNonNull(pictureReader);
        // The reader is looked up again so both the reused and the new reader feed the same output
        // setup.
        OutputConfiguration configuration = OutputConfiguration.semCreateOutputConfiguration(-1, pictureReader.getSurface(),
                0, streamOption);
        configuration.setPhysicalCameraId(streamInfo.getPhysicalId());
        String physicalId = streamInfo.getPhysicalId();
        Pair pair = new Pair<>(configuration, physicalId);
        outputConfigurations.add(pair);
    }

    /**
     * Releases both preview callback readers, then creates fresh ones with 3 buffers for each
     * stream present in the config. Unlike picture readers these are never reused. Each new reader
     * starts without the listener registerPreviewCbImageAvailableListeners adds.
     */
    public final void createPreviewCbImageReaders(SessionConfig.PreviewCbConfigCollector collector) {
        PictureStreamInfo mainInfo = collector.mainPreviewCbStreamInfo;
        PictureStreamInfo subInfo = collector.subPreviewCbStreamInfo;
        ImageReaderType mainType = ImageReaderType.MAIN_PREVIEW;
        // An existing reader for the type is passed to a PrefixMergeFunction built with mode 1
        // before a replacement is stored.
        Optional.ofNullable((NonBlockingImageReader) imageReaderMap.get(mainType)).ifPresent(new PrefixMergeFunction(1, this, mainType));
        ImageReaderType subType = ImageReaderType.SUB_PREVIEW;
        Optional.ofNullable((NonBlockingImageReader) imageReaderMap.get(subType)).ifPresent(new PrefixMergeFunction(1, this, subType));
        if (mainInfo != null) {
            Size size = mainInfo.size;
            CLog.i(logTag, "createMainPreviewCbImageReader");
            // Size and format come from the stream info; the reader's surface becomes an output
            // carrying the stream option and physical id.
            ImageReader imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), mainInfo.format.getValue(), 3);
            imageReaderMap.put(mainType, new NonBlockingImageReader(mainType, imageReader));
            NonBlockingImageReader mainReader = (NonBlockingImageReader) imageReaderMap.get(mainType);
            Objects.requireNonNull(mainReader);
            OutputConfiguration configuration = OutputConfiguration.semCreateOutputConfiguration(-1,
                    mainReader.getSurface(), 0, mainInfo.streamOption);
            configuration.setPhysicalCameraId(mainInfo.getPhysicalId());
            String physicalId = mainInfo.getPhysicalId();
            outputConfigurations.add(new Pair(configuration, physicalId));
        }
        if (subInfo != null) {
            Size size = subInfo.size;
            CLog.i(logTag, "createSubPreviewCbImageReader");
            ImageReader imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), subInfo.format.getValue(), 3);
            imageReaderMap.put(subType, new NonBlockingImageReader(subType, imageReader));
            NonBlockingImageReader subReader = (NonBlockingImageReader) imageReaderMap.get(subType);
            Objects.requireNonNull(subReader);
            OutputConfiguration configuration = OutputConfiguration.semCreateOutputConfiguration(-1,
                    subReader.getSurface(), 0, subInfo.streamOption);
            configuration.setPhysicalCameraId(subInfo.getPhysicalId());
            String physicalId = subInfo.getPhysicalId();
            outputConfigurations.add(new Pair(configuration, physicalId));
        }
    }

    /**
     * Rebuilds preview, record, depth and metadata outputs and the matching surface fields. The
     * main preview output comes first. A surface gives a normal output; a size with no surface
     * gives a deferred output finished later by setPreviewSurface. With neither, no main output is
     * made and extra and mirror surfaces are not attached. The sub preview, record, depth and
     * metadata outputs follow, each with no physical id.
     */
    public final void configureSurfaces(SessionConfig.SurfaceConfigCollector collector, SessionMode mode) {
        SessionConfig.PreviewSurfaceConfig mainConfig = collector.mainPreviewSurfaceConfig;
        SessionConfig.PreviewSurfaceConfig subConfig = collector.subPreviewSurfaceConfig;
        SessionConfig.ExtraPreviewSurfaceConfig firstExtraConfig = collector.firstExtraPreviewSurfaceConfig;
        SessionConfig.ExtraPreviewSurfaceConfig secondExtraConfig = collector.secondExtraPreviewSurfaceConfig;
        SessionConfig.MirrorPreviewSurfaceConfig mirrorConfig = collector.mirrorPreviewSurfaceConfig;
        Surface mainSurface = mainConfig.surface;
        int mirrorMode = mainConfig.mirrorMode;
        Integer streamOption = mainConfig.streamOption;
        // These fields are reset before the new outputs are read, so targets from the previous
        // session are not reused.
        mainPreviewSurface = mainSurface;
        subPreviewSurface = null;
        firstExtraPreviewSurface = null;
        secondExtraPreviewSurface = null;
        deferredPreviewOutputConfiguration = null;
        OutputConfiguration configuration;
        // Mirror mode is applied to the main output in both the direct and the deferred case.
        if (mainSurface != null) {
            configuration = OutputConfiguration.semCreateOutputConfiguration(-1, mainSurface, 0, streamOption);
            configuration.setMirrorMode(mirrorMode);
            configuration.setPhysicalCameraId(null);
        } else {
            Size size = mainConfig.size;
            if (size != null) {
                // Deferred preview: the surface is added later through setPreviewSurface.
                configuration = OutputConfiguration.semCreateOutputConfiguration(size,
                        (Class) Optional.ofNullable(null).orElse(SurfaceHolder.class), streamOption);
                configuration.setMirrorMode(mirrorMode);
                configuration.setPhysicalCameraId(null);
                deferredPreviewOutputConfiguration = configuration;
            } else {
                configuration = null;
            }
        }
        // Extra and mirror previews are handled only here, so without a main output their fields
        // are not set by this call.
        if (configuration != null) {
            Surface firstExtraSurface = (Surface) Optional.ofNullable(firstExtraConfig).map(new SurfaceConfigMapper(3)).orElse(null);
            firstExtraPreviewSurface = firstExtraSurface;
            if (firstExtraSurface != null) {
                addExtraPreviewSurface(configuration, firstExtraSurface, firstExtraConfig, mode);
            }
            Surface secondExtraSurface = (Surface) Optional.ofNullable(secondExtraConfig).map(new SurfaceConfigMapper(3)).orElse(null);
            secondExtraPreviewSurface = secondExtraSurface;
            if (secondExtraSurface != null) {
                addExtraPreviewSurface(configuration, secondExtraSurface, secondExtraConfig, mode);
            }
            Surface mirrorSurface = (Surface) Optional.ofNullable(mirrorConfig).map(new SurfaceConfigMapper(2)).orElse(null);
            mirrorPreviewSurface = mirrorSurface;
            if (mirrorSurface != null) {
                addExtraPreviewSurface(configuration, mirrorSurface, mirrorConfig, mode);
                // The per-surface mirror mode is applied only when the mirror config itself holds
                // a surface.
                if (mirrorConfig.surface != null) {
                    configuration.setMirrorMode(mirrorPreviewSurface, mirrorConfig.mirrorPreviewOption.getValue());
                }
            }
            outputConfigurations.add(new Pair(configuration, null));
        }
        OutputConfiguration subConfiguration;
        // A sub preview config without a surface leaves subPreviewSurface null and adds no output.
        if (subConfig != null) {
            Surface subSurface = subConfig.surface;
            subPreviewSurface = subSurface;
            if (subSurface != null) {
                subConfiguration = OutputConfiguration.semCreateOutputConfiguration(-1, subSurface, 0, subConfig.streamOption);
                subConfiguration.setMirrorMode(subConfig.mirrorMode);
                subConfiguration.setPhysicalCameraId(null);
            } else {
                subConfiguration = null;
            }
        } else {
            subConfiguration = null;
        }
        if (subConfiguration != null) {
            outputConfigurations.add(new Pair(subConfiguration, null));
        }
        // Record, depth and metadata surfaces each get their own output with the config's stream
        // option; a missing config leaves the field null.
        SessionConfig.DefaultStreamConfig firstRecordConfig = collector.firstRecordSurfaceConfig;
        SessionConfig.DefaultStreamConfig secondRecordConfig = collector.secondRecordSurfaceConfig;
        Surface firstRecordSurface = (Surface) Optional.ofNullable(firstRecordConfig).map(new SurfaceConfigMapper(1)).orElse(null);
        recordSurface = firstRecordSurface;
        if (firstRecordSurface != null) {
            OutputConfiguration recordConfiguration = OutputConfiguration.semCreateOutputConfiguration(-1, firstRecordSurface, 0, firstRecordConfig.streamOption);
            recordConfiguration.setPhysicalCameraId(null);
            outputConfigurations.add(new Pair(recordConfiguration, null));
        }
        Surface secondSurface = (Surface) Optional.ofNullable(secondRecordConfig).map(new SurfaceConfigMapper(1)).orElse(null);
        secondRecordSurface = secondSurface;
        if (secondSurface != null) {
            OutputConfiguration recordConfiguration = OutputConfiguration.semCreateOutputConfiguration(-1, secondSurface, 0, secondRecordConfig.streamOption);
            recordConfiguration.setPhysicalCameraId(null);
            outputConfigurations.add(new Pair(recordConfiguration, null));
        }
        SessionConfig.DefaultStreamConfig depthConfig = collector.depthSurfaceConfig;
        Surface depthStreamSurface = (Surface) Optional.ofNullable(depthConfig).map(new SurfaceConfigMapper(1)).orElse(null);
        depthSurface = depthStreamSurface;
        if (depthStreamSurface != null) {
            OutputConfiguration depthConfiguration = OutputConfiguration.semCreateOutputConfiguration(-1, depthStreamSurface, 0, depthConfig.streamOption);
            depthConfiguration.setPhysicalCameraId(null);
            outputConfigurations.add(new Pair(depthConfiguration, null));
        }
        SessionConfig.DefaultStreamConfig metadataConfig = collector.metadataSurfaceConfig;
        Surface metadataStreamSurface = (Surface) Optional.ofNullable(metadataConfig).map(new SurfaceConfigMapper(1)).orElse(null);
        metadataSurface = metadataStreamSurface;
        if (metadataStreamSurface != null) {
            OutputConfiguration metadataConfiguration = OutputConfiguration.semCreateOutputConfiguration(-1, metadataStreamSurface, 0, metadataConfig.streamOption);
            metadataConfiguration.setPhysicalCameraId(null);
            outputConfigurations.add(new Pair(metadataConfiguration, null));
        }
    }

    /**
     * Replaces any callback of the same class; the shared monitor with clearCaptureCallbacks keeps
     * a register from landing in the middle of a clear.
     */
    public final void registerCaptureCallback(CamDeviceCaptureCallback captureCallback) {
        synchronized (captureCallbackMap) {
            captureCallbackMap.put(captureCallback.getClass(), captureCallback);
        }
    }

    /**
     * Collects the union of picture types across all options and sets a listener on each matching
     * reader that has none yet, using the handler for its reader type. Thumbnail and depth readers
     * get listeners only when some option matches the corresponding RequestOptionsPredicate.
     */
    public final void registerPictureImageAvailableListeners(List requestOptionsList) {
        // The EnumSet removes duplicates, so a type requested by several options is handled once.
        EnumSet<CamDeviceRequestOptions.PictureRequestType> pictureRequestTypes = EnumSet.noneOf(CamDeviceRequestOptions.PictureRequestType.class);
        for (CamDeviceRequestOptions options : (List<CamDeviceRequestOptions>) requestOptionsList) {
            pictureRequestTypes.addAll(options.pictureRequestTypes);
        }
        for (CamDeviceRequestOptions.PictureRequestType type : pictureRequestTypes) {
            BlockingImageReader reader = (BlockingImageReader) pictureImageReaderMap.get(type);
            // Readers that already have a listener, such as reused ones, are left unchanged.
            if (reader != null && !reader.hasListener()) {
                CLog.i(logTag, "registerPictureImageAvailableListener(%s)", type);
                reader.setOnImageAvailableListener(new CamDevicePicTypeImgAvailableCallback(this, reader,
                        CamDeviceUtils.PictureData.ImageStream.Type.PICTURE), handlerManager.getImageReaderHandler(type.getImageReaderType()));
            }
        }
        // Only options matching RequestOptionsPredicate(1) cause the thumbnail reader to get a
        // listener; with no thumbnail reader nothing happens.
        if (requestOptionsList.stream().anyMatch(new RequestOptionsPredicate(1))) {
            BlockingImageReader reader = thumbnailImageReader;
            if (reader != null && !reader.hasListener()) {
                CLog.i(logTag, "registerPictureImageAvailableListener(THUMBNAIL)");
                BlockingImageReader thumbnailReader = thumbnailImageReader;
                thumbnailReader.setOnImageAvailableListener(new CamDevicePicTypeImgAvailableCallback(this, thumbnailReader,
                        CamDeviceUtils.PictureData.ImageStream.Type.THUMBNAIL),
                        handlerManager.getImageReaderHandler(ImageReaderType.THUMBNAIL));
            }
        }
        // Likewise, RequestOptionsPredicate(2) decides whether the depth reader gets a listener.
        if (requestOptionsList.stream().anyMatch(new RequestOptionsPredicate(2))) {
            BlockingImageReader reader = pictureDepthImageReader;
            if (reader != null && !reader.hasListener()) {
                CLog.i(logTag, "registerPictureImageAvailableListener(PICTURE_DEPTH)");
                BlockingImageReader depthReader = pictureDepthImageReader;
                depthReader.setOnImageAvailableListener(new CamDevicePicTypeImgAvailableCallback(this, depthReader,
                        CamDeviceUtils.PictureData.ImageStream.Type.DEPTH),
                        handlerManager.getImageReaderHandler(ImageReaderType.PICTURE_DEPTH));
            }
        }
    }

    /**
     * Sets a listener on the main or sub preview callback reader only when its count is positive,
     * the reader exists and it has no listener yet.
     */
    public final void registerPreviewCbImageAvailableListeners(CamDeviceRepeatingRequestCnt cnt) {
        ImageReaderType mainType = ImageReaderType.MAIN_PREVIEW;
        NonBlockingImageReader mainReader = (NonBlockingImageReader) imageReaderMap.get(mainType);
        if (cnt.mainPreviewCb > 0 && mainReader != null && !mainReader.hasListener()) {
            CLog.i(logTag, "registerPreviewCbImageAvailableListener(MAIN_PREVIEW)");
            mainReader.setOnImageAvailableListener(new CamDevicePrevTypeImgAvailableCallback(this, mainReader),
                    handlerManager.getImageReaderHandler(mainType));
        }
        ImageReaderType subType = ImageReaderType.SUB_PREVIEW;
        NonBlockingImageReader subReader = (NonBlockingImageReader) imageReaderMap.get(subType);
        if (cnt.subPreviewCb > 0 && subReader != null && !subReader.hasListener()) {
            CLog.i(logTag, "registerPreviewCbImageAvailableListener(SUB_PREVIEW)");
            subReader.setOnImageAvailableListener(new CamDevicePrevTypeImgAvailableCallback(this, subReader),
                    handlerManager.getImageReaderHandler(subType));
        }
    }

    /**
     * Regular-speed preview start; rejected in a high-speed session.
     */
    @Override
    public final int startPreviewCapture(CamDeviceRepeatingRequestCnt repeatingRequestCnt, PreviewStateCallback previewStateCallback) throws CamDeviceException {
        if (sessionMode == SessionMode.HIGH_SPEED) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, "sessionMode is highSpeed");
        }
        return startPreviewRepeatingInternal(repeatingRequestCnt, previewStateCallback, false);
    }

    /**
     * High-speed preview start; rejected in a regular session.
     */
    @Override
    public final int startPreviewRepeating(CamDeviceRepeatingRequestCnt repeatingRequestCnt, PreviewStateCallback previewStateCallback) throws CamDeviceException {
        if (sessionMode != SessionMode.HIGH_SPEED) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, "sessionMode is not highSpeed");
        }
        return startPreviewRepeatingInternal(repeatingRequestCnt, previewStateCallback, true);
    }

    /**
     * Builds the preview request group and submits it as a repeating burst, then records the
     * callback and switches to previewState. It needs a session and preview builders. Target
     * errors, including missing surfaces, become INVALID_OPERATION. Access and security errors
     * become CamAccessException. Everything is rethrown unchanged through the outer catch.
     */
    public final int startPreviewRepeatingInternal(CamDeviceRepeatingRequestCnt repeatingRequestCnt, PreviewStateCallback previewStateCallback, boolean isHighSpeedRequests) throws CamDeviceException {
        try {
            int sequenceId;
            synchronized (this.lock) {
                CLog.i(this.logTag, "startPreviewRepeatingInternal E - CamDeviceRepeatingRequestCnt %s, PreviewStateCallback %s, isHighSpeedRequests %b", repeatingRequestCnt, Integer.toHexString(System.identityHashCode(previewStateCallback)), isHighSpeedRequests);
                CamDeviceChecker.throwIfNull(captureSession, CamDeviceException.Type.NO_CAPTURE_SESSION);
                CamDeviceChecker.throwIfNull(previewRequestBuilderMap, CamDeviceException.Type.NO_REQUEST_BUILDER);
                // Stored before the request is built, so it holds the new counts even when
                // building or submission fails below.
                this.repeatingRequestCnt = repeatingRequestCnt;
                CamDeviceCaptureRequestGroup requestGroup;
                try {
                    ArrayList createPreviewRequestTargets = createPreviewRequestTargets(repeatingRequestCnt);
                    long sequenceId2 = nextSequenceId();
                    requestGroup = CamDeviceCaptureRequestGroup.Policy.DISPERSION.createRequestGroup(createPreviewRequestTargets, sequenceId2, isHighSpeedRequests);
                } catch (IllegalArgumentException e) {
                    throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
                }
                // Created before submission because the session needs it as the repeating
                // request's callback.
                CamDevicePrevCaptureCallback captureCallback = new CamDevicePrevCaptureCallback(this, previewStateCallback);
                // Listeners go on before the burst starts, so preview callback frames have a
                // listener from the first result.
                registerPreviewCbImageAvailableListeners(repeatingRequestCnt);
                try {
                    // setRepeatingBurst replaces any repeating request already running in the
                    // session; its results are delivered on the background handler.
                    sequenceId = captureSession.setRepeatingBurst(requestGroup.requests, captureCallback, handlerManager.getBackgroundHandler());
                } catch (CameraAccessException e) {
                    throw new CamAccessException(e);
                } catch (SecurityException e) {
                    throw new CamAccessException(e);
                } catch (IllegalStateException | IllegalArgumentException e) {
                    throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
                }
                // State changes only after the session has accepted the burst, so a failed start
                // leaves the previous state in place.
                registerCaptureCallback(captureCallback);
                this.previewStateCallback = previewStateCallback;
                setRepeatingState(this.previewState);
                CLog.i(this.logTag, "startPreviewRepeatingInternal X - sequenceId " + sequenceId);
            }
            return sequenceId;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Regular-speed record start; unlike the preview start it does not check the session mode
     * itself.
     */
    @Override
    public final int startRecordCapture(CamDeviceRepeatingRequestCnt repeatingRequestCnt, RecordStateCallback recordStateCallback) throws CamDeviceException {
        return startRecordRepeatingInternal(repeatingRequestCnt, recordStateCallback, false);
    }

    /**
     * High-speed record start, with the same lack of a mode check.
     */
    @Override
    public final int startRecordRepeating(CamDeviceRepeatingRequestCnt repeatingRequestCnt, RecordStateCallback recordStateCallback) throws CamDeviceException {
        return startRecordRepeatingInternal(repeatingRequestCnt, recordStateCallback, true);
    }

    /**
     * Same flow as startPreviewRepeatingInternal but with record targets including previews, a
     * record capture callback and recordState. A DEFAULT session needs both preview and record
     * builders; other modes need only record builders.
     */
    public final int startRecordRepeatingInternal(CamDeviceRepeatingRequestCnt repeatingRequestCnt, RecordStateCallback recordStateCallback, boolean isHighSpeedRequests) throws CamDeviceException {
        try {
            int sequenceId;
            synchronized (this.lock) {
                CLog.i(this.logTag, "startRecordRepeatingInternal E - CamDeviceRepeatingRequestCnt %s, RecordStateCallback %s, isHighSpeedRequests %b", repeatingRequestCnt, Integer.toHexString(System.identityHashCode(recordStateCallback)), isHighSpeedRequests);
                CamDeviceChecker.throwIfNull(captureSession, CamDeviceException.Type.NO_CAPTURE_SESSION);
                // Preview builders are required only in DEFAULT mode because high-speed requests
                // take every target from the record builders.
                boolean isDefault = sessionMode == SessionMode.DEFAULT;
                CamDeviceException.Type type = CamDeviceException.Type.NO_REQUEST_BUILDER;
                if (isDefault && previewRequestBuilderMap == null) {
                    throw new CamDeviceException(type);
                }
                CamDeviceChecker.throwIfNull(recordRequestBuilderMap, type);
                this.repeatingRequestCnt = repeatingRequestCnt;
                CamDeviceCaptureRequestGroup requestGroup;
                try {
                    // false means previews are included, so extra and mirror previews can be
                    // targets.
                    ArrayList createRecordRequestTargets = createRecordRequestTargets(repeatingRequestCnt, false, isHighSpeedRequests);
                    requestGroup = CamDeviceCaptureRequestGroup.Policy.DISPERSION.createRequestGroup(createRecordRequestTargets, nextSequenceId(), isHighSpeedRequests);
                } catch (IllegalArgumentException e) {
                    CLog.e(this.logTag, "startRecordRepeatingInternal - CamDeviceCaptureRequestGroup.createCaptureRequestGroup is failed : " + e);
                    throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
                }
                CamDeviceRecCaptureCallback recCaptureCallback = new CamDeviceRecCaptureCallback(this, recordStateCallback);
                registerPreviewCbImageAvailableListeners(repeatingRequestCnt);
                try {
                    // Submitted on the background handler like the preview burst; any running
                    // repeating request is replaced.
                    sequenceId = captureSession.setRepeatingBurst(requestGroup.requests, recCaptureCallback, handlerManager.getBackgroundHandler());
                } catch (CameraAccessException e) {
                    throw new CamAccessException(e);
                } catch (SecurityException e) {
                    throw new CamAccessException(e);
                } catch (IllegalStateException | IllegalArgumentException e) {
                    throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
                }
                // Registered by class, so it replaces any earlier record capture callback.
                registerCaptureCallback(recCaptureCallback);
                this.recordStateCallback = recordStateCallback;
                setRepeatingState(this.recordState);
                CLog.i(this.logTag, "startRecordRepeatingInternal X - sequenceId " + sequenceId);
            }
            return sequenceId;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Receives camera2 session events on BackgroundHandlerExecutor. It updates captureSession and
     * the callback maps under lock, then posts app callbacks on the session callback handler so
     * app code never runs under lock. A missing handler or a failed post is only logged.
     */
    public class CaptureSessionStateCallback extends CameraCaptureSession.StateCallback {
        public final SessionStateCallback sessionStateCallback;
        /** The device whose session this is (the posted session callbacks log under its tag). */
        public final CamDeviceImpl device = CamDeviceImpl.this;

        public CaptureSessionStateCallback(SessionStateCallback sessionStateCallback) {
            super();
            this.sessionStateCallback = sessionStateCallback;
        }

        @Override // CameraCaptureSession.StateCallback
        public final void onActive(CameraCaptureSession session) {
            CLog.i(logTag, "CameraCaptureSession StateCallback onActive - session(%s)",
                    Integer.toHexString(System.identityHashCode(session)));
        }

        /**
         * Clears captureSession only when the closing session is still the current one, because a
         * newer session may already be stored. It also removes this session's callbacks and posts
         * onClosed for its app callback, if one was recorded.
         */
        @Override // CameraCaptureSession.StateCallback
        public final void onClosed(CameraCaptureSession session) {
            CLog.i(logTag, "CameraCaptureSession StateCallback onClosed - session(%s)",
                    Integer.toHexString(System.identityHashCode(session)));
            SessionStateCallback closedCallback;
            synchronized (lock) {
                if (session.equals(captureSession)) {
                    captureSession = null;
                }
                closedCallback = (SessionStateCallback) sessionStateCallbackMap.remove(session);
            }

            // These removals happen outside lock; the maps are concurrent.
            pictureCallbackMap.remove(session);
            multiPictureCallbackMap.remove(session);
            thumbnailCallbackMap.remove(session);
            burstPictureCallbackMap.remove(session);
            pictureDepthCallbackMap.remove(session);

            // A session detached earlier by prepareCreateCaptureSession or close has no map entry,
            // so no onClosed is posted for it here.
            if (closedCallback != null) {
                Handler postHandler = handlerManager.getSendSessionCallbackHandler();
                if (postHandler != null) {
                    boolean posted = postHandler.post(new DeviceCallbackRunnable(this, 1, session, closedCallback));
                    if (!posted) {
                        CLog.e(logTag, "post SessionCallback(onClosed) fail - post fail");
                    }
                } else {
                    CLog.e(logTag, "post SessionCallback(onClosed) fail - postHandler is null");
                }
            }
        }

        /**
         * Ends the async creation trace, clears the pending callback and the current session, and
         * posts the failure on the session callback handler.
         */
        @Override // CameraCaptureSession.StateCallback
        public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
            TraceWrapper.asyncTraceEnd("CreateCaptureSession", 0);
            CLog.e(logTag, "CameraCaptureSession StateCallback onConfigureFailed - session(%s)",
                    Integer.toHexString(System.identityHashCode(cameraCaptureSession)));
            synchronized (lock) {
                pendingSessionStateCallback = null;
                captureSession = null;
            }

            Handler postHandler = handlerManager.getSendSessionCallbackHandler();
            if (postHandler != null) {
                boolean posted = postHandler.post(new CaptureFailureRunnable(4, this, cameraCaptureSession));
                if (!posted) {
                    CLog.e(logTag, "post SessionCallback(onConfigureFailed) fail - post fail");
                }
            } else {
                CLog.e(logTag, "post SessionCallback(onConfigureFailed) fail - postHandler is null");
            }
        }

        /**
         * Stores the session and its callback unless close has already run, then posts
         * onConfigured. Runs only after createCaptureSessionInternal releases lock, so
         * pendingSessionStateCallback has been set before this clears it.
         */
        @Override // CameraCaptureSession.StateCallback
        public final void onConfigured(CameraCaptureSession session) {
            TraceWrapper.asyncTraceEnd("CreateCaptureSession", 0);
            synchronized (lock) {
                CLog.i(logTag, "CameraCaptureSession StateCallback onConfigured - session(%s)",
                        Integer.toHexString(System.identityHashCode(session)));
                pendingSessionStateCallback = null;
                // After close, the new session is neither stored nor reported, and the return
                // skips the post below.
                if (closed) {
                    CLog.e(logTag, "CameraCaptureSession StateCallback onConfigured - CamDevice is closed");
                    return;
                }
                captureSession = session;
                // Keying the app callback by session lets onClosed and close find the right one
                // later.
                sessionStateCallbackMap.put(session, sessionStateCallback);
            }

            Handler postHandler = handlerManager.getSendSessionCallbackHandler();
            if (postHandler != null) {
                boolean posted = postHandler.post(new SessionCallbackRunnable(this, session, 0));
                if (!posted) {
                    CLog.e(logTag, "post SessionCallback(onConfigured) fail - post fail");
                }
            } else {
                CLog.e(logTag, "post SessionCallback(onConfigured) fail - postHandler is null");
            }
        }

        /**
         * Opens any latch handed out by obtainSessionReadyLatch, then posts onReady.
         */
        @Override // CameraCaptureSession.StateCallback
        public final void onReady(CameraCaptureSession session) {
            CLog.i(logTag, "CameraCaptureSession StateCallback onReady - session(%s)",
                    Integer.toHexString(System.identityHashCode(session)));

            // Counted down before the post, so a waiter is released even if posting fails.
            sessionReadyLatch.countDown();

            Handler postHandler = handlerManager.getSendSessionCallbackHandler();
            if (postHandler != null) {
                boolean posted = postHandler.post(new SessionCallbackRunnable(this, session, 1));
                if (!posted) {
                    CLog.e(logTag, "post SessionCallback(onReady) fail - post fail");
                }
            } else {
                CLog.e(logTag, "post SessionCallback(onReady) fail - postHandler is null");
            }
        }

        /**
         * Reports completion of a prepare started by addSurface, passing the surface along in the
         * posted runnable.
         */
        @Override // CameraCaptureSession.StateCallback
        public final void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
            CLog.i(logTag, "CameraCaptureSession StateCallback onSurfacePrepared - session %s, surface %s",
                    Integer.toHexString(System.identityHashCode(session)), surface);
            Handler postHandler = handlerManager.getSendSessionCallbackHandler();
            if (postHandler != null) {
                boolean posted = postHandler.post(new DeviceCallbackRunnable(this, 2, session, surface));
                if (!posted) {
                    CLog.e(logTag, "post SessionCallback(onSurfacePrepared) fail - post fail");
                }
            } else {
                CLog.e(logTag, "post SessionCallback(onSurfacePrepared) fail - postHandler is null");
            }
        }
    }

    /**
     * Receives camera2 device events. It sets status on each event, stores cameraDevice on open,
     * and errors out pending picture sequences on close, disconnect and error before forwarding
     * each event to the app through callbackForwarder.
     */
    public class CameraDeviceStateCallbacks extends CameraDevice.StateCallback {
        public final CamDeviceImpl outer = CamDeviceImpl.this;
        public static final int DEFAULT_VALUE = 0;

        /**
         * Applies the first parameter set to the device unless the capability has
         * NO_FIRST_SET_PARAM. Failures are only logged, so opening continues without the
         * parameter. The latch, when given, is released in finally.
         */
        public final void applyFirstParameter(CameraDevice device, SemCameraParameter params, CountDownLatch latch) {
            try {
                CLog.i(logTag, "onOpened - applyFirstParameter E");

                // When the feature is available, the call is skipped and only the skip is logged.
                if (!camCapability.featureCapability.isAvailable(AvailableFeature.NO_FIRST_SET_PARAM)) {
                    long startTime = SystemClock.elapsedRealtime();

                    ConditionChecker.checkNotNull(device, "device");
                    ConditionChecker.checkNotNull(params, "parameters");
                    String parameterString = params.parameterString;
                    PdkUtil.setSamsungParameter(device, parameterString);

                    long elapsed = SystemClock.elapsedRealtime() - startTime;
                    CLog.i(logTag, "onOpened - applyFirstParameter X - %d ms", elapsed);
                } else {
                    CLog.i(logTag, "onOpened - applyFirstParameter X - skipped (NoFirstSetParam)");
                }
            } catch (Exception e) {
                CLog.e(logTag, "onOpened - applyFirstParameter X - failed " + e);
            } finally {
                // 성공/실패 관계없이 항상 latch 해제
                Optional.ofNullable(latch).ifPresent(new CloseOrCountDownConsumer(1));
            }
        }

        /**
         * Status is set before lock is taken; pending sequences are errored and the app is told
         * under lock.
         */
        @Override // CameraDevice.StateCallback
        public final void onClosed(CameraDevice device) {
            CLog.i(logTag, "CameraDeviceStateCallbacks onClosed - cameraDevice(%s)",
                    Integer.toHexString(System.identityHashCode(device)));
            status = DeviceStatus.CLOSED;
            synchronized (lock) {
                clearPictureProcessSequences(CamDeviceImpl.this);
                TraceWrapper.asyncTraceEnd("OpenCamera", 0);
                callbackForwarder.onCameraDeviceClosed(CamDeviceImpl.this);
            }
        }

        /**
         * Unlike onClosed, this takes no lock; status is set just before the app is told.
         */
        @Override // CameraDevice.StateCallback
        public final void onDisconnected(CameraDevice device) {
            CLog.i(logTag, "CameraDeviceStateCallbacks onDisconnected - cameraDevice(%s)",
                    Integer.toHexString(System.identityHashCode(device)));
            clearPictureProcessSequences(CamDeviceImpl.this);
            TraceWrapper.asyncTraceEnd("OpenCamera", 0);
            status = DeviceStatus.DISCONNECTED;
            callbackForwarder.onCameraDeviceDisconnected(CamDeviceImpl.this);
        }

        /**
         * Same order as onDisconnected, with the error code forwarded to the app.
         */
        @Override // CameraDevice.StateCallback
        public final void onError(CameraDevice device, int error) {
            CLog.e(logTag, "CameraDeviceStateCallbacks onError - cameraDevice(%s), error %d",
                    Integer.toHexString(System.identityHashCode(device)), error);
            clearPictureProcessSequences(CamDeviceImpl.this);
            TraceWrapper.asyncTraceEnd("OpenCamera", 0);
            status = DeviceStatus.ERROR;
            callbackForwarder.onCameraDeviceError(CamDeviceImpl.this, error);
        }

        /**
         * Sets status and builds the first parameter set: firstEntrance, plus samsungCamera for
         * camera app packages and a lastCameraId entry when present. It then runs
         * applyFirstParameter on the background handler, or inline when that is not possible.
         * cameraDevice is stored under lock only afterwards, and the app is told the device is
         * open.
         */
        @Override // CameraDevice.StateCallback
        public final void onOpened(CameraDevice device) {
            CLog.i(logTag, "[CAMFWKPI] CameraDeviceStateCallbacks onOpened E - cameraDevice(%s)",
                    Integer.toHexString(System.identityHashCode(device)));
            TraceWrapper.asyncTraceEnd("OpenCamera", 0);
            status = DeviceStatus.OPENED;
            long startTime = SystemClock.elapsedRealtime();

            SemCameraParameter.Builder paramBuilder = SemCameraParameter.createDefaultBuilder();
            paramBuilder.put(SemCameraParameter.firstEntrance, Boolean.TRUE);
            // The samsungCamera flag is added only when the calling package is one of the camera apps.
            if (PublicMetadata.cameraAppPackages.contains(CamDeviceImpl.this.context.getPackageName())) {
                paramBuilder.put(SemCameraParameter.samsungCamera, Boolean.TRUE);
            }
            // The last camera id is passed, with this callback and the builder, to a
            // PrefixMergeFunction built with mode 3 only when it is non-null.
            Optional.ofNullable(CamDeviceImpl.this.lastCameraId).ifPresent(new PrefixMergeFunction(3, this, paramBuilder));

            try {
                SemCameraParameter params = paramBuilder.build();
                CLog.i(CamDeviceImpl.this.logTag, "onOpened - rawParam " + params.parameterString);

                // first setParameter 를 Background thread 에서 실행
                Handler backgroundHandler = handlerManager.getBackgroundHandler();
                // Without a background handler the parameter is applied inline on this callback
                // thread and no latch is created.
                if (backgroundHandler != null) {
                    // The latch is stored before posting, so any waitForFirstParameterCompletion
                    // that starts after this point waits for the task.
                    CountDownLatch latch = new CountDownLatch(1);
                    firstParameterLatch = latch;
                    // The task uses the device passed in, not the field, so it does not depend on
                    // cameraDevice being stored yet.
                    if (!backgroundHandler.post(() -> applyFirstParameter(device, params, latch))) {
                        CLog.e(CamDeviceImpl.this.logTag, "onOpened - failed to post applyFirstParameter to backgroundHandler");
                        // If posting fails, the latch is dropped before the inline call so nobody
                        // waits for a latch that will never be counted down.
                        firstParameterLatch = null;
                        applyFirstParameter(device, params, null);
                    }
                } else {
                    applyFirstParameter(device, params, null);
                }
            } catch (Exception e) {
                androidx.room.coroutines.b.logWarnWithFailure("onOpened - failed to build/post first SemCameraParameter ", e,
                        CamDeviceImpl.this.logTag);
            }

            // Stored after the first parameter is posted; calls that read cameraDevice before this
            // point still see null.
            synchronized (CamDeviceImpl.this.lock) {
                CamDeviceImpl.this.cameraDevice = device;
            }

            // The app hears about the open device only after cameraDevice is set, so its follow-up
            // calls can use the device.
            CamDeviceImpl.this.callbackForwarder.onCameraDeviceOpened(CamDeviceImpl.this);
            long elapsedTime = SystemClock.elapsedRealtime() - startTime;
            CLog.i(CamDeviceImpl.this.logTag, "[CAMFWKPI] CameraDeviceStateCallbacks onOpened X - cameraDevice(%s) - %d ms",
                    Integer.toHexString(System.identityHashCode(device)), elapsedTime);
        }
    }
}
