/*
 * Abstract binding for the slow motion mode layout. It exposes a RecordingTimeIndicator, its
 * ConstraintLayout and three Guidelines as final fields. It observes no local fields, and inflate
 * builds the concrete binding through ViewDataBinding.inflateInternal with the default binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public abstract class RecordingTimeBinding extends ViewDataBinding {

    /**
     * Zero observable local fields, matching the 0 passed to the superclass constructor.
     */
    public static final int LOCAL_FIELD_COUNT;
    public final Guideline bottomGuideline;
    public final ConstraintLayout layout;
    public final RecordingTimeIndicator recordingTime;
    public final Guideline startGuideline;
    public final Guideline centerGuideline;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The navigationBarGuideline argument is stored as startGuideline and topGuideline as
     * centerGuideline, so callers read those guidelines under the field names.
     */
    public RecordingTimeBinding(DataBindingComponent component, View root, Guideline bottomGuideline, RecordingTimeIndicator recodingTime, ConstraintLayout layout, Guideline navigationBarGuideline, Guideline topGuideline) {
        super((Object) component, root, 0);
        this.bottomGuideline = bottomGuideline;
        this.recordingTime = recodingTime;
        this.layout = layout;
        this.startGuideline = navigationBarGuideline;
        this.centerGuideline = topGuideline;
    }

    /** Inflates the slow motion mode's layout (shooting_mode_slow_motion), whose binding this is. */
    public static RecordingTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.shooting_mode_slow_motion, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
