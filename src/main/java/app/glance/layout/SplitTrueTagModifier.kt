/*
 * Fold step with a Pair accumulator. A KeyedTagModifier with key -369098752 and tag "true" takes
 * the first slot, and every other element is chained in order onto the second. When several match,
 * the last one wins.
 */
package app.glance.layout

import androidx.glance.GlanceModifier
import androidx.glance.appwidget.KeyedTagModifier
import kotlin.Pair

class SplitTrueTagModifier(arity: Int) : kotlin.jvm.internal.Lambda<Any?>(arity), functions.BiMapper {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val pair = p1 as Pair<*, *>
        val extra = p2 as GlanceModifier.Element
        val mods = pair.second
        val checkTrue = extra is KeyedTagModifier && extra.key == -369098752 && extra.tag == "true"
        return if (checkTrue) {
            Pair(extra as KeyedTagModifier, mods)
        } else {
            val remaining = pair.first
            Pair(remaining, (mods as GlanceModifier).then(extra))
        }
    }
}
