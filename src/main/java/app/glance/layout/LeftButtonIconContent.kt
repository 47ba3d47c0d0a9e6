/*
 * Calls the content lambda with iconSize converted to Dp, so the drawn icon gets that size.
 */
package app.glance.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class LeftButtonIconContent(
    private val `$content`: @Composable (Dp) -> Unit,
    private val `$iconSize`: Float,
) {
    @Composable
    fun invoke() {
        `$content`(`$iconSize`.dp)
    }
}
