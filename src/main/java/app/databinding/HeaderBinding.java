/*
 * Abstract binding that holds final references to a header panel's views: a close Button, a
 * RecyclerView list, a LinearLayout for the apply-all control and the ConstraintLayout that
 * contains them. The constructor sets each field once. ZenneTiaBindingImpl extends this class and
 * supplies the views from its mapped slots.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HeaderBinding extends ViewDataBinding {
    public final RecyclerView list;
    public final Button closeButton;
    public final ConstraintLayout zenneTiaContainer;
    public final LinearLayout applyAllLayout;
    
    /**
     * Arguments are positional: close button, list, apply-all layout, then container.
     * ZenneTiaBindingImpl passes them through in this order.
     */
    public HeaderBinding(final DataBindingComponent dataBindingComponent, final View view, final Button closeButton, final RecyclerView list, final LinearLayout applyAllLayout, final ConstraintLayout zenneTiaContainer) {
        // A local field count of 0 means nothing here is observed for changes.
        super((Object) dataBindingComponent, view, 0);
        this.closeButton = closeButton;
        this.list = list;
        this.applyAllLayout = applyAllLayout;
        this.zenneTiaContainer = zenneTiaContainer;
    }
}
