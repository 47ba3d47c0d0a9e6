/*
 * Holds typed references to the views of the key_screen_quick_setting layout and offers static
 * factories that inflate that layout or bind an already inflated one. Each factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.key_screen_quick_setting.
 * The concrete subclass then fills every field once through the protected constructor, so callers
 * reach each view through a public final field that is set before construction ends.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingIndicatorList;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingMainList;

/**
 * Abstract binding for key_screen_quick_setting. It exposes the views that QuickSettingView
 * drives (guidelines, entry and close buttons, the main, sub and indicator lists with their areas
 * and backgrounds, the tips) and declares no bindable variables.
 */
@SuppressWarnings("unchecked")
public abstract class KeyScreenQuickSettingBinding extends ViewDataBinding {

    /**
     * All view fields are final and assigned once in the constructor. They are never replaced
     * while the binding lives.
     */
    @NonNull
    public final Guideline bottomGuideLine;
    @NonNull
    public final Guideline shutterAreaGuideLine;
    @NonNull
    public final Guideline quickSettingIndicatorGuideLine;
    @NonNull
    public final ImageView quickSettingCloseButton;
    @NonNull
    public final FrameLayout quickSettingCloseButtonLayout;
    /**
     * The entry button is a FrameLayout, and its image and badge are separate ImageView fields
     * below it.
     */
    @NonNull
    public final FrameLayout quickSettingEntryButton;
    @NonNull
    public final ImageView quickSettingEntryButtonBadge;
    @NonNull
    public final ImageView quickSettingEntryButtonImage;
    /**
     * The indicator and main lists use their own list types, while both sub lists are plain
     * RecyclerViews.
     */
    @NonNull
    public final QuickSettingIndicatorList quickSettingIndicatorList;
    @NonNull
    public final ConstraintLayout quickSettingIndicatorListArea;
    @NonNull
    public final FrameLayout quickSettingIndicatorListBackground;
    @NonNull
    public final RecyclerView quickSettingIndicatorSubList;
    @NonNull
    public final FrameLayout quickSettingIndicatorSubListBackground;
    @NonNull
    public final ConstraintLayout quickSettingListArea;
    @NonNull
    public final FrameLayout quickSettingListBackground;
    @NonNull
    public final QuickSettingMainList quickSettingMainList;
    @NonNull
    public final RecyclerView quickSettingSubList;
    @NonNull
    public final View quickSettingTipsBackground;
    @NonNull
    public final View quickSettingTipsToast;

    /**
     * The subclass must pass the views in exactly this order. Several parameters share a type
     * (three Guidelines, several FrameLayouts, two ConstraintLayouts and two RecyclerViews), so a
     * swap would still compile but bind the wrong view.
     */
    protected KeyScreenQuickSettingBinding(Object bindingComponent, View root, int localFieldCount, @NonNull Guideline bottomGuideLine, @NonNull Guideline shutterAreaGuideLine, @NonNull Guideline quickSettingIndicatorGuideLine, @NonNull ImageView quickSettingCloseButton, @NonNull FrameLayout quickSettingCloseButtonLayout, @NonNull FrameLayout quickSettingEntryButton, @NonNull ImageView quickSettingEntryButtonBadge, @NonNull ImageView quickSettingEntryButtonImage, @NonNull QuickSettingIndicatorList quickSettingIndicatorList, @NonNull ConstraintLayout quickSettingIndicatorListArea, @NonNull FrameLayout quickSettingIndicatorListBackground, @NonNull RecyclerView quickSettingIndicatorSubList, @NonNull FrameLayout quickSettingIndicatorSubListBackground, @NonNull ConstraintLayout quickSettingListArea, @NonNull FrameLayout quickSettingListBackground, @NonNull QuickSettingMainList quickSettingMainList, @NonNull RecyclerView quickSettingSubList, @NonNull View quickSettingTipsBackground, @NonNull View quickSettingTipsToast) {
        // localFieldCount is the number of observed fields. The shown subclass passes 0 because
        // nothing is observed.
        super(bindingComponent, root, localFieldCount);
        this.bottomGuideLine = bottomGuideLine;
        this.shutterAreaGuideLine = shutterAreaGuideLine;
        this.quickSettingIndicatorGuideLine = quickSettingIndicatorGuideLine;
        this.quickSettingCloseButton = quickSettingCloseButton;
        this.quickSettingCloseButtonLayout = quickSettingCloseButtonLayout;
        this.quickSettingEntryButton = quickSettingEntryButton;
        this.quickSettingEntryButtonBadge = quickSettingEntryButtonBadge;
        this.quickSettingEntryButtonImage = quickSettingEntryButtonImage;
        this.quickSettingIndicatorList = quickSettingIndicatorList;
        this.quickSettingIndicatorListArea = quickSettingIndicatorListArea;
        this.quickSettingIndicatorListBackground = quickSettingIndicatorListBackground;
        this.quickSettingIndicatorSubList = quickSettingIndicatorSubList;
        this.quickSettingIndicatorSubListBackground = quickSettingIndicatorSubListBackground;
        this.quickSettingListArea = quickSettingListArea;
        this.quickSettingListBackground = quickSettingListBackground;
        this.quickSettingMainList = quickSettingMainList;
        this.quickSettingSubList = quickSettingSubList;
        this.quickSettingTipsBackground = quickSettingTipsBackground;
        this.quickSettingTipsToast = quickSettingTipsToast;
    }

    @NonNull
    public static KeyScreenQuickSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. As with LayoutInflater, attachToRoot true adds
        // the inflated view to root, and false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KeyScreenQuickSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument lets the result come back typed without a cast at the call
        // site.
        return ViewDataBinding.<KeyScreenQuickSettingBinding>inflateInternal(inflater, R.layout.key_screen_quick_setting, root, attachToRoot, component);
    }

    @NonNull
    public static KeyScreenQuickSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the layout_ attributes of the root view are not turned into
        // layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KeyScreenQuickSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the attaching variant with a null root and attachToRoot false.
        return ViewDataBinding.<KeyScreenQuickSettingBinding>inflateInternal(inflater, R.layout.key_screen_quick_setting, null, false, component);
    }

    public static KeyScreenQuickSettingBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component. The view is expected
        // to be the root of key_screen_quick_setting.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static KeyScreenQuickSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here must be this layout's id for the cast to hold.
        return (KeyScreenQuickSettingBinding) bind(component, view, R.layout.key_screen_quick_setting);
    }
}
