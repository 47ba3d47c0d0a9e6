/*
 * Lays out a welcome page inside the caller's column: a padded box holding whatever
 * SwitchBiDelegate draws, followed by a column whose title, gap and subtitle are pushed to its
 * bottom edge. Every size is looked up from AppWidgetSizeHelper by index, with paddingFor for gaps
 * and fontSizeFor for text, so changing an index changes the look without touching this layout.
 */
package camera.widget

import androidx.compose.remote.creation.dsl.SwitchBiDelegate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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
 * left. (Glance has no semi-bold weight; the title takes Medium.)
 */
@Composable
fun ColumnScope.WelcomePageContent(
    dimens: AppWidgetSizeHelper,
    title: String,
    color: ColorProvider,
    subtitle: String,
) {
    // Padding is set only on start, top and end, all at paddingFor(2), leaving no bottom padding
    // between this box and the text column below it.
    Box(
        modifier = GlanceModifier.Companion.fillMaxWidth().padding(
            start = dimens.paddingFor(2).dp,
            top = dimens.paddingFor(2).dp,
            end = dimens.paddingFor(2).dp
        )
    ) {
        // Kind 7 draws the app icon sized from dimens.
        SwitchBiDelegate(dimens, 7).invoke(currentComposer, 0)
    }
    // fillMaxSize with Alignment.Bottom stacks the children against the bottom of the space this
    // column fills; there is no top padding, and the other sides use paddingFor(1), a smaller
    // index than the box above.
    Column(
        modifier = GlanceModifier.Companion.fillMaxSize().padding(
            start = dimens.paddingFor(1).dp,
            end = dimens.paddingFor(1).dp,
            bottom = dimens.paddingFor(1).dp
        ),
        verticalAlignment = Alignment.Bottom
    ) {
        // maxLines of Int.MAX_VALUE puts no line limit on the title, unlike the subtitle's three
        // lines.
        Text(
            text = title,
            style = TextStyle(
                color = color,
                fontSize = dimens.fontSizeFor(14).sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Companion.Start,
                fontFamily = FontFamily("sec")
            ),
            maxLines = Int.Companion.MAX_VALUE
        )
        // The title-to-subtitle gap uses index 13 from paddingFor, separate from the side and
        // bottom paddings.
        Spacer(
            modifier = GlanceModifier.Companion.height(dimens.paddingFor(13).dp)
        )
        // The subtitle uses font index 16, the same index as the second text in
        // MediumLargeTextColumn, in Normal weight.
        Text(
            text = subtitle,
            style = TextStyle(
                color = color,
                fontSize = dimens.fontSizeFor(16).sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Companion.Start,
                fontFamily = FontFamily("sec")
            ),
            maxLines = 3
        )
    }
}
