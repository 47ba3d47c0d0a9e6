/*
 * Keeps a button and a divider view of a list item in final fields, set by the constructor, and
 * tracks no observable fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonDividerBinding extends ViewDataBinding {

    public final Button actionButton;
    public final View divider;

    public ButtonDividerBinding(DataBindingComponent component, View listItemRoot, Button button, View view) {
        super((Object) component, listItemRoot, 0);
        this.actionButton = button;
        this.divider = view;
    }

    public static final int DEFAULT_INDEX = 0;
}
