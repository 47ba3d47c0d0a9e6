package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a bar with two FrameLayout containers and two ImageButtons. It tracks no
 * observable fields.
 */
public abstract class ButtonBarBinding2 extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT = 0;

    @NonNull
    public final FrameLayout customLeftButtonContainer;
    @NonNull
    public final FrameLayout centerViewContainer;
    @NonNull
    public final ImageButton leftButton;
    @NonNull
    public final ImageButton rightButton;

    /**
     * The two FrameLayouts and the two ImageButtons share types within each pair, so a swapped
     * pair still compiles. Subclasses must keep this order.
     */
    public ButtonBarBinding2(DataBindingComponent bindingComponent, View root, FrameLayout customLeftButtonContainer, FrameLayout centerViewContainer, ImageButton leftButton, ImageButton rightButton) {
        super((Object) bindingComponent, root, 0);
        this.customLeftButtonContainer = customLeftButtonContainer;
        this.centerViewContainer = centerViewContainer;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }
}
