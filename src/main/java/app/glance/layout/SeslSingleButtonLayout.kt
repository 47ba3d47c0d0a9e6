/*
 * Lays out an app widget row in Glance with a button on the left and content beside it, sizing the
 * button from the widget's column height and width. leftButtonLayout only supplies a default
 * padding that depends on the theme's size flag. leftButtonLayoutImpl computes the spacing and
 * maximum button size, moves any padding element in the modifier to the end of the Box's chain,
 * and hands everything to LeftButtonLayoutContent.
 */
package app.glance.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.min
import androidx.glance.GlanceModifier
import androidx.glance.LocalSize
import androidx.glance.layout.Box
import app.lorrolio.AppWidgetSizeHelper
import app.lorrolio.FontLocals.LocalFontScale
import app.lorrolio.PaddingValues
import app.lorrolio.ThemeLocals.LocalTheme
import app.lorrolio.WindowSize
import androidx.glance.layout.PaddingModifier

@Composable
fun leftButtonLayout(
    modifier: GlanceModifier,
    padding: PaddingValues = run {
        // Size flag 4 gets 1 instead of 3 as the third padding value.
        val sizeFlag = (LocalTheme.current as WindowSize).flag
        if (sizeFlag == 4) {
            PaddingValues(0, 3, 1, 3)
        } else {
            PaddingValues(0, 3, 3, 3)
        }
    },
    button: @Composable (Dp) -> Unit,
    content: @Composable () -> Unit,
) {
    leftButtonLayoutImpl(modifier, padding, button, content)
}

@Composable
fun leftButtonLayoutImpl(
    modifier: GlanceModifier,
    padding: PaddingValues,
    button: @Composable (Dp) -> Unit,
    content: @Composable () -> Unit,
) {
    val sizeHelper = LocalFontScale.current as AppWidgetSizeHelper
    val sizeFlag = (LocalTheme.current as WindowSize).flag
    val boxWidthRatio = if (sizeFlag == 4) 0.2f else 0.435f
    val screenHeight = sizeHelper.columnHeightFor(1)
    val buttonSpacing = Dp(0.09f * screenHeight)
    val buttonContainerSize = Dp(screenHeight * 0.75f)
    val screenWidth = LocalSize.current.width
    // Example: a column height of 100 and a width of 200 give spacing 9 and a container of 75.
    // With ratio 0.435 the width caps the button at 87, so its maximum is 75; with flag 4's ratio
    // of 0.2 the cap is 40.
    val buttonMaxSize = min(buttonContainerSize, screenWidth * boxWidthRatio)
    // Split off the matching element from the rest of the modifier chain
    val separatedModifiers: Pair<PaddingModifier?, GlanceModifier> = if (modifier.any(PaddingModifierPredicate.PADDING_PREDICATE)) {
        val folder = PaddingModifierFolder.PADDING_FOLDER
        modifier.foldIn(
            Pair<PaddingModifier?, GlanceModifier>(null, GlanceModifier), folder
        )
    } else {
        // With no padding element in the chain, the fold is skipped and the whole modifier is used
        // as given.
        Pair(null, modifier)
    }
    // The remaining chain goes on the Box, followed by any split-off padding element.
    val boxModifier = separatedModifiers.first?.let { separatedModifiers.second.then(it) }
        ?: separatedModifiers.second
    val columnPadding = PaddingValues(3, 0, 0, 0)
    Box(modifier = boxModifier) {
        LeftButtonLayoutContent(
            padding,
            sizeHelper,
            columnPadding,
            buttonSpacing.value,
            buttonMaxSize.value,
            button,
            content
        ).LeftButtonLayoutContent()
    }
}
