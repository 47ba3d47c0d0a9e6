/*
 * Lays out a full-size Row, centred vertically, and fills it through LeftButtonRowContent, which
 * places the button box, a spacer and the weighted left content side by side.
 */
package app.glance.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import app.lorrolio.AppWidgetSizeHelper
import app.lorrolio.PaddingValues

internal class LeftButtonLayoutContent(
    private val `$buttonStyle`: PaddingValues,
    private val `$dimens`: AppWidgetSizeHelper,
    private val `$visibility`: PaddingValues,
    private val `$leftContentSpacerWidth`: Float,
    private val `$buttonBoxSize`: Float,
    private val `$content`: @Composable (Dp) -> Unit,
    private val `$leftContent`: @Composable () -> Unit,
) {
    @Composable
    fun LeftButtonLayoutContent() {
        // Arguments go in by position, so the row pads its button box by this class's visibility
        // levels and its left content by buttonStyle. Running with this@Row supplies the RowScope
        // that defaultWeight needs.
        Row(
            modifier =
                GlanceModifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            content = {
                LeftButtonRowContent(
                    `$visibility`,
                    `$dimens`,
                    `$leftContentSpacerWidth`,
                    `$buttonStyle`,
                    `$buttonBoxSize`,
                    `$content`,
                    `$leftContent`,
                ).run { this@Row.LeftButtonRowContent() }
            },
        )
    }
}
