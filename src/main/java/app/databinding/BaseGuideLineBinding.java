package app.databinding;

import android.view.View;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.Inclinometer;
import com.sec.android.app.camera.layer.previewoverlay.guideline.LevelMeter;

/**
 * Views of the preview's guide line overlay (layout guide_line): the guide line view at the root,
 * the top and shutter-area guidelines, the two grid lines and the level meters.
 */
public abstract class BaseGuideLineBinding extends ViewDataBinding {
    public final GuideLineView guidelineView;
    public final Inclinometer inclinometer;
    public final LevelMeter levelMeter;
    public final View lineY1;
    public final View lineY2;
    public final Guideline shutterAreaGuideline;
    public final Guideline topGuideline;

    public BaseGuideLineBinding(DataBindingComponent bindingComponent, View root, GuideLineView guidelineView, Inclinometer inclinometer, LevelMeter levelMeter, View lineY1, View lineY2, Guideline shutterAreaGuideline, Guideline topGuideline) {
        super((Object) bindingComponent, root, 0);
        this.guidelineView = guidelineView;
        this.inclinometer = inclinometer;
        this.levelMeter = levelMeter;
        this.lineY1 = lineY1;
        this.lineY2 = lineY2;
        this.shutterAreaGuideline = shutterAreaGuideline;
        this.topGuideline = topGuideline;
    }
}
