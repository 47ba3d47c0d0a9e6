/*
 * Base RecyclerView adapter for a pro control panel, holding a list of ItemState objects whose
 * label, visible, enabled, selected and focusable fields the setters change in place by position.
 * The item count follows the list size, and since view holder creation and binding are left
 * abstract, subclasses supply them. Only onUpdateBackground and setSelectItem request a rebind
 * themselves; the other setters change only the model, so callers must notify the adapter
 * afterwards for the change to show. The listener set by setItemClickListener is kept for
 * subclasses and stays null until set.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import camera.interfaces.menu.ItemState;

import java.util.List;

public abstract class AbstractPanelAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final String TAG = "AbstractPanelAdapter";

    protected ItemClickListener mItemClickListener;
    protected final LayoutInflater mInflater;
    /**
     * This is the caller's list itself, not a copy, so item changes made here and elsewhere are
     * shared.
     */
    protected final List<ItemState> mProControlPanelItems;
    protected final Context mContext;

    public AbstractPanelAdapter(Context context, List<ItemState> items) {
        mContext = context;
        mProControlPanelItems = items;
        mInflater = LayoutInflater.from(context);
    }

    public interface ItemClickListener {

        void onItemClick(PanelState id, int position, boolean flag);

        enum PanelState {
            MAIN_MENU_PANEL,
            WHITE_BALANCE_TINT_PANEL
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mProControlPanelItems.size();
    }

    /**
     * Stores the dark flag in the item's focusable field, then rebinds that row even when the item
     * is null. As in the other setters without a bounds check, an index outside the list throws
     * IndexOutOfBoundsException from List.get.
     */
    public void onUpdateBackground(int realPosition, boolean isDark) {
        if (mProControlPanelItems.get(realPosition) != null) {
            mProControlPanelItems.get(realPosition).focusable = isDark;
        }
        notifyItemChanged(realPosition);
    }

    /**
     * Changes only the model; no rebind is requested here.
     */
    public void setButtonValueState(int realPosition, boolean isVisible) {
        if (mProControlPanelItems.get(realPosition) != null) {
            mProControlPanelItems.get(realPosition).visible = isVisible;
        }
    }

    /**
     * Like setButtonValueState, this has no notifyItemChanged, so the row shows the new state only
     * on its next bind.
     */
    public void setEnabled(int position, boolean isEnable) {
        if (mProControlPanelItems.get(position) != null) {
            mProControlPanelItems.get(position).enabled = isEnable;
        }
    }

    /**
     * Rebinds only when the item exists, unlike onUpdateBackground.
     */
    public void setSelectItem(int position, boolean isSelect) {
        if (mProControlPanelItems.get(position) != null) {
            mProControlPanelItems.get(position).selected = isSelect;
            notifyItemChanged(position);
        }
    }

    public void setSlideAnimationSupported(int position, boolean isSlideAnimationSupported) {
        if (mProControlPanelItems.get(position) != null) {
            // Items keep no slide animation state.
        }
    }

    /**
     * The only setter that checks bounds: an index such as -1 or size() is logged as a warning and
     * ignored instead of throwing. It does not rebind.
     */
    public void setText(int position, String value) {
        if (position >= 0 && position < mProControlPanelItems.size()) {
            if (mProControlPanelItems.get(position) != null) {
                mProControlPanelItems.get(position).label = value;
            }
        } else {
            Log.w(TAG, "Invalid position: " + position + ", size: " + mProControlPanelItems.size());
        }
    }
}
