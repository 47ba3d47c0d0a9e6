/*
 * Abstract holder for a layout with two ImageButtons. A concrete subclass finds the buttons and
 * passes them to the constructor, which stores them in public final fields that never change
 * afterwards, so callers can use the buttons directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DualImageButtonBinding extends ViewDataBinding {
    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Static                                 */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public static final int sBindingVersion =                             0;

    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Member variables                       */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public final ImageButton                                              firstButton;
    public final ImageButton                                              secondButton;


    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Constructor                            */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public DualImageButtonBinding(DataBindingComponent component, View rootView, ImageButton firstButton, ImageButton secondButton) {
        // Zero observable fields are declared, so nothing is watched and the binding rebinds only
        // when asked directly.
        super((Object) component, rootView, 0);

        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
