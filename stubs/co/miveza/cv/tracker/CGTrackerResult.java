/*
 * Stand-in for the composition-guide SDK's native tracker result (co.miveza.cv.tracker.CGTrackerResult,
 * which no registry serves): whether the object is still found and its box (x, y, width, height).
 */
package co.miveza.cv.tracker;

public class CGTrackerResult {
    public boolean hasObject;
    public double x;
    public double y;
    public double width;
    public double height;
}
