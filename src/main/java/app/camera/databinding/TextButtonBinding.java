/*
 * Abstract holder for a button and a stroked text label inside a frame container. It keeps each
 * view as a final field and observes no data, passing 0 local fields to ViewDataBinding as
 * LOCAL_FIELD_COUNT states.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.StrokedTextView;

public abstract class TextButtonBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final FrameLayout container;
    public final Button button;
    public final StrokedTextView label;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public TextButtonBinding(DataBindingComponent component, View view
        , FrameLayout container
        , Button button
        , StrokedTextView label
    ) {
        super((Object) component, view, 0);
        this.container = container;
        this.button = button;
        this.label = label;
    }
}
