/*
 * Lays secondary text entries side by side in a row, drawing each through CombineAutoText with a
 * 2dp gap between neighbours.
 */
package androidx.glance.oneui.template.layout.glance.combine

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.width
import androidx.glance.oneui.template.TypedTextListData

@SuppressLint("RestrictedApi")
@Composable
internal fun RowScope.PrimaryContentWithSecondaryAndTertiaryRowItems(
    secondaryText: TypedTextListData,
    widgetSize: Int
) {
    secondaryText.items.forEachIndexed { index, data ->
        val textType = data.textType
        // The width fraction is fixed at 0.3 for every entry, whatever the number of items.
        CombineAutoText(
            widgetSize = widgetSize,
            data = data,
            textType = textType,
            widthPercent = 0.3f
        )
        // Spacers go only between entries, never after the last one, so a single item gets no gap.
        if (index != secondaryText.items.size - 1) Spacer(modifier = GlanceModifier.width(2.dp))
    }
}
