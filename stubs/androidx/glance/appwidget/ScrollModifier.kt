/*
 * Stand-in for androidx.glance.appwidget.ScrollModifier of the OneUI fork of Glance (app widgets),
 * a vendor fork of androidx that no registry serves: the element that
 * GlanceModifier.scrollToPosition adds, the position a collection scrolls to.
 */
package androidx.glance.appwidget

import androidx.glance.GlanceModifier

data class ScrollModifier(val position: Int) : GlanceModifier.Element
