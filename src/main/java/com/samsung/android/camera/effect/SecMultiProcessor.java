/*
 * Drives a native effect processor that takes camera input textures by index and draws to an
 * output surface and a recording surface, with split and picture-in-picture layout controls.
 * Almost every public method hands its arguments to a matching native method. The Java side keeps
 * only a little state: whether processing runs, the dynamic range, and the image format of the
 * latest capture request. Native code reports back through postEventFromNative, which posts a
 * Message to an EventHandler on a chosen looper. The handler turns info and image messages into
 * calls on the registered EffectProcessorListener.
 */
package com.samsung.android.camera.effect;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class SecMultiProcessor {
    /**
     * Message what codes shared with native code through postEventFromNative; handleMessage
     * switches on the same values 1, 2 and 3.
     */
    private static final int SEC_EFFECT_PROCESSOR_MSG_INFO = 1;
    private static final int SEC_EFFECT_PROCESSOR_MSG_STILL_IMAGE = 2;
    private static final int SEC_EFFECT_PROCESSOR_MSG_SNAP_IMAGE = 3;
    private static final String TAG = "SECIMAGING/SecMultiProcessor";

    public static final int FACING_CAMERA_REAR = 0;
    public static final int FACING_CAMERA_FRONT = 1;

    private Context mCameraContext = null;
    private EffectProcessorListener mEffectProcessorListener = null;
    /**
     * Guarded by this object's lock; true between a startProcessing that changed state and the
     * next stopProcessing or release.
     */
    private boolean mIsProcessing = false;
    private EventHandler mEventHandler;
    private int mPreviewWindowHeight = 1;
    private int mPreviewWindowWidth = 1;
    /**
     * Fixed at construction, TYPE_USE_INPUT_SURFACE unless a constructor takes previewType, and
     * passed to native_setup.
     */
    private final int mPreviewType;

    /**
     * Never written by the Java code here; handleMessage drops every event while it is zero.
     */
    private long mNativeContext;
    /**
     * Format of the latest capture request, set by takepicture or snapshot; the listener gets
     * whatever value this holds when the image message is handled, not when it was requested.
     */
    private int mImgFormat;
    /**
     * Stays 0 (DYNAMIC_RANGE_STANDARD) until setDynamicRangeProfiles is called; takepicture reads
     * it to pick the format.
     */
    private int mDynamicRange;

    public static final int DYNAMIC_RANGE_STANDARD = 0;
    public static final int DYNAMIC_RANGE_HLG = 1;
    public static final int DYNAMIC_RANGE_HDR10P = 2;

    public static final int TYPE_USE_INPUT_SURFACE = 0;
    public static final int TYPE_USE_PREVIEW_DATA = 1;

    public static final int MULTI_RECORDING_VIEWTYPE_SPLIT = 0;
    public static final int MULTI_RECORDING_VIEWTYPE_PIP = 1;
    public static final int MULTI_RECORDING_VIEWTYPE_VERTICAL_SPLIT = 2;

    public static final int TYPE_IMG_FORMAT_RAW = -1;
    public static final int TYPE_IMG_FORMAT_JPEG = 0;
    public static final int TYPE_IMG_FORMAT_HEIF = 1;
    public static final int TYPE_IMG_FORMAT_HLG_JPEG_R = 2;
    public static final int TYPE_IMG_FORMAT_HDR10P_JPEG_R = 3;

    public static final int TYPE_SURFACE_LANDSCAPE = 0;
    public static final int TYPE_SURFACE_PORTRAIT = 1;

    public static final int TYPE_PIP_VISIBILITY_INVISIBLE = 0;
    public static final int TYPE_PIP_VISIBILITY_VISIBLE = 1;

    /**
     * Bit flags: ROT_180 is FLIP_H|FLIP_V (3) and ROT_270 sets all three bits (7); one of these
     * goes into the transform processor parameter.
     */
    public static final int TYPE_TRANSFORM_FLIP_H = 1;
    public static final int TYPE_TRANSFORM_FLIP_V = 2;
    public static final int TYPE_TRANSFORM_ROT_90 = 4;
    public static final int TYPE_TRANSFORM_ROT_180 = 3;
    public static final int TYPE_TRANSFORM_ROT_270 = 7;

    /**
     * Callbacks run on the EventHandler's looper thread; msgType is 2 for a still image or 3 for a
     * snap image, imgFormat is one of the TYPE_IMG_FORMAT values, and onInfo gets the message's
     * arg1.
     */
    public interface EffectProcessorListener {
        void onPictureTaken(int msgType, byte[] imageData, int imgFormat);
        void onPictureTaken(int msgType, ByteBuffer imageData, int imgFormat);
        void onInfo(int msg    );
    }

    static {
        // The library must be loaded before native_init, the first native call; the block runs
        // once, when the class is initialized.
        System.loadLibrary("camera_effect_processor_jni");
        native_init();
    }

    public SecMultiProcessor(Context cameracontext) {
        Log.i("SECIMAGING", "aar version : 1.7.0.11 / Keep recording active after a frame swap failure unless EGL reports EGL_BAD_ALLOC");
        mEffectProcessorListener = null;

        Looper looper;
        // Events go to a handler on the calling thread's looper, or on the main looper when the
        // calling thread has none; with neither, postEventFromNative logs and drops every event.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        mPreviewType = TYPE_USE_INPUT_SURFACE;
        // The handler already exists when native_setup runs, so any event posted from then on
        // finds it; the weak reference lets postEventFromNative reach this object without keeping
        // it from being collected.
        native_setup(new WeakReference<SecMultiProcessor>(this), mPreviewType);
        mCameraContext = cameracontext;
    }

    public SecMultiProcessor(Context cameracontext, Looper looper) {
        Log.i("SECIMAGING", "aar version : 1.7.0.11 / Keep recording active after a frame swap failure unless EGL reports EGL_BAD_ALLOC");
        mEffectProcessorListener = null;

        // An explicit looper wins; otherwise the same fallback as the one-argument constructor
        // applies.
        if (looper != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        mPreviewType = TYPE_USE_INPUT_SURFACE;
        native_setup(new WeakReference<SecMultiProcessor>(this), mPreviewType);
        mCameraContext = cameracontext;
    }

    public SecMultiProcessor(Context cameracontext, Looper looper, AssetManager assetManager) {
        this(cameracontext, looper);
    }

    /**
     * Same handler choice as the one-argument constructor, but the given previewType, such as
     * TYPE_USE_PREVIEW_DATA, is stored and passed to native_setup.
     */
    public SecMultiProcessor(Context cameracontext, int previewType) {
        Log.i("SECIMAGING", "aar version : 1.7.0.11 / Keep recording active after a frame swap failure unless EGL reports EGL_BAD_ALLOC");
        mEffectProcessorListener = null;

        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        mPreviewType = previewType;
        native_setup(new WeakReference<SecMultiProcessor>(this), mPreviewType);
        mCameraContext = cameracontext;
    }

    /**
     * Combines an explicit looper, with the usual fallback, and a chosen previewType.
     */
    public SecMultiProcessor(Context cameracontext, int previewType, Looper looper) {
        Log.i("SECIMAGING", "aar version : 1.7.0.11 / Keep recording active after a frame swap failure unless EGL reports EGL_BAD_ALLOC");
        mEffectProcessorListener = null;

        if (looper != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        mPreviewType = previewType;
        native_setup(new WeakReference<SecMultiProcessor>(this), mPreviewType);
        mCameraContext = cameracontext;
    }

    public SecMultiProcessor(Context cameracontext, int previewType, int transform, Looper looper) {
        Log.i("SECIMAGING", "aar version : 1.7.0.11 / Keep recording active after a frame swap failure unless EGL reports EGL_BAD_ALLOC");
        mEffectProcessorListener = null;

        if (looper != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        mPreviewType = previewType;
        native_setup(new WeakReference<SecMultiProcessor>(this), mPreviewType);
        // Must follow native_setup because the parameter goes straight to native code; for example
        // TYPE_TRANSFORM_ROT_90 sends processor,transform=4.
        setProcessorParameter("processor,transform=" + transform);
        mCameraContext = cameracontext;
    }

    private final native void native_setup(Object obj, int previewType);
    private native void native_switchCamera();
    private native void native_snapshot();
    private native void native_snapcapture(int imgFormat);
    private native boolean native_start();
    private native boolean native_stop();
    private native void native_release();
    private native boolean native_setProcessor_parameter(String str);
    private native void native_setRecordingSurface(Object obj);
    private native void native_setOutputSurfaceType(Object obj, int previewType);
    private native void native_setScaleFactorDelta(float f);
    private native void native_setPipRect(float posX, float posY);
    private native void native_setPipInfo(float posX, float posY, float scaleX, float scaleY);
    private native void native_setSaveAsFlipped(int type);
    private native int native_getPreviewWindowWidth();
    private native int native_getPreviewWindowHeight();
    private native void native_setAlpha(float alpha);
    private native void native_setPipVisibility(int type);

    private native void native_setDynamicRangeProfiles(int dynamicRange);
    private native void native_initialize();
    private native void native_setPaddingOfSplitPreview(int id, float left, float top, float right, float bottom);

    private native float native_getLeftPaddingOfSplitPreview(int id);

    private native float native_getTopPaddingOfSplitPreview(int id);

    private native float native_getRightPaddingOfSplitPreview(int id);

    private native float native_getBottomPaddingOfSplitPreview(int id);

    private native void native_changeViewMode(int type);

    private native void native_setInputSurfaceWithId(Object obj, int inputIndex, int previewType);

    private native void native_setInputSurfaceWithIdNFacing(Object obj, int inputIndex, int previewType, int facing);
    private native void native_setPositionOfSplitPreview(int id, float position);
    private native float native_getPositionOfSplitPreview(int id);
    private native void native_moveToFrontOfSplitPreview(int id);
    private native void native_setOutputSurface(Object obj);

    private static native void native_init();

    /**
     * Called with the WeakReference given to native_setup as processorRef. what, arg1, arg2 and
     * obj become the Message's fields of the same names. The event is dropped if the processor has
     * been collected or has no handler.
     */
    private static void postEventFromNative(Object processorRef, int what, int arg1, int arg2, Object obj) {
        if (processorRef != null) {
            SecMultiProcessor multiproc = ((SecMultiProcessor) ((WeakReference) processorRef).get());
            if (multiproc != null) {
                Handler handler = multiproc.mEventHandler;
                if (handler != null) {
                    multiproc.mEventHandler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
                    return;
                } else {
                    Log.e(TAG, "mEventHandler is null");
                }
            }
        }
    }

    public void changeViewMode(int viewMode) {
        native_changeViewMode(viewMode);
    }

    /**
     * Stored so that the next takepicture picks the matching format, besides being passed to
     * native code.
     */
    public void setDynamicRangeProfiles(int dynamicRange) {
        Log.i(TAG, "setDynamicRangeProfiles : " + dynamicRange);
        mDynamicRange = dynamicRange;
        native_setDynamicRangeProfiles(dynamicRange);
    }

    private int getProcessorPreviewType() {
        return mPreviewType;
    }

    /**
     * Stops native processing first if it is running, then releases the native side and removes
     * all queued messages and callbacks, so events already waiting are not delivered. The cached
     * preview window size returns to its initial 1 by 1.
     */
    public synchronized void release() {
        if (mIsProcessing) {
            mIsProcessing = false;
            native_stop();
        }
        native_release();
        Handler handler = mEventHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mPreviewWindowHeight = 1;
        mPreviewWindowWidth = 1;
    }

    public void switchCamera() {
        native_switchCamera();
    }

    /**
     * Picks the format from mDynamicRange: HLG gives TYPE_IMG_FORMAT_HLG_JPEG_R (2), HDR10P gives
     * TYPE_IMG_FORMAT_HDR10P_JPEG_R (3), and any other value, including the default 0, gives
     * TYPE_IMG_FORMAT_JPEG (0). The format is sent to native code and kept for the listener
     * callback.
     */
    public synchronized void takepicture() {
        int i = mDynamicRange;
        if (i != DYNAMIC_RANGE_HLG) {
            if (i != DYNAMIC_RANGE_HDR10P) {
                mImgFormat = TYPE_IMG_FORMAT_JPEG;
            } else {
                mImgFormat = TYPE_IMG_FORMAT_HDR10P_JPEG_R;
            }
        } else {
            mImgFormat = TYPE_IMG_FORMAT_HLG_JPEG_R;
        }
        Log.i(TAG, "takepicture " + mImgFormat);

        native_snapcapture(mImgFormat);
    }

    /**
     * Marks the request as TYPE_IMG_FORMAT_RAW (-1) before asking for a snapshot; sharing the lock
     * with takepicture keeps their writes of mImgFormat from interleaving.
     */
    public synchronized void snapshot() {
        mImgFormat = TYPE_IMG_FORMAT_RAW;
        native_snapshot();
    }

    public void setProcessorParameter(String str) {
        native_setProcessor_parameter(str);
    }

    public void setInputSurfaceWithId(SurfaceTexture surfaceTexture, int inputIndex, int previewType) {
        Log.i(TAG, "setInputSurfaceWithId : " + System.identityHashCode(surfaceTexture));
        native_setInputSurfaceWithId(surfaceTexture, inputIndex, previewType);
    }

    /**
     * Same as the three-argument form, plus a facing value such as FACING_CAMERA_REAR (0) or
     * FACING_CAMERA_FRONT (1).
     */
    public void setInputSurfaceWithId(SurfaceTexture surfaceTexture, int inputIndex, int previewType, int facing) {
        Log.i(TAG, "setInputSurfaceWithId : " + System.identityHashCode(surfaceTexture));
        native_setInputSurfaceWithIdNFacing(surfaceTexture, inputIndex, previewType, facing);
    }

    public void setRecordingSurface(Surface surface) {
        Log.i(TAG, "setRecordingSurface : " + System.identityHashCode(surface));
        native_setRecordingSurface(surface);
    }

    public void setOutputSurface(Surface surface) {
        Log.i(TAG, "setOutputSurface : " + System.identityHashCode(surface));
        native_setOutputSurface(surface);
        // The window size is read back only after the surface is attached, so the cached values
        // belong to the new surface.
        mPreviewWindowHeight = native_getPreviewWindowHeight();
        mPreviewWindowWidth = native_getPreviewWindowWidth();
    }

    /**
     * Same as setOutputSurface(Surface), but surfaceType goes to native code along with the
     * surface.
     */
    public void setOutputSurface(Surface surface, int surfaceType) {
        Log.i(TAG, "setOutputSurface : " + System.identityHashCode(surface));
        native_setOutputSurfaceType(surface, surfaceType);
        mPreviewWindowHeight = native_getPreviewWindowHeight();
        mPreviewWindowWidth = native_getPreviewWindowWidth();
    }

    /**
     * Returns true only when this call moved the processor from stopped to running; a second call
     * while running does nothing and returns false. The lock shares mIsProcessing with
     * stopProcessing and release.
     */
    public boolean startProcessing() {
        synchronized (this) {
            if (!mIsProcessing) {
                mIsProcessing = true;
                native_start();
                return true;
            }
            return false;
        }
    }

    /**
     * Mirror of startProcessing: true only when this call stopped a running processor, false if it
     * was already stopped.
     */
    public boolean stopProcessing() {
        synchronized (this) {
            if (mIsProcessing) {
                mIsProcessing = false;
                native_stop();
                return true;
            }
            return false;
        }
    }

    public void setAlpha(float alpha) {
        Log.i(TAG, "setAlpha: " + alpha);
        native_setAlpha(alpha);
    }

    public void setPipVisibility(int visible) {
        native_setPipVisibility(visible);
    }

    public void setPipInfo(float centerX, float centerY, float width, float height) {
        native_setPipInfo(centerX, centerY, width, height);
    }

    public void setPipRect(float width, float height) {
        native_setPipRect(width, height);
    }

    public void setSaveAsFlipped(int saveAsFlipped) {
        native_setSaveAsFlipped(saveAsFlipped);
    }

    public synchronized void initialize() {
        native_initialize();
    }

    public void setPaddingOfSplitPreview(int id, float paddingRatioLeft, float paddingRatioTop, float paddingRatioRight, float paddingRatioBottom) {
        // Paddings are ratios: left plus right and top plus bottom may each reach 1.0 but not go
        // past it. So 0.5 and 0.5 pass, while 0.6 and 0.5 (1.1) throw before anything reaches
        // native code.
        if (paddingRatioLeft + paddingRatioRight > 1.0f || paddingRatioTop + paddingRatioBottom > 1.0f) {
            throw new IllegalArgumentException("Padding can't be over 1.0 in horizontal or vertical");
        }
        // Values are boxed only for the log format; the same Float objects are unboxed again for
        // the native call.
        Object[] objArr = new Object[5];
        objArr[0] = Integer.valueOf(id);
        Float f = paddingRatioLeft;
        objArr[1] = f;
        Float f2 = paddingRatioTop;
        objArr[2] = f2;
        Float f3 = paddingRatioRight;
        objArr[3] = f3;
        Float f4 = paddingRatioBottom;
        objArr[4] = f4;
        Log.i(TAG, "setPaddingOfSplitPreview: " + String.format("%d-(%f, %f, %f, %f)", objArr));
        native_setPaddingOfSplitPreview(id, f, f2, f3, f4);
    }

    /**
     * Each edge comes from its own native getter; the RectF fields carry the four padding ratios,
     * not a position rectangle.
     */
    public RectF getPaddingOfSplitPreview(int id) {
        float left = native_getLeftPaddingOfSplitPreview(id);
        float top = native_getTopPaddingOfSplitPreview(id);
        float right = native_getRightPaddingOfSplitPreview(id);
        float bottom = native_getBottomPaddingOfSplitPreview(id);
        Object[] objArr = new Object[5];
        objArr[0] = Integer.valueOf(id);
        Float f = left;
        objArr[1] = f;
        Float f2 = top;
        objArr[2] = f2;
        Float f3 = right;
        objArr[3] = f3;
        Float f4 = bottom;
        objArr[4] = f4;
        Log.i(TAG, "getPaddingOfSplitPreview: " + String.format("%d-(%f, %f, %f, %f)", objArr));
        return new RectF(f, f2, f3, f4);
    }

    public void setPositionOfSplitPreview(int id, float position) {
        Log.i(TAG, "setPositionOfSplitPreview: " + String.format("id : %d - %f", Integer.valueOf(id), Float.valueOf(position)));
        native_setPositionOfSplitPreview(id, position);
    }

    public float getPositionOfSplitPreview(int id) {
        float position = native_getPositionOfSplitPreview(id);
        Object[] objArr = new Object[2];
        objArr[0] = Integer.valueOf(id);
        Float f = position;
        objArr[1] = f;
        Log.i(TAG, "getPositionOfSplitPreview: " + String.format("%d - %f", objArr));
        return position;
    }

    public void moveToFrontOfSplitPreview(int id) {
        Log.i(TAG, "getPositionOfSplitPreview: " + id);
        native_moveToFrontOfSplitPreview(id);
    }

    /**
     * Passing null stops delivery, since handleMessage checks the listener for null before each
     * callback.
     */
    public synchronized void setEffectProcessorListener(EffectProcessorListener listener) {
        Log.i(TAG, "setEffectProcessorListener");
        mEffectProcessorListener = listener;
    }

    /**
     * Inner class, so besides its own mEffectProcessor reference it reads mEffectProcessorListener
     * and mImgFormat from the enclosing processor.
     */
    public class EventHandler extends Handler {
        private SecMultiProcessor mEffectProcessor;

        public EventHandler(SecMultiProcessor multiproc, Looper looper) {
            super(looper);
            mEffectProcessor = multiproc;
        }

        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "handleMessage, what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2);
            // A zero native context means the processor is gone, so queued events are dropped.
            if (mEffectProcessor.mNativeContext == 0) {
                Log.w(TAG, "SecMultiProcessor went away with unhandled events");
                return;
            }
            switch (msg.what) {
                case 1:
                    // Unlike the image case, an exception thrown from onInfo is not caught here.
                    if(mEffectProcessorListener != null) {
                        mEffectProcessorListener.onInfo(msg.arg1);
                    }
                    break;
                case 2:
                case 3:
                    // Both image types need a byte array payload, which ByteBuffer.wrap wraps
                    // without copying. Any exception from the cast or the listener is printed
                    // rather than thrown through the looper.
                    if(msg.obj != null && mEffectProcessorListener != null) {
                        try {
                            mEffectProcessorListener.onPictureTaken(
                                    msg.what, ByteBuffer.wrap((byte[]) msg.obj), mImgFormat
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    Log.e(TAG, "Unknown message type " + msg.what);
                    return;
            }
        }

    }

}
