/*
 * Composable adapter that runs the stored primary content on invoke without adding any layout.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.runtime.Composable

internal class Legacy70PreviewCombineVerticalPrimary(
    private val primaryContent: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = primaryContent()
}
