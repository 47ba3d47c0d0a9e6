/*
 * Stand-in for the composition-guide SDK's native object tracker binding (co.miveza.cv.tracker.CGTracker,
 * which no registry serves). A host has no tracker: beginning a track finds no object, and every update
 * reports none (so the callers' lost-target paths run).
 */
package co.miveza.cv.tracker;

public class CGTracker {
    public void initialiseTracking() {
    }

    public void setFrameSize(float offsetX, float offsetY, float width, float height, int inputSize, int rotation) {
    }

    public boolean beginTracking(byte[] frame, float left, float top, float width, float height) {
        return false;
    }

    public CGTrackerResult updateTracking(byte[] frame, int rotation) {
        return new CGTrackerResult();
    }

    public void endTracking() {
    }
}
