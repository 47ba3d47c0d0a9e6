/*
 * Holds final references to the views of a layout with a trail button, a recording-time indicator,
 * a scene-detect button, a quick-settings indicator container and three guidelines, so subclasses
 * and callers reach them without view lookups. A concrete subclass finds the views, passes them
 * positionally to the constructor, and supplies the dirty-flag and rebind logic; this class only
 * stores them.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaTrailsButton;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import com.sec.android.app.camera.widget.SceneDetectButton;

public abstract class CalneLiaBaseBinding extends ViewDataBinding {
    /**
     * Number of observable local fields. It is zero, the same count given to the superclass
     * constructor, so no field-change callbacks are registered.
     */
    public static final int LOCAL_FIELD_COUNT;
    public final Guideline bottomGuideline;
    public final CalneLiaTrailsButton trailButton;
    public final RecordingTimeIndicator recordingTimeIndicator;
    public final SceneDetectButton sceneDetectButton;
    public final Guideline quickSettingIndicatorGuideline;
    public final ConstraintLayout quickSettingsIndicator;
    public final Guideline shutterAreaGuideline;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public CalneLiaBaseBinding(DataBindingComponent dataBindingComponent, View view,
                                 Guideline quickSettingIndicatorGuideline,
                                 SceneDetectButton sceneDetectButton,
                                 RecordingTimeIndicator recordingTimeIndicator,
                                 ConstraintLayout quickSettingsIndicator,
                                 Guideline bottomGuideline,
                                 Guideline shutterAreaGuideline,
                                 CalneLiaTrailsButton trailButton) {
        super((Object) dataBindingComponent, view, 0);
        this.quickSettingIndicatorGuideline = quickSettingIndicatorGuideline;
        this.sceneDetectButton = sceneDetectButton;
        this.recordingTimeIndicator = recordingTimeIndicator;
        this.quickSettingsIndicator = quickSettingsIndicator;
        this.bottomGuideline = bottomGuideline;
        this.shutterAreaGuideline = shutterAreaGuideline;
        this.trailButton = trailButton;
    }
}
