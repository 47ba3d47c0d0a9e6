/*
 * Holds the welcome page's fractional sizes: text-view heights chosen by widget size, text type
 * and line count, fixed top and bottom paddings, and button and icon sizes as width and height
 * fraction pairs.
 */
package androidx.glance.oneui.template.size

import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.TextType

internal object WelcomePageTemplatePercent {

    /**
     * Titles and other text scale with size and line count, while labels stay a flat 0.30. For
     * example, other text at Medium with 2 lines gets 0.205, and 3 or more lines get 0.31.
     */
    fun getTextViewHeightPercent(widgetSize: AppWidgetSize, type: TextType, maxLines: Int): Float {
        return if (type == TextType.Title) {
            when (widgetSize) {
                AppWidgetSize.Tiny -> 0.30f
                AppWidgetSize.Small,
                AppWidgetSize.WideSmall -> if (maxLines == 1) 0.31f else 0.61f

                else -> 0.125f
            }
        } else if (type == TextType.Label) {
            0.30f

        } else {
            when (widgetSize) {
                AppWidgetSize.Tiny -> 0.30f
                AppWidgetSize.Small,
                AppWidgetSize.WideSmall -> 0.26f

                else -> when (maxLines) {
                    1 -> 0.105f
                    2 -> 0.205f
                    else -> 0.31f
                }
            }
        }
    }

    val MEDIUM_TOP_PADDING = 0.10f
    val MEDIUM_BOTTOM_PADDING = 0.10f

    fun getButtonSize(widgetSize: AppWidgetSize): Pair<Float, Float> {
        return when {
            widgetSize == AppWidgetSize.Tiny -> {
                Pair(0.75f, 0.75f)
            }

            widgetSize == AppWidgetSize.Small -> {
                Pair(0.385f, 0.75f)
            }

            widgetSize == AppWidgetSize.WideSmall -> {
                Pair(0.175f, 0.75f)
            }

            else -> {
                // Every size past WideSmall shares this pair, the same value as ICON_SIZE_PERCENT.
                Pair(0.28f, 0.245f)
            }
        }
    }

    val ICON_SIZE_PERCENT = Pair(0.28f, 0.245f)
}
