/*
 * Holds the views of a dual picture-in-picture recording layout, a DualPipRect and a
 * recording-time indicator placed among three guidelines in a ConstraintLayout, for a concrete
 * binding to supply.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public abstract class DualPipRecordingBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    public final ConstraintLayout layoutContainer;
    public final Guideline leftGuideline;
    public final Guideline rightGuideline;
    public final DualPipRect dualPipRect;
    public final RelativeLayout recordingContainer;
    public final RecordingTimeIndicator recordingTimeIndicator;
    public final Guideline topGuideline;

    public DualPipRecordingBinding(DataBindingComponent bindingComponent, View root, Guideline topGuideline, DualPipRect dualPipRect, RelativeLayout recordingContainer, RecordingTimeIndicator recordingTimeIndicator, ConstraintLayout layoutContainer, Guideline leftGuideline, Guideline rightGuideline) {
        // No local fields are observed. The parameter order differs from the order of the
        // assignments below, which match by name, so a caller must pass topGuideline right after
        // root and leftGuideline and rightGuideline last.
        super((Object) bindingComponent, root, 0);
        this.layoutContainer = layoutContainer;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.dualPipRect = dualPipRect;
        this.recordingContainer = recordingContainer;
        this.recordingTimeIndicator = recordingTimeIndicator;
        this.topGuideline = topGuideline;
    }

}
