/*
 * Holds a background RelativeLayout and an icon ImageView in final fields; a subclass looks them
 * up, and the constructor stores them with no observed fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BackgroundIconBinding extends ViewDataBinding {

	public BackgroundIconBinding(DataBindingComponent component,
			View parent, RelativeLayout background, ImageView icon) {
		super((Object) component, parent, 0);
		this.background = background;
		this.icon = icon;
	}

	public final RelativeLayout background;
	public final ImageView icon;

	public static final int rootIndex = 0;
}
