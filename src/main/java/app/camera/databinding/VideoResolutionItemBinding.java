/*
 * Holds a list item's LinearLayout and its TextView in final fields; the constructor only stores
 * them and reports no observed fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class VideoResolutionItemBinding extends ViewDataBinding {
	public VideoResolutionItemBinding(DataBindingComponent component, View view, LinearLayout itemLayout, TextView itemText) {
		super((Object) component, view, 0);
		this.itemLayout = itemLayout;
		this.itemText = itemText;
	}

	public final LinearLayout itemLayout;
	public final TextView itemText;

	/**
	 * Slot of the root view in the mapBindings array.
	 */
	public static final int rootIndex = 0;
}
