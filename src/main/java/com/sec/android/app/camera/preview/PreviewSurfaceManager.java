/*
 * Manages the camera preview output surfaces: a SurfaceView with an optional extra SurfaceView
 * outside desktop mode, a TextureView in desktop mode, and a second TextureView used by fun mode.
 * Holder callbacks here and the two texture listener classes keep the created flags in
 * package-private fields and forward lifecycle events to the engine, which also serves as the
 * state listener. setFixedSurfaceSize stores the buffer size that those callbacks, dummy surfaces
 * and snapshot cropping all read back. start() shows the views and starts the handler thread that
 * PixelCopy snapshots and their retries run on; stop() hides the views, resets the flags and ends
 * that thread.
 */
package com.sec.android.app.camera.preview;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.SizeFactory;

import java.util.HashMap;
import java.util.Optional;

class PreviewSurfaceManager {
    private static final String TAG = "PreviewSurfaceManager";
    private final CameraContext mCameraContext;
    final Engine mEngine;
    /**
     * Holds the same object as mEngine, cast in the constructor, so an engine that does not
     * implement PreviewSurfaceStateChangedListener fails there with a ClassCastException.
     */
    final PreviewManager.PreviewSurfaceStateChangedListener mListener;
    /**
     * Holds at most one dummy recording ImageReader per camera id, because
     * getDummyRecordingSurface closes the old reader before putting a new one.
     */
    private final HashMap<CameraId, ImageReader> mDummyImageReaderMap = new HashMap<>();
    /**
     * Created in start() and cleared in stopHandler(); PixelCopy results and snapshot retries are
     * delivered on this thread.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    private SurfaceView mSurfaceView;
    private SurfaceView mExtraSurfaceView;
    /**
     * These fields are package-private so that FunSurfaceTextureListener and
     * PreviewSurfaceTextureListener can read and write them directly.
     */
    TextureView mTextureView;
    TextureView mTextureViewFun;
    SurfaceTexture mSurfaceTexture;
    private SurfaceTexture mDummySurfaceTexture;
    /**
     * Stays 0x0 until setFixedSurfaceSize runs; the listeners and the extra-surface callback treat
     * a zero side as no size set yet.
     */
    Size mFixedSurfaceSize = SizeFactory.create(0, 0);
    private FrameLayout.LayoutParams mLayoutParamsFunTextureView;
    boolean mIsPreviewSurfaceCreated = false;
    boolean mIsFunPreviewSurfaceCreated = false;
    boolean mIsStartFunProcessorRequested = false;
    private boolean mIsExtraPreviewSurfaceCreated = false;
    /**
     * Set by setWaitingSurfaceTextureFlag and cleared either by PreviewSurfaceTextureListener
     * after it notifies the engine of a size change or by stop().
     */
    boolean mIsWaitingSurfaceTexture = false;

    // Delay before retrying a snapshot when the surface has no data yet.
    private static final int DELAY_TIME_TO_WAIT_SURFACE_BUFFER_DATA_READY = 150;
    /**
     * Five retries spaced 150 ms apart mean a snapshot makes up to six PixelCopy requests and
     * waits about 750 ms before it reports an error.
     */
    private final int MAX_RETRY_COUNT = 5;
    private int mRetryCount = 0;

    /**
     * Chooses the preview view once: a SurfaceView outside desktop mode, a TextureView in desktop
     * mode. The callback and listener it registers are declared further down but are already set,
     * because Java runs all field initializers before the constructor body. The CreateSurface
     * trace started here ends in surfaceChanged.
     */
    public PreviewSurfaceManager(CameraContext cameraContext, Engine engine) {
        mEngine = engine;
        mCameraContext = cameraContext;
        mListener = (PreviewManager.PreviewSurfaceStateChangedListener) mEngine;
        boolean isDexDesktopMode = Util.isDexDesktopMode(mCameraContext.getContext());

        if (!isDexDesktopMode) {
            TraceWrapper.asyncTraceBegin("CreateSurface", 0);
            PerformanceLog.log("Surface - CreateSurface", true);
            mSurfaceView = cameraContext.getActivity().findViewById(AppResources.id.camera_preview);
            SurfaceHolder holder = mSurfaceView.getHolder();
            if (holder != null) {
                holder.addCallback(mSurfaceCallback);
            }
        } else {
            mTextureView = (TextureView) cameraContext.getActivity().findViewById(AppResources.id.camera_preview_texture_view);
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
    }

    /**
     * Makes the preview views visible again after stop() and creates the handler thread if there
     * is none, so a start after stop gets a new thread. The CreateSurface trace restarts only when
     * the SurfaceView is hidden, which is the state stop() leaves it in.
     */
    public void start() {
        if (!Util.isDexDesktopMode(mCameraContext.getContext())) {
            if (mSurfaceView != null && mSurfaceView.getVisibility() == View.INVISIBLE) {
                TraceWrapper.asyncTraceBegin("CreateSurface", 0);
                PerformanceLog.log("Surface - CreateSurface", true);
                mSurfaceView.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
                Log.i(TAG, "start : " + mSurfaceView.toString()
                        + ", layout param width=" + layoutParams.width
                        + ", height=" + layoutParams.height);
            }

            if (mExtraSurfaceView != null) {
                mExtraSurfaceView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTextureView != null) {
                mTextureView.setVisibility(View.VISIBLE);
            }
        }

        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("PreviewSurfaceManagerHandlerThread");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }
    }

    /**
     * Forwards the SurfaceView lifecycle to the engine listener and keeps mIsPreviewSurfaceCreated
     * in step with it.
     */
    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i(TAG, "surfaceCreated");
            mIsPreviewSurfaceCreated = true;
            mListener.onPreviewSurfaceCreated();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            TraceWrapper.asyncTraceEnd("CreateSurface", 0);
            PerformanceLog.log("Surface - CreateSurface", false);
            Log.i(TAG, "surfaceChanged : width=" + width + " height=" + height);

            // A width that differs from the fixed width means the buffer was resized; when
            // seamless ratio change is available, the fixed size is set again so the buffer keeps
            // it.
            if (mFixedSurfaceSize.getWidth() != width) {
                // Keep the buffer at the fixed size when the preview ratio changes seamlessly.
                if (mCameraContext.isSeamlessPreviewRatioChangeAvailable()) {
                    mSurfaceView.getHolder().setFixedSize(mFixedSurfaceSize.getWidth(), mFixedSurfaceSize.getHeight());
                }
            }

            mSurfaceView.setVisibility(View.VISIBLE);
            mListener.onPreviewSurfaceChanged(false);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i(TAG, "surfaceDestroyed");
            mIsPreviewSurfaceCreated = false;
            mListener.onPreviewSurfaceDestroyed();
        }
    };

    /**
     * Copies the visible preview into a bitmap asynchronously, and the result reaches
     * handlePixelCopyResult on mHandler's thread, so start() must have run first. The source is
     * the fun texture when that surface exists, else the desktop TextureView's texture, else the
     * SurfaceView's own surface.
     */
    public void takePreviewSurfaceSnapshot() {
        PerformanceLog.log("Surface - TakePreviewSurfaceSnapShot", true);
        int surfaceWidth;
        int surfaceHeight;
        Rect rect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        surfaceWidth = rect.width();
        surfaceHeight = rect.height();
        Surface surface;
        // A Surface built here from a SurfaceTexture belongs to this call and is released once the
        // copy finishes. The holder's surface belongs to the holder and is left alone.
        boolean isWrappedSurface = true;
        if (isFunPreviewSurfaceCreated()) {
            surface = new Surface(getFunModeSurfaceTexture());
        } else if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            surface = new Surface(mSurfaceTexture);
        } else {
            surface = mSurfaceView.getHolder().getSurface();
            isWrappedSurface = false;
        }
        // In resizable mode an orientation of 90 or 270 swaps the bitmap sides, so a 1080x2340
        // layout rect yields a 2340x1080 bitmap.
        if (mCameraContext.getCameraSettings().isResizableMode()) {
            int orientation = mCameraContext.getPreviewManager().getResizablePreviewOrientation();
            if (orientation == 90 || orientation == 270) {
                surfaceWidth = rect.height();
                surfaceHeight = rect.width();
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
        final int finalWidth = surfaceWidth;
        final int finalHeight = surfaceHeight;
        final boolean releaseSurface = isWrappedSurface;
        PixelCopy.OnPixelCopyFinishedListener listener = result -> {
            if (releaseSurface) {
                surface.release();
            }
            handlePixelCopyResult(result, bitmap);
        };

        // Only the holder branch can give null, since the other branches construct a new Surface.
        if (surface != null) {
            Log.i(TAG, "takePreviewSurfaceSnapshot request : " + finalWidth + "x" + finalHeight);
            // The source rect is cropped from the fixed buffer size, passed height first, to the
            // bitmap's aspect ratio of width over height.
            PixelCopy.request(surface,
                    ImageUtils.getCropRectByRatio(mFixedSurfaceSize.getHeight(), mFixedSurfaceSize.getWidth(), finalWidth / (float) finalHeight),
                    bitmap, listener, mHandler);
        } else {
            Log.e(TAG, "takePreviewSurfaceSnapshot error. surface is null : " + finalWidth + "x" + finalHeight);
        }
    }

    /**
     * On success the bitmap goes to the preview animation layer, rotated and mirrored for the
     * orientation in resizable mode, and the retry count resets. On failure an active effect
     * processor takes over; otherwise a no-data error is retried after a delay, and any other
     * error, or the last no-data error, is reported to the layer.
     */
    private void handlePixelCopyResult(int result, Bitmap bitmap) {
        if (result == PixelCopy.SUCCESS) {
            Bitmap scaledBitmap;
            if (mCameraContext.getCameraSettings().isResizableMode()) {
                int orientation = mCameraContext.getPreviewManager().getResizablePreviewOrientation();
                bitmap.setDensity(mCameraContext.getContext().getResources().getDisplayMetrics().densityDpi);
                scaledBitmap = ImageUtils.rotateAndMirror(bitmap, orientation, false);
                mCameraContext.getLayerManager().getPreviewAnimationLayerManager().onPreviewSnapShotTaken(scaledBitmap);
            } else {
                mCameraContext.getLayerManager().getPreviewAnimationLayerManager().onPreviewSnapShotTaken(bitmap);
            }
            mRetryCount = 0;
            PerformanceLog.log("Surface - TakePreviewSurfaceSnapShot", false);
        } else {
            Log.w(TAG, "handlePixelCopyResult error : " + result + ", isRetry :" + mRetryCount + ", MAX_RETRY_COUNT :" + MAX_RETRY_COUNT);

            // When the effect processor is active, the engine takes its own snapshot instead, and
            // this method returns without calling notifyTakePreviewSnapShot.
            if (mEngine.isEffectProcessorActivated()) {
                mRetryCount = 0;
                mEngine.takeEffectPreviewSnapshot();
                return;
            }

            // Only ERROR_SOURCE_NO_DATA is retried: counts 0 through 4 schedule another attempt,
            // so the sixth failure in a row falls through to the error report. A retry also
            // returns early, so the engine is notified only when the chain ends.
            if (mRetryCount < MAX_RETRY_COUNT && result == PixelCopy.ERROR_SOURCE_NO_DATA) {
                mRetryCount++;
                // The retry is posted to mHandler, so stop() drops a pending retry when it clears
                // the handler's messages.
                mHandler.postDelayed(() -> takePreviewSurfaceSnapshot(), DELAY_TIME_TO_WAIT_SURFACE_BUFFER_DATA_READY);
                return;
            }

            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().onPreviewSnapShotError();
            mRetryCount = 0;
        }

        mEngine.notifyTakePreviewSnapShot();
    }

    /**
     * In desktop mode, each call wraps the stored texture in a new Surface. Otherwise the real
     * SurfaceView surface goes only to the main camera of the current setting. Any other camera id
     * gets a Surface over a new dummy SurfaceTexture sized to the fixed size, and each such call
     * overwrites mDummySurfaceTexture.
     */
    public Surface getCurrentPreviewSurface(final CameraId requestCameraId) {
        Surface currentSurface = null;
        if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            currentSurface = new Surface(mSurfaceTexture);
        } else {
            if (CameraId.getMainCameraId(mCameraContext.getCameraSettings().getCameraId()) != requestCameraId) {
                mDummySurfaceTexture = new SurfaceTexture(0);
                mDummySurfaceTexture.setDefaultBufferSize(mFixedSurfaceSize.getWidth(), mFixedSurfaceSize.getHeight());
                currentSurface = new Surface(mDummySurfaceTexture);
            } else {
                SurfaceHolder holder = getSurfaceHolder();
                currentSurface = holder.getSurface();
            }
        }

        return currentSurface;
    }

    /**
     * Closing the previous reader for the same camera id before creating a new one keeps one
     * reader per id. The new reader uses the PRIVATE format and holds up to three images.
     */
    public Surface getDummyRecordingSurface(final CameraId requestCameraId, Resolution resolution) {
        ImageReader previousReader = mDummyImageReaderMap.remove(requestCameraId);
        if (previousReader != null) {
            previousReader.close();
        }
        mDummyImageReaderMap.put(requestCameraId, ImageReader.newInstance(resolution.getWidth(), resolution.getHeight(), ImageFormat.PRIVATE, 3));
        return mDummyImageReaderMap.get(requestCameraId).getSurface();
    }

    /**
     * Requires createExtraSurface to have run since the last stop() or releaseExtraSurface,
     * because both of those null the view.
     */
    public Surface getExtraPreviewSurface() {
        SurfaceHolder holder = mExtraSurfaceView.getHolder();
        return holder.getSurface();
    }

    public SurfaceView getExtraSurfaceView() {
        return mExtraSurfaceView;
    }

    /**
     * Hides every view, clears the created and requested flags and stops the handler thread. The
     * extra surface view is dropped only on the SurfaceView path, that is, when mSurfaceView
     * exists.
     */
    public void stop() {
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.INVISIBLE);
            mIsPreviewSurfaceCreated = false;
            if (mExtraSurfaceView != null) {
                mExtraSurfaceView.setVisibility(View.INVISIBLE);
                mIsExtraPreviewSurfaceCreated = false;
                mExtraSurfaceView = null;
            }
        }
        if (mTextureView != null) {
            mTextureView.setVisibility(View.INVISIBLE);
            mIsWaitingSurfaceTexture = false;
        }
        if (mTextureViewFun != null) {
            mIsFunPreviewSurfaceCreated = false;
            mIsStartFunProcessorRequested = false;
            mTextureViewFun.setVisibility(View.INVISIBLE);
        }
        // Pending callbacks, including a queued snapshot retry, are removed before the thread
        // quits so that none of them runs afterwards.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            stopHandler();
        }
    }

    /**
     * quitSafely lets messages that are already due finish, and join waits for the thread to end.
     * The fields are cleared in finally so that start() creates a new thread even if the wait was
     * interrupted.
     */
    private void stopHandler() {
        if (mHandlerThread == null) {
            return;
        }
        mHandlerThread.quitSafely();

        try {
            mHandlerThread.join();
        } catch (InterruptedException e) {
            Log.e(TAG, "stopHandler : interrupted - " + e.getMessage());
        } finally {
            mHandlerThread = null;
            mHandler = null;
        }
    }

    /**
     * When seamless ratio change is available, a resolution from the shooting mode feature
     * replaces the given size if one is present. The size is stored before the views are updated,
     * so callbacks that fire afterwards read the new value. The fun texture gets the sides
     * swapped, turning 1920x1080 into a 1080x1920 buffer, the same as in
     * FunSurfaceTextureListener.
     */
    public void setFixedSurfaceSize(int width, int height) {
        if (mCameraContext.isSeamlessPreviewRatioChangeAvailable()) {
            Resolution seamlessRes = mCameraContext.getShootingModeFeature().getSeamlessPreviewResolution();
            if (seamlessRes != null) {
                width = seamlessRes.getWidth();
                height = seamlessRes.getHeight();
            }
        }

        mFixedSurfaceSize = SizeFactory.create(width, height);
        final int fixedWidth = width;
        final int fixedHeight = height;

        if (!Util.isDexDesktopMode(mCameraContext.getContext())) {
            SurfaceHolder surfaceHolder = getSurfaceHolder();
            surfaceHolder.setFixedSize(width, height);

            if (isResetSurfacePositionRequired()) {
                resetSurfacePosition();
            }

            if (mExtraSurfaceView != null) {
                mExtraSurfaceView.getHolder().setFixedSize(width, height);
            }

            if (mTextureViewFun != null) {
                Optional.ofNullable(mTextureViewFun.getSurfaceTexture())
                        .ifPresent(surfaceTexture -> applyFixedBufferSizeCopyImpl(fixedHeight, fixedWidth, surfaceTexture));
            }
        } else {
            // In desktop mode the texture may still be null before it becomes available;
            // PreviewSurfaceTextureListener then applies the stored size on a later size change.
            Optional.ofNullable(mTextureView.getSurfaceTexture())
                    .ifPresent(surfaceTexture -> applyFixedBufferSizeImpl(fixedWidth, fixedHeight, surfaceTexture));
        }
    }

    /**
     * True on a tablet at a display rotation of 180 degrees, or whenever the app configuration is
     * landscape.
     */
    private boolean isResetSurfacePositionRequired() {
        if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET) &&
                mCameraContext.getDisplayRotation() == Surface.ROTATION_180) {
            return true;
        }

        int currentOrientation = mCameraContext.getApplicationContext().getResources().getConfiguration().orientation;

        return currentOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void resetSurfacePosition() {
        mSurfaceView.semResetRenderNodePosition();
    }

    /**
     * Arms a one-time engine notification, which PreviewSurfaceTextureListener consumes on its
     * next size change.
     */
    public void setWaitingSurfaceTextureFlag() {
        Log.i(TAG, "isWaitingSurfaceTexture");
        mIsWaitingSurfaceTexture = true;
    }

    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new PreviewSurfaceTextureListener(this);

    public SurfaceTexture getFunModeSurfaceTexture() {
        return mTextureViewFun.getSurfaceTexture();
    }

    public boolean isPreviewSurfaceCreated() {
        return mIsPreviewSurfaceCreated;
    }

    /**
     * Drops the extra surface view as stop() does on the SurfaceView path, without stopping the
     * preview surfaces. createExtraSurface must be called again afterwards.
     */
    public void releaseExtraSurface() {
        if (mExtraSurfaceView != null) {
            mExtraSurfaceView.setVisibility(View.INVISIBLE);
            mIsExtraPreviewSurfaceCreated = false;
            mExtraSurfaceView = null;
        }
    }

    /**
     * Replaces any earlier extra view reference and registers the extra callback on the new
     * holder. The extra surface counts as created only once it reports the fixed size.
     */
    public void createExtraSurface(SurfaceView extraSurfaceView) {
        Log.v(TAG, "createExtraSurface : " + extraSurfaceView);
        mExtraSurfaceView = extraSurfaceView;
        SurfaceHolder holder = mExtraSurfaceView.getHolder();

        if (holder != null) {
            holder.addCallback(mExtraSurfaceCallback);
        }
    }

    public boolean isExtraPreviewSurfaceCreated() {
        return mIsExtraPreviewSurfaceCreated;
    }

    private final SurfaceHolder.Callback mExtraSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i(TAG, "extraSurfaceCreated");
            // A zero side means no fixed size has been set yet, so the holder keeps its default
            // size.
            if (mFixedSurfaceSize.getWidth() != 0 && mFixedSurfaceSize.getHeight() != 0) {
                mExtraSurfaceView.getHolder().setFixedSize(mFixedSurfaceSize.getWidth(), mFixedSurfaceSize.getHeight());
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.i(TAG, "extraSurfaceChanged, width=" + width + " height=" + height);

            // Sizes other than the fixed size are ignored, so the engine hears about the extra
            // surface only once the fixed size has taken effect. This call passes true where the
            // main SurfaceView callback passes false.
            if (width == mFixedSurfaceSize.getWidth() && height == mFixedSurfaceSize.getHeight()) {
                mIsExtraPreviewSurfaceCreated = true;
                mListener.onPreviewSurfaceChanged(true);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i(TAG, "extraSurfaceDestroyed");
            mIsExtraPreviewSurfaceCreated = false;
        }
    };

    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceView.getHolder();
    }

    public Size getFixedSurfaceSize() {
        return mFixedSurfaceSize;
    }

    public SurfaceHolder.Callback getSurfaceCallback() {
        return mSurfaceCallback;
    }

    public TextureView.SurfaceTextureListener getSurfaceTextureListener() {
        return mSurfaceTextureListener;
    }

    /**
     * Must be set before the first startFunModeSurfaceTexture(true), which applies these params to
     * the fun view.
     */
    public void setFunTextureViewParams(FrameLayout.LayoutParams layoutParams) {
        mLayoutParamsFunTextureView = layoutParams;
    }

    /**
     * The first enable finds the fun view, attaches FunSurfaceTextureListener and hides the
     * SurfaceView through alpha 0; the processor then starts from that listener once the texture
     * is available. A later enable re-applies the params while toggling visibility, sets the
     * created flag directly and clears the request flag. Disabling clears both flags, hides the
     * fun view and restores the alpha. The first enable and the disable path both use
     * mSurfaceView, which exists only outside desktop mode.
     */
    public void startFunModeSurfaceTexture(boolean isEnabled) {
        if (isEnabled) {
            if (mTextureViewFun == null) {
                mTextureViewFun = (TextureView) mCameraContext.getActivity().findViewById(AppResources.id.camera_preview_fun_texture_view);
                mTextureViewFun.setSurfaceTextureListener(mSurfaceTextureFunListener);

                mTextureViewFun.setLayoutParams(mLayoutParamsFunTextureView);
                mTextureViewFun.setVisibility(View.VISIBLE);
                mSurfaceView.setAlpha(0f);
            } else {
                mTextureViewFun.setVisibility(View.INVISIBLE);
                mTextureViewFun.setLayoutParams(mLayoutParamsFunTextureView);

                mTextureViewFun.setVisibility(View.VISIBLE);
                mIsFunPreviewSurfaceCreated = true;
                mIsStartFunProcessorRequested = false;
            }
        } else {
            if (mTextureViewFun != null) {
                mIsStartFunProcessorRequested = false;
                mIsFunPreviewSurfaceCreated = false;
                mTextureViewFun.setVisibility(View.INVISIBLE);
            }
            mSurfaceView.setAlpha(1f);
        }
    }

    public boolean mIsStartFunProcessorRequested() {
        return mIsStartFunProcessorRequested;
    }


    public boolean isFunPreviewSurfaceCreated() {
        return mIsFunPreviewSurfaceCreated;
    }

    private final TextureView.SurfaceTextureListener mSurfaceTextureFunListener = new FunSurfaceTextureListener(this);

    /**
     * Both helpers set the same default buffer size; each caller decides the order in which it
     * passes width and height.
     */
    private static void applyFixedBufferSizeImpl(int width, int height, SurfaceTexture surfaceTexture) {
        surfaceTexture.setDefaultBufferSize(width, height);
    }

    private static void applyFixedBufferSizeCopyImpl(int width, int height, SurfaceTexture surfaceTexture) {
        surfaceTexture.setDefaultBufferSize(width, height);
    }

}
