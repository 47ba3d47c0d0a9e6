/*
 * Draws a drawable centred on a point, scaled from its intrinsic size: a 40x40 drawable at
 * (100,100) with scale 1.5 gets bounds 70,70 to 130,130, each edge truncated toward zero.
 */
package elrelia.save;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

public abstract class PointDrawer {

    public static void drawScaled(Canvas canvas, Drawable drawable, PointF point, float scale) {

        float halfWidth = drawable.getIntrinsicWidth() / 2f;
        float halfHeight = drawable.getIntrinsicHeight() / 2f;

        int l = (int) (point.x - halfWidth * scale);
        int t = (int) (point.y - halfHeight * scale);
        int r = (int) (point.x + halfWidth * scale);
        int b = (int) (point.y + halfHeight * scale);

        drawable.setBounds(l, t, r, b);
        drawable.draw(canvas);

    }

}
