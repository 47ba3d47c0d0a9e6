/*
 * Gives the center button's view direct handles on the eleven views of its inflated layout, stored
 * by a protected constructor that only a subclass calls. These include two Lottie views, the
 * primary and secondary press images, the quick take press effect, and the pause and stop
 * RecordingControlButton pair. Nothing here shows, hides or animates a view; the class only stores
 * the views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.widget.RecordingControlButton;

/**
 * Binding of key_screen_center_button, which the center button view inflates into itself: the
 * shutter (background and icon), the progress label, the two Lottie layers, and the pause and stop
 * pair shown while recording.
 */
public abstract class CenterButtonBinding2 extends ViewDataBinding {
    public final TextView progressText;
    public final FrameLayout buttonBackground;
    public final ImageView buttonIcon;
    public final LottieAnimationView transitionView;
    public final RecordingControlButton pauseButton;
    public final ImageView secondaryPressView;
    public final ImageView quickTakePressEffect;
    public final LottieAnimationView progressView;
    public final RecordingControlButton stopButton;
    public final ImageView primaryPressView;
    public final ConstraintLayout secondaryLayout;

    /**
     * Arguments must be passed exactly in this order. ImageView parameters and the two
     * LottieAnimationView parameters sit among like-typed neighbours, so swapping two of them
     * still compiles and binds the wrong view.
     */
    protected CenterButtonBinding2(DataBindingComponent bindingComponent, View root, TextView progressText,
            FrameLayout buttonBackground, ImageView buttonIcon, LottieAnimationView transitionView,
            RecordingControlButton pauseButton, ImageView secondaryPressView, ImageView quickTakePressEffect,
            LottieAnimationView progressView, RecordingControlButton stopButton, ImageView primaryPressView,
            ConstraintLayout secondaryLayout) {
        // Passes 0 local fields to ViewDataBinding, so no observable data is watched.
        super((Object) bindingComponent, root, 0);
        this.progressText = progressText;
        this.buttonBackground = buttonBackground;
        this.buttonIcon = buttonIcon;
        this.transitionView = transitionView;
        this.pauseButton = pauseButton;
        this.secondaryPressView = secondaryPressView;
        this.quickTakePressEffect = quickTakePressEffect;
        this.progressView = progressView;
        this.stopButton = stopButton;
        this.primaryPressView = primaryPressView;
        this.secondaryLayout = secondaryLayout;
    }
}
