/*
 * Exposes the snapshot and switch-camera buttons of the key_screen_right_button layout and a
 * bindable presenter, plus static factories that inflate or bind that layout. setPresenter is left
 * to the subclass, which stores the value in mPresenter and schedules a rebind. getPresenter reads
 * the same field back.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.rightbutton.RightButtonContract;

@SuppressWarnings("unchecked")
public abstract class KeyScreenRightButtonBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton snapshotButton;
    @NonNull
    public final ImageButton switchCameraButton;
    /**
     * Written only through setPresenter and may be null. The shown subclass drops clicks while it
     * is null.
     */
    @Bindable
    protected RightButtonContract.Presenter mPresenter;

    /**
     * The subclass passes the snapshot button first, then the switch-camera button. Both are
     * ImageButtons, so a swap would still compile.
     */
    protected KeyScreenRightButtonBinding(Object bindingComponent, View root, int localFieldCount, @NonNull ImageButton snapshotButton, @NonNull ImageButton switchCameraButton) {
        super(bindingComponent, root, localFieldCount);
        this.snapshotButton = snapshotButton;
        this.switchCameraButton = switchCameraButton;
    }

    public abstract void setPresenter(@Nullable RightButtonContract.Presenter presenter);

    @Nullable
    public RightButtonContract.Presenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static KeyScreenRightButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. root and attachToRoot follow the usual LayoutInflater rules.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KeyScreenRightButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<KeyScreenRightButtonBinding>inflateInternal(inflater, R.layout.key_screen_right_button, root, attachToRoot, component);
    }

    @NonNull
    public static KeyScreenRightButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KeyScreenRightButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the root is returned unattached.
        return ViewDataBinding.<KeyScreenRightButtonBinding>inflateInternal(inflater, R.layout.key_screen_right_button, null, false, component);
    }

    public static KeyScreenRightButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static KeyScreenRightButtonBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id here must be key_screen_right_button for the cast to hold.
        return (KeyScreenRightButtonBinding) bind(component, view, R.layout.key_screen_right_button);
    }
}
