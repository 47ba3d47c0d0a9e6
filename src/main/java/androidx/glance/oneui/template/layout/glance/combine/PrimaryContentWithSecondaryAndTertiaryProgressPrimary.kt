/*
 * Emits the progress layout's primary slot by invoking the supplied composable unchanged, with no
 * wrapping.
 */
package androidx.glance.oneui.template.layout.glance.combine

import androidx.compose.runtime.Composable

@Composable
internal fun PrimaryContentWithSecondaryAndTertiaryProgressPrimary(
    primaryContent: @Composable () -> Unit,
) {
    primaryContent.invoke()
}
