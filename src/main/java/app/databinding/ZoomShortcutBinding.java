/*
 * Abstract binding base that holds one ZoomShortcutButton as a public final field, registers no
 * observed local fields, and fixes DEFAULT_VALUE at 0 in its static initializer.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;

public abstract class ZoomShortcutBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final ZoomShortcutButton zoomShortcut;

    static {
        DEFAULT_VALUE = 0;
    }

    public ZoomShortcutBinding(DataBindingComponent bindingComponent, View root, ZoomShortcutButton zoomShortcut) {
        super((Object) bindingComponent, root, 0);
        this.zoomShortcut = zoomShortcut;
    }
}
