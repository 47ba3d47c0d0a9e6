/*
 * Holds the views of the main camera screen layout: the MainLayout root, a SurfaceView and a
 * TextureView for preview, a pausing image, an attach container and a proxy for the layer manager
 * view stub. Inflate overloads end in ViewDataBinding.inflateInternal and bind overloads end in
 * ViewDataBinding.bind, both with R.layout.main. Overloads without a component use
 * DataBindingUtil's default one. A subclass must locate every view and wrap the stub before
 * calling the protected constructor.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class MainBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView CameraPausingView;

    @NonNull
    public final android.widget.FrameLayout attachLayout;

    @NonNull
    public final com.sec.android.app.camera.MainLayout baseLayout;

    @NonNull
    public final android.view.SurfaceView cameraPreview;

    @NonNull
    public final android.view.TextureView cameraPreviewTextureView;

    /**
     * Never null, but the layout behind it exists only after the stub is inflated. Until then the
     * proxy holds only the ViewStub.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy layerManager;

    /**
     * Parameters are in field order. baseLayout is the root of the tree, not a child of it.
     */
    protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView CameraPausingView
        , android.widget.FrameLayout attachLayout
        , com.sec.android.app.camera.MainLayout baseLayout
        , android.view.SurfaceView cameraPreview
        , android.view.TextureView cameraPreviewTextureView
        , androidx.databinding.ViewStubProxy layerManager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.CameraPausingView = CameraPausingView;
        this.attachLayout = attachLayout;
        this.baseLayout = baseLayout;
        this.cameraPreview = cameraPreview;
        this.cameraPreviewTextureView = cameraPreviewTextureView;
        this.layerManager = layerManager;
    }

    /**
     * attachToRoot true adds the inflated tree to root. Otherwise root only lends layout
     * parameters.
     */
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MainBinding>inflateInternal(inflater, R.layout.main, root, attachToRoot, component);
    }
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Uses a null parent and false, so the main tree is returned unattached.
     */
    @NonNull
    @Deprecated
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MainBinding>inflateInternal(inflater, R.layout.main, null, false, component);
    }
    /**
     * Expects the root of a tree inflated from R.layout.main, since the overload below casts the
     * result to this class.
     */
    public static MainBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainBinding bind(@NonNull View view, @Nullable Object component) {
        return (MainBinding)bind(component, view, R.layout.main);
   }
}
