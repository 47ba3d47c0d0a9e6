/*
 * Stand-in for androidx.glance.appwidget.ShapeBackgroundModifier of the OneUI fork of Glance (app
 * widgets), a vendor fork of androidx that no registry serves: the element that
 * GlanceModifier.shapeBackground adds, a shape drawable resource as the element's background,
 * tinted by the color provider when one is given.
 */
package androidx.glance.appwidget

import androidx.glance.GlanceModifier
import androidx.glance.unit.ColorProvider

data class ShapeBackgroundModifier(val resId: Int, val colorProvider: ColorProvider?) : GlanceModifier.Element
