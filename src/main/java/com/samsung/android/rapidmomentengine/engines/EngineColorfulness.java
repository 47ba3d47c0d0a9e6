/*
 * Computes a colorfulness score for a frame through native code, reading the frame's rgbData
 * rather than its data buffer. The constructor loads the library and sets nativeLoaded. process
 * returns null when loading failed or when rgbData is absent, and otherwise returns a result with
 * only colorfulnessScore set.
 */
package com.samsung.android.rapidmomentengine.engines;

import android.util.Log;

import model.EngineResult;
import model.FrameInput;

import engine.BaseEngine;

class EngineColorfulness extends BaseEngine {
    private static final String TAG = "EngineColorfulness";

    public boolean nativeLoaded = false;

    @Override
    public String getName() {
        return "ColorfulnessEngine";
    }

    public EngineColorfulness() {
        try {
            System.loadLibrary("rm_rapidmoments_jni_b");
            nativeLoaded = true;
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.w(TAG, "Disabling Colorfulness as Exception Occurred: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void initialize() {
        // Unlike release, this check runs before the entry log, so an unloaded engine logs nothing
        // here.
        if (!nativeLoaded) {
            return;
        }
        Log.d(TAG, "init E");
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

    private native double getColorfulnessScore(byte[]input, int width, int height);

    @Override
    public EngineResult process(FrameInput input) {
        Log.d(TAG, "process E");
        if (!nativeLoaded) {
            return null;
        }
        // Without this check, a null array would be handed to native code.
        if (input.rgbData == null){
            Log.e(TAG, "process: input byte array is null. Exiting");
            return null;
        }
        int width = input.width;
        int height = input.height;
        double score = getColorfulnessScore(input.rgbData, width, height);
        EngineResult output = new EngineResult();
        output.colorfulnessScore = score;
        Log.d(TAG, "process X, score: " + score);
        return output;
    }
}
