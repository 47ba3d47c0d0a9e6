/*
 * Base binding for a left side button. It keeps a back button, a background view, a frame, two
 * icons, a label and a third image in public final fields, plus a presenter. The views are fixed
 * at construction, while the presenter can change later through setPresenter.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonContract;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public abstract class LeftButtonBinding extends ViewDataBinding {
	public static final int LOCAL_FIELD_COUNT = 0;
	public final ImageButton backButton;
	public final DynamicBackgroundView backgroundView;
	public final FrameLayout frameLayout;
	public final ImageView imgToolViewIcon1;
	public final ImageView imgToolViewIcon2;
	public final TextView textToolViewLabel;
	public final ImageView thirdImage;
	/**
	 * Not final and not set by the constructor, so it stays null until code outside this class
	 * assigns it, such as a setPresenter implementation.
	 */
	public LeftButtonContract.Presenter presenter;

	public LeftButtonBinding(DataBindingComponent dataBindingComponent, View view, ImageButton backButton2, DynamicBackgroundView backgroundView2, FrameLayout frameLayout2, ImageView imgToolViewIcon1View, ImageView imgToolViewIcon2View, TextView textToolViewLabel2, ImageView thirdImage2) {
		super((Object) dataBindingComponent, view, 0);
		this.backButton = backButton2;
		this.backgroundView = backgroundView2;
		this.frameLayout = frameLayout2;
		this.imgToolViewIcon1 = imgToolViewIcon1View;
		this.imgToolViewIcon2 = imgToolViewIcon2View;
		this.textToolViewLabel = textToolViewLabel2;
		this.thirdImage = thirdImage2;
	}

	public abstract void setPresenter(LeftButtonContract.Presenter presenter);
}
