/*
 * Abstract binding that holds typed references to a control layout's views: a constraint root,
 * three guidelines, a SceneDetectButton, a recording-time indicator and a trails button. The
 * constructor only stores the views it is given, so finding them in the layout falls to whoever
 * calls it. The presenter field is not assigned by the constructor and starts as null.
 */
package app.camera.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaContract;
import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaTrailsButton;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import com.sec.android.app.camera.widget.SceneDetectButton;

public abstract class CalneLiaControlBinding extends ViewDataBinding {
    public static final int NO_FLAGS = 0;
    public CalneLiaContract.Presenter presenter;
    public final Guideline guidelineTop;
    public final SceneDetectButton sceneDetectButton;
    public final RecordingTimeIndicator recordingTimeIndicator;
    public final ConstraintLayout rootLayout;
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    public final CalneLiaTrailsButton trailsButton;

    public CalneLiaControlBinding(DataBindingComponent bindingComponent, View view, Guideline guidelineRef, SceneDetectButton sceneDetectButtonRef, RecordingTimeIndicator recordingTimeIndicatorRef, ConstraintLayout constraintLayoutRef, Guideline guidelineRef2, Guideline guidelineRef3, CalneLiaTrailsButton calneLiaTrailsButtonRef) {
        // The 0 tells ViewDataBinding there are no observable fields to watch, so no local field
        // ids exist for this binding.
        super((Object) bindingComponent, view, 0);
        this.guidelineTop = guidelineRef;
        this.sceneDetectButton = sceneDetectButtonRef;
        this.recordingTimeIndicator = recordingTimeIndicatorRef;
        this.rootLayout = constraintLayoutRef;
        this.guidelineStart = guidelineRef2;
        this.guidelineEnd = guidelineRef3;
        this.trailsButton = calneLiaTrailsButtonRef;
        return;
    }
}
