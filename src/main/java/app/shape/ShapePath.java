/*
 * Records a shape as line points that applyTo replays and, in parallel, as line and arc records,
 * while tracking the end point and a heading in degrees. lineTo feeds both lists, setAngle adds
 * turning arcs, and reset clears everything so one instance can be reused.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ShapePath {

    public final ArrayList operations = new ArrayList();
    public float sweepAngle;
    public float startY;
    public float endX;
    public float endY;
    public float currentAngle;

    public final ArrayList edgeOperations;

    public ShapePath() {
        edgeOperations = new ArrayList();
        reset(0, 270, 0);
    }

    /**
     * Adds an arc at the end point only for a forward turn of at most 180 degrees. For example,
     * 270 to 0 sweeps 90, while 0 to 270 would sweep 270, so it is dropped and currentAngle stays.
     */
    public final void setAngle(float angle) {
        if (currentAngle != angle) {
            float arcSweepAngle = ((angle - currentAngle) + 360f) % 360f;
            if (arcSweepAngle > 180) {
                return;
            }
            PathArcOperation arcOperation = new PathArcOperation(endX, endY, endX, endY);
            arcOperation.startAngle = currentAngle;
            arcOperation.sweepAngle = arcSweepAngle;
            TransformedPathOperation arc = new TransformedPathOperation(arcOperation);
            operations.add(arc);
            currentAngle = angle;
        }
    }

    public final void applyTo(Matrix matrix, Path path) {
        int opsSize = edgeOperations.size();
        for (int i = 0; i < opsSize; i++) {
            ((PathCommand) edgeOperations.get(i)).applyTo(matrix, path);
        }
    }

    /**
     * The first argument sets startY and endY, and the second sets the heading; sweepAngle is the
     * sum of the second and third mod 360. So reset(0, 270, 0) gives the origin, heading 270 and
     * sweep 270.
     */
    public final void reset(float startX, float startY, float sweepAngle) {
        this.startY = startX;
        this.endX = 0.0f;
        this.endY = startX;
        this.currentAngle = startY;
        this.sweepAngle = (startY + sweepAngle) % 360.0f;
        this.edgeOperations.clear();
        this.operations.clear();
    }

    /**
     * The heading is the segment's angle plus 270, so a line along +x keeps heading 270 and adds
     * no arc.
     */
    public final void lineTo(float x, float y) {
        PathLinePoint operation = new PathLinePoint();
        operation.x = x;
        operation.y = y;
        edgeOperations.add(operation);
        PathLineOperation arc = new PathLineOperation(operation, endX, endY);
        float endAngle = arc.getAngle() + 270;
        float arcAngle = arc.getAngle() + 270;
        setAngle(endAngle);
        operations.add(arc);
        currentAngle = arcAngle;
        endX = x;
        endY = y;
    }

}
