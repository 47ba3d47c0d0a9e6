/*
 * Holds one LinearLayout as a public final field, set once by a constructor that registers no
 * observed fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MasterSwitchBindingBase extends ViewDataBinding {

    // variables
    public final LinearLayout masterSwitchLayout;

    // constructor
    public MasterSwitchBindingBase(DataBindingComponent component, View root, LinearLayout masterSwitchLayout) {
        // The cast chooses the Object overload of the superclass constructor.
        super((Object) component, root, 0);

        this.masterSwitchLayout = masterSwitchLayout;
    }

}
