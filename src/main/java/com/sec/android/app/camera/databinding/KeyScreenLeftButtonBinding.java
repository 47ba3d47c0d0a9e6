/*
 * Declares the data-binding base for one layout: the inflated views are held as final fields, and
 * two bindable variables are stored for the concrete subclass to apply. The static inflate and
 * bind methods delegate to ViewDataBinding, which supplies the concrete binding for the layout, so
 * callers never construct this class directly. The setters are abstract, and the getters only
 * return what the subclass stored.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.leftbutton.LeftButtonContract;

/**
 * Abstract binding for key_screen_left_button: the snapshot/pause button, the quick view button
 * and their layouts, with the presenter that the quick view clicks go to and the flag that picks
 * the button's image.
 */
@SuppressWarnings("unchecked")
public abstract class KeyScreenLeftButtonBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton button;
    @NonNull
    public final FrameLayout leftButtonLayout;
    @NonNull
    public final ImageButton quickViewButton;
    @NonNull
    public final FrameLayout quickViewButtonLayout;
    /**
     * Stored by the subclass's setPresenter; null until a presenter is set.
     */
    @Bindable
    protected LeftButtonContract.Presenter mPresenter;
    /**
     * A boxed Boolean, so it can be null as well as true or false until it is set.
     */
    @Bindable
    protected Boolean mRecordSnapshotSupported;

    /**
     * Protected so only a subclass can build it, with views already found under root;
     * localFieldCount is passed unchanged to ViewDataBinding.
     */
    protected KeyScreenLeftButtonBinding(Object bindingComponent, View root, int localFieldCount, @NonNull ImageButton button,
            @NonNull FrameLayout leftButtonLayout, @NonNull ImageButton quickViewButton, @NonNull FrameLayout quickViewButtonLayout) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.leftButtonLayout = leftButtonLayout;
        this.quickViewButton = quickViewButton;
        this.quickViewButtonLayout = quickViewButtonLayout;
    }

    /**
     * The subclass is expected to store the value in mPresenter, which is all getPresenter reads
     * back.
     */
    public abstract void setPresenter(@Nullable LeftButtonContract.Presenter presenter);

    @Nullable
    public LeftButtonContract.Presenter getPresenter() {
        return mPresenter;
    }

    public abstract void setRecordSnapshotSupported(@Nullable Boolean recordSnapshotSupported);

    @Nullable
    public Boolean getRecordSnapshotSupported() {
        return mRecordSnapshotSupported;
    }

    @NonNull
    public static KeyScreenLeftButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component set through DataBindingUtil as the default, which may be null when
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KeyScreenLeftButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the new view is not added
        // to it.
        return ViewDataBinding.<KeyScreenLeftButtonBinding>inflateInternal(inflater, R.layout.key_screen_left_button, root, attachToRoot, component);
    }

    @NonNull
    public static KeyScreenLeftButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KeyScreenLeftButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view gets no layout params from a parent and is not attached
        // anywhere.
        return ViewDataBinding.<KeyScreenLeftButtonBinding>inflateInternal(inflater, R.layout.key_screen_left_button, null, false, component);
    }

    public static KeyScreenLeftButtonBinding bind(@NonNull View view) {
        // Delegates with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static KeyScreenLeftButtonBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast assumes the view came from
        // key_screen_left_button.
        return (KeyScreenLeftButtonBinding) bind(component, view, R.layout.key_screen_left_button);
    }
}
