/*
 * Draws the body of a permission-request widget, with a layout picked by the current widget size
 * bucket. ComposePermissionLayout reads LocalWidgetSize and hands off to one of five size-specific
 * composables. Each of these arranges the main text, an optional sub text and, except at Tiny, the
 * icon. Every text goes through PermissionText, which writes alignment into the given TextData and
 * takes a height fraction from getTextViewHeight, keyed by text type, line count and the same size
 * local. Medium and larger sizes draw the icon through PermissionIcon, sized from percent ratios.
 */
package androidx.glance.oneui.template.layout.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.percent.PercentSizeUtils
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.CombineData
import androidx.glance.oneui.template.CombineTemplate
import androidx.glance.oneui.template.ImageType
import androidx.glance.oneui.template.ImageWithBackgroundData
import androidx.glance.oneui.template.LocalWidgetSize
import androidx.glance.oneui.template.PermissionData
import androidx.glance.oneui.template.PrimaryContentData
import androidx.glance.oneui.template.TextData
import androidx.glance.oneui.template.TextType
import androidx.glance.oneui.template.color.override
import androidx.glance.oneui.template.component.compose.ComposeImageButton
import androidx.glance.oneui.template.component.compose.ComposeText
import androidx.glance.oneui.template.utils.Debug
import androidx.glance.oneui.template.utils.convert
import androidx.glance.oneui.template.utils.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.TextAlign
import androidx.glance.text.TextPercentData
import androidx.glance.text.TextVerticalAlign
import androidx.glance.unit.ColorProvider

@Composable
internal fun ComposePermissionLayout(data: PermissionData) {
    val widgetSize = LocalWidgetSize.current
    when (widgetSize) {
        AppWidgetSize.Tiny -> TinyContent(data)
        AppWidgetSize.Small -> SmallContent(data)
        AppWidgetSize.WideSmall -> WideSmallContent(data)
        // Medium and Large share one layout, and every size value not matched above falls through
        // to ExtraLargeContent.
        AppWidgetSize.Medium, AppWidgetSize.Large -> MediumAndLargeContent(data)
        else -> ExtraLargeContent(data)
    }
}

@Composable
private fun TinyContent(data: PermissionData) {
    // Tiny shows only the main text, centred, with no icon.
    Box(
        modifier =
            Debug.debugBox(Modifier.fillMaxSize().padding(0.1f, 0f), "Permission1"),
        contentAlignment = Alignment.Center,
    ) {
        // Only this call turns on autoResize. Label has no branch of its own in getTextViewHeight,
        // so it gets 0.4 for one line and 0.8 otherwise.
        PermissionText(
            data.mainText,
            TextType.Label,
            TextAlign.Center,
            FontWeight.SemiBold,
            data.mainText.maxLines,
            autoResize = true,
        )
    }
}

@Composable
private fun SmallContent(data: PermissionData) {
    val indent = 8.dp
    // CombineTemplate receives the icon as its primary content and this column as its content
    // slot.
    CombineTemplate(
        CombineData(PrimaryContentData(data.icon)),
        content = {
            Column(
                modifier = Modifier.fillMaxWidth().padding(start = 6.dp, end = indent),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                PermissionText(
                    data.mainText,
                    TextType.Body,
                    TextAlign.Start,
                    FontWeight.Normal,
                    data.mainText.maxLines,
                )
            }
        },
    )
}

@Composable
private fun WideSmallContent(data: PermissionData) {
    val indent = 8.dp
    CombineTemplate(
        CombineData(PrimaryContentData(data.icon)),
        content = {
            Column(
                modifier = Modifier.fillMaxWidth().padding(start = 6.dp, end = indent),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                PermissionText(
                    data.mainText,
                    TextType.Title,
                    TextAlign.Start,
                    FontWeight.SemiBold,
                    if (data.subText == null) data.mainText.maxLines else 1,
                )
                data.subText?.let {
                    PermissionText(it, TextType.Body, TextAlign.Start, FontWeight.Normal, 1)
                }
            }
        },
    )
}

@Composable
private fun MediumAndLargeContent(data: PermissionData) {
    // Only the height of the returned size is kept, and it serves as the square size of the icon
    // button.
    val iconSize =
        PercentSizeUtils.getMinDpSizeFromPercentData(
                widthRatio = 0.28f,
                heightRatio = 0.245f,
                availableSize = 1f,
            )
            .height
    Box(
        modifier =
            Debug.debugBox(Modifier.fillMaxSize().padding(0f, 0.1f), "Permission2"),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The weighted spacers above the icon, between icon and text, and below the texts
            // share leftover height equally, which spreads the group over the widget.
            Spacer(modifier = Modifier.weight(1f))
            PermissionIcon(iconSize, data.icon)
            Spacer(modifier = Modifier.weight(1f))
            PermissionText(
                data.mainText,
                TextType.Title,
                TextAlign.Center,
                FontWeight.SemiBold,
                data.mainText.maxLines,
            )
            // This fixed 2dp gap stays even when subText is null.
            Spacer(modifier = Modifier.size(2.dp))
            data.subText?.let {
                PermissionText(it, TextType.Body, TextAlign.Center, FontWeight.Normal, 1)
            }
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
private fun ExtraLargeContent(data: PermissionData) {
    // Uses the same width ratio as the medium layout but a smaller height ratio, 0.11 instead of
    // 0.245.
    val iconSize =
        PercentSizeUtils.getMinDpSizeFromPercentData(
                widthRatio = 0.28f,
                heightRatio = 0.11f,
                availableSize = 1f,
            )
            .height
    Box(
        modifier =
            Debug.debugBox(Modifier.fillMaxSize().padding(0f, 0.045f), "Permission3"),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.weight(1f))
            PermissionIcon(iconSize, data.icon)
            // A fixed 12dp gap replaces the middle weighted spacer, so only the top and bottom
            // spacers absorb spare height, which keeps icon and texts together as one centred
            // block.
            Spacer(modifier = Modifier.size(12.dp))
            PermissionText(
                data.mainText,
                TextType.Title,
                TextAlign.Center,
                FontWeight.SemiBold,
                data.mainText.maxLines,
            )
            data.subText?.let {
                PermissionText(it, TextType.Body, TextAlign.Center, FontWeight.Normal, 1)
            }
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
private fun getTextViewHeight(type: TextType, maxLines: Int): Float {
    val widgetSize = LocalWidgetSize.current
    return when (type) {
        TextType.Title -> {
            // The <= checks depend on the ordering AppWidgetSize defines, where WideSmall ranks
            // below Large. The first matching bucket wins.
            when {
                (widgetSize <= AppWidgetSize.WideSmall) -> 0.31f
                (widgetSize <= AppWidgetSize.Large) -> {
                    // In Medium and Large a one-line title takes 0.125 and any other line count
                    // takes 0.245. In the smaller sizes the title gets 0.31 however many lines it
                    // has.
                    if (maxLines == 1) 0.125f else 0.245f
                }
                else -> 0.055f
            }
        }
        TextType.Body -> {
            when {
                (widgetSize <= AppWidgetSize.WideSmall) -> {
                    // In the smaller sizes a one-line body takes 0.26, and any other count doubles
                    // it to 0.52.
                    if (maxLines == 1) 0.26f else 0.52f
                }
                (widgetSize <= AppWidgetSize.Large) -> 0.105f
                else -> 0.04f
            }
        }
        else -> {
            // Reached for any other type, such as the Label used by TinyContent.
            if (maxLines == 1) 0.4f else 0.8f
        }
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
    // These writes change the caller's TextData object itself, so each call overwrites whatever
    // alignment it held before.
    data.textVerticalAlign = TextVerticalAlign.Center
    data.textAlign = textAlign
    val heightPercent = getTextViewHeight(textType, maxLines)
    // The looked-up fraction becomes the bottom value of the percent data, and the text type is
    // converted to a category for the template.
    val textPercentData =
        TextPercentData(
            bottom = heightPercent,
            template = textType.covertToCategory(),
            autoResize = autoResize,
        )
    // The theme's onBackground colour and the colour stored in the data are passed to override to
    // get the colour that is drawn.
    val textColor = override(GlanceTheme.colors.onBackground, data.textColor)
    ComposeText(Modifier.fillMaxWidth(), data, textPercentData, fontWeight, textColor)
}

@Composable
private fun PermissionIcon(size: Dp, data: ImageWithBackgroundData) {
    // Only plain icons get a glyph size of one fifth of the button size, e.g. 60dp gives 12dp. All
    // other image types pass 0dp.
    val iconSize = if (data.imageType == ImageType.Icon) size * 0.2f else 0.dp
    val iconColor =
        if (data.imageType == ImageType.AppIcon) {
            ColorProvider(Color.Transparent)
        } else {
            data.backgroundColor ?: GlanceTheme.colors.surface
        }
    // The full size goes to the ripple, and the background resource id serves as the ripple corner
    // shape.
    ComposeImageButton(
        data = data,
        rippleSize = size,
        iconSize = iconSize,
        backgroundColor = convert(iconColor),
        rippleCornerResId = data.backgroundResId,
    )
}
