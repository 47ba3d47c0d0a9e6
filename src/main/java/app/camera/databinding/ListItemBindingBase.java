/*
 * Keeps the four views of a list item in public final fields; the icon parameter is a FrameLayout
 * stored as itemIconFrame. No observed fields are registered with ViewDataBinding.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBindingBase extends ViewDataBinding {

    // variables
    public final static int modeFlag = 0;
    
    public final ImageView itemImage;
    public final FrameLayout itemIconFrame;
    public final LinearLayout itemContainer;
    public final TextView itemText;

    // constructor
    public ListItemBindingBase(DataBindingComponent component, View root, ImageView itemImage,
                               FrameLayout itemIconFrame, LinearLayout itemContainer, TextView itemText) {
        // The cast selects the Object overload; 0 is the observed field count.
        super((Object) component, root, 0);

        this.itemImage = itemImage;
        this.itemIconFrame = itemIconFrame;
        this.itemContainer = itemContainer;
        this.itemText = itemText;
    }

}
