/*
 * Line segment from a stored start to an end point. getAngle gives its slope in degrees via atan,
 * so results lie between -90 and 90, and a vertical line yields ±90.
 */
package app.shape;

public final class PathLineOperation extends PathOperation {

    public final PathLinePoint endPoint;
    public final float startX;
    public final float startY;

    public PathLineOperation(PathLinePoint endPoint, float startX, float startY) {
        this.endPoint = endPoint;
        this.startX = startX;
        this.startY = startY;
    }

    public final float getAngle() {
        return (float) Math.toDegrees(Math.atan((endPoint.y - startY) / (endPoint.x - startX)));
    }
}
