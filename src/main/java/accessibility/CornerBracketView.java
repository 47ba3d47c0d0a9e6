/*
 * Draws four corner brackets over the view's bounds by rotating one left-top bracket drawable into
 * each corner, pushed outward by half the bracket thickness. The drawable and its sizes are loaded
 * in onAttachedToWindow, and onDraw depends on them. The alpha from setDrawableAlpha is applied at
 * each draw.
 */
package accessibility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.sec.android.app.camera.AppResources;

public final class CornerBracketView extends RectEdgeView {
    public int cornerHeight;
    public int cornerWidth;
    public float alpha;
    /**
     * Half the configured bracket thickness in pixels. Each corner is shifted this far past the
     * view's edges.
     */
    public float halfThickness;
    public Drawable cornerDrawable;

    public CornerBracketView(final Context context) {
        super(context);
    }

    /**
     * Rotates about the centre of the cornerWidth by cornerHeight box, so the rotated bracket
     * stays in that box. save and restore keep each rotation from carrying into the next corner.
     */
    public final void drawCorner(final Canvas canvas, final Drawable drawable, final float x, final float y, final float degree) {
        canvas.save();
        canvas.rotate(degree, x + this.cornerWidth / 2f, y + this.cornerHeight / 2f);
        // Maps an alpha of 0 to 1 onto 0 to 255, e.g. 0.5 gives 127 after truncation.
        drawable.setAlpha((int) (alpha * 255f));
        drawable.setBounds((int) x, (int) y, (int) (x + this.cornerWidth), (int) (y + this.cornerHeight));
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Corner size comes from the drawable's intrinsic size, so drawn brackets match the
        // asset's pixels.
        this.cornerWidth = (this.cornerDrawable = getResources().getDrawable(AppResources.drawable.tracking_af_roi_corner_bracket_left_top, null)).getIntrinsicWidth();
        this.cornerHeight = this.cornerDrawable.getIntrinsicHeight();
        this.halfThickness = this.getResources().getDimensionPixelSize(AppResources.dimen.portrait_natural_blur_corner_bracket_thickness) / 2f;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // Nothing is drawn until the view has a non-zero size in both directions.
        if (width == 0 || height == 0) {
            return;
        }
        // The left-top bracket drawable is rotated into each of the four corners.
        drawCorner(canvas, this.cornerDrawable, -this.halfThickness, -this.halfThickness, 0f);
        // With width 200, cornerWidth 40 and halfThickness 2, x is 162, so the bracket spans 162
        // to 202, 2 pixels past the right edge.
        drawCorner(canvas, this.cornerDrawable, width - this.cornerWidth + this.halfThickness, -this.halfThickness, 90f);
        drawCorner(canvas, this.cornerDrawable, width - this.cornerWidth + this.halfThickness, height - this.cornerHeight + this.halfThickness, 180f);
        drawCorner(canvas, this.cornerDrawable, -this.halfThickness, height - this.cornerHeight + this.halfThickness, 270f);
    }

    /**
     * Only stores the value; there is no invalidate here, so it shows at the next draw.
     */
    public void setDrawableAlpha(final float alpha) {
        this.alpha = alpha;
    }
}
