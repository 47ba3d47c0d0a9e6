package camera.widget

import androidx.compose.runtime.Composer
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
 * "sec" font family, the same color and the same alignment.
 */
class SmallTextLambda(
    private val title : String,
    private val dimens : AppWidgetSizeHelper,
    private val textColor : ColorProvider,
    private val textAlign : TextAlign,
    private val description : String,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(columnScope : Any?, composer : Any?, i : Any?) : Any? {
        columnScope as ColumnScope
        val composer = composer as Composer
        val i = i as Int
        // The title is sized from 14 and the description from 16, both mapped through
        // dimens.fontSizeFor.
        val fontSize1 = dimens.fontSizeFor(14)
        val fontFamily1 = FontFamily("sec")
        val fontWeight1 = FontWeight.SemiBold
        val textAlign1 = textAlign
        // maxLines is 1 for both texts, so longer strings do not wrap.
        Text(
            text = title,
            modifier = null,
            style =
            TextStyle(
                color = textColor,
                fontSize = fontSize1,
                fontWeight = fontWeight1,
                textAlign = textAlign1,
                fontFamily = fontFamily1,
            ),
            maxLines = 0x00000001,
            composer,
        )
        val fontSize2 = dimens.fontSizeFor(16)
        val fontFamily2 = FontFamily("sec")
        val fontWeight2 = FontWeight.Normal
        val textAlign2 = textAlign
        Text(
            text = description,
            modifier = null,
            style =
            TextStyle(
                color = textColor,
                fontSize = fontSize2,
                fontWeight = fontWeight2,
                textAlign = textAlign2,
                fontFamily = fontFamily2,
            ),
            maxLines = 0x00000001,
            composer,
        )
        return Unit
    }
}
