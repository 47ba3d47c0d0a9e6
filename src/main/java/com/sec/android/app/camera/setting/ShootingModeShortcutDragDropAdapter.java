/*
 * Binds a reorderable list of shooting-mode shortcut entries, each row showing a title, an
 * optional description and a visibility checkbox, and reports whether the list now differs from
 * its starting state. The constructor snapshots the list with toStringFromList; after a checkbox
 * change or a finished drag the current list is serialized the same way and compared with that
 * snapshot. Touching a row's handle starts a drag, onItemMove swaps entries in the list, and
 * onItemClear renumbers the order fields once the drag ends. The list and its items are the
 * caller's own objects, so every edit here is visible to whoever supplied them.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;

import java.util.Collections;
import java.util.LinkedList;

class ShootingModeShortcutDragDropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListItemTouchHelper.ItemAdapter {
    private static final String TAG = "SMSCDragDropAdapter";
    private final Context mContext;
    /**
     * Held by reference, not copied; its iteration order is the display order.
     */
    private final LinkedList<ShootingModeShortcutSettingActivity.ShootingModeShortcutItemInfo> mModeLinkedList;
    private CheckChangeListener mCheckChangeListener;
    private ItemDragListener mItemDragListener;
    /**
     * Items are edited in place, so this string is the only record of the state at construction.
     */
    private final String mOriginalShootingModeShortcutString;

    ShootingModeShortcutDragDropAdapter(Context context,
                                        LinkedList<ShootingModeShortcutSettingActivity.ShootingModeShortcutItemInfo> stickerPackageList) {
        mContext = context;
        mModeLinkedList = stickerPackageList;
        mOriginalShootingModeShortcutString = toStringFromList(stickerPackageList);
    }

    @Override
    public int getItemCount() {
        return mModeLinkedList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the item object's hashCode rather than its position, so a moved entry
        // keeps its id while its hash stays the same.
        return mModeLinkedList.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ShootingModeShortcutSettingActivity.ShootingModeShortcutItemInfo shootingModeShortcutItemInfo = mModeLinkedList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // For a recycled row this setChecked can still reach the checked-change listener left by
        // an earlier bind, because that listener is only replaced further down.
        viewHolder.mShootingModeShortcutCheckBox.setChecked(shootingModeShortcutItemInfo.isVisible());

        // Photo and video entries are locked: both the row and its checkbox are disabled, so their
        // visibility can't be toggled.
        if (!isEditableShootingModeCommandId(shootingModeShortcutItemInfo.getCommandId())) {
            viewHolder.itemView.setEnabled(false);
            viewHolder.mShootingModeShortcutCheckBox.setEnabled(false);
        } else {
            viewHolder.itemView.setEnabled(true);
            viewHolder.mShootingModeShortcutCheckBox.setEnabled(true);
        }
        // Skips the check animation so a rebound row shows its state at once.
        viewHolder.mShootingModeShortcutCheckBox.jumpDrawablesToCurrentState();
        viewHolder.mShootingModeShortcutTitle.setText(
                ResourceIdMap.get(shootingModeShortcutItemInfo.getCommandId()).getTitleId());

        int contentId = ResourceIdMap.get(shootingModeShortcutItemInfo.getCommandId())
                .getContentDescriptionId();
        // An id of 0 means no description; null_string is set instead so a recycled row doesn't
        // keep an earlier text.
        if (contentId != 0) {
            viewHolder.mShootingModeShortcutDescription.setText(contentId);
        } else {
            viewHolder.mShootingModeShortcutDescription.setText(R.string.null_string);
        }

        viewHolder.itemView.setOnClickListener(v -> {
            // Flips the item's visible flag from the checkbox's current state and copies it back;
            // that setChecked fires the checkbox listener below whenever the state changes.
            shootingModeShortcutItemInfo.setVisible(!viewHolder.mShootingModeShortcutCheckBox.isChecked());
            viewHolder.mShootingModeShortcutCheckBox.setChecked(shootingModeShortcutItemInfo.isVisible());
            viewHolder.mShootingModeShortcutCheckBox.jumpDrawablesToCurrentState();
        });

        viewHolder.mShootingModeShortcutCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mCheckChangeListener != null) {
                // Compares the whole list with the snapshot, so toggling an entry back to its
                // starting value reports false again.
                if (mOriginalShootingModeShortcutString.equals(toStringFromList(mModeLinkedList))) {
                    mCheckChangeListener.onCheckBoxChange(false);
                } else {
                    mCheckChangeListener.onCheckBoxChange(true);
                }
            }
        });
        viewHolder.mDragHandler.setOnTouchListener((v, event) -> {
            // Masking out the pointer-index bits means only a primary down starts the drag;
            // returning false leaves the touch unconsumed.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                mItemDragListener.onStartDrag(viewHolder);
            }
            return false;
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.shooting_mode_shortcut_drag_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onItemClear() {
        Log.v(TAG, "onItemClear");
        // Renumbers orders from 1 in current list order, then compares with the snapshot. If the
        // starting orders were already 1 to n, moving an entry away and back rebuilds the original
        // string and reports false.
        int index = 1;
        for (ShootingModeShortcutSettingActivity.ShootingModeShortcutItemInfo shootingModeShortcutItemInfo : mModeLinkedList) {
            shootingModeShortcutItemInfo.setOrder(index++);
        }

        if (mOriginalShootingModeShortcutString.equals(toStringFromList(mModeLinkedList))) {
            mCheckChangeListener.onOrderChange(false);
        } else {
            mCheckChangeListener.onOrderChange(true);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps just the two entries, and their order fields stay untouched until onItemClear; an
        // analytics event is sent on each move step.
        Collections.swap(mModeLinkedList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        SamsungAnalyticsLogUtil.sendSALog("1012");
    }

    void setCheckChangeListener(CheckChangeListener listener) {
        mCheckChangeListener = listener;
    }

    void setItemDragListener(ItemDragListener listener) {
        mItemDragListener = listener;
    }

    private boolean isEditableShootingModeCommandId(CommandId commandId) {
        // Only the photo and video ids are locked; any other value, null included, counts as
        // editable.
        if (commandId == CommandId.SHOOTING_MODE_PHOTO || commandId == CommandId.SHOOTING_MODE_VIDEO) {
            return false;
        }

        return true;
    }

    private String toStringFromList(LinkedList<ShootingModeShortcutSettingActivity.ShootingModeShortcutItemInfo> stickerPackageList) {
        // Each item becomes colon-separated fields ending in a comma, in list order, so both a
        // move and a field edit change the result; one entry reads like
        // "SHOOTING_MODE_PHOTO:true:true:true:true:1:false,".
        StringBuilder builder = new StringBuilder();
        for (ShootingModeShortcutSettingActivity.ShootingModeShortcutItemInfo shootingModeShortcutItemInfo : stickerPackageList) {
            builder.append(shootingModeShortcutItemInfo.getCommandId()).append(":")
                    .append(shootingModeShortcutItemInfo.isSupport()).append(":")
                    .append(shootingModeShortcutItemInfo.isEnable()).append(":")
                    .append(shootingModeShortcutItemInfo.isEnable()).append(":")
                    .append(shootingModeShortcutItemInfo.isVisible()).append(":")
                    .append(shootingModeShortcutItemInfo.getOrder()).append(":")
                    .append(shootingModeShortcutItemInfo.isInternalOnly()).append(",");
        }
        return builder.toString();
    }

    /**
     * Each callback passes true when the list differs from the construction snapshot and false
     * when it matches.
     */
    interface CheckChangeListener {
         void onCheckBoxChange(boolean isChanged);

         void onOrderChange(boolean isChanged);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mShootingModeShortcutTitle;
        TextView mShootingModeShortcutDescription;
        CheckBox mShootingModeShortcutCheckBox;
        ImageView mDragHandler;

        ViewHolder(View view) {
            super(view);
            mShootingModeShortcutTitle = view.findViewById(R.id.shootingModeShortcutTitle);
            mShootingModeShortcutDescription = view.findViewById(R.id.shootingModeShortcutDescription);
            mShootingModeShortcutCheckBox = view.findViewById(R.id.shootingModeShortcutCheckBox);
            mDragHandler = view.findViewById(R.id.drag_handler);
        }
    }

    interface ItemDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }
}
