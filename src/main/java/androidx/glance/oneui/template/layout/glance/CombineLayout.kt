/*
 * Places the combine template's primary, secondary and tertiary slots according to
 * LocalWidgetSize. It also supplies the composables that fill those slots: progress bars, a list,
 * a stacked graph, typed text blocks, a primary icon and a primary image button.
 * GlanceCombineLayout picks a Row, Column or Box arrangement for each size bucket and hands off to
 * layoutHorizontal, layoutVertical or progressListInSecondary. Callers pass the slot contents as
 * lambdas, so this code decides only where they go. Text slots flow from GlanceCombineTexts
 * through SecondaryTexts or TertiaryTexts into layoutHorizontalTexts or layoutVerticalTexts, and
 * finally into GlanceCombineText, which maps each TextType to a size. Several paths write
 * textAlign or backgroundColor into the passed data objects before drawing, so those objects keep
 * the changed values afterwards.
 */
package androidx.glance.oneui.template.layout.glance

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.visibility
import androidx.glance.appwidget.margin
import androidx.glance.layout.Alignment
import androidx.glance.layout.Alignment.Horizontal
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.absolutePadding
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentHeight
import androidx.glance.layout.wrapContentWidth
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.CombineData
import androidx.glance.oneui.template.CustomTypedTextData
import androidx.glance.oneui.template.ImageButtonData
import androidx.glance.oneui.template.ImageData
import androidx.glance.oneui.template.ImageType
import androidx.glance.oneui.template.LinearProgressData
import androidx.glance.oneui.template.ListData
import androidx.glance.oneui.template.LocalTemplateState
import androidx.glance.oneui.template.LocalWidgetSize
import androidx.glance.oneui.template.Orientation
import androidx.glance.oneui.template.R
import androidx.glance.oneui.template.StackedGraphData
import androidx.glance.oneui.template.TextType
import androidx.glance.oneui.template.TypedTextData
import androidx.glance.oneui.template.TypedTextListData
import androidx.glance.oneui.template.color.override
import androidx.glance.oneui.template.component.glance.GlanceImage
import androidx.glance.oneui.template.component.glance.GlanceImageButton
import androidx.glance.oneui.template.component.glance.GlanceLinearProgressIndicator
import androidx.glance.oneui.template.component.glance.GlanceText
import androidx.glance.oneui.template.layout.CombineLayoutDimensions
import androidx.glance.oneui.template.layout.CombineLayoutTextSizes
import androidx.glance.oneui.template.layout.ListLayoutDimensions
import androidx.glance.oneui.template.layout.TextSize
import androidx.glance.text.TextAlign
import androidx.glance.unit.ColorProvider

/**
 * Chooses the slot arrangement by widget size. Tiny shows only the primary content, centred. Small
 * is a row of primary then secondary. WideSmall adds the tertiary content as a right half when
 * present. Medium stacks primary and secondary vertically. Every larger size either splits the
 * width evenly with the tertiary content or, without it, uses a title-bar row or the vertical
 * stack. tertiaryContent is never drawn at Tiny, Small or Medium, and tertiaryContentAlign is
 * consulted only in the larger sizes.
 */
@Composable
internal fun GlanceCombineLayout(
    data: CombineData?,
    primaryContent: @Composable () -> Unit,
    secondaryContent: @Composable () -> Unit,
    secondaryContentAlign: Alignment.Vertical,
    tertiaryContent: (@Composable () -> Unit)?,
    tertiaryContentAlign: Horizontal
) {
    val combineData = data?.secondaryContentData
    // True only when the secondary content data holds both a first and a second progress bar. A
    // null data, a null secondaryContentData or a single bar gives false, which selects
    // layoutVertical instead of progressListInSecondary in the Medium and tertiary branches.
    val hasTwoProgressBars =
        combineData?.firstProgressBar != null && combineData.secondProgressBar != null

    // The branch is chosen from the composition-local size, so a size change recomposes into a
    // different arrangement. The final else covers every size not named before it.
    when (LocalWidgetSize.current) {
        AppWidgetSize.Tiny ->
            Box(GlanceModifier.fillMaxSize(), Alignment.Center) {
                primaryContent()
            }

        AppWidgetSize.Small -> {
            // Fills the whole widget with a 7dp start margin, the same margin the WideSmall
            // branches give their primary/secondary row.
            layoutHorizontal(
                primaryContent, secondaryContent,
                GlanceModifier.fillMaxSize().margin(start = 7.dp),
                Alignment.CenterVertically
            )
        }

        AppWidgetSize.WideSmall -> {
            if (tertiaryContent != null) {
                // Two equal-weight children share the width, so each gets half. The left one holds
                // the primary/secondary row centred in the full height, and the right one holds
                // the tertiary content at its top-start, whatever tertiaryContentAlign says.
                Row(
                    GlanceModifier.fillMaxSize(),
                    verticalAlignment = Alignment.Top
                ) {
                    layoutHorizontal(
                        primaryContent, secondaryContent,
                        GlanceModifier.defaultWeight().fillMaxHeight()
                            .margin(start = 7.dp),
                        Alignment.CenterVertically
                    )

                    Box(GlanceModifier.defaultWeight().wrapContentHeight(), Alignment.TopStart) {
                        tertiaryContent()
                    }
                }
            } else {
                layoutHorizontal(
                    primaryContent, secondaryContent,
                    GlanceModifier.fillMaxSize().margin(start = 7.dp),
                    Alignment.CenterVertically
                )
            }
        }

        AppWidgetSize.Medium ->
            if (hasTwoProgressBars) {
                progressListInSecondary(
                    secondaryContentAlign, primaryContent, secondaryContent
                )
            } else
                layoutVertical(
                    data, secondaryContentAlign, primaryContent, secondaryContent
                )

        else ->
            if (tertiaryContent != null) {
                Row(
                    GlanceModifier.fillMaxSize(), verticalAlignment = Alignment.Top
                ) {
                    // Horizontal.Start puts the tertiary box on the left. Any other alignment
                    // value puts it on the right. Both halves use defaultWeight, so the split
                    // stays even either way.
                    if (tertiaryContentAlign == Horizontal.Start) {
                        Box(
                            GlanceModifier.defaultWeight().fillMaxHeight(),
                            Alignment.TopStart
                        ) {
                            tertiaryContent()
                        }
                        Box(
                            GlanceModifier.defaultWeight().fillMaxHeight(),
                            Alignment.TopStart
                        ) {
                            // Same choice as the Medium branch, made inside the half-width box.
                            if (hasTwoProgressBars)
                                progressListInSecondary(
                                    secondaryContentAlign, primaryContent, secondaryContent
                                )
                            else
                                layoutVertical(
                                    data, secondaryContentAlign, primaryContent, secondaryContent
                                )
                        }
                    } else {
                        Box(
                            GlanceModifier.defaultWeight().fillMaxHeight(),
                            Alignment.TopStart
                        ) {
                            if (hasTwoProgressBars)
                                progressListInSecondary(
                                    secondaryContentAlign, primaryContent, secondaryContent
                                )
                            else
                                layoutVertical(
                                    data, secondaryContentAlign, primaryContent, secondaryContent
                                )
                        }
                        Box(
                            GlanceModifier.defaultWeight().fillMaxHeight(),
                            Alignment.TopStart
                        ) {
                            tertiaryContent()
                        }
                    }
                }
            } else {
                // With a title bar, a bottom-aligned row puts the secondary content in the
                // weighted left part and the fixed-size primary content at the bottom-end, offset
                // by the title-bar margins. Without a title bar, the vertical stack is used even
                // when there are two progress bars, and layoutVertical then picks its default
                // padding.
                if (LocalTemplateState.current.hasTitleBar)
                    Row(
                        GlanceModifier.fillMaxSize(),
                        horizontalAlignment = Horizontal.Start,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        Box(GlanceModifier.defaultWeight().wrapContentHeight(), Alignment.TopStart) {
                            secondaryContent()
                        }
                        // Uses the same primaryContentResIds size as the primary boxes in
                        // layoutHorizontal and layoutVertical, so the primary content keeps one
                        // size across these arrangements.
                        Box(
                            GlanceModifier.margin(
                                end = R.dimen.sesl_glance_combine_primary_large_with_titlebar_end_margin,
                                bottom = R.dimen.sesl_glance_combine_primary_large_with_titlebar_bottom_margin
                            ).size(
                                CombineLayoutDimensions.primaryContentResIds.size
                            ),
                            Alignment.TopStart
                        ) {
                            primaryContent()
                        }
                    } else
                layoutVertical(
                    data, secondaryContentAlign, primaryContent, secondaryContent
                )
            }
    }
}

/**
 * Builds a row with the primary content in a fixed box of primaryContentResIds.size at the start,
 * and the secondary content taking all remaining width through defaultWeight. The caller supplies
 * the outer modifier, so fill and margins differ per size branch.
 */
@Composable
private fun layoutHorizontal(
    primaryContent: @Composable () -> Unit,
    secondaryContent: @Composable () -> Unit,
    modifier: GlanceModifier,
    verticalAlignment: Alignment.Vertical
) {
    Row(
        modifier,
        verticalAlignment = verticalAlignment
    ) {
        Box(
            GlanceModifier.size(
                CombineLayoutDimensions.primaryContentResIds.size
            ),
            Alignment.TopStart
        ) {
            primaryContent()
        }
        Box(GlanceModifier.defaultWeight().wrapContentHeight(), Alignment.TopStart) {
            secondaryContent()
        }
    }
}

/**
 * Builds a column with the fixed-size primary box and a weighted secondary box, in an order set by
 * secondaryContentAlign. Alignment.Bottom puts primary on top with padding above. Any other value
 * puts secondary on top with padding below. The default padding resource is used when both
 * progress bars are present, and the larger one otherwise.
 */
@Composable
private fun layoutVertical(
    data: CombineData?,
    secondaryContentAlign: Alignment.Vertical,
    primaryContent: @Composable () -> Unit,
    secondaryContent: @Composable () -> Unit
) {
    val combineData = data?.secondaryContentData
    // Recomputed here rather than passed in, because the large no-title-bar branch of
    // GlanceCombineLayout reaches this function with either value.
    val hasTwoProgressBars = combineData?.firstProgressBar != null
            && combineData.secondProgressBar != null

    Column(
        modifier = (if (secondaryContentAlign == Alignment.Bottom) GlanceModifier
            .padding(
                top =
                    if (hasTwoProgressBars)
                        R.dimen.sesl_glance_combine_primary_medium_default_padding
                    else
                        R.dimen.sesl_glance_combine_primary_medium_larger_padding
            ).fillMaxSize() else GlanceModifier
            .padding(
                bottom =
                    if (hasTwoProgressBars)
                        R.dimen.sesl_glance_combine_primary_medium_default_padding
                    else
                        R.dimen.sesl_glance_combine_primary_medium_larger_padding
            ).fillMaxSize()),
        verticalAlignment = Alignment.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (secondaryContentAlign == Alignment.Bottom) { // Bottom UP
            Box(
                GlanceModifier.size(
                    CombineLayoutDimensions.primaryContentResIds.size
                ), Alignment.TopStart
            ) {
                primaryContent()
            }
            // defaultWeight gives the secondary content all height left after the primary box and
            // the top padding, centred vertically at its start.
            Box(GlanceModifier.fillMaxWidth().defaultWeight(), Alignment.CenterStart) {
                secondaryContent()
            }
        } else { // Top Bottom
            Box(GlanceModifier.fillMaxWidth().defaultWeight(), Alignment.CenterStart) {
                secondaryContent()
            }
            Box(
                GlanceModifier.size(
                    CombineLayoutDimensions.primaryContentResIds.size
                ),
                Alignment.TopStart
            ) {
                primaryContent()
            }
        }
    }
}

/**
 * Sizes the two parts the opposite way from layoutVertical. The secondary content (the bar list)
 * wraps its height and sits against the bottom or top edge. The primary content takes the
 * remaining weighted height and is centred in it. Alignment.Bottom puts primary first, and any
 * other value puts secondary first.
 */
@Composable
private fun progressListInSecondary(
    secondaryContentAlign: Alignment.Vertical,
    primaryContent: @Composable () -> Unit,
    secondaryContent: @Composable () -> Unit
) {
    Column(
        GlanceModifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (secondaryContentAlign == Alignment.Bottom) {
            Box(
                modifier = GlanceModifier.fillMaxWidth().defaultWeight(),
                contentAlignment = Alignment.Center
            ) {
                primaryContent()
            }
            Box(
                modifier = GlanceModifier.fillMaxWidth().wrapContentHeight(),
                contentAlignment = Alignment.BottomCenter
            ) {
                secondaryContent()
            }
        } else {
            Box(modifier = GlanceModifier.fillMaxWidth().wrapContentHeight(), Alignment.TopCenter) {
                secondaryContent()
            }
            Box(
                modifier = GlanceModifier.fillMaxWidth().defaultWeight(),
                contentAlignment = Alignment.Center
            ) {
                primaryContent()
            }
        }
    }
}

/**
 * Draws the list only for the non-secondary slot; with isSecondary true nothing is emitted. Top
 * and bottom padding come from the list's contentAlign, and the other flags go to GlanceListLayout
 * unchanged.
 */
@Composable
internal fun GlanceCombineList(isSecondary: Boolean, listData: ListData) {
    if (!isSecondary) {
        GlanceListLayout(
            listData, false, false, ListLayoutDimensions.listTopPadding(listData.contentAlign),
            ListLayoutDimensions.listBottomPadding(listData.contentAlign), false, true
        )
    }
}

/**
 * Below Medium, two bars stack with a 4dp gap, and a single bar is vertically centred at the
 * start. From Medium up, the bars go through glanceProgressList. With a title bar they sit in a
 * bottom-aligned column above the title-bar margin. Otherwise secondaryContentAlign pushes them to
 * the bottom or top edge, with 16dp horizontal padding.
 */
@Composable
internal fun GlanceCombineProgressBars(
    isSecondary: Boolean,
    first: LinearProgressData,
    second: LinearProgressData?,
    secondaryContentAlign: Alignment.Vertical = Alignment.Bottom
) {
    // Margins for the compact branch: 6dp start in the secondary slot, 3dp otherwise, and 14dp end
    // in both cases.
    val modifier = GlanceModifier.fillMaxSize().margin(
        start = if (isSecondary) 6.dp else 3.dp,
        end = 14.dp
    )
    // Relies on the ordering of AppWidgetSize, so every size that compares below Medium takes this
    // compact branch.
    if (LocalWidgetSize.current < AppWidgetSize.Medium) {
        if (second != null) {
            Column(modifier, Alignment.CenterVertically, Horizontal.Start) {
                GlanceLinearProgressIndicator(first)
                Spacer(GlanceModifier.height(4.dp))
                GlanceLinearProgressIndicator(second)
            }
        } else
            Box(modifier, Alignment.CenterStart) {
                GlanceLinearProgressIndicator(first, 26.dp)
            }
    } else {
        if (LocalTemplateState.current.hasTitleBar)
            Column(
                GlanceModifier.fillMaxSize().margin(start = 14.dp, end = 10.dp)
                    .absolutePadding(
                        bottom = R.dimen.sesl_glance_combine_primary_large_with_titlebar_bottom_margin
                    ),
                Alignment.Bottom, Horizontal.Start
            ) {
                // Arguments go in as (second, first), so the required bar becomes
                // glanceProgressList's second parameter and is drawn on top.
                glanceProgressList(second, first)
            }
        else {
            // Alignment.Bottom both pads the bottom and bottom-aligns the column. Any other value
            // pads and aligns the top instead.
            val equalsBottom = secondaryContentAlign == Alignment.Bottom
            Column(
                modifier = GlanceModifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 16.dp)
                    .let {
                        if (equalsBottom)
                            it.padding(
                                bottom = R.dimen.sesl_glance_combine_primary_medium_default_padding
                            )
                        else it.padding(top = R.dimen.sesl_glance_combine_primary_medium_default_padding)
                    },
                verticalAlignment = if (equalsBottom) Alignment.Bottom else Alignment.Top,
                horizontalAlignment = Horizontal.Start
            ) {
                glanceProgressList(second, first)
            }
        }
    }
}

/**
 * Draws one or two bars in column order. When first is non-null, second is drawn on top and first
 * below it, both at the resource height with a resource-sized gap. When first is null, only second
 * is drawn, with no height argument. Because the callers swap their arguments, the caller's first
 * bar always ends up on top.
 */
@Composable
private fun glanceProgressList(
    first: LinearProgressData?,
    second: LinearProgressData
) {
    if (first != null) {
        GlanceLinearProgressIndicator(
            second,
            R.dimen.sesl_glance_combine_body_medium_linear_progress_height
        )
        Spacer(
            GlanceModifier.height(
                R.dimen.sesl_glance_combine_body_medium_linear_progress_vertical_margin
            )
        )
        GlanceLinearProgressIndicator(
            first,
            R.dimen.sesl_glance_combine_body_medium_linear_progress_height
        )
    } else
        GlanceLinearProgressIndicator(second)
}


/**
 * Fills the slot with the graph start-aligned and vertically centred. With tertiaryContentAlign
 * equal to Horizontal.End, the margins are 4dp start and 14dp end. Any other value swaps them to
 * 14dp start and 4dp end.
 */
@Composable
internal fun GlanceCombineStackedGraph(
    stackedGraph: StackedGraphData,
    tertiaryContentAlign: Horizontal
) {
    val modifier = GlanceModifier.fillMaxSize().run {
        if (tertiaryContentAlign == Horizontal.End)
            margin(start = 4.dp, end = 14.dp)
        else margin(start = 14.dp, end = 4.dp)
    }
    Box(modifier, Alignment.CenterStart) {
        GlanceStackedGraph(stackedGraph)
    }
}

/**
 * Maps the TextType to one of the CombineLayoutTextSizes entries. Every type other than Display,
 * Title and Body falls back to the label size. textData.textColor is combined with
 * defaultTextColor through override. The theme's onBackground is read at composition when no
 * default color is passed.
 */
@Composable
internal fun GlanceCombineText(
    textData: TypedTextData,
    modifier: GlanceModifier = GlanceModifier,
    defaultTextColor: ColorProvider = GlanceTheme.colors.onBackground
) {
    val textSize: TextSize = when (textData.textType) {
        TextType.Display -> CombineLayoutTextSizes.displayText
        TextType.Title -> CombineLayoutTextSizes.titleText
        TextType.Body -> CombineLayoutTextSizes.bodyText
        else -> CombineLayoutTextSizes.labelText
    }
    GlanceText(textData, textSize, defaultTextColor.override(textData.textColor), modifier)
}

/**
 * Lays out the secondary and tertiary text lists. The tertiary list is drawn only at WideSmall
 * when tertiaryTexts is non-null. At every other size, or when tertiaryTexts is null, only
 * secondaryTexts is drawn, inside a bottom-padded box at Medium. Nothing is drawn when both lists
 * are null.
 */
@Composable
internal fun GlanceCombineTexts(
    secondaryTexts: TypedTextListData? = null,
    tertiaryTexts: TypedTextListData? = null
) {
    if (secondaryTexts == null && tertiaryTexts == null) return
    val widgetSize = LocalWidgetSize.current

    if (widgetSize == AppWidgetSize.WideSmall && tertiaryTexts != null) {
        // The run block always yields Unit, so the elvis branch runs only when secondaryTexts is
        // null. The tertiary texts then take the full size alone.
        secondaryTexts?.run {
            // Exactly one item on each side takes a direct two-cell row with the tertiary text
            // aligned to the end. For example, secondary [Title] with tertiary [Label] lands here.
            // Secondary [Title, Body] goes to the weighted SecondaryTexts/TertiaryTexts row
            // instead.
            if (items.size == 1 &&
                tertiaryTexts?.items?.size == 1
            ) {
                Row(
                    GlanceModifier.fillMaxWidth().wrapContentHeight(),
                    verticalAlignment = Alignment.Top
                ) {
                    val textData = items.first()
                    GlanceCombineText(
                        textData, modifier = GlanceModifier.defaultWeight()
                            .wrapContentHeight()
                            .margin(
                                CombineLayoutDimensions.textPadding(
                                    textType = textData.textType, isSecondary = true,
                                    hasTertiary = true
                                )
                            )
                    )
                    val tertiaryTextData = tertiaryTexts.items.first()
                    // Writes End alignment into the caller's tertiary data object, so the change
                    // stays after this composition.
                    tertiaryTextData.textAlign = TextAlign.End
                    GlanceCombineText(
                        tertiaryTextData, modifier = GlanceModifier
                            .defaultWeight()
                            .wrapContentHeight()
                            .margin(
                                CombineLayoutDimensions.textPadding(
                                    textType = tertiaryTextData.textType, isSecondary = false,
                                    hasTertiary = true
                                )
                            )
                    )
                }

            } else
                Row(
                    modifier = GlanceModifier.fillMaxWidth().wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both lists use defaultWeight, so they split the row width evenly, and both
                    // receive hasTertiaryContent true for their padding lookups.
                    SecondaryTexts(
                        secondaryTexts, widgetSize, true,
                        modifier = GlanceModifier.run { defaultWeight().wrapContentHeight() }
                    )
                    TertiaryTexts(
                        tertiaryTexts, widgetSize, true,
                        modifier = GlanceModifier.run { defaultWeight().wrapContentHeight() }
                    )
                }
        } ?: TertiaryTexts(
            tertiaryTexts, widgetSize, true,
            modifier = GlanceModifier.fillMaxSize().wrapContentHeight()
        )

    } else
        if (widgetSize == AppWidgetSize.Medium) {
            // At Medium the secondary texts sit vertically centred at the start of the full area,
            // above the default bottom padding.
            Box(
                GlanceModifier
                    .fillMaxSize()
                    .padding(bottom = R.dimen.sesl_glance_combine_primary_medium_default_padding),
                contentAlignment = Alignment.CenterStart
            ) {
                SecondaryTexts(
                    secondaryTexts, widgetSize, false,
                    modifier = GlanceModifier.run { fillMaxWidth().wrapContentHeight() }
                )
            }
        } else {
            // Every other case, including WideSmall without tertiary texts, draws the secondary
            // list with no enclosing box and hasTertiaryContent false.
            SecondaryTexts(
                secondaryTexts, widgetSize, false,
                modifier = GlanceModifier.run { fillMaxWidth().wrapContentHeight() }
            )
        }
}

/**
 * Lays out texts in a row, with horizontal alignment set by size. Below Medium the slot decides:
 * Start for secondary, End for tertiary. From Medium up, textAlign decides: Start and Left map to
 * Start, Center to centred, and any other value such as End or Right to End. Each text's margin
 * comes from textPadding using its index within the list and the horizontal orientation.
 */
@Composable
private fun layoutHorizontalTexts(
    widgetSize: AppWidgetSize,
    hasTertiaryContent: Boolean,
    list: List<TypedTextData>,
    textAlign: TextAlign,
    inSecondaryContent: Boolean,
    modifier: GlanceModifier
) {
    Row(
        modifier = modifier,
        horizontalAlignment = if (widgetSize < AppWidgetSize.Medium) {
            if (inSecondaryContent) Horizontal.Start else Horizontal.End
        } else {
            when (textAlign) {
                TextAlign.Start, TextAlign.Left -> Horizontal.Start
                TextAlign.Center -> Horizontal.CenterHorizontally
                else -> Horizontal.End
            }
        }, verticalAlignment = Alignment.Top
    ) {
        list.forEachIndexed { index, text ->
            GlanceCombineText(
                text,
                modifier = GlanceModifier.margin(
                    CombineLayoutDimensions.textPadding(
                        list, index, inSecondaryContent, hasTertiaryContent,
                        Orientation.Horizontal
                    )
                )
            )
        }
    }
}

/**
 * Stacks texts vertically, with one overlay case for sizes below Medium. In both paths, items
 * outside the secondary slot have their textAlign set to End on the data object before drawing.
 */
@Composable
private fun layoutVerticalTexts(
    widgetSize: AppWidgetSize,
    hasTertiaryContent: Boolean,
    list: List<TypedTextData>,
    inSecondaryContent: Boolean,
    modifier: GlanceModifier
) {
    val textModifier = GlanceModifier.run { fillMaxWidth().wrapContentHeight() }
    // The overlay case needs a size below Medium and exactly two items, one Display and the other
    // Body or Label, in either order. [Display, Label] and [Body, Display] qualify. [Display,
    // Display], [Title, Body] and any three-item list fall through to the Column.
    if (
        widgetSize < AppWidgetSize.Medium
        && list.size == 2 && (
                list[0].textType == TextType.Display && (
                        list[1].textType == TextType.Body || list[1].textType == TextType.Label
                        ) || list[1].textType == TextType.Display && (
                        list[0].textType == TextType.Body || list[0].textType == TextType.Label
                        )
                )
    ) {
        // A Box overlays its children. The first text sits at the top, and the second is pinned to
        // the bottom of a 42dp-high full-width box whose visibility is read from an integer
        // resource.
        Box(modifier = modifier.wrapContentHeight()) {
            val firstText = list[0]
            if (!inSecondaryContent) firstText.textAlign = TextAlign.End
            GlanceCombineText(
                firstText,
                modifier = textModifier.margin(
                    CombineLayoutDimensions.textPadding(
                        textType = list[0].textType, isSecondary = inSecondaryContent,
                        hasTertiary = hasTertiaryContent
                    )
                )
            )

            Box(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .height(42.dp)
                    .visibility(R.integer.sesl_glance_combine_body_small_2nd_text__visibility),
                contentAlignment = Alignment.BottomStart
            ) {
                val secondText = list[1]
                if (!inSecondaryContent) secondText.textAlign = TextAlign.End
                GlanceCombineText(
                    secondText,
                    modifier = textModifier.margin(
                        CombineLayoutDimensions.textPadding(
                            textType = list[1].textType, isSecondary = inSecondaryContent,
                            hasTertiary = hasTertiaryContent
                        )
                    )
                )
            }
        }
    } else
        Column(
            modifier = modifier,
            verticalAlignment = Alignment.Top,
            horizontalAlignment = Horizontal.Start
        ) {
            // Each entry is drawn by kind. A CustomTypedTextData draws itself through
            // CustomContent. A nested TypedTextListData becomes a full-width horizontal row using
            // its own items and textAlign. Any other entry is a single text with slot-based
            // padding.
            list.forEachIndexed { index, data ->
                if (data is CustomTypedTextData) {
                    data.CustomContent(data)
                } else if (data is TypedTextListData) {
                    layoutHorizontalTexts(
                        widgetSize, hasTertiaryContent, data.items,
                        data.textAlign,
                        inSecondaryContent, GlanceModifier.fillMaxWidth().wrapContentHeight()
                    )
                } else {
                    // From Medium up, a spacer goes between certain neighbours: 1dp when a Display
                    // text is followed by a Label, and 2dp when a Title is followed by a Body. The
                    // first entry and all other pairs get none. The previous entry is read from
                    // the list whatever its kind.
                    if (widgetSize >= AppWidgetSize.Medium) {
                        val prevData = if (index > 0) list[index - 1] else null

                        prevData?.let {
                            if (it.textType == TextType.Display
                                && data.textType == TextType.Label
                            )
                                Spacer(GlanceModifier.height(1.dp))
                            else if (it.textType == TextType.Title
                                && data.textType == TextType.Body
                            )
                                Spacer(GlanceModifier.height(2.dp))
                        }
                    }
                    if (!inSecondaryContent) data.textAlign = TextAlign.End
                    GlanceCombineText(
                        data,
                        modifier = textModifier.margin(
                            CombineLayoutDimensions.textPadding(
                                textType = data.textType, isSecondary = inSecondaryContent,
                                hasTertiary = hasTertiaryContent
                            )
                        )
                    )
                }
            }
        }
}

/**
 * A null or empty list draws nothing. Otherwise the list's orientation picks the row or column
 * layout, always with inSecondaryContent true, so the End alignment used for tertiary texts is not
 * forced here.
 */
@Composable
private fun SecondaryTexts(
    data: TypedTextListData?,
    widgetSize: AppWidgetSize,
    hasTertiaryContent: Boolean,
    modifier: GlanceModifier
) {
    data?.items?.takeIf { it.isNotEmpty() }?.let { list ->
        if (data.orientation == Orientation.Horizontal) {
            layoutHorizontalTexts(
                widgetSize, hasTertiaryContent, list, data.textAlign, true,
                modifier
            )
        } else {
            layoutVerticalTexts(widgetSize, hasTertiaryContent, list, true, modifier)
        }
    }
}

/**
 * Mirrors SecondaryTexts with inSecondaryContent false. This makes the vertical layouts rewrite
 * each item's textAlign to End and makes horizontal rows end-aligned below Medium.
 */
@Composable
private fun TertiaryTexts(
    data: TypedTextListData?,
    widgetSize: AppWidgetSize,
    hasTertiaryContent: Boolean,
    modifier: GlanceModifier,
) {
    data?.items?.takeIf { it.isNotEmpty() }?.let { list ->
        if (data.orientation == Orientation.Horizontal)
            layoutHorizontalTexts(
                widgetSize, hasTertiaryContent, list,
                data.textAlign, false,
                modifier
            )
        else
            layoutVerticalTexts(
                widgetSize, hasTertiaryContent, list, false,
                modifier
            )
    }
}

/**
 * Only the Tiny size gets special treatment; every other size draws the icon alone with 0.dp. At
 * Tiny with at least one text, a column shows the icon followed by one or two texts, and the icon
 * size resource depends on whether a second text exists. Items after the second are ignored. At
 * Tiny without texts, an Icon-type image is inset by 12dp padding in a full-size box, while other
 * image types are drawn directly.
 */
@Composable
internal fun GlancePrimaryIcon(icon: ImageData, textList: TypedTextListData?) {
    if (LocalWidgetSize.current == AppWidgetSize.Tiny) {
        textList?.takeIf { it.items.isNotEmpty() }?.let {
            val first = it.items[0]
            val second = it.items.getOrNull(1)
            Column(
                GlanceModifier.fillMaxWidth().wrapContentHeight(),
                verticalAlignment = Alignment.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                GlanceImage(icon, CombineLayoutDimensions.primaryIconSizeResId(second != null))
                // A single text sits in a 20dp-high box that wraps its width, centred by the
                // column.
                if (second == null) {
                    Box(
                        GlanceModifier
                            .height(20.dp)
                            .wrapContentWidth(), Alignment.CenterStart
                    ) {
                        GlanceCombineText(first)
                    }
                } else {
                    // A Display first text followed by a non-Display one is top-aligned. Every
                    // other pair, including two Display texts, is bottom-aligned in the same
                    // full-width box.
                    if (first.textType == TextType.Display &&
                        second.textType != TextType.Display
                    )
                        Box(
                            GlanceModifier.fillMaxWidth().wrapContentHeight(),
                            Alignment.TopCenter
                        ) {
                            Column {
                                GlanceCombineText(first)
                                GlanceCombineText(second)
                            }
                        }
                    else
                        Box(
                            GlanceModifier.fillMaxWidth().wrapContentHeight(),
                            Alignment.BottomCenter
                        ) {
                            Column {
                                GlanceCombineText(first)
                                GlanceCombineText(second)
                            }
                        }
                }
            }
        } ?: run {
            if (icon.imageType == ImageType.Icon)
                Box(GlanceModifier.fillMaxSize().padding(12.dp)) {
                    GlanceImage(icon, 0.dp)
                }
            else GlanceImage(icon, 0.dp)
        }
    } else
        GlanceImage(icon, 0.dp)
}

/**
 * Fills a missing backgroundColor with the theme surface color, writing it into the button data so
 * it stays set on later compositions. Tiny passes 0.dp and 12.dp to GlanceImageButton. Every other
 * size uses the same primaryContentResIds size and padding that GlanceCombineLayout gives its
 * primary boxes.
 */
@Composable
internal fun GlancePrimaryImageButton(button: ImageButtonData) {
            if (LocalWidgetSize.current == AppWidgetSize.Tiny) {
                if (button.backgroundColor == null)
                    button.backgroundColor = GlanceTheme.colors.surface

                GlanceImageButton(button, 0.dp, 12.dp)

            } else {
                if (button.backgroundColor == null)
                    button.backgroundColor = GlanceTheme.colors.surface

                GlanceImageButton(
                    button,
                    CombineLayoutDimensions.primaryContentResIds.size,
                    CombineLayoutDimensions.primaryContentResIds.padding
                )
            }

}
