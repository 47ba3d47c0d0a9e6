package androidx.glance.oneui.template

import androidx.compose.runtime.Composable

/**
 * Custom leading content.
 */
public abstract class CustomLeadingContentData() : LeadingContentData(null) {
    /**
     * Custom content that will be inserted into the component.
     */
    @Composable
    public abstract fun LeadingContent()
}
