/*
 * Gives typed access to the views of one grid item through a data-binding base class that only
 * static factories create. Inflate and bind delegate to ViewDataBinding with this item's layout
 * id; the overloads without a component use the DataBindingUtil default. The five view fields are
 * set once in the constructor and never change.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.more.itemview.GridListItemView;

/**
 * Abstract binding for more_grid_list_item: one mode of the "more" grid with its background, icon,
 * name and new badge. It has no variables.
 */
@SuppressWarnings("unchecked")
public abstract class MoreGridListItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView moreGridBackground;
    @NonNull
    public final ImageView moreGridListIcon;
    @NonNull
    public final TextView moreGridListText;
    /**
     * Typed as GridListItemView, so the layout's main element must be that view class.
     */
    @NonNull
    public final GridListItemView moreGridMain;
    @NonNull
    public final ImageView newBadge;

    /**
     * Protected so only a subclass can build it, with the five views already found under root;
     * localFieldCount is passed unchanged to ViewDataBinding.
     */
    protected MoreGridListItemBinding(Object bindingComponent, View root, int localFieldCount, @NonNull ImageView moreGridBackground,
            @NonNull ImageView moreGridListIcon, @NonNull TextView moreGridListText, @NonNull GridListItemView moreGridMain,
            @NonNull ImageView newBadge) {
        super(bindingComponent, root, localFieldCount);
        this.moreGridBackground = moreGridBackground;
        this.moreGridListIcon = moreGridListIcon;
        this.moreGridListText = moreGridListText;
        this.moreGridMain = moreGridMain;
        this.newBadge = newBadge;
    }

    @NonNull
    public static MoreGridListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component set through DataBindingUtil as the default, which may be null when
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MoreGridListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the new view is not added
        // to it.
        return ViewDataBinding.<MoreGridListItemBinding>inflateInternal(inflater, R.layout.more_grid_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static MoreGridListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MoreGridListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is neither attached nor given layout params from a
        // parent.
        return ViewDataBinding.<MoreGridListItemBinding>inflateInternal(inflater, R.layout.more_grid_list_item, null, false, component);
    }

    public static MoreGridListItemBinding bind(@NonNull View view) {
        // Delegates with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MoreGridListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view; the cast assumes the view came from more_grid_list_item.
        return (MoreGridListItemBinding) bind(component, view, R.layout.more_grid_list_item);
    }
}
