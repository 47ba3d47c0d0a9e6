/*
 * Stand-in for the composition-guide SDK's native crop result (co.miveza.mgcsc.clib.CropWindow, filled by
 * its native smart-crop library, which no registry serves): a window in image pixels, its angle and score.
 */
package co.miveza.mgcsc.clib;

public class CropWindow {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public double angle;
    public float score;
}
