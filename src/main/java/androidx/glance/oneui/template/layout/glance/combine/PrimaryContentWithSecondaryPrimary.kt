/*
 * Renders the primary slot by invoking the given composable unchanged.
 */
package androidx.glance.oneui.template.layout.glance.combine

import androidx.compose.runtime.Composable

@Composable
internal fun PrimaryContentWithSecondaryPrimary(primaryContent: @Composable () -> Unit) {
    primaryContent.invoke()
}
