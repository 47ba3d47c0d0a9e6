/*
 * Glance modifier element that holds an optional background tint ColorProvider.
 */
package androidx.glance.appwidget

import androidx.glance.GlanceModifier
import androidx.glance.unit.ColorProvider

public data class BackgroundTintModifier(public val tint: ColorProvider?) : GlanceModifier.Element
