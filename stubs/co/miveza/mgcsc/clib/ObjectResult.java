/*
 * Stand-in for the composition-guide SDK's native detection result (co.miveza.mgcsc.clib.ObjectResult,
 * filled by its native object-detection library, which no registry serves): the box as fractions of the
 * frame, the class index and title, and the score.
 */
package co.miveza.mgcsc.clib;

import android.graphics.RectF;

public class ObjectResult {
    public RectF box = new RectF();
    public int index;
    public String title;
    public float score;
}
