/*
 * Fills the secondary slot of a progress row. A caller-supplied composable wins; otherwise the
 * first typed text entry is drawn as text.
 */
package androidx.glance.oneui.template.layout.glance.combine

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.glance.layout.RowScope
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.TypedTextListData
import androidx.glance.oneui.template.size.CombineTemplatePercent

@SuppressLint("RestrictedApi")
@Composable
internal fun RowScope.PrimaryContentWithSecondaryAndTertiaryProgressSecondary(
    secondaryContent: (@Composable () -> Unit)?,
    secondaryText: TypedTextListData,
    widgetSize: Int
) {
    // Custom content takes precedence even when text items exist; with neither content nor items,
    // nothing is emitted.
    if (secondaryContent != null) {
        secondaryContent.invoke()
    } else if (secondaryText.items.isNotEmpty()) {
        // Only the first entry is shown; any later entries in the list are ignored.
        val data = secondaryText.items.first()

        // The height percent is always taken for the wide small size
        CombineText(
            widgetSize = widgetSize,
            data = data,
            textType = data.textType,
            verticalAlignermentPercent = CombineTemplatePercent.getTextViewHeightPercent(
                AppWidgetSize.WideSmall, data.textType, data.maxLines
            ),
        )
    }
}
