package binding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The key screen's guidelines, included in each key screen layout (guidelineKeyScreen) and handed
 * to the guideline manager, which moves them as the layout state changes; the layout updaters
 * chain views between the start and end guidelines.
 */
public abstract class GuidelineKeyScreenBinding extends ViewDataBinding {
    public final Guideline bottomBackgroundGuideline;
    public final Guideline endGuideline;
    public final Guideline middleGuideline;
    public final Guideline startGuideline;

    public GuidelineKeyScreenBinding(DataBindingComponent bindingComponent, View root, Guideline bottomBackgroundGuideline,
            Guideline endGuideline, Guideline middleGuideline, Guideline startGuideline) {
        super((Object) bindingComponent, root, 0);
        this.bottomBackgroundGuideline = bottomBackgroundGuideline;
        this.endGuideline = endGuideline;
        this.middleGuideline = middleGuideline;
        this.startGuideline = startGuideline;
    }
}
