/*
 * Abstract holder for a layout of a FrameLayout, a Button and a StrokedTextView. The concrete
 * subclass passes in the views it found, and this class keeps them in public final fields, so
 * callers reach them without looking them up again.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.StrokedTextView;

public abstract class StrokedTextBinding5 extends ViewDataBinding {
    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Static                                 */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public static final int sBindingVersion =                             0;

    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Member variables                       */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public final FrameLayout                                              frameLayout;
    public final Button                                                   button;
    public final StrokedTextView                                          strokedText;


    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Constructor                            */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public StrokedTextBinding5(DataBindingComponent component, View rootView, FrameLayout frameLayout, Button button, StrokedTextView strokedText) {
        // Zero observable fields are declared. The cast to Object makes the call resolve to the
        // constructor that takes the component as Object.
        super((Object) component, rootView, 0);

        this.frameLayout = frameLayout;
        this.button = button;
        this.strokedText = strokedText;
    }
}
