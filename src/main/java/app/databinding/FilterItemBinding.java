package app.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The abstract binding that FilterItemBindingImpl extends: the views it maps, held as fields in the
 * order its constructor hands them in.
 */
public abstract class FilterItemBinding extends ViewDataBinding {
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
        super((Object) bindingComponent, root, 0);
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
