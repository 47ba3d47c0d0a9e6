/*
 * On each animation frame, passes the animated fraction, the layout's w and the supplied list's
 * default colour to ColorBlender.blend. The resulting colour becomes the fill of the given
 * ShapedDrawable. The same colour is passed to setTint on the layout's x when the layout's y
 * equals the tint colour captured at construction.
 */
package app.appbar;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;

import app.galbefen.ParamMapHelper;
import app.color.ColorBlender;
import app.shape.ShapeState;
import app.shape.ShapedDrawable;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * AnimatorUpdateListener that animates the app bar's fill colour and tints the matching drawable.
 */
public final class TintUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout layout;
    public final ColorStateList colors;
    public final ShapedDrawable drawable;
    public final Integer tintColor;

    public TintUpdateListener(AppBarLayout layout, ColorStateList colors, ShapedDrawable drawable, Integer tintColor) {
        this.layout = layout;
        this.colors = colors;
        this.drawable = drawable;
        this.tintColor = tintColor;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        AppBarLayout layout = this.layout;
        AbstractCollection listenerSet = layout.s;
        ArrayList listenerList = layout.r;
        // The animated value must be a Float. Only the list's default colour is used, so
        // state-specific colours in the list have no effect.
        int color = ColorBlender.blend((Float) animator.getAnimatedValue(), layout.w, this.colors.getDefaultColor());
        // Wrapped as a single-colour list, so the fill shows the same colour in every state.
        ColorStateList fillColor = ColorStateList.valueOf(color);
        ShapedDrawable fillDrawable = this.drawable;
        fillDrawable.setFillColor(fillColor);
        // x is tinted only when it exists and y equals tintColor by equals(); a null y or a
        // different value leaves x untouched.
        if (layout.x != null) {
            Integer current = layout.y;
            if (current != null && current.equals(this.tintColor)) {
                this.layout.x.setTint(color);
            }
        }
        if (!listenerList.isEmpty()) {
            for (Object listener : listenerList) {
                if (listener != null) {
                    throw new ClassCastException();
                }
                ShapeState state = fillDrawable.state;
                if (state.overlay != null) {
                    throw null;
                }
            }
        }
        if (!listenerSet.isEmpty()) {
            Iterator it = listenerSet.iterator();
            if (it.hasNext()) {
                throw ParamMapHelper.unexpectedElementError(it);
            }
        }
    }
}
