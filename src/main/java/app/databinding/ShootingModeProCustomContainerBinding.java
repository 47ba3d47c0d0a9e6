package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.widget.DynamicBackgroundView;

/**
 * The views of the pro custom button container (shooting_mode_pro_custom_container), which
 * ProCustomContainerView holds, in the order ProCustomOptionBindingImpl (the binding the mapper
 * builds for that layout) hands them on: the two buttons, their backgrounds, their images (the
 * function's icon, framed while its button is edited), the guideline the buttons sit on, the option list's stub
 * and the root guideline.
 */
public abstract class ShootingModeProCustomContainerBinding extends ViewDataBinding {
    /** Read by the container only to load this class first. */
    public static final int initMarker = 0;

    public final FrameLayout customButton1;
    public final FrameLayout customButton2;
    public final DynamicBackgroundView customButton1Background;
    public final DynamicBackgroundView customButton2Background;
    public final ImageView customButtonImage1;
    public final ImageView customButtonImage2;
    public final Guideline customOptionGuideline;
    public final ViewStubProxy proCustomOptionStub;
    public final Guideline rootGuideline;

    public ShootingModeProCustomContainerBinding(DataBindingComponent bindingComponent, View root,
            FrameLayout customButton1, FrameLayout customButton2, DynamicBackgroundView customButton1Background,
            DynamicBackgroundView customButton2Background, ImageView customButtonImage1,
            ImageView customButtonImage2, Guideline customOptionGuideline, ViewStubProxy proCustomOptionStub,
            Guideline rootGuideline) {
        // No observable fields are tracked.
        super((Object) bindingComponent, root, 0);
        this.customButton1 = customButton1;
        this.customButton2 = customButton2;
        this.customButton1Background = customButton1Background;
        this.customButton2Background = customButton2Background;
        this.customButtonImage1 = customButtonImage1;
        this.customButtonImage2 = customButtonImage2;
        this.customOptionGuideline = customOptionGuideline;
        this.proCustomOptionStub = proCustomOptionStub;
        this.rootGuideline = rootGuideline;
    }
}
