/*
 * A folding function for foldIn that starts from (null, GlanceModifier). The last PaddingModifier
 * seen is kept apart, earlier ones are dropped, and all other elements are rebuilt in order.
 */
package app.glance.layout

import androidx.glance.GlanceModifier

internal object PaddingModifierFolder {
    val PADDING_FOLDER:
        (Pair<androidx.glance.layout.PaddingModifier?, GlanceModifier>, GlanceModifier.Element) -> Pair<androidx.glance.layout.PaddingModifier?, GlanceModifier> =
        { acc, element ->
            if (element is androidx.glance.layout.PaddingModifier) {
                Pair(element, acc.second)
            } else {
                Pair(acc.first, acc.second.then(element))
            }
        }
}
