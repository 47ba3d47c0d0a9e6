/*
 * Feeds BitmapCallback scan events into the save presenter's thumbnail list and its RecyclerView.
 * Every switch has only a default branch, so the stored type never alters behaviour, and the owner
 * is cast to ElreLiaImageSavePresenter on each add or remove event. Rows are matched to events by
 * comparing a row's name with the event's title. An add keeps a locked, pathless row at the end of
 * the list and reports the change to the view's adapter, deferring the report while the
 * RecyclerView is computing a layout.
 */
package animators;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ImageSaveBinding;
import app.popup.ComposeMath;
import app.scan.save.ScanPageData;
import app.scanfile.ScanFileInfo;
import app.imageutil.FileUtil;
import elrelia.save.DeferredUpdate;
import elrelia.save.ImageSaveController;
import elrelia.save.ElreLiaImageSavePresenter;
import scan.processing.ThumbnailItem;

import com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;

import java.util.ArrayList;

/**
 * One callback class served three owners, chosen by type. The owner is cast by that type, so a
 * mismatched pair throws ClassCastException. (Type 2, the other version's scan presenter, is gone:
 * only that presenter made it. Types 0 and 1, the multi and single scan edit activities, are gone
 * too: nothing built them, and those activities take their scan events through
 * elrelia.save.ScanCallbackAdapter. The save presenter, built with type 3, only acts on added and
 * removed items.)
 */
public final class ScanEventCallback implements BitmapCallback {
    // The multi scan save presenter (type 3)
    public final Object owner;
    /**
     * Only read by the switches below. Since each of them has just a default branch, any value
     * takes the presenter path.
     */
    public final int type;

    /**
     * The second argument is stored as type.
     */
    public ScanEventCallback(Object instance, int sectionIndex) {
        this.type = sectionIndex;
        this.owner = instance;
    }

    private final void onScanFailed(ScanPageData value) {
    }

    private final void onScanStarted(ScanPageData value) {
    }

    private final void notifyProcessing(Bitmap bitmap, int position, boolean success) {
    }

    private final void notifyPreProcessing(Bitmap bitmap, int position, boolean success) {
    }

    private final void onThumbnailReady(Bitmap bitmap, String path) {
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback
    public final void onBitmapLoaded(Bitmap bitmap, int position, boolean succeeded) {
        int callbackType = this.type;
        Object owner = this.owner;
        switch (callbackType) {
            default:
                return;
        }
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback
    public final void onBitmapSaved(Bitmap bitmap, String path) {
        int callbackType = this.type;
        Object owner = this.owner;
        switch (callbackType) {
            default:
                return;
        }
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback
    public final void onItemAdded(ScanPageData value) {
        int callbackType = this.type;
        Object owner = this.owner;
        switch (callbackType) {
            default: {
                // Both locals take value.title, so the repository lookup, the name match and the
                // new row's title all use one string.
                String title = value.title;
                String path = value.title;
                // Logs the file-name part of that string and the cancelled flag.
                Log.d("ElreLiaImageSavePresenter", "onScanResult: " + FileUtil.getFileName(path) + ", " + value.cancelled);
                ElreLiaImageSavePresenter presenter = (ElreLiaImageSavePresenter) owner;
                ArrayList items = presenter.items;
                // A null result means the repository does not know the path, and the event is
                // ignored.
                ScanFileInfo fileStore2 = presenter.getScanManager().repository.find(path);
                // Acts only when the file is known and value.cancelled is true.
                if (fileStore2 != null && value.cancelled) {
                    // A linear search for a row already carrying this name. A match means the page
                    // is listed, so repeated events add nothing.
                    int indexOfName = -1;
                    for (int i = 0; i < items.size(); i++) {
                        if (path.equals(((ThumbnailItem) items.get(i)).name)) {
                            indexOfName = i;
                            break;
                        }
                    }
                    if (indexOfName == -1) {
                        String thumbnail = fileStore2.getDraftModifiedPath();
                        // The last row is the locked end row. It is dropped, the new item takes
                        // its slot and a fresh end row follows. For [A, P] this gives [A, B, P'],
                        // with size 2, row 1 reported as changed and row 2 as inserted. On an
                        // empty list nothing is dropped, so there is no change notice.
                        boolean replacedLast = !items.isEmpty();
                        if (replacedLast) {
                            items.remove(items.size() - 1);
                        }
                        // The fourth argument, items.size() + 1 computed after the drop, is the
                        // item's 1-based position (2 in the example above). The last argument
                        // tells whether ORIGINAL_MODIFIED processing is done.
                        items.add(new ThumbnailItem(title, thumbnail, fileStore2.rotation, items.size() + 1, fileStore2.isProcessDone(ScanImageType.ORIGINAL_MODIFIED)));
                        // The end row is locked and has no path, zero width and no processing
                        // mark.
                        ThumbnailItem thumbnailItem = new ThumbnailItem();
                        thumbnailItem.isLocked = true;
                        thumbnailItem.filePath = null;
                        thumbnailItem.width = 0;
                        thumbnailItem.isProcessing = false;
                        items.add(thumbnailItem);
                        ImageSaveController imageSaveController = presenter.view;
                        // The index of the new end row.
                        int size = items.size() - 1;
                        ImageSaveBinding binding = imageSaveController.binding;
                        // RecyclerView throws IllegalStateException if an adapter is notified
                        // during layout computation, so the notices are posted to run after the
                        // current pass.
                        if (binding.recyclerView.isComputingLayout()) {
                            if (replacedLast) {
                                binding.recyclerView.post(() -> {
                                    // The adapter is read when the posted code runs, not when it
                                    // is posted.
                                    RecyclerView.Adapter postedAdapter = imageSaveController.adapter;
                                    if (postedAdapter != null) {
                                        postedAdapter.notifyItemChanged(size - 1);
                                    }
                                });
                            }
                            // Posted after the change notice, so the two run in that order.
                            binding.recyclerView.post(new DeferredUpdate(imageSaveController, size, 1));
                            return;
                        }
                        RecyclerView.Adapter adapter = imageSaveController.adapter;
                        // With no adapter attached, the list is updated but nothing is notified.
                        if (adapter != null) {
                            // The old placeholder row now holds the new item, and the placeholder
                            // is reported as inserted at its new position.
                            if (replacedLast) {
                                adapter.notifyItemChanged(size - 1);
                            }
                            adapter.notifyItemInserted(size);
                        }
                    }
                }
                return;
            }
        }
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback
    public final void onItemRemoved(ScanPageData value) {
        int callbackType = this.type;
        Object owner = this.owner;
        switch (callbackType) {
            default: {
                ElreLiaImageSavePresenter imageSave = (ElreLiaImageSavePresenter) owner;
                ImageSaveController imageSaveController = imageSave.view;
                ArrayList items = imageSave.items;
                ScanImageType scanImageType = value.type;
                Bitmap bitmap2 = value.thumbnail;
                String title = value.title;
                // For a draft image, every matching row gets the new bitmap and is redrawn,
                // because the loop does not stop at the first match.
                if (scanImageType.isDraftImage()) {
                    for (int i = 0; i < items.size(); i++) {
                        if (title.equals(((ThumbnailItem) items.get(i)).name)) {
                            ((ThumbnailItem) items.get(i)).thumbnail = bitmap2;
                            imageSaveController.refreshItem(i);
                        }
                    }
                } else if (ScanImageType.ORIGINAL_MODIFIED.equals(scanImageType)) {
                    for (int i = 0; i < items.size(); i++) {
                        if (title.equals(((ThumbnailItem) items.get(i)).name)) {
                            boolean visible = false;
                            // Visible means the row index lies within the visible range. For
                            // example, with rows 2 to 5 on screen, row 4 counts as visible. A -1
                            // from either end, or a missing layout manager, leaves visible false.
                            LinearLayoutManager gridLayoutManager = imageSaveController.gridLayoutManager;
                            if (gridLayoutManager != null) {
                                int findFirstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                                int findLastVisibleItemPosition = imageSaveController.gridLayoutManager.findLastVisibleItemPosition();
                                if (findFirstVisibleItemPosition != -1 && findLastVisibleItemPosition != -1
                                        && i >= findFirstVisibleItemPosition && i <= findLastVisibleItemPosition) {
                                    visible = true;
                                }
                            }
                            ((ThumbnailItem) items.get(i)).isVideo = true;
                            // The bitmap is swapped only while a save is running and the row is on
                            // screen. Otherwise the refresh redraws the row with its old
                            // thumbnail.
                            if (imageSave.isSaveInProgress && visible) {
                                ((ThumbnailItem) items.get(i)).thumbnail = bitmap2;
                            }
                            imageSaveController.refreshItem(i);
                            // Logs the row position and its visibility.
                            ComposeMath.logAppendBool(new StringBuilder("onAllProcessorCompleted : position : ").append(i)
                                    .append(", "), visible, "ElreLiaImageSavePresenter");
                            return;
                        }
                    }
                }
                return;
            }
        }
    }
}
