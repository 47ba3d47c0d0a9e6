/*
 * Holds final references to an image view, a Lottie animation view and a text view of one layout
 * for subclasses. Passing 0 to ViewDataBinding means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ImageLottieTextBaseBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final LottieAnimationView lottieView;
    public final TextView textView;
    public static final int DEFAULT_ID = 0;

    /**
     * Arguments are stored exactly as passed, with no null check.
     */
    public ImageLottieTextBaseBinding(DataBindingComponent dataBindingComponent, View view, ImageView imageView, LottieAnimationView lottieAnimationView, TextView textView) {
        super((Object) dataBindingComponent, view, 0);
        this.imageView = imageView;
        this.lottieView = lottieAnimationView;
        this.textView = textView;
    }
}
