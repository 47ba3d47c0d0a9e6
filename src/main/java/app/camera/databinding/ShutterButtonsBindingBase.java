/*
 * Keeps the center and stop buttons as plain View fields, set once by a constructor that registers
 * no observed fields.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ShutterButtonsBindingBase extends ViewDataBinding {

    // variables
    public final static int modeFlag = 0;

    public final View centerButton;
    public final View stopButton;

    // constructor
    public ShutterButtonsBindingBase(DataBindingComponent component, View root, View centerButton, View stopButton) {
        // The Object cast selects that superclass overload.
        super((Object) component, root, 0);

        this.centerButton = centerButton;
        this.stopButton = stopButton;
    }

}
