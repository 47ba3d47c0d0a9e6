/*
 * Exposes the four views of the key_screen_shooting_mode_shortcut_edit_button layout: a
 * ShootingModeEditBackground, the button image and text, and their RelativeLayout container. It
 * also offers static factories that inflate that layout or bind an inflated one. It declares no
 * bindable variable, so callers change the views directly through the public final fields.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeEditBackground;

@SuppressWarnings("unchecked")
public abstract class KeyScreenShootingModeShortcutEditButtonBinding extends ViewDataBinding {

    @NonNull
    public final ShootingModeEditBackground editButtonBackground;
    @NonNull
    public final ImageView editButtonImage;
    @NonNull
    public final RelativeLayout editButtonLayout;
    @NonNull
    public final TextView editButtonText;

    /**
     * The subclass must pass background, image, layout and text in this order. The shown subclass
     * passes the root view as editButtonLayout.
     */
    protected KeyScreenShootingModeShortcutEditButtonBinding(Object bindingComponent, View root, int localFieldCount, @NonNull ShootingModeEditBackground editButtonBackground, @NonNull ImageView editButtonImage, @NonNull RelativeLayout editButtonLayout, @NonNull TextView editButtonText) {
        super(bindingComponent, root, localFieldCount);
        this.editButtonBackground = editButtonBackground;
        this.editButtonImage = editButtonImage;
        this.editButtonLayout = editButtonLayout;
        this.editButtonText = editButtonText;
    }

    @NonNull
    public static KeyScreenShootingModeShortcutEditButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. root and attachToRoot behave as they do in LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KeyScreenShootingModeShortcutEditButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates key_screen_shooting_mode_shortcut_edit_button and returns the binding created
        // for it.
        return ViewDataBinding.<KeyScreenShootingModeShortcutEditButtonBinding>inflateInternal(inflater, R.layout.key_screen_shooting_mode_shortcut_edit_button, root, attachToRoot, component);
    }

    @NonNull
    public static KeyScreenShootingModeShortcutEditButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KeyScreenShootingModeShortcutEditButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the root is returned unattached.
        return ViewDataBinding.<KeyScreenShootingModeShortcutEditButtonBinding>inflateInternal(inflater, R.layout.key_screen_shooting_mode_shortcut_edit_button, null, false, component);
    }

    public static KeyScreenShootingModeShortcutEditButtonBinding bind(@NonNull View view) {
        // For a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static KeyScreenShootingModeShortcutEditButtonBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view is this layout's root.
        return (KeyScreenShootingModeShortcutEditButtonBinding) bind(component, view, R.layout.key_screen_shooting_mode_shortcut_edit_button);
    }

}
