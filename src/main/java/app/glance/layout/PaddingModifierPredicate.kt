/*
 * True only for Glance PaddingModifier elements of a modifier chain.
 */
package app.glance.layout

import androidx.glance.GlanceModifier

internal object PaddingModifierPredicate {
    val PADDING_PREDICATE: (GlanceModifier.Element) -> Boolean = { element ->
        element is androidx.glance.layout.PaddingModifier
    }
}
