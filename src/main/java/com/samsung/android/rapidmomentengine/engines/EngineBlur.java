/*
 * Scores frame sharpness by passing the frame's data buffer and size to a native Laplacian blur
 * routine named for NV21 input. The constructor loads the library once; if loading fails, process
 * returns null, and initialize and release return right after their entry log.
 */
package com.samsung.android.rapidmomentengine.engines;

import android.util.Log;

import model.EngineResult;
import model.FrameInput;

import engine.BaseEngine;

class EngineBlur extends BaseEngine {
    private static final String TAG = "EngineBlur";
    public boolean nativeLoaded = false;

    @Override
    public String getName() {
        return "BlurEngine";
    }

    public EngineBlur() {
        try {
            System.loadLibrary("rm_rapidmoments_jni_a");
            nativeLoaded = true;
        } catch (Exception|UnsatisfiedLinkError e) {
            Log.w(TAG, "Disabling Blur as Exception Occurred: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void initialize() {
        Log.d(TAG, "init E");
        // The exit log is reached only when the library loaded; no native setup is done in either
        // case.
        if (!nativeLoaded) {
            return;
        }
        Log.d(TAG, "init X");
    }

    @Override
    public void release() {
        Log.d(TAG, "deinit E");
        if (!nativeLoaded) {
            return;
        }
        Log.d(TAG, "deinit X");
    }

    private native double getLaplacianBlurScoreNV21(byte[]input, int width, int height);

    @Override
    public EngineResult process(FrameInput input) {
        Log.d(TAG, "process E");
        if (!nativeLoaded) {
            return null;
        }
        int width = input.width;
        int height = input.height;
        double score = getLaplacianBlurScoreNV21(input.data, width, height);
        EngineResult output = new EngineResult();
        // Only blurScore is set; the other result fields keep their defaults.
        output.blurScore = score;
        Log.d(TAG, "process X, score: " + score);
        return output;
    }
}
