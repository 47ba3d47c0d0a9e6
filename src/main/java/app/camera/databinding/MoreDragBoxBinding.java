/*
 * Gives typed access to the five views of a drag box layout: its background view, its title and
 * caption texts, its thumbnail image and its RelativeLayout container. Each view is a final field
 * assigned once from the constructor arguments, so a binding always points at the same views. The
 * 0 passed to super means the base class tracks no observable fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.more.dragdrop.MoreDragBoxBackground;

public abstract class MoreDragBoxBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    @NonNull
    public final MoreDragBoxBackground background;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView caption;

    public MoreDragBoxBinding(DataBindingComponent _bindingComponent, View _root,
            MoreDragBoxBackground background, TextView title, ImageView thumbnail, RelativeLayout container,
            TextView caption) {
        super((Object) _bindingComponent, _root, 0);
        this.background = background;
        this.title = title;
        this.thumbnail = thumbnail;
        this.container = container;
        this.caption = caption;
    }
}
