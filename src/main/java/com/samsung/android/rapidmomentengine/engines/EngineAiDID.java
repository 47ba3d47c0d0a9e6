/*
 * Extracts a feature descriptor and key points from a frame through a native library, and asks the
 * same library whether two such results are similar. The constructor loads the library and records
 * success in nativeLoaded; a load failure is logged rather than thrown, and process then returns
 * null. isSimilar hands the stored descriptors and key-point arrays of two results to native code.
 */
package com.samsung.android.rapidmomentengine.engines;

import android.util.Log;

import model.EngineResult;
import model.FrameInput;

import engine.BaseEngine;
import engine.SimilarityMatcher;

class EngineAiDID extends BaseEngine implements SimilarityMatcher {
    private static final String TAG = "EngineAiDID";
    public boolean nativeLoaded = false;

    @Override
    public String getName() {
        return TAG;
    }

    public EngineAiDID() {
        try {
            System.loadLibrary("rm_rapidmoments_jni_b");
            nativeLoaded = true;
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.w(TAG, "Disabling AiDID as Exception Occurred: " + e.getLocalizedMessage());
        }
    }

    private native Object[] getFeaturesAndKeyPointsByteArray(byte[] data, int width, int height);

    private native boolean isSimilar(byte[] prevDesc, byte[] newDesc, double []prevKp, double []newKp, int width, int height);

    @Override
    public boolean isSimilar(EngineResult baseResult, EngineResult newResult) {
        Log.d(TAG, "isSimilar E");
        // Width and height are passed as 0; the comparison receives only the stored descriptors
        // and key points.
        boolean isSimilar = isSimilar(baseResult.descriptor, newResult.descriptor, baseResult.keyPoints, newResult.keyPoints, 0, 0);
        Log.d(TAG, "isSimilar X: " + isSimilar);
        return isSimilar;
    }

    @Override
    public EngineResult process(FrameInput input) {
        Log.d(TAG, "process E");
        if (!nativeLoaded) {
            return null;
        }
        int width = input.width;
        int height = input.height;
        byte[] descriptor = null;
        double[] keyPoints = null;
        Object[] result = getFeaturesAndKeyPointsByteArray(input.data, width, height);
        // The native call must return exactly two elements, a byte array and then a double array;
        // anything else leaves both fields null, but a result object is still returned.
        if (result != null && result.length == 2) {
            descriptor = (byte[]) result[0];
            keyPoints = (double[])result[1];
        } else {
            Log.w(TAG, "DID JNI did not provide descriptor and keypoints");
        }

        EngineResult output = new EngineResult();
        output.descriptor = descriptor;
        output.keyPoints = keyPoints;
        Log.d(TAG, "process X");
        return output;
    }
}
