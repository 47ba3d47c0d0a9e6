/*
 * Records a fixed width, given as a plain float, on the recording modifier.
 */
package androidx.compose.remote.creation.dsl

import androidx.compose.remote.creation.modifiers.RecordingModifier

public class WidthModifier(public val width: Float) : Modifier.Element {

    override fun applyTo(modifier: RecordingModifier) {
        modifier.width(width)
    }
}
