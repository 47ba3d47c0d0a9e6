package app.iconbutton

import androidx.glance.GlanceModifier
import androidx.glance.appwidget.AnimationModifier

/** Fold step that keeps the last [AnimationModifier] found in a modifier chain. */
internal val animationModifierFilter: (AnimationModifier?, GlanceModifier.Element) -> AnimationModifier? =
    { acc, cur -> if (cur is AnimationModifier) cur else acc }
