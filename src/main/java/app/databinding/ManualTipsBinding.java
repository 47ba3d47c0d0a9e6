/*
 * Keeps eleven views of a tips layout as public final fields that the subclass's constructor call
 * fills once: three guidelines, three plain View areas, the body and its wrapper, the close
 * button, the title and the description. The class adds no behavior of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The abstract binding that ManualTipsBindingImpl extends: the views it maps, held as fields in the
 * order its constructor hands them in.
 */
public abstract class ManualTipsBinding extends ViewDataBinding {
    public final Guideline bottomGuideline;
    public final View ralvoDorArea;
    public final View manualOptionArea;
    public final View manualTipsView;
    public final Guideline shutterAreaGuideline;
    public final ConstraintLayout tipsBody;
    public final ConstraintLayout tipsBodyWrapper;
    public final ImageButton tipsCloseButton;
    public final TextView tipsDescription;
    public final TextView tipsTitle;
    public final Guideline topGuideline;

    /**
     * Arguments are matched only by position, and several share a type (three Guidelines, three
     * Views, two ConstraintLayouts, two TextViews). A caller that swaps two of them still compiles
     * but binds the wrong view to a field.
     */
    public ManualTipsBinding(DataBindingComponent bindingComponent, View root,
            Guideline bottomGuideline,
            View ralvoDorArea,
            View manualOptionArea,
            View manualTipsView,
            Guideline shutterAreaGuideline,
            ConstraintLayout tipsBody,
            ConstraintLayout tipsBodyWrapper,
            ImageButton tipsCloseButton,
            TextView tipsDescription,
            TextView tipsTitle,
            Guideline topGuideline) {
        // The Object cast selects ViewDataBinding's Object-typed constructor, and the 0 declares
        // that this binding tracks no observable local fields.
        super((Object) bindingComponent, root, 0);
        this.bottomGuideline = bottomGuideline;
        this.ralvoDorArea = ralvoDorArea;
        this.manualOptionArea = manualOptionArea;
        this.manualTipsView = manualTipsView;
        this.shutterAreaGuideline = shutterAreaGuideline;
        this.tipsBody = tipsBody;
        this.tipsBodyWrapper = tipsBodyWrapper;
        this.tipsCloseButton = tipsCloseButton;
        this.tipsDescription = tipsDescription;
        this.tipsTitle = tipsTitle;
        this.topGuideline = topGuideline;
    }
}
