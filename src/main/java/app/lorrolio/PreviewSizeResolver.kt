/*
 * Maps a requested preview size in dp to a WindowSize flag. The table is chosen by a host type,
 * which is fixed from the One UI version when the resolver is built. getPreviewId returns the
 * exact match if there is one, otherwise the entry with the smallest summed width and height
 * difference.
 */
package app.lorrolio

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlin.math.abs

class PreviewSizeResolver(context: Context) {
    fun getPreviewId(size: DpSize): WindowSize {
        val sizesMap =
            when (previewType) {
                HostType.HostStyle -> previewSizes
                HostType.Template,
                HostType.HostKey -> emptyPreviewSizes
            }

        // Only HostStyle has a table, so for Template or HostKey hosts this check throws
        // IllegalStateException.
        check(sizesMap.isNotEmpty()) { "No preview size map for previewType=$previewType" }

        // Example: 130×60 dp matches no entry; WindowSize(2) at 125×52 scores 5+8=13, beating
        // WindowSize(8) at 125×130 with 5+70=75, so WindowSize(2) is returned.
        return sizesMap.entries.firstOrNull { (_, value) -> value == size }?.key
            ?: sizesMap.minBy { (_, value) ->
                abs(value.height.value - size.height.value) +
                    abs(value.width.value - size.width.value)
            }.key
    }

    private val previewType: HostType =
        AppWidgetManager.getInstance(context).run { OneUiVersion.getOneUiVersion() }.let {
            // Versions of 90000 and above give HostStyle, 80500 up to 89999 give HostKey, and
            // anything lower gives Template.
            when {
                it >= 90000 -> HostType.HostStyle
                it >= 80500 -> HostType.HostKey
                else -> HostType.Template
            }
        }

    companion object {
        val previewSizes =
            mapOf(
                WindowSize(1) to DpSize(52.dp, 52.dp),
                WindowSize(2) to DpSize(125.dp, 52.dp),
                WindowSize(4) to DpSize(270.dp, 52.dp),
                WindowSize(8) to DpSize(125.dp, 130.dp),
                WindowSize(16) to DpSize(270.dp, 130.dp),
                WindowSize(32) to DpSize(270.dp, 280.dp),
                WindowSize(64) to DpSize(270.dp, 430.dp),
            )

        /** One-row height of the fallback size table (WidgetSizeSupplier). */
        val baseSize: Dp = 52.dp

        /** Two-row height of the fallback size table (WidgetSizeSupplier). */
        val tallSize: Dp = 130.dp

        val emptyPreviewSizes: Map<WindowSize, DpSize> = emptyMap()
    }
}
