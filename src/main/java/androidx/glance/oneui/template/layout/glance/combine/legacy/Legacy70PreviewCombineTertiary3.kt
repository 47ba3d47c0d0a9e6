/*
 * Composable holder for tertiary content; invoking it renders that content as-is, with no wrapper
 * layout.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.runtime.Composable

internal class Legacy70PreviewCombineTertiary3(
    private val tertiaryContent: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = tertiaryContent()
}
