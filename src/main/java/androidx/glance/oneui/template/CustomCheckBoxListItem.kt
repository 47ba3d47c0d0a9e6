package androidx.glance.oneui.template

import androidx.compose.runtime.Composable
import androidx.glance.action.Action

/**
 * List item container with text(s) and a checkbox.
 *
 * @param mainText The main text
 * @param subText The secondary text
 * @param checked Displayed state of the checkbox
 */
public abstract class CustomCheckBoxListItem(
    mainText: TypedTextData,
    subText: TypedTextData? = null,
    checked: Boolean,
    contentDescription: String? = null,
    onClick: Action? = null
) : ListItem(
    mainText,
    subText,
    if (checked) CheckBoxListItem.checkedCheckBox else CheckBoxListItem.uncheckedCheckBox,
    contentDescription,
    onClick,
) {
    /**
     * Custom content that will be inserted into the component.
     */
    @Composable
    public abstract fun CustomContent(data : CustomCheckBoxListItem)
}
