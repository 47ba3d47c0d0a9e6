/*
 * Base row holder that keeps the bound item and mirrors its enabled and selected flags onto the
 * container view returned by the subclass. initialize is the entry point for binding: it stores
 * the item, syncs the flags, picks the text color and then calls onInitialized.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.interfaces.ItemSelectListener;

import java.util.Objects;

public abstract class ViewHolder extends RecyclerView.ViewHolder {
    private final Context mContext;
    private final ItemSelectListener mItemSelectListener;
    private FlexControlSettingItem mItem;
    private boolean mIsEnabled = true;
    private boolean mIsSelected = false;

    public ViewHolder(@NonNull View itemView, ItemSelectListener itemSelectListener) {
        super(itemView);
        this.mContext = itemView.getContext();
        this.mItemSelectListener = itemSelectListener;
    }

    public final Context getContext() {
        return mContext;
    }

    public final FlexControlSettingItem getItem() {
        return mItem;
    }

    public final ItemSelectListener getItemSelectListener() {
        return mItemSelectListener;
    }

    public final void initialize(FlexControlSettingItem item) {
        this.mItem = item;
        setEnabled(item.isEnabled());
        setSelected(item.isSelected());
        // Selected items use the active text color. Otherwise the overridden value is used as a
        // color int when set, and white when it is null.
        onInitialized(item, item.isSelected()
                ? getContext().getColor(R.color.pro_button_text_active)
                : Objects.requireNonNullElse(item.getOverriddenItemColor(), Color.WHITE));
    }

    public final boolean isEnabled() {
        return mIsEnabled;
    }

    private void setEnabled(boolean enabled) {
        // XOR is true only when the flag changes, so the container is touched only on a
        // transition, and disabled rows are dimmed to 45% alpha. The flag starts true, so binding
        // an enabled item to a new holder leaves the container unchanged.
        if (mIsEnabled ^ enabled) {
            mIsEnabled = enabled;

            getContainerLayout().setEnabled(enabled);
            getContainerLayout().setAlpha(enabled ? 1.0f : 0.45f);
        }
    }

    private void setSelected(boolean selected) {
        if (mIsSelected ^ selected) {
            mIsSelected = selected;

            getContainerLayout().setSelected(selected);
        }
    }

    public abstract ViewGroup getContainerLayout();

    public abstract void onInitialized(FlexControlSettingItem item, int color);
}
