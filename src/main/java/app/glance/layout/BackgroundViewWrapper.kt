/*
 * Lambda that runs BackgroundView again with its captured style, modifier, content and flags, and
 * ignores the changed value it is called with.
 */
package app.glance.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.glance.GlanceModifier

class BackgroundViewWrapper(val style: BackgroundStyle, val modifier: GlanceModifier, val content: functions.BiMapper, val changedFlags: Int) : kotlin.jvm.internal.Lambda<Any?>(2), functions.BiMapper {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        @Suppress("UNUSED_VARIABLE") val unused = (p2 as Number).toInt()
        // Sets the lowest bit of the captured flags before they go through updateChangedFlags.
        val changed = updateChangedFlags(changedFlags or 1)
        BackgroundView(style, modifier, content, composer, changed)
        return Unit
    }
}
