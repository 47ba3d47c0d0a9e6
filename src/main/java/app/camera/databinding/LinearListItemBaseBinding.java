/*
 * Holds the background image, the item view and the label of a linear list item, each set once in
 * the constructor. It reserves no observable-field slots and adds no binding logic, so subclasses
 * decide how the three views are found.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.more.itemview.LinearListItemView;

public abstract class LinearListItemBaseBinding extends ViewDataBinding {

    public final ImageView linearItemBackground;
    public final LinearListItemView linearItemView;
    public final TextView linearItemText;

    public LinearListItemBaseBinding(DataBindingComponent bindingComponent, View root,
                                        ImageView linearItemBackground, LinearListItemView linearItemView,
                                        TextView linearItemText) {
        super(bindingComponent, root, 0);
        this.linearItemBackground = linearItemBackground;
        this.linearItemView = linearItemView;
        this.linearItemText = linearItemText;
    }
}
