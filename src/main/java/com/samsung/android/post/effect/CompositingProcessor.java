/*
 * Java front for a native compositor that merges CompositingElements into one output buffer.
 * Loading the class loads the JNI library and runs native_init once. Each instance registers
 * itself with native code through a WeakReference, then must go through initialize, any number of
 * processCompositing calls, and release. The isInitialized flag makes calls out of that order
 * throw IllegalStateException. getResultSize helps callers size the output buffer.
 */
package com.samsung.android.post.effect;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class CompositingProcessor
{
    private static final String TAG = "POST_EFFECT/CompositingProcessor";

    public static final int IMAGE_FORMAT_RGBA_8888 = 0;
    public static final int IMAGE_FORMAT_YUV_420_888 = 1;

    private long mNativeContext;
    private boolean isInitialized = false;

    static {
        System.loadLibrary("post_processor_jni");
        native_init();
    }

    private final native void native_setup(Object compositingProcessorThis);

    private static final native void native_init();

    private native void native_initialize();
    private native void native_release();
    private native int native_process_compositing_into(CompositingElement[] elements, int elementSize, ByteBuffer outBuffer);

    public CompositingProcessor() {
        Log.i(TAG, Constants.AAR_VERSION);
        native_setup(new WeakReference<CompositingProcessor>(this));
    }

    /**
     * Bytes needed for an output image: RGBA takes 4 per pixel (100x50 gives 20000), YUV 4:2:0
     * takes 1.5 per pixel rounded up ((3*3*3+1)/2 = 14 for 3x3), and any other format gives 0.
     */
    public static int getResultSize(int width, int height, int format)
    {
        int result = 0;
        if(format == IMAGE_FORMAT_RGBA_8888) {
            result = width * height * 4;
        } else if(format == IMAGE_FORMAT_YUV_420_888) {
            result = (width * height * 3 + 1) / 2;
        }
        return result;
    }

    public void checkInitialized()
    {
        if (!isInitialized)
        {
            throw new IllegalStateException("SCameraFilterContext is not initialized.");
        }
    }

    public void checkNotInitialized()
    {
        if (isInitialized)
        {
            throw new IllegalStateException("SecCompositingProcessor is already initialized.");
        }
    }

    public void initialize()
    {
        checkNotInitialized();

        native_initialize();

        setInitialized(true);
    }

    public int processCompositing(CompositingElement[] elements, int elementSize, ByteBuffer outBuffer)
    {
        checkInitialized();

        return native_process_compositing_into(elements, elementSize, outBuffer);
    }

    public void release()
    {
        checkInitialized();

        native_release();

        setInitialized(false);
    }

    /**
     * Only flips the flag; it makes no native call.
     */
    public void setInitialized(boolean aIsInitialized)
    {
        isInitialized = aIsInitialized;
    }
}
