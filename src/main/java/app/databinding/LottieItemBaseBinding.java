/*
 * Holds final references to a list item's views for subclasses: a linear layout, a frame layout,
 * an icon image, a Lottie animation view and a text view. No observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieItemBaseBinding extends ViewDataBinding {
    public final LottieAnimationView iconLottie;
    public final ImageView itemIcon;
    public final FrameLayout itemImage;
    public final LinearLayout itemLayout;
    public final TextView itemText;
    public static final int DEFAULT_ID = 0;

    /**
     * Parameters arrive as Lottie view, icon, frame layout, linear layout, text. They are stored
     * into iconLottie, itemIcon, itemImage, itemLayout and itemText in that order.
     */
    public LottieItemBaseBinding(DataBindingComponent dataBindingComponent, View view, LottieAnimationView lottieAnimationView, ImageView imageView, FrameLayout frameLayout, LinearLayout linearLayout, TextView textView) {
        super((Object) dataBindingComponent, view, 0);
        this.iconLottie = lottieAnimationView;
        this.itemIcon = imageView;
        this.itemImage = frameLayout;
        this.itemLayout = linearLayout;
        this.itemText = textView;
    }
}
