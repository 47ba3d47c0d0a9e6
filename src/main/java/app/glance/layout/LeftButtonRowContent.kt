package app.glance.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.size
import app.lorrolio.AppWidgetSizeHelper
import app.glance.scaffold.AudioStyle

internal class LeftButtonRowContent(
    private val `$buttonStyle`: AudioStyle,
    private val `$dimens`: AppWidgetSizeHelper,
    private val `$leftContentSpacerWidth`: Float,
    private val `$visibility`: AudioStyle,
    private val `$buttonBoxSize`: Float,
    private val `$content`: @Composable (Dp) -> Unit,
    private val `$leftContent`: @Composable () -> Unit,
) {
    @Composable
    fun RowScope.LeftButtonRowContent() {
        // The button box sits at the row start. Its modifier comes from d.Z with the first style
        // argument and dimens.
        Box(
            modifier =
                com.bumptech.glide.d.Z(
                    GlanceModifier,
                    `$buttonStyle`,
                    `$dimens`,
                ),
            contentAlignment = Alignment.CenterStart,
            content = { LeftButtonBoxContent(`$buttonBoxSize`, `$content`).LeftButtonBoxContent() },
        )
        // A fixed gap of leftContentSpacerWidth dp. size sets both sides, so the spacer is also
        // that tall.
        Spacer(
            modifier =
                GlanceModifier.size(
                    `$leftContentSpacerWidth`.dp,
                ),
        )
        // defaultWeight takes the row width left after the button box and spacer, and leftContent
        // is centred in it. Its modifier comes from d.Z with the fourth constructor argument and
        // the same dimens.
        Box(
            modifier =
                com.bumptech.glide.d.Z(
                    GlanceModifier.defaultWeight(),
                    `$visibility`,
                    `$dimens`,
                ),
            contentAlignment = Alignment.Center,
        ) {
            `$leftContent`()
        }
    }
}
