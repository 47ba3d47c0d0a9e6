/*
 * Drives drag-to-reorder of scan page thumbnails through ItemTouchHelper and draws the feedback
 * while a drag is under way. Drag is off until dragEnabled is set, and long-press drag is off, so
 * a drag begins only when ItemTouchHelper.startDrag is called. While dragging, onMove swaps items
 * one slot at a time and records the target. onChildDrawOver marks the drag as started once the
 * finger has moved past dragThreshold and posts onDragStarted, and the two draw methods paint the
 * target ring, a stacked background and a count badge. When the state returns to idle,
 * onSelectedChanged moves any multi-item selection, resets every drag field, rebuilds the scan
 * file list in the new page order and refreshes the view.
 */
package elrelia.save;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.delegate.MappingFunction;
import app.analytics.SaLogUtil;
import app.camera2.TypefaceUtil;
import app.util.StringLogHelper;
import app.scanfile.ScanFileInfo;
import app.scanfile.ScanFileManager;

import logging.DebugLogger;

import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import scan.processing.ThumbnailItem;

public final class DragAndDropCallback extends ItemTouchHelper.Callback {
    public final ImageSaveController presenter;
    /**
     * In GRID mode every drawn shape stops above the page-number text; in other modes the shapes
     * use the item's full height. The field is not final, so the mode can be changed after
     * construction.
     */
    public ViewMode layoutMode;
    /**
     * Set once the drag has moved at least dragThreshold away from where it began, and cleared at
     * idle. It gates the target ring and the stack, and it makes onDragStarted post only once per
     * drag.
     */
    public boolean dragStarted = false;
    /**
     * Read by getMovementFlags. The long-click listener sets it to true, and it is set back to
     * false when a drag finishes, so every drag needs to be enabled again.
     */
    public boolean dragEnabled = false;
    /**
     * -1 means no start position has been recorded. It is set when ItemTouchHelper enters the drag
     * state.
     */
    public int dragStartPosition = -1;
    /**
     * The adapter position of the latest move target, or -1 if onMove has not run during this
     * drag.
     */
    public int dragTargetPosition = -1;
    /**
     * The number drawn in the badge. The stack and the badge appear only when it is above 1, and
     * this class only ever resets it to 0, so another part of the code has to set it before the
     * drag.
     */
    public int selectedCount = 0;
    /**
     * When not null, this is the only holder getMovementFlags lets move. It is cleared at idle.
     */
    public RecyclerView.ViewHolder draggedHolder = null;
    public final Paint badgePaint;
    public final float badgeRadius;
    public final float cardRadius;
    /**
     * Read with getDimension, so the distance is already in pixels.
     */
    public final float dragThreshold;
    public final float numberTextHeight;
    public final float overlayBorderThickness;
    public final Paint stackedPaint;
    public final float stackedOffset;
    public final Paint targetRectPaint = new Paint();
    public final float targetRectThickness;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, so the badge digits are drawn with smooth edges.
     */
    public final Paint textPaint = new Paint(1);

    public DragAndDropCallback(Context context, ImageSaveController imageSaveController, ViewMode viewMode) {
        this.presenter = imageSaveController;
        this.layoutMode = viewMode;
        this.dragThreshold = context.getResources().getDimension(R.dimen.multi_scan_image_save_item_drag_threshold);
        this.cardRadius = context.getResources().getDimension(R.dimen.multi_scan_image_save_item_card_view_radius);
        this.overlayBorderThickness = context.getResources().getDimension(R.dimen.multi_scan_image_save_item_reorder_overlay_border_thickness);
        this.targetRectThickness = context.getResources().getDimension(R.dimen.multi_scan_image_save_item_reorder_target_rect_border_thickness);
        this.targetRectPaint.setColor(context.getColor(R.color.multi_scan_image_save_item_selected_item_target_rect_stroke_color));
        this.targetRectPaint.setStyle(Paint.Style.FILL);
        this.badgeRadius = context.getResources().getDimension(R.dimen.multi_scan_image_save_item_selected_item_count_badge_radius);
        this.stackedOffset = context.getResources().getDimension(R.dimen.multi_scan_image_save_item_stacked_background_offset);
        // Flag 1 is the anti-alias flag, which keeps the badge circle's edge smooth.
        this.badgePaint = new Paint(1);
        this.badgePaint.setColor(context.getColor(R.color.multi_scan_image_save_item_selected_item_count_badge_color));
        this.badgePaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(context.getColor(R.color.multi_scan_image_save_item_text_color));
        // getDimensionPixelSize rounds the text size to whole pixels.
        this.textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_item_selected_item_count_badge_text_size));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTypeface(TypefaceUtil.getSemiBoldTypeface());
        this.stackedPaint = new Paint();
        this.stackedPaint.setColor(context.getColor(R.color.multi_scan_image_save_item_selected_item_count_stacked_background_color));
        this.stackedPaint.setStyle(Paint.Style.FILL);
        this.numberTextHeight = context.getResources().getDimension(R.dimen.multi_scan_image_save_grid_view_item_number_text_view_height);
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        DebugLogger.logWithBoolean(new StringBuilder("getMovementFlags - isDragEnabled: "), this.dragEnabled, "DragAndDropCallback");
        if (!this.dragEnabled) {
            Log.i("DragAndDropCallback", "getMovementFlags - drag disabled, returning 0");
            return 0;
        }
        RecyclerView.ViewHolder draggedHolder = this.draggedHolder;
        // Once a holder has been picked for the drag, every other holder gets 0, so
        // ItemTouchHelper can only drag that one.
        if (draggedHolder != null && holder != draggedHolder) {
            Log.i("DragAndDropCallback", "getMovementFlags - not target ViewHolder, returning 0");
            return 0;
        }
        if (holder instanceof ScanImageViewHolder) {
            int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
            androidx.room.coroutines.b.logInfoInt(absoluteAdapterPosition, "getMovementFlags - position: ", "DragAndDropCallback");
            // -1 is RecyclerView.NO_POSITION, which a holder has while it is being removed or
            // before its position is known.
            if (absoluteAdapterPosition == -1) {
                Log.i("DragAndDropCallback", "getMovementFlags - invalid position, returning 0");
                return 0;
            }
            ImageSaveAdapter imageSaveAdapter = (ImageSaveAdapter) recyclerView.getAdapter();
            // The size check makes sure isAddPageItem is only asked about positions that exist in
            // the list.
            if (imageSaveAdapter != null && absoluteAdapterPosition < imageSaveAdapter.items.size() && imageSaveAdapter.isAddPageItem(absoluteAdapterPosition)) {
                Log.i("DragAndDropCallback", "getMovementFlags - skip Add Page item");
                return 0;
            }
        }
        Log.i("DragAndDropCallback", "getMovementFlags - returning drag flags: 15");
        // Dragging is allowed in all four directions; swiping in none.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean isLongPressDragEnabled() {
        return false;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
        // The target ring is drawn only while the holder is dragged, active and past the drag
        // threshold.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive && this.dragStarted) {
            View view = holder.itemView;
            canvas.save();
            float f3 = this.targetRectThickness;
            // drawDoubleRoundRect fills the band between the outer rect, grown by the thickness on
            // every side, and the item's bounds, which forms a ring. The coordinates leave out dX
            // and dY, so the ring marks the item's laid-out slot and does not follow the finger.
            // In GRID mode both bottoms are raised above the number text; for example, with a
            // bottom of 500, thickness 4 and text height 40, the outer bottom is 500+4-40-2=462
            // and the inner bottom is 458.
            canvas.drawDoubleRoundRect(new RectF(view.getLeft() - f3, view.getTop() - f3, view.getRight() + f3, ViewMode.GRID.equals(this.layoutMode) ? ((view.getBottom() + f3) - this.numberTextHeight) - (f3 / 2.0f) : view.getBottom() + f3), this.cardRadius, this.cardRadius, new RectF(view.getLeft(), view.getTop(), view.getRight(), ViewMode.GRID.equals(this.layoutMode) ? (view.getBottom() - this.numberTextHeight) - (f3 / 2.0f) : view.getBottom()), this.cardRadius, this.cardRadius, this.targetRectPaint);
            canvas.restore();
        }
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onChildDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(canvas, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            // The distance from the drag's start is the straight-line length of the offset; for
            // example, dX 30 and dY 40 give 50.
            float sqrt = (float) Math.sqrt((dY * dY) + (dX * dX));
            // Because dragStarted becomes true only once per drag, onDragStarted is posted once.
            // Posting runs it after the current draw pass instead of in the middle of drawing.
            if (!this.dragStarted && sqrt >= this.dragThreshold) {
                this.dragStarted = true;
                if (this.presenter != null) {
                    recyclerView.post(() -> onDragStarted(holder));
                }
            }
            // The stack and the badge are drawn only when more than one item is being dragged.
            if (this.dragStarted && this.selectedCount > 1) {
                View view = holder.itemView;
                canvas.save();
                float left = view.getLeft() + dX;
                float f3 = this.overlayBorderThickness;
                float f4 = left + f3;
                float top = view.getTop() + dY + f3;
                float right = (view.getRight() + dX) - f3;
                float bottom = (view.getBottom() + dY) - f3;
                if (ViewMode.GRID.equals(this.layoutMode)) {
                    bottom = (bottom - this.numberTextHeight) - (f3 / 2.0f);
                }
                float f5 = bottom;
                Path path = new Path();
                // The corner radius is cut by three times the border thickness for the inset card
                // shape. Clipping that shape out keeps the stacked background from being drawn
                // inside the dragged card.
                float f6 = this.cardRadius - (f3 * 3.0f);
                path.addRoundRect(f4, top, right, f5, f6, f6, Path.Direction.CW);
                canvas.clipOutPath(path);
                // The stacked rect is the dragged card shifted down and to the right by
                // stackedOffset, so it shows as a second card behind the first.
                float left2 = view.getLeft() + dX + this.stackedOffset;
                float top2 = view.getTop() + dY + this.stackedOffset;
                float right2 = view.getRight() + dX + this.stackedOffset;
                float bottom2 = view.getBottom() + dY + this.stackedOffset;
                if (ViewMode.GRID.equals(this.layoutMode)) {
                    bottom2 = (bottom2 - this.numberTextHeight) - (f3 / 2.0f);
                }
                canvas.drawRoundRect(left2, top2, right2, bottom2, this.cardRadius, this.cardRadius, this.stackedPaint);
                canvas.restore();
                // Badge with the number of dragged items at the top right corner
                View view2 = holder.itemView;
                canvas.save();
                // The badge's centre sits half a radius in from the right edge and half a radius
                // down from the top, so the circle hangs over the card's corner.
                float right3 = (view2.getRight() + dX) - (this.badgeRadius / 2.0f);
                float top3 = view2.getTop() + dY + (this.badgeRadius / 2.0f);
                canvas.drawCircle(right3, top3, this.badgeRadius, this.badgePaint);
                // A third of the text size is added to the centre's y to move the baseline down,
                // so the centred digits look vertically centred in the circle.
                float f8 = (this.textPaint.getTextSize() / 3.0f) + top3;
                String valueOf = String.valueOf(this.selectedCount);
                canvas.drawText(valueOf, right3, f8, this.textPaint);
                canvas.restore();
            }
        }
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder holder2) {
        // The target is recorded before any check, so a move that is refused still updates the
        // target the drop uses.
        this.dragTargetPosition = holder2.getAdapterPosition();
        ImageSaveController imageSaveController = this.presenter;
        if (imageSaveController != null) {
            int fromPosition = holder.getAdapterPosition();
            int toPosition = holder2.getAdapterPosition();
            ImageSaveAdapter imageSaveAdapter = imageSaveController.adapter;
            if (imageSaveAdapter != null) {
                List items = imageSaveAdapter.items;
                // The last item is the Add Page item and cannot be a target
                if (!imageSaveAdapter.isAddPageItem(fromPosition) && !imageSaveAdapter.isAddPageItem(toPosition) && toPosition < items.size() - 1) {
                    // Swapping neighbours one step at a time moves the dragged item and shifts
                    // each item in between by one slot. For example, moving from 1 to 3 turns
                    // [A,B,C,D,E] into [A,C,D,B,E].
                    if (fromPosition < toPosition) {
                        int next;
                        for (int index = fromPosition; index < toPosition; index = next) {
                            next = index + 1;
                            ThumbnailItem item = (ThumbnailItem) items.get(index);
                            items.set(index, (ThumbnailItem) items.get(next));
                            items.set(next, item);
                        }
                    } else {
                        for (int index = fromPosition; index > toPosition; index--) {
                            int previous = index - 1;
                            ThumbnailItem item = (ThumbnailItem) items.get(index);
                            items.set(index, (ThumbnailItem) items.get(previous));
                            items.set(previous, item);
                        }
                    }
                    // The adapter is told about a single move that matches the list change, so
                    // RecyclerView animates that move.
                    imageSaveAdapter.notifyItemMoved(fromPosition, toPosition);
                    return true;
                }
            }
        }
        return false;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
        androidx.room.coroutines.b.logInfoInt(actionState, "onSelectedChanged : ", "DragAndDropCallback");
        // The idle state means the drag has ended.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            ImageSaveController imageSaveController = this.presenter;
            // The multi-item drop runs only when a start and a target were recorded, they differ,
            // and a controller exists.
            if (this.dragStartPosition != -1 && this.dragTargetPosition != -1 && this.dragStartPosition != this.dragTargetPosition && imageSaveController != null) {
                DebugLogger.appendAndLog(new StringBuilder("onSelectedChanged - processing multi-item move from ").append(this.dragStartPosition).append(" to "), this.dragTargetPosition, "DragAndDropCallback");
                int targetPosition = this.dragTargetPosition;
                androidx.room.coroutines.b.logInfoInt(targetPosition, "handleMultiItemDrop to position: ", "ElreLiaImageSaveView");
                ElreLiaImageSavePresenter dropPresenter = imageSaveController.presenter;
                ArrayList items = dropPresenter.items;
                ArrayMap selectedMap = dropPresenter.selectionMap;
                try {
                    // If the target slot is one of the entries in the old selection map, the map
                    // is rebuilt from the current selection before anything is moved.
                    if (selectedMap.containsKey(targetPosition)) {
                        Log.w("ElreLiaImageSavePresenter", "onMultiItemDrop : drag and drop between selected images");
                        selectedMap.clear();
                        selectedMap.putAll(dropPresenter.getSelectedItemMap());
                    }
                    if (selectedMap.isEmpty()) {
                        Log.w("ElreLiaImageSavePresenter", "onMultiItemDrop - No valid selected index");
                    } else {
                        ArrayMap currentSelection = dropPresenter.getSelectedItemMap();
                        // Count the unselected pages up to the target to find where the selection goes
                        int unselectedCount = 0;
                        // The count includes every unselected, unlocked item from 0 through the
                        // target. For example, with 6 items, 1 and 2 selected and the last one
                        // locked, target 4 counts positions 0, 3 and 4, which gives 3.
                        for (int index = 0; index <= targetPosition && index < items.size(); index++) {
                            if (!currentSelection.containsKey(index) && !((ThumbnailItem) items.get(index)).isLocked) {
                                unselectedCount++;
                            }
                        }
                        // The index is clamped to the range 0 to size-2, using the size before
                        // removal, so the block can never be placed after the last item.
                        int insertionIndex = Math.max(0, Math.min(unselectedCount, items.size() - 2));
                        // The selected items are taken out and put back as one block at
                        // insertionIndex, in the order of the map's values.
                        items.removeAll(selectedMap.values());
                        Log.i("ElreLiaImageSavePresenter", "onMultiItemDrop - targetPosition : " + targetPosition + ", insertionIndex : " + insertionIndex + ", List size after removal: " + items.size());
                        items.addAll(insertionIndex, selectedMap.values());
                        Log.i("ElreLiaImageSavePresenter", "onMultiItemDrop - Successfully moved " + selectedMap.size() + " items");
                    }
                } catch (Exception e) {
                    // An error is logged and passed to handleDropError, and the reset below still
                    // runs afterwards.
                    Log.e("ElreLiaImageSavePresenter", "onMultiItemDrop - Error: " + e.getMessage(), e);
                    dropPresenter.handleDropError();
                }
            }
            // This has to be worked out before the next lines clear draggedHolder and dragStarted.
            RecyclerView.ViewHolder finishedHolder = holder != null ? holder : this.dragStarted ? this.draggedHolder : null;
            // Every per-drag field goes back to its default, so the next drag starts from -1,
            // null, false and 0.
            this.dragStartPosition = -1;
            this.dragTargetPosition = -1;
            this.draggedHolder = null;
            this.dragStarted = false;
            this.selectedCount = 0;
            if (imageSaveController != null) {
                // The holder may be null here, so the dragged holder is used once its drag has
                // started. Otherwise the position is reported as -1.
                int adapterPosition = finishedHolder == null ? -1 : finishedHolder.getAdapterPosition();
                ElreLiaImageSavePresenter elreLiaImageSavePresenter = imageSaveController.presenter;
                DebugLogger.logWithBoolean(new StringBuilder("onDragFinished mIsReorderMode "), elreLiaImageSavePresenter.isReorderMode, "ElreLiaImageSavePresenter");
                ImageSaveController view = elreLiaImageSavePresenter.view;
                DragAndDropCallback dragAndDropCallback = view.viewModeLookup;
                if (dragAndDropCallback != null) {
                    // Turning drag off again means the next drag needs dragEnabled set once more,
                    // as the long-click listener does.
                    dragAndDropCallback.dragEnabled = false;
                }
                // Leaving reorder mode unselects the item at the position where the drag ended.
                if (elreLiaImageSavePresenter.isReorderMode) {
                    elreLiaImageSavePresenter.isReorderMode = false;
                    view.setItemSelected(adapterPosition, false);
                }
                // If the presenter is in NORMAL mode while the adapter still shows selection, the
                // presenter switches to SELECT so the two agree.
                if (elreLiaImageSavePresenter.selectMode == SelectionMode.NORMAL) {
                    ImageSaveAdapter imageSaveAdapter = view.adapter;
                    if (imageSaveAdapter != null ? imageSaveAdapter.selectMode : false) {
                        elreLiaImageSavePresenter.selectMode = SelectionMode.SELECT;
                    }
                }
                // Re-add the scan files in the new page order
                try {
                    ScanFileManager fileManager = elreLiaImageSavePresenter.getScanManager().repository;
                    // The file index must be built before clearAllScanFileInfos empties the
                    // list. A duplicate key makes toMap throw before the clear, which leaves the
                    // manager unchanged.
                    Map fileMap = (Map) ((LinkedList) fileManager.repository.fileList).stream()
                            .collect(Collectors.toMap(new MappingFunction(4), Function.identity()));
                    fileManager.clearAllScanFileInfos();
                    Iterator iterator = elreLiaImageSavePresenter.items.iterator();
                    while (iterator.hasNext()) {
                        ThumbnailItem thumbnailItem = (ThumbnailItem) iterator.next();
                        boolean isLocked = thumbnailItem.isLocked;
                        String fileId = thumbnailItem.name;
                        // Locked items, such as the Add Page item, have no scan file and are
                        // skipped, so the manager lists only real pages, in their new order.
                        if (!isLocked) {
                            Log.i("ElreLiaImageSavePresenter", "rebuildScanFileManager - Adding file: " + fileId + " " + thumbnailItem.filePath);
                            fileManager.addScanFileInfo((ScanFileInfo) fileMap.get(fileId));
                        }
                    }
                    Log.i("ElreLiaImageSavePresenter", "rebuildScanFileManager - Successfully rebuilt file manager");
                } catch (Exception e) {
                    Log.e("ElreLiaImageSavePresenter", "rebuildScanFileManager - Error: " + e.getMessage(), e);
                }
                // Positions and the adapter are refreshed even when rebuilding the file list
                // failed.
                elreLiaImageSavePresenter.updateImagePositions();
                view.refreshAdapter();
                // The reorder event is sent only when the page ends at a position other than the
                // one onDragStarted recorded in lastPosition.
                if (elreLiaImageSavePresenter.lastPosition != adapterPosition) {
                    SaLogUtil.sendEvent(SaLogEventId.MULTI_SCAN_SAVE_IMAGE_ITEM_REORDER);
                }
                // The animator's dragging flag, which onDragStarted set, is cleared.
                imageSaveController.itemAnimator.animationsDisabled = false;
            }
            return;
        }
        // The drag state means a drag started. Its start position is recorded for the drop check above.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
            this.dragStartPosition = holder.getAdapterPosition();
            DebugLogger.appendAndLog(new StringBuilder("onSelectedChanged - drag started from position: "), this.dragStartPosition, "DragAndDropCallback");
        }
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
    }

    /**
     * The drag's start, posted from onChildDrawOver once the drag passes the threshold (kind 1 of
     * app.dispatch4.DispatchRunnable, which only this callback built).
     */
    private void onDragStarted(RecyclerView.ViewHolder viewHolder) {
        // presenter is used without a null check; that is enough because the post in
        // onChildDrawOver happens only when it is not null.
        ImageSaveController imageSaveController = this.presenter;
        int adapterPosition = viewHolder.getAdapterPosition();
        ElreLiaImageSavePresenter elreLiaImageSavePresenter = imageSaveController.presenter;
        ImageSaveController elreLiaImageSaveView = elreLiaImageSavePresenter.view;
        StringLogHelper.appendAndLog(new StringBuilder("onDragStarted mIsReorderMode "), elreLiaImageSavePresenter.isReorderMode, "ElreLiaImageSavePresenter");
        // lastPosition holds where the drag began, so the drop can tell whether the page actually
        // moved.
        elreLiaImageSavePresenter.lastPosition = adapterPosition;
        // A drag that starts while reorder mode is already on only updates lastPosition and turns
        // animations off.
        if (!elreLiaImageSavePresenter.isReorderMode) {
            elreLiaImageSavePresenter.isReorderMode = true;
            elreLiaImageSaveView.setItemSelected(adapterPosition, true);
            // In NORMAL mode the dragged page loses the isProcessing mark the long click gave it,
            // and selection mode is turned off, so the drag reorders that one page.
            if (elreLiaImageSavePresenter.selectMode == SelectionMode.NORMAL) {
                ((ThumbnailItem) elreLiaImageSavePresenter.items.get(adapterPosition)).isProcessing = false;
                elreLiaImageSaveView.setSelectionMode(false);
            }
            elreLiaImageSavePresenter.updateSelectedCount();
        } else {
            Log.i("ElreLiaImageSavePresenter", "onDragStarted - already in reorder mode");
        }
        // This flag stays set until onSelectedChanged clears it at idle.
        imageSaveController.itemAnimator.animationsDisabled = true;
    }
}
