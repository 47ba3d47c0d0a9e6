/*
 * Chooses between two legacy combine layouts from one flag, passing the same alignment, primary
 * and secondary content to either.
 */
package androidx.glance.oneui.template.layout.glance.combine.legacy

import androidx.compose.runtime.Composable

internal class Legacy70PreviewCombineSplit3A(
    private val progressListInSecondary: Boolean,
    private val secondaryContentAlign: Int,
    private val primaryContent: @Composable () -> Unit,
    private val secondaryContent: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() =
        if (progressListInSecondary) {
            // Taken when progressListInSecondary is true; the three arguments go through unchanged
            // and in the same order.
            Legacy70PreviewCombineLayoutProgressListInSecondary(secondaryContentAlign, primaryContent, secondaryContent)
        } else {
            Legacy70PreviewCombineLayoutVertical(secondaryContentAlign, primaryContent, secondaryContent)
        }
}
