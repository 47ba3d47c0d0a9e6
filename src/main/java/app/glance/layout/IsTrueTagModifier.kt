/*
 * Predicate over a modifier element that is true only for a KeyedTagModifier with key -369098752
 * and tag "true".
 */
package app.glance.layout

import androidx.glance.GlanceModifier
import androidx.glance.appwidget.KeyedTagModifier

class IsTrueTagModifier(arity: Int) : kotlin.jvm.internal.Lambda<Any?>(arity), functions.FloatConsumer {
    override fun invoke(p1: Any?): Any? {
        // An argument that is not an Element throws ClassCastException here.
        val element = p1 as GlanceModifier.Element
        return if (element is KeyedTagModifier) {
            element.key == -369098752 && element.tag == "true"
        } else {
            false
        }
    }
}
