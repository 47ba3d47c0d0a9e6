/*
 * Exposes a play button and a Lottie animation view from a loading layout as final fields set once
 * in the constructor. With a local field count of 0, it watches no observable data.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieLoadingBinding2 extends ViewDataBinding {

    public final Button playButton;
    public final LottieAnimationView loadingView;

    public LottieLoadingBinding2(DataBindingComponent component, View lottieLoadingRoot, Button button, LottieAnimationView lottieAnimationView) {
        super((Object) component, lottieLoadingRoot, 0);
        this.playButton = button;
        this.loadingView = lottieAnimationView;
    }

    public static final int DEFAULT_INDEX = 0;
}
