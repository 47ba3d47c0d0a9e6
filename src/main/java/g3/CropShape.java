/*
 * Abstract crop outline held as a list of vertices, with hooks that subclasses fill in: moving a
 * vertex, edge or corner by an offset, dragging a vertex inside bounds, and checking size and
 * containment; the size and containment defaults return false.
 */
package g3;

import com.sec.android.app.camera.cropper.util.CropShapeType;
import base.BaseFeatureConfig;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;

public abstract class CropShape {

    /**
     * Euclidean distance; for (0,0) and (3,4) it returns 5.
     */
    public static float distance(PointF p1, PointF p2){
        float dx = p1.x - p2.x;
        float dy = p1.y - p2.y;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    public int minArea = 300;

    public ArrayList<PointF> vertices = new ArrayList<>();

    public final void setVertices(final ArrayList<PointF> vertices){
        this.vertices = BaseFeatureConfig.copyPoints(vertices);
    }

    public abstract CropShapeType getType();

    public abstract void moveVertex(int index, ArrayList<PointF> vertices, PointF offset);

    /**
     * Does nothing unless a subclass overrides it; the same holds for moveCorner.
     */
    public void moveEdge(int index, PointF offset){
    }

    public void moveCorner(int index, PointF offset){
    }

    public abstract void dragVertex(int vertexIndex, CropShape shape, PointF cursorPos, Rect cropArea);

    public boolean containsAnyPoint(Rect rect, ArrayList<PointF> points){
        return false;
    }

    public boolean isTooSmall(ArrayList<PointF> vertices){
        return false;
    }
}
