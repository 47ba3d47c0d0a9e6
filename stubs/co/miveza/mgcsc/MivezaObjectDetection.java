/*
 * Stand-in for the composition-guide SDK's native object-detection binding (co.miveza.mgcsc.MivezaObjectDetection,
 * which no registry serves). A host has no detector: it reports no version, loads no model and detects no
 * object (an empty result).
 */
package co.miveza.mgcsc;

import co.miveza.mgcsc.clib.ObjectResult;

public class MivezaObjectDetection {
    public static void useGPU(boolean enabled) {
    }

    public static String version() {
        return null;
    }

    public void initOD(byte[] model) {
    }

    public void initOD(String firstModelFile, String secondModelFile) {
    }

    public void initODWithPath(String modelPath, int chunk, int key) {
    }

    public ObjectResult[] objectDetection(byte[] rgb, int width, int height) {
        return new ObjectResult[0];
    }

    public void releaseOD() {
    }
}
