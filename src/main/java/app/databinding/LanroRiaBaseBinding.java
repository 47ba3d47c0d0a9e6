/*
 * Stores the shooting mode overlay's views as final fields, each set once from the arguments a
 * generated subclass passes, so the overlay reaches its timer, flash, floating shutter, guides and
 * tips directly. No view is looked up here, and the constructor passes 0 as the observed local
 * field count. Because the parameters are ordered by id name, the subclass's call and this
 * constructor's list must match one for one.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;
import com.sec.android.app.camera.layer.lanroria.timer.TimerView;

/**
 * Base of LanroRiaBinding, the layer_shooting_mode_overlay binding: the overlay's guidelines,
 * timer, screen flash, floating shutter, voice recognition notice, rotate guide and dual panorama
 * tips, with the root LanroRiaLayerView. Fields are named after the layout ids and come in the
 * order the mapper hands them (by id name).
 */
public abstract class LanroRiaBaseBinding extends ViewDataBinding {
    public final Guideline bottomGuideline;
    /**
     * The tips group is the container, its confirm button and description text, the dim backdrop
     * and the Lottie image, all sharing the dualPanoramaTips name prefix.
     */
    public final ConstraintLayout dualPanoramaTips;
    public final TextView dualPanoramaTipsConfirmButton;
    public final TextView dualPanoramaTipsDescription;
    public final View dualPanoramaTipsDim;
    public final LottieAnimationView dualPanoramaTipsImage;
    /**
     * floatingShutterButtonGroup is the button view itself and floatingShutterContainer is the
     * ConstraintLayout that holds it. They are separate arguments of different types.
     */
    public final FloatingShutterButtonView floatingShutterButtonGroup;
    public final ConstraintLayout floatingShutterContainer;
    public final LanroRiaLayerView lanroRiaLayerView;
    public final ConstraintLayout rotateGuide;
    public final LinearLayout rotateGuideContent;
    public final View rotateGuideDim;
    public final TextView rotateGuideText;
    public final RelativeLayout screenFlash;
    public final ImageView screenFlashIcon;
    public final Guideline shutterAreaGuideline;
    public final TimerView timer;
    public final Guideline topGuideline;
    public final LottieAnimationView voiceRecognition;
    /**
     * whiteOverlay is last in id-name order, so it is the final argument. A view added to this
     * binding belongs at its alphabetical place in both the parameter list and the subclass call.
     */
    public final View whiteOverlay;

    /**
     * Parameter types repeat: ConstraintLayout, TextView, View and Guideline three times each and
     * LottieAnimationView twice. A mismatched call therefore compiles and binds the wrong view, so
     * keep the parameters in id-name order.
     */
    protected LanroRiaBaseBinding(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            ConstraintLayout dualPanoramaTips, TextView dualPanoramaTipsConfirmButton, TextView dualPanoramaTipsDescription,
            View dualPanoramaTipsDim, LottieAnimationView dualPanoramaTipsImage, FloatingShutterButtonView floatingShutterButtonGroup,
            ConstraintLayout floatingShutterContainer, LanroRiaLayerView lanroRiaLayerView, ConstraintLayout rotateGuide,
            LinearLayout rotateGuideContent, View rotateGuideDim, TextView rotateGuideText, RelativeLayout screenFlash,
            ImageView screenFlashIcon, Guideline shutterAreaGuideline, TimerView timer, Guideline topGuideline,
            LottieAnimationView voiceRecognition, View whiteOverlay) {
        super((Object) bindingComponent, root, 0);
        this.bottomGuideline = bottomGuideline;
        this.dualPanoramaTips = dualPanoramaTips;
        this.dualPanoramaTipsConfirmButton = dualPanoramaTipsConfirmButton;
        this.dualPanoramaTipsDescription = dualPanoramaTipsDescription;
        this.dualPanoramaTipsDim = dualPanoramaTipsDim;
        this.dualPanoramaTipsImage = dualPanoramaTipsImage;
        this.floatingShutterButtonGroup = floatingShutterButtonGroup;
        this.floatingShutterContainer = floatingShutterContainer;
        this.lanroRiaLayerView = lanroRiaLayerView;
        this.rotateGuide = rotateGuide;
        this.rotateGuideContent = rotateGuideContent;
        this.rotateGuideDim = rotateGuideDim;
        this.rotateGuideText = rotateGuideText;
        this.screenFlash = screenFlash;
        this.screenFlashIcon = screenFlashIcon;
        this.shutterAreaGuideline = shutterAreaGuideline;
        this.timer = timer;
        this.topGuideline = topGuideline;
        this.voiceRecognition = voiceRecognition;
        this.whiteOverlay = whiteOverlay;
    }
}
