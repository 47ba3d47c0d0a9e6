/*
 * Owns the Android handler threads a camera device uses and routes captured image streams onto
 * them. Background and session-callback threads start at once in startCamDeviceHandlerThreads.
 * Capture-callback, picture, draft-picture, thumbnail and shutter threads start on first use,
 * through suppliers that the start call installs. A shared stopped flag and
 * mCamDeviceHandlerThreadLock let stopCamDeviceHandlerThreads tear all of them down without a
 * racing getter starting a fresh one. Image-reader threads live apart in a per-type map under
 * their own lock, and only stopImageReaderHandlerThread ends them. sendPictureCallback drains a
 * PictureData's queued streams and posts each to the thread for its type, closing any image it
 * cannot deliver.
 */
package com.samsung.android.camera.core2.device;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.container.ImageReaderType;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.device.CamDeviceUtils.PictureData;
import com.samsung.android.camera.core2.device.CamDeviceUtils.PictureData.ImageStream;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.function.Supplier;

class CamDeviceHandlerManager {
    private static final String TAG = "CamDeviceHandlerManager";
    /**
     * Five seconds (TimeUnit.SECONDS.toMillis(5) = 5000 ms), handed to every CamDeviceHandler this
     * class builds; image-reader handlers are plain Handlers and do not receive it.
     */
    private static final long HANDLER_EXEC_LIMIT_TIME_MILLIS = TimeUnit.SECONDS.toMillis(5);
    /**
     * Guards only mImageReaderHandlerThreadMap, so image-reader threads are created and stopped
     * independently of the device handler threads guarded by mCamDeviceHandlerThreadLock.
     */
    private final Object mImageReaderHandlerThreadLock = new Object();
    private final Object mCamDeviceHandlerThreadLock = new Object();
    /**
     * Set before the device lock is taken in stop and cleared before it is taken in start. The
     * lazy start methods test it both outside and inside the lock, so once a stop has begun no
     * getter can start a new thread, even where a supplier still points at a start method.
     */
    private final AtomicBoolean mIsCamDeviceHandlerThreadsStopped = new AtomicBoolean(false);
    /**
     * At most one thread/handler pair per ImageReaderType; getImageReaderHandler adds entries and
     * stopImageReaderHandlerThread removes them all together.
     */
    @GuardedBy("mImageReaderHandlerThreadLock")
    private final Map<ImageReaderType, Pair<HandlerThread, Handler>> mImageReaderHandlerThreadMap = new
            EnumMap<>(ImageReaderType.class);
    /**
     * Passed into every send runnable, used to look up the picture process sequence, and given
     * each PictureData back after its streams are dispatched.
     */
    private final CamDeviceImpl mCamDeviceImpl;
    // Lazily started handler suppliers; they yield null while the handler threads are not running
    private Supplier<Handler> mSendShutterHandlerSupplier = () -> null;
    /**
     * Each Handler/HandlerThread pair below is null until its thread starts. The matching stop
     * method resets the pair to null, and also resets the pair's supplier where one exists.
     */
    private Handler mSendShutterHandler;
    private HandlerThread mSendShutterHandlerThread;
    /**
     * Typed as CamDeviceHandler rather than Handler because sendPictureCallback calls
     * postIfAccepted on it for reprocessable pictures.
     */
    private CamDeviceHandler mSendPictureHandler;
    private HandlerThread mSendPictureHandlerThread;
    private Supplier<CamDeviceHandler> mSendPictureHandlerSupplier = () -> null;
    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundHandlerThread;
    private Handler mCaptureCallbackHandler;
    private HandlerThread mCaptureCallbackHandlerThread;
    private Supplier<Handler> mCaptureCallbackHandlerSupplier = () -> null;
    private Handler mSendSessionCallbackHandler;
    private HandlerThread mSendSessionCallbackHandlerThread;
    private Supplier<Handler> mSendDraftPictureHandlerSupplier = () -> null;
    private HandlerThread mSendDraftPictureHandlerThread;
    private Handler mSendDraftPictureHandler;
    private Handler mSendThumbnailHandler;
    private Supplier<Handler> mSendThumbnailHandlerSupplier = () -> null;
    private HandlerThread mSendThumbnailHandlerThread;

    /**
     * Only stores the device; no thread starts until startCamDeviceHandlerThreads or
     * getImageReaderHandler is called.
     */
    public CamDeviceHandlerManager(CamDeviceImpl camDeviceImpl) {
        CLog.v(TAG, "CamDeviceManager");
        mCamDeviceImpl = camDeviceImpl;
    }

    /**
     * Non-null only between startCamDeviceHandlerThreads and stopCamDeviceHandlerThreads; unlike
     * the supplier-backed getters it never starts a thread.
     */
    @Nullable
    public Handler getBackgroundHandler() {
        return mBackgroundHandler;
    }

    /**
     * The first call after startCamDeviceHandlerThreads creates the CaptureCallback thread and
     * later calls reuse it; before start, or after stop, it returns null.
     */
    @Nullable
    public Handler getCaptureCallbackHandler() {
        return mCaptureCallbackHandlerSupplier.get();
    }

    /**
     * Returns the handler for this reader type, creating and starting a dedicated "IReader-<type>"
     * thread on the first request. Later calls for the same type reuse it until
     * stopImageReaderHandlerThread clears the map. It never returns null and ignores the device
     * stopped flag.
     */
    public Handler getImageReaderHandler(ImageReaderType imageReaderType) {
        CLog.i(TAG, "getImageReaderHandler - " + imageReaderType);
        Handler imageReaderHandler;
        synchronized (mImageReaderHandlerThreadLock) {
            Pair<HandlerThread, Handler> imageReaderHandlerThreadPair = mImageReaderHandlerThreadMap.get
                    (imageReaderType);
            if (imageReaderHandlerThreadPair == null) {
                String imageReaderHandlerThreadName = "IReader-" + imageReaderType.toString();
                HandlerThread imageReaderHandlerThread = new HandlerThread(imageReaderHandlerThreadName);
                CLog.i(TAG, "startImageReaderHandlerThread-" + imageReaderType);
                // The thread must be started before getLooper() is called, since that looper is
                // what the new Handler is bound to.
                imageReaderHandlerThread.start();
                imageReaderHandler = new Handler(imageReaderHandlerThread.getLooper());

                imageReaderHandlerThreadPair = new Pair<>(imageReaderHandlerThread, imageReaderHandler);
                mImageReaderHandlerThreadMap.put(imageReaderType, imageReaderHandlerThreadPair);
            }
            imageReaderHandler = imageReaderHandlerThreadPair.second;
        }
        return imageReaderHandler;
    }

    /**
     * Lazily starts the SendDraftPicture thread. It returns null before start or after stop, and
     * in that case sendPictureCallback processes draft JPEGs inline on its own thread.
     */
    @Nullable
    public Handler getSendDraftPictureHandler() {
        return mSendDraftPictureHandlerSupplier.get();
    }

    /**
     * Lazily starts the SendPicture thread; this one handler carries reprocessable pictures,
     * ordinary pictures and depth streams.
     */
    @Nullable
    public CamDeviceHandler getSendPictureHandler() {
        return mSendPictureHandlerSupplier.get();
    }

    /**
     * Started eagerly with the background thread, so it is non-null for the whole time the device
     * threads are running and null otherwise.
     */
    @Nullable
    public Handler getSendSessionCallbackHandler() {
        return mSendSessionCallbackHandler;
    }

    /**
     * Lazily starts the SendShutter thread on first call; it returns null when the device threads
     * are not running.
     */
    @Nullable
    public Handler getSendShutterHandler() {
        return mSendShutterHandlerSupplier.get();
    }

    /**
     * When this returns null, sendPictureCallback closes thumbnail streams instead of delivering
     * them.
     */
    @Nullable
    public Handler getSendThumbnailHandler() {
        return mSendThumbnailHandlerSupplier.get();
    }

    /**
     * A stream counts as a draft JPEG only when a process sequence exists for the picture, its
     * type is POST_PROCESS, and SemImageFormat reports the buffer's format value as JPEG. For
     * example, a JPEG buffer whose sequence lookup returned null yields false and takes the normal
     * picture path.
     */
    private boolean isDraftJpeg(@NonNull ImageStream imageStream, @Nullable ProcessRequest.Sequence<ImageBuffer>
            pictureProcessSequence) {
        boolean isPostProcess = pictureProcessSequence != null
                && pictureProcessSequence.getProcessType() == ProcessType.POST_PROCESS;
        int imageFormat = imageStream.buffer.getImageInfo().getFormat().getValue();
        boolean isJpeg = SemImageFormat.isJpegFormat(imageFormat);
        return isPostProcess && isJpeg;
    }

    /**
     * Called by startCamDeviceHandlerThreads with the lock already held, and starts
     * unconditionally without checking the stopped flag.
     */
    @GuardedBy("mCamDeviceHandlerThreadLock")
    private void startBackgroundHandlerThread() {
        mBackgroundHandlerThread = new HandlerThread("Background");
        CLog.i(TAG, "startCamDeviceHandlerThreads for backgroundHandlerThread");
        mBackgroundHandlerThread.start();
        mBackgroundHandler = new CamDeviceHandler(mBackgroundHandlerThread.getLooper(),
                HANDLER_EXEC_LIMIT_TIME_MILLIS);
    }

    /**
     * Double-checked lazy start. The first flag test avoids taking the lock once stopping has
     * begun. The second, under the lock, catches a stop that finished while this call waited, so a
     * thread that stop has nulled is not recreated. Returns the existing handler when the thread
     * is already running.
     */
    @Nullable
    @GuardedBy("mCamDeviceHandlerThreadLock")
    private Handler startCaptureCallbackHandlerThread() {
        if (mIsCamDeviceHandlerThreadsStopped.get()) {
            return null;
        }
        synchronized (mCamDeviceHandlerThreadLock) {
            if (mCaptureCallbackHandlerThread == null) {
                if (mIsCamDeviceHandlerThreadsStopped.get()) {
                    return null;
                }
                mCaptureCallbackHandlerThread = new HandlerThread("CaptureCallback");
                CLog.i(TAG, "startCamDeviceHandlerThreads for captureCallbackHandlerThread");
                mCaptureCallbackHandlerThread.start();
                mCaptureCallbackHandler = new CamDeviceHandler(mCaptureCallbackHandlerThread.getLooper(),
                        HANDLER_EXEC_LIMIT_TIME_MILLIS);
            }
            return mCaptureCallbackHandler;
        }
    }

    /**
     * Same double-checked lazy start as the capture-callback thread, for the SendDraftPicture
     * thread, whose handler only receives draft JPEGs from sendPictureCallback.
     */
    @Nullable
    @GuardedBy("mCamDeviceHandlerThreadLock")
    private Handler startSendDraftPictureHandlerThread() {
        if (mIsCamDeviceHandlerThreadsStopped.get()) {
            return null;
        }
        synchronized (mCamDeviceHandlerThreadLock) {
            if (mSendDraftPictureHandlerThread == null) {
                if (mIsCamDeviceHandlerThreadsStopped.get()) {
                    return null;
                }
                mSendDraftPictureHandlerThread = new HandlerThread("SendDraftPicture");
                CLog.i(TAG, "startCamDeviceHandlerThreads for sendDraftPictureHandlerThread");
                mSendDraftPictureHandlerThread.start();
                mSendDraftPictureHandler = new CamDeviceHandler(mSendDraftPictureHandlerThread.getLooper(),
                        HANDLER_EXEC_LIMIT_TIME_MILLIS);
            }
            return mSendDraftPictureHandler;
        }
    }

    /**
     * Same lazy start pattern, but returns a CamDeviceHandler so that callers can use
     * postIfAccepted as well as post.
     */
    @Nullable
    @GuardedBy("mCamDeviceHandlerThreadLock")
    private CamDeviceHandler startSendPictureHandlerThread() {
        if (mIsCamDeviceHandlerThreadsStopped.get()) {
            return null;
        }
        synchronized (mCamDeviceHandlerThreadLock) {
            if (mSendPictureHandlerThread == null) {
                if (mIsCamDeviceHandlerThreadsStopped.get()) {
                    return null;
                }
                mSendPictureHandlerThread = new HandlerThread("SendPicture");
                CLog.i(TAG, "startCamDeviceHandlerThreads for sendPictureHandlerThread");
                mSendPictureHandlerThread.start();
                mSendPictureHandler = new CamDeviceHandler(mSendPictureHandlerThread.getLooper(),
                        HANDLER_EXEC_LIMIT_TIME_MILLIS);
            }
            return mSendPictureHandler;
        }
    }

    /**
     * Like the background thread, started eagerly and without a stopped-flag check.
     */
    @GuardedBy("mCamDeviceHandlerThreadLock")
    private void startSendSessionCallbackHandlerThread() {
        mSendSessionCallbackHandlerThread = new HandlerThread("SendSessionCallback");
        CLog.i(TAG, "startCamDeviceHandlerThreads for sendSessionCallbackHandlerThread");
        mSendSessionCallbackHandlerThread.start();
        mSendSessionCallbackHandler = new CamDeviceHandler(mSendSessionCallbackHandlerThread.getLooper(),
                HANDLER_EXEC_LIMIT_TIME_MILLIS);
    }

    /**
     * Same double-checked lazy start, for the SendShutter thread.
     */
    @Nullable
    @GuardedBy("mCamDeviceHandlerThreadLock")
    private Handler startSendShutterHandlerThread() {
        if (mIsCamDeviceHandlerThreadsStopped.get()) {
            return null;
        }
        synchronized (mCamDeviceHandlerThreadLock) {
            if (mSendShutterHandlerThread == null) {
                if (mIsCamDeviceHandlerThreadsStopped.get()) {
                    return null;
                }
                mSendShutterHandlerThread = new HandlerThread("SendShutter");
                CLog.i(TAG, "startCamDeviceHandlerThreads for sendShutterHandlerThread");
                mSendShutterHandlerThread.start();
                mSendShutterHandler = new CamDeviceHandler(mSendShutterHandlerThread.getLooper(),
                        HANDLER_EXEC_LIMIT_TIME_MILLIS);
            }
            return mSendShutterHandler;
        }
    }

    /**
     * Same double-checked lazy start, for the SendThumbnail thread.
     */
    @Nullable
    @GuardedBy("mCamDeviceHandlerThreadLock")
    private Handler startSendThumbnailHandlerThread() {
        if (mIsCamDeviceHandlerThreadsStopped.get()) {
            return null;
        }
        synchronized (mCamDeviceHandlerThreadLock) {
            if (mSendThumbnailHandlerThread == null) {
                if (mIsCamDeviceHandlerThreadsStopped.get()) {
                    return null;
                }
                mSendThumbnailHandlerThread = new HandlerThread("SendThumbnail");
                CLog.i(TAG, "startCamDeviceHandlerThreads for sendThumbnailHandlerThread");
                mSendThumbnailHandlerThread.start();
                mSendThumbnailHandler = new CamDeviceHandler(mSendThumbnailHandlerThread.getLooper(),
                        HANDLER_EXEC_LIMIT_TIME_MILLIS);
            }
            return mSendThumbnailHandler;
        }
    }

    /**
     * quitSafely lets messages that are already due run and then ends the loop, and join waits for
     * the thread to exit. If the join is interrupted, quit() drops any remaining messages instead.
     * Either way the finally block clears both fields, so the next start builds a fresh thread.
     */
    @GuardedBy("mCamDeviceHandlerThreadLock")
    private void stopBackgroundHandlerThread() {
        CLog.i(TAG, "stopBackgroundHandlerThread E");
        if (mBackgroundHandlerThread != null) {
            mBackgroundHandlerThread.quitSafely();
            try {
                mBackgroundHandlerThread.join();
            } catch (InterruptedException e) {
                CLog.i(TAG, "stopBackgroundHandlerThread is failed - " + e);
                mBackgroundHandlerThread.quit();
            } finally {
                mBackgroundHandlerThread = null;
                mBackgroundHandler = null;
            }
        }
        CLog.i(TAG, "stopBackgroundHandlerThread X");
    }

    /**
     * Also resets the supplier to return null. If the thread was never started, the supplier is
     * left pointing at the start method, but the stopped flag keeps it from starting one.
     */
    @GuardedBy("mCamDeviceHandlerThreadLock")
    private void stopCaptureCallbackHandlerThread() {
        CLog.i(TAG, "stopCaptureCallbackHandlerThread E");
        if (mCaptureCallbackHandlerThread != null) {
            mCaptureCallbackHandlerThread.quitSafely();
            try {
                mCaptureCallbackHandlerThread.join();
            } catch (InterruptedException e) {
                CLog.i(TAG, "stopCaptureCallbackHandlerThread is failed - " + e);
                mCaptureCallbackHandlerThread.quit();
            } finally {
                mCaptureCallbackHandlerThread = null;
                mCaptureCallbackHandler = null;
                mCaptureCallbackHandlerSupplier = () -> null;
            }
        }
        CLog.i(TAG, "stopCaptureCallbackHandlerThread X");
    }

    @GuardedBy("mCamDeviceHandlerThreadLock")
    private void stopSendDraftPictureHandlerThread() {
        CLog.i(TAG, "stopSendDraftPictureHandlerThread E");
        if (mSendDraftPictureHandlerThread != null) {
            mSendDraftPictureHandlerThread.quitSafely();
            try {
                mSendDraftPictureHandlerThread.join();
            } catch (InterruptedException e) {
                CLog.i(TAG, "stopSendDraftPictureHandlerThread is failed - " + e);
                mSendDraftPictureHandlerThread.quit();
            } finally {
                mSendDraftPictureHandlerThread = null;
                mSendDraftPictureHandler = null;
                mSendDraftPictureHandlerSupplier = () -> null;
            }
        }
        CLog.i(TAG, "stopSendDraftPictureHandlerThread X");
    }

    @GuardedBy("mCamDeviceHandlerThreadLock")
    private void stopSendPictureHandlerThread() {
        CLog.i(TAG, "stopSendPictureHandlerThread E");
        if (mSendPictureHandlerThread != null) {
            mSendPictureHandlerThread.quitSafely();
            try {
                mSendPictureHandlerThread.join();
            } catch (InterruptedException e) {
                CLog.i(TAG, "stopSendPictureHandlerThread is failed - " + e);
                mSendPictureHandlerThread.quit();
            } finally {
                mSendPictureHandlerThread = null;
                mSendPictureHandler = null;
                mSendPictureHandlerSupplier = () -> null;
            }
        }
        CLog.i(TAG, "stopSendPictureHandlerThread X");
    }

    @GuardedBy("mCamDeviceHandlerThreadLock")
    private void stopSendSessionCallbackHandlerThread() {
        CLog.i(TAG, "stopSendSessionCallbackHandlerThread E");
        if (mSendSessionCallbackHandlerThread != null) {
            mSendSessionCallbackHandlerThread.quitSafely();
            try {
                mSendSessionCallbackHandlerThread.join();
            } catch (InterruptedException e) {
                CLog.i(TAG, "stopSendSessionCallbackHandlerThread is failed - " + e);
                mSendSessionCallbackHandlerThread.quit();
            } finally {
                mSendSessionCallbackHandlerThread = null;
                mSendSessionCallbackHandler = null;
            }
        }
        CLog.i(TAG, "stopSendSessionCallbackHandlerThread X");
    }

    @GuardedBy("mCamDeviceHandlerThreadLock")
    private void stopSendShutterHandlerThread() {
        CLog.i(TAG, "stopSendShutterHandlerThread E");
        if (mSendShutterHandlerThread != null) {
            mSendShutterHandlerThread.quitSafely();
            try {
                mSendShutterHandlerThread.join();
            } catch (InterruptedException e) {
                CLog.i(TAG, "stopSendShutterHandlerThread is failed - " + e);
                mSendShutterHandlerThread.quit();
            } finally {
                mSendShutterHandlerThread = null;
                mSendShutterHandler = null;
                mSendShutterHandlerSupplier = () -> null;
            }
        }
        CLog.i(TAG, "stopSendShutterHandlerThread X");
    }

    @GuardedBy("mCamDeviceHandlerThreadLock")
    private void stopSendThumbnailHandlerThread() {
        CLog.i(TAG, "stopSendThumbnailHandlerThread E");
        if (mSendThumbnailHandlerThread != null) {
            mSendThumbnailHandlerThread.quitSafely();
            try {
                mSendThumbnailHandlerThread.join();
            } catch (InterruptedException e) {
                CLog.i(TAG, "stopSendThumbnailHandlerThread is failed - " + e);
                mSendThumbnailHandlerThread.quit();
            } finally {
                mSendThumbnailHandlerThread = null;
                mSendThumbnailHandler = null;
                mSendThumbnailHandlerSupplier = () -> null;
            }
        }
        CLog.i(TAG, "stopSendThumbnailHandlerThread X");
    }

    /**
     * Delivers one stream. With no handler and no inline fallback, the image is closed at once. If
     * the post function returns true, the handler takes the stream and the method returns.
     * Otherwise, with shouldRunOnThisThread set the runnable runs on the caller's thread, and
     * without it the image is closed. For example, a draft JPEG whose handler has quit, so
     * Handler.post returns false, is processed inline rather than dropped.
     */
    private <H extends Handler> void postImageStream(@Nullable H imageStreamHandler, @NonNull ImageStream imageStream,
                                                     @NonNull PictureData pictureData, @NonNull Function<ImageStream,
            Runnable> imageStreamRunnableCreator,
                                                     @NonNull BiPredicate<H, Runnable>
                                                             imageStreamHandlerPostFunction,
                                                     boolean shouldRunOnThisThread) {
        if (imageStreamHandler == null && !shouldRunOnThisThread) {
            CLog.e(TAG, "postImageStream - handler is null, imageStream(type %s, timestamp %d)",
                    imageStream.type, pictureData.getTimestamp());
            imageStream.closeStreamImage();
            return;
        }
        // Built before posting even when the handler is null, because the inline fallback below
        // needs the runnable too.
        Runnable imageStreamRunnable = imageStreamRunnableCreator.apply(imageStream);
        // A false result from the post function (for Handler.post, a looper that is quitting)
        // falls through to the fallback below.
        if (imageStreamHandler != null && imageStreamHandlerPostFunction.test(imageStreamHandler,
                imageStreamRunnable)) {
            return;
        }
        if (shouldRunOnThisThread) {
            CLog.e(TAG, "postImageStream - can't post(handler %s) imageStream(type %s, timestamp %d, " +
                    "isRepeatingData %b), running on this thread", imageStreamHandler, imageStream.type, pictureData
                    .getTimestamp(), pictureData.isReprocessable());
            imageStreamRunnable.run();
        } else {
            CLog.e(TAG, "postImageStream - can't post imageStream(type %s, timestamp %d, isRepeatingData %b)",
                    imageStream.type, pictureData.getTimestamp(), pictureData.isReprocessable());
            imageStream.closeStreamImage();
        }
    }

    /**
     * Returns before touching the queue when the capture result has not arrived yet, leaving the
     * streams for a later call; checkDiscardPictureData is not reached in that case.
     */
    public void sendPictureCallback(@NonNull PictureData pictureData) {
        synchronized (pictureData) {
            if (pictureData.captureResult == null) {
                CLog.i("PictureData", "isCaptureResultExist(timestamp %d, frameNumber %d) - " +
                        "Capture Result doesn't exist.", pictureData.timestamp, pictureData.frameNumber);
                return;
            }
        }
        // Each pass takes one stream and routes it by type; the loop ends when poll returns null.
        while (true) {
            ImageStream imageStream;
            // The stream is polled and remainingTargetCount is decremented under the pictureData lock,
            // which keeps the two consistent for other threads. Dispatch happens outside the lock
            // so that posting or running inline does not hold it.
            synchronized (pictureData) {
                imageStream = pictureData.imageStreams.poll();
                if (imageStream != null) {
                    // Counts down once per stream taken, whether or not the later dispatch
                    // succeeds.
                    pictureData.remainingTargetCount--;
                    CLog.i("PictureData", "getImageStream - %s", pictureData.toDebugString());
                } else {
                    CLog.w("PictureData", "getImageStream - imageStream is null");
                }
            }
            if (imageStream == null) {
                break;
            }
            CLog.i(TAG, "sendPictureCallback - %s, imageStream(%s)", pictureData.toDebugString(), imageStream);
            switch (imageStream.type) {
                case PICTURE:
                    // Reprocessable pictures go through postIfAccepted with the picture's sequence
                    // id, and its boolean result decides between delivery and closing the image;
                    // there is no inline fallback.
                    if (pictureData.isReprocessable()) {
                        postImageStream(getSendPictureHandler(), imageStream, pictureData,
                                stream -> new CamDeviceSendPictureRunnable(mCamDeviceImpl, stream, pictureData),
                                (handler, runnable) ->
                                        handler.postIfAccepted(runnable, pictureData.getSequenceId()), false);
                    } else {
                        // Looks up the process sequence for this picture's sequence id; a null
                        // result simply makes isDraftJpeg return false.
                        ProcessRequest.Sequence<ImageBuffer> pictureProcessSequence = (ProcessRequest.Sequence<ImageBuffer>) mCamDeviceImpl
                                .pictureProcessSequenceMap.get(pictureData.getSequenceId());
                        // Draft JPEGs are the only streams with shouldRunOnThisThread set. If the
                        // draft handler is missing or refuses the post, the runnable runs here on
                        // the caller's thread.
                        if (isDraftJpeg(imageStream, pictureProcessSequence)) {
                            postImageStream(getSendDraftPictureHandler(), imageStream, pictureData,
                                    stream -> new CamDeviceSendDraftPictureRunnable(mCamDeviceImpl, stream,
                                            pictureData),
                                    Handler::post,
                                    true);
                        } else {
                            // Any other picture is posted to the SendPicture thread and closed if
                            // it cannot be posted.
                            postImageStream(getSendPictureHandler(), imageStream, pictureData,
                                    stream -> new CamDeviceSendPictureRunnable(mCamDeviceImpl, stream,
                                            pictureData),
                                    CamDeviceHandler::post
                                    , false);
                        }
                    }
                    break;
                // Thumbnails get their own thread and the thumbnail callback from the picture's
                // callback holder.
                case THUMBNAIL:
                    postImageStream(getSendThumbnailHandler(), imageStream, pictureData,
                            stream -> new CamDeviceSendThumbnailRunnable(mCamDeviceImpl, stream,
                                    pictureData.getCallbackHolder().thumbnailCallback),
                            Handler::post
                            , false);
                    break;
                // Depth shares the SendPicture handler with pictures, so both run on one looper in
                // the order this loop posts them.
                case DEPTH:
                    postImageStream(getSendPictureHandler(), imageStream, pictureData,
                            stream -> new CamDeviceSendPictureDepthRunnable(mCamDeviceImpl, stream,
                                    pictureData.getCallbackHolder().depthCallback),
                            CamDeviceHandler::post
                            , false);
                    break;
                // Streams of any other type are closed at once so their images are released.
                default:
                    CLog.e(TAG, "sendPictureCallback - invalid imageStream(type %s, timestamp %d)",
                            imageStream.type, pictureData.getTimestamp());
                    imageStream.closeStreamImage();
                    break;
            }
        }
        // Hands the PictureData back to the device after every queued stream has been dispatched
        // or closed.
        mCamDeviceImpl.checkDiscardPictureData(pictureData);
    }

    /**
     * Clears the stopped flag before taking the lock so that lazy starts work again, and starts
     * the background and session-callback threads at once. It then points each remaining supplier
     * at its lazy start method, so those threads start only when first requested.
     */
    public void startCamDeviceHandlerThreads() {
        CLog.i(TAG, "startCamDeviceHandlerThreads E");
        long t = SystemClock.elapsedRealtime();

        mIsCamDeviceHandlerThreadsStopped.set(false);

        synchronized (mCamDeviceHandlerThreadLock) {
            startBackgroundHandlerThread();
            startSendSessionCallbackHandlerThread();
            mCaptureCallbackHandlerSupplier = this::startCaptureCallbackHandlerThread;
            mSendPictureHandlerSupplier = this::startSendPictureHandlerThread;
            mSendDraftPictureHandlerSupplier = this::startSendDraftPictureHandlerThread;
            mSendThumbnailHandlerSupplier = this::startSendThumbnailHandlerThread;
            mSendShutterHandlerSupplier = this::startSendShutterHandlerThread;
        }

        CLog.i(TAG, "startCamDeviceHandlerThreads X - %d ms", SystemClock.elapsedRealtime() - t);
    }

    /**
     * Raises the stopped flag before waiting for the lock, so a getter racing with this call
     * either returns null or finishes its start first and is then stopped below. Each stop method
     * joins its thread, so this call blocks until every started thread has run its due messages or
     * the join is interrupted.
     */
    public void stopCamDeviceHandlerThreads() {
        CLog.i(TAG, "stopCamDeviceHandlerThreads E");

        mIsCamDeviceHandlerThreadsStopped.set(true);

        synchronized (mCamDeviceHandlerThreadLock) {
            stopBackgroundHandlerThread();
            stopSendSessionCallbackHandlerThread();
            stopCaptureCallbackHandlerThread();
            stopSendPictureHandlerThread();
            stopSendDraftPictureHandlerThread();
            stopSendThumbnailHandlerThread();
            stopSendShutterHandlerThread();
        }

        CLog.i(TAG, "stopCamDeviceHandlerThreads X");
    }

    /**
     * Stops every image-reader thread in turn, joining each, then empties the map so a later
     * getImageReaderHandler call starts a new thread for that type. Holding the reader lock
     * throughout means no reader thread can be added during the teardown.
     */
    public void stopImageReaderHandlerThread() {
        CLog.i(TAG, "stopImageReaderHandlerThread E");
        synchronized (mImageReaderHandlerThreadLock) {
            for (Map.Entry<ImageReaderType, Pair<HandlerThread, Handler>> imageReaderHandlerThreadEntry :
                    mImageReaderHandlerThreadMap.entrySet()) {

                ImageReaderType imageReaderType = imageReaderHandlerThreadEntry.getKey();
                CLog.i(TAG, "stopImageReaderHandlerThread " + imageReaderType);

                HandlerThread imageReaderHandlerThread = imageReaderHandlerThreadEntry.getValue().first;

                // An interrupted join is logged and followed by quit(); the entry is still removed
                // by the clear below.
                imageReaderHandlerThread.quitSafely();
                try {
                    imageReaderHandlerThread.join();
                } catch (InterruptedException e) {
                    CLog.e(TAG, "stopImageReaderHandlerThread fail for %s - %s", imageReaderType, e);
                    imageReaderHandlerThread.quit();
                }
            }
            mImageReaderHandlerThreadMap.clear();
        }
        CLog.i(TAG, "stopImageReaderHandlerThread X");
    }
}
