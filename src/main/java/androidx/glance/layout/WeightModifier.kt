/*
 * Attaches one of the fixed WeightValue constants to a Glance modifier chain as an element.
 */
package androidx.glance.layout

import androidx.glance.GlanceModifier

public class WeightModifier(
    public val weight: WeightValue,
) : GlanceModifier.Element
