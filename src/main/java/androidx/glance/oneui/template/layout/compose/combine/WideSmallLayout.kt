/*
 * Lays out a wide-small combine widget as a single horizontal row: a primary slot, then secondary
 * content, and optionally tertiary content. WideSmallLayout chooses a path based on which slots
 * are present and passes down a full-size modifier with horizontal padding. With no tertiary slot,
 * control goes through primaryContentWithSecondary into primaryContentWithSecondaryRow. Otherwise,
 * primaryContentWithSecondaryAndTertiary picks either the progress-bar variant or the two-column
 * text variant. In most slots a caller-supplied composable is drawn in place of the matching data
 * object; the progress variant is the exception for the tertiary slot, where the two bars are
 * drawn regardless.
 */
package androidx.glance.oneui.template.layout.compose.combine

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.appwidget.percent.PercentSizePolicy
import androidx.glance.appwidget.percent.PercentSizeUtils
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.LinearProgressData
import androidx.glance.oneui.template.LocalWidgetSize
import androidx.glance.oneui.template.Orientation
import androidx.glance.oneui.template.PrimaryContentData
import androidx.glance.oneui.template.R
import androidx.glance.oneui.template.SecondaryContentData
import androidx.glance.oneui.template.TertiaryContentData
import androidx.glance.oneui.template.TextType
import androidx.glance.oneui.template.TypedTextData
import androidx.glance.oneui.template.TypedTextListData
import androidx.glance.oneui.template.component.compose.ComposeLinearProgressIndicator
import androidx.glance.oneui.template.size.CombineTemplateDp
import androidx.glance.oneui.template.size.CombineTemplatePercent
import androidx.glance.oneui.template.utils.getFloat
import androidx.glance.oneui.template.utils.height
import androidx.glance.oneui.template.utils.size
import androidx.glance.text.FontWeight

/**
 * A wide-small layout template that displays a primary content on the left side, followed by
 * secondary content and, optionally, tertiary content. The primary slot can be a button. The
 * secondary and tertiary slots can be typed text lists; the tertiary slot can also show two
 * linear progress bars. Nothing is drawn when no secondary content is given.
 */
@Composable
fun WideSmallLayout(
    modifier: Modifier = Modifier,
    primaryData: PrimaryContentData?,
    secondaryData: SecondaryContentData?,
    tertiaryData: TertiaryContentData?,
    primaryContent: (@Composable() () -> Unit)? = null,
    secondaryContent: (@Composable() () -> Unit)? = null,
    tertiaryContent: (@Composable() () -> Unit)? = null
) {
    // The widget size from LocalWidgetSize is read once here and handed to every helper, which
    // uses it to size text and the button.
    val widgetSize = LocalWidgetSize.current
    val context: Context = LocalContext.current
    // The start and end paddings are stored as float dimen resources, read through getFloat and
    // converted to dp, so they follow the resource values rather than fixed numbers.
    val paddingStart: Dp =
        context.getFloat(R.dimen.sesl_glance_combine_layout_start_padding).dp
    val paddingEnd: Dp =
        context.getFloat(R.dimen.sesl_glance_combine_layout_end_padding).dp
    // The tertiary slot alone decides the branch. If it is absent, the two-part row is used; if
    // present, one of the three-part paths is used.
    if ((tertiaryData == null && tertiaryContent == null)) {
        if ((secondaryData != null || secondaryContent != null)) {
            val modifier1 =
                Modifier
                    .fillMaxSize()
                    .padding(start = paddingStart, end = paddingEnd)
            primaryContentWithSecondary(
                primaryContent,
                primaryData,
                widgetSize,
                modifier1,
                secondaryData,
                secondaryContent)
        }
    } else {
        // Tertiary is already known to be present here, so in effect this test only checks whether
        // any secondary slot was given; otherwise nothing is drawn.
        if ((secondaryData != null || secondaryContent != null)
            && (tertiaryData != null || tertiaryContent != null)) {
            val modifier1 =
                Modifier
                    .fillMaxSize()
                    .padding(start = paddingStart, end = paddingEnd)
            primaryContentWithSecondaryAndTertiary(
                primaryContent,
                primaryData,
                widgetSize,
                modifier1,
                secondaryData,
                tertiaryData,
                secondaryContent,
                tertiaryContent)
        }
    }
}

@Composable
private fun primaryContentWithSecondary(
    primaryContent: (@Composable() () -> Unit)?,
    primaryData: PrimaryContentData?,
    widgetSize: AppWidgetSize,
    modifier: Modifier = Modifier,
    secondaryData: SecondaryContentData?,
    secondaryContent: (@Composable() () -> Unit)? = null
) {
    // The trailing lambda is drawn after the primary slot inside the same row. A custom secondary
    // composable is used before textList, and if neither exists the row shows only the primary
    // slot.
    primaryContentWithSecondaryRow(primaryContent, primaryData, modifier) {
        if (secondaryContent != null) {
            secondaryContent()
        } else if (secondaryData?.textList != null) {
            // The primary inputs are passed as null because the enclosing row already draws the
            // primary slot; passing them here would draw it a second time.
            secondaryTextListContent(
                null, null, widgetSize, Modifier.fillMaxSize(), secondaryData.textList)
        }
    }
}

@Composable
private fun primaryContentWithSecondaryRow(
    primaryContent: (@Composable() () -> Unit)?,
    primaryData: PrimaryContentData?,
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    // Children are centered vertically so that a primary slot and text of different heights line
    // up on one axis.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        /*
        PrimaryContent
         */
        if (primaryContent != null) {
            // size(0.75f, PercentSizePolicy.Height) from the template utils sizes the slot as a
            // fraction tied to height. PrimaryButtonContent gets the same call, so both primary
            // forms take the same footprint.
            Box(
                Modifier.size(
                    0.75f,
                    PercentSizePolicy.Height)) { primaryContent() }
        } else if (primaryData != null) {
            PrimaryButtonContent(
                Modifier.size(
                    0.75f, PercentSizePolicy.Height),
                primaryData)
        }
        // The content is drawn last, so it always sits to the end side of the primary slot.
        content()
    }
}

@Composable
private fun secondaryTextListContent(
    primaryContent: (@Composable() () -> Unit)?,
    primaryData: PrimaryContentData?,
    widgetSize: AppWidgetSize,
    modifier: Modifier = Modifier,
    data: TypedTextListData
) {
    // An empty list draws nothing at all, including the primary slot passed to this function.
    if (data.items.isEmpty()) return
    // Only the first two items are used. The first is shown as Display and the second as Label; a
    // list of three or more shows only items 0 and 1.
    val first = data.items[0]
    val second = data.items.getOrNull(1)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        /*
        PrimaryContent
         */
        if (primaryContent != null) {
            Box(
                Modifier.size(
                    0.75f,
                    PercentSizePolicy.Height)) { primaryContent() }
        } else if (primaryData != null) {
            PrimaryButtonContent(
                Modifier.size(
                    0.75f, PercentSizePolicy.Height),
                primaryData)
        }
        // This 5dp gap is drawn even when there is no primary slot, so in that case the text
        // starts 5dp in from the row's start.
        Spacer(Modifier.size(5.dp))
        /*
        Secondary Content
         */
        ComposeCombineText(
            Modifier.weight(1f), widgetSize = widgetSize, data = first, textType = TextType.Display)
        // With a second item, both texts take weight 1f and split the remaining width equally,
        // separated by 6dp. With one item, the first text takes all of it.
        if (second != null) {
            Spacer(Modifier.size(6.dp))
            ComposeCombineText(
                Modifier.weight(1f), widgetSize = widgetSize, data = second, textType = TextType.Label)
        }
    }
}

@Composable
private fun primaryContentWithSecondaryAndTertiary(
    primaryContent: (@Composable() () -> Unit)?,
    primaryData: PrimaryContentData?,
    widgetSize: AppWidgetSize,
    modifier: Modifier,
    secondaryContentData: SecondaryContentData?,
    tertiaryContentData: TertiaryContentData?,
    secondaryContent: (@Composable() () -> Unit)?,
    tertiaryContent: (@Composable() () -> Unit)?
) {
    val firstProgressBar = tertiaryContentData?.firstProgressBar
    val secondProgressBar = tertiaryContentData?.secondProgressBar

    // The progress variant needs both a secondary textList and both progress bars. If one bar is
    // missing, control falls to the text path below even when text is present.
    if (((secondaryContentData?.textList != null) &&
        (firstProgressBar != null && secondProgressBar != null))) {
        primaryContentWithSecondaryAndTertiaryProgress(
            primaryContent,
            primaryData,
            secondaryContent,
            widgetSize,
            modifier,
            secondaryContentData.textList,
            firstProgressBar,
            secondProgressBar)
    } else {
        // Nothing is drawn when either column would be empty. For example, with secondaryContent
        // null and a textList of zero items this returns even if tertiary text exists; the same
        // happens for a tertiary side with no composable and no items.
        if ((((secondaryContent == null) &&
                ((secondaryContentData?.textList == null) ||
                    (secondaryContentData.textList.items.isEmpty()))) ||
                (((tertiaryContent == null) &&
                    ((tertiaryContentData?.textList == null) ||
                        (tertiaryContentData.textList.items.isEmpty())))))) {
            return
        } else {
            // Both columns are passed as lambdas so the row controls their placement and width.
            // Each lambda repeats the rule that a composable is chosen before data.
            primaryContentWithSecondaryAndTertiaryRow(
                widgetSize = widgetSize,
                primaryContent = primaryContent,
                primaryData = primaryData,
                modifier,
                secondaryContent = {
                    if (secondaryContent != null) {
                        secondaryContent()
                    } else {
                        // An empty list passes the earlier check only when secondaryContent is
                        // set, so this guard keeps the data branch from running on zero items.
                        if (
                            ((secondaryContentData?.textList != null) &&
                                secondaryContentData.textList.items.isNotEmpty())) {
                            // Vertical orientation stacks the items from the top. Any other
                            // orientation places them side by side along a shared bottom edge.
                            if (secondaryContentData.textList.orientation ==
                                Orientation.Vertical) {
                                Column(
                                    Modifier.fillMaxSize(),
                                    verticalArrangement = Arrangement.Top) {
                                        secondaryContentData.textList.items.forEachIndexed { i, it ->
                                            ComposeCombineText(
                                                Modifier.wrapContentSize(),
                                                widgetSize,
                                                data = it,
                                                textType = it.textType,
                                                fontWeight =
                                                    when (it.textType == TextType.Display) {
                                                        // Display items are drawn SemiBold and every other
                                                        // text type is drawn Normal, so the leading value
                                                        // stands out from its labels.
                                                        true -> FontWeight.SemiBold
                                                        false -> FontWeight.Normal
                                                    },
                                                textHeight =
                                                    CombineTemplatePercent.getTextViewHeightPercent(
                                                        widgetSize, it.textType, it.maxLines))
                                            // Spacers go only between items, never after the last
                                            // one. For example, three items get two 2dp gaps.
                                            if (
                                                i != secondaryContentData.textList.items.size - 1) {
                                                Spacer(Modifier.size(2.dp))
                                            }
                                        }
                                    }
                            } else {
                                // In the horizontal case each item uses ComposeCombineAutoText
                                // with viewHeightFactor 0.3f instead of a height percent computed
                                // from its type and maxLines.
                                Row(
                                    Modifier.fillMaxWidth().wrapContentHeight(),
                                    verticalAlignment = Alignment.Bottom) {
                                        secondaryContentData.textList.items.forEachIndexed { i, it ->
                                            ComposeCombineAutoText(
                                                widgetSize = widgetSize,
                                                data = it,
                                                textType = it.textType,
                                                viewHeightFactor = 0.3f)
                                            // As in the vertical case, this puts a 2dp gap between
                                            // neighbouring items only.
                                            if (
                                                i != secondaryContentData.textList.items.size - 1) {
                                                Spacer(Modifier.size(2.dp))
                                            }
                                        }
                                    }
                            }
                        }
                    }
                },
                tertiaryContent = {
                    if (tertiaryContent != null) {
                        tertiaryContent()
                    } else {
                        // Only the first tertiary item is drawn, aligned to the center-end of its
                        // column; any further items are ignored.
                        if (tertiaryContentData?.textList?.items?.get(0) != null) {
                            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterEnd) {
                                val data = tertiaryContentData.textList.items[0]
                                ComposeCombineText(
                                    Modifier.fillMaxWidth().wrapContentHeight(),
                                    widgetSize,
                                    data,
                                    data.textType,
                                    textHeight = CombineTemplatePercent.getTextViewHeightPercent(
                                        widgetSize, data.textType, data.maxLines))
                            }
                        }
                    }
                })
        }
    }
}

@Composable
private fun primaryContentWithSecondaryAndTertiaryRow(
    widgetSize: AppWidgetSize,
    primaryContent: (@Composable() () -> Unit)?,
    primaryData: PrimaryContentData?,
    modifier: Modifier,
    secondaryContent: @Composable () -> Unit,
    tertiaryContent: @Composable () -> Unit
) {
    // The button size comes from a percent pair for this widget size plus a dp cap from
    // CombineTemplateDp. The same maxSize is used for both dimensions, and the result btnSize is
    // shared by both primary forms.
    val context: Context = LocalContext.current
    val size = CombineTemplatePercent.getButtonSize(widgetSize)
    val maxSize = CombineTemplateDp.getMaxButtonSize(context, widgetSize)
    val btnSize =
        PercentSizeUtils.getMinDpSizeFromPercentData(
            size.first, size.second, maxSize, maxSize, 1f)
    // The row order is primary, 5dp gap, secondary, 6dp gap, tertiary, with every child centered
    // vertically.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        if (primaryContent != null) {
            // Unlike the other rows, the primary box here gets the computed btnSize rather than
            // the 0.75 height-percent size.
            Box(modifier = Modifier.size(btnSize)) { primaryContent() }
        } else if (primaryData != null) {
            PrimaryButtonContent(modifier = Modifier.size(btnSize), primaryData = primaryData)
        }
        /*
        Secondary Content
         */
        Spacer(Modifier.size(5.dp))
        // Secondary and tertiary each take weight 1f, so after the button and both spacers they
        // split the remaining width equally. The boxes center their content within that space.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
            secondaryContent()
        }
        /*
        Tertiary Content
         */
        Spacer(Modifier.size(6.dp))
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
            tertiaryContent()
        }
    }
}

/**
 * Draws three equal-weight columns: the primary slot, the first secondary text, and two stacked
 * progress bars. The caller guarantees that data is non-null and both bars are present.
 */
@Composable
private fun primaryContentWithSecondaryAndTertiaryProgress(
    primaryContent: (@Composable() () -> Unit)?,
    primaryData: PrimaryContentData?,
    secondaryContent: (@Composable() () -> Unit)?,
    widgetSize: AppWidgetSize,
    modifier: Modifier,
    data: TypedTextListData,
    firstProgress: LinearProgressData,
    secondProgress: LinearProgressData
) {
    // The caller checks only that textList is non-null, so an empty list stops here and nothing is
    // drawn: no primary slot and no bars.
    if (data.items.isEmpty()) return
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically) {
        // Here the primary slot sits in its own weight-1f row, so primary, secondary and tertiary
        // each get a third of the width left after the 5dp and 6dp spacers.
        Row(
            modifier = Modifier.weight(1f).fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically) {
                /*
                Primary Content
                 */
                if (primaryContent != null) {
                    Box(
                        Modifier.size(
                            0.75f,
                            PercentSizePolicy.Height)) { primaryContent() }
                } else if (primaryData != null) {
                    PrimaryButtonContent(
                        Modifier.size(
                            0.75f, PercentSizePolicy.Height),
                        primaryData)
                }
            }
        Spacer(Modifier.size(5.dp))
        /*
         Secondary Content
        */
        Row(
            modifier = Modifier.fillMaxHeight().weight(1f), verticalAlignment = Alignment.CenterVertically) {
                // A custom secondary composable replaces the text. Otherwise only the first item
                // is shown and any later items are ignored.
                if (secondaryContent != null) {
                    secondaryContent()
                } else {
                    if (data.items.isNotEmpty()) {
                        val typedTextData = data.items.first()
                        // The text height percent is computed for AppWidgetSize.WideSmall rather
                        // than the current widgetSize, while widgetSize is still passed to
                        // ComposeCombineText itself.
                        ComposeCombineText(
                            data = typedTextData,
                            textType = typedTextData.textType,
                            widgetSize = widgetSize,
                            textHeight = CombineTemplatePercent.getTextViewHeightPercent(
                                    AppWidgetSize.WideSmall, typedTextData.textType, typedTextData.maxLines))
                    }
                }
            }
        Spacer(Modifier.size(6.dp))
        /*
        Tertiary Content
         */
        Row(
            modifier = Modifier.weight(1f).fillMaxHeight(),
            horizontalArrangement = Arrangement.Start) {
                // The two bars are centered vertically as a group with a 4dp gap between them.
                // Each takes full width and 0.32 of the height through the utils height modifier,
                // so together they use 0.64 plus 4dp.
                Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center) {
                    ComposeLinearProgressIndicator(
                        Modifier.fillMaxWidth().height(0.32f), firstProgress)
                    Spacer(Modifier.size(4.dp))
                    ComposeLinearProgressIndicator(Modifier.fillMaxWidth().height(0.32f), secondProgress)
                }
            }
    }
}
