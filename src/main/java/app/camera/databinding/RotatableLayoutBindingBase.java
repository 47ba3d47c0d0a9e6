/*
 * Holds a RotatableConstraintLayout with a title and three text views in public final fields, for
 * subclasses and their callers. The constructor registers no observed fields and assigns each view
 * once.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.RotatableConstraintLayout;

public abstract class RotatableLayoutBindingBase extends ViewDataBinding {

    // variables
    public final static int modeFlag = 0;

    public final TextView titleText;
    public final RotatableConstraintLayout rotatableLayout;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    // constructor
    public RotatableLayoutBindingBase(DataBindingComponent component, View root, TextView titleText,
                                      RotatableConstraintLayout rotatableLayout, TextView firstText,
                                      TextView secondText, TextView thirdText) {
        // The Object cast picks that overload; no observed local fields are tracked.
        super((Object) component, root, 0);

        // The fields follow the parameter order: title, layout, then the first to third text.
        this.titleText = titleText;
        this.rotatableLayout = rotatableLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

}
