/*
 * Wraps a native panorama engine loaded from a shared library, exposing each native call through a
 * thin public method that returns its int or float result unchanged. Every wrapper except init
 * passes the long handle mGlobalPtr first, so engine state lives on the native side. Parameter
 * objects go by reference, so fields the native side writes are visible to the caller afterwards.
 */
package com.samsung.android.panorama;

import android.content.Context;

import com.samsung.android.dualpanorama.Sensor_Param;

import java.nio.ByteBuffer;

public class InterfaceNative {

	static {
		try {
			// Runs once when the class is first initialised, binding the native methods before any
			// instance call can reach them.
			System.loadLibrary("PanoramaInterface_arcsoft");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Java only sets this to zero and never writes it again, so any other value must come from
	 * native code; every wrapper except init sends it as the engine handle.
	 */
	private long mGlobalPtr = 0L;

	public int init(InitParam param) {
		return native_init(param);
	}

	private native int native_init(InitParam param);

	public int capture(CaptureParam param) {
		return native_capture(mGlobalPtr, param);
	}

	public int pushSensorDataIn(Sensor_Param param) {
		return native_pushSensorDataIn(mGlobalPtr, param);
	}

	public int stop(PanoCallbackInterface callbackUI, Context context,
			ResultParam param) {
		return native_stop(mGlobalPtr, callbackUI, context, param);
	}

	public int cancel() {
		return native_cancel(mGlobalPtr);
	}

	public int deinit() {
		return native_deinit(mGlobalPtr);
	}

	// Select candidate frames which continuous and available for panorama
	public int selectFrames(ByteBuffer frame, SelectFrames param) {
		return native_selectFrames(mGlobalPtr, frame, param);
	}

	// Add frame to panorama
	public int addImage(AddImage param) {
		return native_addImage(mGlobalPtr, param);
	}

	// update image
	public int updateUIImage(ByteBuffer buffer, UpdateUIImage param) {
		return native_updateUIImage(mGlobalPtr, buffer, param);
	}

	public float getVerticalViewAngleFactor() {
		return native_getVerticalViewAngleFactor(mGlobalPtr);
	}

	public float getHorizontalViewAngleFactor() {
		return native_getHorizontalViewAngleFactor(mGlobalPtr);
	}

	private native float native_getVerticalViewAngleFactor(long mGlobalPtr2);

	private native float native_getHorizontalViewAngleFactor(long mGlobalPtr2);

	private native int native_deinit(long mGlobalPtr);

	private native int native_capture(long globalPtr, CaptureParam param);

	private native int native_pushSensorDataIn(long globalPtr,
			Sensor_Param param);

	private native int native_stop(long globalPtr, PanoCallbackInterface callbackUI, android.content.Context context, ResultParam param);

	private native int native_cancel(long globalPtr);

	// Select candidate frames which continuous and available for panorama
	private native int native_selectFrames(long globalPtr, ByteBuffer frame,
			SelectFrames param);

	// Add frame to panorama
	private native int native_addImage(long globalPtr, AddImage param);

	// update image
	private native int native_updateUIImage(long globalPtr,
			ByteBuffer UIBuffer, UpdateUIImage param);

}
