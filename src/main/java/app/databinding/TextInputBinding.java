package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a text input row with title, input, counter and hint. It tracks no observable
 * fields.
 */
public abstract class TextInputBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT = 0;

    @NonNull
    public final LinearLayout leftContainer;
    @NonNull
    public final LinearLayout rightContainer;
    @NonNull
    public final TextView counterText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final View headerView;
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final EditText inputText;

    /**
     * titleText, counterText and hintText are all TextViews, and the left and right containers are
     * both LinearLayouts. Swaps among them compile, so keep this argument order.
     */
    public TextInputBinding(DataBindingComponent bindingComponent, View root, View headerView, TextView titleText, EditText inputText, TextView counterText, LinearLayout leftContainer, LinearLayout rightContainer, ConstraintLayout rootContainer, TextView hintText) {
        // Zero local fields, matching LOCAL_FIELD_COUNT.
        super((Object) bindingComponent, root, 0);
        this.headerView = headerView;
        this.titleText = titleText;
        this.inputText = inputText;
        this.counterText = counterText;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.rootContainer = rootContainer;
        this.hintText = hintText;
    }
}
