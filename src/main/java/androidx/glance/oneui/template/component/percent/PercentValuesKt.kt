/*
 * Turns a PercentValues into an absolute Dp by scaling the widget size from the current
 * composition.
 */
@file:JvmName("PercentValuesKt")

package androidx.glance.oneui.template.component.percent

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.LocalSize
import androidx.glance.appwidget.percent.PercentSizePolicy

/**
 * The Width policy multiplies percent by LocalSize width, and every other policy uses height.
 * Percent is a plain multiplier, so 0.5 on a 300dp-wide widget gives 150dp.
 */
public val PercentValues.dp: Dp
    @Composable get() =
        LocalSize.current.let { widgetSize ->
            if (policy == PercentSizePolicy.Width)
                (percent * widgetSize.width.value).dp
            else
                (percent * widgetSize.height.value).dp
        }
