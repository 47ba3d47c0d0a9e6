/*
 * Drives live filter thumbnails that share one 4x4 grid bitmap. start2 sets up the manager's grid
 * processor, a row-major list of cell rectangles, the bitmap and a background handler thread, and
 * it must run before frames arrive. select and deselect keep the lowest and highest selected
 * positions and hand the manager a 16-entry id window. postThumbnails hands each frame to the main
 * thread, where drawThumbnails paints each registered holder's cell into its TextureView. stop
 * takes all of this down in reverse. Manager fields that are touched across threads are changed
 * under cacheLock or handlerLock.
 */
package app.preview;

import app.accessibility.delegate.FilterState;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.TextureView;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

import com.samsung.android.camera.effect.SecEffectGridProcessor;
import com.samsung.vcore.sum.solution.uniimgp.ImgpValueMapper;
import com.sec.android.app.camera.Camera;

import app.databinding.FilterItemBinding;
import braratix.PresenterMessageHandler;

import filtermenu.FilterItemHolder;
import filtermenu.FilterListAdapter;
import filtermenu.FilterMenuV2Presenter;

import preview.thumbnail.LiveThumbnailManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

public final class ThumbnailGrid {
    public final LiveThumbnailManager manager;
    /**
     * Filled by select. A CopyOnWriteArrayList lets the main-thread draw loop iterate while
     * entries are added or removed. Entries are cast to FilterItemHolder when drawn, so only
     * holders may be registered.
     */
    public final CopyOnWriteArrayList callbacks;
    /**
     * Null until setItems runs; select and getVisibleIds read it without a null check.
     */
    public List items;
    /**
     * Matches the 16 cells of the 4x4 grid and the length of the id array.
     */
    public final int maxCount;
    /**
     * MAX_VALUE here and MIN_VALUE in maxSelected mean nothing is selected.
     */
    public int minSelected;
    public int maxSelected;
    public final Handler handler;
    public EffectListener listener;

    public ThumbnailGrid(LiveThumbnailManager manager) {
        this.manager = manager;
        this.callbacks = new CopyOnWriteArrayList();
        this.maxCount = 16;
        this.minSelected = Integer.MAX_VALUE;
        this.maxSelected = Integer.MIN_VALUE;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * No bounds or null check: items must be set and index must be in range.
     */
    public final void select(FilterItemCallbacks cb, int index) {
        ((SelectableThumbnail)this.items.get(index)).selected = true;
        if (this.maxSelected < index) {
            this.maxSelected = index;
        }

        if (this.minSelected > index) {
            this.minSelected = index;
        }

        this.manager.setIndexMapping(this.getVisibleIds());
        if (!this.callbacks.contains(cb)) {
            this.callbacks.add(cb);
        }

    }

    /**
     * Example: selection 10..13 gives 4 selected, (16 - 4) >> 1 = 6, and a window from 4 to 19.
     * With 30 items, positions 4..18 fill slots 1..15. With 12 items the end is clamped to 12, so
     * only 8 slots are filled and the rest stay 0. When both bounds hold their sentinels, the int
     * arithmetic wraps so that the loop does not run and only slot 0 is set.
     */
    public final int[] getVisibleIds() {
        int selectionCount = this.maxSelected - this.minSelected + 1;
        int pushIds = (this.maxCount - selectionCount) >> 1;
        int css_min = this.minSelected - pushIds;
        // Position 0 already fills slot 0, so the window never starts below 1.
        if (css_min <= 0) {
            css_min = 1;
        }

        int css_max = css_min + this.maxCount - 1;
        if (css_max >= this.items.size()) {
            css_max = this.items.size();
        }

        // Slot 0 always holds the first item, the rest is a window around the selection
        int[] ids = new int[this.maxCount];
        ids[0] = ((SelectableThumbnail)this.items.get(0)).item.getIndexAlt();
        int dest = 1;
        for(int src = css_min; src < css_max; ++src) {
            ids[dest] = ((SelectableThumbnail)this.items.get(src)).item.getIndexAlt();
            ++dest;
        }
        return ids;
    }

    /**
     * Drawing is deferred to the main-thread handler, using a new HashMap built from the cache.
     */
    public final void postThumbnails(HashMap combinedCache, Bitmap srb) {
        Bitmap thumbnails = Bitmap.createBitmap(srb);
        HashMap caches = new HashMap(combinedCache);
        Runnable runnable = () -> drawThumbnails(caches, thumbnails);
        this.handler.post(runnable);
    }

    /**
     * Runs on the main thread. The bitmap is recycled after the loop, and readyLatch is counted
     * down even when no holder drew.
     */
    private void drawThumbnails(HashMap map, Bitmap bitmap) {
        Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            FilterItemHolder holder = (FilterItemHolder) iterator.next();
            FilterListAdapter adapter = holder.adapter;
            FilterItemBinding binding = holder.binding;
            if (binding == null) continue;
            int bindingAdapterPosition = holder.getBindingAdapterPosition();
            int spanCount = adapter.headerCount;
            List items = adapter.items;
            // Leading and trailing padding cells are not drawn
            if (spanCount - 1 >= bindingAdapterPosition || bindingAdapterPosition >= items.size() - spanCount) continue;
            FilterState item = (FilterState) items.get(bindingAdapterPosition);
            Object rectKey = item.getIndexAlt();
            // When an item has no cell of its own, the cell stored under key 0 is used; start2
            // sets up id 0 as "Original". If that key is missing too, rect is null and the whole
            // bitmap fills the view.
            Rect rect = (Rect) map.get(map.containsKey(rectKey) ? rectKey : 0);
            Paint paint = holder.paint;
            int edgeInsetPixel = holder.thumbnailStroke;
            RectF rectF = holder.rect;
            TextureView textureView = binding.filterPreview;
            if (bitmap.isRecycled()) continue;
            Canvas canvas = textureView.lockCanvas();
            if (canvas != null) {
                rectF.top = (float) edgeInsetPixel;
                rectF.left = (float) edgeInsetPixel;
                if (rect == null) {
                    rectF.right = (float) (textureView.getWidth() - edgeInsetPixel);
                    rectF.bottom = (float) (textureView.getHeight() - edgeInsetPixel);
                } else {
                    rectF.right = (float) (rect.width() - edgeInsetPixel);
                    rectF.bottom = (float) (rect.height() - edgeInsetPixel);
                }
                // The rounded rect is painted first with no transfer mode and then serves as the
                // mask that the holder's xfermode composites the bitmap cell into, so the two
                // draws must stay in this order.
                paint.setXfermode(null);
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                float radius = holder.thumbnailRadius;
                canvas.drawRoundRect(rectF, radius, radius, paint);
                paint.setXfermode(holder.xfermode);
                canvas.drawBitmap(bitmap, rect, rectF, paint);
                textureView.unlockCanvasAndPost(canvas);
            }
        }
        bitmap.recycle();
        this.manager.readyLatch.countDown();
    }

    /**
     * Unlike select, this method checks bounds. Example: with 3, 5 and 9 selected, removing 9
     * scans down and sets maxSelected to 5. If nothing else is selected, the sentinel stays.
     */
    public final void deselect(FilterItemCallbacks cb, int index) {
        if (this.items != null && index >= 0 && index < this.items.size()) {
            ((SelectableThumbnail)this.items.get(index)).selected = false;
            if (this.maxSelected == index) {
                this.maxSelected = Integer.MIN_VALUE;
                for(int i = index - 1; i >= 0; --i) {
                    if (((SelectableThumbnail)this.items.get(i)).selected) {
                        this.maxSelected = i;
                        break;
                    }
                }
            }

            if (this.minSelected == index) {
                this.minSelected = Integer.MAX_VALUE;
                int count = this.items.size();

                for(int i = index + 1; i < count; ++i) {
                    if (((SelectableThumbnail)this.items.get(i)).selected) {
                        this.minSelected = i;
                        break;
                    }
                }
            }

            this.manager.setIndexMapping(this.getVisibleIds());
        }

        // The callback is removed even when the index was out of range.
        this.callbacks.remove(cb);
    }

    public final void setListener(FilterMenuV2Presenter presenter) {
        this.listener = presenter;
    }

    /**
     * Resets the selection, attaches this grid as the manager's frame sink, and builds the
     * processor and the grid bitmap. If computeOrientation returns 1, the bitmap uses RGBA_1010102
     * with BT2020 HLG; 2 gives RGBA_1010102 with PQ; any other value gives ARGB_8888 in sRGB. A
     * thumbnailDimension of 100 yields a 400x400 bitmap.
     */
    public final void start2(int thumbnailDimension, Size cameraSize) {
        this.minSelected = Integer.MAX_VALUE;
        this.maxSelected = Integer.MIN_VALUE;
        LiveThumbnailManager manager = this.manager;
        synchronized(manager.cacheLock) {
            manager.frameSink = this;
        }

        boolean mirror = ((Camera)manager.host).cameraSettings2.getCameraFacing() == 1;
        manager.gridProcessor = new SecEffectGridProcessor(cameraSize.getWidth(), cameraSize.getHeight(), thumbnailDimension, 4, mirror ? 3 : 1, mirror);
        int thumbnailOrientation = manager.computeOrientation();
        manager.gridProcessor.setDynamicRangeProfiles(manager.computeOrientation());
        int format = 1 != thumbnailOrientation && 2 != thumbnailOrientation ? 1 : 3;
        int thumbBitmapDim = thumbnailDimension * 4;
        ColorSpace colorSpace = 1 == thumbnailOrientation ? ColorSpace.get(ColorSpace.Named.BT2020_HLG) : (2 == thumbnailOrientation ? ColorSpace.get(ColorSpace.Named.BT2020_PQ) : ColorSpace.get(ColorSpace.Named.SRGB));
        manager.thumbnailBitmap = Bitmap.createBitmap(thumbBitmapDim, thumbBitmapDim, format != 3 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGBA_1010102, true, colorSpace);
        manager.gridProcessor.initialize();
        int thumbo = 0;
        int xpos = 0;
        int ypos = 0;

        // Split the bitmap into a 4x4 grid of thumbnail cells
        for(int i = 0; i < 16; ++i) {
            // With side 100, the first row is x = 0, 100, 200, 300 at y = 0, and the fifth cell
            // wraps to (0, 100).
            manager.pendingRequests.add(new Rect(xpos, ypos, xpos + thumbnailDimension, ypos + thumbnailDimension));
            ++thumbo;
            if (thumbo % 4 == 0) {
                xpos = 0;
                ypos += thumbnailDimension;
            } else {
                xpos += thumbnailDimension;
            }
        }

        Resolution res = Resolution.getResolution(((Camera)manager.host).cameraSettings2.getSetting(SettingKey.CAMERA_RESOLUTION));
        // Outside 4:3 in preview, height over width is passed as well; 1920x1080 gives 0.5625.
        if (((Camera) manager.host).isInPreviewState() && res.getAspectRatio() != AspectRatio.RATIO_4x3) {
            float ratio = (float)res.getHeight() / res.getWidth();
            manager.gridProcessor.setPreviewSize(cameraSize.getWidth(), cameraSize.getHeight(), ratio);
        } else {
            manager.gridProcessor.setPreviewSize(cameraSize.getWidth(), cameraSize.getHeight());
        }

        manager.gridProcessor.initGridThumbnail(0, "Original", "");
        manager.initializedIds.add(0);
        boolean threadStarted = false;
        // The thread is created only when none exists, so a second start2 without stop reuses it
        // and leaves the frame listener wiring alone.
        synchronized(manager.handlerLock) {
            if (manager.handlerThread == null) {
                manager.handlerThread = new HandlerThread("LiveThumbnailPreviewManagerThread");
                manager.handlerThread.start();
                manager.readyLatch = new CountDownLatch(0);
                manager.handler = new PresenterMessageHandler(manager, manager.handlerThread.getLooper());
                threadStarted = true;
            }
        }
        if (threadStarted) {
            manager.config.frameDispatcher.setFrameListener(manager);
            manager.config.setFrameCallbackEnabled(true);
        }

        if (this.items == null) {
            return;
        } else {
            int count = this.items.size();
            count = Math.min(this.maxCount, count);

            // At most the first 16 items get thumbnails.
            for(int i = 0; i < count; ++i) {
                FilterState item = ((SelectableThumbnail)this.items.get(i)).item;
                this.manager.initThumbnail(item);
            }
        }
    }

    /**
     * Frame callbacks are switched off before the thread quits, so no new frames reach it. join
     * waits for the thread to finish before the processor is released and the bitmap is recycled.
     */
    public final void stop() {
        this.callbacks.clear();
        LiveThumbnailManager manager = this.manager;
        synchronized(manager.cacheLock) {
            manager.frameSink = null;
        }

        manager.config.setFrameCallbackEnabled(false);
        manager.config.frameDispatcher.setFrameListener(null);
        synchronized(manager.handlerLock) {
            if (manager.handlerThread != null) {
                manager.handlerThread.quitSafely();

                try {
                    manager.handlerThread.join();
                } catch (InterruptedException e) {
                    String TAG = "LiveThumbnailPreviewManager";
                    Log.e(TAG, "Handler thread interrupted!!!");
                }

                manager.handlerThread = null;
                manager.handler = null;
            }
        }

        synchronized(manager.cacheLock) {
            manager.active = false;
            manager.frameSink = null;
        }

        if (manager.gridProcessor != null) {
            manager.gridProcessor.release();
            manager.gridProcessor = null;
        }

        manager.pendingRequests.clear();
        manager.thumbnails.clear();
        if (manager.thumbnailBitmap != null) {
            manager.thumbnailBitmap.recycle();
            manager.thumbnailBitmap = null;
        }

        manager.initializedIds.clear();
        manager.mappedIndices = null;
        // Draws still queued on the main thread are dropped here, so their bitmaps are not
        // recycled and their latch count-down does not happen.
        this.handler.removeCallbacksAndMessages(null);
        this.minSelected = Integer.MAX_VALUE;
        this.maxSelected = Integer.MIN_VALUE;
    }

    public final void setItems(ArrayList items) {
        // Other methods cast each element of the result to SelectableThumbnail. The selection
        // bounds are not reset here.
        this.items = (List)items.stream().map(new ImgpValueMapper(8)).collect(Collectors.toList());
    }

    public final void addItem(FilterState item) {
        // Only asks the manager for a thumbnail; items and the id window are unchanged.
        this.manager.initThumbnail(item);
    }
}
