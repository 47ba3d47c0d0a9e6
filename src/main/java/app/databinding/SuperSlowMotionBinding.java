package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.widget.ResizableRect;

/**
 * Views of the super slow motion mode's layout (shooting_mode_super_slow_motion). The mapper hands
 * the bound views to the constructor in the order of their ids' names (bottom_area ... top_guideline);
 * the fields carry the names the super slow motion view reads them under (the fixed rect as the
 * motion detection guide, the movable rect as movableRect). The view also names the bottom area and
 * its two shutter animations by their roles: the bottom area is the container shown while
 * recording and saving (progressContainer), the loading animation is the recording layout shown
 * from the start of a recording to its stop, and the saving animation is the progress circle that
 * the saving progress advances.
 */
public abstract class SuperSlowMotionBinding extends ViewDataBinding {
    public final RelativeLayout bottomArea;
    public final Guideline bottomGuideLine;
    public final ImageView motionDetectGuide;
    public final ResizableRect movableRect;
    public final LottieAnimationView progressCircle;
    public final View progressContainer;
    public final Guideline quickSettingIndicatorGuideLine;
    public final View recordingLayout;
    public final ConstraintLayout rootLayout;
    public final Guideline shutterAreaGuideLine;
    public final LottieAnimationView superSlowShutterLoading;
    public final LottieAnimationView superSlowShutterSaving;
    public final Guideline topGuideLine;

    public SuperSlowMotionBinding(DataBindingComponent bindingComponent, View root, RelativeLayout bottomArea,
            Guideline bottomGuideline, ImageView fixedSuperSlowMotionRect,
            ResizableRect movableSuperSlowMotionRect, Guideline quickSettingIndicatorGuideline,
            ConstraintLayout rootLayout, Guideline shutterAreaGuideline,
            LottieAnimationView superSlowShutterLoading, LottieAnimationView superSlowShutterSaving,
            Guideline topGuideline) {
        super((Object) bindingComponent, root, 0);
        this.bottomArea = bottomArea;
        this.bottomGuideLine = bottomGuideline;
        this.motionDetectGuide = fixedSuperSlowMotionRect;
        this.movableRect = movableSuperSlowMotionRect;
        this.quickSettingIndicatorGuideLine = quickSettingIndicatorGuideline;
        this.rootLayout = rootLayout;
        this.shutterAreaGuideLine = shutterAreaGuideline;
        this.superSlowShutterLoading = superSlowShutterLoading;
        this.superSlowShutterSaving = superSlowShutterSaving;
        this.topGuideLine = topGuideline;
        this.progressCircle = superSlowShutterSaving;
        this.progressContainer = bottomArea;
        this.recordingLayout = superSlowShutterLoading;
    }
}
