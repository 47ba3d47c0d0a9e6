package camera.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.layout.ColumnScope
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.TextAlign
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.lorrolio.AppWidgetSizeHelper

/**
 * Column content with a single-line title followed by a single-line description. Both use the
 * "sec" font family, the same color and the same alignment. (Glance has no semi-bold weight; the
 * title takes Medium, the nearest that remote views draw.)
 */
@Composable
fun ColumnScope.SmallTextLambda(
    title : String,
    dimens : AppWidgetSizeHelper,
    textColor : ColorProvider,
    textAlign : TextAlign,
    description : String,
) {
    // The title is sized from 14 and the description from 16, both mapped through
    // dimens.fontSizeFor.
    val fontSize1 = dimens.fontSizeFor(14)
    val fontFamily1 = FontFamily("sec")
    val fontWeight1 = FontWeight.Medium
    val textAlign1 = textAlign
    // maxLines is 1 for both texts, so longer strings do not wrap.
    Text(
        text = title,
        style =
        TextStyle(
            color = textColor,
            fontSize = fontSize1.sp,
            fontWeight = fontWeight1,
            textAlign = textAlign1,
            fontFamily = fontFamily1,
        ),
        maxLines = 0x00000001,
    )
    val fontSize2 = dimens.fontSizeFor(16)
    val fontFamily2 = FontFamily("sec")
    val fontWeight2 = FontWeight.Normal
    val textAlign2 = textAlign
    Text(
        text = description,
        style =
        TextStyle(
            color = textColor,
            fontSize = fontSize2.sp,
            fontWeight = fontWeight2,
            textAlign = textAlign2,
            fontFamily = fontFamily2,
        ),
        maxLines = 0x00000001,
    )
}
