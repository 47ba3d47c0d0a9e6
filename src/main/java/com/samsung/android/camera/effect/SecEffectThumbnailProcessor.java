/*
 * Synchronized Java wrapper around a native thumbnail-effect renderer. initExternalEffect creates
 * a SurfaceTexture on first use and marks the object initialized. Until then, setEffect,
 * setEffectParameter, setPreviewData, draw and release silently return. setPreviewData resizes the
 * texture and hands it to native code again only when the frame size changes. release frees the
 * native side and the texture and resets the cached size, so the next cycle starts from scratch.
 * initialize(type) calls native code but leaves the initialized flag unchanged.
 */
package com.samsung.android.camera.effect;

import android.graphics.SurfaceTexture;
import android.util.Log;

import java.lang.ref.WeakReference;

public class SecEffectThumbnailProcessor {
    public static final int TYPE_RECTANGLE = 1;
    public static final int TYPE_ROUND_RECTANGLE = 2;

    private static final String TAG = "SecEffectThumbnailProcessor";
    public static final String STRING_NO_EFFECT = "com.samsung.android.provider.filterprovider.libnoeffect.so";
    public static final String STRING_SMART_FILTER = "com.samsung.android.provider.filterprovider.libsmartfilter.so";
    private long mNativeContext;
    private boolean mIsFrontCamera = false;
    private boolean mIsInitialized = false;
    /**
     * Created by initExternalEffect and released and cleared by release. It is non-null exactly
     * while mIsInitialized is true.
     */
    private SurfaceTexture mSurfaceTexture = null;
    /**
     * Size last handed to native code together with the texture. Zero means no size has been
     * registered since construction or the last release.
     */
    private int mTextureWidth = 0;
    private int mTextureHeight = 0;

    public SecEffectThumbnailProcessor() {
        Log.i("SECIMAGING", "aar version : 1.6.0.8 / consider pipInfo and pipRect for glblitframebuffer ");
        native_setup(new WeakReference<SecEffectThumbnailProcessor>(this));
    }

    private static native void native_init();

    private native void native_setup(Object weak_this);

    private native void native_initialize(int effect_type);

    private native void native_initExternalEffect(int effect_lib_Index, String filterName, String packageAndVendorString);

    private native void native_setSurfaceTexture(Object texture, int width, int height);

    private native void native_setEffect(int filterVendor);

    private native void native_setEffect_parameter(int key, byte[] parameter);

    private native void native_setPreviewData(int width, int height, byte[] imageData);

    private native void native_draw(float[] mTexMtrx, float[] mMVPMtrx, float[] mProjMtrx, float opacity);

    private native void native_release();

    public synchronized boolean isFrontCamera() {
        return mIsFrontCamera;
    }

    public synchronized void setFrontCamera(boolean isFrontCamera) {
        mIsFrontCamera = isFrontCamera;
    }

    public synchronized boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * Leaves mIsInitialized untouched, so the guarded methods stay no-ops until initExternalEffect
     * runs.
     */
    public synchronized void initialize(int type) {
        native_initialize(type);
    }

    public synchronized void initExternalEffect(int effect_lib_Index, String filterName, String packageAndVendorString) {
        // Only the first call after construction or release creates the texture. Later calls reuse
        // it but still pass their arguments to native code.
        if(mSurfaceTexture == null) {
            mSurfaceTexture = new SurfaceTexture(0);
            mIsInitialized = true;
        }
        native_initExternalEffect(effect_lib_Index, filterName, packageAndVendorString);
    }

    public synchronized void setEffect(int filterNumber) {
        if (!mIsInitialized) {
            return;
        }

        native_setEffect(filterNumber);
    }

    public synchronized void setEffectParameter(int key, byte[] parameter) {
        if (!mIsInitialized) {
            return;
        }
        native_setEffect_parameter(key, parameter);
    }

    public synchronized void setPreviewData(int width, int height, byte[] yuvData) {
        if (!mIsInitialized) {
            return;
        }

        // The first frame after initialization always differs from the cached 0 x 0 and registers
        // the texture. Later frames of the same size skip this step.
        if ((mTextureWidth != width) || (mTextureHeight != height)) {
            // The texture buffer is resized before native code receives the texture with the new
            // size.
            mSurfaceTexture.setDefaultBufferSize(width, height);
            mTextureWidth = width;
            mTextureHeight = height;
            native_setSurfaceTexture(mSurfaceTexture, width, height);
        }

        native_setPreviewData(width, height, yuvData);
    }

    public synchronized void draw(float[] mTexMtrx, float[] mMVPMtrx, float[] mProjMtrx, float opacity) {
        if (!mIsInitialized) {
            return;
        }

        native_draw(mTexMtrx, mMVPMtrx, mProjMtrx, opacity);
    }

    public synchronized void release() {
        if (!mIsInitialized) {
            return;
        }

        // The native side is released before its texture, then the cached size and flag are reset.
        native_release();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mTextureWidth = 0;
        mTextureHeight = 0;

        mIsInitialized = false;
    }

    static {
        // Loads the same native library as the preview processor and runs native_init once, when
        // the class loads.
        System.loadLibrary("camera_effect_processor_jni");
        native_init();
    }
}
