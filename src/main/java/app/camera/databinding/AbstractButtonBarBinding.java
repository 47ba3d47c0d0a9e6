/*
 * Holds the three views of a button-bar layout, a centre FrameLayout between two ImageButtons, for
 * a concrete binding such as ButtonBarBinding to fill and keep.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractButtonBarBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    public final FrameLayout centerView;
    public final ImageButton leftButton;
    public final ImageButton rightButton;

    public AbstractButtonBarBinding(DataBindingComponent bindingComponent, View root, FrameLayout centerView, ImageButton leftButton, ImageButton rightButton) {
        // Zero local fields: no observable object is tracked, so a subclass's onFieldChange never
        // has a field change to act on.
        super((Object) bindingComponent, root, 0);
        this.centerView = centerView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

}
