/*
 * Manages the camera preview surfaces and tracks whether they exist. The constructor chooses
 * between a SurfaceView path and, when Util.isDexDesktopMode is true, a TextureView path. Surface
 * callbacks set the created flags and wake the engine when a preview surface appears. When a
 * surface is destroyed, they interrupt a pending connect or queue a stop-preview request,
 * depending on engine state. getCurrentPreviewSurface picks the target surface, preferring
 * effect-processor surfaces. setFixedSurfaceSize stores the buffer size that later callbacks and
 * the extra surface reuse, and start and stop toggle view visibility.
 */
package com.sec.android.app.camera.engine;

import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.ImageReader;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.request.CameraId;
import com.sec.android.app.camera.engine.request.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.Util;

import java.util.HashMap;
import java.util.Map;

class PreviewSurfaceManager {
    private static final String TAG = "PreviewSurfaceManager";
    private final CameraContext mCameraContext;
    private final CommonEngine mEngine;
    private SurfaceTexture mDummySurfaceTexture;
    /**
     * Holds one ImageReader per camera id; getDummyRecordingSurface closes an entry before
     * replacing it.
     */
    private Map<Integer, ImageReader> mDummyImageReaderMap = new HashMap<>();
    /**
     * Stays 0x0 until setFixedSurfaceSize runs; the callbacks treat a zero dimension as no size
     * set.
     */
    private Size mFixedSurfaceSize = new Size(0, 0);
    private boolean mIsPreviewSurfaceCreated = false;
    private TextureView mTextureView;
    private SurfaceTexture mSurfaceTexture;
    private boolean mIsExtraPreviewSurfaceCreated = false;
    private SurfaceView mSurfaceView;
    private SurfaceView mExtraSurfaceView;

    /**
     * Registers exactly one of the two listeners. mSurfaceView stays null in desktop mode and
     * mTextureView stays null otherwise, which is why start and stop null-check the views.
     */
    PreviewSurfaceManager(CommonEngine engine) {
        mEngine = engine;
        mCameraContext = mEngine.getCameraContext();
        if (!Util.isDexDesktopMode(mCameraContext.getContext())) {
            mSurfaceView = (SurfaceView) mCameraContext.getActivity().findViewById(R.id.camera_preview);
            SurfaceHolder surfaceHolder = mSurfaceView.getHolder();

            if (surfaceHolder != null) {
                surfaceHolder.addCallback(mSurfaceCallback);
            }
        } else {
            mTextureView = (TextureView) mCameraContext.getActivity().findViewById(R.id.camera_preview_texture_view);
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
    }

    /**
     * Replaces any previous extra view and attaches mExtraSurfaceCallback to its holder. The extra
     * created flag only turns true once that holder reports the fixed size.
     */
    void createExtraSurface(SurfaceView surfaceView) {
        Log.v(TAG, "createExtraSurface : " + surfaceView);

        mExtraSurfaceView = surfaceView;

        SurfaceHolder surfaceHolder = mExtraSurfaceView.getHolder();
        if (surfaceHolder != null) {
            surfaceHolder.addCallback(mExtraSurfaceCallback);
        }
    }

    private final SurfaceHolder.Callback mExtraSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.v(TAG, "extraSurfaceCreated");

            // Applies the fixed size only once one has been set; with the default 0x0 the holder
            // keeps its own size.
            if ((mFixedSurfaceSize.getWidth() != 0) && (mFixedSurfaceSize.getHeight() != 0)) {
                mExtraSurfaceView.getHolder().setFixedSize(mFixedSurfaceSize.getWidth(),
                        mFixedSurfaceSize.getHeight());
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d(TAG, "extraSurfaceChanged, width=" + width + " height=" + height);

            // Only a surface at exactly the fixed size counts as ready, so the waiting
            // WAIT_EXTRA_PREVIEW_SURFACE request is notified only then. With a fixed size of
            // 1920x1080, a change to 1080x1920 is ignored.
            if ((width == mFixedSurfaceSize.getWidth()) && (height == mFixedSurfaceSize.getHeight())) {
                mIsExtraPreviewSurfaceCreated = true;
                mEngine.getRequestQueue().notifyRequest(RequestId.WAIT_EXTRA_PREVIEW_SURFACE);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.v(TAG, "extraSurfaceDestroyed");

            mIsExtraPreviewSurfaceCreated = false;
        }
    };

    /**
     * The order of checks decides the target: an active effect processor wins, then the
     * multi-camera effect processor, then the view surfaces. The effect and desktop paths wrap a
     * texture in a new Surface on each call.
     */
    Surface getCurrentPreviewSurface(int cameraId) {
        if (mEngine.isEffectProcessorActivated()) {
            return new Surface(mEngine.getEffectController().getSurfaceTexture());
        }

        if (mEngine.isMultiCameraEffectProcessorActivated()) {
            return mEngine.getMultiCameraPreviewSurface(cameraId);
        }

        if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            return new Surface(mSurfaceTexture);
        } else {
            if (CameraId.getMainCameraId(mCameraContext.getCameraSettings().getCameraId()) == cameraId) {
                return getSurfaceHolder().getSurface();
            }

            // Any camera other than the main one gets a new offscreen texture at the engine's
            // fixed size. Each call releases and replaces the previous mDummySurfaceTexture.
            if (mDummySurfaceTexture != null) {
                mDummySurfaceTexture.release();
            }
            mDummySurfaceTexture = new SurfaceTexture(0);
            mDummySurfaceTexture.setDefaultBufferSize(mEngine.getFixedSurfaceSize().getWidth(),
                    mEngine.getFixedSurfaceSize().getHeight());
            return new Surface(mDummySurfaceTexture);
        }
    }

    /**
     * Closes any reader previously made for this camera before creating one at the requested
     * resolution with at most 3 images. This leaves at most one open reader per camera id, and the
     * new reader's Surface is returned.
     */
    Surface getDummyRecordingSurface(int cameraId, Resolution resolution) {
        ImageReader oldReader = mDummyImageReaderMap.remove(cameraId);
        if (oldReader != null) {
            oldReader.close();
        }
        mDummyImageReaderMap.put(cameraId,
                ImageReader.newInstance(
                        resolution.getWidth(),
                        resolution.getHeight(),
                        34, 3));
        return mDummyImageReaderMap.get(cameraId).getSurface();
    }

    /**
     * Requires createExtraSurface to have run since the last stop, because stop clears
     * mExtraSurfaceView.
     */
    Surface getExtraPreviewSurface() {
        return mExtraSurfaceView.getHolder().getSurface();
    }

    SurfaceView getExtraSurfaceView() {
        return mExtraSurfaceView;
    }

    Size getFixedSurfaceSize() {
        return mFixedSurfaceSize;
    }

    /**
     * Only meaningful outside desktop mode, where the constructor looked up mSurfaceView.
     */
    SurfaceHolder getSurfaceHolder() {
        return mSurfaceView.getHolder();
    }

    boolean isExtraPreviewSurfaceCreated() {
        return mIsExtraPreviewSurfaceCreated;
    }

    boolean isPreviewSurfaceCreated() {
        return mIsPreviewSurfaceCreated;
    }

    /**
     * Stores the size first so that callbacks arriving later compare against it. Outside desktop
     * mode it goes to the main holder and any extra holder, and in landscape the render node
     * position is also reset. In desktop mode it becomes the texture's default buffer size.
     */
    void setFixedSurfaceSize(int width, int height) {
        mFixedSurfaceSize = new Size(width, height);

        if (!Util.isDexDesktopMode(mCameraContext.getContext())) {
            getSurfaceHolder().setFixedSize(width, height);

            if (isResetSurfacePositionRequired()) {
                resetSurfacePosition();
            }

            if (mExtraSurfaceView != null) {
                mExtraSurfaceView.getHolder().setFixedSize(width, height);
            }
        } else {
            mTextureView.getSurfaceTexture().setDefaultBufferSize(width, height);
        }
    }

    void start() {
        if (!Util.isDexDesktopMode(mCameraContext.getContext())) {
            if (mSurfaceView != null) {
                // The async trace and performance log started here end in
                // mSurfaceCallback.surfaceChanged once a portrait-shaped surface arrives.
                TraceWrapper.asyncTraceBegin("CreateSurface", 0);
                Log.i("CameraPerformance", "Surface - CreateSurface : Start[" + System.currentTimeMillis() + "]");
                mSurfaceView.setVisibility(View.VISIBLE);
            }
            if (mExtraSurfaceView != null) {
                mExtraSurfaceView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTextureView != null) {
                mTextureView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the views. The extra view is dropped and its flag cleared, so createExtraSurface must
     * run again before the extra surface is used.
     */
    void stop() {
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.INVISIBLE);

            if (mExtraSurfaceView != null) {
                mExtraSurfaceView.setVisibility(View.INVISIBLE);
                mIsExtraPreviewSurfaceCreated = false;
                mExtraSurfaceView = null;
            }
        }

        if (mTextureView != null) {
            mTextureView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True only when the current configuration is landscape.
     */
    private boolean isResetSurfacePositionRequired() {
        return (mCameraContext.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void resetSurfacePosition() {
        mSurfaceView.semResetRenderNodePosition();
    }

    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Only a portrait-shaped size ends the CreateSurface trace: 1080x2340 ends it, while
            // 2340x1080 only logs.
            if (height > width) {
                TraceWrapper.asyncTraceEnd("CreateSurface", 0);
                Log.i("CameraPerformance", "Surface - CreateSurface : End[" + System.currentTimeMillis() + "]");
            }
            Log.i(TAG, "surfaceChanged : width=" + width + " height=" + height);
            mSurfaceView.setVisibility(View.VISIBLE);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i(TAG, "surfaceCreated");
            mIsPreviewSurfaceCreated = true;

            // Wakes whatever in the engine is waiting for the preview surface.
            mEngine.notifyWaitPreviewSurface();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i(TAG, "surfaceDestroyed");
            mIsPreviewSurfaceCreated = false;

            // A surface lost while connecting interrupts the pending CONNECT_MAKER request. While
            // previewing it queues STOP_PREVIEW with true as the second argument. In any other
            // state only the flag is cleared.
            switch(mEngine.getCurrentState()) {
                case CONNECTING:
                    mEngine.getRequestQueue().interruptRequest(RequestId.CONNECT_MAKER);
                    break;
                case PREVIEWING:
                    mEngine.getRequestQueue().addRequest(RequestId.STOP_PREVIEW, true);
                    break;
                default:
                    break;
            }
        }
    };

    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            Log.d(TAG, "onSurfaceTextureAvailable : width=" + width + " height=" + height);

            mIsPreviewSurfaceCreated = true;
            // Kept for the desktop branch of getCurrentPreviewSurface, which wraps it in a new
            // Surface.
            mSurfaceTexture = mTextureView.getSurfaceTexture();

            mEngine.notifyWaitPreviewSurface();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            Log.d(TAG, "onSurfaceTextureSizeChanged : mFixedSurfaceSize=" + mFixedSurfaceSize);

            // Does nothing until a fixed size is set, checking the width only. It then reapplies
            // the fixed size as the buffer size and tells the engine the preview size changed.
            if (mFixedSurfaceSize.getWidth() != 0) {
                mTextureView.getSurfaceTexture().setDefaultBufferSize(mFixedSurfaceSize.getWidth(),
                        mFixedSurfaceSize.getHeight());
                mEngine.notifyChangePreviewSurfaceSize();
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            Log.d(TAG, "onSurfaceTextureDestroyed");

            mIsPreviewSurfaceCreated = false;
            switch(mEngine.getCurrentState()) {
                case CONNECTING:
                    mEngine.getRequestQueue().interruptRequest(RequestId.CONNECT_MAKER);
                    break;
                case PREVIEWING:
                    mEngine.getRequestQueue().addRequest(RequestId.STOP_PREVIEW, true);
                    break;
                default:
                    break;
            }
            // Returning false tells TextureView not to release the SurfaceTexture itself.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };
}
