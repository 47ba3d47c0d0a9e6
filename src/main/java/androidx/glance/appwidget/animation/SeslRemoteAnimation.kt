/*
 * Declares the kinds of animation a remote widget view can be given, as a sealed set of data
 * holders: view and property animations by resource id, drawable animations by resource id or Uri,
 * progress, width and color transitions between two endpoints, and animated number text. The
 * classes carry data only and have no methods, so code that runs them must tell the subtypes apart
 * by type. keepState is the only field that can change after construction.
 */
package androidx.glance.appwidget.animation

import android.net.Uri
import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.InterpolatorRes
import androidx.annotation.RequiresApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.glance.FuturePublicApi

sealed class SeslRemoteAnimation private constructor() {
    /**
     * Shared by every subtype and false unless set after construction.
     */
    var keepState: Boolean = false

    class ViewAnimation(@AnimRes val animResId: Int) : SeslRemoteAnimation()

    @RequiresApi(29)
    class DrawableAnimation(val start: Boolean) : SeslRemoteAnimation() {
        // Either a drawable resource id or a Uri, set by the secondary constructors
        private var _resValue: Any = 0

        constructor(start: Boolean, uri: Uri) : this(start) {
            _resValue = uri
        }

        constructor(start: Boolean, @DrawableRes drawableResId: Int = 0) : this(start) {
            _resValue = drawableResId
        }

        /**
         * Holds either an Int or a Uri, so readers must check its runtime type. Calling with only
         * start picks the primary constructor and leaves it at 0.
         */
        val resValue: Any
            get() = _resValue
    }

    class PropertyAnimation(@AnimatorRes val animResId: Int) : SeslRemoteAnimation()

    class ProgressAnimation(
        @FloatRange(from = 0.0, to = 1.0) val from: Float,
        @FloatRange(from = 0.0, to = 1.0) val to: Float,
        val duration: Int,
        @InterpolatorRes val interpolator: Int = 0
    ) : SeslRemoteAnimation()

    class WidthAnimation(
        val from: Dp,
        val to: Dp,
        val duration: Int,
        @InterpolatorRes val interpolator: Int = 0
    ) : SeslRemoteAnimation()

    @FuturePublicApi
    class ColorAnimation(val from: Color, val to: Color) : SeslRemoteAnimation()

    /**
     * No subclass shown passes animType, so each gets "decimal_text". valueType is the number
     * pattern that sets how the value is shown.
     */
    abstract class RemoteTextAnimation<T>(
        val animType: String = "decimal_text",
        val valueType: String,
        open val from: T,
        open val to: T,
        open val duration: Int,
        @InterpolatorRes open val interpolator: Int = 0
    ) : SeslRemoteAnimation()

    /**
     * The overridden properties and the values passed to the base constructor are the same, so
     * base and subclass reads agree.
     */
    class DecimalTextAnimation(
        override val from: Int,
        override val to: Int,
        override val duration: Int,
        @InterpolatorRes override val interpolator: Int = 0
    ) : RemoteTextAnimation<Int>(valueType = "#,###", from = from, to = to, duration = duration, interpolator = interpolator)

    /**
     * floatPoint picks the pattern, for example 2 gives "0.00", while 0 gives "0.0" and 5 gives
     * "0.000" after clamping.
     */
    class FloatTextAnimation(
        override val from: Float,
        override val to: Float,
        override val duration: Int,
        floatPoint: Int = 1,
        @InterpolatorRes override val interpolator: Int = 0
    ) : RemoteTextAnimation<Float>(
        // Number of decimal places is clamped to 1..3
        valueType = "0." + "0".repeat(floatPoint.coerceIn(1, 3)),
        from = from,
        to = to,
        duration = duration,
        interpolator = interpolator
    )
}
