/*
 * Renders a widget welcome page whose arrangement depends on the current widget size: an optional
 * full-size illustration background, then text alone, text beside an icon through CombineTemplate,
 * or a padded column with a round icon above the text. GlanceWelcomePageLayout chooses the
 * arrangement and its insets, WelcomeTextLayout chooses text type, alignment and line limits for
 * that size, and WelcomePageText renders each text with GlanceText. WelcomePageText writes
 * alignment and line limits back into the TextData it receives, so the caller's WelcomePageData
 * holds the values from the most recent render.
 */
package androidx.glance.oneui.template.layout.glance

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.background
import androidx.glance.action.clickable
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.keepColor
import androidx.glance.appwidget.margin
import androidx.glance.appwidget.percent.PercentSizeUtils
import androidx.glance.appwidget.percent.padding as percentPadding
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentHeight
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.CombineData
import androidx.glance.oneui.template.CombineTemplate
import androidx.glance.oneui.template.ImageButtonData
import androidx.glance.oneui.template.ImageType
import androidx.glance.oneui.template.ImageWithBackgroundData
import androidx.glance.oneui.template.LocalWidgetSize
import androidx.glance.oneui.template.PrimaryContentData
import androidx.glance.oneui.template.TextData
import androidx.glance.oneui.template.TextType
import androidx.glance.oneui.template.WelcomePageData
import androidx.glance.oneui.template.color.override
import androidx.glance.oneui.template.component.glance.GlanceText
import androidx.glance.oneui.template.size.WelcomePageTemplateDp
import androidx.glance.oneui.template.size.WelcomePageTemplatePercent
import androidx.glance.oneui.template.utils.Debug
import androidx.glance.oneui.template.utils.contentDescription
import androidx.glance.oneui.template.utils.maybeAnimation
import androidx.glance.semantics.semantics
import androidx.glance.text.FontWeight
import androidx.glance.text.TextAlign
import androidx.glance.text.TextPercentData
import androidx.glance.text.TextVerticalAlign

@Composable
fun GlanceWelcomePageLayout(data: WelcomePageData) {
    val widgetSize = LocalWidgetSize.current
    // Only the larger-size branch uses this pair, to derive the icon height.
    val buttonSize = WelcomePageTemplatePercent.getButtonSize(widgetSize)
    // A resource id of zero means no illustration, so the background box is skipped.
    if (data.illustrationBg != 0) {
        val backgroundModifier = GlanceModifier.Companion
            .fillMaxSize()
            .background(ImageProvider(data.illustrationBg))
        // The content lambda is empty, so this box only paints the background modifier over the
        // full size.
        Debug.debugBox(modifier = backgroundModifier, title = "Welcome2") {}
    }
    if (widgetSize == AppWidgetSize.Tiny) {
        // For Tiny, only a start inset of 0.1 is applied, through the percent padding helper, with
        // no top inset; the text itself is centered by WelcomeTextLayout.
        val textAreaModifier =
            (GlanceModifier.Companion)
                .fillMaxSize()
                .percentPadding(start = 0.1f, top = 0f)
        WelcomeTextLayout(textAreaModifier, AppWidgetSize.Tiny, data)
    } else {
        if (widgetSize == AppWidgetSize.Small || widgetSize == AppWidgetSize.WideSmall) {
            if (data.icon != null) {
                // With an icon, the icon becomes the primary content and the text becomes the
                // secondary content, kept 6 dp inside its area.
                CombineTemplate(
                    CombineData(PrimaryContentData(data.icon)),
                    secondaryContentComposable = {
                        val textAreaModifier =
                            (GlanceModifier.Companion)
                                .fillMaxSize()
                                .margin(6.dp)
                        WelcomeTextLayout(textAreaModifier, widgetSize, data)
                    },
                )
            } else {
                // With no icon, the horizontal margin is a share of the current width, for example
                // 200 dp × 0.115 = 23 dp for Small and 400 dp × 0.055 = 22 dp for WideSmall.
                val padding =
                    if (widgetSize == AppWidgetSize.Small) {
                        LocalSize.current.width * 0.115f
                    } else {
                        LocalSize.current.width * 0.055f
                    }
                val textAreaModifier =
                    (GlanceModifier.Companion)
                        .fillMaxSize()
                        .margin(horizontal = padding)
                WelcomeTextLayout(textAreaModifier, widgetSize, data)
            }
        } else {
            // Top and bottom padding scale with the current height, while start and end padding
            // stay a fixed dp value.
            val height = LocalSize.current.height
            val layoutModifier =
                GlanceModifier.Companion
                    .fillMaxSize()
                    .padding(
                        start = WelcomePageTemplateDp.HORIZONTAL_PADDING_OVER_MEDIUM,
                        top = WelcomePageTemplatePercent.MEDIUM_TOP_PADDING * height,
                        end = WelcomePageTemplateDp.HORIZONTAL_PADDING_OVER_MEDIUM,
                        bottom = WelcomePageTemplatePercent.MEDIUM_BOTTOM_PADDING * height,
                    )
            Debug.debugBox(modifier = layoutModifier, title = "Welcome3") {
                Column(GlanceModifier.Companion.fillMaxSize()) {
                    if (data.icon != null) {
                        // Only the height of the size derived from the button percentages is kept;
                        // WelcomeIcon uses it as both width and diameter.
                        val maxIconHeight =
                            PercentSizeUtils.getMinDpSizeFromPercentData(
                                    buttonSize.first,
                                    buttonSize.second,
                                    0f,
                                    0f,
                                    1f,
                                )
                                .height
                        // The icon sits at the top of the column, and the text layout below it
                        // fills the remaining space.
                        WelcomeIcon(maxIconHeight, data.icon)
                    }
                    WelcomeTextLayout(
                        GlanceModifier.Companion.fillMaxSize(),
                        widgetSize,
                        data,
                    )
                }
            }
        }
    }
}

@Composable
private fun WelcomeIcon(size: Dp, data: ImageWithBackgroundData) {

    // A background resource takes priority over a background color; with neither, the icon circle
    // has no background.
    val bgModifier =
        when {
            data.backgroundResId != 0 ->
                GlanceModifier.Companion.background(ImageProvider(data.backgroundResId))

            data.backgroundColor != null ->
                GlanceModifier.Companion.background(data.backgroundColor!!)

            else -> GlanceModifier.Companion
        }

    // Click handling and a content description are added only for an ImageButtonData with a
    // non-null onClick. A missing description becomes an empty string, and every other case keeps
    // the plain background modifier.
    val baseModifier =
        if (data is ImageButtonData) {
            data.onClick?.let {
                bgModifier.clickable(it).semantics {
                    contentDescription = data.contentDescription ?: ""
                }
            } ?: bgModifier
        } else bgModifier

    // The box is square with a corner radius of half its side, which makes it a circle, for
    // example 48 dp with a 24 dp radius.
    Debug.debugBox(
        modifier = baseModifier.size(size).cornerRadius(size / 2),
        alignment = Alignment.Companion.Center,
        title = "Welcome1",
    ) {
        // Icon-type images shrink to 60% so the circular background shows around them, for example
        // 48 dp × 0.6 = 28.8 dp. Other image types fill the whole circle.
        val imageSize = if (data.imageType == ImageType.Icon) size * 0.6f else size
        val imageModifier =
            GlanceModifier.Companion.size(imageSize)
                .contentDescription(data.contentDescription)
                .maybeAnimation(data.animation)
                .keepColor(data.keepColor)
        Image(
            provider = data.imageProvider,
            contentDescription = data.contentDescription,
            modifier = imageModifier,
        )
    }
}

@Composable
private fun WelcomePageText(
    data: TextData,
    textType: TextType,
    textAlign: TextAlign,
    maxLines: Int,
    fontWeight: FontWeight,
    autoResize: Boolean = false,
    modifier: GlanceModifier = GlanceModifier.Companion,
) {
    // These assignments change the caller's TextData object itself, so vertical centering,
    // alignment and maxLines persist after this call.
    data.textVerticalAlign = TextVerticalAlign.Center
    data.textAlign = textAlign
    data.maxLines = maxLines
    // The maximum text height comes from widget size, text type and line count. It is passed as a
    // percentage, so more allowed lines reserve more height.
    val textViewHeight =
        WelcomePageTemplatePercent.getTextViewHeightPercent(
            LocalWidgetSize.current,
            textType,
            maxLines,
        )
    GlanceText(
        modifier = modifier.fillMaxWidth(),
        textData = data,
        textPercentData =
            TextPercentData(
                autoResize = autoResize,
                maxHeightPercent = textViewHeight,
                textType = textType.covertToCategory(),
            ),
        overrideWeight = fontWeight,
        color = (GlanceTheme.colors.onBackground).override(data.textColor),
    )
}

@Composable
private fun WelcomeTextLayout(
    modifier: GlanceModifier = GlanceModifier.Companion,
    widgetSize: AppWidgetSize,
    data: WelcomePageData,
) {
    // Tiny shows only the title, as one centered Label line with autoResize on. The body text is
    // never drawn at this size.
    if (widgetSize == AppWidgetSize.Tiny) {
        Debug.debugBox(modifier, Alignment.Companion.Center, "Welcome2") {
            val titleText = data.titleText
            WelcomePageText(
                titleText,
                TextType.Label,
                TextAlign.Center,
                1,
                FontWeight.SemiBold,
                true,
            )
        }
    } else {
        // Small and WideSmall left-align the title with its own maxLines. An optional body follows
        // 3 dp below and is capped at one line.
        if (widgetSize == AppWidgetSize.Small || widgetSize == AppWidgetSize.WideSmall) {
            Debug.debugBox(modifier, Alignment.Companion.Center, "Welcome5") {
                Column(GlanceModifier.Companion.fillMaxWidth().wrapContentHeight()) {
                    val titleText = data.titleText
                    WelcomePageText(
                        titleText,
                        TextType.Title,
                        TextAlign.Start,
                        data.titleText.maxLines,
                        FontWeight.SemiBold,
                    )
                    // The body text is optional; when it is null, only the title is shown.
                    if (data.bodyText != null) {
                        WelcomePageText(
                            data.bodyText,
                            TextType.Body,
                            TextAlign.Start,
                            1,
                            FontWeight.Normal,
                            modifier = GlanceModifier.Companion.padding(top = 3.dp),
                        )
                    }
                }
            }
        } else {
            // The outer modifier is not applied here; this layout always fills the whole area.
            Debug.debugBox(
                GlanceModifier.Companion.fillMaxSize(),
                Alignment.Companion.BottomStart,
                "Welcome6",
            ) {
                // Larger sizes anchor the text block at the bottom start. The title is limited to
                // one line with 2 dp vertical margins, and the column is inset by 2 dp
                // horizontally.
                Column(
                    GlanceModifier.Companion.fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 2.dp)
                ) {
                    val titleText = data.titleText
                    WelcomePageText(
                        titleText,
                        TextType.Title,
                        TextAlign.Start,
                        1,
                        FontWeight.SemiBold,
                        modifier =
                            GlanceModifier.Companion.fillMaxWidth()
                                .wrapContentHeight()
                                .margin(vertical = 2.dp),
                    )
                    if (data.bodyText != null) {
                        // Here the body keeps its own maxLines, unlike the Small sizes, which
                        // force a single line.
                        WelcomePageText(
                            data.bodyText,
                            TextType.Body,
                            TextAlign.Start,
                            data.bodyText?.maxLines ?: 1,
                            FontWeight.Normal,
                            modifier =
                                GlanceModifier.Companion.fillMaxWidth().wrapContentHeight(),
                        )
                    }
                }
            }
        }
    }
}
