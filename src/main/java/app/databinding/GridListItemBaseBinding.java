/*
 * Keeps the five views of a more-modes grid list item as final fields, filled once by the
 * constructor from arguments a generated subclass supplies. It passes 0 as the observed local
 * field count, so no field is watched.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.more.itemview.GridListItemView;

/**
 * The abstract binding that GridListItemBinding extends: the views it maps, held as fields in the
 * order its constructor hands them in.
 */
public abstract class GridListItemBaseBinding extends ViewDataBinding {
    public final ImageView downloadBadge;
    public final ImageView moreGridListIcon;
    public final TextView moreGridListText;
    /**
     * The icon and both badges are all ImageView, so passing them in the wrong order compiles and
     * binds the wrong view; the subclass must follow this parameter order.
     */
    public final GridListItemView gridListItem;
    public final ImageView newBadge;

    public GridListItemBaseBinding(DataBindingComponent bindingComponent, View root,
            ImageView downloadBadge,
            ImageView moreGridListIcon,
            TextView moreGridListText,
            GridListItemView gridListItem,
            ImageView newBadge) {
        super((Object) bindingComponent, root, 0);
        this.downloadBadge = downloadBadge;
        this.moreGridListIcon = moreGridListIcon;
        this.moreGridListText = moreGridListText;
        this.gridListItem = gridListItem;
        this.newBadge = newBadge;
    }
}
