/*
 * Holds direct references to the views of one inflated camera layout, so callers can reach them
 * without looking them up again. The views are an icon, a frame, a Lottie animation, an overlay, a
 * message text and a stub proxy. Every field is final and is set once by the constructor, and
 * LOCAL_FIELD_COUNT of 0 means the base class watches no observable fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.airbnb.lottie.LottieAnimationView;

public abstract class CameraLayoutBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final FrameLayout overlay;
    @NonNull
    public final TextView message;
    /**
     * The proxy wraps a ViewStub, and the view behind it exists only after the stub is inflated.
     */
    @NonNull
    public final ViewStubProxy stub;

    public CameraLayoutBinding(DataBindingComponent _bindingComponent, View _root,
            ImageView icon, FrameLayout frame, LottieAnimationView animation, FrameLayout overlay, TextView message,
            ViewStubProxy stub) {
        // The trailing 0 gives the base class its count of observable local fields.
        super((Object) _bindingComponent, _root, 0);
        this.icon = icon;
        this.frame = frame;
        this.animation = animation;
        this.overlay = overlay;
        this.message = message;
        this.stub = stub;
    }
}
