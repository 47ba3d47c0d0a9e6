/*
 * Records a layout weight on the recording modifier: a vertical weight when vertical is true,
 * otherwise a horizontal one.
 */
package androidx.compose.remote.creation.dsl

import androidx.compose.remote.creation.modifiers.RecordingModifier

public class WeightModifier(public val weight: Float, public val vertical: Boolean) :
    Modifier.Element {

    override fun applyTo(modifier: RecordingModifier) {
        if (vertical) modifier.verticalWeight(weight) else modifier.horizontalWeight(weight)
    }
}
