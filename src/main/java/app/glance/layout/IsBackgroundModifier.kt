/*
 * Predicate that returns true only for a BackgroundModifier argument.
 */
package app.glance.layout

import androidx.glance.BackgroundModifier

object IsBackgroundModifier : kotlin.jvm.internal.Lambda<Any?>(1), functions.FloatConsumer {
    override fun invoke(p1: Any?): Any? = p1 is BackgroundModifier
}
