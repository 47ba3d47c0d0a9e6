/*
 * Holds the image, Lottie animation and label views of a loading layout as final fields set once
 * by the constructor. LottieLoadingBindingImpl passes them in from the mapped roots. The 0 given
 * to super means no observable fields are watched.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieLoadingBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final TextView label;

    public LottieLoadingBinding(DataBindingComponent _bindingComponent, View _root,
            ImageView image, LottieAnimationView animation, TextView label) {
        super((Object) _bindingComponent, _root, 0);
        this.image = image;
        this.animation = animation;
        this.label = label;
    }
}
