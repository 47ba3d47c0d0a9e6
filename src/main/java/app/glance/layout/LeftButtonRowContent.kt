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
import app.lorrolio.PaddingValues
import androidx.glance.layout.padding

internal class LeftButtonRowContent(
    private val `$buttonStyle`: PaddingValues,
    private val `$dimens`: AppWidgetSizeHelper,
    private val `$leftContentSpacerWidth`: Float,
    private val `$visibility`: PaddingValues,
    private val `$buttonBoxSize`: Float,
    private val `$content`: @Composable (Dp) -> Unit,
    private val `$leftContent`: @Composable () -> Unit,
) {
    @Composable
    fun RowScope.LeftButtonRowContent() {
        // The button box sits at the row start, padded by the first padding levels as dimens
        // sizes them.
        Box(
            modifier =
                GlanceModifier.paddingOf(`$buttonStyle`, `$dimens`),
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
        // is centred in it, padded by the fourth constructor argument's levels and the same dimens.
        Box(
            modifier =
                GlanceModifier.defaultWeight().paddingOf(`$visibility`, `$dimens`),
            contentAlignment = Alignment.Center,
        ) {
            `$leftContent`()
        }
    }
}

/** Pads each side by the size that [dimens] gives the level [values] holds for it. */
private fun GlanceModifier.paddingOf(values: PaddingValues, dimens: AppWidgetSizeHelper): GlanceModifier =
    padding(
        start = dimens.paddingFor(values.start).dp,
        top = dimens.paddingFor(values.top).dp,
        end = dimens.paddingFor(values.end).dp,
        bottom = dimens.paddingFor(values.bottom).dp,
    )
