/*
 * Holds the empty key screen's views as public final fields, each filled once by the constructor
 * from the arguments a concrete binding passes. Nothing here inflates the layout or binds data, so
 * callers reach every view straight through the fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.EmptyShootingModeListView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.layer.keyscreen.zoom.EmptyZoomView;
import com.sec.android.app.camera.widget.ProgressCircle;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

/**
 * Binding of layer_empty_key_screen, the key screen of the modes that show no controls of their
 * own: the bottom buttons, the progress circle and wheels, and the empty zoom and mode list.
 */
public abstract class AbstractShootingKeyScreenBinding extends ViewDataBinding {
    public final ConstraintLayout keyScreenLayout;
    public final Guideline firstGuideline;
    public final CenterButtonView centerButton;
    public final LeftButtonView leftButton;
    public final ProgressCircle progressCircle;
    public final RelativeLayout progressCircleBackground;
    public final Guideline secondGuideline;
    public final RightButtonView rightButton;
    public final EmptyShootingModeListView shootingModeShortcut;
    public final FrameLayout shootingModeListLayout;
    public final Guideline thirdGuideline;
    /**
     * Two shutter indicators side by side: a drawn ShutterProgressWheel and, in the next field, a
     * Lottie animation view.
     */
    public final ShutterProgressWheel shutterProgressWheel;
    public final LottieAnimationView shutterSpinningWheel;
    public final Guideline fourthGuideline;
    public final EmptyZoomView zoomManager;

    /**
     * Parameters arrive in the order the concrete binding passes them; four share the Guideline
     * type, so swapping two of them still compiles yet wires the wrong guideline into a field.
     */
    protected AbstractShootingKeyScreenBinding(DataBindingComponent bindingComponent, View root,
            ConstraintLayout keyScreenLayout, Guideline firstGuideline, CenterButtonView centerButton,
            LeftButtonView leftButton, ProgressCircle progressCircle, RelativeLayout progressCircleBackground,
            Guideline secondGuideline, RightButtonView rightButton, EmptyShootingModeListView shootingModeShortcut,
            FrameLayout shootingModeListLayout, Guideline thirdGuideline, ShutterProgressWheel shutterProgressWheel,
            LottieAnimationView shutterSpinningWheel, Guideline fourthGuideline, EmptyZoomView zoomManager) {
        // The trailing 0 tells ViewDataBinding that no observable local fields are tracked, so no
        // change listeners are registered; the cast selects the super constructor overload that
        // takes an Object component.
        super((Object) bindingComponent, root, 0);
        // Each final field is assigned here once and never again; no argument is checked for null,
        // so a null view passed in stays null in its field.
        this.keyScreenLayout = keyScreenLayout;
        this.firstGuideline = firstGuideline;
        this.centerButton = centerButton;
        this.leftButton = leftButton;
        this.progressCircle = progressCircle;
        this.progressCircleBackground = progressCircleBackground;
        this.secondGuideline = secondGuideline;
        this.rightButton = rightButton;
        this.shootingModeShortcut = shootingModeShortcut;
        this.shootingModeListLayout = shootingModeListLayout;
        this.thirdGuideline = thirdGuideline;
        this.shutterProgressWheel = shutterProgressWheel;
        this.shutterSpinningWheel = shutterSpinningWheel;
        this.fourthGuideline = fourthGuideline;
        this.zoomManager = zoomManager;
    }
}
