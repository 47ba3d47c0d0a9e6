/*
 * Abstract binding base holding one ImageButton. The literal 0 passed to ViewDataBinding means no
 * observable local fields are tracked.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SingleButtonBinding2 extends ViewDataBinding {
    public final ImageButton imageButton;

    public SingleButtonBinding2(DataBindingComponent bindingComponent, View root, ImageButton imageButton) {
        super((Object) bindingComponent, root, 0);
        this.imageButton = imageButton;
    }
}
