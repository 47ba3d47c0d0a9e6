/*
 * Abstract binding that holds the icon, the two buttons and the constraint layout of a button
 * panel, with no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPanelBinding3 extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;

    public final ImageView iconView;
    public final Button leftButton;
    public final ConstraintLayout rootLayout;
    public final Button rightButton;

    /**
     * Subclasses pass the views in left, layout, right, icon order; the zero tells ViewDataBinding
     * there are no observable fields to track.
     */
    public ButtonPanelBinding3(DataBindingComponent bindingComponent, View root,
                               Button left, ConstraintLayout layout, Button right, ImageView icon) {
        super((Object) bindingComponent, root, 0);
        leftButton = left;
        rootLayout = layout;
        rightButton = right;
        iconView = icon;
    }
}
