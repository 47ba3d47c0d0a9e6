/*
 * Static helpers that build view animations and switch blur effects on and off for views. The
 * alpha, scale, translate and rotate helpers return legacy view Animations or property Animators,
 * already set up with duration, interpolator and offsets, and most leave starting them to the
 * caller. rotationAnimation, the startPartialBlurShowAnimation overloads and startAlphaAnimation
 * start their animators themselves. The partial-blur helpers are gated by the
 * SUPPORT_3D_SURFACE_TRANSITION_FLAG feature check: without the feature they fall back to a plain
 * colored or rounded background, and with it they install a rounded outline and a SemBlurInfo
 * built from resource values. The apply* methods and their private *FromAnimator helpers are
 * driven from animator updates and read the current Float value on each frame.
 */
package com.sec.android.app.camera.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.view.SemBlurInfo;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import accessibility.DrawableAlphaConsumer;
import accessibility.GradientStrokeDrawable;

import androidx.core.content.res.ResourcesCompat;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.filter.addingfilters.AnimatorUpdateDispatcher;

import app.feature2.CameraFeature;
import app.popup.ComposeMath;
import feature.FeatureChecker;

import java.util.Optional;

/**
 * Holds only static members, so it is used without instances.
 */
public class AnimationUtil {
    /**
     * Durations in milliseconds. DURATION_NORMAL is the default for the three-argument
     * getAlphaAnimator and the show animations, and DURATION_100 is the hide duration in
     * startAlphaAnimation.
     */
    public static final int DURATION_100 = 100;
    public static final int DURATION_150 = 150;
    public static final int DURATION_NORMAL = 200;
    public static final int DURATION_NO_ANIMATION = 0;
    /**
     * Its 250 ms equals the literal default duration of the two-argument rotationAnimation.
     */
    public static final int DURATION_ROTATE = 250;

    /**
     * Fade type codes accepted by getFadeAnimation; any other value makes it throw
     * IllegalArgumentException.
     */
    public static final int FADE_IN = 0x0;
    public static final int FADE_OUT = 0x1;

    /**
     * Private so the class cannot be instantiated.
     */
    private AnimationUtil() {
    }

    /**
     * Convenience overload with a linear interpolator, so alpha changes at a constant rate over
     * the duration.
     */
    public static ObjectAnimator getAlphaAnimator(View view, float from, float to, int duration) {
        return getAlphaAnimator(view, from, to, duration, new LinearInterpolator());
    }

    public static ObjectAnimator getAlphaAnimator(View view, float from, float to) {
        return getAlphaAnimator(view, from, to, DURATION_NORMAL, new LinearInterpolator());
    }

    /**
     * Animates the View.ALPHA property between the two values. The animator is returned unstarted,
     * so the caller can add listeners before choosing when to start it.
     */
    public static ObjectAnimator getAlphaAnimator(View view, float from, float to,
                                                  int duration, Interpolator interpolator) {
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        alphaAni.setDuration(duration);
        alphaAni.setInterpolator(interpolator);
        return alphaAni;
    }

    /**
     * Legacy view animation from transparent to opaque in 200 ms. fillAfter is not set, so once it
     * ends the view is drawn without the animation's alpha instead of holding the final frame.
     */
    public static Animation getAlphaOnAnimation() {
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(200);
        return anim;
    }

    /**
     * Unlike the no-argument form, this sets fillAfter so the final opaque frame is kept after the
     * animation ends.
     */
    public static Animation getAlphaOnAnimation(int duration) {
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(duration);
        anim.setFillAfter(true);
        return anim;
    }

    /**
     * Fades from 0 up to the given alpha. For example, to = 0.6 leaves the view drawn at 60
     * percent opacity, because fillAfter holds the last frame.
     */
    public static Animation getAlphaOnAnimation(float to, int duration) {
        Animation anim = new AlphaAnimation(0, to);
        anim.setDuration(duration);
        anim.setFillAfter(true);
        return anim;
    }

    /**
     * Same 0-to-to fade with a fixed 200 ms duration but without fillAfter, so the faded-in level
     * is dropped when it ends.
     */
    public static Animation getAlphaOnAnimation(float to) {
        Animation anim = new AlphaAnimation(0, to);
        anim.setDuration(200);
        return anim;
    }

    /**
     * Fades from opaque to transparent in 200 ms. Without fillAfter the view is drawn normally
     * again once it ends, so hiding it afterwards is left to the caller.
     */
    public static Animation getAlphaOffAnimation() {
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(200);
        return anim;
    }

    /**
     * Keeps the transparent end frame through fillAfter, so the view stays invisible on screen
     * while its visibility flag is unchanged.
     */
    public static Animation getAlphaOffAnimation(int duration) {
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(duration);
        anim.setFillAfter(true);
        return anim;
    }

    /**
     * Starts from a partial alpha: from = 0.5 fades from half opacity to 0. fillAfter is not set.
     */
    public static Animation getAlphaOffAnimation(float from, int duration) {
        Animation anim = new AlphaAnimation(from, 0.0f);
        anim.setDuration(duration);
        return anim;
    }

    public static Animation getAlphaOnAnimation(int duration, Interpolator interpolator) {
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(duration);
        anim.setInterpolator(interpolator);
        return anim;
    }

    /**
     * The start offset delays the fade after start(). For example, offset 100 with duration 200
     * finishes 300 ms after start.
     */
    public static Animation getAlphaOnAnimation(int duration, int offset, Interpolator interpolator) {
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(duration);
        anim.setInterpolator(interpolator);
        anim.setStartOffset(offset);
        return anim;
    }

    public static Animation getAlphaOffAnimation(int duration, Interpolator interpolator) {
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(duration);
        anim.setInterpolator(interpolator);
        return anim;
    }

    public static Animation getAlphaAnimation(float from, float to, int duration) {
        Animation anim = new AlphaAnimation(from, to);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * With repeat, the 200 ms fade-in reverses and repeats forever (0 to 1 to 0 and so on), so the
     * caller must cancel or clear it. Without repeat it is a single fade-in.
     */
    public static Animation getBlinkAnimation(boolean repeat) {
        Animation blinkAnim = new AlphaAnimation(0.0f, 1.0f);
        blinkAnim.setDuration(200);
        if (repeat) {
            blinkAnim.setRepeatMode(AlphaAnimation.REVERSE);
            blinkAnim.setRepeatCount(Animation.INFINITE);
        }
        return blinkAnim;
    }

    /**
     * Scales X and Y with the same values, which keeps the aspect ratio. It scales around the
     * view's own pivot, which is the center unless changed.
     */
    public static ObjectAnimator getScaleAnimator(View view, float from, float to, int duration,
                                                  Interpolator interpolator) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(
                View.SCALE_X, from, to);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(
                View.SCALE_Y, from, to);
        ObjectAnimator scaleAni = ObjectAnimator.ofPropertyValuesHolder(
                view, scaleX, scaleY);
        scaleAni.setDuration(duration);
        scaleAni.setInterpolator(interpolator);
        return scaleAni;
    }

    /**
     * The pivot is RELATIVE_TO_SELF 0.5 on both axes, the center. It is resolved from the size
     * passed to initialize, which the view system supplies when the animation starts on a view.
     */
    public static Animation getScaleAnimation(float fromX, float toX,
                                              float fromY, float toY,
                                              Interpolator interpolator,
                                              int duration,
                                              int startOffset) {
        ScaleAnimation anim = new ScaleAnimation(fromX, toX,
                fromY, toY, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(interpolator);
        anim.setStartOffset(startOffset);
        anim.setDuration(duration);
        return anim;
    }

    public static Animation getScaleAnimation(float fromX, float toX,
                                              float fromY, float toY,
                                              View view,
                                              Interpolator interpolator,
                                              int duration,
                                              int startOffset,
                                              boolean isFillAfter) {
        ScaleAnimation anim = new ScaleAnimation(fromX, toX,
                fromY, toY, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // Initializing with the view's current size resolves the center pivot now; a 200 by 100
        // view pivots at (100, 50). The view must already be laid out, or the pivot resolves from
        // a zero size.
        anim.initialize(view.getWidth(), view.getHeight(),
                view.getWidth(), view.getHeight());
        anim.setInterpolator(interpolator);
        anim.setStartOffset(startOffset);
        anim.setDuration(duration);
        anim.setFillAfter(isFillAfter);

        return anim;
    }

    /**
     * Animates TRANSLATION_X, an offset from the layout position, not the absolute x.
     */
    public static ObjectAnimator getTranslateXAnimator(View view, float from, float to,
                                                       int duration, Interpolator interpolator) {
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                from, to);
        translate.setDuration(duration);
        translate.setInterpolator(interpolator);
        return translate;
    }

    public static ObjectAnimator getTranslateYAnimator(View view, float from, float to,
                                                       int duration, Interpolator interpolator) {
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                from, to);
        translate.setDuration(duration);
        translate.setInterpolator(interpolator);
        return translate;
    }

    public static Animation getTranslationAnimation(float fromX, float toX,
                                                    float fromY, float toY,
                                                    Interpolator interpolator,
                                                    int duration) {
        // The four-float constructor treats the values as absolute pixel offsets from the view's
        // position.
        TranslateAnimation slideAni = new TranslateAnimation(fromX, toX, fromY, toY);
        slideAni.setInterpolator(interpolator);
        slideAni.setDuration(duration);
        return slideAni;
    }

    public static Animation getRotateAnimation(float fromAngle, float toAngle, View view,
                                               Interpolator interpolator,
                                               long duration,
                                               long startOffset) {
        // Half the size uses integer division before widening, so left 20 and width 101 give 20 +
        // 50 = 70. The pivot is read once here, so later layout changes do not move it.
        float px = view.getLeft() + view.getWidth() / 2;
        float py = view.getTop() + view.getHeight() / 2;

        final RotateAnimation rotAni = new RotateAnimation(fromAngle, toAngle,
                RotateAnimation.ABSOLUTE, px,
                RotateAnimation.ABSOLUTE, py);
        // Initialized with the view size so the pivot values are fixed before the animation is
        // handed out.
        rotAni.initialize(view.getWidth(), view.getHeight(),
                view.getWidth(), view.getHeight());
        rotAni.setStartOffset(startOffset);
        rotAni.setDuration(duration);
        rotAni.setInterpolator(interpolator);
        return rotAni;
    }

    public static ObjectAnimator getRotationAnimator(View view, float from, float to,
                                                     int duration, Interpolator interpolator) {
        // Targets the property by name, so ObjectAnimator reaches setRotation on the view by
        // reflection. The values are in degrees.
        ObjectAnimator rotImageView = ObjectAnimator.ofFloat(view, "rotation", from, to);
        rotImageView.setDuration(duration);
        rotImageView.setInterpolator(interpolator);
        return rotImageView;
    }

    public static ValueAnimator getAttentionAnimation(View view, float from, float to,
                                                      int duration, Interpolator interpolator) {
        // Repeats forever in REVERSE mode, running from the start value to the end value and back,
        // for example 0 to -10 to 0, until the caller cancels it. The returned animator is not
        // started.
        ValueAnimator anim = ValueAnimator.ofFloat(from, to);
        anim.setInterpolator(interpolator);
        anim.setDuration(duration);
        anim.addUpdateListener(new AnimatorUpdateDispatcher(view, 4));
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        return anim;
    }

    /**
     * Update-callback entry that sets translationY to the animator's current value. The animator
     * must animate floats, as getAttentionAnimation does, or the cast throws ClassCastException.
     */
    public static void applyAttentionTranslation(View target, final ValueAnimator animation) {
        translateViewYFromAnimator(target, animation);
    }

    private static void translateViewYFromAnimator(View view, final ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        view.setTranslationY(animatedValue);
    }

    /**
     * Reads the system animator duration scale and falls back to 1.0 when the setting is absent.
     * Property animator durations are multiplied by it, so 0.5 makes a 200 ms animator run 100 ms.
     */
    public static float getAnimatorDurationScale(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
    }

    /**
     * Defaults for repeat and start leave onAnimationEnd as the only abstract method, so the
     * interface can be written as a lambda when only the end matters.
     */
    public interface AnimationEndListener extends Animation.AnimationListener {
        @Override
        default void onAnimationRepeat(Animation animation) {
        }

        @Override
        default void onAnimationStart(Animation animation) {
        }
    }

    public static Animation getFadeAnimation(View view, int fadeType, boolean isFadeAfter) {
        // shareInterpolator false lets the scale child keep its decelerate curve and the alpha
        // child its accelerate curve while both run together over 200 ms.
        AnimationSet set = new AnimationSet(false);
        Animation animation;

        switch (fadeType) {
            case FADE_IN:
                // Grows from 90 percent to full size around the view center. The center uses
                // integer division, so a 301 by 100 view pivots at (150, 50).
                animation = new ScaleAnimation(0.90f, 1.0f, 0.90f, 1.0f,
                        ScaleAnimation.ABSOLUTE, view.getWidth() / 2,
                        ScaleAnimation.ABSOLUTE, view.getHeight() / 2);
                break;
            case FADE_OUT:
                animation = new ScaleAnimation(1.0f, 0.90f, 1.0f, 0.90f,
                        ScaleAnimation.ABSOLUTE, view.getWidth() / 2,
                        ScaleAnimation.ABSOLUTE, view.getHeight() / 2);
                break;
            default:
                // Rejecting other types here guarantees that the alpha switch below always assigns
                // a new animation.
                throw new IllegalArgumentException(Integer.toString(fadeType));
        }

        // The pivots were fixed as absolute values above; initializing with the current size
        // prepares the scale before it joins the set.
        animation.initialize(
                view.getWidth(), view.getHeight(), view.getWidth(), view.getHeight());
        animation.setDuration(200);
        animation.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(animation);

        // Without isFadeAfter only the scale runs, so the view's alpha is left as it is.
        if (isFadeAfter) {
            // alpha
            switch (fadeType) {
                case FADE_IN:
                    animation = new AlphaAnimation(0.0f, 1.0f);
                    break;
                case FADE_OUT:
                    animation = new AlphaAnimation(1.0f, 0.0f);
                    break;
            }
            animation.setDuration(200);
            animation.setInterpolator(new AccelerateInterpolator());
            set.addAnimation(animation);
        } // if isFadeAfter

        return set;
    }

    public static void disablePartialBlur(View target) {
        // The enable helpers never set blur info when the feature is missing, so in that case only
        // the foreground, where a stroke drawable may sit, is cleared.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG)) {
            target.setForeground(null);
            return;
        }
        // Passing null removes the installed blur info. The outline provider and background set by
        // the enable helpers are left in place.
        target.semSetBlurInfo(null);
        target.setForeground(null);
    }

    public static void enablePartialBlur(View target, float radius) {
        // The 0.0f literal selects the float strokeWidth overload rather than the int curve
        // overload, and a zero stroke means no foreground is added.
        enablePartialBlur(target, radius, 0.0f);
    }

    public static void enablePartialBlur(View target, float outlineRadius, float strokeWidth) {
        // The stroke foreground check runs after the internal call returns, so the stroke is also
        // added on devices without the feature, on top of the fallback background.
        enablePartialBlurInternal(target, outlineRadius, 0);
        if (strokeWidth > 0) {
            target.setForeground(new GradientStrokeDrawable(target.getContext(), strokeWidth, outlineRadius));
        }
    }

    public static void enablePartialBlurCanvas(View target, float outlineRadius) {
        // Canvas-type blur with no stroke foreground.
        enablePartialBlurInternal(target, outlineRadius, 2);
    }

    public static void enablePartialBlurCanvas(View target, float outlineRadius, float strokeWidth) {
        enablePartialBlurInternal(target, outlineRadius, 2);
        if (strokeWidth > 0) {
            target.setForeground(new GradientStrokeDrawable(target.getContext(), strokeWidth, outlineRadius));
        }
    }

    /**
     * Uses a color curve preset instead of the resource curve values, and the int radius as the
     * blur radius. Without the feature the view gets a flat fallback color, with no rounding and
     * no foreground.
     */
    public static void enablePartialBlurCanvas(View target, int radius, int colorCurve, float backgroundRadius) {
        Resources res = target.getContext().getResources();
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG)) {
            target.setBackgroundColor(res.getColor(R.color.partial_blur_unsupported_background_color, null));
            return;
        }
        target.semSetBlurInfo(new SemBlurInfo.Builder(2)
                .setRadius(radius)
                .setColorCurvePreset(colorCurve)
                .build());
        if (backgroundRadius > 0) {
            target.setForeground(new GradientStrokeDrawable(target.getContext(), backgroundRadius, radius));
        }
    }

    /**
     * Shared body of the float-radius partial blur helpers. radius is the outline corner radius
     * and, for types other than 2, also the blur background corner radius; the blur strength comes
     * from the partial_blur_radius resource.
     */
    private static void enablePartialBlurInternal(View target, float radius, int type) {

        final Context context = target.getContext();
        Resources res = target.getContext().getResources();
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG)) {
            // The fallback is a rounded rectangle in the unsupported-background color with the
            // same corner radius, so the view keeps its shape without blur.
            target.setBackground(getShapeGradient(context, radius));
            return;
        }
        // The provider reads the view size on each outline query, so the rounded rectangle follows
        // later size changes. radius is captured from this call.
        target.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // All six color-curve parameters come from resources, so they can be tuned without
        // touching this code.
        float saturation = res.getFloat(R.dimen.partial_blur_saturation);
        float exposure = res.getFloat(R.dimen.partial_blur_curve);
        float startX = res.getFloat(R.dimen.partial_blur_minX);
        float endX = res.getFloat(R.dimen.partial_blur_maxX);
        float startY = res.getFloat(R.dimen.partial_blur_minY);
        float endY = res.getFloat(R.dimen.partial_blur_maxY);

        SemBlurInfo.Builder builder = new SemBlurInfo.Builder(type);

        SemBlurInfo info;
        // the canvas blur type (2) takes no background corner radius
        if (type != 2) {
            info = builder
                    .setRadius(res.getInteger(R.integer.partial_blur_radius))
                    .setBackgroundCornerRadius(radius)
                    .setColorCurve(saturation, exposure, startX, endX, startY, endY)
                    .build();
        } else {
            info = builder
                    .setRadius(res.getInteger(R.integer.partial_blur_radius))
                    .setColorCurve(saturation, exposure, startX, endX, startY, endY)
                    .build();
        }

        target.semSetBlurInfo(info);
    }

    /**
     * Takes a preset curve and sets only the background corner radius, with no blur radius from
     * resources and no foreground stroke.
     */
    public static void enablePartialBlur(View target, float radius, int curve) {
        final Context context = target.getContext();
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG)) {
            target.setBackground(getShapeGradient(context, radius));
            return;
        }
        target.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        SemBlurInfo info = new SemBlurInfo.Builder(0)
                .setBackgroundCornerRadius(radius)
                .setColorCurvePreset(curve)
                .build();
        target.semSetBlurInfo(info);
    }

    /**
     * Builds a new drawable on each call, so views never share its mutable state.
     */
    private static GradientDrawable getShapeGradient(final Context context, float radius) {
        final GradientDrawable shapeGradient = new GradientDrawable();
        shapeGradient.setShape(GradientDrawable.RECTANGLE);
        shapeGradient.setColor(context.getResources().getColor(R.color.partial_blur_unsupported_background_color, null));
        shapeGradient.setCornerRadius(radius);
        return shapeGradient;
    }

    /**
     * Scale always starts at 1 whatever the view's current scale, while rotation starts from the
     * current angle. For example, 90 to 180 degrees while growing to 1.2. The PathInterpolator
     * takes cubic bezier control points (0.22, 0.25) and (0, 1).
     */
    public static ObjectAnimator getCropImageViewRotateAnimator(View view, int rotation, float scale, long duration) {
        PropertyValuesHolder animProp1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale);
        PropertyValuesHolder animProp2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale);
        PropertyValuesHolder animProp3 =
                PropertyValuesHolder.ofFloat(View.ROTATION, view.getRotation(), rotation);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, animProp1, animProp2, animProp3);
        animator.setDuration(duration);
        animator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1f));
        return animator;
    }

    /**
     * Update-callback entry that passes the view's background drawable, if it has one, to a
     * DrawableAlphaConsumer. With no background nothing happens.
     */
    public static void applyBlurBackgroundFrame(final View target, final ValueAnimator animation) {
        blurBackgroundFrameFromAnimator(target, animation);
    }

    private static void blurBackgroundFrameFromAnimator(final View target, final ValueAnimator animation) {
        Optional.ofNullable(target.getBackground())
                .ifPresent(new DrawableAlphaConsumer(8, animation));
    }

    public static void applyDrawableReverseAnimation(final ValueAnimator animation, Drawable target) {
        drawableAlphaFromAnimatorValue(animation, target);
    }

    /**
     * Maps a 0..1 float to the 0..255 drawable alpha with rounding, so 0.5 gives round(127.5) =
     * 128. The animator must produce Float values, and they must stay within 0..1 to keep the
     * alpha in range.
     */
    private static void drawableAlphaFromAnimatorValue(final ValueAnimator animation, Drawable target) {
        final float animatedValue = (float) animation.getAnimatedValue();
        final int alphaInRange = Math.round(255 * animatedValue);
        target.setAlpha(alphaInRange);
    }

    /**
     * Same null-safe shape as applyBlurBackgroundFrame, but the consumer is created with a
     * different code.
     */
    public static void applyBlurBackgroundAlpha(final View target, final ValueAnimator animation) {
        blurBackgroundAlphaFromAnimator(target, animation);
    }

    private static void blurBackgroundAlphaFromAnimator(final View target, final ValueAnimator animation) {
        Optional.ofNullable(target.getBackground())
                .ifPresent(new DrawableAlphaConsumer(7, animation));
    }

    public static void applyDrawableAnimation(final ValueAnimator animation, Drawable target) {
        drawableAlphaFromAnimatorValueAlt(animation, target);
    }

    /**
     * Same conversion as drawableAlphaFromAnimatorValue: 1.0 gives 255 and 0.2 gives 51.
     */
    private static void drawableAlphaFromAnimatorValueAlt(final ValueAnimator animation,
                                                                             final Drawable target) {
        final float animatedValue = (float) animation.getAnimatedValue();
        final int alphaInRange = Math.round(255 * animatedValue);
        target.setAlpha(alphaInRange);
    }


    /**
     * clearAnimation detaches the running animation, and detaching fires onAnimationEnd on its
     * listener. Removing the listener first keeps that end callback from running its side effects
     * when the animation is cleared this way.
     */
    public static void clearAnimationIgnoringListener(final View target) {
        final Animation activeAnimation = target.getAnimation();
        if (activeAnimation != null) {
            activeAnimation.setAnimationListener(null);
        }
        target.clearAnimation();
    }

    /**
     * Unlike the partial blur helpers, this is not gated by the feature check. Enabling builds the
     * blur from the full_screen_blur resources; disabling removes it by passing null.
     */
    public static void enableFullScreenBlur(Context context, View view, boolean enable) {
        if (enable) {
            SemBlurInfo semBlurInfo = new SemBlurInfo.Builder(0)
                    .setRadius(context.getResources().getInteger(R.integer.full_screen_blur_radius))
                    .setColorCurve(
                            ResourcesCompat.getFloat(context.getResources(),
                                    R.dimen.full_screen_blur_saturation),
                            ResourcesCompat.getFloat(context.getResources(),
                                    R.dimen.full_screen_blur_curve),
                            ResourcesCompat.getFloat(context.getResources(),
                                    R.dimen.full_screen_blur_minX),
                            ResourcesCompat.getFloat(context.getResources(),
                                    R.dimen.full_screen_blur_maxX),
                            ResourcesCompat.getFloat(context.getResources(),
                                    R.dimen.full_screen_blur_minY),
                            ResourcesCompat.getFloat(context.getResources(),
                                    R.dimen.full_screen_blur_maxY))
                    .build();
            view.semSetBlurInfo(semBlurInfo);
        } else {
            view.semSetBlurInfo(null);
        }
    }

    public static ObjectAnimator rotationAnimation(View target, float endAngle) {
        return rotationAnimation(target, endAngle, 250, null);
    }

    /**
     * Returns null for a null target, so callers must check the result. Otherwise it starts from
     * the view's present rotation, so an interrupted rotation continues from where it stopped.
     */
    public static ObjectAnimator rotationAnimation(View target, float endAngle, int duration,
                                                   Animator.AnimatorListener lis) {
        if (target == null) {
            return null;
        }
        return rotationAnimation(target, target.getRotation(), endAngle, duration, lis);
    }

    /**
     * Starts immediately with ObjectAnimator's default interpolator. The returned animator is
     * already running and can be cancelled.
     */
    public static ObjectAnimator rotationAnimation(View target, float startAngle,
                                                   float endAngle, int duration, Animator.AnimatorListener lis) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", startAngle, endAngle);
        animator.setDuration(duration);
        if (lis != null) {
            animator.addListener(lis);
        }
        animator.start();
        return animator;
    }

    public static void startPartialBlurShowAnimation(View blurTarget) {
        startPartialBlurShowAnimation(blurTarget, 0.f, 1.f);
    }

    /**
     * The animator is started and not returned, so it cannot be cancelled from here and always
     * runs its full 200 ms linear course.
     */
    public static void startPartialBlurShowAnimation(View blurTarget, float from, float to) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(DURATION_NORMAL);
        valueAnimator.addUpdateListener(new AnimatorUpdateDispatcher(blurTarget, 3));
        valueAnimator.start();
    }

    /**
     * Duration is set after ComposeMath.configureAnimator, so the argument overrides any duration
     * that call sets.
     */
    public static void startPartialBlurShowAnimation(View blurTarget, float from, float to, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        ComposeMath.configureAnimator(valueAnimator);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new AnimatorUpdateDispatcher(blurTarget, 2));
        valueAnimator.start();
    }

    /**
     * Showing fades in over 200 ms and makes the view VISIBLE at the start. Hiding fades out over
     * 100 ms and makes it INVISIBLE at the end, so the view keeps its layout space.
     */
    public static void startAlphaAnimation(final boolean isShow, final View targetView) {
        float startAlpha = isShow ? 0.0f : 1.0f;
        float endAlpha = isShow ? 1.0f : 0.0f;
        int duration = isShow ? DURATION_NORMAL : DURATION_100;
        Animator animator = getAlphaAnimator(targetView, startAlpha, endAlpha, duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isShow) {
                    targetView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isShow) {
                    targetView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel jumps to the target state, so a cancelled show ends fully visible and
                // opaque and a cancelled hide ends fully hidden. For a hide, the end callback that
                // follows a cancel sets INVISIBLE again.
                targetView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                targetView.setAlpha(isShow ? 1.0f : 0.0f);
            }
        });
        animator.start();
    }
}
