/*
 * Composable adapter that emits its stored secondary content on invoke, adding nothing around it.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.runtime.Composable

internal class Legacy70PreviewCombineVerticalSecondary(
    private val secondaryContent: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = secondaryContent()
}
