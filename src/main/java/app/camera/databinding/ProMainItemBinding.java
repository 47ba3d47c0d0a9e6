/*
 * Holds a final reference to one FrameLayout item layout, passed in already found, under a binding
 * that observes no fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ProMainItemBinding extends ViewDataBinding {
    public final FrameLayout itemLayout;

    public ProMainItemBinding(
            DataBindingComponent bc, View root,
            FrameLayout itemLayout) {
        super((Object) bc, root, 0);
        this.itemLayout = itemLayout;
    }
}
