package app.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;

/**
 * The abstract binding that FilterItemBindingImpl extends: the views it maps, held as fields in the
 * order its constructor hands them in. It is also the layer's item binding
 * (app.camera.databinding.FilterItemBinding), which the filter list adapters cast the mapper's
 * binding of filter_menu_sub_filter_list_item to: the same views under the layer's names, and the
 * delete button, dropdown icon and start divider/space, which this binding maps no slot for, found
 * in the item by id.
 */
public abstract class FilterItemBinding extends app.camera.databinding.FilterItemBinding {
    public final ImageView filterDot;
    public final ImageView filterItemBadge;
    public final FrameLayout filterItemLayout;
    public final ImageView filterItemThumbnail;
    public final FrameLayout filterItemThumbnailOverlay;
    public final TextView filterItemTitle;
    public final View filterItemTitleGradient;
    public final FrameLayout filterOverlay;
    public final TextureView filterPreview;

    public FilterItemBinding(DataBindingComponent bindingComponent, View root,
            ImageView filterDot,
            ImageView filterItemBadge,
            FrameLayout filterItemLayout,
            ImageView filterItemThumbnail,
            FrameLayout filterItemThumbnailOverlay,
            TextView filterItemTitle,
            View filterItemTitleGradient,
            FrameLayout filterOverlay,
            TextureView filterPreview) {
        super(bindingComponent, root, filterItemBadge, filterItemLayout, root.findViewById(R.id.filter_item_delete),
                root.findViewById(R.id.filter_item_dropdown_icon), filterItemLayout, filterItemThumbnail,
                filterPreview, filterPreview, root.findViewById(R.id.filter_item_dropdown_icon),
                root.findViewById(R.id.filter_item_start_divider), root.findViewById(R.id.filter_item_start_space),
                filterItemThumbnail, filterItemThumbnailOverlay, filterPreview);
        this.filterDot = filterDot;
        this.filterItemBadge = filterItemBadge;
        this.filterItemLayout = filterItemLayout;
        this.filterItemThumbnail = filterItemThumbnail;
        this.filterItemThumbnailOverlay = filterItemThumbnailOverlay;
        this.filterItemTitle = filterItemTitle;
        this.filterItemTitleGradient = filterItemTitleGradient;
        this.filterOverlay = filterOverlay;
        this.filterPreview = filterPreview;
    }
}
