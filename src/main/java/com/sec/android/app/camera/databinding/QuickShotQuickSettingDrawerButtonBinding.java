/*
 * Wraps a layout whose whole content is one ImageView, exposing it both as the binding root and as
 * the named button field.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.camera.R;

/**
 * View binding of R.layout.quick_shot_quick_setting_drawer_button, whose root is the drawer
 * button QuickShotQuickSettingDrawerButton re-backgrounds.
 */
public final class QuickShotQuickSettingDrawerButtonBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;
    @NonNull
    public final ImageView quickSettingDrawerButton;

    private QuickShotQuickSettingDrawerButtonBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
        // The layout has only the root view, so the named field and the root are the same object.
        this.quickSettingDrawerButton = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static QuickShotQuickSettingDrawerButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so parent only supplies layout params; the view is
        // added to parent afterwards, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.quick_shot_quick_setting_drawer_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickShotQuickSettingDrawerButtonBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the view is not an ImageView.
        return new QuickShotQuickSettingDrawerButtonBinding((ImageView) rootView);
    }
}
