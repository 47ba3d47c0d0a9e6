/*
 * Stand-in for androidx.glance.appwidget.FadingEdgeModifier of the OneUI fork of Glance (app
 * widgets), a vendor fork of androidx that no registry serves: the element that
 * GlanceModifier.fadingEdge adds, the length over which the element's edges fade.
 */
package androidx.glance.appwidget

import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier

data class FadingEdgeModifier(val edgeLength: Dp) : GlanceModifier.Element
