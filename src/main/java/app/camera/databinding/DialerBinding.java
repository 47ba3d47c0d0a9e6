/*
 * Holds final references to an image view and a DialerScrollView, passed in already found, so code
 * using the dialer reaches both directly.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.dialer.DialerScrollView;

public abstract class DialerBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final DialerScrollView dialerScrollView;

    public DialerBinding(
            DataBindingComponent bc, View root,
            ImageView imageView, DialerScrollView dialerScrollView) {
        // A local field count of 0 means the binding observes no fields, which matches the
        // subclass's onFieldChange returning false.
        super((Object) bc, root, 0);
        this.imageView = imageView;
        this.dialerScrollView = dialerScrollView;
    }

    /**
     * Set in the static block, so it is not a compile-time constant, and reading it initializes
     * this class.
     */
    public static final int INIT_MARKER;

    static {
        INIT_MARKER = 0;
    }
}
