/*
 * Static helpers that put blur on Android views through SemBlurInfo and animate its fade-in. Every
 * apply method except setFullScreenBlur first checks SUPPORT_3D_SURFACE_TRANSITION_FLAG. Without
 * it, the method paints a flat fallback color and returns without touching outline, clipping or
 * foreground. With the flag, the methods build a SemBlurInfo from integer and float resources read
 * fresh on each call, install it on the view, and may add a rounded outline or a border drawable
 * as the view's foreground. clearBlur undoes both the blur info and the foreground, while
 * setFullScreenBlur(false) removes only the blur info.
 */
package app.camera2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.SemBlurInfo;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.res.ResourcesCompat;

import com.sec.android.app.camera.R;

import app.animation.util.RoundedOutlineProvider;
import Interpolations.IntentFilterFactory;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import filtermenu.FilterAnimationUpdater;

/**
 * Utility class for applying and managing blur effects on views.
 */
public abstract class BlurHelper {

    /**
     * Blurs the given bitmap rather than the content behind the view. Rounding comes only from the
     * outline clip, because no background corner radius is set on the blur.
     */
    public static void applyPartialBlur(View view, Bitmap bitmap, float cornerRadius, float borderWidth) {
        Resources resources = view.getResources();

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG)) {
            // Blur not supported: apply a fallback background color
            view.setBackgroundColor(resources.getColor(R.color.partial_blur_unsupported_background_color, null));
            return;
        }

        // Configure and apply blur effect
        view.semSetBlurInfo(
                new SemBlurInfo.Builder(1)
                        .setBitmap(bitmap)
                        .setRadius(resources.getInteger(R.integer.partial_blur_radius))
                        .setColorCurve(
                                resources.getFloat(R.dimen.partial_blur_saturation),
                                resources.getFloat(R.dimen.partial_blur_curve),
                                resources.getFloat(R.dimen.partial_blur_minX),
                                resources.getFloat(R.dimen.partial_blur_maxX),
                                resources.getFloat(R.dimen.partial_blur_minY),
                                resources.getFloat(R.dimen.partial_blur_maxY)
                        )
                        .build()
        );

        // Set rounded outline and clipping
        view.setClipToOutline(true);
        // Without setClipToOutline(true) the rounded outline would not crop the blurred bitmap,
        // and the corners would stay square.
        view.setOutlineProvider(new RoundRectOutlineProvider(cornerRadius, 0));

        // Apply optional border if borderWidth > 0
        if (borderWidth > 0) {
            // A borderWidth of 0 or less leaves any foreground already on the view in place rather
            // than clearing it.
            view.setForeground(new GradientBorderDrawable(view.getContext(), borderWidth, cornerRadius));
        }
    }

    /**
     * Blurs what lies behind the view. The color curve comes from the shared partial_blur_*
     * resources, so it matches applyPartialBlur.
     */
    public static void applyPartialBlurWithCorner(final View view, final float cornerRadius, int blurType) {
        Resources resources = view.getContext().getResources();

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG)) {
            view.setBackgroundColor(resources.getColor(R.color.partial_blur_unsupported_background_color, null));
            return;
        }

        // Sets the outline provider only; clipping is not turned on here.
        view.setOutlineProvider(new RoundedOutlineProvider(cornerRadius, 2));

        float saturation = resources.getFloat(R.dimen.partial_blur_saturation);
        float curve = resources.getFloat(R.dimen.partial_blur_curve);
        float minX = resources.getFloat(R.dimen.partial_blur_minX);
        float maxX = resources.getFloat(R.dimen.partial_blur_maxX);
        float minY = resources.getFloat(R.dimen.partial_blur_minY);
        float maxY = resources.getFloat(R.dimen.partial_blur_maxY);

        SemBlurInfo.Builder blurInfo = new SemBlurInfo.Builder(blurType);
        // For blurType 2 the blur gets no background corner radius, so only the outline rounds it.
        // Other types also pass cornerRadius to the blur itself.
        if (blurType == 2) {
            blurInfo.setRadius(resources.getInteger(R.integer.partial_blur_radius))
                    .setColorCurve(saturation,curve, minX, maxX, minY, maxY);
        } else {
            blurInfo.setRadius(resources.getInteger(R.integer.partial_blur_radius))
                    .setBackgroundCornerRadius(cornerRadius)
                    .setColorCurve(saturation,curve, minX, maxX, minY, maxY);
        }
        view.semSetBlurInfo(blurInfo.build());
    }

    /**
     * Uses blur type 0 with a numeric color curve preset instead of the six-value curve and sets
     * no radius, so the builder's default radius applies.
     */
    public static void applyCornerBlur(final View view, float cornerRadius, int colorCurvePreset) {
        Resources resources = view.getContext().getResources();

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG)) {
            view.setBackgroundColor(resources.getColor(R.color.partial_blur_unsupported_background_color, null));
            return;
        }

        view.setOutlineProvider(new RoundRectOutlineProvider(cornerRadius, 1));
        view.semSetBlurInfo(
                new SemBlurInfo.Builder(0)
                        .setBackgroundCornerRadius(cornerRadius)
                        .setColorCurvePreset(colorCurvePreset)
                        .build()
        );
    }

    /**
     * Always uses blur type 2 with preset 120, and the caller's radius instead of the
     * partial_blur_radius resource.
     */
    public static void applyRadiusBlur(final View view, float cornerRadius, int radius) {
        Resources resources = view.getContext().getResources();

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG)) {
            view.setBackgroundColor(resources.getColor(R.color.partial_blur_unsupported_background_color, null));
            return;
        }

        view.semSetBlurInfo(
                new SemBlurInfo.Builder(2)
                        .setRadius(radius)
                        .setColorCurvePreset(120)
                        .build()
        );

        // The foreground border is added only when cornerRadius is positive; a zero radius leaves
        // any current foreground as it was.
        if (cornerRadius > 0) {
            view.setForeground(new GradientBorderDrawable(view.getContext(), cornerRadius, radius));
        }
    }

    /**
     * Runs a 150 ms animation from 0 to 1 with the default (linear) interpolator.
     */
    public static void startBlurFadeIn(final View view) {
        // Animates 0 to 1 over 150 ms, and FilterAnimationUpdater type 7 applies each value to the
        // view. Nothing holds the animator, so it cannot be cancelled from here.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        IntentFilterFactory.applyDefaultInterpolator(animator);
        animator.setDuration(150);
        animator.addUpdateListener(new FilterAnimationUpdater(view, 7));
        animator.start();
    }

    /**
     * Same as animateBlurFrom with a start of 0, so a full 0 to 1 run over 200 ms.
     */
    public static void animateBlurFadeIn(View view) {
        animateBlurFrom(view, 0f);
    }

    /**
     * With a linear interpolator the value grows evenly: from startAlpha 0.5 it reads 0.75 at 100
     * ms and 1 at 200 ms. Each frame goes to FilterAnimationUpdater type 8.
     */
    public static void animateBlurFrom(View targetView, float startAlpha) {
        ValueAnimator animator = ValueAnimator.ofFloat(startAlpha, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener(new FilterAnimationUpdater(targetView, 8));
        animator.start();
    }

    /**
     * Does not check the feature flag. Radius and color curve come from the full_screen_blur_*
     * resources, read through ResourcesCompat.
     */
    public static void setFullScreenBlur(Context context, View view, boolean shouldBlur) {
        if (shouldBlur) {
            view.semSetBlurInfo(
                    new SemBlurInfo.Builder(0)
                            .setRadius(context.getResources().getInteger(R.integer.full_screen_blur_radius))
                            .setColorCurve(
                                    ResourcesCompat.getFloat(context.getResources(), R.dimen.full_screen_blur_saturation),
                                    ResourcesCompat.getFloat(context.getResources(), R.dimen.full_screen_blur_curve),
                                    ResourcesCompat.getFloat(context.getResources(), R.dimen.full_screen_blur_minX),
                                    ResourcesCompat.getFloat(context.getResources(), R.dimen.full_screen_blur_maxX),
                                    ResourcesCompat.getFloat(context.getResources(), R.dimen.full_screen_blur_minY),
                                    ResourcesCompat.getFloat(context.getResources(), R.dimen.full_screen_blur_maxY)
                            )
                            .build()
            );
        } else {
            // Removes only the blur info; a foreground set by another helper stays until clearBlur
            // is called.
            view.semSetBlurInfo(null);
        }
    }

    /**
     * Resets both pieces the apply methods can install, but leaves the outline provider and any
     * fallback background color.
     */
    public static void clearBlur(View view) {
        view.semSetBlurInfo(null);
        view.setForeground(null);
    }

    /**
     * Passes a border width of 0, so no border drawable is added.
     */
    public static void applyBackgroundBlur(View view, float cornerRadius) {
        applyBlurWithForeground(view, cornerRadius, 0f);
    }

    /**
     * Always calls applyPartialBlurWithCorner with blur type 0, so the blur carries the background
     * corner radius. When the feature flag is missing, the border is still added on top of the
     * fallback color.
     */
    public static void applyBlurWithForeground(final View view, float cornerRadius, float borderWidth) {
        applyPartialBlurWithCorner(view, cornerRadius, 0);
        if (borderWidth > 0) {
            view.setForeground(new GradientBorderDrawable(view.getContext(), borderWidth, cornerRadius));
        }
    }
}
