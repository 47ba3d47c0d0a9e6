/*
 * Renders the body of a permission prompt widget with Glance, choosing one of several layouts from
 * the widget size held in LocalWidgetSize. The Tiny layout shows only the main text. The Small and
 * WideSmall layouts pass the icon to CombineTemplate as primary content and place start-aligned
 * text in its content slot. Medium, Large and every other size stack a round icon over centered
 * main text and optional sub text, between weighted spacers. Each text goes through
 * PermissionText, which writes alignment and a temporary line limit onto the caller's TextData and
 * gets a height fraction from getTextViewHeight; PermissionIcon draws the circular icon.
 */
package androidx.glance.oneui.template.layout.glance

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Spacer
import androidx.glance.action.clickable
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.keepColor
import androidx.glance.appwidget.percent.PercentSizeUtils
import androidx.glance.appwidget.percent.padding
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.CombineData
import androidx.glance.oneui.template.CombineTemplate
import androidx.glance.oneui.template.ImageButtonData
import androidx.glance.oneui.template.ImageType
import androidx.glance.oneui.template.ImageWithBackgroundData
import androidx.glance.oneui.template.LocalWidgetSize
import androidx.glance.oneui.template.PermissionData
import androidx.glance.oneui.template.PrimaryContentData
import androidx.glance.oneui.template.TextData
import androidx.glance.oneui.template.TextType
import androidx.glance.oneui.template.color.override
import androidx.glance.oneui.template.component.glance.GlanceText
import androidx.glance.oneui.template.utils.Debug
import androidx.glance.oneui.template.utils.contentDescription
import androidx.glance.oneui.template.utils.maybeAnimation
import androidx.glance.semantics.contentDescription
import androidx.glance.semantics.semantics
import androidx.glance.text.FontWeight
import androidx.glance.text.TextAlign
import androidx.glance.text.TextPercentData
import androidx.glance.text.TextVerticalAlign
import androidx.compose.ui.unit.Dp

@Composable
internal fun GlancePermissionLayout(data: PermissionData) {
    // Medium and Large share one layout, and any size not listed here falls through to
    // ExtraLargeContent.
    when (LocalWidgetSize.current) {
        AppWidgetSize.Tiny -> TinyContent(data = data)
        AppWidgetSize.Small -> SmallContent(data = data)
        AppWidgetSize.WideSmall -> WideSmallContent(data = data)
        AppWidgetSize.Medium -> MediumAndLargeContent(data = data)
        AppWidgetSize.Large -> MediumAndLargeContent(data = data)
        else -> ExtraLargeContent(data = data)
    }
}

@Composable
private fun getTextViewHeight(
    textType: TextType,
    maxLines: Int,
): Float {
    // This value is used only for Title text in the band above WideSmall and up to Large: 0.125
    // for one line and 0.245 for more.
    val widerMaxLineHeight = if (maxLines == 1) 0.125f else 0.245f
    val widgetSize = LocalWidgetSize.current
    // The bands depend on AppWidgetSize being ordered so that <= works. For example, a Title at
    // Small gets 0.31 whatever maxLines is, and a Title at Medium with two lines gets 0.245.
    return if (textType == TextType.Title) {
        when {
            widgetSize <= AppWidgetSize.WideSmall -> 0.31f
            widgetSize <= AppWidgetSize.Large -> widerMaxLineHeight
            else -> 0.055f
        }
    } else if (textType == TextType.Body) {
        when {
            // Body text in the smallest band doubles its share for more than one line, from 0.26
            // to 0.52. Larger bands ignore maxLines.
            widgetSize <= AppWidgetSize.WideSmall -> {
                val maxLineHeight = if (maxLines == 1) 0.26f else 0.52f
                maxLineHeight
            }
            widgetSize <= AppWidgetSize.Large -> 0.105f
            else -> 0.040f
        }
    } else {
        // Any other type, such as the Label used by TinyContent, ignores widget size: 0.4 for one
        // line and 0.8 otherwise.
        val maxLineHeight = if (maxLines == 1) 0.4f else 0.8f
        maxLineHeight
    }
}


@Composable
private fun PermissionText(
    data: TextData,
    textType: TextType,
    textAlign: TextAlign,
    fontWeight: FontWeight,
    maxLines: Int,
    autoResize: Boolean = false,
) {
    // These writes go into the caller's TextData object; maxLines is put back after drawing.
    data.textVerticalAlign = TextVerticalAlign.Center
    // Unlike maxLines, the vertical and horizontal alignment stay written on the caller's object
    // after this call.
    data.textAlign = textAlign
    // The caller's limit is saved so that a one-line cap forced here, as for sub text, does not
    // stay in data.maxLines for later reads.
    val callerMaxLines = data.maxLines
    data.maxLines = maxLines
    // The height fraction comes from the same maxLines that was just written, so the reserved box
    // matches the line count that is drawn. The colour is the theme's onBackground, passed through
    // override together with data.textColor.
    GlanceText(
        modifier = GlanceModifier.fillMaxWidth(),
        data = data,
        textPercentData = TextPercentData(
            heightPercent = getTextViewHeight(
                textType = textType,
                maxLines = maxLines,
            ),
            type = textType.covertToCategory(),
            autoResize = autoResize,
        ),
        fontWeight = fontWeight,
        colors = override(GlanceTheme.colors.onBackground, data.textColor),
    )
    // The caller's line limit is put back only after GlanceText has been called with the temporary
    // value.
    data.maxLines = callerMaxLines
}

/**
 * predefined permission layout for extra large widget size
 *
 *           Main Text
 *           Sub Text
 */
@Composable
private fun ExtraLargeContent(data: PermissionData) {
    // The square icon side comes from PercentSizeUtils using 28% of width and 11% of height at
    // ratio 1, and only the height of the result is kept.
    val iconDpSize = PercentSizeUtils.getMinDpSizeFromPercentData(
        widthPercent = 0.28f,
        heightPercent = 0.110f,
        ratio = 1f,
    ).height

    // These paddings are fractions through the percent padding helper: 4.5% at the top and none on
    // the other sides.
    Debug.debugBox(
        modifier = GlanceModifier.fillMaxSize()
            .padding(
                start = 0f,
                top = 0.045f,
                end = 0f,
                bottom = 0f,
            ),
        alignment = Alignment.Center,
        name = "Permission4",
    ) {
        Column(
            modifier = GlanceModifier.fillMaxSize().padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This spacer has the same weight as the bottom spacer, so together they centre the
            // icon and text group vertically.
            Spacer(GlanceModifier.defaultWeight()) // Top Spacer

            PermissionIcon(iconDpSize, data.icon)

            // A fixed 12dp gap separates the icon from the title here, where MediumAndLargeContent
            // uses a weighted spacer instead.
            Spacer(GlanceModifier.height(12.dp))

            PermissionText(
                data = data.mainText,
                textType = TextType.Title,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.SemiBold,
                maxLines = data.mainText.maxLines,
            )

            // Copying the nullable property into a local val lets the null check smart-cast it.
            // Sub text is always capped to one line.
            val subText = data.subText
            if (subText != null) {
                PermissionText(
                    data = subText,
                    textType = TextType.Body,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                )
            }

            Spacer(GlanceModifier.defaultWeight()) // Bottom Spacer
        }
    }
}

/**
 * predefined permission layout for tiny widget size
 *
 *           Main Text
 *
 * -------------------------------------
 */
@Composable
private fun TinyContent(data: PermissionData) {
    val mainText = data.mainText
    // The start padding is 10% and the other sides are zero. Neither the icon nor the sub text is
    // shown at this size.
    Debug.debugBox(
        modifier = GlanceModifier.fillMaxSize()
            .padding(
                start = .1f,
                top = 0f,
                end = 0f,
                bottom = 0f,
            ),
        alignment = Alignment.Center,
        name = "Permission2",
    ) {
        // Label type makes getTextViewHeight use its size-independent branch. This is the only
        // call that turns on autoResize.
        PermissionText(
            data = mainText,
            textType = TextType.Label,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.SemiBold,
            maxLines = data.mainText.maxLines,
            autoResize = true,
        )
    }
}

/**
 * predefined permission layout for small widget size
 *
 *    Main Text
 * -------------------------------------
 */
@Composable
private fun SmallContent(data: PermissionData) {
    // The icon goes to CombineTemplate as primary content. The main text keeps its own line limit
    // and uses the Body height band.
    CombineTemplate(
        data = CombineData(
            primaryContent = PrimaryContentData(
                primaryContent = data.icon,
            ),
        ),
        content = {
            Column(
                modifier = GlanceModifier.fillMaxWidth()
                    .padding(start = 6.dp, end = 8.dp),
            ) {
                PermissionText(
                    data = data.mainText,
                    textType = TextType.Body,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Normal,
                    maxLines = data.mainText.maxLines,
                )
            }
        },
    )
}

/**
 * predefined permission layout for wide small widget size
 *
 *    Main Text
 *    Sub Text
 *
 * -------------------------------------
 */
@Composable
private fun WideSmallContent(data: PermissionData) {
    CombineTemplate(
        data = CombineData(
            primaryContent = PrimaryContentData(
                primaryContent = data.icon,
            ),
        ),
        content = {
            Column(
                modifier = GlanceModifier.fillMaxWidth()
                    .padding(start = 6.dp, end = 8.dp),
            ) {
                // With sub text present, the main text is held to one line so both lines fit.
                // Without sub text, the main text keeps data.mainText.maxLines.
                val mainMaxLine = when (data.subText) {
                    null -> data.mainText.maxLines
                    else -> 1
                }
                PermissionText(
                    data = data.mainText,
                    textType = TextType.Title,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = mainMaxLine,
                )

                val subText = data.subText
                if (subText != null) {
                    PermissionText(
                        data = subText,
                        textType = TextType.Body,
                        textAlign = TextAlign.Start,
                        fontWeight = FontWeight.Normal,
                        maxLines = 1,
                    )
                }
            }
        },
    )
}

/**
 * predefined permission layout for medium and large widget size
 *
 *           X
 *           Main Text
 *           SubMain Text
 */
@Composable
private fun MediumAndLargeContent(data: PermissionData) {
    // This uses the same width share as the extra large layout, but a height share of 24.5%
    // instead of 11%, for a relatively bigger icon.
    val iconDpSize = PercentSizeUtils.getMinDpSizeFromPercentData(
        widthPercent = 0.28f,
        heightPercent = 0.245f,
        ratio = 1f,
    ).height

    // The top padding here is 10%, compared with 4.5% in the extra large layout.
    Debug.debugBox(
        modifier = GlanceModifier.fillMaxSize()
            .padding(
                start = 0f,
                top = 0.1f,
                end = 0f,
                bottom = 0f,
            ),
        alignment = Alignment.Center,
        name = "Permission3",
    ) {
        Column(
            modifier = GlanceModifier.fillMaxSize().padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(GlanceModifier.defaultWeight()) // Top Spacer

            PermissionIcon(iconDpSize, data.icon)

            // Three weighted spacers share the free height, so the gap between icon and title
            // grows with the widget instead of staying fixed.
            Spacer(GlanceModifier.defaultWeight())

            PermissionText(
                data = data.mainText,
                textType = TextType.Title,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.SemiBold,
                maxLines = data.mainText.maxLines,
            )

            // A fixed 2dp gap sits above the sub text position, and it is added even when there is
            // no sub text.
            Spacer(GlanceModifier.height(2.dp))

            val subText = data.subText
            if (subText != null) {
                PermissionText(
                    data = subText,
                    textType = TextType.Body,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                )
            }

            Spacer(GlanceModifier.defaultWeight())
        }
    }
}

@Composable
private fun PermissionIcon(
    size: Dp,
    icon: ImageWithBackgroundData,
) {
    var modifier: GlanceModifier = GlanceModifier
    // A non-zero background resource takes precedence over backgroundColor. With neither set, the
    // circle has no background.
    if (icon.backgroundResId != 0) {
        modifier = modifier.background(ImageProvider(icon.backgroundResId))
    } else if (icon.backgroundColor != null) {
        modifier = modifier.background(icon.backgroundColor!!)
    }

    // Click handling and its semantics are added only for ImageButtonData that has a non-null
    // onClick. The semantics description falls back to an empty string.
    if (icon is ImageButtonData) {
        if (icon.onClick != null) {
            modifier = modifier.clickable(onClick = icon.onClick)
                .semantics {
                    contentDescription = icon.contentDescription ?: ""
                }
        }
    }

    Debug.debugBox(
        modifier = modifier.size(size).cornerRadius(size / 2),
        alignment = Alignment.Center,
        name = "Permission1",
    ) {
        val imageModifier = GlanceModifier.size(
            if (icon.imageType == ImageType.Icon) {
                size * 0.6f
            } else {
                size
            },
        ).contentDescription(icon.contentDescription)
            .maybeAnimation(icon.animation)
            .keepColor(icon.keepColor)

        Image(
            provider = icon.imageProvider,
            contentDescription = icon.contentDescription,
            modifier = imageModifier,
        )
    }
}
