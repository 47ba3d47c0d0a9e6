/*
 * Builds the Glance composables for a combine widget template: a primary icon or image button,
 * secondary and tertiary texts, progress bars, a stacked graph or a list, and a legacy frame that
 * places these slots by widget size. The leaf composables read LocalWidgetSize, LocalTemplateState
 * and isPreview() to choose their sizes and branches. Legacy70PreviewCombineLayout receives the
 * slots as composable lambdas and arranges them in rows, columns and boxes. Throughout,
 * isPreview() switches between fixed Dp or resource sizes for previews and percent-based modifiers
 * for real widgets. Several helpers write into the passed data objects before rendering them, such
 * as text alignment and button background, so those changes remain on the caller's data.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalGlanceId
import androidx.glance.visibility
import androidx.glance.appwidget.AppWidgetId
import androidx.glance.appwidget.margin
import androidx.glance.appwidget.percent.PercentSizePolicy
import androidx.glance.appwidget.percent.height as percentHeight
import androidx.glance.appwidget.percent.padding as percentPadding
import androidx.glance.appwidget.percent.size as percentSize
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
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
import androidx.glance.oneui.template.component.glance.withSizeAndPadding
import androidx.glance.oneui.template.layout.CombineLayoutDimensions
import androidx.glance.oneui.template.layout.CombineLayoutTextSizes
import androidx.glance.oneui.template.layout.ListLayoutDimensions
import androidx.glance.oneui.template.layout.glance.GlanceListLayout
import androidx.glance.oneui.template.layout.glance.GlanceStackedGraph
import androidx.glance.oneui.template.size.CombineTemplateDp
import androidx.glance.oneui.template.size.CombineTemplatePercent
import androidx.glance.text.TextAlign
import androidx.glance.unit.ColorProvider

/**
 * Renders the list only when isSecondary is false. For true it emits nothing, so the caller's slot
 * stays empty. The top and bottom margins both come from ListLayoutDimensions, keyed on the list's
 * own contentAlign, and the list is always laid out vertically.
 */
@Composable
internal fun GlanceCombineList(isSecondary: Boolean, listData: ListData) {
    val dimensions = ListLayoutDimensions

    if (!isSecondary) {
        GlanceListLayout(
            listData = listData,
            isHorizontalList = false,
            topMargin = dimensions.listTopPadding(listData.contentAlign),
            bottomMargin = dimensions.listBottomPadding(listData.contentAlign),
            isSecondaryList = true,
        )
    }
}

/**
 * Draws one or two linear progress bars, using the first case that matches. Below Medium it uses
 * compact margins. Otherwise a title bar gives a bottom-aligned column, and without one the
 * padding and alignment follow secondaryContentAlign. Because the size check comes first, the
 * title bar only matters at Medium and above. The second bar is optional; when it is null, only
 * the first bar is drawn.
 */
@Composable
internal fun GlanceCombineProgressBars(
    isSecondary: Boolean,
    first: LinearProgressData,
    second: LinearProgressData?,
    secondaryContentAlign: Alignment.Vertical = Alignment.Vertical.Bottom,
) {
    val widgetSize = LocalWidgetSize.current

    when {
        widgetSize < AppWidgetSize.Medium -> {
            // Secondary placement gets the wider start margin, 6dp against 3dp, and the end margin
            // is always zero in this compact case.
            val startPadding = if (isSecondary) 6.dp else 3.dp
            val modifier = GlanceModifier
                .fillMaxSize()
                .margin(
                    start = startPadding,
                    end = 0.dp,
                )

            // Two bars stack in a vertically centered column with a 4dp gap. In a real widget each
            // bar takes the percent height for multiple bars and fills the width, while a preview
            // lets the indicator use its own default size.
            if (second != null) {
                Column(
                    modifier = modifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalAlignment = Alignment.Start,
                ) {
                    if (isPreview()) {
                        GlanceLinearProgressIndicator(
                            data = first,
                        )
                    } else {
                        GlanceLinearProgressIndicator(
                            modifier = GlanceModifier
                                .percentHeight(CombineTemplatePercent.MULTIPLE_PROGRESS_HEIGHT)
                                .fillMaxWidth(),
                            data = first,
                        )
                    }
                    Spacer(modifier = GlanceModifier.height(4.dp))
                    if (isPreview()) {
                        GlanceLinearProgressIndicator(
                            data = second,
                        )
                    } else {
                        GlanceLinearProgressIndicator(
                            modifier = GlanceModifier
                                .percentHeight(CombineTemplatePercent.MULTIPLE_PROGRESS_HEIGHT)
                                .fillMaxWidth(),
                            data = second,
                        )
                    }
                }
            } else {
                // A single bar is pinned to a fixed 26dp width and centered vertically at the
                // start of the full-size box.
                Box(
                    modifier = modifier,
                    contentAlignment = Alignment.CenterStart,
                ) {
                    GlanceLinearProgressIndicator(
                        data = first,
                        width = 26.dp,
                    )
                }
            }
        }

        // With a title bar, the bars sit at the bottom of a full-size column with a 14dp start
        // margin and a 10dp end margin.
        LocalTemplateState.current.hasTitleBar -> Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .margin(
                    start = 14.dp,
                    end = 10.dp,
                ),
            verticalAlignment = Alignment.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            progressBarsProgressList(second, first)
        }

        else -> {
            // Only Bottom counts as bottom alignment. Any other vertical alignment, including
            // CenterVertically, takes the top-padding path and a top-aligned column.
            val isBottomAlign = secondaryContentAlign == Alignment.Bottom
            val modifier = GlanceModifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    horizontal = 16.dp,
                )
                .let {
                    // The resource padding is applied only on the side the column aligns to: the
                    // bottom edge for Bottom, the top edge otherwise.
                    if (isBottomAlign) {
                        it.padding(
                            bottom = R.dimen.sesl_glance_combine_primary_medium_default_padding,
                        )
                    } else {
                        it.padding(top = R.dimen.sesl_glance_combine_primary_medium_default_padding)
                    }
                }

            Column(
                modifier = modifier,
                verticalAlignment = if (isBottomAlign) {
                    Alignment.Bottom
                } else {
                    Alignment.Top
                },
                horizontalAlignment = Alignment.Start,
            ) {
                progressBarsProgressList(second, first)
            }
        }
    }
}

/**
 * Emits the bar children straight into the caller's column, so the column's alignment decides
 * where they sit; note the parameters come in the order second, first. With two bars, a preview
 * gives each indicator the resource height and a real widget gives it the percent height for
 * multiple bars and full width. With one bar, the indicator gets only its data.
 */
@Composable
private fun progressBarsProgressList(second: LinearProgressData?, first: LinearProgressData) {
    if (second != null) {
        if (isPreview()) {
            GlanceLinearProgressIndicator(
                data = first,
                height = R.dimen.sesl_glance_combine_body_medium_linear_progress_height,
            )
        } else {
            GlanceLinearProgressIndicator(
                modifier = GlanceModifier
                    .percentHeight(CombineTemplatePercent.MULTIPLE_PROGRESS_HEIGHT)
                    .fillMaxWidth(),
                data = first,
            )
        }
        // The gap here comes from a dimension resource, not the fixed 4dp used in the compact
        // case.
        Spacer(
            modifier = GlanceModifier
                .height(R.dimen.sesl_glance_combine_body_medium_linear_progress_vertical_margin),
        )
        if (isPreview()) {
            GlanceLinearProgressIndicator(
                data = second,
                height = R.dimen.sesl_glance_combine_body_medium_linear_progress_height,
            )
        } else {
            GlanceLinearProgressIndicator(
                modifier = GlanceModifier
                    .percentHeight(CombineTemplatePercent.MULTIPLE_PROGRESS_HEIGHT)
                    .fillMaxWidth(),
                data = second,
            )
        }
    } else {
        GlanceLinearProgressIndicator(
            data = first,
        )
    }
}

/**
 * Places the stacked graph in a full-size box, centered vertically at the start, with margins that
 * change sides depending on where the tertiary content sits.
 */
@Composable
internal fun GlanceCombineStackedGraph(
    stackedGraph: StackedGraphData,
    tertiaryContentAlign: Alignment.Horizontal,
) {
    val startPadding: Dp
    val endPadding: Dp

    // When the tertiary content is at End, the graph gets 4dp at the start and 14dp at the end.
    // For any other alignment the two values swap, so 14dp goes at the start.
    if (tertiaryContentAlign == Alignment.End) {
        startPadding = 4.dp
        endPadding = 14.dp
    } else {
        startPadding = 14.dp
        endPadding = 4.dp
    }

    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .margin(
                start = startPadding,
                end = endPadding,
            ),
        contentAlignment = Alignment.CenterStart,
    ) {
        GlanceStackedGraph(
            graph = stackedGraph,
        )
    }
}

/**
 * Maps the text type to a size from CombineLayoutTextSizes and passes the text to GlanceText.
 * Display, Title and Body each have their own size; Label and any other type fall through to the
 * label size. Before rendering, the default color is passed through override together with the
 * text's own textColor.
 */
@Composable
internal fun GlanceCombineText(
    textData: TypedTextData,
    modifier: GlanceModifier = GlanceModifier,
    defaultTextColor: ColorProvider = GlanceTheme.colors.onBackground,
) {
    val textSize = when (textData.textType) {
        TextType.Display -> CombineLayoutTextSizes.displayText
        TextType.Title -> CombineLayoutTextSizes.titleText
        TextType.Body -> CombineLayoutTextSizes.bodyText
        else -> CombineLayoutTextSizes.labelText
    }

    GlanceText(
        textData = textData,
        textSize = textSize,
        defaultTextColor = defaultTextColor.override(textData.textColor),
        modifier = modifier,
    )
}

/**
 * Lays out the secondary and tertiary text lists. Tertiary text is shown only on WideSmall
 * widgets; on other sizes the tertiary list is ignored and only secondary text is drawn. The
 * function returns without emitting anything when both lists are null.
 */
@Composable
internal fun GlanceCombineTexts(
    secondaryTexts: TypedTextListData? = null,
    tertiaryTexts: TypedTextListData? = null,
) {
    if (secondaryTexts == null && tertiaryTexts == null) return

    val widgetSize = LocalWidgetSize.current
    // Example: WideSmall with a tertiary list gives true. Medium with a tertiary list, or
    // WideSmall with tertiaryTexts null, gives false, and the else branch below then renders only
    // the secondary text.
    val hasTertiaryContent =
        (widgetSize == AppWidgetSize.WideSmall && tertiaryTexts != null)
    if (hasTertiaryContent) {
        if (secondaryTexts != null) {
            // Shortcut for exactly one secondary text and one tertiary text. Both go in a
            // top-aligned row, and each takes an equal weight, so they split the width in half.
            // Each text also gets a margin from its own type and side.
            if (secondaryTexts.items.size == 1 &&
                tertiaryTexts != null &&
                tertiaryTexts.items?.size == 1
            ) {
                Row(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalAlignment = Alignment.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    val firstTexts = secondaryTexts.items.first()
                    GlanceCombineText(
                        textData = firstTexts,
                        modifier = GlanceModifier
                            .defaultWeight()
                            .wrapContentHeight()
                            .margin(
                                CombineLayoutDimensions.textPadding(
                                    firstTexts.textType,
                                    isInSecondaryContent = true,
                                    hasTertiaryContent = true,
                                ),
                            ),
                    )

                    val lastTexts = tertiaryTexts.items.first()
                    // This assignment writes End alignment into the tertiary text object itself,
                    // so the change stays on the caller's data for later compositions.
                    lastTexts.textAlign = TextAlign.End
                    GlanceCombineText(
                        textData = lastTexts,
                        modifier = GlanceModifier
                            .defaultWeight()
                            .wrapContentHeight()
                            .margin(
                                CombineLayoutDimensions.textPadding(
                                    lastTexts.textType,
                                    isInSecondaryContent = false,
                                    hasTertiaryContent = true,
                                ),
                            ),
                    )
                }
            } else {
                // With lists of other lengths, each side goes to its helper with an equal-weight
                // modifier, and the row centers the two sides vertically.
                Row(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalAlignment = Alignment.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    combineTextsSecondaryTexts(
                        secondaryTexts,
                        widgetSize,
                        hasTertiaryContent,
                        GlanceModifier
                            .defaultWeight()
                            .wrapContentHeight(),
                    )

                    combineTextsTertiaryTexts(
                        tertiaryTexts,
                        widgetSize,
                        hasTertiaryContent,
                        GlanceModifier
                            .defaultWeight()
                            .wrapContentHeight(),
                    )
                }
            }
        } else {
            // There is no secondary list on this path, so the tertiary texts take the full size
            // alone.
            combineTextsTertiaryTexts(
                tertiaryTexts,
                widgetSize,
                hasTertiaryContent,
                GlanceModifier
                    .fillMaxSize()
                    .wrapContentHeight(),
            )
        }
    } else {
        // Without tertiary content, Medium wraps the secondary texts in a full-size box that
        // centers them vertically at the start. Other sizes emit them directly at full width.
        when (widgetSize) {
            AppWidgetSize.Medium -> {
                Box(
                    modifier = GlanceModifier.fillMaxSize(),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    combineTextsSecondaryTexts(
                        secondaryTexts,
                        widgetSize,
                        hasTertiaryContent,
                        GlanceModifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                    )
                }
            }

            else -> combineTextsSecondaryTexts(
                secondaryTexts,
                widgetSize,
                hasTertiaryContent,
                GlanceModifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
            )
        }
    }
}

/**
 * Lays out a text list in one row. Below Medium, the row's horizontal placement is fixed by side
 * (Start for secondary, End for tertiary) and textAlign is ignored; from Medium up it follows
 * textAlign. Example: a tertiary list with textAlign Center gets End on a Small widget but
 * CenterHorizontally on a Medium one.
 */
@Composable
private fun combineTextsLayoutHorizontal(
    widgetSize: AppWidgetSize,
    hasTertiaryContent: Boolean,
    textList: List<TypedTextData>,
    textAlign: TextAlign,
    isInSecondaryContent: Boolean,
    modifier: GlanceModifier,
) {
    val alignment: Alignment.Horizontal

    when {
        widgetSize < AppWidgetSize.Medium -> when (isInSecondaryContent) {
            true -> alignment = Alignment.Start
            else -> alignment = Alignment.End
        }

        else -> when (textAlign) {
            // Start and Left both map to Start, and Center maps to CenterHorizontally. End, Right
            // and every other value fall through to End.
            TextAlign.Start, TextAlign.Left -> alignment = Alignment.Start
            TextAlign.Center -> alignment = Alignment.CenterHorizontally
            else -> alignment = Alignment.End
        }
    }

    Row(
        modifier = modifier,
        horizontalAlignment = alignment,
        verticalAlignment = Alignment.Top,
    ) {
        // Each text's margin is computed from the whole list and the item's index, so the first,
        // middle and last items can get different margins.
        textList.forEachIndexed { index, text ->
            GlanceCombineText(
                textData = text,
                modifier = GlanceModifier
                    .margin(
                        CombineLayoutDimensions.textPadding(
                            textList = textList,
                            index = index,
                            isInSecondaryContent = isInSecondaryContent,
                            hasTertiaryContent = hasTertiaryContent,
                            orientation = Orientation.Horizontal,
                        ),
                    ),
            )
        }
    }
}

/**
 * Lays out a text list vertically. Below Medium, a two-item list that pairs a Display text with a
 * Body or Label text is drawn as children of one Box instead of a column; every other case builds
 * a top-aligned column. In the column, custom items draw themselves, nested lists are laid out
 * horizontally, and plain texts get margins from their type and side.
 */
@Composable
private fun combineTextsLayoutVertical(
    widgetSize: AppWidgetSize,
    isInSecondaryContent: Boolean,
    textList: List<TypedTextData>,
    hasTertiaryContent: Boolean,
    modifier: GlanceModifier,
) {
    val dimensions = CombineLayoutDimensions
    // This modifier is shared by the plain texts and the placeholder: full width, with the height
    // following the content.
    val textModifier = GlanceModifier
        .fillMaxWidth()
        .wrapContentHeight()

    when {
        // Display first, then Body or Label: the Display text is emitted, then the placeholder box
        // holding the second text. Example: [Display, Label] on a Small widget takes this branch,
        // while [Display, Display] does not and goes to the column.
        widgetSize < AppWidgetSize.Medium && textList.size == 2 &&
            (textList[0].textType == TextType.Display && (textList[1].textType == TextType.Body || textList[1].textType == TextType.Label)) -> Box(
            modifier = modifier.wrapContentHeight(),
        ) {
            GlanceCombineText(
                textData = textList[0].apply {
                    if (!isInSecondaryContent) {
                        textAlign = TextAlign.End
                    }
                },
                modifier = textModifier.margin(
                    dimensions.textPadding(
                        textType = textList[0].textType,
                        isInSecondaryContent = isInSecondaryContent,
                        hasTertiaryContent = hasTertiaryContent,
                    ),
                ),
            )

            combineTextsPlaceholder(
                textList = textList,
                modifier = textModifier,
                isInSecondaryContent = isInSecondaryContent,
                hasTertiaryContent = hasTertiaryContent,
            )
        }

        // Display second, after a Body or Label: the placeholder holding textList[1] is emitted
        // first and textList[0] second, so inside the Box the first item is the later child.
        widgetSize < AppWidgetSize.Medium && textList.size == 2 &&
            (textList[1].textType == TextType.Display && (textList[0].textType == TextType.Body || textList[0].textType == TextType.Label)) -> Box(
            modifier = modifier.wrapContentHeight(),
        ) {
            combineTextsPlaceholder(
                textList = textList,
                modifier = textModifier,
                isInSecondaryContent = isInSecondaryContent,
                hasTertiaryContent = hasTertiaryContent,
            )

            GlanceCombineText(
                textData = textList[0].apply {
                    if (!isInSecondaryContent) {
                        textAlign = TextAlign.End
                    }
                },
                modifier = textModifier.margin(
                    dimensions.textPadding(
                        textType = textList[0].textType,
                        isInSecondaryContent = isInSecondaryContent,
                        hasTertiaryContent = hasTertiaryContent,
                    ),
                ),
            )
        }

        else -> Column(
            modifier = modifier,
            verticalAlignment = Alignment.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The branches are tried in order, so each item is handled by the first type check it
            // matches.
            textList.forEachIndexed { index, text ->
                when (text) {
                    is CustomTypedTextData -> text.CustomContent(text)

                    is TypedTextListData -> combineTextsLayoutHorizontal(
                        widgetSize,
                        hasTertiaryContent,
                        text.items,
                        text.textAlign,
                        isInSecondaryContent = isInSecondaryContent,
                        modifier = GlanceModifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                    )

                    else -> {
                        // Spacers are added only from Medium up, and they depend on the type of
                        // the previous item, whatever kind of item that was. A Display followed by
                        // a Label gets 1dp, a Title followed by a Body gets 2dp, and any other
                        // pair gets none. The first item never gets a spacer, because beforeText
                        // is null.
                        if (widgetSize >= AppWidgetSize.Medium) {
                            val beforeText =
                                if (index > 0) textList[index - 1] else null

                            when {
                                beforeText?.textType == TextType.Display && text.textType == TextType.Label -> Spacer(
                                    modifier = GlanceModifier.height(
                                        1.dp,
                                    ),
                                )

                                beforeText?.textType == TextType.Title && text.textType == TextType.Body -> Spacer(
                                    modifier = GlanceModifier.height(
                                        2.dp,
                                    ),
                                )
                            }
                        }

                        // Tertiary texts are end-aligned by writing into the item itself, while
                        // secondary texts keep their own alignment.
                        if (!isInSecondaryContent) {
                            text.textAlign = TextAlign.End
                        }

                        GlanceCombineText(
                            textData = text,
                            modifier = textModifier.margin(
                                dimensions.textPadding(
                                    textType = text.textType,
                                    isInSecondaryContent = isInSecondaryContent,
                                    hasTertiaryContent = hasTertiaryContent,
                                ),
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws textList[1] at the bottom start of a box of fixed height, so the list must hold at least
 * two items. Both callers reach this function only when the size is exactly 2. The modifier
 * parameter is applied to the text, not to the box.
 */
@Composable
private fun combineTextsPlaceholder(
    textList: List<TypedTextData>,
    modifier: GlanceModifier,
    isInSecondaryContent: Boolean,
    hasTertiaryContent: Boolean,
) {
    // Shown only where the resource integer makes the second text visible.
    Box(
        modifier = GlanceModifier
            .fillMaxWidth()
            .height(CombineTemplateDp.MULTIPLE_TEXT_HEIGHT)
            .visibility(R.integer.sesl_glance_combine_body_small_2nd_text__visibility),
        contentAlignment = Alignment.BottomStart,
    ) {
        val dimensions = CombineLayoutDimensions

        GlanceCombineText(
            textData = textList[1].apply {
                if (!isInSecondaryContent) {
                    textAlign = TextAlign.End
                }
            },
            modifier = modifier.margin(
                dimensions.textPadding(
                    textType = textList[1].textType,
                    isInSecondaryContent = isInSecondaryContent,
                    hasTertiaryContent = hasTertiaryContent,
                ),
            ),
        )
    }
}

/**
 * Draws the secondary list with the slot's given modifier. Horizontal orientation uses the row
 * layout, and any other orientation uses the vertical layout. A null list, null items or an empty
 * item list emit nothing.
 */
@Composable
private fun combineTextsSecondaryTexts(
    secondaryTexts: TypedTextListData?,
    widgetSize: AppWidgetSize,
    hasTertiaryContent: Boolean,
    modifier: GlanceModifier,
) {
    val textList = secondaryTexts?.items

    if (!textList.isNullOrEmpty()) {
        // The !! holds because isNullOrEmpty returns false only when secondaryTexts and its items
        // are both non-null.
        if (secondaryTexts!!.orientation == Orientation.Horizontal) {
            combineTextsLayoutHorizontal(
                widgetSize,
                hasTertiaryContent,
                textList,
                secondaryTexts.textAlign,
                isInSecondaryContent = true,
                modifier = modifier,
            )
        } else {
            combineTextsLayoutVertical(
                widgetSize,
                isInSecondaryContent = true,
                textList,
                hasTertiaryContent,
                modifier = modifier,
            )
        }
    }
}

/**
 * Works like the secondary helper but marks the content as tertiary. This makes rows end-aligned
 * below Medium and writes End alignment into plain texts in vertical layouts.
 */
@Composable
private fun combineTextsTertiaryTexts(
    tertiaryTexts: TypedTextListData?,
    widgetSize: AppWidgetSize,
    hasTertiaryContent: Boolean,
    modifier: GlanceModifier,
) {
    val textList = tertiaryTexts?.items

    if (!textList.isNullOrEmpty()) {
        if (tertiaryTexts!!.orientation == Orientation.Horizontal) {
            combineTextsLayoutHorizontal(
                widgetSize,
                hasTertiaryContent,
                textList,
                tertiaryTexts.textAlign,
                isInSecondaryContent = false,
                modifier = modifier,
            )
        } else {
            combineTextsLayoutVertical(
                widgetSize,
                isInSecondaryContent = false,
                textList,
                hasTertiaryContent,
                modifier = modifier,
            )
        }
    }
}

/**
 * Draws the primary image. Only Tiny widgets get special handling: when texts are given, the icon
 * is stacked above them in a centered column; an Icon-type image without texts is inset by 12dp in
 * a full-size box; any other image is drawn directly. All other sizes draw the image directly with
 * 0.dp.
 */
@Composable
internal fun GlancePrimaryIcon(icon: ImageData, textList: TypedTextListData?) {
    val widgetSize = LocalWidgetSize.current

    if (widgetSize == AppWidgetSize.Tiny) {
        if (textList != null && textList.items.isNotEmpty()) {
            val firstText = textList.items[0]
            // Only the first two items are used, and any later items are ignored.
            val secondText = if (textList.items.size > 1) {
                textList.items[1]
            } else {
                null
            }

            Column(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalAlignment = Alignment.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                GlanceImage(
                    data = icon,
                    modifier = if (isPreview()) {
                        GlanceModifier.size(
                            CombineLayoutDimensions.primaryIconSizeResId(
                                hasSecondText = secondText != null,
                            ),
                        )
                    } else {
                        GlanceModifier.percentSize(
                            if (secondText != null) {
                                CombineTemplatePercent.TINY_ICON_SIZE_WITH_MULTIPLE_TEXT
                            } else {
                                CombineTemplatePercent.TINY_ICON_SIZE_WITH_TEXT
                            },
                        )
                    },
                )

                // With one text, it sits in a 20dp-high box. When a Display text comes first and
                // the second text is not Display, the texts keep their order at TopCenter. Every
                // other pair, including two Display texts or a Display text in second place, is
                // swapped and aligned to BottomCenter. Example: [Body, Display] renders Display,
                // then Body.
                when {
                    secondText == null -> Box(
                        modifier = GlanceModifier
                            .height(20.dp)
                            .wrapContentWidth(),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        GlancePrimaryIconText(firstText = firstText)
                    }

                    firstText.textType == TextType.Display && secondText.textType != TextType.Display -> Box(
                        modifier = GlanceModifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        contentAlignment = Alignment.TopCenter,
                    ) {
                        GlancePrimaryIconText(firstText = firstText, secondText = secondText)
                    }

                    else -> Box(
                        modifier = GlanceModifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        contentAlignment = Alignment.BottomCenter,
                    ) {
                        GlancePrimaryIconText(firstText = secondText, secondText = firstText)
                    }
                }
            }
        } else if (icon.imageType == ImageType.Icon) {
            Box(
                modifier = GlanceModifier
                    .fillMaxSize()
                    .padding(12.dp),
            ) {
                GlanceImage(icon, 0.dp)
            }
        } else {
            GlanceImage(icon, 0.dp)
        }
    } else {
        GlanceImage(icon, 0.dp)
    }
}

/**
 * Emits one or two texts directly into the caller's container, in the given order, so the caller's
 * Box decides how they are placed and stacked.
 */
@Composable
private fun GlancePrimaryIconText(
    firstText: TypedTextData,
    secondText: TypedTextData? = null,
) {
    if (secondText == null) {
        GlanceCombineText(textData = firstText)
    } else {
        GlanceCombineText(textData = firstText)
        GlanceCombineText(textData = secondText)
    }
}

/**
 * Draws the primary image button. On every path, a null backgroundColor is replaced with the
 * theme's surface color, written into the button object itself. Sizing has four cases: Tiny or
 * larger, each as a preview or a real widget.
 */
@Composable
internal fun GlancePrimaryImageButton(button: ImageButtonData) {
    val buttonSize = CombineTemplatePercent.PRIMARY_CONTENT_SIZE_PERCENT
    val widgetSize = LocalWidgetSize.current

    if (widgetSize == AppWidgetSize.Tiny) {
        if (isPreview()) {
            if (button.backgroundColor == null) {
                button.backgroundColor = GlanceTheme.colors.surface
            }

            // A Tiny preview passes size 0.dp with a fixed 12dp icon padding.
            GlanceImageButton(
                button = button,
                size = 0.dp,
                iconPadding = 12.dp,
            )
        } else {
            // Tiny real widgets size the button by percent, with padding set to a fifth of the
            // size fraction and measured against height. Example: a size fraction f gives a
            // padding fraction of 0.2f.
            val modifier = GlanceModifier
                .percentSize(buttonSize)
                .percentPadding(buttonSize * 0.2f, PercentSizePolicy.Height)

            if (button.backgroundColor == null) {
                button.backgroundColor = GlanceTheme.colors.surface
            }

            GlanceImageButton(
                button = button,
                modifier = modifier,
            )
        }
    } else {
        if (isPreview()) {
            if (button.backgroundColor == null) {
                button.backgroundColor = GlanceTheme.colors.surface
            }

            val layoutDimensions = CombineLayoutDimensions

            // Larger previews take both size and padding from the primary content resource ids.
            GlanceImageButton(
                button = button,
                size = layoutDimensions.primaryContentResIds.size,
                iconPadding = layoutDimensions.primaryContentResIds.padding,
            )
        } else {
            // Larger real widgets let withSizeAndPadding derive both values from the button, using
            // the same size fraction and a 0.2 padding fraction.
            val modifier = GlanceModifier
                .withSizeAndPadding(
                    button = button,
                    resourceSizeFraction = buttonSize,
                    resourcePaddingFraction = 0.2f,
                )

            if (button.backgroundColor == null) {
                button.backgroundColor = GlanceTheme.colors.surface
            }

            GlanceImageButton(
                button = button,
                modifier = modifier,
            )
        }
    }
}

/**
 * Arranges the primary, secondary and optional tertiary slots by widget size, using the first case
 * that matches. Tiny shows only the primary slot, Small and WideSmall use a row, and Medium uses a
 * column. Any other size splits into two halves when tertiary content exists, uses a bottom row
 * when a title bar is shown, and otherwise falls back to a column. tertiaryContent is used only on
 * WideSmall and those other sizes, and data is read only to detect two progress bars.
 */
@Composable
fun Legacy70PreviewCombineLayout(
    data: CombineData?,
    primaryContent: @Composable (() -> Unit),
    secondaryContent: @Composable () -> Unit,
    secondaryContentAlign: Alignment.Vertical,
    tertiaryContent: (@Composable () -> Unit)?,
    tertiaryContentAlign: Alignment.Horizontal,
) {
    val firstProgressBar = data?.secondaryContentData?.firstProgressBar
    // The !! calls hold because && evaluates them only after firstProgressBar is found non-null,
    // which needs data and secondaryContentData to be non-null. Example: a null data gives false
    // without reaching them.
    val hasMultipleProgress = firstProgressBar != null &&
        data!!.secondaryContentData!!.secondProgressBar != null
    val widgetSize = LocalWidgetSize.current

    when {
        widgetSize == AppWidgetSize.Tiny -> Box(
            modifier = GlanceModifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            primaryContent()
        }

        widgetSize == AppWidgetSize.Small -> legacy70LayoutHorizontal(
            primaryContent = primaryContent,
            secondaryContent = secondaryContent,
            modifier = GlanceModifier.fillMaxSize()
                .margin(
                    start = CombineTemplateDp.SMALL_START_PADDING,
                    end = CombineTemplateDp.SMALL_END_PADDING,
                ),
            verticalAlignment = Alignment.CenterVertically,
        )

        // This case must stay before the plain WideSmall case, or the tertiary content would be
        // dropped. The primary box has a fixed size, and the secondary and tertiary slots are
        // emitted side by side in the remaining row.
        widgetSize == AppWidgetSize.WideSmall && tertiaryContent != null ->
            Row(
                modifier = GlanceModifier
                    .fillMaxSize()
                    .margin(
                        start = CombineTemplateDp.SMALL_START_PADDING,
                        end = CombineTemplateDp.SMALL_END_PADDING,
                    ),
                horizontalAlignment = Alignment.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val layoutDimensions = CombineLayoutDimensions

                Box(
                    modifier = if (isPreview()) {
                        GlanceModifier
                            .size(layoutDimensions.primaryContentResIds.size)
                    } else {
                        GlanceModifier
                            .percentSize(
                                CombineTemplatePercent.PRIMARY_CONTENT_SIZE_PERCENT,
                            )
                    },
                ) {
                    primaryContent()
                }

                Row(
                    modifier = GlanceModifier
                        .fillMaxSize(),
                    horizontalAlignment = Alignment.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    secondaryContent()
                    tertiaryContent()
                }
            }

        widgetSize == AppWidgetSize.WideSmall -> legacy70LayoutHorizontal(
            primaryContent = primaryContent,
            secondaryContent = secondaryContent,
            modifier = GlanceModifier
                .fillMaxSize()
                .margin(
                    start = CombineTemplateDp.SMALL_START_PADDING,
                    end = CombineTemplateDp.SMALL_END_PADDING,
                ),
            verticalAlignment = Alignment.CenterVertically,
        )

        // With two progress bars, the progress-list helper stacks the slots and gives the primary
        // the weighted space; otherwise the padded vertical layout is used.
        widgetSize == AppWidgetSize.Medium -> if (hasMultipleProgress) {
            legacy70ProgressListInSecondary(
                secondaryContentAlign,
                primaryContent,
                secondaryContent,
            )
        } else {
            legacy70LayoutVertical(
                secondaryContentAlign,
                primaryContent,
                secondaryContent,
            )
        }

        else -> when {
            // Tertiary content takes precedence over a title bar. The two halves get equal weight:
            // tertiaryContentAlign Start puts the tertiary content on the left, and any other
            // value puts it on the right.
            tertiaryContent != null -> Row(
                modifier = GlanceModifier.fillMaxSize(),
                horizontalAlignment = Alignment.Start,
                verticalAlignment = Alignment.Top,
            ) {
                when {
                    tertiaryContentAlign == Alignment.Start -> {
                        Box(modifier = GlanceModifier.defaultWeight().fillMaxHeight()) {
                            tertiaryContent()
                        }
                        Box(modifier = GlanceModifier.defaultWeight().fillMaxHeight()) {
                            if (hasMultipleProgress) {
                                legacy70ProgressListInSecondary(
                                    secondaryContentAlign,
                                    primaryContent,
                                    secondaryContent,
                                )
                            } else {
                                legacy70LayoutVertical(
                                    secondaryContentAlign,
                                    primaryContent,
                                    secondaryContent,
                                )
                            }
                        }
                    }

                    else -> {
                        Box(modifier = GlanceModifier.defaultWeight().fillMaxHeight()) {
                            if (hasMultipleProgress) {
                                legacy70ProgressListInSecondary(
                                    secondaryContentAlign,
                                    primaryContent,
                                    secondaryContent,
                                )
                            } else {
                                legacy70LayoutVertical(
                                    secondaryContentAlign,
                                    primaryContent,
                                    secondaryContent,
                                )
                            }
                        }
                        Box(modifier = GlanceModifier.defaultWeight().fillMaxHeight()) {
                            tertiaryContent()
                        }
                    }
                }
            }

            // With a title bar, the secondary slot takes the remaining width and the fixed-size
            // primary sits after it. Both are aligned to the bottom, with end and bottom margins
            // from CombineTemplateDp.
            LocalTemplateState.current.hasTitleBar -> Row(
                modifier = GlanceModifier
                    .fillMaxSize()
                    .margin(
                        end = CombineTemplateDp.LARGE_PRIMARY_ICON_END_PADDING,
                        bottom = CombineTemplateDp.LARGE_PRIMARY_ICON_BOTTOM_PADDING,
                    ),
                horizontalAlignment = Alignment.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                Box(
                    modifier = GlanceModifier
                        .defaultWeight()
                        .wrapContentHeight(),
                ) {
                    secondaryContent()
                }

                val layoutDimensions = CombineLayoutDimensions

                Box(
                    modifier = if (isPreview()) {
                        GlanceModifier
                            .size(layoutDimensions.primaryContentResIds.size)
                    } else {
                        GlanceModifier
                            .percentSize(
                                CombineTemplatePercent.PRIMARY_CONTENT_SIZE_PERCENT,
                            )
                    },
                ) {
                    primaryContent()
                }
            }

            else -> legacy70LayoutVertical(
                secondaryContentAlign,
                primaryContent,
                secondaryContent,
            )
        }
    }
}

/**
 * Builds a row with a fixed-size primary box followed by the secondary slot, which takes all the
 * remaining width by weight. The caller supplies the row modifier and the vertical alignment.
 */
@Composable
private fun legacy70LayoutHorizontal(
    primaryContent: @Composable (() -> Unit),
    secondaryContent: @Composable () -> Unit,
    modifier: GlanceModifier,
    verticalAlignment: Alignment.Vertical,
) {
    Row(
        modifier = modifier,
        verticalAlignment = verticalAlignment,
    ) {
        val layoutDimensions = CombineLayoutDimensions

        Box(
            modifier = if (isPreview()) {
                GlanceModifier
                    .size(layoutDimensions.primaryContentResIds.size)
            } else {
                GlanceModifier
                    .percentSize(CombineTemplatePercent.PRIMARY_CONTENT_SIZE_PERCENT)
            },
        ) {
            primaryContent()
        }

        Box(modifier = GlanceModifier.defaultWeight().wrapContentHeight()) {
            secondaryContent()
        }
    }
}

/**
 * Stacks the primary and secondary slots in a centered column with percent padding. Bottom
 * alignment places the primary on top and lets the secondary fill the rest; any other alignment
 * puts the secondary first and the primary last.
 */
@Composable
internal fun legacy70LayoutVertical(
    secondaryContentAlign: Alignment.Vertical,
    primaryContent: @Composable () -> Unit,
    secondaryContent: @Composable () -> Unit,
) {
    val isSecondaryAlignBottom = secondaryContentAlign == Alignment.Vertical.Bottom
    val widgetSize = LocalWidgetSize.current

    // For bottom alignment the padding fractions are 0.09 on top and 0.07 at the bottom. A
    // non-bottom Medium widget gets 0.07 on top and 0.09 at the bottom, and any other non-bottom
    // case gets only 0.09 at the bottom. The bottom check comes first, so a bottom-aligned Medium
    // widget uses the first pair.
    val paddingModifier = when {
        isSecondaryAlignBottom -> GlanceModifier.percentPadding(
            top = 0.09f,
            bottom = 0.07f,
        )

        widgetSize == AppWidgetSize.Medium -> GlanceModifier.percentPadding(
            top = 0.07f,
            bottom = 0.09f,
        )

        else -> GlanceModifier.percentPadding(
            bottom = 0.09f,
        )
    }

    Column(
        modifier = paddingModifier.fillMaxSize(),
        verticalAlignment = Alignment.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when {
            isSecondaryAlignBottom -> {
                val layoutDimensions = CombineLayoutDimensions

                Box(
                    modifier = if (isPreview()) {
                        GlanceModifier
                            .size(layoutDimensions.primaryContentResIds.size)
                    } else {
                        GlanceModifier
                            .percentSize(CombineTemplatePercent.PRIMARY_CONTENT_SIZE_PERCENT)
                    },
                ) {
                    primaryContent()
                }

                Box(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .defaultWeight(),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    secondaryContent()
                }
            }

            else -> {
                // The primary modifier is built before the boxes, but the primary box is still
                // emitted after the secondary one, which keeps it last in the column.
                val layoutDimensions = CombineLayoutDimensions
                val primaryModifier = if (isPreview()) {
                    GlanceModifier
                        .size(layoutDimensions.primaryContentResIds.size)
                } else {
                    GlanceModifier
                        .percentSize(CombineTemplatePercent.PRIMARY_CONTENT_SIZE_PERCENT)
                }

                Box(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .defaultWeight(),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    secondaryContent()
                }

                Box(
                    modifier = primaryModifier,
                ) {
                    primaryContent()
                }
            }
        }
    }
}

/**
 * Column for the two-progress-bar case. Bottom alignment puts the primary in a weighted, centered
 * box on top, with the secondary wrapped at the bottom. Otherwise the secondary wraps at the top
 * and the primary fills the space below. Unlike the vertical layout, this layout applies no
 * percent padding and gives the primary box no fixed size.
 */
@Composable
internal fun legacy70ProgressListInSecondary(
    secondaryContentAlign: Alignment.Vertical,
    primaryContent: @Composable () -> Unit,
    secondaryContent: @Composable () -> Unit,
) {
    Column(
        modifier = GlanceModifier
            .fillMaxSize(),
        verticalAlignment = Alignment.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when {
            secondaryContentAlign == Alignment.Bottom -> {
                Box(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .defaultWeight(),
                    contentAlignment = Alignment.Center,
                ) {
                    primaryContent()
                }

                Box(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    secondaryContent()
                }
            }

            else -> {
                Box(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    secondaryContent()
                }

                Box(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .defaultWeight(),
                    contentAlignment = Alignment.Center,
                ) {
                    primaryContent()
                }
            }
        }
    }
}

// A preview composition carries the app widget id -1.
@Composable
internal fun isPreview(): Boolean =
    (LocalGlanceId.current as AppWidgetId).appWidgetId == -1
