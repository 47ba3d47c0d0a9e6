/*
 * Modifier element carrying a layout direction as a plain Int; equality compares that value.
 */
package androidx.glance.appwidget

import androidx.compose.runtime.internal.StabilityInferred
import androidx.glance.GlanceModifier

@StabilityInferred(parameters = 1)
data class LayoutDirectionModifier(
    val layoutDirection: Int,
) : GlanceModifier.Element
