package co.miveza.mgcsc.composition;

import android.graphics.PointF;

import co.miveza.mgcsc.entities.FaceDetected;
import co.miveza.mgcsc.lines.LineDetector;

import java.util.List;

/**
 * Picks one face per detection pass and reports how far it has moved since then. Coordinates share
 * the 0–300 range that the anchor and the edge bounds assume.
 */
public class FaceTracker {

    // Face selected for tracking (the one closest to the anchor point)
    private FaceDetected trackedFace;

    // Anchor point used as reference for distance calculations (e.g., frame center)
    private static final PointF anchorPoint = new PointF(150, 150);

    // Offset of the tracked face from its position when it was selected
    private float offsetX, offsetY;

    // Origin point given when the face was selected
    private PointF lastPosition = new PointF();

    // Threshold to define if a face is outside the "safe zone" of the frame
    private static final float EDGE_THRES = 30;

    // Distance from a given point to the anchor point
    private float distanceToAnchor(PointF pt) {
        return LineDetector.distance(pt, anchorPoint);
    }

    public void reset() {
    }

    // Called when multiple face boxes are detected in the current frame
    public void onFacesDetected(List<FaceDetected> detectedFaces, PointF origin) {
        // A null or empty list leaves the previously selected face and origin untouched.
        if (detectedFaces == null || detectedFaces.isEmpty()) {
            return;
        }

        // Keep track of the face closest to the anchor point
        float minDist = Integer.MAX_VALUE;
        for(FaceDetected face : detectedFaces) {
            float dist = distanceToAnchor(getFaceCenter(face));
            // Only a strictly smaller distance replaces the choice, so on a tie the earlier face
            // in the list wins.
            if (dist < minDist) {
                minDist = dist;
                trackedFace = face; // Choose this face as the main one to track
            }
        }

        // Update last position to the current origin point
        lastPosition.set(origin);
        offsetX = 0;
        offsetY = 0;
    }

    // Updates the offset of the tracked face from the newly detected faces
    public boolean updateTrackedFace(List<FaceDetected> faces) {
        // Nothing can be tracked before a face has been selected. The faces list is iterated
        // directly, so it must not be null.
        if (trackedFace == null) return false;

        // Find the tracked face in the new list by ID
        for (FaceDetected face : faces) {
            if (face.faceId == trackedFace.faceId) {
                // If the face is near the frame’s edge, treat as lost
                if (isOutsideEdge(face)) {
                    return false;
                }

                // Calculate offset from the face's position when it was selected
                PointF newCenter = getFaceCenter(face);
                // trackedFace is never replaced here, so the offset is measured from where the
                // face was at selection, not from the previous frame.
                PointF oldCenter = getFaceCenter(trackedFace);
                offsetX = newCenter.x-oldCenter.x;
                offsetY = newCenter.y-oldCenter.y;
                return true;
            }
        }

        return false; // Face not found in current frame
    }

    // Compute center point of a face bounding box
    private PointF getFaceCenter(FaceDetected face) {
        return new PointF(face.rect.centerX(), face.rect.centerY());
    }

    // Determine if the face is too close to the edge of the frame (for safety margin)
    private boolean isOutsideEdge(FaceDetected face) {
        PointF center = getFaceCenter(face);
        // With EDGE_THRES at 30, the safe zone is 30..270 on both axes: a 30-unit margin on each
        // side of the 300 range.
        return center.x < EDGE_THRES || center.x > 270 ||
                center.y < EDGE_THRES || center.y > 270;
    }

    // Return the predicted next position of the face (based on last origin + offset)
    public PointF getPredictedPosition() {
        // Before a successful update the offsets are zero, so this returns the origin itself.
        return new PointF(lastPosition.x+offsetX, lastPosition.y+offsetY);
    }
}
