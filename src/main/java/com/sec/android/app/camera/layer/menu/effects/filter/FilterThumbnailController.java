/*
 * Keeps a filter list in step with a live thumbnail preview manager, telling it which filter DB
 * ids to render from the range of list positions that have observers attached. Observers register
 * by list position, and each add, remove or move recomputes the id array and pushes it to the
 * manager. Frames from the manager's callback are posted to the main thread, delivered to every
 * registered observer, and then reported as done. updateAllFilterList must run before any
 * position-based call, and start and stop bracket a preview session.
 */
package com.sec.android.app.camera.layer.menu.effects.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import com.sec.android.app.camera.layer.menu.effects.manager.LiveThumbnailPreviewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import com.sec.android.app.camera.widget.gl.FilterItem;

public class FilterThumbnailController implements LiveThumbnailPreviewManager.EffectThumbnailPreviewListener {
    private final LiveThumbnailPreviewManager mLiveThumbnailPreviewManager;
    private FilterThumbnailPreviewListener mFilterThumbnailPreviewListener;
    private final CopyOnWriteArrayList<FilterLiveThumbnailObserver> mFilterLiveThumbnailObservers = new CopyOnWriteArrayList<>();
    /**
     * Together with mMaxListPosition this bounds the observed list positions; the MAX and MIN
     * sentinels mean no position has been observed since the last reset.
     */
    private int mMinListPosition = Integer.MAX_VALUE;
    private int mMaxListPosition = Integer.MIN_VALUE;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<FilterListItemWrapper> mCurrentFilterList;
    /**
     * Read once from the manager at construction and used as the length of every id array sent to
     * it.
     */
    private final int NUM_OF_EFFECT_THUMBNAIL_REQUESTED;

    /**
     * Pairs a filter with a flag that records whether an observer is attached at its position,
     * which is used to find new range bounds when an edge observer is removed.
     */
    public static class FilterListItemWrapper {
        private final FilterItem mItem;
        private boolean mIsAdded;

        private FilterListItemWrapper(FilterItem item) {
            mItem = item;
            mIsAdded = false;
        }

        public static int getFilterDBIdOf(FilterListItemWrapper wrapper) {
            return wrapper.getFilterDBId();
        }

        public static boolean isAddedOf(FilterListItemWrapper wrapper) {
            return wrapper.isAdded();
        }

        public static void setAddedOf(FilterListItemWrapper wrapper, boolean added) {
            wrapper.setAdded(added);
        }

        private int getFilterDBId() {
            return mItem.getDBId();
        }

        private boolean isAdded() {
            return mIsAdded;
        }

        private void setAdded(boolean added) {
            mIsAdded = added;
        }
    }

    @FunctionalInterface
    public interface FilterThumbnailPreviewListener {
        void onEffectThumbnailPreviewStarted();
    }

    public FilterThumbnailController(LiveThumbnailPreviewManager liveThumbnailPreviewManager) {
        mLiveThumbnailPreviewManager = liveThumbnailPreviewManager;
        NUM_OF_EFFECT_THUMBNAIL_REQUESTED = mLiveThumbnailPreviewManager.getEffectThumbnailCount();
    }

    // Slot 0 always holds the first filter; the remaining slots cover a range centered on the observed positions.
    private int[] getCurrentFilterDBIdArray() {
        int start = mMinListPosition;
        // With 10 slots, observed positions 3 to 6 and 20 filters, requestedNum is 10 - 4 = 6 and
        // start becomes 3 - 3 = 0, which is raised to 1; end is 10, so slots 1 to 9 get the
        // filters at positions 1 to 9.
        int requestedNum = NUM_OF_EFFECT_THUMBNAIL_REQUESTED - (mMaxListPosition - mMinListPosition + 1);
        start = start - (requestedNum >> 1);

        // Position 0 already fills slot 0, so the range starts at 1 or later.
        if (start <= 0) {
            start = 1;
        }

        int end = start + NUM_OF_EFFECT_THUMBNAIL_REQUESTED - 1;
        // Clamping to the list size keeps every index valid; when too few filters remain, the
        // trailing slots keep the array default of 0.
        if (end >= mCurrentFilterList.size()) {
            end = mCurrentFilterList.size();
        }

        int index = 1;
        int[] result = new int[NUM_OF_EFFECT_THUMBNAIL_REQUESTED];
        result[0] = FilterListItemWrapper.getFilterDBIdOf(mCurrentFilterList.get(0));
        while (start < end) {
            result[index++] = FilterListItemWrapper.getFilterDBIdOf(mCurrentFilterList.get(start++));
        }
        return result;
    }

    private void onItemMoved(int fromPosition, int toPosition) {
        // The item is removed first, so toPosition is an index into the list after the item has
        // been taken out.
        FilterListItemWrapper item = mCurrentFilterList.get(fromPosition);
        mCurrentFilterList.remove(fromPosition);
        mCurrentFilterList.add(toPosition, item);
    }

    private void resetListPositions() {
        mMinListPosition = Integer.MAX_VALUE;
        mMaxListPosition = Integer.MIN_VALUE;
    }

    public void addLiveThumbnailObserver(FilterLiveThumbnailObserver observer, int listPosition) {
        // The position is marked, the observed range is widened if needed and the new ids are
        // sent; an observer attached again at another position is still stored only once.
        FilterListItemWrapper.setAddedOf(mCurrentFilterList.get(listPosition), true);

        if (mMaxListPosition < listPosition) {
            mMaxListPosition = listPosition;
        }

        if (mMinListPosition > listPosition) {
            mMinListPosition = listPosition;
        }
        mLiveThumbnailPreviewManager.updateCurrentFilterDBIdArray(getCurrentFilterDBIdArray());
        if (!mFilterLiveThumbnailObservers.contains(observer)) {
            mFilterLiveThumbnailObservers.add(observer);
        }
    }

    public void notifyItemMoved(int fromPosition, int toPosition) {
        onItemMoved(fromPosition, toPosition);
        mLiveThumbnailPreviewManager.updateCurrentFilterDBIdArray(getCurrentFilterDBIdArray());
    }

    @Override
    public void onEffectThumbnailPreview(HashMap<Integer, Rect> rectList, Bitmap bitmap) {
        // The rect map is snapshotted and delivery runs on the main thread; the bitmap is recycled
        // after the loop, so an observer must use or copy it inside onLiveThumbnailAvailable and
        // keep no reference.
        final Bitmap bitmapToNotify = Bitmap.createBitmap(bitmap);
        final HashMap<Integer, Rect> rectToNotify = new HashMap<>(rectList);

        mHandler.post(() -> {
            for (FilterLiveThumbnailObserver observer : mFilterLiveThumbnailObservers) {
                observer.onLiveThumbnailAvailable(rectToNotify, bitmapToNotify);
            }
            bitmapToNotify.recycle();
            mLiveThumbnailPreviewManager.notifyThumbnailUpdateCompleted();
        });
    }

    @Override
    public void onEffectThumbnailPreviewStarted() {
        if (mFilterThumbnailPreviewListener != null) {
            mFilterThumbnailPreviewListener.onEffectThumbnailPreviewStarted();
        }
    }

    public void removeLiveThumbnailObserver(FilterLiveThumbnailObserver observer, int listPosition) {
        FilterListItemWrapper.setAddedOf(mCurrentFilterList.get(listPosition), false);

        // When the removed position was an edge of the range, the nearest still-added position
        // inward becomes the new edge; if none is found, that edge keeps its old value.
        if (mMaxListPosition == listPosition) {
            for (int i = listPosition - 1; i >= 0; i--) {
                if (FilterListItemWrapper.isAddedOf(mCurrentFilterList.get(i))) {
                    mMaxListPosition = i;
                    break;
                }
            }
        }

        if (mMinListPosition == listPosition) {
            int listSize = mCurrentFilterList.size();
            for (int i = listPosition + 1; i < listSize; i++) {
                if (FilterListItemWrapper.isAddedOf(mCurrentFilterList.get(i))) {
                    mMinListPosition = i;
                    break;
                }
            }
        }

        mLiveThumbnailPreviewManager.updateCurrentFilterDBIdArray(getCurrentFilterDBIdArray());
        mFilterLiveThumbnailObservers.remove(observer);
    }

    public void setThumbnailPreviewStartedListener(FilterThumbnailPreviewListener listener) {
        mFilterThumbnailPreviewListener = listener;
    }

    public void start(int sensorId, Size previewSize, int orientation) {
        resetListPositions();
        mLiveThumbnailPreviewManager.setEffectThumbnailPreviewListener(this);
        mLiveThumbnailPreviewManager.start(sensorId, previewSize, orientation);
    }

    public void stop() {
        // Pending posted deliveries are dropped, so no observer callback or completion notice runs
        // after stop, and positions are reset for the next start.
        mFilterLiveThumbnailObservers.clear();
        mLiveThumbnailPreviewManager.setEffectThumbnailPreviewListener(null);
        mLiveThumbnailPreviewManager.stop();
        mHandler.removeCallbacksAndMessages(null);
        resetListPositions();
    }

    public void updateAllFilterList(ArrayList<FilterItem> filters) {
        // Each filter gets a new wrapper with its added flag cleared, so earlier attached
        // positions are forgotten while the min and max bounds stay as they were.
        mCurrentFilterList = filters.stream().map(
                FilterListItemWrapper::new).collect(Collectors.toList());
    }

    public void updateFilter(FilterItem filterItem) {
        mLiveThumbnailPreviewManager.updateFilter(filterItem);
    }

    public interface FilterLiveThumbnailObserver {
        void onLiveThumbnailAvailable(final HashMap<Integer, Rect> rectList, final Bitmap bitmap);
    }
}
