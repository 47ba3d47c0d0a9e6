/*
 * Computes one widget size in dp from the device configuration, picking a layout spec offset by
 * orientation and scaling it up on wide screens.
 */
package app.lorrolio

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.unit.Dp
import app.layoutspec.PhoneLayoutSpec
import app.layoutspec.TabletLayoutSpec

object WidgetDimens {
    /** 화면 방향에 따라 기준 크기를 고르고, 최소 너비가 800dp 이상이면 1.3배로 키운다. */
    fun scaledWidgetSize(context: Context): Dp {
        val spec = context.resources.configuration
        val isPortrait = spec.orientation == Configuration.ORIENTATION_PORTRAIT
        val scale =
            if (context.resources.configuration.smallestScreenWidthDp >= 800) 1.3f else 1.0f
        // Portrait takes the tablet spec offset and any other orientation takes the phone one; a
        // 100 dp base on an 840 dp wide device comes out as 130 dp.
        val base =
            if (isPortrait) Dp(TabletLayoutSpec.FIRST_OFFSET) else Dp(PhoneLayoutSpec.FIRST_OFFSET)
        return base * scale
    }
}
