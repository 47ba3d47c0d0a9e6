package com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.samsung.android.camera.effect.EffectLog;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.List;

import m8.ProItem;

import n8.ItemViewBinding;

import oi.AccessibilityUtil;

import t9.ColorThemeChecker;

import vh.BasePanelView;
import vh.ItemClickListener;
import vh.PanelDependencies;
import vh.ViewAdapter;

import xh.AttachStateListener;
import xh.ItemViewHolder;
import xh.MetadataSupplier;
import xh.PanelListener;
import xh.SpacingDecoration;
import xh.WbTintAdapter;

import hh.ItemIdCollector;

/**
 * Horizontal panel for the white balance item (proItemId 5) and the tint item (6). A proItemId
 * becomes an adapter position through its index in proItemIdsPositionList.
 */
public class WhiteBalanceTintPanelView extends BasePanelView implements PanelListener {
    public final Context context;
    /**
     * Bound to the main looper. clear() drops everything still queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public WbTintAdapter adapter;

    public WhiteBalanceTintPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
        // Items are anchored to the end of the row instead of the start.
        linearLayoutManager.setStackFromEnd(true);
        setLayoutManager(linearLayoutManager);
    }

    public void setItemClickListener(ItemClickListener listener) {
        // adapter is only assigned in setAdapter(), so this call must come after it.
        adapter.clickListener = listener;
    }

    @Override
    public final void updateBackground(ColorThemeChecker colorThemeChecker) {
        boolean isHighContrast = AccessibilityUtil.isHighContrastEnabled(getContext());
        if (colorThemeChecker.isLightBackground(this)) {
            if (isHighContrast) {
                setBackground(getContext().getDrawable(R.drawable.pro_collapsed_panel_high_contrast_background));
            } else {
                setBackground(getContext().getDrawable(R.drawable.pro_collapsed_panel_background));
            }
        } else {
            setBackground(getContext().getDrawable(R.drawable.pro_collapsed_panel_dark_background));
        }
    }

    @Override
    public ViewAdapter getViewAdapter() {
        return adapter;
    }

    @Override
    public final void initialize() {
        setHasFixedSize(true);
        // With no item animator, value and selection updates redraw without change animations.
        setItemAnimator(null);
        addOnChildAttachStateChangeListener(new AttachStateListener());
        PanelDependencies deps = (MetadataSupplier) presenter;
        PanelListener panelView = (PanelListener) deps.panel;
        Camera camera = (Camera) deps.camera;

        // Build all item definitions
        ArrayList<ProItem> itemDefinitions = new ArrayList<>();
        deps.proItemIds.forEach(new ItemIdCollector(itemDefinitions, 19));
        // Construct adapter
        panelView.setAdapter(new WbTintAdapter(camera, itemDefinitions));
        // Each call adds another decoration, so initialize() is meant to run once per view.
        addItemDecoration(new SpacingDecoration(context));
    }

    public void setProItemIdsPositionList(List<Integer> proItemIdsPositionList) {
        this.proItemIdsPositionList = proItemIdsPositionList;
    }

    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void setItemData(int proItemId, int value) {
        EffectLog.logIntValues(proItemId, value, "setItemData proItemId ", " value ", "WhiteBalanceTintPanelView");
        if (adapter != null) {
            // 5: white balance (kelvin), 6: color tint
            if (proItemId == 5) {
                String valueString = getContext().getResources().getStringArray(R.array.kelvin_value)[value];
                setItemValue(proItemId, valueString);
            } else if (proItemId == 6) {
                String valueString;
                // The tint value equal to the offset resource is the neutral point. It maps to an
                // empty string, which hides the value text.
                if (value == getContext().getResources().getInteger(R.integer.proslidemenu_tint_value_offset)) {
                    valueString = "";
                } else {
                    valueString = getContext().getResources().getStringArray(R.array.color_tint_value)[value];
                }
                setItemValue(proItemId, valueString);
            }
        }
    }

    @Override
    public final void setItemValue(int proItemId, String valueString) {
        // Only white balance and tint carry values in this panel.
        if(proItemId != 5 && proItemId != 6) {
            return;
        }
        // A tint of "0" is treated like the neutral point, so the value text is hidden.
        if(proItemId == 6 && valueString.equals("0")) {
            valueString = "";
        }
        // proItemId must be in proItemIdsPositionList, otherwise indexOf gives -1 and the lookup
        // fails.
        int pos = proItemIdsPositionList.indexOf(proItemId);
        ProItem item = (ProItem) adapter.items.get(pos);
        if (item != null) {
            item.value = valueString;
        }

        // The holder is null when no view is bound at that position. Only the stored item value
        // changes then.
        ItemViewHolder holder = (ItemViewHolder) this.findViewHolderForAdapterPosition(proItemIdsPositionList.indexOf(proItemId));
        if(holder != null) {
            ItemViewBinding binding = holder.binding;
            if(valueString.isEmpty()) {
                // if value string is empty, hide text view
                binding.valueView.setVisibility(View.GONE);
            } else {
                binding.valueView.setVisibility(View.VISIBLE);
            }
            if(!valueString.isEmpty()) {
                binding.valueView.setText(valueString);
            }
        }
    }

    @Override
    public final void setItemLabel(int proItemId, String labelString) {
        // This panel has no labels, so this call always throws.
        throw new NullPointerException();
    }

    @Override
    public void setItemChanged(int proItemId) {
    }

    @Override
    public final void setItemVisible(int proItemId, boolean visible) {
        // Only the item's flag is set here. No view is updated directly.
        int pos = proItemIdsPositionList.indexOf(proItemId);
        ((ProItem) adapter.items.get(pos)).visible = visible;
    }

    @Override
    public final void refreshItem(int position, boolean data) {
        // The item is only looked up; nothing else is refreshed in this panel
        adapter.items.get(position);
    }

    @Override
    public final void setItemSelected (int proItemId, boolean enable) {
        // Enabling one of the two items deselects the other. Enabling 6 clears 5, enabling 5
        // clears 6. Disabling touches only the given item.
        adapter.setSelected(proItemIdsPositionList.indexOf(proItemId), enable);
        if (enable) {
            int deselectProIem = 5;
            if (proItemId == 5) {
                deselectProIem = 6;
            }
            adapter.setSelected(proItemIdsPositionList.indexOf(deselectProIem), false);
        }
    }

    @Override
    public final void selectItem(int proItemId) {
        // Only the tint item can be activated. The adapter state and the bound holder, if any, are
        // both updated.
        if (proItemId == 6) {
            adapter.setActivated(proItemIdsPositionList.indexOf(proItemId), true);
            ItemViewHolder holder = (ItemViewHolder) this.findViewHolderForAdapterPosition(proItemIdsPositionList.indexOf(proItemId));
            if (holder != null) {
                holder.setActive(true);
            }

            // The loaded string is not used here
            getContext().getString(R.string.pro_button_update_payload);

        }
    }

    @Override
    public final void deselectItem(int proItemId) {
        // Mirrors selectItem(): only the tint item is deactivated.
        if (proItemId == 6) {
            adapter.setActivated(proItemIdsPositionList.indexOf(proItemId), false);
            ItemViewHolder holder = (ItemViewHolder) this.findViewHolderForAdapterPosition(proItemIdsPositionList.indexOf(proItemId));
            if (holder != null) {
                holder.setActive(false);
            }

            // The loaded string is not used here
            getContext().getString(R.string.pro_button_update_payload);

        }
    }

    @Override
    public final void onItemTapped(int proItemId) {
        // this isn't used in this view
    }

    @Override
    public final void clear() {
        // The null token removes every pending callback and message. adapter must be set before
        // clear() is called.
        handler.removeCallbacksAndMessages(null);
        adapter.clickListener = null;
    }

    @Override
    public void setAdapter(WbTintAdapter wbTintAdapter) {
        Log.v("WhiteBalanceTintPanelView", "adapter set");
        // The typed field is set before the RecyclerView gets the adapter, so other methods can
        // reach items and selection without casting.
        adapter = wbTintAdapter;
        super.setAdapter(wbTintAdapter);
    }

}
