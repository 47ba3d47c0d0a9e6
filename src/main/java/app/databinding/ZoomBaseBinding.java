/*
 * Base binding for zoom control layouts. Subclasses pass in six already-inflated views, and the
 * constructor keeps each as a public final field, so callers reach the icon, value text, arrow
 * icon, shortcut button, container and title directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutButton;

public abstract class ZoomBaseBinding extends ViewDataBinding {
    public static final int  defaultId;
    public final ImageView  zoomArrowIcon;
    public final LinearLayout  zoomContainer;
    public final ImageView  zoomIcon;
    public final ZoomExpandedShortcutButton  zoomShortcutButton;
    public final TextView  zoomTitle;
    public final TextView  zoomValueText;
    
    static {
        defaultId = 0;
    }
    
    public ZoomBaseBinding(final DataBindingComponent dataBindingComponent, final View view, final ImageView zoomIcon, final TextView zoomValueText, final ImageView zoomArrowIcon, final ZoomExpandedShortcutButton zoomShortcutButton, final LinearLayout zoomContainer, final TextView zoomTitle) {
        // Zero local fields are registered with the data binding runtime, so there are no
        // observable fields to track.
        super((Object) dataBindingComponent, view, 0);
        this.zoomIcon = zoomIcon;
        this.zoomValueText = zoomValueText;
        this.zoomArrowIcon = zoomArrowIcon;
        this.zoomShortcutButton = zoomShortcutButton;
        this.zoomContainer = zoomContainer;
        this.zoomTitle = zoomTitle;
    }
}
