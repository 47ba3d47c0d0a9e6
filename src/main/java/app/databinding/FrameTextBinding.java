/*
 * Holds an icon ImageView, a FrameLayout container and a title TextView for a generated binding
 * subclass, with no observable fields.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameTextBinding extends ViewDataBinding {

    public FrameTextBinding(DataBindingComponent bindingComponent, android.view.View root_
        , android.widget.ImageView iconImage,
                                    android.widget.FrameLayout container, 
                                    android.widget.TextView titleText
        ) {
        // The Object cast chooses the ViewDataBinding constructor taking the component as Object;
        // 0 matches LOCAL_FIELD_COUNT.
        super((Object) bindingComponent, root_, 0);
        this.iconImage = iconImage;
        this.container = container;
        this.titleText = titleText;
    }
    public final android.widget.ImageView iconImage;
    public final android.widget.FrameLayout container;
    public final android.widget.TextView titleText;
    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }
}
