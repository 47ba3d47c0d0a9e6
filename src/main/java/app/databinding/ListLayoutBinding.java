/*
 * Stores a button, a RecyclerView and a ConstraintLayout for a list layout. The constructor tracks
 * no observable fields and does nothing besides assigning them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLayoutBinding extends ViewDataBinding {
    public final Button button;
    public final ConstraintLayout constraintLayout;
    public final RecyclerView recyclerView;

    /**
     * The RecyclerView is the third argument and the ConstraintLayout the last, so callers must
     * follow this order, not the field order.
     */
    public ListLayoutBinding(DataBindingComponent dataBindingComponent, View view, Button button2, RecyclerView recyclerView2, ConstraintLayout constraintLayout2) {
        super((Object) dataBindingComponent, view, 0);
        this.button = button2;
        this.recyclerView = recyclerView2;
        this.constraintLayout = constraintLayout2;
    }
}
