/*
 * Sets width from a remote float. Applying adds this element itself to the chain, and writing
 * binds the float to the writer and emits a width operation with its id.
 */
package androidx.compose.remote.creation.dsl

import androidx.compose.remote.creation.RemoteComposeWriter
import androidx.compose.remote.creation.modifiers.RecordingModifier

public class WidthRcFloatModifier(public val width: RcFloat) :
    Modifier.Element, RecordingModifier.Element {

    override fun applyTo(modifier: RecordingModifier) {
        modifier.then(this)
    }

    override fun write(writer: RemoteComposeWriter) {
        writer.addWidthModifierOperation(0, width.withWriter(writer).id)
    }
}
