/*
 * Stand-in for the composition-guide SDK's native scene-similarity binding (co.miveza.cv.feature.CGSceneSimilarity,
 * which no registry serves). A host has no matcher: frames are not stored, and no earlier target is ever found again
 * in a new frame (status 2, so the callers' no-match paths run).
 */
package co.miveza.cv.feature;

public class CGSceneSimilarity {
    public void initialise(int inputSize, int format) {
    }

    public void setFrameSize(int width, int height, int inputSize, int format) {
    }

    public void storeData(byte[] frame, int searchRange) {
    }

    public void deleteHead() {
    }

    public void deleteData() {
    }

    /**
     * Returns {x, y, status}: the old target's position and 2, no match.
     */
    public int[] findPreviousTargetInNewFrame(int index, int x, int y, byte[] frame, int searchRange, float matchThreshold,
                                              int targetSize) {
        return new int[] {x, y, 2};
    }

    public void release() {
    }
}
