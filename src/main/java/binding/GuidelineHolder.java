package binding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The preview's four edge guidelines, included in a layout (previewGuideline) and moved by
 * PreviewGuideline.update to the preview rect as the device turns; views are placed against them.
 */
public abstract class GuidelineHolder extends ViewDataBinding {
    public final Guideline bottomGuideline;
    public final Guideline leftGuideline;
    public final Guideline rightGuideline;
    public final Guideline topGuideline;

    public GuidelineHolder(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            Guideline leftGuideline, Guideline rightGuideline, Guideline topGuideline) {
        super((Object) bindingComponent, root, 0);
        this.bottomGuideline = bottomGuideline;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.topGuideline = topGuideline;
    }
}
