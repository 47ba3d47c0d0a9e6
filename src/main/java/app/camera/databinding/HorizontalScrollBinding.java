/*
 * Holds a HorizontalScrollView and six nested item bindings as final fields, all set once by the
 * constructor. The 6 passed to ViewDataBinding reserves six local field observers, where the other
 * bindings here pass 0.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class HorizontalScrollBinding extends ViewDataBinding {

	public HorizontalScrollBinding(DataBindingComponent component,
			View parent, AbstractPreviewItemBinding firstItem,
			AbstractPreviewItemBinding secondItem,
			AbstractPreviewItemBinding thirdItem,
			AbstractPreviewItemBinding fourthItem,
			HorizontalScrollView scrollView,
			AbstractPreviewItemBinding sixthItem,
			AbstractPreviewItemBinding seventhItem) {
		// 6 sizes the array of local field observers the superclass keeps; 0 would leave none.
		super((Object) component, parent, 6);
		this.firstItem = firstItem;
		this.secondItem = secondItem;
		this.thirdItem = thirdItem;
		this.fourthItem = fourthItem;
		this.scrollView = scrollView;
		this.sixthItem = sixthItem;
		this.seventhItem = seventhItem;
	}

	public final AbstractPreviewItemBinding firstItem;
	public final AbstractPreviewItemBinding secondItem;
	public final AbstractPreviewItemBinding thirdItem;
	public final AbstractPreviewItemBinding fourthItem;
	public final HorizontalScrollView scrollView;
	public final AbstractPreviewItemBinding sixthItem;
	public final AbstractPreviewItemBinding seventhItem;

	public static final int rootIndex = 0;
}
