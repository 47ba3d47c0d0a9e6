/*
 * Stores the arguments of one single-button layout call so that the same call can be made again as
 * a function taking a Composer. The variant picks the left or right layout, and all other
 * arguments pass through unchanged.
 */
package app.glance.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import app.glance.scaffold.AudioStyle

/**
 * Recomposes [SeslSingleButtonLayout.leftButtonLayout] (variant 0) or
 * [SeslSingleButtonLayout.rightButtonLayout] (any other variant) with the captured arguments.
 */
internal class ScaffoldContentLambda(
    private val `$modifier`: GlanceModifier,
    private val `$buttonStyle`: AudioStyle,
    private val `$content`: @Composable (Dp) -> Unit,
    private val `$leftContent`: @Composable () -> Unit,
    private val `$changed`: Int,
    private val `$variant`: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // The incoming Int p2 is not used. Both branches pass $changed with its lowest bit set and
        // run through updateChangedFlags, so 4 becomes 5 before the update.
        when (`$variant`) {
            0 ->
                SeslSingleButtonLayout.leftButtonLayout(
                    `$modifier`,
                    `$buttonStyle`,
                    `$content`,
                    `$leftContent`,
                    p1,
                    updateChangedFlags(`$changed` or 1),
                )
            else ->
                SeslSingleButtonLayout.rightButtonLayout(
                    `$modifier`,
                    `$buttonStyle`,
                    `$content`,
                    `$leftContent`,
                    p1,
                    updateChangedFlags(`$changed` or 1),
                )
        }
    }
}
