/*
 * Holds the two view handles of the zoom shortcut list item layout: an image button and the layout
 * that contains it. Also offers the inflate and bind factories that produce a binding for that
 * layout. Every factory ends in either inflateInternal or the base class bind with
 * R.layout.key_screen_zoom_shortcut_list_item. DataBindingUtil's default component is used when
 * none is passed.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public abstract class KeyScreenZoomShortcutListItemBinding extends ViewDataBinding {
    @NonNull
    public final com.sec.android.app.camera.layer.keyscreen.zoom.ZoomDataImageButton zoomItem;
    @NonNull
    public final android.widget.RelativeLayout zoomItemLayout;

    /**
     * Both handles are stored once here. The shown subclass passes the root, slot 0, as
     * zoomItemLayout and the item in slot 1 as zoomItem.
     */
    protected KeyScreenZoomShortcutListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.sec.android.app.camera.layer.keyscreen.zoom.ZoomDataImageButton zoomItem,
        android.widget.RelativeLayout zoomItemLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.zoomItem = zoomItem;
        this.zoomItemLayout = zoomItemLayout;
    }

    @NonNull
    public static KeyScreenZoomShortcutListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static KeyScreenZoomShortcutListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the new views are returned unattached even when root is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static KeyScreenZoomShortcutListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<KeyScreenZoomShortcutListItemBinding>inflateInternal(inflater, R.layout.key_screen_zoom_shortcut_list_item, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static KeyScreenZoomShortcutListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id is fixed here, so every inflate overload produces the same layout.
        return ViewDataBinding.<KeyScreenZoomShortcutListItemBinding>inflateInternal(inflater, R.layout.key_screen_zoom_shortcut_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static KeyScreenZoomShortcutListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static KeyScreenZoomShortcutListItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes view is the root of this list item layout.
        return (KeyScreenZoomShortcutListItemBinding)bind(bindingComponent, view, R.layout.key_screen_zoom_shortcut_list_item);
    }
}
