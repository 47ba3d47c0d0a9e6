/*
 * Exposes typed handles to the views of the layer_key_screen layout, along with static factories
 * that inflate or bind that layout. The quick setting and zoom areas are held as ViewStubProxy
 * objects rather than as views. They exist only as placeholders until inflated, and their own
 * views are reached through the proxy. All inflate overloads end in inflateInternal and both bind
 * overloads end in the base bind. DataBindingUtil's default component is filled in when none is
 * given.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class LayerKeyScreenBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout bottomArea;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline bottomGuideline;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView cellDivisionAnimationView;
    @NonNull
    public final com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView centerButton;
    @NonNull
    public final com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorView indicator;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout keyScreenLayerMain;
    @NonNull
    public final com.sec.android.app.camera.layer.keyscreen.leftbutton.LeftButtonView leftButton;
    @NonNull
    public final android.widget.TextView moreModeTitle;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline quickSettingGuideline;
    /**
     * Until the stub is inflated, the proxy's getBinding returns null and only the ViewStub sits
     * in the tree. Inflating a ViewStub replaces it in its parent, so callers should go through
     * the proxy rather than hold on to the stub view.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy quickSettingStub;
    @NonNull
    public final com.sec.android.app.camera.layer.keyscreen.rightbutton.RightButtonView rightButton;
    @NonNull
    public final android.widget.ImageView shootingModeBackground;
    @NonNull
    public final com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeEditButton shootingModeEditButton;
    @NonNull
    public final com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView shootingModeList;
    @NonNull
    public final android.widget.FrameLayout shootingModeListArea;
    @NonNull
    public final com.sec.android.app.camera.widget.ShutterProgressWheel shutterProgressWheel;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline topGuideline;
    /**
     * The same placeholder rule as quickSettingStub applies: no views or binding exist behind it
     * until it is inflated.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy zoomStub;

    /**
     * Arguments arrive in field declaration order, and the subclass maps array slots onto them by
     * position. A change to the order here must be matched in the subclass constructor, or views
     * land in the wrong fields.
     */
    protected LayerKeyScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.RelativeLayout bottomArea,
        androidx.constraintlayout.widget.Guideline bottomGuideline,
        com.airbnb.lottie.LottieAnimationView cellDivisionAnimationView,
        com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView centerButton,
        com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorView indicator,
        androidx.constraintlayout.widget.ConstraintLayout keyScreenLayerMain,
        com.sec.android.app.camera.layer.keyscreen.leftbutton.LeftButtonView leftButton,
        android.widget.TextView moreModeTitle,
        androidx.constraintlayout.widget.Guideline quickSettingGuideline,
        androidx.databinding.ViewStubProxy quickSettingStub,
        com.sec.android.app.camera.layer.keyscreen.rightbutton.RightButtonView rightButton,
        android.widget.ImageView shootingModeBackground,
        com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeEditButton shootingModeEditButton,
        com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView shootingModeList,
        android.widget.FrameLayout shootingModeListArea,
        com.sec.android.app.camera.widget.ShutterProgressWheel shutterProgressWheel,
        androidx.constraintlayout.widget.Guideline topGuideline,
        androidx.databinding.ViewStubProxy zoomStub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomArea = bottomArea;
        this.bottomGuideline = bottomGuideline;
        this.cellDivisionAnimationView = cellDivisionAnimationView;
        this.centerButton = centerButton;
        this.indicator = indicator;
        this.keyScreenLayerMain = keyScreenLayerMain;
        this.leftButton = leftButton;
        this.moreModeTitle = moreModeTitle;
        this.quickSettingGuideline = quickSettingGuideline;
        this.quickSettingStub = quickSettingStub;
        this.rightButton = rightButton;
        this.shootingModeBackground = shootingModeBackground;
        this.shootingModeEditButton = shootingModeEditButton;
        this.shootingModeList = shootingModeList;
        this.shootingModeListArea = shootingModeListArea;
        this.shutterProgressWheel = shutterProgressWheel;
        this.topGuideline = topGuideline;
        this.zoomStub = zoomStub;
    }

    @NonNull
    public static LayerKeyScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and not attached: the default component is filled in and the overload taking a
        // component is used.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayerKeyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated views are added to root; with false, root only
        // serves as the parent for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayerKeyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // In the deprecated overloads the layout id is fixed, and passing a null component is
        // allowed.
        return ViewDataBinding.<LayerKeyScreenBinding>inflateInternal(inflater, R.layout.layer_key_screen, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static LayerKeyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<LayerKeyScreenBinding>inflateInternal(inflater, R.layout.layer_key_screen, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayerKeyScreenBinding bind(@NonNull View view) {
        // Looks up or creates the binding for a view that is already inflated, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayerKeyScreenBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes view is the root of a layer_key_screen layout.
        return (LayerKeyScreenBinding)bind(bindingComponent, view, R.layout.layer_key_screen);
    }
}
