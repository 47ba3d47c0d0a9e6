/*
 * Holds the sixteen views of the shooting mode "more" layout and the static factories that build
 * or attach a binding for R.layout.shooting_mode_more. Two subclasses, ShootingModeMoreBindingImpl
 * and ShootingModeMoreBindingLandImpl, look up the views and pass them to the protected
 * constructor. Code holding this abstract type therefore sees the same fields whichever subclass
 * the library returns. Each inflate overload narrows to inflateInternal and each bind overload to
 * the library's bind. The shorter forms fill in DataBindingUtil's default component.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class ShootingModeMoreBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageButton backButton;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline bottomGuideline;

    /**
     * Typed as the app's MoreDragBoxLayout, so both subclasses must find a view of that class
     * under drag_area_group or the cast fails.
     */
    @androidx.annotation.NonNull
    public final com.sec.android.app.camera.shootingmode.more.dragdrop.MoreDragBoxLayout dragAreaGroup;

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout gridDragArea;

    /**
     * The grid and linear list views are separate app widgets held side by side. Both subclasses
     * fill them from slots 8 and 10.
     */
    @androidx.annotation.NonNull
    public final com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView moreGridListView;

    @androidx.annotation.NonNull
    public final android.widget.Button moreInfoButton;

    @androidx.annotation.NonNull
    public final com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView moreLinearListView;

    @androidx.annotation.NonNull
    public final android.widget.Button moreTopArZone;

    /**
     * moreTopWelnetixButton sits inside moreTopWelnetixButtonLayout; both subclasses take them
     * from slots 6 and 5.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button moreTopWelnetixButton;

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout moreTopWelnetixButtonLayout;

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout moreTopButtonLayout;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout noModeInList;

    @androidx.annotation.NonNull
    public final android.widget.Button saveButton;

    /**
     * The layout's root, which both subclasses take from slot 0 of the mapBindings array.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout shootingModeMoreMain;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline topGuideline;

    @androidx.annotation.NonNull
    public final android.widget.TextView topHelpText;

    /**
     * The parameters follow field declaration order, not slot order. Reordering them here means
     * changing both subclass constructors the same way.
     */
    protected ShootingModeMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageButton backButton, androidx.constraintlayout.widget.Guideline bottomGuideline,
        com.sec.android.app.camera.shootingmode.more.dragdrop.MoreDragBoxLayout dragAreaGroup,
        android.widget.RelativeLayout gridDragArea,
        com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView moreGridListView,
        android.widget.Button moreInfoButton,
        com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView moreLinearListView,
        android.widget.Button moreTopArZone, android.widget.Button moreTopWelnetixButton,
        android.widget.RelativeLayout moreTopWelnetixButtonLayout, android.widget.RelativeLayout moreTopButtonLayout,
        android.widget.LinearLayout noModeInList, android.widget.Button saveButton,
        androidx.constraintlayout.widget.ConstraintLayout shootingModeMoreMain,
        androidx.constraintlayout.widget.Guideline topGuideline, android.widget.TextView topHelpText) {
        // _localFieldCount is 0 in both subclasses, so no observable field is tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.bottomGuideline = bottomGuideline;
        this.dragAreaGroup = dragAreaGroup;
        this.gridDragArea = gridDragArea;
        this.moreGridListView = moreGridListView;
        this.moreInfoButton = moreInfoButton;
        this.moreLinearListView = moreLinearListView;
        this.moreTopArZone = moreTopArZone;
        this.moreTopWelnetixButton = moreTopWelnetixButton;
        this.moreTopWelnetixButtonLayout = moreTopWelnetixButtonLayout;
        this.moreTopButtonLayout = moreTopButtonLayout;
        this.noModeInList = noModeInList;
        this.saveButton = saveButton;
        this.shootingModeMoreMain = shootingModeMoreMain;
        this.topGuideline = topGuideline;
        this.topHelpText = topHelpText;
    }

    @androidx.annotation.NonNull
    public static ShootingModeMoreBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller places the returned root.
        return inflate
            (inflater, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ShootingModeMoreBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a root with attachToRoot false gives the inflated tree that parent's layout
        // params without adding it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static ShootingModeMoreBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to this abstract type, so callers never depend on which subclass was
        // chosen.
        return ((ShootingModeMoreBinding)inflateInternal(inflater, R.layout.shooting_mode_more, root, attachToRoot, component));
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static ShootingModeMoreBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null parent and attachToRoot false.
        return ((ShootingModeMoreBinding)inflateInternal(inflater, R.layout.shooting_mode_more, null, false, component));
    }
    /**
     * Wraps an existing tree of this layout instead of inflating one; view must be that tree's
     * root.
     */
    public static ShootingModeMoreBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ShootingModeMoreBinding bind(@androidx.annotation.NonNull View view, @Nullable Object component) {
        // ClassCastException follows if the library's binding for this view is not a
        // ShootingModeMoreBinding.
        return (ShootingModeMoreBinding)bind(component, view, R.layout.shooting_mode_more);
    }
}
