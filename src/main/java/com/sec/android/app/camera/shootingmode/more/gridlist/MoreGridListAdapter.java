/*
 * Feeds a RecyclerView grid of shooting-mode commands from a list of CommandId, binding each
 * item's icon, text, accessibility text and dimming from the resources that CommandResourceMap
 * returns for the command. Normal items can be dragged, either by long click or by any move in
 * edit mode. Their drag listener records each item's centre when a drag starts and passes
 * qualifying drag-enter events to DragEnterListener, which gets the target and dragged commands
 * and can reorder the list through addItem and removeItem. mDraggingCommandId links these paths:
 * touch and addItem set it, binding hides the matching view, and drag end or resetFlag clears it.
 * The only fixed item, EXPERT_RAW, gets no drag handling and swallows touches while in edit mode.
 */
package com.sec.android.app.camera.shootingmode.more.gridlist;

import app.feature.ConfigHolder;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.feature2.CameraFeature;

import app.databinding.GridListItemBaseBinding;

import app.camera.filter.BaseItem;
import app.camera.filter.CommandResourceMap;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.more.dragdrop.MoreDragShadowBuilder;
import com.sec.android.app.camera.shootingmode.more.itemview.AbstractItemView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public class MoreGridListAdapter extends RecyclerView.Adapter<MoreGridListAdapter.ViewHolder> {

    private static final String TAG = "MoreGridListAdapter";
    /**
     * Centre of each item's on-screen rect when a drag starts, keyed by that item's adapter
     * position at that moment; isPositionChanging reads it.
     */
    private final HashMap<Integer, Point> mViewPosition = new HashMap<>();
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private DragEnterListener mDragEnterListener;
    /**
     * Command of the item now being dragged or just inserted, or EMPTY for none; a bound view
     * whose command matches it is hidden.
     */
    private CommandId mDraggingCommandId = CommandId.EMPTY;
    private ItemClickListener mItemClickListener;
    private List<CommandId> mDataList;
    private int mOrientation;
    private boolean mIsEditMode = false;
    /**
     * View types handed to ViewHolder: normal items get drag, long-click and move listeners, while
     * fixed items get only the edit-mode touch consumer.
     */
    private int MORE_ITEM_NORMAL_TYPE = 1;
    private int MORE_ITEM_FIXED_TYPE = 2;
    /**
     * Half the width, in pixels, of the last view that handled a drag start; the sideways distance
     * beyond which an entered item counts as having moved.
     */
    private int mEntryThreshold = 0;

    public MoreGridListAdapter(Context context, List<CommandId> list) {
        mContext = context;
        mDataList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    private void setDim(View view, boolean z) {
        view.setAlpha(z ? 0.45f : 1.0f);
    }

    private void startDragAndDrop(View.DragShadowBuilder dragShadowBuilder, View view) {
        // The clip text is the view's tag, which binding sets to the summary string. The view
        // itself goes in as local state, so drag targets read its command through getLocalState.
        ClipData.Item item = new ClipData.Item((String) view.getTag());
        ClipData clipData = new ClipData("grid_item_view", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
        view.startDragAndDrop(clipData, dragShadowBuilder, view, 512);
    }

    public void addItem(CommandId commandId, int i5) {
        Log.i(TAG, "addItem CommandId :" + commandId + ", position: " + i5);
        // Inserts into whichever list the adapter holds, either the caller's list from the
        // constructor or resetData, so the caller sees the change. The position must be 0..size or
        // List.add throws. Marking the command as dragging makes its view bind hidden.
        mDataList.add(i5, commandId);
        mDraggingCommandId = commandId;
    }

    public boolean containData(CommandId commandId) {
        return mDataList.contains(commandId);
    }

    public CommandId getItem(int i) {
        return mDataList.get(i);
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return mDataList.size();
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int i) {
        // The enum ordinal gives each command a fixed id no matter where it sits in the list.
        return mDataList.get(i).ordinal();
    }

    public int getItemPosition(CommandId commandId) {
        return mDataList.indexOf(commandId);
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        // isFixedItem makes EXPERT_RAW the only command with the fixed type.
        return isFixedItem(mDataList.get(i)) ? this.MORE_ITEM_FIXED_TYPE : this.MORE_ITEM_NORMAL_TYPE;
    }

    public String getModeString() {
        StringBuilder stringBuilder = new StringBuilder();
        // 1-based order passed to strAppend, always i2 + 1; a three-item list appends orders 1, 2
        // and 3 in list order.
        int i = 1;
        for (int i2 = 0; i2 < getItemCount(); i2++) {
            CameraShootingMode.ShortcutInfo shortcutInfo = CameraShootingMode.getShortcutInfo(mDataList.get(i2));
            CameraShootingMode.strAppend(stringBuilder, shortcutInfo.getCommandId(), shortcutInfo.isFrontFacingSupported(), shortcutInfo.isBackFacingSupported(), Boolean.TRUE, Boolean.TRUE, i, shortcutInfo.getInformationOrder());
            i++;
        }
        return stringBuilder.toString();
    }

    public boolean isFixedItem(CommandId commandId) {
        return commandId == CommandId.SHOOTING_MODE_EXPERT_RAW;
    }

    public void removeItem(int i) {
        Log.i(TAG, "removeItem position: " + i);
        mDataList.remove(i);
    }

    public void resetData(ArrayList<CommandId> arrayList) {
        Log.i(TAG, "resetData");
        // Swaps the reference, so later addItem and removeItem calls change the new list, not the
        // old one.
        mDataList = arrayList;
    }

    public void resetFlag() {
        mDraggingCommandId = CommandId.EMPTY;
    }

    public void setButtonClickListener(ItemClickListener itemclickListener) {
        mItemClickListener = itemclickListener;
    }

    public void setDragEnterListener(DragEnterListener dragenterListener) {
        mDragEnterListener = dragenterListener;
    }

    public void setEditMode(boolean z) {
        mIsEditMode = z;
    }

    public void updateOrientation(int i) {
        mOrientation = i;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Rotation is applied on every bind so a recycled view matches the current orientation.
        AnimationUtil.rotationAnimation(viewHolder.itemView, mOrientation);
        final BaseItem resourceIdSet = CommandResourceMap.getResource(mDataList.get(i));
        // If bind returns null, nothing below runs and the view keeps whatever it showed before.
        Optional.ofNullable((GridListItemBaseBinding) DataBindingUtil.bind(viewHolder.itemView)).ifPresent(viewBinding -> {
            // The item being dragged stays hidden until the drag ends
            if (mDataList.get(i) == mDraggingCommandId) {
                // Alpha is reset below because recycled views may keep an earlier value.
                viewHolder.itemView.setVisibility(View.GONE);
            } else {
                viewHolder.itemView.setVisibility(View.VISIBLE);
                viewHolder.itemView.setAlpha(1.0f);
            }
            ImageView imageView = viewBinding.moreGridListIcon;
            TextView textView = viewBinding.moreGridListText;
            imageView.setImageResource(resourceIdSet.getTitleRes());
            textView.semSetButtonShapeEnabled(true);
            textView.setText(resourceIdSet.getSummaryRes());
            if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                RelativeLayout.LayoutParams layoutParamsTop = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParamsTop.topMargin = (int) mContext.getResources().getDimension(R.dimen.more_grid_list_icon_top_margin_tablet);
                imageView.setLayoutParams(layoutParamsTop);
                ViewGroup.MarginLayoutParams layoutParamsBottom = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                layoutParamsBottom.setMargins(0, 0, 0, 0);
                textView.setLayoutParams(layoutParamsBottom);
            }
            // The tag holds the summary string and becomes the ClipData text in startDragAndDrop.
            viewHolder.itemView.setTag(mContext.getResources().getString(resourceIdSet.getSummaryRes()));
            // The description is rebuilt each time an event is sent, so it follows the edit mode
            // and badge visibility at that moment. The edit-mode help text wins, then the download
            // badge, then the new badge, and otherwise the text plus the button word.
            viewHolder.itemView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override  // android.view.View$AccessibilityDelegate
                public void sendAccessibilityEvent(View view, int i) {
                    viewHolder.itemView.setClickable(!mIsEditMode);
                    if (mIsEditMode) {
                        view.setContentDescription(mContext.getResources().getString(resourceIdSet.getSummaryRes()) + ", " + mContext.getResources().getString(AppResources.string.more_mode_edit_help_text));
                    } else if (viewBinding.downloadBadge.getVisibility() == View.VISIBLE) {
                        StringBuilder stringBuilder = new StringBuilder();
                        RequestHelper.appendResourceString(mContext.getResources(), AppResources.string.download_filter, stringBuilder, " ");
                        view.setContentDescription(stringBuilder.append(mContext.getResources().getString(resourceIdSet.getSummaryRes())).toString());
                    } else if (viewBinding.newBadge.getVisibility() == View.VISIBLE) {
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append(mContext.getResources().getString(resourceIdSet.getSummaryRes()));
                        stringBuilder2.append(", ");
                        RequestHelper.appendResourceString(mContext.getResources(), AppResources.string.new_content_available, stringBuilder2, ", ");
                        view.setContentDescription(stringBuilder2.append(mContext.getResources().getString(AppResources.string.button)).toString());
                    } else {
                        view.setContentDescription(mContext.getResources().getString(resourceIdSet.getSummaryRes()) + ", " + mContext.getResources().getString(AppResources.string.button));
                    }
                    super.sendAccessibilityEvent(view, i);
                }
            });
            // Fixed items go to 0.45 alpha in edit mode and back to full alpha outside it; normal
            // items' icon and text alpha are not touched here.
            if (isFixedItem(mDataList.get(i))) {
                setDim(imageView, mIsEditMode);
                setDim(textView, mIsEditMode);
            }
            ((AbstractItemView) viewHolder.itemView).setResourceIdSet(resourceIdSet);
        });
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type reaches ViewHolder, which fixes the item's listeners once for that view.
        View view = mLayoutInflater.inflate(R.layout.more_grid_list_item, viewGroup, false);
        return new ViewHolder(view, i);
    }

    public interface DragEnterListener {
        /**
         * The first argument is the command of the item entered, the second the command of the
         * dragged item.
         */
        void onDragEnter(CommandId commandId, CommandId commandId2);
    }

    public interface ItemClickListener {
        void onItemClick(View view, CommandId commandId);
    }

    public class GridListItemDragEventListener implements View.OnDragListener {
        private GridListItemDragEventListener() {
        }

        // True when the target has moved further than the entry threshold from its position at drag start
        private boolean isPositionChanging(View view) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // Looks up by the command's current index, so after a reorder the stored centre read
            // is the one for the item that held this position at drag start.
            int itemPosition = getItemPosition(((AbstractItemView) view).getResourceIdSet().getCommandId());
            Point point = mViewPosition.get(itemPosition);
            if (point == null) {
                return false;
            }
            Log.i(TAG, "isPositionChanging : " + ((AbstractItemView) view).getResourceIdSet().getCommandId() + ", target x " + rect.centerX() + ", EntryThreshold " + mEntryThreshold);
            // For example, an item 200 px wide gives a threshold of 100. A stored centre x of 300
            // and a current centre x of 450 differ by 150, so the enter is ignored.
            return Math.abs(rect.centerX() - point.x) > mEntryThreshold;
        }

        @Override  // android.view.View$OnDragListener
        public boolean onDrag(View view, DragEvent dragEvent) {
            boolean z = false;
            int action = dragEvent.getAction();
            // Actions 1, 4 and 5 are DragEvent's STARTED, ENDED and ENTERED. Any other action
            // returns false.
            if (action != 1) {
                if (action != 4) {
                    if (action != 5) {
                        return false;
                    }
                    Log.i(TAG, "ACTION_DRAG_ENTERED");
                    // Both the entered view and the local state must be item views; otherwise the
                    // enter is accepted with no callback.
                    if ((view instanceof AbstractItemView) && (dragEvent.getLocalState() instanceof AbstractItemView)) {
                        Rect rect = new Rect();
                        ((AbstractItemView) dragEvent.getLocalState()).getGlobalVisibleRect(rect);
                        if (isPositionChanging(view)) {
                            Log.i(TAG, "return isPositionChanging");
                            return false;
                        }
                        // The drag-enter listener must be set before any drag reaches this point,
                        // because it is called without a null check.
                        mDragEnterListener.onDragEnter(((AbstractItemView) view).getResourceIdSet().getCommandId(), ((AbstractItemView) dragEvent.getLocalState()).getResourceIdSet().getCommandId());
                    }
                } else {
                    Log.i(TAG, "ACTION_DRAG_ENDED");
                    // Clearing the dragged command lets the next bind show that item again.
                    mDraggingCommandId = CommandId.EMPTY;
                }
            } else {
                Log.i(TAG, "ACTION_DRAG_STARTED");
                Rect rect2 = new Rect();
                view.getGlobalVisibleRect(rect2);
                int itemPosition = getItemPosition(((AbstractItemView) view).getResourceIdSet().getCommandId());
                // Drag start goes to every view with this listener, so each normal item records
                // its own centre. Each one also overwrites the threshold with half its own width.
                mEntryThreshold = rect2.width() / 2;
                mViewPosition.put(itemPosition, new Point(rect2.centerX(), rect2.centerY()));
            }
            // Returning true for a drag start keeps this view receiving the later enter and end
            // events of that drag.
            z = true;
            return z;
        }

        /**
         * The argument is ignored.
         */
        public GridListItemDragEventListener(int i) {
            this();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view, int i) {

            super(view);
            // Listeners depend only on the view type passed at creation; a recycled holder keeps
            // its type, so they stay valid.
            initializeListener(i);
        }

        /**
         * Returns false so the click and long-click listeners still get the touch.
         */
        private boolean onItemTouch(View view, MotionEvent motionEvent) {
            // In edit mode, any move on an item starts a drag.
            if (view instanceof AbstractItemView && motionEvent.getAction() == MotionEvent.ACTION_MOVE && mIsEditMode) {
                mDraggingCommandId = ((AbstractItemView) view).getResourceIdSet().getCommandId();
                startDragAndDrop(new MoreDragShadowBuilder(itemView), view);
            }
            return false;
        }

        private boolean onEditModeTouch(View view, MotionEvent motionEvent) {
            // In edit mode the touch is consumed, so a fixed item cannot be clicked; outside edit
            // mode it passes through to the click listener.
            return mIsEditMode;
        }

        private void initializeListener(int i) {
            if (i == MORE_ITEM_NORMAL_TYPE) {
                itemView.setOnLongClickListener(view -> {
                    // Long click starts a drag even outside edit mode; returning false lets the
                    // event go on.
                    mDraggingCommandId = ((AbstractItemView) view).getResourceIdSet().getCommandId();
                    startDragAndDrop(new MoreDragShadowBuilder(itemView), view);
                    return false;
                });
                itemView.setOnDragListener(new GridListItemDragEventListener(0));
                itemView.setOnTouchListener(this::onItemTouch);
            } else if (i == MORE_ITEM_FIXED_TYPE) {
                itemView.setOnTouchListener(this::onEditModeTouch);
            }
            // Both view types get this; with no ItemClickListener set, a click does nothing.
            itemView.setOnClickListener(view -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, ((AbstractItemView) view).getResourceIdSet().getCommandId());
                }
            });
        }

        public void onOrientationChanged(int i) {
            // Rotates only this holder's view; binding applies the stored orientation on its own.
            AnimationUtil.rotationAnimation(itemView, i);
        }
    }
}
