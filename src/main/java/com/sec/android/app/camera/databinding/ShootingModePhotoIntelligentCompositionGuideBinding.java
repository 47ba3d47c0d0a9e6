/*
 * Holds typed references to the views of the intelligent composition guide layout, and offers
 * static factories that either inflate that layout or wrap a view already inflated from it. The
 * views reach the fields only through the protected constructor, where a subclass passes them
 * after locating them in the inflated tree. They stay fixed for the life of the binding. Every
 * factory ends in one of two library calls, inflateInternal or bind, with the same layout id.
 * Overloads without a component fill in DataBindingUtil.getDefaultComponent().
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

@SuppressWarnings("unchecked")
public abstract class ShootingModePhotoIntelligentCompositionGuideBinding extends ViewDataBinding {
    /**
     * There are thirteen view references, each a final field assigned exactly once in the
     * constructor. The four stretched line views and the bottom empty view are plain View
     * instances, while the containers are RelativeLayouts.
     */
    @NonNull
    public final View bottomEmptyViewForBottomLine;

    @NonNull
    public final RelativeLayout compositionGuideWrapperLayout;

    @NonNull
    public final RelativeLayout currentComposition;

    @NonNull
    public final TextView currentCompositionText;

    @NonNull
    public final RelativeLayout currentCompositionWrapperLayout;

    @NonNull
    public final RelativeLayout shootingModePhotoIntelligentCompositionMain;

    @NonNull
    public final RelativeLayout targetComposition;

    @NonNull
    public final RelativeLayout targetCompositionLine;

    @NonNull
    public final View targetCompositionStretchedBottomLine;

    @NonNull
    public final View targetCompositionStretchedLeftLine;

    @NonNull
    public final RelativeLayout targetCompositionStretchedLineWrapperLayout;

    @NonNull
    public final View targetCompositionStretchedRightLine;

    @NonNull
    public final View targetCompositionStretchedTopLine;

    /**
     * Parameters arrive in alphabetical field order, which the subclass must match when it passes
     * views, since several share a type and would swap silently. _localFieldCount is how many
     * observable fields the parent tracks.
     */
    protected ShootingModePhotoIntelligentCompositionGuideBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View bottomEmptyViewForBottomLine, RelativeLayout compositionGuideWrapperLayout,
            RelativeLayout currentComposition, TextView currentCompositionText,
            RelativeLayout currentCompositionWrapperLayout,
            RelativeLayout shootingModePhotoIntelligentCompositionMain, RelativeLayout targetComposition,
            RelativeLayout targetCompositionLine, View targetCompositionStretchedBottomLine,
            View targetCompositionStretchedLeftLine,
            RelativeLayout targetCompositionStretchedLineWrapperLayout, View targetCompositionStretchedRightLine,
            View targetCompositionStretchedTopLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomEmptyViewForBottomLine = bottomEmptyViewForBottomLine;
        this.compositionGuideWrapperLayout = compositionGuideWrapperLayout;
        this.currentComposition = currentComposition;
        this.currentCompositionText = currentCompositionText;
        this.currentCompositionWrapperLayout = currentCompositionWrapperLayout;
        this.shootingModePhotoIntelligentCompositionMain = shootingModePhotoIntelligentCompositionMain;
        this.targetComposition = targetComposition;
        this.targetCompositionLine = targetCompositionLine;
        this.targetCompositionStretchedBottomLine = targetCompositionStretchedBottomLine;
        this.targetCompositionStretchedLeftLine = targetCompositionStretchedLeftLine;
        this.targetCompositionStretchedLineWrapperLayout = targetCompositionStretchedLineWrapperLayout;
        this.targetCompositionStretchedRightLine = targetCompositionStretchedRightLine;
        this.targetCompositionStretchedTopLine = targetCompositionStretchedTopLine;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; otherwise root only supplies
     * layout parameters for the new root view.
     */
    @NonNull
    public static ShootingModePhotoIntelligentCompositionGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShootingModePhotoIntelligentCompositionGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Explicit-component variant; inflateInternal inflates this layout id and returns its
        // binding, typed by the generic argument.
        return ViewDataBinding.<ShootingModePhotoIntelligentCompositionGuideBinding>inflateInternal(inflater, R.layout.shooting_mode_photo_intelligent_composition_guide, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ShootingModePhotoIntelligentCompositionGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShootingModePhotoIntelligentCompositionGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Null root with attachToRoot false leaves the new tree unattached, so the caller must add
        // binding.getRoot() to a container itself.
        return ViewDataBinding.<ShootingModePhotoIntelligentCompositionGuideBinding>inflateInternal(inflater, R.layout.shooting_mode_photo_intelligent_composition_guide, null, false, bindingComponent);
    }

    @NonNull
    public static ShootingModePhotoIntelligentCompositionGuideBinding bind(@NonNull View view) {
        // Wraps an existing view whose hierarchy came from this layout, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShootingModePhotoIntelligentCompositionGuideBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast relies on bind returning the binding class tied to this layout id, so view must
        // have been inflated from it.
        return (ShootingModePhotoIntelligentCompositionGuideBinding)bind(bindingComponent, view, R.layout.shooting_mode_photo_intelligent_composition_guide);
    }
}
