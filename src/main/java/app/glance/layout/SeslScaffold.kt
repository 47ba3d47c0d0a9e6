/*
 * SeslScaffold takes the ActionModifier and PaddingModifier off the caller's chain and finds the
 * background modifier, defaulting to the theme background colour. It reads that background's alpha
 * and remembers a BackgroundStyle whose mode falls back to ScaffoldMode.Default unless the widget
 * size is WindowSize(8). BackgroundView pulls the background out again and tags the chain with the
 * style name, alpha and corner radii. It draws a Color background as a modifier, or an Image
 * background as a full-size Image under the content. Padding and action go back on an inner
 * full-size Box, so the background itself is never padded.
 */
package app.glance.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.glance.BackgroundModifier
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.LocalContext
import androidx.glance.LocalGlanceId
import androidx.glance.LocalSize
import androidx.glance.action.ActionModifier
import androidx.glance.appwidget.KeyedTagModifier
import androidx.glance.appwidget.LocalAppWidgetOptions
import androidx.glance.appwidget.tag
import androidx.glance.layout.Box
import androidx.glance.layout.PaddingModifier
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import app.glance.content.ContentWrapper
import app.lorrolio.AppWidgetSizeHelper
import app.lorrolio.FontLocals
import app.lorrolio.ScaffoldMode
import app.lorrolio.WindowSize
import app.lorrolio.getAppWidgetSize

/**
 * SeslScaffold: draws [content] on a background described by a [BackgroundStyle].
 *
 * It handles:
 * - Action, padding and background modifiers taken off the modifier chain.
 * - The background alpha, read from the background modifier.
 * - Capability checks (falls back to [ScaffoldMode.Default] unless the widget size allows the style).
 */

@Composable
fun SeslScaffold(
    modifier: GlanceModifier,
    name: String? = null,
    visualStyle: ScaffoldMode,
    content: @Composable () -> Unit,
) {
    // This context is used only to resolve the alpha of a Color background.
    val context = LocalContext.current

    // 1. Extract Action and Padding from Modifier Chain
    val (actionModifier, modifierWithoutAction) =
        if (modifier.any { it is ActionModifier }) {
            // foldIn visits elements first to last, so the last ActionModifier wins and earlier
            // ones are dropped. Every other element is chained onto an empty GlanceModifier in its
            // original order.
            modifier.foldIn(Pair<ActionModifier?, GlanceModifier>(null, GlanceModifier)) { acc, element ->
                if (element is ActionModifier) {
                    Pair(element, acc.second)
                } else {
                    Pair(acc.first, acc.second.then(element))
                }
            }
        } else {
            // With no action present, the caller's chain is kept as it is, without rebuilding.
            Pair(null, modifier)
        }

    val (paddingModifier, filteredModifier) =
        if (modifierWithoutAction.any { it is PaddingModifier }) {
            // The same split for padding, run on the chain that no longer holds the action. Only
            // the last PaddingModifier survives.
            modifierWithoutAction.foldIn(Pair<PaddingModifier?, GlanceModifier>(null, GlanceModifier)) { acc, element ->
                if (element is PaddingModifier) {
                    Pair(element, acc.second)
                } else {
                    Pair(acc.first, acc.second.then(element))
                }
            }
        } else {
            Pair(null, modifierWithoutAction)
        }

    // Padding taken off the chain, as start, end, top, bottom
    val contentPaddings =
        paddingModifier?.run {
            // Without a PaddingModifier, all four sides are zero, so the inner Box reaches the
            // background's edges.
            arrayOf(start.dp, end.dp, top.dp, bottom.dp)
        } ?: arrayOf(0.dp, 0.dp, 0.dp, 0.dp)

    // 2. Detect Background Modifier for Shape
    val bgModifier =
        filteredModifier.foldIn<BackgroundModifier?>(
            null,
            { acc, element ->
                if (element is BackgroundModifier) {
                    // The last BackgroundModifier in the chain wins. It is not removed from
                    // filteredModifier, which BackgroundView later receives with bgModifier
                    // appended again.
                    element
                } else {
                    // Without any background element, the result is null and the theme background
                    // colour on the next line is used instead.
                    acc
                }
            },
        )
            ?: BackgroundModifier.Color(GlanceTheme.colors.background) // Fallback/Default

    // Extract background alpha from BackgroundModifier
    val bgAlpha =
        when (bgModifier) {
            is BackgroundModifier.Color -> bgModifier.colorProvider.getColor(context).alpha
            is BackgroundModifier.Image -> bgModifier.alpha ?: 1f
            else -> 1f
        }

    // 3. Response to Capability (Graceful Degradation)
    val context2 = LocalContext.current
    val id = LocalGlanceId.current
    val size = LocalSize.current
    // The widget options, glance id and LocalSize are all read in composition and handed to
    // getAppWidgetSize. The result decides styleSupported just below.
    val packed = LocalAppWidgetOptions.current.getAppWidgetSize(context2, id, size)
    // Only size type 8 keeps a non-default style
    val styleSupported = packed == WindowSize(8)

    // Create state for BackgroundView
    val backgroundState =
        remember(name, visualStyle, styleSupported, bgAlpha) {
            // Keyed on name, visualStyle, support and alpha, so a change in any of them rebuilds
            // the style. A non-Default mode with a size other than WindowSize(8) becomes Default,
            // while Default always passes through.
            val degradedStyle =
                if (visualStyle == ScaffoldMode.Default || styleSupported) visualStyle else ScaffoldMode.Default
            BackgroundStyle(name, degradedStyle, bgAlpha)
        }

    // 4. Render Composition
    ContentWrapper {
        // BackgroundView gets the chain without action and padding, with bgModifier appended last,
        // so its own last-wins extraction picks this background.
        BackgroundView(
            backgroundState = backgroundState,
            modifier = filteredModifier.then(bgModifier),
        ) {
            // Padding is applied inside the background, and the action is appended after it only
            // when one was extracted.
            Box(
                modifier =
                    GlanceModifier
                        .fillMaxSize()
                        .padding(
                            start = contentPaddings[0],
                            end = contentPaddings[1],
                            top = contentPaddings[2],
                            bottom = contentPaddings[3],
                        ).let { m -> actionModifier?.let { m.then(it) } ?: m },
            ) {
                content()
            }
        }
    }
}

/**
 * Draws a Box carrying the background. A Color background goes on the Box modifier, while an Image
 * background becomes a full-size Image drawn before content. The Box is tagged with the style
 * name, the alpha and, when there are exactly four, each corner radius.
 */
@Composable
fun BackgroundView(
    backgroundState: BackgroundStyle,
    modifier: GlanceModifier,
    content: @Composable () -> Unit,
) {
    // The radii come from the style's shape for columnHeightFor(2). The `as` cast throws if
    // LocalFontScale holds anything other than an AppWidgetSizeHelper.
    val radii = backgroundState.visualStyle.shape((FontLocals.LocalFontScale.current as AppWidgetSizeHelper).columnHeightFor(2)).toTypedArray()
    // 1. Extract Background Modifier from the chain
    val (bgModifier, filteredModifier) =
        if (modifier.any { it is BackgroundModifier }) {
            // The last BackgroundModifier wins, and every background element is removed from the
            // chain, so a duplicate background is dropped.
            modifier.foldIn(
                Pair<BackgroundModifier?, GlanceModifier>(null, GlanceModifier)
            ) { acc, element ->
                if (element is BackgroundModifier) {
                    Pair(element, acc.second)
                } else {
                    Pair(acc.first, acc.second.then(element))
                }
            }
        } else {
            // With no background, bgModifier is null, so the Box gets only tags and no Image is
            // drawn.
            Pair(null, modifier)
        }

    // 2. Extract the keyed tag from the chain (ONLY for Image backgrounds)
    val (keyedTag, filteredModifierAfterTag) = if (bgModifier is BackgroundModifier.Image && filteredModifier.any { it is KeyedTagModifier }) {
        // Only for an Image background is the KeyedTagModifier moved off the Box and onto the
        // Image. For a Color background or none, it stays on the Box chain.
        filteredModifier.foldIn(
            Pair<KeyedTagModifier?, GlanceModifier>(null, GlanceModifier)
        ) { acc, element ->
            if (element is KeyedTagModifier) {
                Pair(element, acc.second)
            } else {
                Pair(acc.first, acc.second.then(element))
            }
        }
    } else {
        Pair(null, filteredModifier)
    }

    // 3. Tag the modifier with name, alpha and corner radii of the background
    val taggedModifier =
        filteredModifierAfterTag
            .tag(-385875968, backgroundState.name)
            .tag(-335544320, backgroundState.alpha.toString())
            .let { m ->
                if (radii.size == 4) {
                    // Radii are tagged in the order that shape returned them, each as its Dp value
                    // in text, so 16.dp becomes "16.0".
                    m
                        .tag(-318767104, radii[0].value.toString())
                        .tag(-301989888, radii[1].value.toString())
                        .tag(-285212672, radii[2].value.toString())
                        .tag(-268435456, radii[3].value.toString())
                } else {
                    // Any other count of radii leaves off all four corner tags.
                    m
                }
            }

    // 4. Render Layout (Wrap Content)
    Box(
        modifier = if(bgModifier is BackgroundModifier.Color) taggedModifier.then(bgModifier) else taggedModifier
    )
    {
        // The Image comes before content in the Box, so it is drawn beneath it. A null
        // imageProvider draws no image.
        if (bgModifier is BackgroundModifier.Image) {
            bgModifier.imageProvider?.let { provider ->
                Image(
                    provider = provider,
                    contentDescription = null,
                    modifier = GlanceModifier.fillMaxSize().let { m -> keyedTag?.let { m.then(it) } ?: m },
                    contentScale = bgModifier.contentScale,
                    colorFilter = bgModifier.colorFilter,
                )
            }
        }
        // Content is drawn for every kind of background, including none.
        content()
    }
}
