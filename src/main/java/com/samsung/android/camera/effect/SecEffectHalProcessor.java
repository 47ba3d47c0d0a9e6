/*
 * Java front end to a native preview-effect library. An instance is set up natively with the
 * preview size, initialized once, given an effect by name or number plus parameters, and then used
 * to process frames. processPreview has native code fill an RGBA buffer from YUV input and copies
 * that buffer into a new Bitmap of the current preview size. The isInitialized flag enforces the
 * call order: effect, processing and release calls need initialize first, initialize cannot run
 * twice, and release returns the object to the uninitialized state. No method here is
 * synchronized.
 */
package com.samsung.android.camera.effect;

import android.graphics.Bitmap;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class SecEffectHalProcessor {
    private static final String TAG = "SecEffectHalProcessor";
    /**
     * Guards the call order. It is changed by initialize and release, and directly by
     * setInitialized.
     */
    private boolean isInitialized = false;

    private long mNativeContext;
    private int mPreviewWidth;
    private int mPreviewHeight;

    public SecEffectHalProcessor(int previewWidth, int previewHeight) {
        Log.i("SECIMAGING", "aar version : 1.6.0.8 / consider pipInfo and pipRect for glblitframebuffer ");
        Log.i("SECIMAGING", "Build success");
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;

        native_setup(new WeakReference<SecEffectHalProcessor>(this), previewWidth, previewHeight);
    }

    public void checkInitialized() {
        if (!isInitialized) {
            throw new IllegalStateException("SCameraFilterContext is not initialized.");
        }
    }

    public void checkNotInitialized() {
        if (isInitialized) {
            throw new IllegalStateException("SecEffectHalProcessor is already initialized.");
        }
    }

    /**
     * Changes only the Java flag; no native call goes with it.
     */
    public void setInitialized(boolean initialized) {
        isInitialized = initialized;
    }

    public void initialize() {
        // Throws before any native call if the processor is already initialized.
        checkNotInitialized();
        native_initialize();
        setInitialized(true);
    }

    /**
     * Needs no initialization. The new size sets both the buffer size check and the Bitmap
     * dimensions in later processPreview calls.
     */
    public void setPreviewSize(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
        native_set_preview_size(width, height);
    }

    public void setEffect(String filterName) {
        checkInitialized();
        native_setEffect_external(filterName);
    }

    public void setEffectParameter(String parameter) {
        checkInitialized();
        native_setEffect_parameter(parameter);
    }
    public void setEffect(int filterNumber) {
        checkInitialized();
        native_setEffect_internal(filterNumber);
    }

    public Bitmap processPreview(byte[] outData, byte[] yuvData, boolean isFront) {
        checkInitialized();

        if (outData == null || yuvData == null) {
            throw new IllegalArgumentException("outputData and inputData must not be null");
        }

        // Four bytes per pixel. For example, 1920 x 1080 needs 8,294,400 bytes; a larger outData
        // is accepted and its extra bytes are ignored.
        int requiredSize = mPreviewWidth * mPreviewHeight * 4; // RGBA
        if (outData.length < requiredSize) {
            throw new IllegalArgumentException(
                "outputData size insufficient: need " + requiredSize + ", got " + outData.length
            );
        }

        // The native call writes the processed RGBA pixels into outData before the Bitmap copy
        // reads them.
        native_process_preview(outData, yuvData, isFront);
        
        // Convert RGBA to Bitmap
        // Create bitmap
        Bitmap processedBitmap = Bitmap.createBitmap(mPreviewWidth, mPreviewHeight, Bitmap.Config.ARGB_8888);
        
        // Copy data to bitmap
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(outData, 0, requiredSize);
        // The wrapped buffer holds exactly width * height * 4 bytes, which is what an ARGB_8888
        // bitmap of the preview size takes.
        processedBitmap.copyPixelsFromBuffer(buffer);
        
        return processedBitmap;
    }

    public void release() {
        checkInitialized();
        // Throws if the processor was never initialized. After release, initialize may be called
        // again.
        native_release();
        setInitialized(false);
    }

    private static final native void native_init();

    private final native void native_setup(Object weak_this, int previewWidth, int previewHeight);

    private native void native_initialize();

    private native boolean native_setEffect_external(String path);

    private native boolean native_setEffect_internal(int filterNumber);

    private native boolean native_setEffect_parameter(String parameter);


    private native void native_set_preview_size(int width, int height);


    private native void native_process_preview(
            byte[] outputData,
            byte[] inputData,
            boolean isFrontCamera
    );

    private native void native_release();

    static {
        // Runs once when the class loads, so the library and native_init are in place before
        // native_setup in the constructor.
        System.loadLibrary("camera_effect_processor_jni");
        native_init();
    }
}
