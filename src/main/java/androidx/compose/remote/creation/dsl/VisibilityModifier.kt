/*
 * Applies a visibility driven by a remote integer, passing that value's id as an Int to the
 * recording modifier.
 */
package androidx.compose.remote.creation.dsl

import androidx.compose.remote.creation.modifiers.RecordingModifier

public class VisibilityModifier(public val visible: RcInteger) : Modifier.Element {

    override fun applyTo(modifier: RecordingModifier) {
        modifier.visibility(visible.id.toInt())
    }
}
