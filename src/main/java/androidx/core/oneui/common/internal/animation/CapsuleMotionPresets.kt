package androidx.core.oneui.common.internal.animation

import android.view.animation.PathInterpolator

import androidx.annotation.RestrictTo

/**
 * Shared timing, easing and spring settings for capsule motion.
 *
 * Category model:
 * - Outer capsule layer
 *   - outer fade in/out
 *   - width and scale springs
 * - Inner layer
 *   - crossfade in/out timing
 *   - margin spring
 * - Spring delta tuning
 *   - bounded scale relative to a reference delta
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object CapsuleMotionPresets {

    /**
     * Control points (0,0) and (1,1) make this curve linear.
     */
    @JvmField
    val OUTER_BOX_EASING: PathInterpolator = PathInterpolator(0.0F, 0.0F, 1.0F, 1.0F)

    @JvmField
    val INNER_CONTENT_EASING: PathInterpolator = PathInterpolator(0.22F, 0.25F, 0.0F, 1.0F)

    const val OUTER_FADE_IN_DURATION: Long = 150L

    const val OUTER_FADE_OUT_DURATION: Long = 150L

    /**
     * A damping ratio below 1 lets the outer scale and width springs overshoot before settling.
     */
    const val OUTER_FADE_SCALE_SPRING_STIFFNESS: Float = 650F

    const val OUTER_FADE_SCALE_SPRING_DAMPING: Float = 0.65F

    const val OUTER_FADE_SCALE_DOWN: Float = 0.94F

    const val OUTER_FADE_SCALE_RETURN: Float = 1F

    const val WIDTH_STIFFNESS: Float = 650F

    const val WIDTH_DAMPING: Float = 0.65F

    /**
     * Spring delta tuning scales against this reference delta, with the scale kept between 1.0 and
     * 2.5.
     */
    const val REFERENCE_DELTA_DP: Float = 100F

    const val SPRING_DELTA_TUNING_MAX_SCALE: Float = 2.5F

    const val SPRING_DELTA_TUNING_MIN_SCALE: Float = 1.0F

    const val INNER_CROSSFADE_OUT_DURATION: Long = 30L

    const val INNER_CROSSFADE_IN_DELAY: Long = 50L

    const val INNER_CROSSFADE_IN_DURATION: Long = 100L

    /**
     * A damping ratio of 1 settles without overshoot, unlike the 0.65 outer springs.
     */
    const val MARGIN_STIFFNESS: Float = 420F

    const val MARGIN_DAMPING: Float = 1F

    /**
     * The stiff down spring presses to 0.88; the return waits 55 ms, then a softer spring brings
     * the scale back to 1.
     */
    const val TENSION_DOWN_STIFFNESS: Float = 1200F

    const val TENSION_DOWN_DAMPING: Float = 1F

    const val TENSION_DOWN_SCALE: Float = 0.88F

    const val TENSION_RETURN_DELAY: Long = 55L

    const val TENSION_RETURN_STIFFNESS: Float = 420F

    const val TENSION_RETURN_DAMPING: Float = 1F

    const val TENSION_RETURN_SCALE: Float = 1F

    const val DAMPING_INCREMENT_PER_SCALE: Float = 0.15F
}
