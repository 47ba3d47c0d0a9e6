/*
 * Abstract binding base for an input dialog layout. It keeps two buttons, a container, an edit
 * field and a status text as final fields set once in the constructor. The 0 given to
 * ViewDataBinding is the count of observed local fields, and the Object cast selects the
 * superclass constructor that takes an Object component.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class InputDialogBinding extends ViewDataBinding {
    public static final int UNUSED_INDEX = 0;
    public final Button cancelButton;
    public final ConstraintLayout containerLayout;
    public final EditText inputField;
    public final Button confirmButton;
    public final TextView statusText;

    public InputDialogBinding(DataBindingComponent bindingComponent, View root, Button cancelButton, ConstraintLayout containerLayout,
            EditText inputField, Button confirmButton, TextView statusText) {
        super((Object) bindingComponent, root, UNUSED_INDEX);
        this.cancelButton = cancelButton;
        this.containerLayout = containerLayout;
        this.inputField = inputField;
        this.confirmButton = confirmButton;
        this.statusText = statusText;
    }
}
