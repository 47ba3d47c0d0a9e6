/*
 * Base binding that holds three ImageViews in public final fields and passes 0 as the
 * observed-field count. ThreeImageViewBinding fills the three fields from views it maps out of a
 * set of root views.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeImageBinding extends ViewDataBinding {
	public static final int LOCAL_FIELD_COUNT = 0;
	public final ImageView firstImage;
	public final ImageView secondImage;
	public final ImageView thirdImage;

	public ThreeImageBinding(DataBindingComponent dataBindingComponent, View view, ImageView firstImage2, ImageView secondImage2, ImageView thirdImage2) {
		super((Object) dataBindingComponent, view, 0);
		this.firstImage = firstImage2;
		this.secondImage = secondImage2;
		this.thirdImage = thirdImage2;
	}
}
