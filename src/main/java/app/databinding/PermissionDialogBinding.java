package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of permission_dialog: the message text and the permission list. PermissionMessageBinding fills it.
 */
public abstract class PermissionDialogBinding extends ViewDataBinding {
    public final LinearLayout linearLayout;
    public final TextView textView;

    protected PermissionDialogBinding(DataBindingComponent bindingComponent, View root, LinearLayout linearLayout, TextView textView) {
        super((Object) bindingComponent, root, 0);
        this.linearLayout = linearLayout;
        this.textView = textView;
    }
}
