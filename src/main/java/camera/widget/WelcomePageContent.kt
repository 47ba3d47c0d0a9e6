package camera.widget

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.lorrolio.AppWidgetSizeHelper

/**
 * Puts the switch area at the top and the title and subtitle at the bottom of the space that is
 * left.
 */
class WelcomePageContent(
    private val dimens: AppWidgetSizeHelper,
    private val title: String,
    private val color: ColorProvider,
    private val subtitle: String,
) {
    @Composable
    fun ColumnScope.Content() {
        // This box is padded only at start, top and end. The column below sets its own bottom
        // inset.
        Box(
            modifier = GlanceModifier.Companion.fillMaxWidth().padding(
                start = dimens.paddingFor(2),
                top = dimens.paddingFor(2),
                end = dimens.paddingFor(2)
            )
        ) {
            SwitchBiDelegate(
                dimens = dimens,
                remappedSize = 7
            )
        }
        // fillMaxSize with bottom alignment pushes both texts to the bottom edge of the remaining
        // space.
        Column(
            modifier = GlanceModifier.Companion.fillMaxSize().padding(
                start = dimens.paddingFor(1),
                end = dimens.paddingFor(1),
                bottom = dimens.paddingFor(1)
            ),
            verticalAlignment = Alignment.Vertical.Bottom
        ) {
            // The title has no line limit, so a long title takes as many lines as it needs. Only
            // the subtitle is cut, at three lines.
            Text(
                text = title,
                style = TextStyle(
                    color = color,
                    fontSize = dimens.fontSizeFor(14),
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Companion.Start,
                    fontFamily = FontFamily("sec")
                ),
                maxLines = Int.Companion.MAX_VALUE
            )
            // The gap between title and subtitle uses the padding at index 13 instead of a fixed
            // size.
            Spacer(
                modifier = GlanceModifier.Companion.height(dimens.paddingFor(13))
            )
            Text(
                text = subtitle,
                style = TextStyle(
                    color = color,
                    fontSize = dimens.fontSizeFor(16),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Companion.Start,
                    fontFamily = FontFamily("sec")
                ),
                maxLines = 3
            )
        }
    }
}
