/*
 * Gives the title bar fixed DP text sizes that do not depend on the widget size.
 */
package androidx.glance.oneui.template.layout

import androidx.glance.text.ComplexUnit
import androidx.glance.text.FontWeight

internal object TitleBarTextSizes {
    /**
     * Not composable, so this can be read outside composition; each read returns a new instance.
     */
    val titleText: TextSize
        get() = TextSize(
            size = 16f,
            unit = ComplexUnit.DP,
            fontWeight = FontWeight.SemiBold
        )

    val bodyText: TextSize
        get() = TextSize(
            size = 12f,
            unit = ComplexUnit.DP,
            fontWeight = FontWeight.Normal
        )
}
