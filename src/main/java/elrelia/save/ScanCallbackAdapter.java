/*
 * Adapts scan-processing events for either a save-screen presenter or an edit activity, with the
 * choice fixed by kind at construction. The four BitmapCallback methods only translate their
 * arguments and forward to the ProcessorListener methods, converting ScanPageData through
 * toScanResult. Each ProcessorListener method switches on kind, casts target, then edits the
 * target's item list in place and notifies the matching adapter of the changed positions. The
 * presenter branch finds pages by comparing ScanItem.title with the result's sourcePath, while the
 * activity branch resolves them through its scan file manager and findImageIndex. Both branches
 * read and write the target's fields directly, so they depend on its state, such as items,
 * lastPausedPage and cropPageIndex.
 */
package elrelia.save;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import app.databinding.ImageSaveBinding;
import app.scanfile.ScanFileInfo;
import scanner.fileinfo.ScanItem;
import app.scan2.FileUtil;
import logging.DebugLogger;
import solverex.ImagePagerAdapter;
import solverex.ScanImageItem;
import app.scan.ScanResult2;
import app.scan.save.ScanPageData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Routes processor callbacks to one of two targets chosen by kind. The target is cast on every
 * call, so a target that does not match kind fails with ClassCastException. As a BitmapCallback it
 * hears app.dispatch3.ScanManager's page events (its callbacks list, where the edit activity
 * registers it) and hands each to the step that ScanManagerImpl's ProcessorListener event of the
 * same meaning reaches.
 */
public final class ScanCallbackAdapter implements com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener, BitmapCallback {

    // 0: target is a ElreLiaImageSavePresenter; any other value: target is a ElreLiaImageEditActivity
    public final int kind;
    /**
     * Held as Object and cast inside every listener method; its lists and flags are read and
     * changed directly from here, so this adapter shares that state with the target.
     */
    public final Object target;

    /**
     * target must match kind as described at the kind field; nothing is checked here.
     */
    public ScanCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void showPreview(int i, Bitmap bitmap, boolean z) {
    }

    private final void showLabel(Bitmap bitmap, String str) {
    }

    /**
     * A ScanPageData is dispatch3's ScanResult2: the step under ProcessStep (ProcessStep's twin,
     * the same constants), the page's original path as title, and cancelled set where ScanResult2
     * sets completed (the run's last task).
     */
    public static ScanResult2 toScanResult(ScanPageData data) {
        // valueOf matches by constant name, so a listener constant with no same-named ProcessStep
        // constant would throw IllegalArgumentException; a null listener yields a null step.
        ProcessStep step = data.listener == null ? null : ProcessStep.valueOf(data.listener.name());
        ScanResult2 result = new ScanResult2(step, data.title, data.path, data.thumbnail, data.type);
        // completed is overwritten after construction, so onScanResult's completed gate for pages
        // arriving through onItemAdded depends on the page's cancelled flag.
        result.completed = data.cancelled;
        return result;
    }

    /**
     * A pre-processed page bitmap (ScanManagerImpl's onPreProcessorCompleted).
     */
    @Override // com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback
    public final void onBitmapLoaded(Bitmap bitmap, int index, boolean succeeded) {
        // Only the argument order changes; index is used later to index imageItems and the pager
        // adapter.
        onPreProcessorCompleted(index, bitmap, succeeded);
    }

    /**
     * A page's new thumbnail, keyed by its original path (onThumbnailUpdated).
     */
    @Override // com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback
    public final void onBitmapSaved(Bitmap bitmap, String path) {
        onThumbnailUpdated(path, bitmap);
    }

    /**
     * A scanned page added to the session (onScanResult).
     */
    @Override // com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback
    public final void onItemAdded(ScanPageData scanPageData) {
        onScanResult(toScanResult(scanPageData));
    }

    /**
     * A page whose processing finished (onAllProcessorCompleted).
     */
    @Override // com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback
    public final void onItemRemoved(ScanPageData scanPageData) {
        // Despite the callback's name, nothing is removed from any list here; the page is handled
        // as a completed result.
        onAllProcessorCompleted(toScanResult(scanPageData));
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener
    public final void onAllProcessorCompleted(com.sec.android.app.camera.scanner.multi.interfaces.ScanResult scanResult2) {
        // i starts as kind, which is 0 in the presenter branch, so both title loops below scan
        // items from index 0.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ScanResult2 scanResult22 = (ScanResult2) scanResult2;
                ElreLiaImageSavePresenter elreLiaImageSavePresenter = (ElreLiaImageSavePresenter) obj;
                ImageSaveController imageSaveController = elreLiaImageSavePresenter.view;
                ArrayList arrayList2 = elreLiaImageSavePresenter.items;
                Bitmap bitmap = scanResult22.bitmap;
                String str = scanResult22.sourcePath;
                // For draft images every item whose title equals sourcePath gets the bitmap and a
                // refresh, so duplicates are all updated: titles [a, b, a] with sourcePath a
                // refresh positions 0 and 2.
                if (scanResult22.fileType.isDraftImage()) {
                    while (i < arrayList2.size()) {
                        if (str.equals(((ScanItem) arrayList2.get(i)).title)) {
                            ((ScanItem) arrayList2.get(i)).thumbnail = bitmap;
                            imageSaveController.refreshItem(i);
                        }
                        i++;
                    }
                    return;
                }
                // Non-draft results change the list only while a save is in progress, and then
                // only the first matching item; when no save is running the result is dropped.
                if (elreLiaImageSavePresenter.isSaveInProgress) {
                    while (true) {
                        if (i >= arrayList2.size()) {
                            break;
                        }
                        if (str.equals(((ScanItem) arrayList2.get(i)).title)) {
                            ((ScanItem) arrayList2.get(i)).thumbnail = bitmap;
                            imageSaveController.refreshItem(i);
                            break;
                        }
                        i++;
                    }
                    return;
                }
                return;
            default:
                ScanResult2 scanResult23 = (ScanResult2) scanResult2;
                String str2 = scanResult23.sourcePath;
                ScanImageType scanImageType = scanResult23.fileType;
                ElreLiaImageEditActivity elreLiaImageEditActivity = (ElreLiaImageEditActivity) obj;
                // Only draft images update the pager; any other type is just logged below.
                if (scanImageType.isDraftImage()) {
                    // The loading animation is hidden before the filter-menu check, so it is
                    // hidden even when the page refresh is skipped.
                    elreLiaImageEditActivity.hideLoadingAnimation();
                    // The refresh is skipped only when all four hold: a paused page is recorded,
                    // the filter menu is visible, the pager shows that paused page, and the shown
                    // item's id equals sourcePath.
                    if (elreLiaImageEditActivity.lastPausedPage != -1) {
                        if (elreLiaImageEditActivity.filterMenu.getVisibility() == View.VISIBLE) {
                            if (elreLiaImageEditActivity.viewPager.getCurrentItem() == elreLiaImageEditActivity.lastPausedPage) {
                                if (str2.equals(((ScanImageItem) elreLiaImageEditActivity.imageItems.get(elreLiaImageEditActivity.viewPager.getCurrentItem())).id)) {
                                    Log.d("ElreLiaImageEditActivity", "onAllProcessorCompleted: return because filterList menu is visible".concat(str2));
                                    return;
                                }
                            }
                        }
                    }
                    Log.d("ElreLiaImageEditActivity", "onAllProcessorCompleted: " + FileUtil.getFileName(str2) + " requested " + elreLiaImageEditActivity.lastPausedPage + " current " + elreLiaImageEditActivity.viewPager.getCurrentItem());
                    // The page is refreshed only if the scan file manager knows the path and the
                    // pager holds an item for it; otherwise the result has no effect.
                    ScanFile findScanFileInfo = elreLiaImageEditActivity.getScanFileManager().find(str2);
                    if (findScanFileInfo != null) {
                        int findImageIndex = ElreLiaImageEditActivity.findImageIndex(elreLiaImageEditActivity, str2);
                        if (findImageIndex != -1) {
                            String str3 = ((ScanImageItem) elreLiaImageEditActivity.pagerAdapter.items.get(findImageIndex)).path;
                            ScanFileInfo scanFileInfo = (ScanFileInfo) findScanFileInfo;
                            // If the pager item still points at another file, its path is replaced
                            // with the draft-modified path before the rebind: an item at old.jpg
                            // with draft path new.jpg becomes new.jpg; when the paths already
                            // match it is only rebound.
                            if (!Objects.equals(str3, scanFileInfo.getDraftModifiedPath())) {
                                ImagePagerAdapter imagePagerAdapter = elreLiaImageEditActivity.pagerAdapter;
                                String draftModifiedPath = scanFileInfo.getDraftModifiedPath();
                                ArrayList arrayList3 = imagePagerAdapter.items;
                                ScanImageItem scanImageItem = (ScanImageItem) arrayList3.get(findImageIndex);
                                scanImageItem.path = draftModifiedPath;
                                arrayList3.set(findImageIndex, scanImageItem);
                                imagePagerAdapter.notifyItemChanged(findImageIndex);
                            } else {
                                elreLiaImageEditActivity.pagerAdapter.notifyItemChanged(findImageIndex);
                            }
                        }
                    }
                    return;
                }
                Log.d("ElreLiaImageEditActivity", "onAllProcessorCompleted: " + scanImageType);
                return;
        }
    }

    /**
     * index indexes imageItems and must be in range. A null bitmap skips the redraw but the
     * succeeded rule below still applies.
     */
    @Override // com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener
    public final void onPreProcessorCompleted(int index, Bitmap bitmap, boolean succeeded) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                // The presenter ignores pre-processor results.
                return;
            default:
                ElreLiaImageEditActivity elreLiaImageEditActivity = (ElreLiaImageEditActivity) obj;
                DebugLogger.logValue(index, "onPreProcessorCompleted ", "ElreLiaImageEditActivity");
                if (bitmap != null) {
                    ((ScanImageItem) elreLiaImageEditActivity.imageItems.get(index)).bitmap = bitmap;
                    elreLiaImageEditActivity.pagerAdapter.notifyItemChanged(index);
                    // The loading animation is hidden only when a bitmap arrived; a null bitmap
                    // leaves it running.
                    elreLiaImageEditActivity.hideLoadingAnimation();
                }
                // A false succeeded clears lastPausedPage, which turns off the filter-menu early
                // return in onAllProcessorCompleted.
                if (!succeeded) {
                    elreLiaImageEditActivity.lastPausedPage = -1;
                    return;
                }
                return;
        }
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener
    public final void onScanResult(com.sec.android.app.camera.scanner.multi.interfaces.ScanResult scanResult2) {
        int i3 = this.kind;
        Object obj = this.target;
        switch (i3) {
            case 0:
                ScanResult2 scanResult22 = (ScanResult2) scanResult2;
                String str2 = scanResult22.sourcePath;
                // The completed shown in the log is, for pages from onItemAdded, the copied
                // cancelled flag.
                Log.d("ElreLiaImageSavePresenter", "onScanResult: " + FileUtil.getFileName(str2) + ", " + scanResult22.completed);
                ElreLiaImageSavePresenter elreLiaImageSavePresenter = (ElreLiaImageSavePresenter) obj;
                ArrayList arrayList2 = elreLiaImageSavePresenter.items;
                ScanFile findScanFileInfo = elreLiaImageSavePresenter.getScanManager().repository.find(str2);
                // Nothing happens unless the repository knows the path and completed is true.
                if (findScanFileInfo != null && scanResult22.completed) {
                    // Linear search for the first item whose title equals the path, with -1
                    // meaning not found; a page already listed is left unchanged.
                    int i = 0;
                    while (true) {
                        if (i >= arrayList2.size()) {
                            i = -1;
                            break;
                        }
                        if (str2.equals(((ScanItem) arrayList2.get(i)).title)) {
                            break;
                        }
                        i++;
                    }
                    if (i == -1) {
                        ScanFileInfo scanFileInfo = (ScanFileInfo) findScanFileInfo;
                        String draftModifiedPath = scanFileInfo.getDraftModifiedPath();
                        // The list's last entry is a trailing editing placeholder, so it is
                        // removed, the new page appended, and a fresh placeholder re-added; an
                        // empty list would make remove(-1) throw IndexOutOfBoundsException.
                        arrayList2.remove(arrayList2.size() - 1);
                        // The second argument is size + 1 evaluated after the removal: with [p1,
                        // p2, placeholder] the removal leaves two pages, so it passes 3.
                        arrayList2.add(new ScanItem(scanFileInfo.rotation, arrayList2.size() + 1, str2, draftModifiedPath));
                        ScanItem scanItem2 = new ScanItem();
                        scanItem2.editing = true;
                        scanItem2.filePath = null;
                        scanItem2.height = 0;
                        scanItem2.selected = false;
                        arrayList2.add(scanItem2);
                        ImageSaveController imageSaveController = elreLiaImageSavePresenter.view;
                        // size is the placeholder's new position and size - 1 the new page's: with
                        // four entries after the re-add, position 2 is changed and 3 inserted.
                        int size = arrayList2.size() - 1;
                        ImageSaveBinding saveAsPdfBaseBinding = imageSaveController.binding;
                        // RecyclerView throws IllegalStateException when notified while computing
                        // a layout, so in that case the updates are posted to run after the
                        // current pass.
                        if (saveAsPdfBaseBinding.recyclerView.isComputingLayout()) {
                            saveAsPdfBaseBinding.recyclerView.post(new DeferredUpdate(imageSaveController, size, 1));
                            // The adapter is read when the posted task runs, not now, so one that
                            // is null by then is skipped.
                            saveAsPdfBaseBinding.recyclerView.post(() -> {
                                RecyclerView.Adapter postedAdapter = imageSaveController.adapter;
                                if (postedAdapter != null) {
                                    postedAdapter.notifyItemChanged(size - 1);
                                }
                            });
                            return;
                        }
                        // A null adapter leaves the list changed with no notification.
                        RecyclerView.Adapter adapter = imageSaveController.adapter;
                        if (adapter != null) {
                            adapter.notifyItemChanged(size - 1);
                            adapter.notifyItemInserted(size);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                ScanResult2 scanResult23 = (ScanResult2) scanResult2;
                String str3 = scanResult23.sourcePath;
                Log.d("ElreLiaImageEditActivity", "onScanResult: " + FileUtil.getFileName(str3) + ", " + scanResult23.completed);
                ElreLiaImageEditActivity elreLiaImageEditActivity = (ElreLiaImageEditActivity) obj;
                List list = ElreLiaImageEditActivity.removeCommands;
                ScanFile findScanFileInfo2 = elreLiaImageEditActivity.getScanFileManager().find(str3);
                if (findScanFileInfo2 != null) {
                    int findImageIndex = ElreLiaImageEditActivity.findImageIndex(elreLiaImageEditActivity, str3);
                    // A page the pager does not hold yet is appended with the scan file's draft
                    // path, rotation, orientation, polygon and loaded state, inserted at the last
                    // position, and the page indicator is redrawn for the current item.
                    if (findImageIndex == -1) {
                        ScanFileInfo scanFileInfo2 = (ScanFileInfo) findScanFileInfo2;
                        ScanImageItem scanImageItem = new ScanImageItem(scanResult23.sourcePath, scanFileInfo2.getDraftModifiedPath(), scanFileInfo2.rotation, scanFileInfo2.orientation, scanFileInfo2.polygonPointList, scanFileInfo2.isLoaded);
                        ImagePagerAdapter imagePagerAdapter = elreLiaImageEditActivity.pagerAdapter;
                        ArrayList arrayList3 = imagePagerAdapter.items;
                        arrayList3.add(scanImageItem);
                        imagePagerAdapter.notifyItemInserted(arrayList3.size() - 1);
                        elreLiaImageEditActivity.updatePageIndicator(elreLiaImageEditActivity.viewPager.getCurrentItem());
                        return;
                    }
                    // Once a page is marked changed (edited), later results never reset that flag.
                    if (((ScanImageItem) elreLiaImageEditActivity.pagerAdapter.items.get(findImageIndex)).changed) {
                        return;
                    }
                    ImagePagerAdapter imagePagerAdapter2 = elreLiaImageEditActivity.pagerAdapter;
                    boolean z = ((ScanFileInfo) findScanFileInfo2).isLoaded;
                    ArrayList arrayList4 = imagePagerAdapter2.items;
                    ScanImageItem scanImageItem2 = (ScanImageItem) arrayList4.get(findImageIndex);
                    // Copies isLoaded into changed, so the page stays unedited until its rectified
                    // view is loaded.
                    scanImageItem2.changed = z;
                    arrayList4.set(findImageIndex, scanImageItem2);
                    // The item is rebound even when changed keeps its old value.
                    imagePagerAdapter2.notifyItemChanged(findImageIndex);
                    return;
                }
                return;
        }
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener
    public final void onThumbnailUpdated(String filePath, Bitmap bitmap) {
        switch (this.kind) {
            case 0:
                // The presenter ignores thumbnail updates.
                return;
            default:
                ElreLiaImageEditActivity elreLiaImageEditActivity = (ElreLiaImageEditActivity) this.target;
                int findImageIndex = ElreLiaImageEditActivity.findImageIndex(elreLiaImageEditActivity, filePath);
                int cropPageIndex = elreLiaImageEditActivity.cropPageIndex;
                // Only the page waiting on a crop reacts: with cropPageIndex 2, a path found at
                // index 2 triggers a rebind, while index 3 or -1 does nothing.
                if (cropPageIndex == -1 || cropPageIndex != findImageIndex) {
                    return;
                }
                elreLiaImageEditActivity.pagerAdapter.notifyItemChanged(findImageIndex);
                // Clearing cropPageIndex makes later thumbnails for the same page skip the rebind
                // until a new crop index is recorded.
                elreLiaImageEditActivity.cropPageIndex = -1;
                return;
        }
    }
}
