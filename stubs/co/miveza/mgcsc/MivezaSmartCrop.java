/*
 * Stand-in for the composition-guide SDK's native smart-crop engine binding (co.miveza.mgcsc.MivezaSmartCrop,
 * which no registry serves). A host has no engine: it reports no version, loads no model and finds no crop
 * window (an empty result), so the callers' own ranking and fallbacks run on nothing.
 */
package co.miveza.mgcsc;

import co.miveza.mgcsc.clib.CropWindow;

import java.nio.ByteBuffer;

public class MivezaSmartCrop {
    public static void useGPU(boolean enabled) {
    }

    public static String version() {
        return null;
    }

    public void initSC(String firstModelFile, String secondModelFile) {
    }

    public ByteBuffer initSCWithInstance(String firstModelFile, String secondModelFile) {
        return ByteBuffer.allocate(0);
    }

    public ByteBuffer initSCWithInstance(byte[] model) {
        return ByteBuffer.allocate(0);
    }

    public ByteBuffer initSCWithPath(String modelPath, int chunk, int key) {
        return ByteBuffer.allocate(0);
    }

    public CropWindow[] getTopScoreCrops(byte[] rgba, int width, int height, int targetWidth, int targetHeight) {
        return new CropWindow[0];
    }

    public CropWindow[] getTopScoreCropsWithInstance(byte[] rgba, int width, int height, int targetWidth, int targetHeight,
            ByteBuffer instance) {
        return new CropWindow[0];
    }

    public void releaseSC() {
    }

    public void releaseSCWithInstance(ByteBuffer instance) {
    }
}
