/*
 * Abstract binding that forwards its component, root view and int straight to ViewDataBinding,
 * whose third argument is the observed local field count.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlaceholderBinding extends ViewDataBinding {

    public PlaceholderBinding(Object dataBindingComponent, View root, int localeFieldId) {
        super(dataBindingComponent, root, localeFieldId);
    }
}
