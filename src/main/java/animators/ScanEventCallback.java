package animators;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ImageSaveBinding;
import app.popup.ComposeMath;
import app.scan.save.ScanPageData;
import app.scanfile.ScanFileInfo;
import app.imageutil.FileUtil;
import imageedit.ImageItem;
import imageedit.ImagePagerAdapter;
import elrelia.save.DeferredUpdate;
import elrelia.save.ImageSaveController;
import elrelia.save.ElreLiaImageSavePresenter;
import scan.processing.ThumbnailItem;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.ui.ScanFlattenEffectView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * One callback class serves three owners, chosen by type. The owner is cast by that type, so a
 * mismatched pair throws ClassCastException. (Type 2, the other version's scan presenter, is gone:
 * only that presenter made it.)
 */
public final class ScanEventCallback implements BitmapCallback {
    // 0: multi scan edit activity, 1: single scan edit activity, otherwise: multi scan save presenter
    public final Object owner;
    public final int type;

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

    private final void onThumbnailReady(Bitmap bitmap, String str) {
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback
    public final void onBitmapLoaded(Bitmap bitmap, int position, boolean z) {
        int didSuccess = this.type;
        Object obj = this.owner;
        switch (didSuccess) {
            case 0:
                ElreLiaImageEditActivity elreLiaImageEditActivity = (ElreLiaImageEditActivity) obj;
                androidx.room.coroutines.b.A(position, "onPreProcessorCompleted ", "ElreLiaImageEditActivity");
                // A null bitmap leaves the loading animation running and flattenPending set.
                if (bitmap != null) {
                    ((ImageItem) elreLiaImageEditActivity.pageItems.get(position)).thumbnail = bitmap;
                    elreLiaImageEditActivity.imageAdapter.notifyItemChanged(position);
                    elreLiaImageEditActivity.hideLoadingAnimation();
                    elreLiaImageEditActivity.flattenPending = false;
                }
                // When z is false, the pending page is cleared even if no bitmap arrived.
                if (!z) {
                    elreLiaImageEditActivity.pendingPageIndex = -1;
                }
                return;
            case 1:
                androidx.room.coroutines.b.A(position, "onPreProcessorCompleted ", "SingleScanImageEditActivity");
                ((SingleScanImageEditActivity) obj).removeProcessing = false;
                return;
            default:
                return;
        }
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback
    public final void onBitmapSaved(Bitmap bitmap, String str) {
        int didSuccess = this.type;
        Object obj = this.owner;
        switch (didSuccess) {
            case 0:
                ElreLiaImageEditActivity elreLiaImageEditActivity = (ElreLiaImageEditActivity) obj;
                int indexOfPage = elreLiaImageEditActivity.indexOfPage(str);
                int cropIndex = elreLiaImageEditActivity.cropPageIndex;
                // -1 means no crop is pending. Only the page being cropped is refreshed, and the
                // index is reset so later saves of that page do not refresh it again.
                if (cropIndex != -1 && cropIndex == indexOfPage) {
                    elreLiaImageEditActivity.imageAdapter.notifyItemChanged(indexOfPage);
                    elreLiaImageEditActivity.cropPageIndex = -1;
                    return;
                }
                return;
            case 1:
                SingleScanImageEditActivity singleScanImageEditActivity = (SingleScanImageEditActivity) obj;
                // While flatten runs, the rectified image is dropped so it does not replace the
                // flatten view.
                if (singleScanImageEditActivity.flattenProcessing) {
                    Log.i("SingleScanImageEditActivity", "onThumbnailUpdated : skip rectified image while flatten is processing");
                    return;
                } else {
                    singleScanImageEditActivity.scanController.showRectifiedImage(bitmap, singleScanImageEditActivity.orientation);
                    return;
                }
            default:
                return;
        }
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback
    public final void onItemAdded(ScanPageData value) {
        int callbackType = this.type;
        Object obj = this.owner;
        switch (callbackType) {
            case 0: {
                String title = value.title;
                Log.d("ElreLiaImageEditActivity", "onScanResult: " + FileUtil.getFileName(title) + ", " + value.cancelled);
                ElreLiaImageEditActivity elreLiaImageEditActivity = (ElreLiaImageEditActivity) obj;
                ScanFileInfo fileStore = elreLiaImageEditActivity.getFileSession().fileStore.getFileByPath(title);
                // Results for paths the session does not know are ignored.
                if (fileStore != null) {
                    int indexOfPage = elreLiaImageEditActivity.indexOfPage(title);
                    // A page not yet in the pager is appended at the end, and the current page is
                    // refreshed.
                    if (indexOfPage == -1) {
                        ImageItem imageItem = new ImageItem(value.title, fileStore.getDraftModifiedPath(), fileStore.rotation, fileStore.imageFocusMode, fileStore.polygonPointList, fileStore.loaded);
                        ImagePagerAdapter pagerAdapter = elreLiaImageEditActivity.imageAdapter;
                        ArrayList imageItems = pagerAdapter.items;
                        imageItems.add(imageItem);
                        pagerAdapter.notifyItemInserted(imageItems.size() - 1);
                        elreLiaImageEditActivity.refreshPage(elreLiaImageEditActivity.imageViewPager.getCurrentItem());
                    } else if (!((ImageItem) elreLiaImageEditActivity.imageAdapter.items.get(indexOfPage)).favorite) {
                        ImagePagerAdapter pagerAdapter2 = elreLiaImageEditActivity.imageAdapter;
                        boolean isLoaded = fileStore.loaded;
                        ArrayList imageItems = pagerAdapter2.items;
                        ImageItem imageItem2 = (ImageItem) imageItems.get(indexOfPage);
                        imageItem2.favorite = isLoaded;
                        imageItems.set(indexOfPage, imageItem2);
                        pagerAdapter2.notifyItemChanged(indexOfPage, "rectify_complete");
                    }
                }
                return;
            }
            // The single-page editor takes no action on added items.
            case 1:
                return;
            default: {
                String title = value.title;
                String path = value.title;
                Log.d("ElreLiaImageSavePresenter", "onScanResult: " + FileUtil.getFileName(path) + ", " + value.cancelled);
                ElreLiaImageSavePresenter presenter = (ElreLiaImageSavePresenter) obj;
                ArrayList items = presenter.items;
                ScanFileInfo fileStore2 = presenter.getScanManager().fileStore.getFileByPath(path);
                // In the save presenter, only cancelled results for known paths add a row, and a
                // path already listed is skipped.
                if (fileStore2 != null && value.cancelled) {
                    int indexOfName = -1;
                    for (int i = 0; i < items.size(); i++) {
                        if (path.equals(((ThumbnailItem) items.get(i)).name)) {
                            indexOfName = i;
                            break;
                        }
                    }
                    if (indexOfName == -1) {
                        String thumbnail = fileStore2.getDraftModifiedPath();
                        // The last row is removed and re-added after the new item, so the locked
                        // placeholder stays last. For example, [a, b, placeholder] becomes [a, b,
                        // c, placeholder], with c numbered 3.
                        if (!items.isEmpty()) {
                            items.removeLast();
                        }
                        items.add(new ThumbnailItem(title, thumbnail, fileStore2.rotation, items.size() + 1, fileStore2.isProcessDone(ScanImageType.ORIGINAL_MODIFIED)));
                        ThumbnailItem thumbnailItem = new ThumbnailItem();
                        thumbnailItem.isLocked = true;
                        thumbnailItem.filePath = null;
                        thumbnailItem.width = 0;
                        thumbnailItem.isProcessing = false;
                        items.add(thumbnailItem);
                        ImageSaveController imageSaveController = presenter.view;
                        int size = items.size() - 1;
                        ImageSaveBinding binding = imageSaveController.binding;
                        // Adapter notifications are not allowed while RecyclerView computes
                        // layout, so the insert is posted to run afterwards.
                        if (binding.recyclerView.isComputingLayout()) {
                            binding.recyclerView.post(new DeferredUpdate(imageSaveController, size, 1));
                            return;
                        }
                        RecyclerView.Adapter adapter = imageSaveController.adapter;
                        if (adapter != null) {
                            // Only one insertion is reported, at the placeholder's new position.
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
        Object obj = this.owner;
        switch (callbackType) {
            case 0: {
                String title = value.title;
                ScanImageType imageType = value.type;
                ElreLiaImageEditActivity activity = (ElreLiaImageEditActivity) obj;
                // Cleared for every image type, which re-enables remove taps.
                activity.flattenPending = false;
                // During a flatten run, a draft result finishes the effect instead of refreshing
                // the page.
                if (activity.flattenRunning && imageType.isDraftImage()) {
                    activity.lastFileName = title;
                    ScanFlattenEffectView effectView = activity.flattenEffectView;
                    Log.i("ScanFlattenEffectView", "onProcessingComplete");
                    effectView.layoutDone = true;
                    effectView.tryFinish();
                } else if (imageType.isDraftImage()) {
                    activity.hideLoadingAnimation();
                    activity.updatePageBadge();
                    // When the filter menu is open on the pending page and this result belongs to
                    // that page, the refresh is skipped.
                    if (activity.pendingPageIndex != -1 && activity.filterMenu.getVisibility() == 0
                            && activity.imageViewPager.getCurrentItem() == activity.pendingPageIndex
                            && title.equals(((ImageItem) activity.pageItems.get(activity.imageViewPager.getCurrentItem())).name)) {
                        Log.d("ElreLiaImageEditActivity", "onAllProcessorCompleted: return because filterList menu is visible".concat(title));
                    } else {
                        Log.d("ElreLiaImageEditActivity", "onAllProcessorCompleted: " + FileUtil.getFileName(title) + " requested " + activity.pendingPageIndex + " current " + activity.imageViewPager.getCurrentItem());
                        ScanFileInfo fileStore2 = activity.getFileSession().fileStore.getFileByPath(title);
                        if (fileStore2 != null) {
                            int pageIndex = activity.indexOfPage(title);
                            if (pageIndex != -1) {
                                // The row's label is updated to the new draft path only when it
                                // differs; otherwise the row is simply rebound.
                                if (!Objects.equals(((ImageItem) activity.imageAdapter.items.get(pageIndex)).label, fileStore2.getDraftModifiedPath())) {
                                    ImagePagerAdapter pagerAdapter = activity.imageAdapter;
                                    String label = fileStore2.getDraftModifiedPath();
                                    ArrayList imageItems = pagerAdapter.items;
                                    ImageItem imageItem = (ImageItem) imageItems.get(pageIndex);
                                    imageItem.label = label;
                                    imageItems.set(pageIndex, imageItem);
                                    pagerAdapter.notifyItemChanged(pageIndex);
                                } else {
                                    activity.imageAdapter.notifyItemChanged(pageIndex);
                                }
                            }
                        }
                    }
                } else {
                    Log.d("ElreLiaImageEditActivity", "onAllProcessorCompleted: " + imageType);
                }
                return;
            }
            case 1: {
                ScanImageType imageType = value.type;
                Bitmap bitmap = value.thumbnail;
                Log.d("SingleScanImageEditActivity", "onAllProcessorCompleted: " + imageType);
                SingleScanImageEditActivity activity = (SingleScanImageEditActivity) obj;
                activity.removeProcessing = false;
                // In flatten mode, a draft result hands its bitmap to the effect, and any other
                // type stops processing.
                if (activity.flattenMode) {
                    if (imageType.isDraftImage()) {
                        activity.flattenBitmap = bitmap;
                        ScanFlattenEffectView effectView = activity.flattenEffect;
                        Log.i("ScanFlattenEffectView", "onProcessingComplete");
                        effectView.layoutDone = true;
                        effectView.tryFinish();
                    } else {
                        activity.scanController.stopProcessing();
                    }
                } else {
                    activity.flattenProcessing = false;
                    if (imageType.isDraftImage()) {
                        activity.hideOverlay();
                        // The rectified image is not shown while the crop preview is visible.
                        if (((ImageView) activity.findViewById(R.id.preview_crop_image_view)).getVisibility() == 0) {
                            Log.d("SingleScanImageEditActivity", "onAllProcessorCompleted: return previewImageView is visible");
                        } else if (bitmap != null) {
                            activity.scanController.showRectifiedImage(bitmap, activity.rotationHelper.getRotatedImageOrientation());
                        }
                    } else {
                        activity.scanController.stopProcessing();
                    }
                }
                return;
            }
            default: {
                ElreLiaImageSavePresenter imageSave = (ElreLiaImageSavePresenter) obj;
                ImageSaveController imageSaveController = imageSave.view;
                ArrayList items = imageSave.items;
                ScanImageType scanImageType = value.type;
                Bitmap bitmap2 = value.thumbnail;
                String title = value.title;
                if (scanImageType.isDraftImage()) {
                    // Every row with a matching name gets the new draft thumbnail; duplicates are
                    // all refreshed.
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
                            LinearLayoutManager gridLayoutManager = imageSaveController.gridLayoutManager;
                            if (gridLayoutManager != null) {
                                int findFirstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                                int findLastVisibleItemPosition = imageSaveController.gridLayoutManager.findLastVisibleItemPosition();
                                // Visibility uses an inclusive range; -1 from either end means
                                // nothing is laid out, so the row counts as not visible.
                                if (findFirstVisibleItemPosition != -1 && findLastVisibleItemPosition != -1
                                        && i >= findFirstVisibleItemPosition && i <= findLastVisibleItemPosition) {
                                    visible = true;
                                }
                            }
                            ((ThumbnailItem) items.get(i)).isVideo = true;
                            // The thumbnail is replaced only during a save and only for a visible
                            // row; isVideo is set either way.
                            if (imageSave.isSaveInProgress && visible) {
                                ((ThumbnailItem) items.get(i)).thumbnail = bitmap2;
                            }
                            imageSaveController.refreshItem(i);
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
