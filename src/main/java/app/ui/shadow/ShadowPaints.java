/*
 * Builds the paints and black-based colors for a shadow; only the main shadow color is kept as a
 * field, and the other paints and colors stay local to the constructor.
 */
package app.ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPaints {

    public final int shadowColor;

    public ShadowPaints() {
        Path shadowPath = new Path();

        Paint clearPaint = new Paint();
        Paint shadowPaint = new Paint();

        int baseColor = Color.BLACK;
        // An alpha of 68 out of 255 gives about 27% opacity; the penumbra's 20 gives about 8%, and
        // the ambient's 0 is fully transparent.
        shadowColor = ColorUtils.setAlphaComponent(baseColor, 68);
        int penumbraColor = ColorUtils.setAlphaComponent(baseColor, 20);
        int ambientColor = ColorUtils.setAlphaComponent(baseColor, 0);

        shadowPaint.setColor(shadowColor);
        clearPaint.setColor(Color.TRANSPARENT);

        Paint cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);

        // Built with the copy constructor, so cornerFillPaint starts with dithering and FILL style
        // from cornerPaint.
        Paint cornerFillPaint = new Paint(cornerPaint);
    }
}
