/*
 * Supplies the welcome page's horizontal padding as a float dp value from the composition-local
 * widget size: 14 on Large, 16 on every other size.
 */
package androidx.glance.oneui.template.size

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.LocalWidgetSize

internal object WelcomePageTemplateDp {

    val HORIZONTAL_PADDING_OVER_MEDIUM: Float
        @Composable get() = if (LocalWidgetSize.current == AppWidgetSize.Large) {
            14
        } else {
            16
        }.dp.value
}
