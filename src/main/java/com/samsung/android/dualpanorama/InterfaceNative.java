/*
 * Binds the Java API to the native panorama library, which is loaded once when the class is first
 * used. Every public method forwards its arguments to the matching native method. All methods
 * except init also pass mGlobalPtr as the engine handle.
 */
package com.samsung.android.dualpanorama;

import android.content.Context;

import java.nio.ByteBuffer;

public class InterfaceNative {
    /**
     * No Java code assigns this field, so every native call receives whatever value it holds at
     * call time, starting from 0.
     */
    private long mGlobalPtr = 0;

    private native int native_init(InitParam initParam);
    private native int native_selectFrames(long globalPtr, ByteBuffer image, SelectFrames selectFrames);
    private native int native_capture(long globalPtr, CaptureParam cparam);
    private native int native_stop(long globalPtr, PanoCallbackInterface panoCallbackInterface, Context context, ResultParam resultParam);
    private native int native_pushSensorDataIn(long globalPtr, Sensor_Param param);
    private native int native_cancel(long globalPtr);
    private native int native_deinit(long globalPtr);

    public InterfaceNative() {

    }

    static {
        try {
            System.loadLibrary("dualpanoramainterface.camera.samsung");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int init(InitParam param) {
        return native_init(param);
    }

    /**
     * Runs on the sensor callback path, concurrently with whatever thread drives the other calls.
     */
    public int pushSensorDataIn(Sensor_Param param) {
        return native_pushSensorDataIn(mGlobalPtr, param);
    }

    public int capture(CaptureParam capturepParam) {
        return native_capture(mGlobalPtr, capturepParam);
    }

    public int stop(PanoCallbackInterface panoCallbackInterface, Context context, ResultParam resultParam) {
        return native_stop(mGlobalPtr, panoCallbackInterface, context, resultParam);
    }

    /**
     * The frame buffer is passed as its own argument besides the whole SelectFrames object.
     */
    public int selectFrames(SelectFrames selectFrames) {
        return native_selectFrames(mGlobalPtr, selectFrames.frame, selectFrames);
    }

    public int cancel() {
        return native_cancel(mGlobalPtr);
    }

    public int deinit() {
        return native_deinit(mGlobalPtr);
    }
}
