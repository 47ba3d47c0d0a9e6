/*
 * Records minimum and maximum width bounds on the recording modifier, passing both floats through
 * unchanged.
 */
package androidx.compose.remote.creation.dsl

import androidx.compose.remote.creation.modifiers.RecordingModifier

public class WidthInModifier(public val min: Float, public val max: Float) : Modifier.Element {

    override fun applyTo(modifier: RecordingModifier) {
        modifier.widthIn(min, max)
    }
}
