/*
 * Turns panorama events from the camera engine into requests on one PanoramaManagerEventListener,
 * and tracks a frame count, an inactivity timeout and a merged live thumbnail. Outside code sets
 * the capture state through setCaptureState. Each engine callback reads that state to decide
 * whether to act, so the caller must keep it current. The listener must be set before start(),
 * which registers this object with the engine's CallbackManager. stop() unregisters it and drops
 * every pending Handler message. Thumbnail strips from onUIImageData are parsed, copied into a
 * buffer sized once per direction, cropped and rotated before being sent to the listener.
 */
package com.sec.android.app.camera.shootingmode.panorama;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.MatrixFactory;
import com.sec.android.app.camera.util.factory.PointFactory;

import java.io.File;

public class PanoramaManager implements CallbackManager.PanoramaEventListener {
    private static final String TAG = "PanoramaManager";

    /**
     * Milliseconds after the last counted onCaptured before the Handler reports onTimeout;
     * stitching progress of 0 cancels it.
     */
    private static final int PROCESS_TIMER_TIMEOUT = 20000;
    /**
     * isMaxCaptureCountReached compares with ==, so it is true only at exactly this count;
     * onUIImageData stops building thumbnails one frame earlier.
     */
    private static final int MAX_CAPTURE_COUNT = 800;
    private static final int MIN_CAPTURE_COUNT_TO_STOP_CAPTURE = 2;

    private static final int MESSAGE_TIMEOUT_CANCEL = 1;

    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private PanoramaManagerEventListener mPanoramaManagerEventListener;
    /**
     * Only setCaptureState writes this field; the manager never moves it between states on its
     * own.
     */
    private PanoramaCaptureState mPanoramaCaptureState = PanoramaCaptureState.IDLE;
    private int mCaptureCount = 0;
    /**
     * Direction code from onDirectionChanged, using the codes listed in the switch comment below;
     * reset() sets it to 0, and with 0 the thumbnail merge returns null until a new direction
     * arrives.
     */
    private int mDetectedDirection;
    /**
     * Visible part of the merged thumbnail inside the buffer; one axis is fixed when the buffer is
     * allocated and the other grows as strips are merged.
     */
    private Point mCapturedLiveThumbnailSize = PointFactory.create(0, 0);
    /**
     * Full buffer size in pixels; x is also the row stride used for every copy and for
     * Bitmap.createBitmap.
     */
    private Point mCapturedLiveThumbnailMaxSize = PointFactory.create(0, 0);
    /**
     * Row-major ARGB pixels, allocated once per direction by updateCapturedLiveThumbnailSize and
     * set to null by onDirectionChanged so the next frame can pick a new size.
     */
    private int[] mLiveThumbnailPreallocatedBuffer = null;

    public interface PanoramaManagerEventListener {
        void onCancelCaptureRequested();
        void onStartCaptureRequested(int direction);
        void onStopCaptureRequested();
        void onGuideTextShowRequested();
        void onUpdateGuideRectRequested(int width, int height);
        void onLiveThumbnailImageDataUpdated(Bitmap imageData);
        void onTimeout();
        void onSavingProgress(int progressRate);
        void onPanoramaCaptureCompleted();
        void onPanoramaError(int err);
    }

    public enum PanoramaCaptureState {
        IDLE,
        STARTING,
        CAPTURING,
        STOPPING
    }

    /**
     * Bound to the main looper, so the timeout and every posted listener call run on the main
     * thread, whichever thread the engine calls back on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "handleMessage : msg.what = " + msg.what);

            if (msg.what == MESSAGE_TIMEOUT_CANCEL) {
                try {
                    Log.i(TAG, "handleMessage : Inactivity timer is expired. finish.");
                    // A null listener throws here; the catch turns a late timeout into a log line.
                    mPanoramaManagerEventListener.onTimeout();
                } catch (NullPointerException e) {
                    Log.e(TAG, "handleMessage : MSG arrived after the onDestroy. Ignore exception");
                }
            }
        }
    };

    /**
     * Class Constructor.
     *
     * @param cameraContext Shared CameraContext
     */
    public PanoramaManager(CameraContext cameraContext, Engine engine) {
        mCameraContext = cameraContext;
        mEngine = engine;
    }

    /**
     * start() and stop() pair this with listener registration in opposite orders, so events are
     * turned on only after the listener is set and turned off before it is cleared.
     */
    private void enableEngineCallbacks(boolean enable) {
        mEngine.getCallbackManager().enablePanoramaEventCallback(enable);
    }

    private void enableEngineEventListeners(boolean enable) {
        mEngine.getCallbackManager().setPanoramaEventListener(enable ? this : null);
    }

    private int getCaptureCount() {
        return mCaptureCount;
    }

    /**
     * Expects a 32-byte header, then width*height four-byte pixels: a tag in bytes 0-3, then ints
     * for strip width at 4, height at 8, base x at 12, base y at 16 and total panorama length at
     * 24.
     */
    private Bitmap getCapturedThumbnailBitmap(byte[] imageData) {
        if ((imageData == null) || (imageData.length < 16)) {
            Log.w(TAG, "getCapturedThumbnailBitmap : Received null or invalid data, return.");
            return null;
        }

        if (imageData[0] == 0x52 && imageData[1] == 0x47 && imageData[2] == 0x42 && imageData[3] == 0x41) {
            // OK
        } else {
            Log.w(TAG, "getCapturedThumbnailBitmap : Data is invalid (RGBA tag not found), return.");
            return null;
        }

        int widthOfRedColorTag;
        int heightOfRedColorTag;
        int baseXOfRedColorTag;
        int baseYOfRedColorTag;
        int totalWidthOfPanorama;
        try {
            // Bytes 20-23 are never read; if the header is cut short, the index exception is
            // caught and null is returned.
            widthOfRedColorTag = Util.byteArrayToInt(imageData, 4);
            heightOfRedColorTag = Util.byteArrayToInt(imageData, 8);
            baseXOfRedColorTag = Util.byteArrayToInt(imageData, 12);
            baseYOfRedColorTag = Util.byteArrayToInt(imageData, 16);
            totalWidthOfPanorama = Util.byteArrayToInt(imageData, 24);
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, "getCapturedThumbnailBitmap : Could not parse panorama bitmap header, return.");
            return null;
        }

        // For example, a 10x4 strip needs at least 32 + 10*4*4 = 192 bytes.
        if (imageData.length < 32 + widthOfRedColorTag * heightOfRedColorTag * 4) {
            Log.w(TAG, "getCapturedThumbnailBitmap : The buffer is too small to contain a image of " +
                    widthOfRedColorTag + "x" + heightOfRedColorTag + ", return");
            return null;
        }

        // This must run before merging, because the first strip after a direction change allocates
        // the buffer and fixes the axis that the merge compares against.
        updateCapturedLiveThumbnailSize(widthOfRedColorTag, heightOfRedColorTag, totalWidthOfPanorama);

        return getMergedCaptureThumbnailBitmap(imageData, widthOfRedColorTag, heightOfRedColorTag,
                baseXOfRedColorTag, baseYOfRedColorTag);
    }

    /**
     * Copies the strip into the shared buffer. crop_x becomes the pixel offset and crop_y the row
     * stride for Bitmap.createBitmap. A stride of 0 marks a size mismatch and gives null.
     */
    private Bitmap getMergedCaptureThumbnailBitmap(byte[] imageData, int widthOfRedColorTag, int heightOfRedColorTag,
                                                   int baseXOfRedColorTag, int baseYOfRedColorTag) {

        int crop_x = 0;
        int crop_y = 0;
        int[] colorBuffer_red;

        try {
            // One int per four bytes, minus the eight ints that the 32-byte header fills.
            colorBuffer_red = new int[(imageData.length / 4) - 8];

            for (int i = 0; i < (imageData.length / 4) - 8; i++) {
                int offset = (i + 8) * 4;
                // Pixel bytes 0, 1 and 2 become the red, green and blue fields and byte 3 becomes
                // alpha, as ARGB_8888 expects.
                colorBuffer_red[i] = (imageData[offset] & 0xFF) << 16
                        | (imageData[offset + 1] & 0xFF) << 8
                        | (imageData[offset + 2] & 0xFF)
                        | (imageData[offset + 3] & 0xFF) << 24;
            }

            // Direction: 1 = down, 2 = up, 4 = right, 8 = left
            switch (mDetectedDirection) {
                case 1:
                    // Only a strip as tall as the buffer can be placed; otherwise the stride stays
                    // 0 and null is returned.
                    if (mCapturedLiveThumbnailSize.y == heightOfRedColorTag) {
                        for (int row = 0; row < heightOfRedColorTag; row++) {
                            // With a max width of 1000, a strip 50 wide and base x 200, each row
                            // lands in columns 200-249 and the visible width becomes 250.
                            System.arraycopy(colorBuffer_red, row * widthOfRedColorTag, mLiveThumbnailPreallocatedBuffer,
                                    mCapturedLiveThumbnailMaxSize.x * row + baseXOfRedColorTag, widthOfRedColorTag);
                        }
                        mCapturedLiveThumbnailSize.x = baseXOfRedColorTag + widthOfRedColorTag;
                        crop_y = mCapturedLiveThumbnailMaxSize.x;
                    } else {
                        crop_y = 0;
                        Log.w(TAG, "getMergedCaptureThumbnailBitmap : Height is different!!");
                    }
                    break;
                case 2:
                    if (mCapturedLiveThumbnailSize.y == heightOfRedColorTag) {
                        for (int row = 0; row < mCapturedLiveThumbnailSize.y; row++) {
                            // Fills from the right: with a max width of 1000, base x 200 and width
                            // 50, rows land in columns 750-799; the offset 1000-250 = 750 then
                            // crops columns 750-999.
                            System.arraycopy(colorBuffer_red, row * widthOfRedColorTag, mLiveThumbnailPreallocatedBuffer,
                                    mCapturedLiveThumbnailMaxSize.x - baseXOfRedColorTag - widthOfRedColorTag + row * mCapturedLiveThumbnailMaxSize.x, widthOfRedColorTag);
                        }
                        mCapturedLiveThumbnailSize.x = baseXOfRedColorTag + widthOfRedColorTag;
                        crop_y = mCapturedLiveThumbnailMaxSize.x;
                        crop_x = crop_y - mCapturedLiveThumbnailSize.x;
                    } else {
                        crop_y = 0;
                        Log.w(TAG, "getMergedCaptureThumbnailBitmap : Height is different!!");
                    }
                    break;
                case 8:
                    if (mCapturedLiveThumbnailSize.x == widthOfRedColorTag) {
                        // The strip is as wide as the buffer, so its whole block is copied in one
                        // step starting at row base y.
                        System.arraycopy(colorBuffer_red, 0, mLiveThumbnailPreallocatedBuffer, mCapturedLiveThumbnailMaxSize.x * baseYOfRedColorTag, colorBuffer_red.length);
                        mCapturedLiveThumbnailSize.y = baseYOfRedColorTag + heightOfRedColorTag;
                        crop_y = mCapturedLiveThumbnailMaxSize.x;
                    } else {
                        crop_y = 0;
                        Log.w(TAG, "getMergedCaptureThumbnailBitmap : Width is different!!");
                    }
                    break;
                case 4:
                    if (mCapturedLiveThumbnailSize.x == widthOfRedColorTag) {
                        // Fills from the bottom: with a max height of 1000, base y 200 and height
                        // 50, the strip goes to rows 750-799, and the offset (1000-250)*width
                        // starts the crop at row 750.
                        System.arraycopy(colorBuffer_red, 0, mLiveThumbnailPreallocatedBuffer,
                                mCapturedLiveThumbnailMaxSize.x * (mCapturedLiveThumbnailMaxSize.y - baseYOfRedColorTag - heightOfRedColorTag), colorBuffer_red.length);
                        mCapturedLiveThumbnailSize.y = baseYOfRedColorTag + heightOfRedColorTag;
                        crop_y = mCapturedLiveThumbnailMaxSize.x;
                        crop_x = (mCapturedLiveThumbnailMaxSize.y - mCapturedLiveThumbnailSize.y) * crop_y;
                    } else {
                        crop_y = 0;
                        Log.w(TAG, "getMergedCaptureThumbnailBitmap : Width is different!!");
                    }

                    break;
                default:
                    Log.w(TAG, "getMergedCaptureThumbnailBitmap : Invalid direction: " + mDetectedDirection
                            + ", return.");
                    return null;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, "getMergedCaptureThumbnailBitmap : Index control failed, return.");
            return null;
        }

        if (crop_y == 0) {
            return null;
        }

        try {
            Bitmap captureThumbnailBitmap = Bitmap.createBitmap(mLiveThumbnailPreallocatedBuffer, crop_x, crop_y,
                    mCapturedLiveThumbnailSize.x, mCapturedLiveThumbnailSize.y, Bitmap.Config.ARGB_8888);

            Matrix mat = MatrixFactory.create();
            // The cropped merge is turned 90 degrees before display, and the unrotated
            // intermediate is recycled once the copy exists.
            mat.postRotate(90);
            Bitmap rotate90_captureThumbnailBitmap = Bitmap.createBitmap(captureThumbnailBitmap, 0, 0, captureThumbnailBitmap.getWidth(),
                    captureThumbnailBitmap.getHeight(), mat, true);
            captureThumbnailBitmap.recycle();

            return rotate90_captureThumbnailBitmap;
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "getMergedCaptureThumbnailBitmap : Out of memory, return.");
            return null;
        }
    }

    /**
     * Runs on the engine's calling thread while the request queue is shut down, acting on the
     * stitching capture directly; onError still posts the listener-side handling afterwards.
     */
    private void handleErrorOnRequestQueueShutdown(int errorCode) {
        Log.i(TAG, "handleErrorOnRequestQueueShutdown : " + errorCode);
        switch (errorCode) {
            case 2:
            case 3:
                if (isCurrentCaptureState(PanoramaCaptureState.STOPPING)) {
                    Log.w(TAG, "handleErrorOnRequestQueueShutdown : Already stopping, return");
                } else {
                    mEngine.getCaptureManager().stopCapture(CaptureManager.CaptureType.STITCHING_CAPTURE);
                }
                break;
            default:
                mEngine.getCaptureManager().cancelCapture(CaptureManager.CaptureType.STITCHING_CAPTURE, CaptureManager.CancelCaptureType.NONE);
                break;
        }
    }

    /**
     * Always reached through the main-thread post in onError. Codes 2 and 3 request a stop, 5 lets
     * the capture manager handle the stitching error and then reports completion, and any other
     * code requests a cancel.
     */
    private void handleError(int errorCode) {
        switch (errorCode) {
            case 2:
            case 3:
                if (isCurrentCaptureState(PanoramaCaptureState.STOPPING)) {
                    Log.w(TAG, "onError : Already stopping, return");
                    // Returning here also skips onPanoramaError, so a stop already in progress is
                    // not reported twice.
                    return;
                }
                mPanoramaManagerEventListener.onStopCaptureRequested();
                break;
            case 5:
                mEngine.getCaptureManager().handleStitchingCaptureError();
                mPanoramaManagerEventListener.onPanoramaCaptureCompleted();
                break;
            default:
                mPanoramaManagerEventListener.onCancelCaptureRequested();
                break;
        }

        mPanoramaManagerEventListener.onPanoramaError(errorCode);
    }

    /**
     * startCancelTimer already removes a pending message, so the restart always leaves one timeout
     * queued.
     */
    private void restartCancelTimer() {
        stopCancelTimer();
        startCancelTimer();
    }

    private void startCancelTimer() {
        mHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
        mHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT_CANCEL, PROCESS_TIMER_TIMEOUT);
    }

    private void stopCancelTimer() {
        mHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
    }

    private void updateCapturedLiveThumbnailSize(int widthOfRedColorTag, int heightOfRedColorTag, int totalWidthOfPanorama) {
        // Allocates only while the buffer is null, so the size chosen from the first strip of a
        // direction holds until onDirectionChanged clears it; an unknown direction leaves the
        // buffer null.
        if (mLiveThumbnailPreallocatedBuffer == null) { // one time only
            switch (mDetectedDirection) {
                case 1:
                case 2:
                    // Horizontal directions use a total-length-by-strip-height buffer and fix the
                    // visible height.
                    mCapturedLiveThumbnailMaxSize.x = totalWidthOfPanorama;
                    mCapturedLiveThumbnailMaxSize.y = heightOfRedColorTag;
                    mLiveThumbnailPreallocatedBuffer = new int[mCapturedLiveThumbnailMaxSize.x * mCapturedLiveThumbnailMaxSize.y];
                    mCapturedLiveThumbnailSize.y = heightOfRedColorTag;
                    break;
                case 4:
                case 8:
                    // Vertical directions use a strip-width-by-total-length buffer and fix the
                    // visible width.
                    mCapturedLiveThumbnailMaxSize.x = widthOfRedColorTag;
                    mCapturedLiveThumbnailMaxSize.y = totalWidthOfPanorama;
                    mLiveThumbnailPreallocatedBuffer = new int[mCapturedLiveThumbnailMaxSize.x * mCapturedLiveThumbnailMaxSize.y];
                    mCapturedLiveThumbnailSize.x = widthOfRedColorTag;
                    break;
                default:
                    Log.w(TAG, "updateCapturedLiveThumbnailSize : Invalid direction = " + mDetectedDirection + ", ignore.");
                    break;
            }
        }
    }

    /**
     * check the panorama capture should be running or not.
     *
     * @return true if the capture state is STARTING or CAPTURING
     */
    public boolean isCapturing() {
        return isCurrentCaptureState(PanoramaCaptureState.STARTING) || isCurrentCaptureState(PanoramaCaptureState.CAPTURING);
    }

    public boolean isCurrentCaptureState(PanoramaCaptureState state) {
        return mPanoramaCaptureState.equals(state);
    }

    public boolean isMaxCaptureCountReached() {
        return getCaptureCount() == MAX_CAPTURE_COUNT;
    }

    public boolean isMinCaptureCountReached() {
        return getCaptureCount() >= MIN_CAPTURE_COUNT_TO_STOP_CAPTURE;
    }

    @Override
    public void onCaptureResult(File file) {
        Log.v(TAG, "onCaptureResult : resultFile = " + file);
        // Results are handled only in STOPPING; the completion call is posted so the listener runs
        // on the main thread.
        if (isCurrentCaptureState(PanoramaCaptureState.STOPPING)) {
            mEngine.getCaptureManager().processStitchingPicture(file);
            mHandler.post(mPanoramaManagerEventListener::onPanoramaCaptureCompleted);
        } else {
            Log.w(TAG, "onCaptureResult : it is not waiting to complete capture, return.");
        }
    }

    @Override
    public void onCaptured() {
        // Frames that arrive in IDLE or STOPPING are not counted and do not extend the timeout.
        if (isCapturing()) {
            Log.i(TAG, "onCaptured : mCaptureCount = " + ++mCaptureCount);
            restartCancelTimer();
        }
    }

    @Override
    public void onCapturedMaxFrames() {
        Log.v(TAG, "onCapturedMaxFrames");
        mPanoramaManagerEventListener.onStopCaptureRequested();
    }

    @Override
    public void onDirectionChanged(int direction) {
        Log.i(TAG, "onDirectionChanged : " + direction);
        // Any direction change drops the merged thumbnail, so the next strip reallocates the
        // buffer at the new size.
        mDetectedDirection = direction;
        mCapturedLiveThumbnailSize.x = 0;
        mCapturedLiveThumbnailSize.y = 0;
        mLiveThumbnailPreallocatedBuffer = null; // Reset because buffer size has been changed

        // With no frame counted yet, the direction is only stored: no analytics event and no start
        // request are sent.
        if (mCaptureCount != 0) {
            switch (direction) {
                case 8:
                    SaLogUtil.sendSaLog(SaLogEventId.PANORAMA_DIRECTION_LEFT);
                    break;
                case 4:
                    SaLogUtil.sendSaLog(SaLogEventId.PANORAMA_DIRECTION_RIGHT);
                    break;
                case 2:
                    SaLogUtil.sendSaLog(SaLogEventId.PANORAMA_DIRECTION_UP);
                    break;
                case 1:
                    SaLogUtil.sendSaLog(SaLogEventId.PANORAMA_DIRECTION_DOWN);
                    break;
            }

            mPanoramaManagerEventListener.onStartCaptureRequested(direction);
            RequestHelper.hideKeyScreenView(mCameraContext, 1);
        }
    }

    @Override
    public void onError(int errorCode) {
        // With the request queue shut down, the engine is acted on at once on this thread; the
        // listener handling below is posted in either case.
        if (mEngine.isRequestQueueShutdown()) {
            Log.w(TAG, "onError - Request queue is already shut down!");
            handleErrorOnRequestQueueShutdown(errorCode);
        }

        Log.i(TAG, "onError : " + errorCode);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleError(errorCode);
            }
        });
    }

    @Override
    public void onLivePreviewData(byte[] imageData) {
        Integer width[] = new Integer[1];
        Bitmap bitmapUI = ImageUtils.decodeExtendedRgbaBitmap(imageData, width);
        // The preview is decoded on every call but forwarded only in IDLE.
        if (isCurrentCaptureState(PanoramaCaptureState.IDLE)) {
            if (bitmapUI == null || bitmapUI.getWidth() < 1 || bitmapUI.getHeight() < 1) {
                Log.w(TAG, "handleLiveThumbnailImageData : Returned because failed to create RGBA data. " +
                        "mCaptureCount = " + getCaptureCount());
            } else {
                mPanoramaManagerEventListener.onLiveThumbnailImageDataUpdated(bitmapUI);
            }
        }
    }

    @Override
    public void onMoveSlowly() {
        Log.v(TAG, "onMoveSlowly");
        // The slow-motion guide appears only while CAPTURING and after at least two counted
        // frames.
        if (isCurrentCaptureState(PanoramaCaptureState.CAPTURING) && (mCaptureCount >= MIN_CAPTURE_COUNT_TO_STOP_CAPTURE)) {
            mPanoramaManagerEventListener.onGuideTextShowRequested();
        }
    }

    @Override
    public void onProgressStitching(int progressRate) {
        Log.i(TAG, "onProgressStitching : " + progressRate);
        if (isCurrentCaptureState(PanoramaCaptureState.STOPPING)) {
            // Progress 0 marks the start of stitching, which cancels the inactivity timeout so
            // stitching time cannot trigger onTimeout.
            if (progressRate == 0) {
                stopCancelTimer();
            }
            mPanoramaManagerEventListener.onSavingProgress(progressRate);
        } else {
            Log.w(TAG, "onProgressStitching : Current capture state is not stopping, return.");
        }
    }

    @Override
    public void onRectChanged(int canvas_W, int canvas_H) {
        // Guide rect updates are ignored until at least one frame has been counted.
        if (mCaptureCount != 0) {
            mPanoramaManagerEventListener.onUpdateGuideRectRequested(canvas_W, canvas_H);
        }
    }

    @Override
    public void onUIImageData(byte[] imageData) {
        if (isCurrentCaptureState(PanoramaCaptureState.STOPPING)) {
            Log.w(TAG, "onUIImageData : Already stopping, return.");
        } else {
            // With a limit of 800, counts 0-798 build thumbnails, count 799 requests a stop, and
            // higher counts do nothing.
            if (mCaptureCount < MAX_CAPTURE_COUNT - 1) {
                Bitmap bitmapUI = getCapturedThumbnailBitmap(imageData);
                if (bitmapUI == null || bitmapUI.getWidth() < 1 || bitmapUI.getHeight() < 1) {
                    Log.w(TAG, "onUIImageData : Returned because failed to create RGBA data. " +
                            "mCaptureCount = " + getCaptureCount());
                } else {
                    mPanoramaManagerEventListener.onLiveThumbnailImageDataUpdated(bitmapUI);
                }
            } else if (mCaptureCount == MAX_CAPTURE_COUNT - 1) {
                mPanoramaManagerEventListener.onStopCaptureRequested();
            }
        }
    }

    /**
     * The capture state, thumbnail buffer and listener are not touched here.
     */
    public void reset() {
        mCaptureCount = 0;
        mDetectedDirection = 0;
        stopCancelTimer();
    }

    public void setCaptureState(PanoramaCaptureState state) {
        Log.d(TAG, "setCaptureState : " + state.toString());
        mPanoramaCaptureState = state;
    }

    public void setPanoramaManagerEventListener(PanoramaManagerEventListener panoramaManagerEventListener) {
        mPanoramaManagerEventListener = panoramaManagerEventListener;
    }

    /**
     * The listener is registered before engine events are turned on, so no event arrives without a
     * receiver.
     */
    public void start() {
        enableEngineEventListeners(true);
        enableEngineCallbacks(true);
    }

    public void stop() {
        enableEngineCallbacks(false);
        enableEngineEventListeners(false);
        // Clears both queued timeouts and posted listener calls, so none runs after stop().
        mHandler.removeCallbacksAndMessages(null);
    }
}
