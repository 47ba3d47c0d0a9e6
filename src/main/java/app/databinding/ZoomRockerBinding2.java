/*
 * Abstract binding that holds the zoom rocker's in and out buttons, seek bar, overlay view and
 * layout for subclasses, tracking no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerButton;

public abstract class ZoomRockerBinding2 extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;

    public final ZoomRockerButton zoomInButton;
    public final ZoomRockerButton zoomOutButton;
    public final SeekBar zoomSeekBar;
    public final View overlayView;
    public final RelativeLayout zoomLayout;

    /**
     * Arguments are stored in the order given (zoom in, zoom out, seek bar, overlay, layout), and
     * the zero passed up reserves no local field slots.
     */
    public ZoomRockerBinding2(DataBindingComponent bindingComponent, View root,
                              ZoomRockerButton zoomIn, ZoomRockerButton zoomOut, SeekBar seekBar, View overlay, RelativeLayout layout) {
        super((Object) bindingComponent, root, 0);
        zoomInButton = zoomIn;
        zoomOutButton = zoomOut;
        zoomSeekBar = seekBar;
        overlayView = overlay;
        zoomLayout = layout;
    }
}
