/*
 * Keeps the filter list item's views as public final fields set once in the constructor, so
 * adapters and animators read them directly instead of looking them up; the class neither inflates
 * the layout nor binds data.
 */
package app.camera.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the filter list item (filter_menu_sub_filter_list_item) as the layer's filter
 * list adapters and animators read it: the views it hands on, held as fields in the order its
 * constructor takes them.
 */
public abstract class FilterItemBinding extends ViewDataBinding {
    public final ImageView badge;
    public final View container;
    public final Button deleteButton;
    public final View dropdownIcon;
    public final View itemContainer;
    public final View itemLayout;
    /**
     * Three TextureView fields sit next to each other in the argument list (liveThumbnail,
     * previewView, thumbnailView); swapping two of them compiles yet hands each caller the wrong
     * surface.
     */
    public final TextureView liveThumbnail;
    public final TextureView previewView;
    public final View rotationView;
    public final View startDivider;
    public final View startSpace;
    public final ImageView thumbnail;
    public final View thumbnailLayout;
    public final TextureView thumbnailView;

    /**
     * Arguments are stored as given, without null checks.
     */
    public FilterItemBinding(DataBindingComponent bindingComponent, View root, ImageView badge, View container,
            Button deleteButton, View dropdownIcon, View itemContainer, View itemLayout, TextureView liveThumbnail,
            TextureView previewView, View rotationView, View startDivider, View startSpace, ImageView thumbnail,
            View thumbnailLayout, TextureView thumbnailView) {
        // Passing 0 as the local field count means the binding tracks no observable fields, so
        // nothing here reacts to data changes.
        super((Object) bindingComponent, root, 0);
        this.badge = badge;
        this.container = container;
        this.deleteButton = deleteButton;
        this.dropdownIcon = dropdownIcon;
        this.itemContainer = itemContainer;
        this.itemLayout = itemLayout;
        this.liveThumbnail = liveThumbnail;
        this.previewView = previewView;
        this.rotationView = rotationView;
        this.startDivider = startDivider;
        this.startSpace = startSpace;
        this.thumbnail = thumbnail;
        this.thumbnailLayout = thumbnailLayout;
        this.thumbnailView = thumbnailView;
    }
}
