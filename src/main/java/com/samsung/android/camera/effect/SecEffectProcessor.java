/*
 * Wraps a native effect-processing pipeline for camera preview, recording and still capture, and
 * turns its events into listener calls on a chosen looper thread. Each constructor picks a looper,
 * creates the native peer through native_setup with a weak reference to this object, then hands
 * over an AssetManager. Configuration setters pass straight to native, while the setEffect family
 * is accepted only between startProcessing and stopProcessing. Native events come in through
 * postEventFromNative, which queues a Message on EventHandler. For a watermarked capture, a
 * takepicture overload stores WatermarkInfo first; the handler then holds the filtered image in
 * mFilteringImageStream and delivers it together with the watermarked image once that arrives.
 */
package com.samsung.android.camera.effect;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Objects;

public class SecEffectProcessor
{
    private static final String TAG = "SECIMAGING/J";

    /**
     * Runs on the looper picked by the constructor, so every listener callback executes on that
     * thread rather than on the thread that posted the event. As an inner class it reads state
     * through SecEffectProcessor.this as well as through mEffectProcessor; the constructors pass
     * the same object for both.
     */
    public class EventHandler extends Handler {
        private SecEffectProcessor mEffectProcessor;
        public EventHandler(SecEffectProcessor effectProcessor, Looper looper) {
            super(looper);
            this.mEffectProcessor = effectProcessor;
        }

        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "handleMessage, what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2);
            // A zero native context is treated as having no live native peer, so events still
            // queued at that point are dropped with a warning instead of reaching the listener.
            if (getNativeContext(mEffectProcessor) == 0) {
                Log.w(TAG, "SecEffectProcessor went away with unhandled events");
                return;
            }

            switch(msg.what) {
                case SEC_EFFECT_PROCESSOR_MSG_INFO:
                    // Info events carry their payload only in arg1; with no listener set the event
                    // is discarded.
                    if (getEffectProcessorListener(SecEffectProcessor.this) != null) {
                        getEffectProcessorListener(SecEffectProcessor.this).onInfo(msg.arg1);
                    }
                    return;
                case SEC_EFFECT_PROCESSOR_MSG_STILL_IMAGE:
                case SEC_EFFECT_PROCESSOR_MSG_SNAP_IMAGE:
                    // With no pending WatermarkInfo, the still or snap image goes straight to the
                    // listener as a ByteBuffer wrapping the posted byte array. It is tagged with
                    // mImgFormat as last written by a takepicture call. Exceptions thrown by the
                    // listener are caught and logged so the looper keeps running.
                    if (getWatermarkInfo(SecEffectProcessor.this) == null) {
                        // A null payload or a missing listener ends the event with no callback and
                        // no log.
                        if (msg.obj != null && getEffectProcessorListener(SecEffectProcessor.this) != null) {
                            try {
                                getEffectProcessorListener(SecEffectProcessor.this).onPictureTaken(msg.what, ByteBuffer.wrap((byte[]) msg.obj), getImgFormat(SecEffectProcessor.this));
                            } catch (Exception e) {
                                Log.e(TAG, "handleMessage: " + msg.what + " " + e);
                            }
                            return;
                        } else {
                            return;
                        }
                    }
                    // mWatermarkInfo is set only by the watermark takepicture overloads, so
                    // reaching here means a later message with the watermarked result is expected.
                    Log.i(TAG, "mWatermarkInfo is existed : " + msg.what + " ");
                    // Keep the filtered image until the watermarked one arrives
                    if (msg.obj != null) {
                        setFilteringImageStream(SecEffectProcessor.this, (byte[]) msg.obj);
                        return;
                    } else {
                        return;
                    }
                // Delivers the pair: the filtered image cached from the earlier still or snap
                // message, plus the watermarked image carried by this message. Without
                // WatermarkInfo set, this message is dropped. If no filtered image was cached,
                // ByteBuffer.wrap(null) throws, and the catch below only logs it, so the listener
                // is not called.
                case SEC_EFFECT_PROCESSOR_MSG_STILL_WITH_WATERMARK:
                    if (getWatermarkInfo(SecEffectProcessor.this) != null) {
                        Log.i(TAG, "mWatermarkInfo is existed : " + msg.what + " ");
                        if (msg.obj != null && getEffectProcessorListener(SecEffectProcessor.this) != null) {
                            try {
                                getEffectProcessorListener(SecEffectProcessor.this).onPictureTaken(msg.what, ByteBuffer.wrap(getFilteringImageStream(SecEffectProcessor.this)), ByteBuffer.wrap((byte[]) msg.obj), getImgFormat(SecEffectProcessor.this));
                                return;
                            } catch (Exception e2) {
                                Log.e(TAG, "handleMessage: " + msg.what + " " + e2);
                                return;
                            }
                        }
                        return;
                    }
                    return;
                // Any what value other than the four message codes is logged and ignored.
                default:
                    Log.e(TAG, "Unknown message type " + msg.what);
                    return;
            }
        }
    }

    /**
     * Methods are invoked from EventHandler on its looper thread. onInfo receives arg1 of an info
     * event; the three-argument onPictureTaken gets a single image and the four-argument one gets
     * the filtered and watermarked images. In both, the first argument is the message code and the
     * last is mImgFormat.
     */
    public interface EffectProcessorListener {
        void onInfo(int info);

        void onPictureTaken(int messageType, ByteBuffer image, int imageFormat);

        void onPictureTaken(int messageType, ByteBuffer filteredImage, ByteBuffer watermarkedImage, int imageFormat);

        void onPictureTaken(int messageType, byte[] image, int imageFormat);
    }

    /**
     * Integer codes for the render mode; the constructors seed mHighRateRenderMode with DEFAULT's
     * value 0, while setHighRateRender takes a raw int.
     */
    public enum PREVIEW_RENDER_MODE {
        DEFAULT(0),
        HIGH_60(1);
        
        private final int val;

        private PREVIEW_RENDER_MODE(int val) {
            this.val = val;
        }

        public int getValue() {
            return this.val;
        }
    }

    /**
     * Holds the three effect names of one transition request so setEffectForTransition can skip a
     * request identical to the previous one.
     */
    public static class EffectTransition {
        String curEffect;
        String nextEffect;
        String prevEffect;

        public EffectTransition(String currentEffect, String previousEffect, String nextEffect) {
            this.curEffect = currentEffect;
            this.prevEffect = previousEffect;
            this.nextEffect = nextEffect;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof EffectTransition) {
                EffectTransition that = (EffectTransition) o;
                return Objects.equals(this.curEffect, that.curEffect) && Objects.equals(this.prevEffect, that.prevEffect) && Objects.equals(this.nextEffect, that.nextEffect);
            }
            return false;
        }
    }

    public static final String SWIPE_DIRECTION_VERTICAL = "swipe_direction=1";
    public static final String SWIPE_DIRECTION_REVERSE_VERTICAL = "swipe_direction=3";
    public static final String SWIPE_DIRECTION_HORIZONTAL = "swipe_direction=0";
    public static final String SWIPE_DIRECTION_REVERSE_HORIZONTAL = "swipe_direction=2";
    public static final String KEYWORD_DNG_PERSONALIZE = "[DNGPERSONAL]";
    public static final String KEYWORD_DNG_PRELOAD = "[DNGFILTER]";
    private static final int FACING_REAR = 0;
    private static final int FACING_FRONT = 1;
    /**
     * Message codes that arrive as what in postEventFromNative; EventHandler switches on them, so
     * they must match the numbers the native layer posts.
     */
    private static final int SEC_EFFECT_PROCESSOR_MSG_INFO = 1;
    private static final int SEC_EFFECT_PROCESSOR_MSG_STILL_IMAGE = 2;
    private static final int SEC_EFFECT_PROCESSOR_MSG_SNAP_IMAGE = 3;
    private static final int SEC_EFFECT_PROCESSOR_MSG_STILL_WITH_WATERMARK = 4;
    public static final int DYNAMIC_RANGE_STANDARD = 0;
    public static final int DYNAMIC_RANGE_HLG = 1;
    public static final int DYNAMIC_RANGE_HDR10P = 2;
    public static final int TYPE_DATA_SPACE_DEFAULT = 0;
    public static final int TYPE_DATA_SPACE_DISAPLAY_P3 = 1;
    protected static final int TYPE_PARAM_MOTION_EVENT = 1001;
    protected static final int TYPE_PARAM_SCALE_FACTOR = 1002;
    protected static final int TYPE_PARAM_ROTATE_FACTOR = 1003;
    protected static final int TYPE_PARAM_OBJECT_SELECTED = 1004;
    protected static final int TYPE_PARAM_HIT_OBJECT = 1005;
    protected static final int TYPE_PARAM_PREVIEW_WIDTH = 1006;
    protected static final int TYPE_PARAM_PREVIEW_HEIGHT = 1007;
    protected static final int TYPE_PARAM_SAUCER_STATE = 1008;
    protected static final int TYPE_PARAM_PLANE_UPDATED = 1009;
    protected static final int TYPE_PARAM_FIGURE_SCALE = 1010;
    protected static final int TYPE_PARAM_SCALE_CORRECTION = 1011;
    protected static final int TYPE_PARAM_DOODLE_STATE = 1012;
    protected static final int TYPE_PARAM_AVATAR_ROOT = 1013;
    protected static final int TYPE_PARAM_MATRIX_PROJECTION = 1014;
    protected static final int TYPE_PARAM_MATRIX_VIEW = 1015;
    protected static final int TYPE_PARAM_MATRIX_MODEL = 1016;
    protected static final int TYPE_PARAM_PATH_TILE_COUNT = 1017;
    protected static final int TYPE_PARAM_AVATAR_BOX = 1018;
    protected static final int TYPE_PARAM_AVATAR_MATRIX = 1019;
    protected static final int TYPE_PARAM_AVATAR_RESET = 1020;
    protected static final int TYPE_PARAM_FRAME_PACING = 1021;
    public static final int HFLIP = 0;
    public static final int VFLIP = 1;
    public static final int TYPE_EFFECT_NONE = 400;
    public static final int TYPE_EFFECT_CUSTOM_COLOR = 425;
    public static final int TYPE_EFFECT_DISTORTION_CORRECTION = 447;
    public static final int TYPE_EFFECT_FOOD = 450;
    public static final int TYPE_SURFACE_LANDSCAPE = 0;
    public static final int TYPE_SURFACE_PORTRAIT = 1;
    public static final int TYPE_USE_INPUT_SURFACE = 0;
    public static final int TYPE_USE_PREVIEW_DATA = 1;
    private static final int DISABLE_DISTORTION_CORRECTION = 0;
    private static final int ENABLE_DISTORTION_CORRECTION = 1;
    /**
     * ROT_180 equals FLIP_H | FLIP_V (1 | 2 = 3) and ROT_270 equals ROT_90 | ROT_180 (4 | 3 = 7),
     * so these values combine as bit flags. The four-argument constructor sends the chosen value
     * as processor,transform=<n>.
     */
    public static final int TYPE_TRANSFORM_FLIP_H = 1;
    public static final int TYPE_TRANSFORM_FLIP_V = 2;
    public static final int TYPE_TRANSFORM_ROT_180 = 3;
    public static final int TYPE_TRANSFORM_ROT_90 = 4;
    public static final int TYPE_TRANSFORM_ROT_270 = 7;
    /**
     * Formats reported to the listener through mImgFormat; takepicture(int) replaces the caller's
     * format with HLG_JPEG_R or HDR10P_JPEG_R when the matching dynamic range profile is set.
     */
    public static final int TYPE_IMG_FORMAT_JPEG = 0;
    public static final int TYPE_IMG_FORMAT_HEIF = 1;
    public static final int TYPE_IMG_FORMAT_HLG_JPEG_R = 2;
    public static final int TYPE_IMG_FORMAT_HDR10P_JPEG_R = 3;
    /**
     * Last value passed to setDynamicRangeProfiles; starts at 0, DYNAMIC_RANGE_STANDARD, and only
     * takepicture(int) reads it.
     */
    private int mDynamicRange;
    private Context mCameraContext;
    /**
     * Set by a watermark takepicture call and cleared by the takepicture overloads that take image
     * data but no watermark. While set, EventHandler holds back still and snap images until the
     * watermarked result arrives.
     */
    private WatermarkInfo mWatermarkInfo;
    private EffectProcessorListener mEffectProcessorListener;
    /**
     * Null only if no looper could be found at construction; then postEventFromNative drops every
     * event.
     */
    private EventHandler mEventHandler;
    /**
     * Format reported with each picture callback. Only the takepicture overloads that take a
     * format write it, so callbacks after the others report whatever was set before.
     */
    private int mImgFormat;
    /**
     * Changed only under the object lock in startProcessing, stopProcessing and release; the
     * setEffect family reads it to decide whether to forward to native.
     */
    private boolean mIsProcessing;
    /**
     * Updated only when setHighRateRender passes its platform check.
     */
    private int mHighRateRenderMode;
    /**
     * Filtered image bytes held from a still or snap message until the watermarked message pairs
     * them; every takepicture overload that takes image data clears it.
     */
    private byte[] mFilteringImageStream;
    /**
     * Read back from native after each setOutputSurface; 1 before any surface is set and again
     * after release.
     */
    private int mPreviewWindowHeight;
    private int mPreviewWindowWidth;
    /**
     * Last transition triple sent to native, so an identical repeat can be skipped.
     */
    private EffectTransition mCachedEffectTransition;
    private AssetManager mAssetManager;
    /**
     * Fixed at construction and passed to native_setup; 0 unless a constructor taking previewType
     * is used.
     */
    private final int mPreviewType;
    /**
     * Only read in this class, never assigned; a value of zero makes EventHandler drop its events.
     */
    private long mNativeContext;

    private static native void native_init();

    private final native void native_setup(Object obj, int i);

    private native void native_initialize();

    private native void native_release();

    private native boolean native_start();

    private native boolean native_stop();

    private native void native_setCameraMode(int i);

    private native boolean native_setEffect_external(String str);

    private native boolean native_setEffect_parameter(String str);

    private native boolean native_setEffect_parameters(int i, byte[] bArr);

    private native boolean native_setEffect_external_for_transition(String str, String str2, String str3);

    private native boolean native_setEffect_parameter_for_transition(String str, String str2, String str3);

    private native boolean native_setEffect_internal(int i);

    private native boolean native_setProcessor_parameter(String str);

    private native void native_setOutputSurface(Object obj);

    private native void native_setOutputSurfaceType(Object obj, int i);

    private native void native_setInputSurface(Object obj);

    private native void native_setMotionPhotoSurface(Object obj);

    private native void native_setVFlip(int i);

    private native void native_setSaveAsFlipped(int i);

    private native int native_getPreviewWindowHeight();

    private native int native_getPreviewWindowWidth();

    private native void native_setAssetManger(Object obj);

    private native void native_setRecordingSurface(Object obj);

    private native void native_setHighRateRender(int i);

    private native void native_snapshot();

    private native void native_snapcapture(int i);

    private native void native_takepicture_buffer(Object obj, int i, int i2);

    private native void native_takepicture_array(byte[] bArr, int i);

    /**
     * Argument order is image, length, format, watermark bitmap, align position, then margins
     * left, right, top, bottom, matching the calls in the watermark takepicture overload.
     */
    private native void native_takepicture_buffer_watermark(Object obj, int i, int i2, Object obj2, int i3, int i4, int i5, int i6, int i7);

    private native void native_takepicture_array_watermark(byte[] bArr, int i, Object obj, int i2, int i3, int i4, int i5, int i6);

    private native void native_setCaptureSize(int i, int i2);

    private native void native_setDistortionCorrection(int i);

    private native void native_setDataSpace(int i);

    private native void native_setDynamicRangeProfiles(int i);

    static {
        // Runs once, when the class is initialized and before any constructor; if the library
        // cannot be loaded, class initialization fails and no instance can be created.
        System.loadLibrary("camera_effect_processor_jni");
        native_init();
    }

    /**
     * Callbacks go to the calling thread's looper, or to the main looper if the thread has none;
     * the preview type is 0 and assets come from the context.
     */
    public SecEffectProcessor(Context context) {
        this.mCameraContext = null;
        this.mEffectProcessorListener = null;
        this.mIsProcessing = false;
        this.mHighRateRenderMode = PREVIEW_RENDER_MODE.DEFAULT.getValue();
        // Width and height stay 1 until setOutputSurface reads the real size from native.
        this.mPreviewWindowHeight = 1;
        this.mPreviewWindowWidth = 1;
        this.mCachedEffectTransition = null;
        Log.i("SECIMAGING", "aar version : 1.7.0.11 / Keep recording active after a frame swap failure unless EGL reports EGL_BAD_ALLOC");
        this.mEffectProcessorListener = null;
        Looper looper = Looper.myLooper();
        if (looper != null) {
            this.mEventHandler = new EventHandler(this, looper);
        } else {
            Looper looper2 = Looper.getMainLooper();
            if (looper2 != null) {
                this.mEventHandler = new EventHandler(this, looper2);
            } else {
                this.mEventHandler = null;
            }
        }
        this.mPreviewType = 0;
        // The peer is handed a WeakReference, which postEventFromNative later resolves, so events
        // for an instance that was already collected are dropped. native_setup runs before every
        // other native call made here.
        native_setup(new WeakReference(this), 0);
        // A null context fails here with NullPointerException, after native_setup has already run.
        this.mAssetManager = context.getAssets();
        native_setAssetManger(this.mAssetManager);
        this.mWatermarkInfo = null;
        this.mFilteringImageStream = null;
        this.mCameraContext = context;
    }

    /**
     * An explicit looper wins; a null one falls back to the calling thread's looper, then the main
     * looper.
     */
    public SecEffectProcessor(Context context, Looper looper) {
        this.mCameraContext = null;
        this.mEffectProcessorListener = null;
        this.mIsProcessing = false;
        this.mHighRateRenderMode = PREVIEW_RENDER_MODE.DEFAULT.getValue();
        this.mPreviewWindowHeight = 1;
        this.mPreviewWindowWidth = 1;
        this.mCachedEffectTransition = null;
        this.mEffectProcessorListener = null;
        if (looper != null) {
            this.mEventHandler = new EventHandler(this, looper);
        } else {
            Looper looper2 = Looper.myLooper();
            if (looper2 != null) {
                this.mEventHandler = new EventHandler(this, looper2);
            } else {
                Looper looper3 = Looper.getMainLooper();
                if (looper3 != null) {
                    this.mEventHandler = new EventHandler(this, looper3);
                } else {
                    this.mEventHandler = null;
                }
            }
        }
        this.mPreviewType = 0;
        native_setup(new WeakReference(this), 0);
        this.mAssetManager = context.getAssets();
        native_setAssetManger(this.mAssetManager);
        this.mWatermarkInfo = null;
        this.mFilteringImageStream = null;
        this.mCameraContext = context;
    }

    /**
     * Same looper choice as the single-argument constructor, with previewType forwarded to
     * native_setup and kept in mPreviewType.
     */
    public SecEffectProcessor(Context context, int previewType) {
        this.mCameraContext = null;
        this.mEffectProcessorListener = null;
        this.mIsProcessing = false;
        this.mHighRateRenderMode = PREVIEW_RENDER_MODE.DEFAULT.getValue();
        this.mPreviewWindowHeight = 1;
        this.mPreviewWindowWidth = 1;
        this.mCachedEffectTransition = null;
        this.mEffectProcessorListener = null;
        Looper looper = Looper.myLooper();
        if (looper != null) {
            this.mEventHandler = new EventHandler(this, looper);
        } else {
            Looper looper2 = Looper.getMainLooper();
            if (looper2 != null) {
                this.mEventHandler = new EventHandler(this, looper2);
            } else {
                this.mEventHandler = null;
            }
        }
        this.mPreviewType = previewType;
        native_setup(new WeakReference(this), this.mPreviewType);
        this.mAssetManager = context.getAssets();
        native_setAssetManger(this.mAssetManager);
        this.mWatermarkInfo = null;
        this.mFilteringImageStream = null;
        this.mCameraContext = context;
    }

    /**
     * Looper order is the given one, then the calling thread's, then the main one; previewType is
     * forwarded to native_setup.
     */
    public SecEffectProcessor(Context context, int previewType, Looper looper) {
        this.mCameraContext = null;
        this.mEffectProcessorListener = null;
        this.mIsProcessing = false;
        this.mHighRateRenderMode = PREVIEW_RENDER_MODE.DEFAULT.getValue();
        this.mPreviewWindowHeight = 1;
        this.mPreviewWindowWidth = 1;
        this.mCachedEffectTransition = null;
        this.mEffectProcessorListener = null;
        if (looper != null) {
            this.mEventHandler = new EventHandler(this, looper);
        } else {
            Looper looper2 = Looper.myLooper();
            if (looper2 != null) {
                this.mEventHandler = new EventHandler(this, looper2);
            } else {
                Looper looper3 = Looper.getMainLooper();
                if (looper3 != null) {
                    this.mEventHandler = new EventHandler(this, looper3);
                } else {
                    this.mEventHandler = null;
                }
            }
        }
        this.mPreviewType = previewType;
        native_setup(new WeakReference(this), this.mPreviewType);
        this.mAssetManager = context.getAssets();
        native_setAssetManger(this.mAssetManager);
        this.mWatermarkInfo = null;
        this.mFilteringImageStream = null;
        this.mCameraContext = context;
    }

    public SecEffectProcessor(Context context, int previewType, int transform, Looper looper) {
        this.mCameraContext = null;
        this.mEffectProcessorListener = null;
        this.mIsProcessing = false;
        this.mHighRateRenderMode = PREVIEW_RENDER_MODE.DEFAULT.getValue();
        this.mPreviewWindowHeight = 1;
        this.mPreviewWindowWidth = 1;
        this.mCachedEffectTransition = null;
        this.mEffectProcessorListener = null;
        if (looper != null) {
            this.mEventHandler = new EventHandler(this, looper);
        } else {
            Looper looper2 = Looper.myLooper();
            if (looper2 != null) {
                this.mEventHandler = new EventHandler(this, looper2);
            } else {
                Looper looper3 = Looper.getMainLooper();
                if (looper3 != null) {
                    this.mEventHandler = new EventHandler(this, looper3);
                } else {
                    this.mEventHandler = null;
                }
            }
        }
        this.mPreviewType = previewType;
        native_setup(new WeakReference(this), this.mPreviewType);
        // The transform goes out as a processor parameter once native_setup has run: transform 4,
        // TYPE_TRANSFORM_ROT_90, yields processor,transform=4.
        setProcessorParameter("processor,transform=" + transform);
        this.mAssetManager = context.getAssets();
        native_setAssetManger(this.mAssetManager);
        this.mWatermarkInfo = null;
        this.mFilteringImageStream = null;
        this.mCameraContext = context;
    }

    /**
     * The AssetManager comes from the caller rather than context.getAssets(), so the stored
     * context need not be its source; preview type is 0.
     */
    public SecEffectProcessor(Context context, Looper looper, AssetManager assetManager) {
        this.mCameraContext = null;
        this.mEffectProcessorListener = null;
        this.mIsProcessing = false;
        this.mHighRateRenderMode = PREVIEW_RENDER_MODE.DEFAULT.getValue();
        this.mPreviewWindowHeight = 1;
        this.mPreviewWindowWidth = 1;
        this.mCachedEffectTransition = null;
        this.mEffectProcessorListener = null;
        if (looper != null) {
            this.mEventHandler = new EventHandler(this, looper);
        } else {
            Looper looper2 = Looper.myLooper();
            if (looper2 != null) {
                this.mEventHandler = new EventHandler(this, looper2);
            } else {
                Looper looper3 = Looper.getMainLooper();
                if (looper3 != null) {
                    this.mEventHandler = new EventHandler(this, looper3);
                } else {
                    this.mEventHandler = null;
                }
            }
        }
        this.mPreviewType = 0;
        native_setup(new WeakReference(this), 0);
        this.mAssetManager = assetManager;
        native_setAssetManger(this.mAssetManager);
        this.mWatermarkInfo = null;
        this.mFilteringImageStream = null;
        this.mCameraContext = context;
    }

    /**
     * Stops processing first if it is running, then frees the native peer and removes queued
     * messages, so no event posted before the release reaches the listener afterwards. The
     * listener, watermark state and cached transition stay set.
     */
    public synchronized void release() {
        if (this.mIsProcessing) {
            this.mIsProcessing = false;
            native_stop();
        }
        native_release();
        if (this.mEventHandler != null) {
            this.mEventHandler.removeCallbacksAndMessages(null);
        }
        this.mPreviewWindowHeight = 1;
        this.mPreviewWindowWidth = 1;
    }

    /**
     * Forwards to native; no constructor calls it, so the caller decides when it runs.
     */
    public synchronized void initialize() {
        native_initialize();
    }

    /**
     * Returns true only when it changes the flag from stopped to running; a repeated call returns
     * false without touching native. The return value reflects only the Java flag, since
     * native_start's own result is discarded.
     */
    public boolean startProcessing() {
        synchronized (this) {
            if (!this.mIsProcessing) {
                this.mIsProcessing = true;
                native_start();
                return true;
            }
            return false;
        }
    }

    /**
     * Returns true only on a change from running to stopped; when already stopped, native is not
     * called.
     */
    public boolean stopProcessing() {
        synchronized (this) {
            if (this.mIsProcessing) {
                this.mIsProcessing = false;
                native_stop();
                return true;
            }
            return false;
        }
    }

    /**
     * Passes the value unchanged; the private constants name 0 as FACING_REAR and 1 as
     * FACING_FRONT.
     */
    public void setCameraMode(int facing) {
        native_setCameraMode(facing);
    }

    public void setMirrorViewMode(boolean mirror) {
        // true maps to 1 and false to 0, the same values as FACING_FRONT and FACING_REAR, sent
        // through the same native method as setCameraMode.
        native_setCameraMode(mirror ? 1 : 0);
    }

    public void setEffect(String effectName) {
        // Accepted only while processing; a null name gets the same not-running warning as a
        // stopped processor.
        if (this.mIsProcessing && effectName != null) {
            native_setEffect_external(effectName);
        } else {
            Log.w(TAG, "EffectProcessor is not running.");
        }
    }

    public void setEffectParameter(String effectParameter) {
        // Unlike setEffect(String), a null parameter is still forwarded while running.
        if (this.mIsProcessing) {
            native_setEffect_parameter(effectParameter);
        } else {
            Log.w(TAG, "EffectProcessor is not running.");
        }
    }

    public void setEffectForTransition(String currEffectName, String prevEffectName, String nextEffectName) {
        // A null current name or a stopped processor only logs and leaves the cache unchanged.
        // Nothing in this class resets the cache after construction, so the same triple sent again
        // after stop and start is still skipped.
        if (this.mIsProcessing && currEffectName != null) {
            EffectTransition currTransition = new EffectTransition(currEffectName, prevEffectName, nextEffectName);
            // The cache is updated before the native call, and the native call's result is not
            // consulted.
            if (!currTransition.equals(this.mCachedEffectTransition)) {
                this.mCachedEffectTransition = currTransition;
                native_setEffect_external_for_transition(currEffectName, prevEffectName, nextEffectName);
            }
        } else {
            Log.w(TAG, "EffectProcessor is not running.");
        }
    }

    /**
     * Binary parameters of one type (face data, for example), as the secimaging processor takes
     * them; ignored while processing is stopped, like the string form.
     */
    public void setEffectParameter(int type, byte[] parameter) {
        if (this.mIsProcessing) {
            native_setEffect_parameters(type, parameter);
        } else {
            Log.w(TAG, "EffectProcessor is not running.");
        }
    }

    public void setEffectParameterForTransition(String currEffectParameter, String prevEffectParameter, String nextEffectParameter) {
        // No caching here, unlike setEffectForTransition; each call made while running reaches
        // native.
        if (this.mIsProcessing) {
            native_setEffect_parameter_for_transition(currEffectParameter, prevEffectParameter, nextEffectParameter);
        } else {
            Log.w(TAG, "EffectProcessor is not running.");
        }
    }

    public void setEffect(int effectType) {
        // Selects an effect by numeric type, such as TYPE_EFFECT_NONE 400 or TYPE_EFFECT_FOOD 450;
        // ignored while stopped.
        if (this.mIsProcessing) {
            native_setEffect_internal(effectType);
        } else {
            Log.w(TAG, "EffectProcessor is not running.");
        }
    }

    public void setProcessorParameter(String param) {
        // Not gated on mIsProcessing, which lets the four-argument constructor use it before
        // processing starts.
        native_setProcessor_parameter(param);
    }

    public void setOutputSurface(Surface preview) {
        native_setOutputSurface(preview);
        // After native takes the surface, the window size is read back so the Java fields follow
        // it.
        this.mPreviewWindowHeight = native_getPreviewWindowHeight();
        this.mPreviewWindowWidth = native_getPreviewWindowWidth();
    }

    public void setInputSurface(SurfaceTexture input) {
        native_setInputSurface(input);
    }

    public void setMotionPhotoSurface(Surface motion) {
        native_setMotionPhotoSurface(motion);
    }

    public synchronized void snapshot() {
        native_snapshot();
    }

    public void setOutputSurface(Surface preview, int type) {
        // Same as the one-argument form, but also tells native the surface type, such as
        // TYPE_SURFACE_LANDSCAPE 0 or TYPE_SURFACE_PORTRAIT 1.
        native_setOutputSurfaceType(preview, type);
        this.mPreviewWindowHeight = native_getPreviewWindowHeight();
        this.mPreviewWindowWidth = native_getPreviewWindowWidth();
    }

    public void setHighRateRender(int mode) {
        Log.i(TAG, "setHighRateRender : " + mode);
        int onuiVer = Build.VERSION.SEM_PLATFORM_INT - 90000;
        Log.i(TAG, "One UI version : " + onuiVer);
        // The mode is stored and forwarded only when SEM_PLATFORM_INT minus 90000 is greater than
        // 80100: 170200 gives 80200 and passes, 170100 gives exactly 80100 and does not. Otherwise
        // the call does nothing beyond logging, and mHighRateRenderMode keeps its previous value.
        if (onuiVer > 80100) {
            this.mHighRateRenderMode = mode;
            native_setHighRateRender(this.mHighRateRenderMode);
        }
    }

    public void setRecordingSurface(Surface record_surface) {
        native_setRecordingSurface(record_surface);
    }

    public void setSaveAsFlipped(int isFlip) {
        // Horizontal flip only; the vertical flip is set to 0.
        setSaveAsFlipped(isFlip, 0);
    }

    public void setSaveAsFlipped(int hFlip, int vFlip) {
        // Two independent native calls: hFlip goes to native_setSaveAsFlipped and vFlip to
        // native_setVFlip.
        native_setSaveAsFlipped(hFlip);
        native_setVFlip(vFlip);
    }

    public synchronized void takepicture(int imgFormat) {
        // The dynamic range profile overrides the requested format: mDynamicRange 1 captures as
        // format 2, TYPE_IMG_FORMAT_HLG_JPEG_R, whatever imgFormat was; 2 gives 3; any other value
        // keeps imgFormat. Unlike the overloads with image data, mWatermarkInfo is left alone, so
        // a watermark set by an earlier capture still routes the result.
        switch (this.mDynamicRange) {
            case 1:
                this.mImgFormat = 2;
                break;
            case 2:
                this.mImgFormat = 3;
                break;
            default:
                this.mImgFormat = imgFormat;
                break;
        }
        Log.i(TAG, "takepicture " + this.mImgFormat);
        native_snapcapture(this.mImgFormat);
    }

    public synchronized void takepicture() {
        // Requests format 0 without updating mImgFormat or applying the dynamic range override, so
        // callbacks report the format of the last call that set it.
        native_snapcapture(0);
    }

    public synchronized void takepicture(ByteBuffer jpegdata, int imgFormat) {
        Log.d(TAG, "SecEffectProcessor.java >> takepicture(ByteBuffer jpegdata, int imgFormat : " + imgFormat + ")");
        // Clearing mWatermarkInfo sends the result straight to the listener. These fields are
        // reset before the null check, so a null buffer still clears pending state before
        // throwing.
        this.mImgFormat = imgFormat;
        this.mWatermarkInfo = null;
        this.mFilteringImageStream = null;
        if (jpegdata == null) {
            throw new NullPointerException("JPEG is null");
        }
        // remaining() passes the byte count from the buffer's position to its limit without moving
        // the position.
        native_takepicture_buffer(jpegdata, jpegdata.remaining(), imgFormat);
    }

    public synchronized void takepicture(byte[] jpegdata, int imgFormat) {
        Log.d(TAG, "SecEffectProcessor.java >> takepicture(byte[] jpegdata, int imgFormat : " + imgFormat + ")");
        // Same resets as the ByteBuffer form, also done before the null check; native receives the
        // whole array with no length argument.
        this.mImgFormat = imgFormat;
        this.mWatermarkInfo = null;
        this.mFilteringImageStream = null;
        if (jpegdata == null) {
            throw new NullPointerException("JPEG is null");
        }
        native_takepicture_array(jpegdata, imgFormat);
    }

    public synchronized void takepicture(byte[] jpegdata) {
        Log.d(TAG, "SecEffectProcessor.java >> takepicture(byte[] jpegdata)");
        // Here the null check comes first, so a null array leaves all state untouched; format 0
        // goes to native while mImgFormat keeps its previous value.
        if (jpegdata == null) {
            throw new NullPointerException("JPEG is null");
        }
        this.mWatermarkInfo = null;
        this.mFilteringImageStream = null;
        native_takepicture_array(jpegdata, 0);
    }

    public synchronized void takepicture(ByteBuffer jpegdata) {
        Log.d(TAG, "SecEffectProcessor.java >> takepicture(ByteBuffer jpegdata)");
        // Buffer form of the overload above: check first, then clear watermark state, send format
        // 0 and leave mImgFormat as it was.
        if (jpegdata == null) {
            throw new NullPointerException("JPEG is null");
        }
        this.mWatermarkInfo = null;
        this.mFilteringImageStream = null;
        native_takepicture_buffer(jpegdata, jpegdata.remaining(), 0);
    }

    public void takepicture(ByteBuffer jpegdata, int imgFormat, WatermarkInfo watermarkInfo) {
        synchronized (this) {
            StringBuilder sb = new StringBuilder();
            sb.append("SecEffectProcessor.java >> takepicture(ByteBuffer jpegdata, int imgFormat : " + imgFormat + ")");
            if (watermarkInfo != null) {
                sb.append(", " + watermarkInfo.getAlignPosition());
            }
            Log.d(TAG, sb.toString());
            this.mImgFormat = imgFormat;
            // A non-null WatermarkInfo is stored before the native call, so when the image events
            // arrive EventHandler caches the filtered image and waits for the watermarked one. A
            // null watermarkInfo clears the state and takes the plain path.
            this.mWatermarkInfo = watermarkInfo;
            this.mFilteringImageStream = null;
            // The null check follows the state writes, so a null buffer has already replaced
            // mWatermarkInfo and dropped any cached filtered image.
            if (jpegdata == null) {
                throw new NullPointerException("JPEG is null");
            }
            if (watermarkInfo != null) {
                native_takepicture_buffer_watermark(jpegdata, jpegdata.remaining(), imgFormat, this.mWatermarkInfo.getBitmap(), this.mWatermarkInfo.getAlignPosition(), this.mWatermarkInfo.getMargin().left, this.mWatermarkInfo.getMargin().right, this.mWatermarkInfo.getMargin().top, this.mWatermarkInfo.getMargin().bottom);
            } else {
                native_takepicture_buffer(jpegdata, jpegdata.remaining(), imgFormat);
            }
        }
    }

    public void takepicture(byte[] jpegdata, int imgFormat, WatermarkInfo watermarkInfo) {
        // Array counterpart with the same watermark handling and ordering; native gets the whole
        // array, so no length is passed.
        synchronized (this) {
            StringBuilder sb = new StringBuilder();
            sb.append("SecEffectProcessor.java >> takepicture(byte[] jpegdata, int imgFormat : " + imgFormat + ")");
            if (watermarkInfo != null) {
                sb.append(", " + watermarkInfo.getAlignPosition());
            }
            Log.d(TAG, sb.toString());
            this.mImgFormat = imgFormat;
            this.mWatermarkInfo = watermarkInfo;
            this.mFilteringImageStream = null;
            if (jpegdata == null) {
                throw new NullPointerException("JPEG is null");
            }
            if (watermarkInfo != null) {
                native_takepicture_array_watermark(jpegdata, imgFormat, this.mWatermarkInfo.getBitmap(), this.mWatermarkInfo.getAlignPosition(), this.mWatermarkInfo.getMargin().left, this.mWatermarkInfo.getMargin().right, this.mWatermarkInfo.getMargin().top, this.mWatermarkInfo.getMargin().bottom);
            } else {
                native_takepicture_array(jpegdata, imgFormat);
            }
        }
    }

    public synchronized void setEffectProcessorListener(EffectProcessorListener effectProcessorListener) {
        Log.i(TAG, "setEffectProcessorListener");
        // Null is accepted and makes EventHandler discard info and picture events.
        this.mEffectProcessorListener = effectProcessorListener;
    }

    public void setCaptureSize(int width, int height) {
        Log.d(TAG, "setCaptureSize: " + width + "x" + height);
        native_setCaptureSize(width, height);
    }

    public void setDistortionCorrection(boolean enable) {
        Log.d(TAG, "setDistortionCorrection: " + enable);
        // true becomes 1, the value of ENABLE_DISTORTION_CORRECTION, and false becomes 0.
        native_setDistortionCorrection(enable ? 1 : 0);
    }

    public synchronized void setDataSpace(int type) {
        // Types include TYPE_DATA_SPACE_DEFAULT 0 and TYPE_DATA_SPACE_DISAPLAY_P3 1, forwarded
        // unchanged.
        native_setDataSpace(type);
    }

    public void setDynamicRangeProfiles(int type) {
        Log.i(TAG, "setDynamicRangeProfiles : " + type);
        // Stored so that the next takepicture(int) picks the matching output format; for example
        // DYNAMIC_RANGE_HDR10P 2 makes that call capture as TYPE_IMG_FORMAT_HDR10P_JPEG_R 3.
        this.mDynamicRange = type;
        native_setDynamicRangeProfiles(type);
    }

    /**
     * Receives the WeakReference given to native_setup. A null reference, a collected instance or
     * a missing handler ends the event; otherwise what, arg1, arg2 and obj are copied into a
     * Message and queued, so it returns without waiting for the listener.
     */
    private static void postEventFromNative(Object effectProcessor_ref, int what, int arg1, int arg2, Object obj) {
        if (effectProcessor_ref != null) {
            SecEffectProcessor effectProcessor = (SecEffectProcessor) ((WeakReference) effectProcessor_ref).get();
            if (effectProcessor != null) {
                if (effectProcessor.mEventHandler != null) {
                    // obtainMessage takes a Message from the handler's pool, and sendMessage
                    // queues it at the end, so events are handled in arrival order on the
                    // handler's thread.
                    Message m = effectProcessor.mEventHandler.obtainMessage(what, arg1, arg2, obj);
                    effectProcessor.mEventHandler.sendMessage(m);
                } else {
                    Log.e(TAG, "mEventHandler is null");
                }
            }
        }
    }

    /**
     * These static accessors are how EventHandler reads and writes instance state; each
     * dereferences processor, so a null argument throws NullPointerException.
     */
    public static EffectProcessorListener getEffectProcessorListener(SecEffectProcessor processor) {
        return processor.mEffectProcessorListener;
    }

    public static byte[] getFilteringImageStream(SecEffectProcessor processor) {
        return processor.mFilteringImageStream;
    }

    public static int getImgFormat(SecEffectProcessor processor) {
        return processor.mImgFormat;
    }

    public static long getNativeContext(SecEffectProcessor processor) {
        return processor.mNativeContext;
    }

    public static WatermarkInfo getWatermarkInfo(SecEffectProcessor processor) {
        return processor.mWatermarkInfo;
    }

    public static void setFilteringImageStream(SecEffectProcessor processor, byte[] filteringImageStream) {
        // In this class only EventHandler calls this, to hold still or snap bytes while a
        // watermark capture is pending.
        processor.mFilteringImageStream = filteringImageStream;
    }

    private int getProcessorPreviewType() {
        return this.mPreviewType;
    }
}
