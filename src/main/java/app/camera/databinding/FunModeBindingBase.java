/*
 * Stores each view handed to the constructor in a matching public final field, so screen code
 * reads the fun mode layout without lookups. No inflation or data binding happens here, and the
 * fields never change after construction.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.fun.FunModeContentsNavigator;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

/**
 * Views of the fun mode layout (shooting_mode_fun) that FunView reads, in the order
 * FunModeBinding passes them.
 */
public abstract class FunModeBindingBase extends ViewDataBinding {
    public final ImageView moreLensesBackButton;
    public final RelativeLayout bottomLayout;
    public final Guideline bottomGuideLine;
    public final FunModeContentsNavigator contentsNavigator;
    public final ImageView moreLensesBackButtonBackground;
    public final Guideline shutterAreaGuideLine;
    public final TextView lensGuideText;
    public final TextView moreLensesButton;
    public final ImageView centerButton;
    public final ImageView quickTakeButton;
    public final ImageView quickTakeEffect;
    public final RecordingTimeIndicator recordingTimeIndicator;
    public final ConstraintLayout mainLayout;
    public final TextView snapLensName;
    public final Guideline bottomAreaGuideLine;

    /**
     * Five parameters are ImageViews and three are Guidelines; since Java checks only types, the
     * caller's argument order is all that keeps, say, centerButton and quickTakeButton apart.
     */
    public FunModeBindingBase(DataBindingComponent bindingComponent, View root, ImageView moreLensesBackButton,
            RelativeLayout bottomLayout, Guideline bottomGuideLine, FunModeContentsNavigator contentsNavigator,
            ImageView moreLensesBackButtonBackground, Guideline shutterAreaGuideLine, TextView lensGuideText,
            TextView moreLensesButton, ImageView centerButton, ImageView quickTakeButton, ImageView quickTakeEffect,
            RecordingTimeIndicator recordingTimeIndicator, ConstraintLayout mainLayout, TextView snapLensName,
            Guideline bottomAreaGuideLine) {
        // Local field count 0: no observable objects are watched for changes by this binding.
        super((Object) bindingComponent, root, 0);
        // Assignments follow the parameter order one to one.
        this.moreLensesBackButton = moreLensesBackButton;
        this.bottomLayout = bottomLayout;
        this.bottomGuideLine = bottomGuideLine;
        // contentsNavigator is the only field typed with a fun mode class,
        // FunModeContentsNavigator; the rest are platform, constraint layout or shared widget
        // views.
        this.contentsNavigator = contentsNavigator;
        this.moreLensesBackButtonBackground = moreLensesBackButtonBackground;
        this.shutterAreaGuideLine = shutterAreaGuideLine;
        this.lensGuideText = lensGuideText;
        this.moreLensesButton = moreLensesButton;
        this.centerButton = centerButton;
        this.quickTakeButton = quickTakeButton;
        this.quickTakeEffect = quickTakeEffect;
        this.recordingTimeIndicator = recordingTimeIndicator;
        this.mainLayout = mainLayout;
        this.snapLensName = snapLensName;
        this.bottomAreaGuideLine = bottomAreaGuideLine;
    }
}
