/*
 * Stores primary content and emits it directly when invoked; the object itself serves as the
 * lambda.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.runtime.Composable

internal class Legacy70PreviewCombineVerticalPrimary2(
    private val primaryContent: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = primaryContent()
}
