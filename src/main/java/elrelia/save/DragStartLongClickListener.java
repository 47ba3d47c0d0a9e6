/*
 * Starts a drag-reorder from a long press on one page thumbnail, and also brings that page into
 * selection. A position that is in range and not locked enables the DragAndDropCallback and posts
 * startDrag, so ItemTouchHelper starts dragging after this click handling returns. In SELECT mode
 * the page is added to the selection and the presenter's selection map is rebuilt. In other modes
 * the page is marked, selection mode is turned on, and the launch is reported to analytics. The
 * method always returns true, which consumes the long press.
 */
package elrelia.save;

import android.util.ArrayMap;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SaLogUtil;

import logging.DebugLogger;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ScreenId;

import scan.processing.ThumbnailItem;

public final class DragStartLongClickListener implements View.OnLongClickListener {
    public final ImageSaveAdapter adapter;
    public final ScanImageViewHolder holder;
    public final int position;

    public DragStartLongClickListener(ImageSaveAdapter imageSaveAdapter, ScanImageViewHolder scanImageViewHolder, int i) {
        this.adapter = imageSaveAdapter;
        this.holder = scanImageViewHolder;
        this.position = i;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // The cast only works if the adapter's listener is an ElreLiaImageSavePresenter.
        ElreLiaImageSavePresenter elreLiaImageSavePresenter = (ElreLiaImageSavePresenter) this.adapter.listener;
        ArrayMap arrayMap = elreLiaImageSavePresenter.selectionMap;
        ImageSaveController imageSaveController = elreLiaImageSavePresenter.view;
        int i = this.position;
        StringBuilder builder = DebugLogger.buildMessage(i, "startDragAndDrop position : ", ", size : ");
        Log.i("ElreLiaImageSavePresenter", builder.append(elreLiaImageSavePresenter.items.size()).toString());
        // An out-of-range position or a locked item skips the drag, but the selection handling
        // further down still runs.
        if (i < 0 || i >= elreLiaImageSavePresenter.items.size()) {
            Log.i("ElreLiaImageSavePresenter", "startDragAndDrop - invalid position");
        } else if (((ThumbnailItem) elreLiaImageSavePresenter.items.get(i)).isLocked) {
            Log.i("ElreLiaImageSavePresenter", "startDragAndDrop - skip Add Page item");
        } else {
            DragAndDropCallback dragAndDropCallback = imageSaveController.viewModeLookup;
            if (dragAndDropCallback != null) {
                dragAndDropCallback.dragEnabled = true;
            }
            DebugLogger.logWithInt(i, "startDragForViewHolder called with position: ", "ElreLiaImageSaveView");
            if (i < 0) {
                androidx.compose.animation.b.logWarningWithInt(i, "Invalid position provided: ", "ElreLiaImageSaveView");
            } else {
                DebugLogger.logWithInt(i, "Starting drag for Grid mode at position: ", "ElreLiaImageSaveView");
                // Posting puts startDrag on the RecyclerView's message queue, so the holder may
                // already be detached when it runs; startDrag checks for that.
                imageSaveController.binding.recyclerView.post(() -> startDrag(imageSaveController, this.holder));
            }
        }
        if (SelectionMode.SELECT.equals(elreLiaImageSavePresenter.selectMode)) {
            // Skipping a page that is already marked keeps the same page from being added and
            // counted a second time.
            if (i >= 0 && i < elreLiaImageSavePresenter.items.size() && !((ThumbnailItem) elreLiaImageSavePresenter.items.get(i)).isLocked && !((ThumbnailItem) elreLiaImageSavePresenter.items.get(i)).isProcessing) {
                ((ThumbnailItem) elreLiaImageSavePresenter.items.get(i)).isProcessing = true;
                imageSaveController.refreshItemCheck(i);
                elreLiaImageSavePresenter.updateSelectedCount();
            }
            // The map is rebuilt from the current selection so the multi-item drop moves the pages
            // that were selected when the drag began.
            arrayMap.clear();
            arrayMap.putAll(elreLiaImageSavePresenter.getSelectedItemMap());
        } else {
            // Outside SELECT mode the range is checked again because this code runs even when the
            // drag was skipped for a bad position.
            if (i >= 0 && i < elreLiaImageSavePresenter.items.size()) {
                ThumbnailItem thumbnailItem = (ThumbnailItem) elreLiaImageSavePresenter.items.get(i);
                if (!thumbnailItem.isLocked) {
                    thumbnailItem.isProcessing = true;
                }
            }
            imageSaveController.setSelectionMode(true);
            elreLiaImageSavePresenter.updateSelectedCount();
            SaLogUtil.setScreenId(ViewMode.GRID.equals(elreLiaImageSavePresenter.viewMode) ? ScreenId.SCAN_MULTI_SAVE_SELECT_GRID : ScreenId.SCAN_MULTI_SAVE_SELECT_LIST);
            SaLogUtil.sendDetail(SaLogEventId.MULTI_SCAN_SAVE_SELECT_LIST_VIEW_LAUNCH_TYPE, CameraSettingValue.MULTI_SCAN_SAVE_SELECT_LIST_VIEW_LAUNCH_BY_LONG_PRESS);
        }
        return true;
    }

    /**
     * The posted drag start (kind 3 of app.dispatch4.DispatchRunnable, which only this listener
     * built).
     */
    private static void startDrag(ImageSaveController imageSaveController, RecyclerView.ViewHolder viewHolder) {
        // -1 means the holder no longer has an adapter position.
        if (viewHolder.getAdapterPosition() != -1) {
            // draggedHolder is set before startDrag because startDrag asks getMovementFlags, which
            // then allows only this holder.
            imageSaveController.viewModeLookup.draggedHolder = viewHolder;
            imageSaveController.touchHelper.startDrag(viewHolder);
        } else {
            Log.w("ElreLiaImageSaveView", "ViewHolder detached, cannot start drag");
        }
    }
}
