package app.glance.layout

import androidx.glance.BackgroundModifier
import androidx.glance.GlanceModifier
import kotlin.Pair

// Fold step: moves a BackgroundModifier into the first slot, chains everything else in the second.
object SplitBackgroundModifier : kotlin.jvm.internal.Lambda<Any?>(2), functions.BiMapper {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val pair = p1 as Pair<*, *>
        val extra = p2 as GlanceModifier.Element
        val mods = pair.second
        return if (extra is BackgroundModifier) {
            // A later BackgroundModifier replaces any earlier one, so only the last one is kept.
            Pair(extra, mods)
        } else {
            val remaining = pair.first
            // The second slot must already hold a GlanceModifier, or this cast fails.
            Pair(remaining, (mods as GlanceModifier).then(extra))
        }
    }
}
