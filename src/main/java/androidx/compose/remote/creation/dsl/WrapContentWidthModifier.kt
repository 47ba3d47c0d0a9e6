/*
 * A stateless singleton that asks the recording modifier to size width to its content.
 */
package androidx.compose.remote.creation.dsl

import androidx.compose.remote.creation.modifiers.RecordingModifier

public object WrapContentWidthModifier : Modifier.Element {

    override fun applyTo(modifier: RecordingModifier) {
        modifier.wrapContentWidth()
    }
}
