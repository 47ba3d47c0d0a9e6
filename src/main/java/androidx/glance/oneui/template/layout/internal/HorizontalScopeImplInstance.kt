/*
 * Supplies the RowScope receiver for HorizontalLayout content, where both defaultWeight() and
 * weight() make the width expand.
 */
package androidx.glance.oneui.template.layout.internal

import androidx.glance.GlanceModifier
import androidx.glance.layout.RowScope
import androidx.glance.layout.WeightModifier
import androidx.glance.layout.WeightValue
import androidx.glance.layout.WidthModifier
import androidx.glance.unit.Dimension

internal object HorizontalScopeImplInstance : RowScope {
    override fun GlanceModifier.defaultWeight() = this.then(WidthModifier(Dimension.Expand))
    /**
     * Unlike defaultWeight, this also attaches the given WeightValue so the row can divide width
     * proportionally.
     */
    fun GlanceModifier.weight(weight: WeightValue) =
        this.then(WidthModifier(Dimension.Expand)).then(WeightModifier(weight))
}
