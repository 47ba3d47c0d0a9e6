/*
 * Fills the secondary text list slot by invoking the passed primaryContent composable unchanged.
 */
package androidx.glance.oneui.template.layout.glance.combine

import androidx.compose.runtime.Composable

@Composable
internal fun PrimaryContentWithSecondarySecondaryTextList(
    primaryContent: @Composable () -> Unit,
) {
    primaryContent.invoke()
}
