/*
 * Base binding for a list item. It holds a background ImageView, the LinearListItemView and a
 * TextView, which a subclass looks up and passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.more.itemview.LinearListItemView;

public abstract class LinearListItemBaseBinding extends ViewDataBinding {
    public final ImageView background;
    public final LinearListItemView itemView;
    public final TextView text;

    public LinearListItemBaseBinding(DataBindingComponent dataBindingComponent, View view, ImageView background2, LinearListItemView itemView2, TextView text2) {
        // Reserves no observed-field slots in the base class.
        super((Object) dataBindingComponent, view, 0);
        this.background = background2;
        this.itemView = itemView2;
        this.text = text2;
    }
}
