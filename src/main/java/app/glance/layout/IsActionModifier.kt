/*
 * Predicate that returns true only when its argument is an ActionModifier.
 */
package app.glance.layout

import androidx.glance.action.ActionModifier

object IsActionModifier : kotlin.jvm.internal.Lambda<Any?>(1), functions.FloatConsumer {
    override fun invoke(p1: Any?): Any? = p1 is ActionModifier
}
