/*
 * Stores the quick setting indicator guideline, the recording time indicator, its container and
 * the top and bottom guidelines in public final fields. The constructor hands the component and
 * root to ViewDataBinding with no observed fields, then assigns each view once. Later code can
 * read these fields but cannot replace them.
 */
package app.camera.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public abstract class RecordingIndicatorBindingBase extends ViewDataBinding {

    // variables
    public final static int modeFlag = 0;

    public final Guideline quickSettingIndicatorGuideline;
    public final RecordingTimeIndicator recordingTimeIndicator;
    public final ConstraintLayout indicatorContainer;
    public final Guideline topGuideline;
    public final Guideline bottomGuideline;

    // constructor
    public RecordingIndicatorBindingBase(DataBindingComponent component, View root,
                                         Guideline quickSettingIndicatorGuideline,
                                         RecordingTimeIndicator recordingTimeIndicator,
                                         ConstraintLayout indicatorContainer,
                                         Guideline topGuideline, Guideline bottomGuideline) {
        // The Object cast selects that superclass overload; 0 is the observed local field count.
        super((Object) component, root, 0);

        this.quickSettingIndicatorGuideline = quickSettingIndicatorGuideline;
        this.recordingTimeIndicator = recordingTimeIndicator;
        this.indicatorContainer = indicatorContainer;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
    }

}
