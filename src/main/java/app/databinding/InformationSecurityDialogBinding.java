package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of information_security_dialog: the message text in its scroll view. MessageBindingImpl
 * (which named it ResolutionListAdapter, declared nowhere) fills it.
 */
public abstract class InformationSecurityDialogBinding extends ViewDataBinding {
    public final TextView messageText;

    protected InformationSecurityDialogBinding(DataBindingComponent bindingComponent, View root, TextView messageText) {
        super((Object) bindingComponent, root, 0);
        this.messageText = messageText;
    }
}
