/*
 * Keeps references to the key screen's bottom button views for one inflation of the layout; they
 * are stored once by a protected constructor that only a subclass can call. Callers read the
 * fields directly. The progress circle is the one part that is not yet a view, because it sits
 * behind a stub that must be inflated before its views exist.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

/**
 * Base binding of key_screen_bottom_buttons_layout: the side and center buttons, the progress
 * circle behind its stub and the shutter wheels. KeyScreenShutterBinding fills it.
 */
public abstract class BottomButtonsBinding extends ViewDataBinding {
    public final CenterButtonView centerButton;
    public final Guideline guideline;
    public final LeftButtonView leftButton;
    public final RelativeLayout progressCircleBackground;
    /**
     * This is a ViewStubProxy, not a view: its root and binding stay null until the stub is
     * inflated, so code that reaches into the progress circle has to inflate it or check for that
     * first.
     */
    public final ViewStubProxy progressCircleStub;
    public final RightButtonView rightButton;
    public final ShutterProgressWheel shutterProgressWheel;
    public final LottieAnimationView shutterSpinningWheel;

    protected BottomButtonsBinding(DataBindingComponent bindingComponent, View root
        , CenterButtonView centerButton
        , Guideline guideline
        , LeftButtonView leftButton
        , RelativeLayout progressCircleBackground
        , ViewStubProxy progressCircleStub
        , RightButtonView rightButton
        , ShutterProgressWheel shutterProgressWheel
        , LottieAnimationView shutterSpinningWheel
        ) {
        // Passes 0 as the local field count, so ViewDataBinding tracks no observable data for this
        // layout.
        super((Object) bindingComponent, root, 0);
        this.centerButton = centerButton;
        this.guideline = guideline;
        this.leftButton = leftButton;
        this.progressCircleBackground = progressCircleBackground;
        this.progressCircleStub = progressCircleStub;
        this.rightButton = rightButton;
        this.shutterProgressWheel = shutterProgressWheel;
        this.shutterSpinningWheel = shutterSpinningWheel;
    }
}
