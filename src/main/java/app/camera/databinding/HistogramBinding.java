/*
 * Base binding holding a pro-mode Histogram view and two image views in public final fields, and
 * it tracks no observable fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.shootingmode.pro.widget.Histogram;

public abstract class HistogramBinding extends ViewDataBinding {
	public static final int LOCAL_FIELD_COUNT = 0;
	public final Histogram histogram;
	public final LottieAnimationView imageView;
	public final ImageView lottieView;

	public HistogramBinding(DataBindingComponent dataBindingComponent, View view, Histogram histogram2, LottieAnimationView lottieAnimationView, ImageView lottieAnimationView2) {
		super((Object) dataBindingComponent, view, 0);
		this.histogram = histogram2;
		// Go by type, not name: imageView holds the LottieAnimationView argument and lottieView
		// holds the plain ImageView.
		this.imageView = lottieAnimationView;
		this.lottieView = lottieAnimationView2;
	}
}
