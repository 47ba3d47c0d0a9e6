/*
 * Holds the settable state of a stacked progress indicator as a mutable Glance node: modifier,
 * progress, indeterminate flag and two color providers, whose defaults come from
 * ProgressIndicatorDefaults. copy builds a new node with the same values, and toString prints all
 * five.
 */
package androidx.glance.appwidget

import androidx.annotation.RestrictTo
import androidx.compose.runtime.internal.StabilityInferred
import androidx.glance.Emittable
import androidx.glance.GlanceModifier
import androidx.glance.unit.ColorProvider

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@StabilityInferred(parameters = 0)
class EmittableStackedProgressIndicator : Emittable {
    override var modifier: GlanceModifier = GlanceModifier
    var progress: Float = 0f
    var indeterminate: Boolean = false
    var color: ColorProvider = ProgressIndicatorDefaults.indicatorColorProvider
    var backgroundColor: ColorProvider = ProgressIndicatorDefaults.backgroundColorProvider

    /**
     * Assigns each field by reference, so the copy shares the same modifier and color provider
     * objects with this node.
     */
    override fun copy(): Emittable =
        EmittableStackedProgressIndicator().also {
            it.modifier = modifier
            it.progress = progress
            it.indeterminate = indeterminate
            it.color = color
            it.backgroundColor = backgroundColor
        }

    override fun toString(): String = "EmittableStackedProgressIndicator(" +
            "modifier=$modifier, " +
            "progress=$progress, " +
            "indeterminate=$indeterminate, " +
            "color=$color, " +
            "backgroundColor=$backgroundColor)"
}
