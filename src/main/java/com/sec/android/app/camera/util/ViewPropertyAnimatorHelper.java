/*
 * Starts ViewPropertyAnimator animations for a scale bounce and for alpha fades, each drawn on a
 * hardware layer through withLayer. The default bounce shrinks the view to 90% and then, in its
 * end action, calls the second phase, which grows it back to full scale. Both phase durations are
 * read from integer resources.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.view.View;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.util.interpolator.CustomPath;

public class ViewPropertyAnimatorHelper {

    public static void startSecondBounceAnimation(View target, Context context) {
        target.animate().withLayer()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(context.getResources().getInteger(
                        AppResources.integer.animation_duration_default_bounce_second_scale))
                .setInterpolator(new CustomPath(0.4f, 0.6f, 0.0f, 1.6f));
    }

    /**
     * Alpha is reset to 1 first, so the fade always starts from opaque even if an earlier fade
     * left the view partly transparent.
     */
    public static void startAlphaOffAnimation(int durationMs, View... views) {
        for (View view : views) {
            view.setAlpha(1f);
            view.animate().withLayer()
                    .alpha(0f)
                    .setDuration(durationMs);
        }
    }

    /**
     * The view is made fully transparent before fading in, so a view that was already visible
     * jumps to 0 first.
     */
    public static void startAlphaOnAnimation(int durationMs, View... views) {
        for (View view : views) {
            view.setAlpha(0f);
            view.animate().withLayer()
                    .alpha(1f)
                    .setDuration(durationMs);
        }
    }

    /**
     * Scale is reset to 1 so the shrink starts from full size even when an earlier bounce was cut
     * short.
     */
    public static void startDefaultBounceAnimation(Context context, View view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.animate().withLayer()
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setDuration(context.getResources().getInteger(
                        AppResources.integer.animation_duration_default_bounce_first_scale))
                .setInterpolator(new CustomPath(0.2f, 0.2f, 0.0f, 1.2f))
                .withEndAction(() -> startSecondBounceAnimation(view, context));
    }
}
