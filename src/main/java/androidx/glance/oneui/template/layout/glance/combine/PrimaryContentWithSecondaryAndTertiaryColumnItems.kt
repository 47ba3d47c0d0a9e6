/*
 * Stacks each entry of a typed text list in a column. Each entry is drawn through CombineText with
 * a font weight and a height percent worked out per entry, and a small gap separates neighbouring
 * entries.
 */
package androidx.glance.oneui.template.layout.glance.combine

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.wrapContentSize
import androidx.glance.oneui.template.TextType
import androidx.glance.oneui.template.TypedTextListData
import androidx.glance.oneui.template.size.CombineTemplatePercent
import androidx.glance.text.FontWeight

@SuppressLint("RestrictedApi")
@Composable
internal fun ColumnScope.PrimaryContentWithSecondaryAndTertiaryColumnItems(
    secondaryText: TypedTextListData,
    widgetSize: Int
) {
    secondaryText.items.forEachIndexed { index, data ->
        val localModifier = GlanceModifier.wrapContentSize()
        val textType = data.textType
        // Only Display entries get SemiBold; every other text type uses Normal weight.
        val weight = if (data.textType == TextType.Display) FontWeight.SemiBold else FontWeight.Normal
        // The percent comes from widget size, text type and maxLines together, so two entries of
        // the same type can get different heights.
        val heightPercent =
            CombineTemplatePercent.getTextViewHeightPercent(widgetSize, data.textType, data.maxLines)

        CombineText(
            localModifier,
            widgetSize,
            data,
            textType,
            fontWeight = weight,
            verticalAlignermentPercent = heightPercent
        )
        // With three items, spacers follow indexes 0 and 1 but not 2; an empty list emits nothing.
        if (index != secondaryText.items.size - 1) Spacer(modifier = GlanceModifier.height(2.dp))
    }
}
