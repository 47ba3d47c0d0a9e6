/*
 * Builds the large combined widget layout in Compose from optional primary, secondary and tertiary
 * parts, each given as data, as a composable slot, or both. LargeLayout first derives one button
 * size for the large widget and then picks a branch. Any tertiary part places the medium layout
 * and the tertiary part side by side. Otherwise a secondary part is laid out with the primary
 * button beside it. In the button and tertiary helpers a slot wins over the matching data, while
 * in the secondary helper a pair of progress bars in the data wins over the slot.
 */
package androidx.glance.oneui.template.layout.compose.combine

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.appwidget.percent.PercentSizeUtils
import androidx.glance.layout.Alignment
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.ListData
import androidx.glance.oneui.template.PrimaryContentData
import androidx.glance.oneui.template.SecondaryContentData
import androidx.glance.oneui.template.TertiaryContentData
import androidx.glance.oneui.template.component.compose.ComposeLinearProgressIndicator
import androidx.glance.oneui.template.layout.glance.GlanceListLayout
import androidx.glance.oneui.template.size.CombineTemplateDp
import androidx.glance.oneui.template.size.CombineTemplatePercent
import androidx.glance.oneui.template.utils.height
import androidx.glance.oneui.template.utils.padding
import androidx.glance.oneui.template.utils.size

/**
 * Ends in one of three results: the tertiary row, the secondary block, or nothing. Nothing is
 * drawn when there is neither a tertiary nor a secondary part, so primary parts alone never
 * appear.
 */
@Composable
fun LargeLayout(
    modifier: Modifier = Modifier,
    primaryData: PrimaryContentData?,
    secondaryData: SecondaryContentData?,
    tertiaryData: TertiaryContentData?,
    secondaryContentAlign: Alignment.Horizontal,
    tertiaryContentAlign: Alignment.Horizontal,
    primaryContent: (@Composable () -> Unit)? = null,
    secondaryContent: (@Composable () -> Unit)? = null,
    tertiaryContent: (@Composable () -> Unit)? = null
) {
    val context = LocalContext.current
    // Percent pair for the Large button size; its first and second values feed the size derivation
    // below.
    val largePercent = CombineTemplatePercent.getButtonSize(
        AppWidgetSize.Large
    )
    // Upper bound in dp for the button, read with the current context.
    val largeResize = CombineTemplateDp.getMaxButtonSize(
        context,
        AppWidgetSize.Large
    )
    // Passes the same dp bound for both dimensions plus a factor of 1.0f. The resulting DpSize is
    // the size SingleButtonContent gives every primary button in the secondary branch.
    val largeButtonSize = PercentSizeUtils.getMinDpSizeFromPercentData(
        largePercent.first,
        largePercent.second,
        largeResize,
        largeResize,
        1.0f
    )
    // Tertiary data or a tertiary slot alone is enough to take this branch, and then the
    // secondary-only block below is never used, whatever secondary parts exist.
    if (tertiaryData != null || tertiaryContent != null) {
        // Tertiary aligned to the end: primary/secondary on the start side, tertiary on the end side
        if (tertiaryContentAlign == Alignment.End) {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start
            ) {
                // Gets only the primary and secondary data, not their slots. Its weight(1f)
                // matches the tertiary box, so each takes half the row, e.g. 150dp each in a 300dp
                // row.
                MediumLayout(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    primaryData = primaryData,
                    secondaryData = secondaryData
                )

                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                ) {
                    // With data present the choice goes to TertiaryContent, which still prefers
                    // the slot. Without data the outer check guarantees the slot is non-null, so
                    // the safe call always runs it.
                    if (tertiaryData != null) {
                        TertiaryContent(
                            modifier = Modifier.fillMaxSize(),
                            tertiaryContent = tertiaryContent,
                            tertiaryData = tertiaryData
                        )
                    } else {
                        tertiaryContent?.invoke()
                    }
                }
            }
        } else {
            // Other alignments lay out an empty row
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start
            ) {
            }
        }
    } else {
        when {
            // Reached only without any tertiary part. The block fills the whole available size and
            // receives the button size derived above.
            secondaryData != null || secondaryContent != null -> {
                SecondaryContent(
                    modifier = Modifier.fillMaxSize(),
                    secondaryData = secondaryData,
                    secondaryContent = secondaryContent,
                    primaryData = primaryData,
                    primaryContent = primaryContent,
                    largeButtonSize = largeButtonSize
                )
            }
        }
    }
}

@Composable
private fun SecondaryContent(
    modifier: Modifier,
    secondaryData: SecondaryContentData?,
    secondaryContent: (@Composable () -> Unit)?,
    primaryData: PrimaryContentData?,
    primaryContent: (@Composable () -> Unit)?,
    largeButtonSize: DpSize
) {
    when {
        // Both bars must be present. Data with only one bar falls through to the slot case.
        secondaryData?.firstProgressBar != null && secondaryData.secondProgressBar != null -> {
            Column(
                modifier = modifier.padding(
                    horizontal = 14.dp
                ),
                verticalArrangement = Arrangement.Bottom
            ) {
                // The 0.09f bottom padding is the fractional overload from the template utils, not
                // dp. It keeps the bars and the button off the bottom edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            bottom = 0.09f
                        ),
                    verticalAlignment = androidx.compose.ui.Alignment.Bottom
                ) {
                    // Weighted column takes all the width left after the button box, and its two
                    // bars share the same fractional height.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .wrapContentHeight(),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // The !! cannot fail here because the when condition already checked this
                        // bar.
                        ComposeLinearProgressIndicator(
                            modifier = Modifier
                                .height(0.1675f),
                            data = secondaryData.firstProgressBar!!
                        )
                        Spacer(
                            modifier = Modifier
                                .size(.05f)
                        )
                        ComposeLinearProgressIndicator(
                            modifier = Modifier
                                .height(0.1675f),
                            data = secondaryData.secondProgressBar!!
                        )
                    }

                    // The box wraps its content, so its width is largeButtonSize plus the 8dp
                    // start padding.
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(
                                start = 8.dp,
                                top = 8.dp
                            )
                    ) {
                        SingleButtonContent(
                            primaryContent = primaryContent,
                            largeButtonSize = largeButtonSize,
                            primaryData = primaryData
                        )
                    }
                }
            }
        }

        // This path draws only the slot, not the secondary data. If neither case matches, such as
        // data with one bar and no slot, nothing is drawn.
        secondaryContent != null -> {
            Row(
                modifier = modifier.padding(
                    bottom = 0.09f
                ),
                verticalAlignment = androidx.compose.ui.Alignment.Bottom
            ) {
                // Weighted so the slot takes the width the button box leaves.
                Box(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    secondaryContent()
                }
                // Unlike the progress-bar case, the 14dp end padding sits on the button box
                // because this row has no horizontal padding of its own.
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(
                            start = 10.dp,
                            top = 10.dp,
                            end = 14.dp
                        )
                ) {
                    SingleButtonContent(
                        primaryContent = primaryContent,
                        largeButtonSize = largeButtonSize,
                        primaryData = primaryData
                    )
                }
            }

        }

        else -> {

        }
    }
}


@Composable
private fun SingleButtonContent(
    primaryContent: (@Composable () -> Unit)?,
    largeButtonSize: DpSize,
    primaryData: PrimaryContentData?
) {
    // A slot wins over data, and both are given the same largeButtonSize. With neither, this draws
    // nothing, though the caller's padded box still exists.
    when {
        primaryContent != null -> {
            Box(
                modifier = Modifier
                    .size(largeButtonSize)
            ) {
                primaryContent()
            }
        }

        primaryData != null -> {
            PrimaryButtonContent(
                modifier = Modifier
                    .size(largeButtonSize),
                data = primaryData
            )
        }

        else -> {}
    }
}

@Composable
private fun TertiaryContent(
    modifier: Modifier = Modifier,
    tertiaryContent: (@Composable () -> Unit)?,
    tertiaryData: TertiaryContentData
) {
    // Slot first, then the list from the data. Data without a list and no slot draws nothing, and
    // a slot is called without the modifier.
    when {
        tertiaryContent != null -> tertiaryContent()
        tertiaryData.list != null -> TertiaryListContent(
            modifier = modifier,
            data = tertiaryData.list
        )
    }
}

@Composable
private fun TertiaryListContent(
    modifier: Modifier,
    data: ListData
) {
    // Holds the Glance list in a box carrying the caller's modifier. From LargeLayout that
    // modifier is fillMaxSize, so the list sits centred in the tertiary half.
    Box(
        modifier = modifier,
        contentAlignment = androidx.compose.ui.Alignment.Center
    ) {
        GlanceListLayout(
            data = data
        )
    }
}
