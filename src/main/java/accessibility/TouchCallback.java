/*
 * Receives taps at a point, move offsets and resize sizes.
 */
package accessibility;

import android.graphics.PointF;

public interface TouchCallback {
    public void onClick(PointF point);

    public void onMove(int offset);

    public void onResize(int size);
}
