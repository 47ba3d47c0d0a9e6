/*
 * Predicate that returns true only for a PaddingModifier argument.
 */
package app.glance.layout

import androidx.glance.layout.PaddingModifier

object IsPaddingModifier : kotlin.jvm.internal.Lambda<Any?>(1), functions.FloatConsumer {
    override fun invoke(p1: Any?): Any? = p1 is PaddingModifier
}
