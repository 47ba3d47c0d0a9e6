/*
 * Holds final references to an icon ImageView, a StrokedTextView and the LinearLayout that
 * contains them, all passed in already found, with no fields observed.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.StrokedTextView;

public abstract class StrokedTextViewBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final StrokedTextView strokedTextView;
    public final LinearLayout containerLayout;

    public StrokedTextViewBinding(
            DataBindingComponent bc, View root,
            ImageView iconView, StrokedTextView strokedTextView, LinearLayout containerLayout) {
        super((Object) bc, root, 0);
        this.iconView = iconView;
        this.strokedTextView = strokedTextView;
        this.containerLayout = containerLayout;
    }

    /**
     * Assigned in the static block, so it is not a compile-time constant, and reading it from
     * another class initializes this class.
     */
    public static final int INIT_MARKER;

    static {
        INIT_MARKER = 0;
    }
}
