/*
 * Draws a square Box of buttonBoxSize dp on each side and centres the caller's content inside it.
 * LeftButtonIconContent calls that content with the same size as its Dp argument.
 */
package app.glance.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.size

internal class LeftButtonBoxContent(
    private val `$buttonBoxSize`: Float,
    private val `$content`: @Composable (Dp) -> Unit,
) {
    @Composable
    fun LeftButtonBoxContent() {
        Box(
            modifier =
                GlanceModifier.size(`$buttonBoxSize`.dp),
            contentAlignment = Alignment.Center,
            content = { LeftButtonIconContent(`$content`, `$buttonBoxSize`).invoke() },
        )
    }
}
