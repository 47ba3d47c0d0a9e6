/*
 * Exposes the four views of the key_screen_shooting_mode_shortcut_list_item layout: newBadge, the
 * shootingModeItem LinearLayout, its ShootingModeListButton and the surrounding RelativeLayout.
 * Static factories inflate that layout or bind an inflated view. A subclass fills the four final
 * fields once through the protected constructor, and no bindable variable is declared.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListButton;

@SuppressWarnings("unchecked")
public abstract class KeyScreenShootingModeShortcutListItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView newBadge;
    @NonNull
    public final LinearLayout shootingModeItem;
    @NonNull
    public final ShootingModeListButton shootingModeItemButton;
    @NonNull
    public final RelativeLayout shootingModeItemLayout;

    /**
     * Views arrive in field order: badge, item, button, layout. A subclass must keep that order
     * because the parameter types alone would not catch every swap.
     */
    protected KeyScreenShootingModeShortcutListItemBinding(Object bindingComponent, View root, int localFieldCount, @NonNull ImageView newBadge, @NonNull LinearLayout shootingModeItem, @NonNull ShootingModeListButton shootingModeItemButton, @NonNull RelativeLayout shootingModeItemLayout) {
        super(bindingComponent, root, localFieldCount);
        this.newBadge = newBadge;
        this.shootingModeItem = shootingModeItem;
        this.shootingModeItemButton = shootingModeItemButton;
        this.shootingModeItemLayout = shootingModeItemLayout;
    }

    @NonNull
    public static KeyScreenShootingModeShortcutListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. root and attachToRoot follow the usual LayoutInflater rules.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KeyScreenShootingModeShortcutListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates key_screen_shooting_mode_shortcut_list_item and returns the binding created for
        // it.
        return ViewDataBinding.<KeyScreenShootingModeShortcutListItemBinding>inflateInternal(inflater, R.layout.key_screen_shooting_mode_shortcut_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static KeyScreenShootingModeShortcutListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KeyScreenShootingModeShortcutListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent, so the root's layout_ attributes do not become layout parameters and the view
        // is returned unattached.
        return ViewDataBinding.<KeyScreenShootingModeShortcutListItemBinding>inflateInternal(inflater, R.layout.key_screen_shooting_mode_shortcut_list_item, null, false, component);
    }

    public static KeyScreenShootingModeShortcutListItemBinding bind(@NonNull View view) {
        // For a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static KeyScreenShootingModeShortcutListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id here must match the view's layout for the cast to hold.
        return (KeyScreenShootingModeShortcutListItemBinding) bind(component, view, R.layout.key_screen_shooting_mode_shortcut_list_item);
    }

}
