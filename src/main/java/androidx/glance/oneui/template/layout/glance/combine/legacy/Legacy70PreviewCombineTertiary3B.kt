/*
 * Holds tertiary content as a composable lambda and runs it directly whenever the object is
 * invoked.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.runtime.Composable

internal class Legacy70PreviewCombineTertiary3B(
    private val tertiaryContent: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = tertiaryContent()
}
