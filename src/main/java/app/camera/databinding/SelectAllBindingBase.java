/*
 * Keeps a CheckBox and three TextViews in final fields, each assigned once in the constructor. It
 * passes the component and root to ViewDataBinding with a local field count of 0, equal to
 * LOCAL_FIELD_COUNT.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SelectAllBindingBase extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public SelectAllBindingBase(DataBindingComponent _bindingComponent, View _root,
                                CheckBox checkBoxSelectAll, TextView txtSelectAll,
                                TextView txtSelectedCount, TextView txtSelectedCountFloating) {
        // The Object cast selects ViewDataBinding's overload that takes the component as Object.
        super((Object) _bindingComponent, _root, 0);
        this.checkBoxSelectAll = checkBoxSelectAll;
        this.txtSelectAll = txtSelectAll;
        this.txtSelectedCount = txtSelectedCount;
        this.txtSelectedCountFloating = txtSelectedCountFloating;
    }

    public final CheckBox checkBoxSelectAll;
    public final TextView txtSelectAll;
    public final TextView txtSelectedCount;
    public final TextView txtSelectedCountFloating;
}
