/*
 * Abstract base binding holding one final ImageButton reference passed in by the subclass; the 0
 * given to ViewDataBinding means it tracks no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonBinding4 extends ViewDataBinding {

    public final ImageButton button;

    public ImageButtonBinding4(DataBindingComponent _bindingComponent, View _root
        , ImageButton button
    ) {
        super((Object) _bindingComponent, _root, 0);
        this.button = button;
    }
}
