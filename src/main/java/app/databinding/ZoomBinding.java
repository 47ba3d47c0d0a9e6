/*
 * Abstract base that stores the views of a zoom control: a root layout, a dynamic background, a
 * stroke view, a title and subtitle, an icon, and a button row with its action button. Subclasses
 * pass in the mapped views, and no observable fields are reserved.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensStrokeView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensTextButton;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

/**
 * Zoom view Binding.
 */
public abstract class ZoomBinding extends ViewDataBinding {
    public static final int NO_ID;

    public final DynamicBackgroundView background;
    public final LinearLayout buttonRow;
    public final ZoomLensTextButton actionButton;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;
    public final ZoomLensStrokeView strokeView;
    public final RelativeLayout rootLayout;

    static {
        NO_ID = 0;
    }

    public ZoomBinding(DataBindingComponent bindingComponent, View root,
                       RelativeLayout rootLayout, DynamicBackgroundView background,
                       ZoomLensStrokeView strokeView, TextView title, ImageView icon,
                       LinearLayout buttonRow, ZoomLensTextButton actionButton, TextView subtitle) {
        // Zero local fields means no LiveData or observable can be registered through this
        // binding.
        super((Object) bindingComponent, root, (int) 0);
        this.rootLayout = rootLayout;
        this.background = background;
        this.strokeView = strokeView;
        this.title = title;
        this.icon = icon;
        this.buttonRow = buttonRow;
        this.actionButton = actionButton;
        this.subtitle = subtitle;
    }
}
