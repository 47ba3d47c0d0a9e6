/*
 * Keeps the six views of the beauty list layout in public final fields for subclasses and callers.
 * The constructor passes the component and root to ViewDataBinding with no observed fields and
 * stores each view once, so the references cannot be swapped afterwards.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class BeautyListBindingBase extends ViewDataBinding {

    // variables
    public final static int modeFlag = 0;

    public final FloatingContainerWidget floatingContainer;
    public final ConstraintLayout beautyListLayout;
    public final ViewAnimator beautyTypeAnimator;
    public final Guideline beautyTopGuideline;
    public final ManualBeautyListView manualBeautyList;
    public final Guideline beautyBottomGuideline;

    // constructor
    public BeautyListBindingBase(DataBindingComponent component, View root,
                                 FloatingContainerWidget floatingContainer, ConstraintLayout beautyListLayout,
                                 ViewAnimator beautyTypeAnimator, Guideline beautyTopGuideline,
                                 ManualBeautyListView manualBeautyList, Guideline beautyBottomGuideline) {
        // The cast selects the ViewDataBinding constructor taking Object; 0 is the count of
        // observed local fields, so none are tracked.
        super((Object) component, root, 0);

        // Views are stored as given; a null argument stays null and only fails where the field is
        // later used.
        this.floatingContainer = floatingContainer;
        this.beautyListLayout = beautyListLayout;
        this.beautyTypeAnimator = beautyTypeAnimator;
        this.beautyTopGuideline = beautyTopGuideline;
        this.manualBeautyList = manualBeautyList;
        this.beautyBottomGuideline = beautyBottomGuideline;
    }

}
