/*
 * Chooses dimension resource ids and text padding for Combine Layout elements from composition
 * locals, mainly the widget size and, for the primary button, whether the template state has a
 * title bar. The primary button and icon getters return resource ids that the caller must still
 * resolve. The padding methods return DpRect values built in code. The list overload of
 * textPadding works out a text's neighbours and passes them to the type-based overload. Only the
 * horizontal branch reads those neighbours, to give leading and trailing texts extra insets.
 */
package androidx.glance.oneui.template.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.dp
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.Orientation
import androidx.glance.oneui.template.R
import androidx.glance.oneui.template.TextType
import androidx.glance.oneui.template.TypedTextData
import androidx.glance.oneui.template.localTemplateState
import androidx.glance.oneui.template.localWidgetSize

/** Defines variable dimensions used in the Combine Layout component. */
internal object CombineLayoutDimensions {

    /**
     * Returns a padding and size resource pair for the primary circle. Below Medium it always uses
     * the small pair, whatever the template state. From Medium up, hasTitleBar chooses between the
     * large-with-titlebar pair and the medium pair.
     */
    val primaryContentResIds: ImageButtonResIds
        @Composable
        get() {
            return when {
                localWidgetSize.current < AppWidgetSize.Medium -> {
                    // Smaller than Medium size
                    ImageButtonResIds(
                        R.dimen.sesl_glance_combine_primary_small_circle_padding,
                        R.dimen.sesl_glance_combine_primary_small_circle_size
                    )
                }
                else -> {
                    // Runs on the template state only so that hasTitleBar can be read; no other
                    // field of it is used.
                    localTemplateState.current.run {
                        when {
                            hasTitleBar -> {
                                // Medium size and larger, with title bar
                                ImageButtonResIds(
                                    R.dimen.sesl_glance_combine_primary_large_with_titlebar_circle_padding,
                                    R.dimen.sesl_glance_combine_primary_large_with_titlebar_circle_size
                                )
                            }
                            else -> {
                                // Medium size and larger
                                ImageButtonResIds(
                                    R.dimen.sesl_glance_combine_primary_medium_circle_padding,
                                    R.dimen.sesl_glance_combine_primary_medium_circle_size
                                )
                            }
                        }
                    }
                }
            }
        }

    /**
     * Returns a resource id, not a size. The 2-texts variant applies only when with2Texts is true.
     */
    @Composable
    fun primaryIconSizeResId(with2Texts: Boolean): Int {
        return when {
            !with2Texts -> R.dimen.sesl_glance_combine_primary_with_text_tiny_icon_size
            else -> R.dimen.sesl_glance_combine_primary_with_2texts_tiny_icon_size
        }
    }

    /**
     * Derives neighbour types by position: the first item gets a null previous and the last gets a
     * null next. Index must lie within textList or the lookup throws. Example: with three items
     * and index 2, previous is item 1's type and next is null.
     */
    @Composable
    fun textPadding(
        textList: List<TypedTextData>,
        index: Int,
        hasSpace: Boolean = true,
        isCompact: Boolean = false,
        orientation: Orientation = Orientation.Vertical
    ): DpRect = textPadding(
        textList[index].textType,
        if (index > 0) textList[index - 1].textType else null,
        if (index + 1 < textList.size) textList[index + 1].textType else null,
        hasSpace,
        isCompact,
        orientation
    )

    /**
     * The DpRect arguments are in left, top, right, bottom order. Vertical layout depends only on
     * widget size, text type and, for WideSmall, the compact flags. Horizontal layout depends on
     * text type and the neighbour types, and below Medium it also uses the flags.
     */
    @Composable
    fun textPadding(
        textType: TextType,
        previousTextType: TextType? = null,
        nextTextType: TextType? = null,
        hasSpace: Boolean = true,
        isCompact: Boolean = false,
        orientation: Orientation = Orientation.Vertical
    ): DpRect {
        return localWidgetSize.current.let { widgetSize ->
            if (orientation == Orientation.Vertical) {
                // Matches Small and WideSmall exactly. Every other size, including any below
                // Small, takes the 8dp left and right branch.
                when (widgetSize) {
                    AppWidgetSize.Small -> {
                        // Small size
                        if (textType == TextType.Display) DpRect(5.dp, 0.dp, 0.dp, 0.dp)
                        else DpRect(6.dp, 0.dp, 0.dp, 0.dp)
                    }
                    AppWidgetSize.WideSmall -> {
                        // WideSmall size
                        if (isCompact) {
                            // All three WideSmall paths return the same values except compact
                            // without space, where Display gets 6dp instead of 5dp.
                            if (hasSpace) {
                                if (textType == TextType.Display) DpRect(5.dp, 0.dp, 0.dp, 0.dp)
                                else DpRect(6.dp, 0.dp, 0.dp, 0.dp)
                            } else
                            DpRect(6.dp, 0.dp, 0.dp, 0.dp)
                        } /* if (isCompact) */
                        else {
                            if (textType == TextType.Display) DpRect(5.dp, 0.dp, 0.dp, 0.dp)
                            else DpRect(6.dp, 0.dp, 0.dp, 0.dp)
                        } /* if (isCompact) else */
                    }
                    else ->
                        // Other sizes
                        DpRect(8.dp, 0.dp, 8.dp, 0.dp)
                }
            } /* if (orientation == Vertical) */
            else {
                when (textType) {
                    // Display texts get a left inset only when they lead the row; a Display that
                    // follows another text gets 4dp on the left.
                    TextType.Display -> {
                        if (previousTextType == null)
                            DpRect(
                                left =
                                    if (widgetSize < AppWidgetSize.Medium){
                                        if (isCompact) {
                                            // Example: WideSmall, compact, no space, leading
                                            // Display gives a 3dp left inset. Non-compact or
                                            // spaced gives 5dp, and Medium or larger gives 0dp.
                                            if (hasSpace) 5.dp else 3.dp
                                        }
                                        else 5.dp
                                    }
                                    else 0.dp,
                                0.dp,
                                0.dp,
                                0.dp
                            )
                        else DpRect(4.dp, 0.dp, 0.dp, 0.dp)
                    }
                    TextType.Label -> {
                        // A null next marks the trailing label, which alone gets a right inset.
                        // Every label gets a 2dp left inset.
                        if (nextTextType == null)
                            DpRect(
                                left = 2.dp,
                                right =
                                    if (widgetSize < AppWidgetSize.Medium){
                                        if (isCompact) {
                                            // Below Medium a trailing label gets 12dp on the
                                            // right, unless it is compact with space, which cuts
                                            // it to 3dp.
                                            if (hasSpace) 3.dp else 12.dp
                                        }
                                        else 12.dp
                                    }
                                    else 0.dp,
                                top = 0.dp,
                                bottom = 0.dp
                            )
                        else DpRect(2.dp, 0.dp, 0.dp, 0.dp)
                    }
                    else -> DpRect(0.dp, 0.dp, 0.dp, 0.dp)
                }
            } /* if (orientation == Vertical) else */
        }
    }
}
