/*
 * Backs a RecyclerView of shooting-mode CommandIds, binding each to a text label whose background
 * is sized to the text, and lets every item except photo and video be dragged. A drag carries the
 * item's label as plain-text ClipData and the item view as local state, and the per-row drag
 * listener reports the hovered and dragged CommandIds to the DragEnterListener. addItem records
 * the inserted position so binding keeps that row invisible until ACTION_DRAG_ENDED clears it. The
 * list passed in is held by reference, so every mutation acts on it directly.
 */
package com.sec.android.app.camera.shootingmode.more.linearlist;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.LinearListItemBaseBinding;
import app.camera.filter.BaseItem;
import app.camera.filter.CommandResourceMap;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.more.dragdrop.MoreDragShadowBuilder;
import com.sec.android.app.camera.shootingmode.more.itemview.AbstractItemView;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class MoreLinearListAdapter extends RecyclerView.Adapter<MoreLinearListAdapter.ViewHolder> {
    private static final String TAG = "MoreLinearListAdapter";
    private final Context mContext;
    /**
     * Row hidden while its item is dragged, where NO_POSITION (-1) means none; set by addItem and
     * cleared by cancelModeViewDraggingAction and ACTION_DRAG_ENDED.
     */
    private int mDraggingItemPosition = RecyclerView.NO_POSITION;

    private List<CommandId> mDataList;
    private DragEnterListener mDragEnterListener;
    private ViewHolderWidthChangeListener mViewHolderWidthChangeListener;

    public MoreLinearListAdapter(Context context, List<CommandId> data) {
        mContext = context;
        mDataList = data;
    }

    /**
     * Photo and video rows are fixed: they get no drag listeners, a dimmed text color and a
     * disabled state description.
     */
    private boolean isSupportDragDrop(CommandId commandId) {
        return commandId != CommandId.SHOOTING_MODE_PHOTO && commandId != CommandId.SHOOTING_MODE_VIDEO;
    }

    private void bindViewHolderItem(int position, MoreLinearListAdapter.ViewHolder viewHolder,
                                    BaseItem baseItem, LinearListItemBaseBinding binding) {
        // Recycled holders may carry an earlier visibility, so both branches set it explicitly.
        if (position == mDraggingItemPosition) {
            viewHolder.itemView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
        }
        int summeryResources = baseItem.getSummaryRes();
        viewHolder.itemView.setContentDescription(
                mContext.getResources().getString(summeryResources) + ", " + mContext.getResources().getString(AppResources.string.mode));
        try {
            // Draggable rows get a null state description, which clears any value left on a
            // recycled view.
            String state = null;

            if (!isSupportDragDrop(baseItem.getCommandId())) {
                state = mContext.getResources().getString(AppResources.string.tts_disabled);
            }
            viewHolder.itemView.setStateDescription(state);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, e.getMessage() + " for " + viewHolder.itemView);
        }

        TextView linearItemText = binding.text;
        View linearItemBackground = binding.background;
        linearItemText.setText(summeryResources);

        // UNSPECIFIED gives the text's natural width, and the inner margin is added on each side:
        // a 12 px margin with 80 px of text gives a 104 px background.
        linearItemText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int minWidth = (int) (mContext.getResources()
                .getDimension(AppResources.dimen.shooting_mode_shortcut_item_inner_margin) * 2);
        ViewGroup.LayoutParams layoutParams = linearItemBackground.getLayoutParams();
        layoutParams.width = linearItemText.getMeasuredWidth() + minWidth;
        // The label becomes the tag that startDragAndDrop puts into the ClipData.
        viewHolder.itemView.setTag(mContext.getResources().getString(summeryResources));
        ((AbstractItemView) viewHolder.itemView).setResourceIdSet(baseItem);

        if (isSupportDragDrop(baseItem.getCommandId())) {
            // Fires on every ACTION_MOVE, so a drag starts as soon as the finger moves; returning
            // false leaves the event to the view's other handlers, including long-click.
            viewHolder.itemView.setOnTouchListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    startDragAndDrop(new MoreDragShadowBuilder(viewHolder.itemView), view);
                }
                return false;
            });

            viewHolder.itemView.setOnLongClickListener(view -> {
                startDragAndDrop(new MoreDragShadowBuilder(viewHolder.itemView), view);
                return false;
            });
            linearItemText.setTextColor(mContext.getResources().getColor(AppResources.color.default_text_color, null));
        } else {
            // Cleared because a recycled holder may still carry a draggable row's listeners.
            viewHolder.itemView.setOnLongClickListener(null);
            viewHolder.itemView.setOnTouchListener(null);
            linearItemText.setTextColor(mContext.getResources().getColor(AppResources.color.mode_dim_shooting_mode, null));
        }

        // Every row, draggable or not, listens so it can report being hovered during a drag.
        viewHolder.itemView.setOnDragListener(new LinearListItemDragEventListener());
        notifySideItemWidthChanged(position, minWidth + linearItemText.getMeasuredWidth());
    }

    private void notifySideItemWidthChanged(int position, int width) {
        // Position 0 is tested first, so in a one-item list only the first-row callback fires;
        // middle rows report nothing.
        if (position == 0 && mViewHolderWidthChangeListener != null) {
            mViewHolderWidthChangeListener.onFirstViewHolderWidthChanged(width);
        } else if (position == getItemCount() - 1 && mViewHolderWidthChangeListener != null) {
            mViewHolderWidthChangeListener.onLastViewHolderWidthChanged(width);
        }
    }

    private void startDragAndDrop(View.DragShadowBuilder shadowBuilder, View view) {
        // The tag must be the String set during binding; the view goes in as local state so drop
        // targets can read its BaseItem.
        ClipData.Item item = new ClipData.Item((String) view.getTag());
        view.startDragAndDrop(new ClipData("linear_item_view", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item),
                shadowBuilder,
                view, View.DRAG_FLAG_OPAQUE);
    }

    /**
     * Returns false and changes nothing when the CommandId is already present; otherwise the new
     * row binds invisible. No change notification is posted, and position must lie within 0..size
     * or List.add throws.
     */
    public boolean addItem(CommandId commandId, int position) {
        if (!containData(commandId)) {
            mDataList.add(position, commandId);
            mDraggingItemPosition = position;
            return true;
        }

        return false;
    }

    /**
     * Equals NO_POSITION; the row becomes visible again on its next bind.
     */
    public void cancelModeViewDraggingAction() {
        mDraggingItemPosition = -1;
    }

    public boolean containData(CommandId commandId) {
        return mDataList.contains(commandId);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ordinals serve as the stable ids the presenter enables, so ids stay distinct only while
        // each CommandId appears once.
        return mDataList.get(position).ordinal();
    }

    public int getItemPosition(CommandId commandId) {
        return mDataList.indexOf(commandId);
    }

    /**
     * Each item's ShortcutInfo is appended with its 1-based position, so the third row is written
     * with order 3.
     */
    public String getModeString() {
        String modeString = "";
        StringBuilder builder = new StringBuilder(modeString);
        for (int modePosition = 0; modePosition < getItemCount(); modePosition++) {
            CameraShootingMode.ShortcutInfo shortcutInfo = CameraShootingMode
                    .getShortcutInfo(mDataList.get(modePosition));

            CameraShootingMode
                    .strAppend(builder, shortcutInfo.getCommandId(), shortcutInfo.isFrontFacingSupported(),
                            shortcutInfo.isBackFacingSupported(),
                            true, false, modePosition + 1,
                            shortcutInfo.getInformationOrder());
        }

        return builder.toString();
    }

    /**
     * Removes by index without posting a change notification, unlike the CommandId overload.
     */
    public void removeItem(int targetPosition) {
        mDataList.remove(targetPosition);
    }

    public void removeItem(CommandId commandId) {
        // The position is read first, since after removal indexOf no longer finds the item.
        int position = getItemPosition(commandId);
        mDataList.remove(commandId);
        notifyItemRemoved(position);
    }

    /**
     * Swaps in the new list by reference without posting a change notification.
     */
    public void resetData(ArrayList<CommandId> data) {
        mDataList = data;
    }

    public void setDragEnterListener(DragEnterListener dragEnterListener) {
        mDragEnterListener = dragEnterListener;
    }

    public void setViewHolderWidthChangeListener(ViewHolderWidthChangeListener viewHolderWidthChangeListener) {
        mViewHolderWidthChangeListener = viewHolderWidthChangeListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Binding is skipped when DataBindingUtil.bind returns null for the item view.
        BaseItem baseItem = CommandResourceMap.getResource(mDataList.get(position));
        Optional.ofNullable(DataBindingUtil.<LinearListItemBaseBinding>bind(viewHolder.itemView))
                .ifPresent(binding -> bindViewHolderItem(position, viewHolder, baseItem, binding));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.more_linear_list_item, parent, false);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface DragEnterListener {
        /**
         * enterItemId is the row under the drag, dragStartedItemId the row being dragged.
         */
        void onDragEnter(CommandId enterItemId, CommandId dragStartedItemId);
    }

    public interface ViewHolderWidthChangeListener {
        /**
         * Receives the full background width of the first or last row each time it is bound.
         */
        void onFirstViewHolderWidthChanged(int width);

        void onLastViewHolderWidthChanged(int width);
    }

    public class LinearListItemDragEventListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_ENTERED:
                    // Both views must be item views for their CommandIds to be read; any other
                    // drag is still accepted.
                    if (v instanceof AbstractItemView && event.getLocalState() instanceof AbstractItemView) {
                        mDragEnterListener.onDragEnter(((AbstractItemView) v).getResourceIdSet().getCommandId(), ((AbstractItemView) event.getLocalState()).getResourceIdSet().getCommandId());
                        return true;
                    }
                    return true;
                case DragEvent.ACTION_DRAG_STARTED:
                    // Returning true here keeps the view receiving the later events of this drag.
                    return true;
                case DragEvent.ACTION_DRAG_ENDED:
                    // Every listening row receives this, so the hidden row shows again on its next
                    // bind whatever the drop outcome.
                    mDraggingItemPosition = RecyclerView.NO_POSITION;
                    return true;
                default:
                    return false;
            }
        }
    }
}
