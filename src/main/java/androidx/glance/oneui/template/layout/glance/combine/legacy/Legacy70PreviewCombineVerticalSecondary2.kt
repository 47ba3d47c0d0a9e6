/*
 * Stores secondary content and runs it on invoke; usable wherever a no-argument composable lambda
 * is expected.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.runtime.Composable

internal class Legacy70PreviewCombineVerticalSecondary2(
    private val secondaryContent: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = secondaryContent()
}
