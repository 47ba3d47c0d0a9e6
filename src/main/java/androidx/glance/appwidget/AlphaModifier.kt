/*
 * Glance modifier element that carries a float alpha value.
 */
package androidx.glance.appwidget

import androidx.glance.GlanceModifier

public data class AlphaModifier(public val alpha: Float) : GlanceModifier.Element
