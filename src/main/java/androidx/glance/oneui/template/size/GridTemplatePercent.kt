/*
 * Turns a widget size and grid layout into icon and text-view sizes, each a fraction of the
 * widget. The icon lookup is composable because its Large case reads the title-bar flag from the
 * current template state; the text lookup takes all its inputs as parameters.
 */
package androidx.glance.oneui.template.size

import androidx.compose.runtime.Composable
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.common.GlanceLog
import androidx.glance.oneui.template.LocalTemplateState
import androidx.glance.oneui.template.TextType

/** Grid Template has a row and column structure. */
internal object GridTemplatePercent {

    /** Returns the icon size as a pair of fractions of the widget size. */
    @Composable
    fun getIconSizePercent(
        widgetSize: AppWidgetSize,
        gridCount: Int,
        showLabel: Boolean
    ): Pair<Float, Float> {

        val result = if (widgetSize == AppWidgetSize.Tiny) {
            Pair(0.75f, 0.75f)

        } else if (widgetSize == AppWidgetSize.Small) {
            Pair(0.385f, 0.75f)

        } else if (widgetSize == AppWidgetSize.WideSmall) {
            // WideSmall shrinks from (0.175, 0.75) to (0.115, 0.53) once there are six or more
            // items.
            if (gridCount < 6) Pair(0.175f, 0.75f)
            else Pair(0.115f, 0.53f)

        } else if (widgetSize == AppWidgetSize.Medium) {
            if (showLabel) {
                Pair(0.34f, 0.28f)

            } else {
                if (gridCount < 6) Pair(0.385f, 0.33f)
                else Pair(0.26f, 0.21f)
            }

        } else if (widgetSize == AppWidgetSize.Large) {
            // Only the no-label case with six or more items uses this; there a title bar lowers
            // the second value from 0.33 to 0.21.
            val hasTitleBar = LocalTemplateState.current.hasTitleBar

            if (showLabel) {
                // With a label, 6 and 7 items get (0.115, 0.21) but 8 or more get the larger
                // (0.35, 0.29).
                if (gridCount < 6) Pair(0.175f, 0.33f)
                else if (gridCount < 8) Pair(0.115f, 0.21f)
                else Pair(0.35f, 0.29f)

            } else {
                if (gridCount < 6) Pair(0.175f, 0.33f)
                else if (hasTitleBar) Pair(0.175f, 0.21f)
                else Pair(0.175f, 0.33f)
            }

        } else if (widgetSize == AppWidgetSize.ExtraLarge ||
            widgetSize == AppWidgetSize.ExtraLargeLong
        ) {
            Pair(0.175f, 0.15f)

        } else {
            Pair(0f, 0f)
        }

        return result
    }

    fun getTextViewSizePercent(
        widgetSize: AppWidgetSize,
        maxLine: Int,
        textType: TextType,
        gridCount: Int
    ): Float {

        return if (textType == TextType.Label) {
            // Relies on AppWidgetSize ordering: from Medium up to but not including ExtraLarge
            // gives 0.13 for one line, else 0.28; ExtraLarge and above give 0.041 or 0.081;
            // smaller sizes give 0.
            if (widgetSize >= AppWidgetSize.Medium && widgetSize < AppWidgetSize.ExtraLarge) {
                if (maxLine == 1) {
                    0.13f
                } else {
                    if (widgetSize == AppWidgetSize.Large && gridCount == 4) {
                        0.28f
                    } else {
                        // Logged only; the value still falls back to 0.28.
                        GlanceLog.i("GridLayoutSize", "This case is not supported")
                        0.28f
                    }
                }
            } else if (widgetSize >= AppWidgetSize.ExtraLarge) {
                if (maxLine == 1) {
                    0.041f
                } else {
                    0.081f
                }
            } else {
                0f
            }
        } else {
            // The Small test runs first, so every size it admits takes 0.26 or 0.52, and the
            // Medium branch is reached only by sizes it rejects.
            if (widgetSize >= AppWidgetSize.Small) {
                if (maxLine == 1) {
                    0.26f
                } else {
                    0.52f
                }
            } else if (widgetSize >= AppWidgetSize.Medium) {
                if (maxLine == 1) {
                    0.11f
                } else {
                    0.21f
                }
            } else {
                0f
            }
        }
    }
}
