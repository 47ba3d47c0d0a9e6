/*
 * Holds final references to a RelativeLayout and a TextView passed in already found, with no
 * fields observed because the local field count is 0.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeTextBinding extends ViewDataBinding {
    public final RelativeLayout relativeLayout;
    public final TextView textView;

    public RelativeTextBinding(
            DataBindingComponent bc, View root,
            RelativeLayout relativeLayout, TextView textView) {
        super((Object) bc, root, 0);
        this.relativeLayout = relativeLayout;
        this.textView = textView;
    }

    public static final int INIT_MARKER;

    static {
        // Assigned in the static block rather than inline, so reading it initializes this class.
        INIT_MARKER = 0;
    }
}
