/*
 * Exposes one edge of a RectF as a float property for androidx dynamic animations. The animated
 * value is 100 times the stored coordinate. Each write updates the chosen edge and then hands the
 * rectangle to RectAnimator.update with the owner.
 */
package app.valrinor;

import android.graphics.RectF;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

public final class RectSideProperty extends FloatPropertyCompat {
    public final RectAnimator owner;
    public final int side;

    public RectSideProperty(RectAnimator animator, RectAnimator owner, int side) {
        // For side codes 0 to 3 (left, top, right, bottom), the property name matches the edge
        // that getValue and setValue use.
        super(side == 1 ? "rectTop" : side == 2 ? "rectRight" : side == 3 ? "rectBottom" : "rectLeft");
        this.side = side;
        this.owner = owner;
    }

    @Override
    public final float getValue(Object object) {
        RectF rectF = (RectF) object;
        return switch (side) {
            case 0 -> rectF.left * 100.0f;
            case 1 -> rectF.top * 100.0f;
            case 2 -> rectF.right * 100.0f;
            default -> rectF.bottom * 100.0f;
        };
    }

    @Override
    public final void setValue(Object object, float value) {
        RectF rectF = (RectF) object;
        // Undoes the hundredfold scale from getValue, so an animated value of 50 stores 0.5.
        float f = value / 100.0f;
        switch (side) {
            case 0:
                rectF.left = f;
                break;
            case 1:
                rectF.top = f;
                break;
            case 2:
                rectF.right = f;
                break;
            default:
                rectF.bottom = f;
                break;
        }
        // Runs after every write so the owner sees each animation step.
        RectAnimator.update(this.owner, rectF);
    }
}
