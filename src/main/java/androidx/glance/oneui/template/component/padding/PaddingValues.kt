package androidx.glance.oneui.template.component.padding

import androidx.glance.appwidget.percent.PercentScope
import androidx.glance.appwidget.percent.PercentSizePolicy
import androidx.glance.oneui.template.component.percent.PercentValues

/**
 * PaddingValues class to specify padding as percentage
 *
 * @property value Percent Value
 */
class PaddingValues(
    value: Float,
    sizePolicy: PercentSizePolicy = PercentSizePolicy.Height,
    scope: PercentScope = PercentScope.WidgetSize,
) : PercentValues(value, sizePolicy, scope) {
    /**
     * Unlike the constructor default of Height, None uses PercentSizePolicy.All, with a value of
     * 0.
     */
    companion object {
        /**
         * Return None padding value.
         */
        val None = PaddingValues(0.0F, PercentSizePolicy.All, PercentScope.WidgetSize)
    }
}
