/*
 * Computes a hash of a frame through native code and judges two frames similar when their hashes
 * differ in few bits. process returns null if the library failed to load; otherwise it wraps the
 * native hash array in a result and logs it in hex. isSimilar reads the first four words of each
 * stored hash, so both results must come from successful process calls.
 */
package com.samsung.android.rapidmomentengine.engines;

import android.util.Log;

import model.EngineResult;
import model.FrameInput;

import engine.BaseEngine;
import engine.SimilarityMatcher;

class EngineDID extends BaseEngine implements SimilarityMatcher {
    private static final String TAG = "EngineDID";
    public boolean nativeLoaded = false;

    @Override
    public String getName() {
        return "EngineDID";
    }

    public EngineDID() {
        try {
            System.loadLibrary("rm_rapidmoments_jni_a");
            nativeLoaded = true;
        } catch (Exception |UnsatisfiedLinkError e) {
            Log.w(TAG, "Disabling DID as Exception Occurred: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void initialize() {
        Log.d(TAG, "init E");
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

    private native long[] getDIDHashNV21(byte[]input, int width, int height);

    @Override
    public EngineResult process( FrameInput input) {
        Log.d(TAG, "process E");
        if (!nativeLoaded) {
            return null;
        }
        EngineResult result = getDIDResultData(input);
        Log.d(TAG, "process X");
        return result;
    }

    @Override
    public boolean isSimilar(EngineResult baseResult, EngineResult newResult) {
        long[] hashA = baseResult.didHash;
        long[] hashB = newResult.didHash;
        long i = 0;
        // Hamming distance over the four hash words
        for(int j = 0; j < 4; j++) {
            long t = hashA[j] ^ hashB[j];
            // Counts set bits one at a time; the unsigned shift >>> brings a negative word to 0,
            // where a signed shift would keep the sign bit and never end.
            while(t != 0) {
                i += t & 1;
                t = t >>> 1;
            }
        }
        Log.v(TAG, "did hash hamming : " + i);
        // Fewer than 5 differing bits counts as similar; for example, one word differing by 0x5
        // and another by 0x1 gives a distance of 3, so the result is true.
        return i < 5;
    }

    private EngineResult getDIDResultData(FrameInput frameInputObject) {
        byte[]input = frameInputObject.data;
        int width = frameInputObject.width;
        int height = frameInputObject.height;
        long[] hash = getDIDHashNV21(input, width, height);
        EngineResult engineResultObject = new EngineResult();
        engineResultObject.didHash = hash;
        StringBuilder buf = new StringBuilder();
        buf.append("Hash: ");
        for(long h : hash) {
            buf.append(Long.toHexString(h)).append(" ");
        }
        Log.d(TAG, buf.toString());
        return engineResultObject;
    }
}
