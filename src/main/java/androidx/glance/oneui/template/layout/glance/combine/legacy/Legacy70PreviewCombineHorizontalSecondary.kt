/*
 * Composable wrapper whose invoke renders the supplied secondary content directly, adding no
 * container of its own.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.runtime.Composable

internal class Legacy70PreviewCombineHorizontalSecondary(
    private val secondaryContent: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = secondaryContent()
}
