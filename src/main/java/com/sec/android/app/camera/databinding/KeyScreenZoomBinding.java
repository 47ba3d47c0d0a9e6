/*
 * Declares the typed view handles of the key_screen_zoom layout and the static entry points that
 * create them. Each inflate overload ends in inflateInternal with R.layout.key_screen_zoom, and
 * each bind overload ends in the base class bind. When the caller gives no component,
 * DataBindingUtil's default component is filled in. The concrete subclass then receives the views
 * and passes them to the protected constructor, which stores them in final fields. The handles are
 * set once and never reassigned, so callers can read them directly after inflation.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class KeyScreenZoomBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.Guideline bottomGuideline;
    @NonNull
    public final android.widget.RadioGroup lensButton;
    @NonNull
    public final android.widget.RelativeLayout middleArea;
    @NonNull
    public final com.sec.android.app.camera.layer.keyscreen.zoom.ZoomHorizontalScrollView scrollView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView shortcut;
    @NonNull
    public final com.sec.android.app.camera.layer.keyscreen.zoom.ZoomTickSlider slider;
    @NonNull
    public final android.widget.RelativeLayout sliderLayout;
    @NonNull
    public final android.widget.RelativeLayout zoomInMic;
    @NonNull
    public final com.sec.android.app.camera.widget.ProgressCircle zoomInMicCircle;
    @NonNull
    public final com.sec.android.app.camera.widget.StrokedTextView zoomText;
    @NonNull
    public final android.widget.LinearLayout zoomTextLayout;

    /**
     * Parameters follow the fields in declaration order. _localFieldCount is the number of
     * observable fields the base class tracks, and the shown subclass passes 0.
     */
    protected KeyScreenZoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.constraintlayout.widget.Guideline bottomGuideline,
        android.widget.RadioGroup lensButton, android.widget.RelativeLayout middleArea,
        com.sec.android.app.camera.layer.keyscreen.zoom.ZoomHorizontalScrollView scrollView,
        androidx.recyclerview.widget.RecyclerView shortcut,
        com.sec.android.app.camera.layer.keyscreen.zoom.ZoomTickSlider slider,
        android.widget.RelativeLayout sliderLayout,
        android.widget.RelativeLayout zoomInMic,
        com.sec.android.app.camera.widget.ProgressCircle zoomInMicCircle,
        com.sec.android.app.camera.widget.StrokedTextView zoomText,
        android.widget.LinearLayout zoomTextLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomGuideline = bottomGuideline;
        this.lensButton = lensButton;
        this.middleArea = middleArea;
        this.scrollView = scrollView;
        this.shortcut = shortcut;
        this.slider = slider;
        this.sliderLayout = sliderLayout;
        this.zoomInMic = zoomInMic;
        this.zoomInMicCircle = zoomInMicCircle;
        this.zoomText = zoomText;
        this.zoomTextLayout = zoomTextLayout;
    }

    @NonNull
    public static KeyScreenZoomBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, because the overload this reaches passes
        // null and false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static KeyScreenZoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form but with the default component. With attachToRoot true
        // the new views are added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static KeyScreenZoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // In the deprecated overloads the layout id is fixed, and the component may be null.
        return ViewDataBinding.<KeyScreenZoomBinding>inflateInternal(inflater, R.layout.key_screen_zoom, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static KeyScreenZoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<KeyScreenZoomBinding>inflateInternal(inflater, R.layout.key_screen_zoom, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static KeyScreenZoomBinding bind(@NonNull View view) {
        // Looks up or creates the binding for a view that is already inflated, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static KeyScreenZoomBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes view is the root of a key_screen_zoom layout, since the layout id
        // passed to bind decides which binding class is produced.
        return (KeyScreenZoomBinding)bind(bindingComponent, view, R.layout.key_screen_zoom);
    }
}
