package co.miveza.mgcsc.rule;

import android.graphics.PointF;

import co.miveza.mgcsc.entities.FaceDetected;
import co.miveza.mgcsc.utils.VanishingPointDetector;

import java.util.List;

/**
 * Tracks a single detected face across frames.
 */
public class FaceTracker {

    /**
     * Margin in a 300x300 frame; a face centered within 30 of any border counts as near the edge.
     */
    private static final float EDGE_THRES = 30f;
    private static final PointF FRAME_CENTER = new PointF(150f, 150f);
    private FaceDetected trackedFace;
    private PointF lastCenter = new PointF();
    private float offsetX;
    private float offsetY;

    public void reset() {
    }

    private float distanceToFrameCenter(PointF point) {
        return VanishingPointDetector.distance(point, FRAME_CENTER);
    }

    private boolean isNearEdge(FaceDetected face) {
        PointF c = centerOf(face);
        return c.x < EDGE_THRES || c.x > 300 - EDGE_THRES || c.y < EDGE_THRES || c.y > 300 - EDGE_THRES;
    }

    /**
     * Returns the stored center shifted by the tracked face's offset.
     */
    public PointF getPredictedCenter() {
        // Prediction is lastCenter plus the offset from the last successful update.
        return new PointF(lastCenter.x + offsetX, lastCenter.y + offsetY);
    }

    private PointF centerOf(FaceDetected face) {
        return new PointF(face.rect.centerX(), face.rect.centerY());
    }

    /**
     * Tracks the face whose center is closest to (150, 150); on a tie the earlier face is kept.
     * The stored center comes from the face argument, not from the chosen face. A null or empty
     * list leaves the previous state.
     */
    public void setTarget(List<FaceDetected> faces, PointF face) {
        if (faces == null || faces.isEmpty()) {
            return;
        }
        // selects the face most central to the original camera frame
        float minDistance = Integer.MAX_VALUE;
        for (FaceDetected f : faces) {
            float distance = distanceToFrameCenter(centerOf(f));
            if (distance < minDistance) {
                trackedFace = f;
                minDistance = distance;
            }
        }

        lastCenter.set(face);
        offsetX = 0;
        offsetY = 0;
    }

    /**
     * Updates the offset of the tracked face.
     *
     * @return false if no face is tracked, the tracked face is not in the list
     * or it is near the edge of the frame.
     */
    public boolean update(List<FaceDetected> faces) {
        if (trackedFace == null) {
            return false;
        }
        for (FaceDetected f : faces) {
            if (f.faceId == trackedFace.faceId) {
                if (isNearEdge(f)) {
                    return false;
                }
                PointF c0 = centerOf(f);
                PointF c1 = centerOf(trackedFace);
                // offset from the face's position when it was selected
                offsetX = c0.x - c1.x;
                offsetY = c0.y - c1.y;
                return true;
            }
        }
        return false;
    }
}
