package co.miveza.mgcsc.entities;

import android.graphics.RectF;

/** An object the detector found: its box in the frame, its label ("person", "sky" …) and score. */
public class ObjectResult {
    public RectF box = new RectF();
    public String label = "";
    public float score;
}
