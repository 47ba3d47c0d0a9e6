/*
 * Abstract binding base that holds a drag box background and the label, icon, item layout and
 * caption views of a drag item as public final fields, with no observed local fields;
 * DEFAULT_VALUE is fixed at 0.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.more.dragdrop.MoreDragBoxBackground;

public abstract class MoreDragBoxBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final TextView captionText;
    public final MoreDragBoxBackground dragBox;
    public final ImageView iconImage;
    public final TextView labelText;
    public final RelativeLayout itemLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameters run dragBox, labelText, iconImage, itemLayout, captionText; the two TextViews can
     * be swapped without a compile error.
     */
    public MoreDragBoxBinding(DataBindingComponent bindingComponent, View root, MoreDragBoxBackground dragBox, TextView labelText, ImageView iconImage, RelativeLayout itemLayout, TextView captionText) {
        super((Object) bindingComponent, root, 0);
        this.dragBox = dragBox;
        this.labelText = labelText;
        this.iconImage = iconImage;
        this.itemLayout = itemLayout;
        this.captionText = captionText;
    }
}
