/*
 * Abstract binding that holds a floating container's close button, title text and three guidelines
 * for its subclasses, with no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class FloatingButtonBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;

    public final ImageButton closeButton;
    public final FloatingContainerWidget floatingContainer;
    public final TextView titleText;
    public final Guideline bottomGuideline;
    public final Guideline topGuideline;
    public final Guideline startGuideline;

    /**
     * The parameter order (title, start, container, button, top, bottom) differs from the field
     * order; each argument goes to the field with the matching type and role, and the zero field
     * count means nothing is observed.
     */
    public FloatingButtonBinding(DataBindingComponent bindingComponent, View root,
                                 TextView title, Guideline start, FloatingContainerWidget container, ImageButton button, Guideline top, Guideline bottom) {
        super((Object) bindingComponent, root, 0);
        closeButton = button;
        floatingContainer = container;
        titleText = title;
        bottomGuideline = bottom;
        topGuideline = top;
        startGuideline = start;
    }
}
