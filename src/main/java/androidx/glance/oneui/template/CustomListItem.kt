package androidx.glance.oneui.template

import androidx.compose.runtime.Composable
import androidx.glance.action.Action

/**
 * List item container with text(s) and an [icon].
 *
 * @param mainText The main text
 * @param subText The secondary text
 * @param icon [ImageWithBackgroundData] with the icon of the item
 */
public abstract class CustomListItem(
    mainText: TypedTextData,
    subText: TypedTextData? = null,
    icon: ImageWithBackgroundData? = null,
    contentDescription: String? = null,
    onClick: Action? = null,
) : ListItem(mainText, subText, icon, contentDescription, onClick) {
    /**
     * Custom content that will be inserted into the component.
     */
    @Composable
    public abstract fun CustomContent(data: CustomListItem)
}
