/*
 * Keeps typed references to the smart scan layout's views: two guidelines, a text button and a
 * Quadrangle. It also provides static factories that inflate the layout or bind a view inflated
 * from it. The views reach the fields only through the protected constructor, where a subclass
 * passes them once. All factories end in inflateInternal or bind with the same layout id, and the
 * shorter overloads add DataBindingUtil.getDefaultComponent().
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.Quadrangle;

@SuppressWarnings("unchecked")
public abstract class ShootingModePhotoIntelligentSmartScanBinding extends ViewDataBinding {
    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final TextView smartScanButton;

    @NonNull
    public final Quadrangle smartScanRect;

    @NonNull
    public final Guideline topGuideline;

    /**
     * Parameters are in alphabetical field order, which the subclass must follow; the two
     * Guideline arguments share a type and would swap silently if misplaced.
     */
    protected ShootingModePhotoIntelligentSmartScanBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Guideline bottomGuideline, TextView smartScanButton,
            Quadrangle smartScanRect, Guideline topGuideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomGuideline = bottomGuideline;
        this.smartScanButton = smartScanButton;
        this.smartScanRect = smartScanRect;
        this.topGuideline = topGuideline;
    }

    @NonNull
    public static ShootingModePhotoIntelligentSmartScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the result is added to root; otherwise root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShootingModePhotoIntelligentSmartScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ShootingModePhotoIntelligentSmartScanBinding>inflateInternal(inflater, R.layout.shooting_mode_photo_intelligent_smart_scan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ShootingModePhotoIntelligentSmartScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShootingModePhotoIntelligentSmartScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Null root and false attachToRoot return a detached tree that the caller must add to a
        // container.
        return ViewDataBinding.<ShootingModePhotoIntelligentSmartScanBinding>inflateInternal(inflater, R.layout.shooting_mode_photo_intelligent_smart_scan, null, false, bindingComponent);
    }

    @NonNull
    public static ShootingModePhotoIntelligentSmartScanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShootingModePhotoIntelligentSmartScanBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast assumes view came from the smart scan layout.
        return (ShootingModePhotoIntelligentSmartScanBinding)bind(bindingComponent, view, R.layout.shooting_mode_photo_intelligent_smart_scan);
    }
}
