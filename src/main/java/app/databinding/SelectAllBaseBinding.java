package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The abstract binding that SelectAllBinding extends: the views it maps, held as fields in the
 * order its constructor hands them in.
 */
public abstract class SelectAllBaseBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final TextView selectAllText;
    public final TextView selectedCountText;
    public final TextView floatingCountText;

    public SelectAllBaseBinding(DataBindingComponent bindingComponent, View root,
            CheckBox checkBox,
            TextView selectAllText,
            TextView selectedCountText,
            TextView floatingCountText) {
        super((Object) bindingComponent, root, 0);
        this.checkBox = checkBox;
        this.selectAllText = selectAllText;
        this.selectedCountText = selectedCountText;
        this.floatingCountText = floatingCountText;
    }
}
