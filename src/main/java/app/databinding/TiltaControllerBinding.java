package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The abstract binding that TiltaControllerBindingImpl extends: the views it maps, held as fields in the
 * order its constructor hands them in.
 */
public abstract class TiltaControllerBinding extends ViewDataBinding {
    public final RecyclerView tiltaControllerList;

    public TiltaControllerBinding(DataBindingComponent bindingComponent, View root,
            RecyclerView tiltaControllerList) {
        super((Object) bindingComponent, root, 0);
        this.tiltaControllerList = tiltaControllerList;
    }
}
