/*
 * Holds the single RecyclerView of a list layout as a final field for subclasses and callers. The
 * constructor stores it and registers zero observed fields with ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final RecyclerView listView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ListBinding(DataBindingComponent dataBindingComponent, View view,
                       RecyclerView listView) {
        super((Object) dataBindingComponent, view, 0);
        this.listView = listView;
    }
}
