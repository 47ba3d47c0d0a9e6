/*
 * Holds a list item's ImageView, LinearLayout and TextView as public final fields. The base
 * binding watches no observable fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ItemBinding(DataBindingComponent _bindingComponent, View _root, ImageView image
            , LinearLayout item, TextView text) {
        super((Object) _bindingComponent, _root, 0);
        // Order matters: image, item and text become itemImage, itemLayout and itemText.
        this.itemImage = image;
        this.itemLayout = item;
        this.itemText = text;
    }

    public final ImageView itemImage;

    public final LinearLayout itemLayout;

    public final TextView itemText;
}
