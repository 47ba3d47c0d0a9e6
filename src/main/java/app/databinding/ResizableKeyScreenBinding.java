/*
 * Holds the resizable key screen's views, one included binding and two stubs in final fields set
 * once by a protected constructor, and reserves a single observed local field for the included
 * bottom buttons.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

/**
 * Base binding of layer_resizable_key_screen: the bottom area with its included bottom buttons
 * (tabletLayout, local field 0), the zoom and quick setting stubs, the shooting mode list and its
 * container, and the layout's guidelines. KeyScreenBindingImpl fills it.
 */
public abstract class ResizableKeyScreenBinding extends ViewDataBinding {
    public final ConstraintLayout bottomArea;
    /**
     * A binding for an included layout rather than a view; the bottom buttons are reached through
     * its own fields.
     */
    public final BottomButtonsBinding tabletLayout;
    public final Guideline bottomGuideline;
    /**
     * Like quickSettingStub, a proxy whose views are not in the hierarchy until the stub is
     * inflated.
     */
    public final ViewStubProxy zoomStub;
    public final Guideline leftGuideline;
    public final ViewStubProxy quickSettingStub;
    public final Guideline rightGuideline;
    public final ShootingModeListView shootingModeList;
    public final FrameLayout shootingModeListLayout;
    public final Guideline shutterGuideline;
    public final Guideline topGuideline;

    /**
     * Protected, so only subclasses and classes in this package construct it; the five Guideline
     * arguments bind by position, so reordering them compiles but crosses the guidelines.
     */
    protected ResizableKeyScreenBinding(DataBindingComponent bindingComponent, View root
        , ConstraintLayout bottomArea
        , BottomButtonsBinding tabletLayout
        , Guideline bottomGuideline
        , ViewStubProxy zoomStub
        , Guideline leftGuideline
        , ViewStubProxy quickSettingStub
        , Guideline rightGuideline
        , ShootingModeListView shootingModeList
        , FrameLayout shootingModeListLayout
        , Guideline shutterGuideline
        , Guideline topGuideline
        ) {
        // The count 1 sizes ViewDataBinding's array of local field observers; its single slot,
        // index 0, is the one the class comment gives to tabletLayout, and any index a subclass
        // registers under must stay below this count.
        super((Object) bindingComponent, root, 1);
        this.bottomArea = bottomArea;
        this.tabletLayout = tabletLayout;
        this.bottomGuideline = bottomGuideline;
        this.zoomStub = zoomStub;
        this.leftGuideline = leftGuideline;
        this.quickSettingStub = quickSettingStub;
        this.rightGuideline = rightGuideline;
        this.shootingModeList = shootingModeList;
        this.shootingModeListLayout = shootingModeListLayout;
        this.shutterGuideline = shutterGuideline;
        this.topGuideline = topGuideline;
    }
}
