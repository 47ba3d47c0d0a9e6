/*
 * Abstract holder for a layout made of a FrameLayout and a DialerTickView. A concrete subclass
 * maps the views and passes them in, and this class keeps them as public final fields that callers
 * reach without lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.dialer.DialerTickView;

public abstract class DialerTickBinding extends ViewDataBinding {
    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Static                                 */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public static final int sBindingVersion =                             0;

    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Member variables                       */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public final FrameLayout                                              frameLayout;
    public final DialerTickView                                           tickView;


    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Constructor                            */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public DialerTickBinding(DataBindingComponent component, View rootView, FrameLayout frameLayout, DialerTickView tickView) {
        // The 0 tells ViewDataBinding there are no observable fields to track, so no field-change
        // callbacks are ever registered for this binding.
        super((Object) component, rootView, 0);

        this.frameLayout = frameLayout;
        this.tickView = tickView;
    }
}
