/*
 * Composable wrapper whose invoke renders the supplied primary content exactly as given, adding no
 * layout.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.runtime.Composable

internal class Legacy70PreviewCombineHorizontalPrimary(
    private val primaryContent: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = primaryContent()
}
