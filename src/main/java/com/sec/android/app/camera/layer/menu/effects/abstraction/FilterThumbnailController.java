/*
 * Drives live filter thumbnails by keeping a wrapped copy of the filter list and the range of list
 * positions that currently have observers attached. Each time that range or the list order
 * changes, it sends LiveThumbnailPreviewManager a fresh array of filter DB ids to render. Rendered
 * frames come back through onEffectThumbnailPreview and are posted to the main looper. There
 * dispatchPreview fans them out to the observers, recycles the bitmap and tells the manager the
 * update is done. updateAllFilterList must run before add, remove or move, because those index
 * mCurrentFilterList directly.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

import app.callback.TaskRunnable2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import com.sec.android.app.camera.layer.menu.effects.manager.LiveThumbnailPreviewManager;

import camera.interfaces.menu.ScanItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class FilterThumbnailController implements LiveThumbnailPreviewManager.EffectThumbnailPreviewListener {
    private final Handler mHandler;
    private final LiveThumbnailPreviewManager mLiveThumbnailPreviewManager;
    private final CopyOnWriteArrayList<FilterLiveThumbnailObserver> mFilterLiveThumbnailObservers = new CopyOnWriteArrayList<>();
    /**
     * Null until updateAllFilterList. start() tolerates that, but add, remove and move do not.
     */
    private List<FilterListItemWrapper> mCurrentFilterList;
    /**
     * Number of thumbnails per request, fixed at construction from the manager.
     */
    private final int NUM_OF_EFFECT_THUMBNAIL_REQUESTED;
    /**
     * The MAX/MIN sentinels mean no position has been added yet.
     */
    private int mMinListPosition = Integer.MAX_VALUE;
    private int mMaxListPosition = Integer.MIN_VALUE;
    private FilterThumbnailPreviewListener mFilterThumbnailPreviewListener;

    public interface FilterLiveThumbnailObserver {
        void onLiveThumbnailAvailable(HashMap<Integer, Rect> hashMap, Bitmap bitmap);
    }

    @FunctionalInterface
    public interface FilterThumbnailPreviewListener {
        void onEffectThumbnailPreviewStarted();
    }

    public FilterThumbnailController(LiveThumbnailPreviewManager liveThumbnailPreviewManager) {
        Handler handler = new Handler(Looper.getMainLooper());
        this.mHandler = handler;
        this.mLiveThumbnailPreviewManager = liveThumbnailPreviewManager;
        this.NUM_OF_EFFECT_THUMBNAIL_REQUESTED = liveThumbnailPreviewManager.getEffectThumbnailCount();
    }

    // Called by the runnable posted from onEffectThumbnailPreview.
    public static void deliverPreview(FilterThumbnailController controller, HashMap map, Bitmap bitmap) {
        controller.dispatchPreview(map, bitmap);
    }

    /**
     * The bitmap is recycled once every observer returns, so an observer must not keep it past its
     * callback.
     */
    private void dispatchPreview(HashMap<Integer, Rect> hashMap, Bitmap bitmap) {
        Iterator<FilterLiveThumbnailObserver> it = this.mFilterLiveThumbnailObservers.iterator();
        while (it.hasNext()) {
            it.next().onLiveThumbnailAvailable(hashMap, bitmap);
        }
        bitmap.recycle();
        this.mLiveThumbnailPreviewManager.notifyThumbnailUpdateCompleted();
    }

    /**
     * Slot 0 always holds list item 0. The remaining slots come from a window of up to n positions
     * centred on [min, max], starting no lower than 1. Slots that are not filled stay 0.
     */
    private int[] getCurrentFilterDBIdArray() {
        int index = 1;
        int n = NUM_OF_EFFECT_THUMBNAIL_REQUESTED;
        // For example, n=5, min=4 and max=6 give a span of 3 and (5-3)>>1 = 1, so i=3. end is then
        // 7, and positions 3 to 6 fill ids[1..4].
        int i = mMinListPosition - ((n - ((mMaxListPosition - mMinListPosition) + 1)) >> 1);
        if (i <= 0) {
            // Position 0 is already in ids[0], so the window starts at 1 or later.
            i = 1;
        }
        int end = i + n - 1;
        if (end >= mCurrentFilterList.size()) {
            // Clipped to the list size, so a window near the tail fills fewer slots.
            end = mCurrentFilterList.size();
        }
        int[] ids = new int[NUM_OF_EFFECT_THUMBNAIL_REQUESTED];
        ids[0] = FilterListItemWrapper.filterDBIdOf(mCurrentFilterList.get(0));
        for (int i2 = i; i2 < end; i2++) {
            ids[index] = FilterListItemWrapper.filterDBIdOf(mCurrentFilterList.get(i2));
            index++;
        }
        return ids;
    }

    private void onItemMoved(int fromPosition, int toPosition) {
        FilterListItemWrapper moved = mCurrentFilterList.get(fromPosition);
        // The item is removed before it is inserted, so toPosition is taken in the shortened list.
        // Its added flag moves with the wrapper.
        mCurrentFilterList.remove(fromPosition);
        mCurrentFilterList.add(toPosition, moved);
    }

    private void resetListPositions() {
        mMinListPosition = Integer.MAX_VALUE;
        mMaxListPosition = Integer.MIN_VALUE;
    }

    /**
     * Marks the position as added, widens [min, max], resends the ids and registers the observer
     * only once, since one observer can cover several positions.
     */
    public void addLiveThumbnailObserver(FilterLiveThumbnailObserver observer, int position) {
        FilterListItemWrapper.setAddedOf(mCurrentFilterList.get(position), true);
        if (mMaxListPosition < position) {
            mMaxListPosition = position;
        }
        if (mMinListPosition > position) {
            mMinListPosition = position;
        }
        mLiveThumbnailPreviewManager.updateCurrentFilterDBIdArray(getCurrentFilterDBIdArray());
        if (!this.mFilterLiveThumbnailObservers.contains(observer)) {
            this.mFilterLiveThumbnailObservers.add(observer);
        }
    }

    public void notifyItemMoved(int fromPosition, int toPosition) {
        onItemMoved(fromPosition, toPosition);
        mLiveThumbnailPreviewManager.updateCurrentFilterDBIdArray(getCurrentFilterDBIdArray());
    }

    @Override // com.sec.android.app.camera.layer.menu.effects.manager.LiveThumbnailPreviewManager.EffectThumbnailPreviewListener
    public void onEffectThumbnailPreview(HashMap<Integer, Rect> liveThumbiInfoList, Bitmap bitmap) {
        Bitmap thumbnailBitmap = Bitmap.createBitmap(bitmap);
        final HashMap<Integer, Rect> cameraInfoList = new HashMap<>(liveThumbiInfoList);
        mHandler.post(new TaskRunnable2(this, cameraInfoList, thumbnailBitmap, 5));
    }

    @Override // com.sec.android.app.camera.layer.menu.effects.manager.LiveThumbnailPreviewManager.EffectThumbnailPreviewListener
    public void onEffectThumbnailPreviewStarted() {
        // Forwarded only if setThumbnailPreviewStartedListener supplied a listener.
        FilterThumbnailPreviewListener filterThumbnailPreviewListener = this.mFilterThumbnailPreviewListener;
        if (filterThumbnailPreviewListener != null) {
            filterThumbnailPreviewListener.onEffectThumbnailPreviewStarted();
        }
    }

    /**
     * Clears the flag. If the position was a bound, that bound moves to the nearest still-added
     * position: max scans down and min scans up. For example, with {2, 5, 7} added, removing 7
     * scans 6, then 5, so max becomes 5. If nothing is found, the bound keeps its old value.
     */
    public void removeLiveThumbnailObserver(FilterLiveThumbnailObserver observer, int position) {
        FilterListItemWrapper.setAddedOf(mCurrentFilterList.get(position), false);
        if (mMaxListPosition == position) {
            int i = mMaxListPosition - 1;
            while (true) {
                if (i < 0) {
                    break;
                } else if (FilterListItemWrapper.isAddedOf(mCurrentFilterList.get(i))) {
                    mMaxListPosition = i;
                    break;
                } else {
                    i--;
                }
            }
        }
        if (mMinListPosition == position) {
            int end = mCurrentFilterList.size();
            int i2 = mMinListPosition + 1;
            while (true) {
                if (i2 >= end) {
                    break;
                } else if (FilterListItemWrapper.isAddedOf(mCurrentFilterList.get(i2))) {
                    mMinListPosition = i2;
                    break;
                } else {
                    i2++;
                }
            }
        }
        mLiveThumbnailPreviewManager.updateCurrentFilterDBIdArray(getCurrentFilterDBIdArray());
        this.mFilterLiveThumbnailObservers.remove(observer);
    }

    public void setThumbnailPreviewStartedListener(FilterThumbnailPreviewListener listener) {
        this.mFilterThumbnailPreviewListener = listener;
    }

    /**
     * Resets the range and registers itself before starting the manager. It then pushes the first
     * min(n, size) filters, so the first frames cover the head of the list. Nothing is pushed
     * while the list is null.
     */
    public void start(int sourceId, Size previewSize) {
        resetListPositions();
        this.mLiveThumbnailPreviewManager.setEffectThumbnailPreviewListener(this);
        this.mLiveThumbnailPreviewManager.start(sourceId, previewSize);
        List<FilterListItemWrapper> list = this.mCurrentFilterList;
        if (list != null) {
            int size = list.size();
            int count = Math.min(NUM_OF_EFFECT_THUMBNAIL_REQUESTED, size);
            for (int i = 0; i < count; i++) {
                this.mLiveThumbnailPreviewManager.updateFilter(FilterListItemWrapper.itemOf(this.mCurrentFilterList.get(i)));
            }
        }
    }

    /**
     * After the observers are cleared and the listener is detached, pending posted tasks are
     * dropped, so no dispatchPreview runs after stop.
     */
    public void stop() {
        this.mFilterLiveThumbnailObservers.clear();
        this.mLiveThumbnailPreviewManager.setEffectThumbnailPreviewListener(null);
        this.mLiveThumbnailPreviewManager.stop();
        this.mHandler.removeCallbacksAndMessages(null);
        resetListPositions();
    }

    public void updateAllFilterList(ArrayList<ScanItemInfo> filterList) {
        // Every wrapper starts as not added, but the position range is not reset here.
        this.mCurrentFilterList = (List) filterList.stream().map(new FilterItemMapper(0)).collect(Collectors.toList());
    }

    public void updateFilter(ScanItemInfo item) {
        this.mLiveThumbnailPreviewManager.updateFilter(item);
    }

    /**
     * Pairs a filter item with the added flag that removeLiveThumbnailObserver scans when it
     * recomputes the range bounds.
     */
    public static class FilterListItemWrapper {
        private final ScanItemInfo mItem;
        private boolean mIsAdded;

        /**
         * The int argument is ignored. This overload exists so FilterItemMapper can build
         * wrappers.
         */
        public FilterListItemWrapper(ScanItemInfo item, int unused) {
            this(item);
        }

        public static ScanItemInfo itemOf(FilterListItemWrapper wrapper) {
            return wrapper.mItem;
        }

        public static int filterDBIdOf(FilterListItemWrapper wrapper) {
            return wrapper.getFilterDBId();
        }

        public static boolean isAddedOf(FilterListItemWrapper wrapper) {
            return wrapper.isAdded();
        }

        public static void setAddedOf(FilterListItemWrapper wrapper, boolean isAdded) {
            wrapper.setAdded(isAdded);
        }

        private int getFilterDBId() {
            return this.mItem.getIndex();
        }

        private boolean isAdded() {
            return this.mIsAdded;
        }

        private void setAdded(boolean isAdded) {
            this.mIsAdded = isAdded;
        }

        private FilterListItemWrapper(ScanItemInfo item) {
            this.mItem = item;
            this.mIsAdded = false;
        }
    }
}
