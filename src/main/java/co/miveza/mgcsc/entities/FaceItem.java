package co.miveza.mgcsc.entities;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/** A face the landmark detector gave: its region and its landmark points. */
public class FaceItem {
    public Rect roi = new Rect();
    public List<Point> lmFaces = new ArrayList<>();
}
