/*
 * Gives VerticalLayout content a column scope whose modifiers make a child expand to fill the
 * column height, optionally with a weight so siblings share that height.
 */
package androidx.glance.oneui.template.layout.internal

import androidx.glance.GlanceModifier
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.HeightModifier
import androidx.glance.layout.WeightModifier
import androidx.glance.layout.WeightValue
import androidx.glance.unit.Dimension

/**
 * the Scope instance for VerticalRatioLayout(VerticalLayout)
 */
internal object VerticalScopeImplInstance : ColumnScope {
    override fun GlanceModifier.defaultWeight(): GlanceModifier {
        return this then HeightModifier(Dimension.Expand)
    }

    /**
     * With weights 1 and 3, VerticalRatioLayout children get one quarter and three quarters of the
     * height.
     */
    fun GlanceModifier.weight(weight: WeightValue): GlanceModifier {
        return this then HeightModifier(Dimension.Expand) then WeightModifier(weight)
    }
}
