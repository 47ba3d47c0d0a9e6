/*
 * Sets a drawing order value. Applying appends this element to the recording chain, and writing
 * emits a z-index operation with the stored float.
 */
package androidx.compose.remote.creation.dsl

import androidx.compose.remote.creation.RemoteComposeWriter
import androidx.compose.remote.creation.modifiers.RecordingModifier

public class ZIndexModifier(public val value: Float) : Modifier.Element, RecordingModifier.Element {

    override fun applyTo(modifier: RecordingModifier) {
        modifier.then(this)
    }

    override fun write(writer: RemoteComposeWriter) {
        writer.addModifierZIndex(value)
    }
}
