/*
 * Mutable record of one scanned image: its path, points, check flag, rotation values and an
 * optional decoded bitmap.
 */
package solverex;

import android.graphics.Bitmap;
import android.util.Size;

import java.util.ArrayList;

public final class ScanImageItem {
    public final String id;
    public String path;
    public final ArrayList points;
    public boolean checked;
    public final int rotation;
    /**
     * Passed to Glide's Rotate transform when the pager binds this item.
     */
    public int orientation;
    public boolean changed;
    /**
     * Used by one bind, then cleared.
     */
    public Bitmap bitmap = null;
    public Size size = new Size(0, 0);

    public ScanImageItem(String id, String path, int rotation, int orientation, ArrayList points, boolean checked) {
        this.id = id;
        this.path = path;
        this.rotation = rotation;
        this.orientation = orientation;
        this.points = points;
        this.checked = checked;
    }
}
