/*
 * Draws four corner brackets on top of EdgeRectView's own drawing by reusing one top-left bracket
 * drawable, rotated 0, 90, 180 and 270 degrees about the centre of its box. onAttachedToWindow
 * loads the drawable and its intrinsic size, so onDraw depends on attachment having happened
 * first. An alpha set through setDrawableAlpha takes effect on the next draw.
 */
package app.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.FloatRange;

import com.sec.android.app.camera.R;

public final class CornerBracketView extends EdgeRectView {
    /**
     * Fraction from 0 to 1; it starts at 0, which draws the brackets fully transparent until
     * setDrawableAlpha is called.
     */
    public float alpha;
    /**
     * Each bracket is shifted outward past the view edge by this amount.
     */
    public float halfThickness;
    public Drawable bracket;
    public int bracketHeight;
    public int bracketWidth;

    public final void drawBracket(Canvas canvas, Drawable drawable, float x, float y, float degrees) {
        canvas.save();
        // The pivot is the centre of the bracket's box, so for a square drawable the rotated
        // bracket stays within the same box.
        canvas.rotate(degrees, ((float) this.bracketWidth) / 2.0f + x, ((float) this.bracketHeight) / 2.0f + y);
        // Maps the 0 to 1 fraction onto 0 to 255, truncating: 0.5 gives 127.
        drawable.setAlpha((int) (this.alpha * 255.0f));
        drawable.setBounds((int) x, (int) y, (int) (x + this.bracketWidth), (int) (y + this.bracketHeight));
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        this.bracket = getResources().getDrawable(R.drawable.tracking_af_roi_corner_bracket_left_top, null);
        this.bracketWidth = this.bracket.getIntrinsicWidth();
        this.bracketHeight = this.bracket.getIntrinsicHeight();
        this.halfThickness = ((float) getResources().getDimensionPixelSize(R.dimen.portrait_natural_blur_corner_bracket_thickness)) / 2.0f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // Skips drawing until layout has given the view a nonzero size.
        if (width != 0 && height != 0) {
            // The top-left bracket is rotated into place for each of the four corners
            drawBracket(canvas, this.bracket, -this.halfThickness, -this.halfThickness, 0.0f);
            // Example: width 100, bracketWidth 20, halfThickness 1.5 gives x = 81.5, so the
            // bracket's right edge sits at 101.5, past the view edge.
            drawBracket(canvas, this.bracket, ((float) (width - this.bracketWidth)) + this.halfThickness, -this.halfThickness, 90.0f);
            drawBracket(canvas, this.bracket, ((float) (width - this.bracketWidth)) + this.halfThickness, ((float) (height - this.bracketHeight)) + this.halfThickness, 180.0f);
            drawBracket(canvas, this.bracket, -this.halfThickness, ((float) (height - this.bracketHeight)) + this.halfThickness, 270.0f);
        }
    }

    public void setDrawableAlpha(@FloatRange(from = 0.0d, to = 1.0d) float alpha) {
        this.alpha = alpha;
    }

    public CornerBracketView(Context context) {
        super(context);
    }

}
