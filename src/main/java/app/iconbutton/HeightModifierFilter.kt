package app.iconbutton

import androidx.glance.GlanceModifier
import androidx.glance.layout.HeightModifier

/** Fold step that keeps the last [HeightModifier] found in a modifier chain. */
internal val heightModifierFilter: (HeightModifier?, GlanceModifier.Element) -> HeightModifier? =
    { acc, cur -> if (cur is HeightModifier) cur else acc }
