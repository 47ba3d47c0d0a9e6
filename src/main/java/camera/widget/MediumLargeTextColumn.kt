package camera.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.lorrolio.AppWidgetSizeHelper

/**
 * Draws two stacked full-width blocks inside the caller's column. The main text is sized by
 * textSizeIndex and cut to four lines. secondText always uses size index 16 and is cut to two
 * lines. (Glance has no semi-bold weight; the main text takes Medium, the nearest that remote
 * views draw.)
 */
@Composable
fun ColumnScope.MediumLargeTextColumn(
    horizontalAlignment: Alignment.Horizontal,
    text: String,
    dimens: AppWidgetSizeHelper,
    textSizeIndex: Int,
    color: ColorProvider,
    textAlignment: TextAlign,
    secondText: String,
) {
    Column(
        modifier = GlanceModifier.Companion.fillMaxWidth().wrapContentHeight(),
        horizontalAlignment = horizontalAlignment
    ) {
        // The height wraps the text, so the second block starts right below however many of
        // the four lines are used.
        Text(
            text = text,
            style = TextStyle(
                color = color,
                fontSize = dimens.fontSizeFor(textSizeIndex).sp,
                fontWeight = FontWeight.Medium,
                textAlign = textAlignment,
                fontFamily = FontFamily("sec")
            ),
            maxLines = 4
        )
    }
    Column(
        modifier = GlanceModifier.Companion.fillMaxWidth().wrapContentHeight(),
        horizontalAlignment = horizontalAlignment
    ) {
        // Both blocks share color, alignment and font family. Only the size, weight and line
        // limit differ.
        Text(
            text = secondText,
            style = TextStyle(
                color = color,
                fontSize = dimens.fontSizeFor(16).sp,
                fontWeight = FontWeight.Normal,
                textAlign = textAlignment,
                fontFamily = FontFamily("sec")
            ),
            maxLines = 2
        )
    }
}
