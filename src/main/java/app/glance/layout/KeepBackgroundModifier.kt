/*
 * If none of the folded elements is a BackgroundModifier, the initial accumulator comes back
 * unchanged, including null.
 */
package app.glance.layout

import androidx.glance.BackgroundModifier
import androidx.glance.GlanceModifier

// Fold step that keeps the last BackgroundModifier seen.
object KeepBackgroundModifier : kotlin.jvm.internal.Lambda<Any?>(2), functions.BiMapper {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val element = p2 as GlanceModifier.Element
        return if (element is BackgroundModifier) {
            element
        } else {
            p1
        }
    }
}
