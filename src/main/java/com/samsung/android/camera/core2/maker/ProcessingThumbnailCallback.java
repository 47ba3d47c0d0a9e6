/*
 * Receives thumbnails from the camera device, optionally runs them through a SecFilterNode, and
 * notifies the maker's thumbnail callback as either a draft or a normal thumbnail. The filter node
 * is created and released by callers holding maker.mPictureProcessLock. Once createFilter runs,
 * the volatile filterConfigured flag lets onFilterInfoChanged and onThumbnailTaken take that lock;
 * until then they skip it entirely. Filter failures in the thumbnail path are logged, and the
 * unfiltered thumbnail is delivered instead.
 */
package com.samsung.android.camera.core2.maker;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.helper.ThumbnailCallbackHelper;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FilterMode;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeTag;
import com.samsung.android.camera.core2.node.filter.SecFilterNode;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.List;

/**
 * ThumbnailCallback of ProcessingPhotoMaker.
 */
final class ProcessingThumbnailCallback implements CamDevice.ThumbnailCallback {
    private final @NonNull ProcessingPhotoMakerBase maker;
    /**
     * Built once in the constructor and reused for every node createFilter makes.
     */
    private final @NonNull SecFilterNode.SecFilterNodeCallback filterNodeCallback;
    /**
     * Null until createFilter runs, and again after releaseFilter.
     */
    private @GuardedBy("maker.mPictureProcessLock") SecFilterNode filterNode = null;
    /**
     * Read without the lock; set true by createFilter and never reset here, so after releaseFilter
     * the paths still lock and find filterNode null.
     */
    private volatile boolean filterConfigured = false;

    /**
     * Constructor
     *
     * @param maker ProcessingPhotoMaker (strong reference)
     */
    public ProcessingThumbnailCallback(@NonNull ProcessingPhotoMakerBase maker) {
        this.maker = maker;
        // set filter node error callback
        this.filterNodeCallback = errorCode -> failFilterNode(errorCode);
    }

    @GuardedBy("maker.mPictureProcessLock")
    public void createFilter() {
        // create thumbnail filter node
        createFilter(FilterMode.BASIC, FilterMode.USER_GENERATED);
    }

    @GuardedBy("maker.mPictureProcessLock")
    public void createFilter(@NonNull FilterMode ... filterModes) {
        // Replacing a node releases the old one first, so at most one node is held at a time.
        if (this.filterNode != null) {
            CLog.w(maker.getMakerTag(), "createFilter - releasing previous thumbnail filter node");
            releaseFilter();
        }
        filterConfigured = true;
        // createFilterTag serves as the tag factory, receiving the camera id.
        this.filterNode = new SecFilterNode(ProcessingThumbnailCallback::createFilterTag, List.of(filterModes), filterNodeCallback, maker.mContext);
    }

    @GuardedBy("maker.mPictureProcessLock")
    public void releaseFilter() {
        // Hands the node and Node::release to MakerUtils.releaseAndNull and stores whatever it
        // returns.
        filterNode = MakerUtils.releaseAndNull(filterNode, Node::release);
    }

    /**
     * Applies a change in filter settings to an existing node: initialize when the maker reports
     * filtering enabled, otherwise deinitialize.
     */
    public void onFilterInfoChanged() {
        if (!filterConfigured)
            return;
        maker.mPictureProcessLock.lock();
        try {
            if (filterNode != null) {
                if (maker.isFilterEnabled()) {
                    filterNode.initialize(true);
                } else {
                    filterNode.deinitialize();
                }
            }
        } finally {
            maker.mPictureProcessLock.unlock();
        }
    }

    @Override
    public void onThumbnailTaken(@NonNull ImageBuffer thumbnailData, @NonNull CamCapability camCapability) {
        // filtering
        if (filterConfigured && maker.isFilterEnabled()) {
            maker.mPictureProcessLock.lock();
            try {
                // An inactive node leaves the thumbnail unfiltered.
                if (filterNode != null && filterNode.isActivated()) {
                    CLog.i(maker.getMakerTag(), "ThumbnailCallback onThumbnailTaken - " + maker.mFilterInfo);
                    // Filter info is pushed on every thumbnail, so the latest maker.mFilterInfo
                    // applies.
                    filterNode.initFilterInfo(maker.mFilterInfo, true);
                    ImageBuffer filteredData = (ImageBuffer) filterNode.set(filterNode.INPUTPORT_PICTURE, thumbnailData, new ExtraBundle());
                    // A null filter result throws here; the catch below keeps the original
                    // thumbnailData.
                    ConditionChecker.checkNotNull(filteredData, "thumbnailData");
                    thumbnailData = filteredData;
                }
            } catch (Exception e) {
                CLog.w(maker.getMakerTag(), "ThumbnailCallback onThumbnailTaken is failed - " + e);
            } finally {
                maker.mPictureProcessLock.unlock();
            }
        }

        // draft thumbnails and normal thumbnails are notified separately
        if (ProcessingPictureUtils.isDraftThumbnail(thumbnailData, camCapability)) {
            ThumbnailCallbackHelper.notifyDraftThumbnailTaken(maker.getMakerTag(), maker.mThumbnailCallback, thumbnailData, maker.mCamDevice);
        } else {
            ThumbnailCallbackHelper.notifyThumbnailTaken(maker.getMakerTag(), maker.mThumbnailCallback, thumbnailData, maker.mCamDevice);
        }
    }

    private void failFilterNode(int errorCode) {
        // Throws InvalidOperationException carrying the maker tag and error code on whichever
        // thread the node invokes its callback.
        throw new InvalidOperationException(maker.getMakerTag() + " thumbnail SecFilterNode error: " + errorCode);
    }

    private static NodeTag createFilterTag(String cameraId) {
        // THUMBNAIL prefix with an UNDEFINED postfix for the given camera id.
        return new NodeTag(cameraId, NodeTag.Prefix.THUMBNAIL, NodeTag.Postfix.UNDEFINED);
    }
}
