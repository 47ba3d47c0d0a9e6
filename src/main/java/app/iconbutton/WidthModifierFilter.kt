package app.iconbutton

import androidx.glance.GlanceModifier
import androidx.glance.layout.WidthModifier

/** Fold step that keeps the last [WidthModifier] found in a modifier chain. */
internal val widthModifierFilter: (WidthModifier?, GlanceModifier.Element) -> WidthModifier? =
    { acc, cur -> if (cur is WidthModifier) cur else acc }
