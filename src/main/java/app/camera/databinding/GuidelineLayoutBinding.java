/*
 * Abstract binding base that holds a content ConstraintLayout and two Guidelines as final fields
 * set once in the constructor.
 */
package app.camera.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineLayoutBinding extends ViewDataBinding {

    public final Guideline topGuideline;
    public final ConstraintLayout contentLayout;
    public final Guideline bottomGuideline;

    /**
     * topGuideline and bottomGuideline share a type, so swapping them still compiles.
     * defaultIndex, 0, is passed as the local field count.
     */
    public GuidelineLayoutBinding(DataBindingComponent bindingComponent, View root,
            Guideline topGuideline, ConstraintLayout contentLayout, Guideline bottomGuideline) {
        super((Object) bindingComponent, root, defaultIndex);
        this.topGuideline = topGuideline;
        this.contentLayout = contentLayout;
        this.bottomGuideline = bottomGuideline;
    }

    public static final int defaultIndex = 0;

}
