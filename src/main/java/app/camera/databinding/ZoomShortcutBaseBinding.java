/*
 * Holds the single ZoomShortcutButton of a layout for a subclass to supply; unboundId, passed as
 * the local field count, reserves no observable-field slots.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;

public abstract class ZoomShortcutBaseBinding extends ViewDataBinding {
    public static final int unboundId = 0;

    public final ZoomShortcutButton zoomShortcutButton;

    public ZoomShortcutBaseBinding(DataBindingComponent bindingComponent, View root, ZoomShortcutButton zoomShortcutButton) {
        super(bindingComponent, root, unboundId);
        this.zoomShortcutButton = zoomShortcutButton;
    }
}
