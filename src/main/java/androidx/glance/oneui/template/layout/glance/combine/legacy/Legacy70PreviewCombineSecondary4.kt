/*
 * Wraps secondary content in a composable object whose invoke simply runs that content with no
 * added layout.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.runtime.Composable

internal class Legacy70PreviewCombineSecondary4(
    private val secondaryContent: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = secondaryContent()
}
