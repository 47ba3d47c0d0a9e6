/*
 * Abstract base binding holding eight final view references: seven TextViews and one
 * RotatableConstraintLayout. Subclasses map the layout and pass the views in. The 0 given to
 * ViewDataBinding means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.RotatableConstraintLayout;

public abstract class RotatableInfoBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final TextView leftTopText;
    public final TextView rightTopText;
    public final RotatableConstraintLayout rotatableLayout;
    public final TextView leftBottomText;
    public final TextView centerText;
    public final TextView rightBottomText;
    public final TextView bottomText;
    public final TextView bottomLabel;

    static {
        // Fixed at 0 when the class is initialized.
        DEFAULT_VALUE = 0;
    }

    /**
     * Subclasses must follow this parameter order; swapping two TextView arguments still compiles
     * but stores the views in the wrong fields.
     */
    public RotatableInfoBinding(DataBindingComponent _bindingComponent, View _root
        , TextView leftTopText
        , TextView rightTopText
        , RotatableConstraintLayout rotatableLayout
        , TextView leftBottomText
        , TextView centerText
        , TextView rightBottomText
        , TextView bottomText
        , TextView bottomLabel
    ) {
        super((Object) _bindingComponent, _root, 0);
        this.leftTopText = leftTopText;
        this.rightTopText = rightTopText;
        this.rotatableLayout = rotatableLayout;
        this.leftBottomText = leftBottomText;
        this.centerText = centerText;
        this.rightBottomText = rightBottomText;
        this.bottomText = bottomText;
        this.bottomLabel = bottomLabel;
    }
}
