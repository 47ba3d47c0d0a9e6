/*
 * Base class for back-gesture animators. It holds the target view, plus an easing curve and three
 * durations that are read once from the view's theme when the object is built. Subclasses pass
 * gesture progress through the easing and turn the result into view transforms.
 */
package app.backnav;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.activity.BackEventCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import app.geometry.GeometryUtils;

public abstract class BackAnimationBase {
    /**
     * This field is public and mutable, unlike the others. The constructor never assigns it, so it
     * starts as null.
     */
    public BackEventCompat lastBackEvent;
    public final int longDuration;
    public final int mediumDuration;
    public final int shortDuration;
    public final TimeInterpolator interpolator;
    public final View view;

    public BackAnimationBase(View view) {
        this.view = view;
        Context context = view.getContext();
        // values are resolved from theme attributes, with the given fallbacks
        this.interpolator = GeometryUtils.resolveMotionEasing(context, 2130969587, PathInterpolatorCompat.create(0.0f, 0.0f, 0.0f, 1.0f));
        this.longDuration = GeometryUtils.resolveThemeInt(context, 2130969570, 300);
        this.mediumDuration = GeometryUtils.resolveThemeInt(context, 2130969575, 150);
        this.shortDuration = GeometryUtils.resolveThemeInt(context, 2130969574, 100);
    }
}
