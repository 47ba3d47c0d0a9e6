package co.miveza.mgcsc.utils;

import android.graphics.PointF;

import java.util.List;

/**
 * What the line detector found in a frame of width x height: the strongest Hough peaks as lines
 * ({rho, theta, votes} each), the vanishing points they meet in, and the saliency centre.
 */
public class LineDetectResult {
    public List<Integer[]> lines;
    public PointF[] vanishingPoints;
    public PointF saliencyCenter;
    public int width;
    public int height;
}
