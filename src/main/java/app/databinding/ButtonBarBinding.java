/*
 * Abstract data binding base that holds the seven views of a button bar layout as public final
 * fields, so a concrete subclass can hand them in once and callers can read them directly. It
 * passes 0 to ViewDataBinding as the count of observed local fields, so nothing here is watched
 * for changes.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final Button actionButton;
    public final ImageButton backButton;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout contentLayout;
    public final Guideline endGuideline;
    public final Button secondaryButton;
    public final Guideline startGuideline;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameter order differs from field order, with the back button first and the secondary
     * button last, so subclasses must pass views in exactly this position order; swapping the two
     * Buttons or the two Guidelines still compiles.
     */
    public ButtonBarBinding(DataBindingComponent bindingComponent, View root, ImageButton backButton, ConstraintLayout contentLayout, ConstraintLayout bottomLayout, Button actionButton, Guideline startGuideline, Guideline endGuideline, Button secondaryButton) {
        super((Object) bindingComponent, root, 0);
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.actionButton = actionButton;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.secondaryButton = secondaryButton;
    }
}
