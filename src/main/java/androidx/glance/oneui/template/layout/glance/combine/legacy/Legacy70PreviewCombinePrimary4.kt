/*
 * Passes primary content through as a composable lambda; invoking it just runs that content,
 * wrapping nothing.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.runtime.Composable

internal class Legacy70PreviewCombinePrimary4(
    private val primaryContent: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = primaryContent()
}
