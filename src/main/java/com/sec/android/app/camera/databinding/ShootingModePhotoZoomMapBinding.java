/*
 * Holds the views of the zoom map layout: two plain View rectangles, a RelativeLayout container
 * and two ImageViews. It also provides static factories that inflate that layout or bind a view
 * already inflated from it. Fields are set once through the protected constructor by a subclass.
 * Every factory ends in inflateInternal or bind with the same layout id, and the overloads without
 * a component supply DataBindingUtil.getDefaultComponent().
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

@SuppressWarnings("unchecked")
public abstract class ShootingModePhotoZoomMapBinding extends ViewDataBinding {
    @NonNull
    public final View centreGuideRect;

    @NonNull
    public final View outRect;

    @NonNull
    public final RelativeLayout zoomMap;

    @NonNull
    public final ImageView zoomMapLockIcon;

    @NonNull
    public final ImageView zoomMapPreviewThumbnail;

    /**
     * Parameters follow alphabetical field order, which the subclass must keep when passing views;
     * _localFieldCount is how many observable fields the parent tracks.
     */
    protected ShootingModePhotoZoomMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View centreGuideRect, View outRect, RelativeLayout zoomMap, ImageView zoomMapLockIcon,
            ImageView zoomMapPreviewThumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centreGuideRect = centreGuideRect;
        this.outRect = outRect;
        this.zoomMap = zoomMap;
        this.zoomMapLockIcon = zoomMapLockIcon;
        this.zoomMapPreviewThumbnail = zoomMapPreviewThumbnail;
    }

    @NonNull
    public static ShootingModePhotoZoomMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated map joins root; otherwise root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShootingModePhotoZoomMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ShootingModePhotoZoomMapBinding>inflateInternal(inflater, R.layout.shooting_mode_photo_zoom_map, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ShootingModePhotoZoomMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShootingModePhotoZoomMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Null root and false attachToRoot give a detached tree the caller must add itself.
        return ViewDataBinding.<ShootingModePhotoZoomMapBinding>inflateInternal(inflater, R.layout.shooting_mode_photo_zoom_map, null, false, bindingComponent);
    }

    @NonNull
    public static ShootingModePhotoZoomMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShootingModePhotoZoomMapBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast assumes view was inflated from the zoom map layout.
        return (ShootingModePhotoZoomMapBinding)bind(bindingComponent, view, R.layout.shooting_mode_photo_zoom_map);
    }
}
