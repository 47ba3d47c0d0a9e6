/*
 * Abstract base that keeps the single Button given by a subclass next to the root view, with no
 * observable fields registered.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SingleButtonBinding4 extends ViewDataBinding {
    public final Button button;

    public SingleButtonBinding4(DataBindingComponent dataBindingComponent, View view, Button button2) {
        super((Object) dataBindingComponent, view, 0);
        this.button = button2;
    }
}
