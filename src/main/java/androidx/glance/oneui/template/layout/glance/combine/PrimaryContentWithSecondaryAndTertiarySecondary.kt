/*
 * Renders the secondary slot by invoking the supplied composable directly, with no added layout or
 * modifiers.
 */
package androidx.glance.oneui.template.layout.glance.combine

import androidx.compose.runtime.Composable

@Composable
internal fun PrimaryContentWithSecondaryAndTertiarySecondary(
    secondaryContent: @Composable () -> Unit,
) {
    secondaryContent.invoke()
}
