package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingMainList;

/**
 * Abstract binding for key_screen_quick_setting. It exposes the main list and the sub list and
 * declares no bindable variables.
 */
@SuppressWarnings("unchecked")
public abstract class KeyScreenQuickSettingBinding extends ViewDataBinding {

    @NonNull
    public final QuickSettingMainList quickSettingMainList;
    @NonNull
    public final RecyclerView quickSettingSubList;

    protected KeyScreenQuickSettingBinding(Object bindingComponent, View root, int localFieldCount, @NonNull QuickSettingMainList quickSettingMainList, @NonNull RecyclerView quickSettingSubList) {
        super(bindingComponent, root, localFieldCount);
        this.quickSettingMainList = quickSettingMainList;
        this.quickSettingSubList = quickSettingSubList;
    }

    @NonNull
    public static KeyScreenQuickSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. Prefer this overload over the deprecated one that
        // takes a component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KeyScreenQuickSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate and bind overload must name the same layout. If one overload names a
        // different layout, it returns a binding for different views.
        return ViewDataBinding.<KeyScreenQuickSettingBinding>inflateInternal(inflater, R.layout.key_screen_quick_setting, root, attachToRoot, component);
    }

    @NonNull
    public static KeyScreenQuickSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KeyScreenQuickSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent. The root's layout parameters from a parent are not applied, and
        // the view is returned unattached.
        return ViewDataBinding.<KeyScreenQuickSettingBinding>inflateInternal(inflater, R.layout.key_screen_quick_setting, null, false, component);
    }

    public static KeyScreenQuickSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static KeyScreenQuickSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's root was inflated from key_screen_quick_setting.
        return (KeyScreenQuickSettingBinding) bind(component, view, R.layout.key_screen_quick_setting);
    }
}
