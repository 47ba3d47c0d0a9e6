/*
 * Holds a title TextView, icon and arrow ImageViews and their RelativeLayout root for a generated
 * binding subclass, with no observable fields.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeImageBinding extends ViewDataBinding {

    public RelativeImageBinding(DataBindingComponent bindingComponent, android.view.View root_
        , android.widget.TextView titleText,
                                    android.widget.ImageView iconImage, 
                                    android.widget.ImageView arrowImage, 
                                    android.widget.RelativeLayout rootLayout
        ) {
        // The Object cast picks the ViewDataBinding constructor taking the component as Object; 0
        // is the observable-field count, the same as LOCAL_FIELD_COUNT.
        super((Object) bindingComponent, root_, 0);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.rootLayout = rootLayout;
    }
    public final android.widget.TextView titleText;
    public final android.widget.ImageView iconImage;
    public final android.widget.ImageView arrowImage;
    public final android.widget.RelativeLayout rootLayout;
    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }
}
