/*
 * Declares the capture button's view fields and two bound variables: a nullable pressed flag and a
 * LeftButtonListener handler. The concrete binding implements the setters so that each one stores
 * its value, marks it dirty and requests a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.camera.sidebutton.LeftButtonListener;

import com.sec.android.app.camera.widget.DynamicBackgroundView;

public abstract class CaptureButtonBinding extends ViewDataBinding {
    /**
     * Always 0, set in the static block so it is not a compile-time constant.
     */
    public static final int NO_ID;
    public final ImageView captureIcon;
    public final ImageButton shutterButton;
    public final DynamicBackgroundView background;
    public final FrameLayout container;
    public final ImageView ring;
    public final ImageView glow;
    public final TextView label;
    public final ImageView badge;

    /**
     * Boxed so it can be null; the binding unboxes null as false.
     */
    public Boolean mPressed;
    public LeftButtonListener mHandler;

    static {
        NO_ID = 0;
    }

    public CaptureButtonBinding(DataBindingComponent bindingComponent, View root, ImageView captureIcon, ImageButton shutterButton, DynamicBackgroundView background, FrameLayout container, ImageView ring, ImageView glow, TextView label, ImageView badge) {
        // Zero observed fields: the variables arrive through their setters rather than being
        // observed.
        super((Object) bindingComponent, root, 0);
        this.captureIcon = captureIcon;
        this.shutterButton = shutterButton;
        this.background = background;
        this.container = container;
        this.ring = ring;
        this.glow = glow;
        this.label = label;
        this.badge = badge;
    }

    public abstract void setHandler(LeftButtonListener handler);

    public abstract void setPressed(Boolean pressed);
}
