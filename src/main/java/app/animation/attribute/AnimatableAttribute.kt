/*
 * Immutable settings for one animated value: timing, start and end values, interpolation,
 * repetition and optional callbacks. With only a duration given, it goes linearly from 0f to 1f
 * and repeats indefinitely.
 */
package app.animation.attribute

import android.animation.ValueAnimator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import app.processing.AnimationListener
import app.coroutine.ValueUpdateCallback

data class AnimatableAttribute(
    val duration: Long,
    val delay: Long = 0L,
    val fromValue: Float = 0f,
    val toValue: Any = 1f,
    val interpolation: Interpolator = LinearInterpolator(),
    val repeatMode: Int = ValueAnimator.RESTART,
    val repeatCount: Int = ValueAnimator.INFINITE,
    val animationListener: AnimationListener? = null,
    val onValueUpdated: ValueUpdateCallback? = null,
)
