/*
 * Abstract binding base holding a container and two more RelativeLayouts as final fields, set in
 * the constructor in the order container, image, text. It passes 0 observed local fields to
 * ViewDataBinding, so subclasses track no observable fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeLayoutBinding extends ViewDataBinding {
    public static final int UNUSED_INDEX = 0;
    public final RelativeLayout container;
    public final RelativeLayout imageLinearLayout;
    public final RelativeLayout textLinearLayout;

    public ThreeLayoutBinding(DataBindingComponent bindingComponent, View root, RelativeLayout container,
            RelativeLayout imageLinearLayout, RelativeLayout textLinearLayout) {
        super((Object) bindingComponent, root, UNUSED_INDEX);
        this.container = container;
        this.imageLinearLayout = imageLinearLayout;
        this.textLinearLayout = textLinearLayout;
    }
}
