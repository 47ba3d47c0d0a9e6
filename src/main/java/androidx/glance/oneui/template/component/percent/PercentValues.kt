/*
 * Sealed holder of a percent, the size policy that picks which widget dimension it scales, and a
 * scope.
 */
package androidx.glance.oneui.template.component.percent

import androidx.glance.appwidget.percent.PercentScope
import androidx.glance.appwidget.percent.PercentSizePolicy

public sealed class PercentValues(
    val percent: Float,
    val policy: PercentSizePolicy,
    val scope: PercentScope
)
