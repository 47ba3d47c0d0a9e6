/*
 * Holds five views of a layout, plus a view model slot that subclasses fill through setViewModel.
 * The constructor copies each view into a final field, usually under a shorter name, for example
 * attachSettingBtn becomes settingsImage and attachBottomNavigation becomes bottomNavigation.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.android.app.camera.attach.AttachViewModel;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

public abstract class AttachBinding extends ViewDataBinding {

    /**
     * Not assigned anywhere in this class.
     */
    public AttachViewModel viewModel;

    public final View attachView;

    public final BottomNavigationView bottomNavigation;

    public final RotatableConstraintLayout rotatableLayout;

    public final ImageView thumbnailImage;

    public final ImageView settingsImage;

    public AttachBinding(DataBindingComponent component, View root, View attachView, BottomNavigationView attachBottomNavigation, RotatableConstraintLayout rotatableLayout, ImageView attachThumbnailImage, ImageView attachSettingBtn) {
        // The 1 tells ViewDataBinding to track one observable local field, while the other
        // bindings here pass 0.
        super((Object) component, root, 1);
        this.attachView = attachView;
        this.bottomNavigation = attachBottomNavigation;
        this.rotatableLayout = rotatableLayout;
        this.thumbnailImage = attachThumbnailImage;
        this.settingsImage = attachSettingBtn;
    }

    public abstract void setViewModel(AttachViewModel attachViewModel);

    public static final int DEFAULT_INDEX = 0;
}
