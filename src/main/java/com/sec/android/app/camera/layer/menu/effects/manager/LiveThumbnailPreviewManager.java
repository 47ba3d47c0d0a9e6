/*
 * Renders live filter thumbnails from preview frames into one shared 4x4 grid bitmap and gives it
 * to a listener along with a map from filter id to cell. start() builds the grid processor, bitmap
 * and cell rectangles, starts a handler thread and registers for frames; stop() tears these down.
 * Frames are queued one at a time and rendered on the handler thread only while the update latch
 * is at zero. A render raises the latch, which drops when notifyThumbnailUpdateCompleted() is
 * called or when no listener is set. filterIdOrDefault() replaces ids without an initialized
 * thumbnail with 0.
 */
package com.sec.android.app.camera.layer.menu.effects.manager;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.effect.SecEffectGridProcessor;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layer.keyscreen.zoom.UiActionRunnable;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.samsung.android.camera.core2.node.uwSuperResolution.arcsoft.v1.ArcUwSRCallbackDispatcher;

import camera.interfaces.menu.AtomicRefSetter;
import camera.interfaces.menu.ScanItemInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class LiveThumbnailPreviewManager implements CallbackManager.LiveThumbnailPreviewListener {
    private static final int MSG_HANDLE_PREVIEW_FRAME_FOR_EFFECT_THUMBNAIL = 0;
    /**
     * Four columns by four rows give 16 cells. The methods below use the literals 4 and 16 rather
     * than these constants.
     */
    private static final int NUM_OF_COLUMNS_IN_EFFECT_GRID = 4;
    private static final int NUM_OF_EFFECT_THUMBNAIL_REQUESTED = 16;
    private static final int NUM_OF_ROWS_IN_EFFECT_GRID = 4;
    private static final String TAG = "LiveThumbnailPreviewManager";
    private final CallbackManager mCallbackManager;
    private final CameraContext mCameraContext;
    private EffectThumbnailPreviewListener mEffectThumbnailPreviewListener;
    /**
     * Ids to draw on later frames, set by updateCurrentFilterDBIdArray(). While it is null, frames
     * are skipped.
     */
    private int[] mLastUpdatedFilterIds;
    private SecEffectGridProcessor mSecEffectGridProcessor;
    private HandlerThread mHandlerThread = null;
    private PreviewHandler mPreviewHandler = null;
    /**
     * Cell rectangles in row-major order; entry i is the cell for the i-th id given to
     * processGridThumbnail().
     */
    private final ArrayList<Rect> mGridThumbnailRectList = new ArrayList<>();
    /**
     * Passed by reference to the listener, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final HashMap<Integer, Rect> mEffectIdMap = new HashMap<>();
    /**
     * Held while the grid processor or the id list is replaced, or read for a frame.
     */
    private final Object mFilterListUpdateLock = new Object();
    /**
     * Guards the handler thread and handler, which onPreviewFrame() reads on the thread that
     * delivers frames.
     */
    private final Object mHandlerLock = new Object();
    /**
     * Guards the listener and mIsPreviewHandlerStarted.
     */
    private final Object mEffectThumbnailPreviewListenerLock = new Object();
    /**
     * Makes onEffectThumbnailPreviewStarted() fire once per session, on the first grid sent.
     */
    private boolean mIsPreviewHandlerStarted = false;
    private Bitmap mGridThumbnailBitmap = null;
    /**
     * A count of 0 lets the next frame render. A count of 1 means a grid went to the listener and
     * has not been acknowledged. It starts at 0 so the first frame gets through.
     */
    private CountDownLatch mThumbnailUpdateLatch = new CountDownLatch(0);
    /**
     * Ids registered with the processor; 0 is added by start().
     */
    private HashSet<Integer> mGridThumbnailInitializedFilterIds = new HashSet<>();

    public interface EffectThumbnailPreviewListener {
        void onEffectThumbnailPreview(HashMap<Integer, Rect> hashMap, Bitmap bitmap);

        void onEffectThumbnailPreviewStarted();
    }

    /**
     * The weak reference lets the manager be garbage collected while messages are still queued.
     * Such messages are then only logged.
     */
    public static class PreviewHandler extends Handler {
        private final WeakReference<LiveThumbnailPreviewManager> mLiveThumbnailPreviewManager;

        /**
         * The int is ignored; it only makes this public constructor distinct from the private one.
         */
        public PreviewHandler(LiveThumbnailPreviewManager liveThumbnailPreviewManager, Looper looper, int i) {
            this(liveThumbnailPreviewManager, looper);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            LiveThumbnailPreviewManager liveThumbnailPreviewManager = this.mLiveThumbnailPreviewManager.get();
            if (liveThumbnailPreviewManager == null) {
                Log.w(LiveThumbnailPreviewManager.TAG, "handleMessage :: LiveThumbnailPreviewManager garbage collected, return.");
            } else if (message.what != 0) {
            } else {
                // Only what 0 carries a frame; its byte array is processed here on the handler
                // thread.
                LiveThumbnailPreviewManager.dispatchPreviewFrame(liveThumbnailPreviewManager, (byte[]) message.obj);
            }
        }

        private PreviewHandler(LiveThumbnailPreviewManager liveThumbnailPreviewManager, Looper looper) {
            super(looper);
            this.mLiveThumbnailPreviewManager = new WeakReference<>(liveThumbnailPreviewManager);
        }
    }

    public LiveThumbnailPreviewManager(CameraContext cameraContext, CallbackManager callbackManager) {
        this.mCameraContext = cameraContext;
        this.mCallbackManager = callbackManager;
    }

    /**
     * Static forwarders to private methods, so other classes holding a manager can reach them.
     */
    public static void updateThumbnailData(LiveThumbnailPreviewManager liveThumbnailPreviewManager, byte[] bArr, int[] iArr) {
        liveThumbnailPreviewManager.processGridThumbnail(bArr, iArr);
    }

    public static int invokeFilterIdOrDefault(LiveThumbnailPreviewManager liveThumbnailPreviewManager, int i) {
        return liveThumbnailPreviewManager.filterIdOrDefault(i);
    }

    public static void invokeNotifyEffectThumbnailListener(LiveThumbnailPreviewManager liveThumbnailPreviewManager) {
        liveThumbnailPreviewManager.notifyEffectThumbnailListener();
    }

    public static void dispatchPreviewFrame(LiveThumbnailPreviewManager liveThumbnailPreviewManager, byte[] bArr) {
        liveThumbnailPreviewManager.processForEffectThumbnail(bArr);
    }

    /**
     * Dynamic range types 1 and 2 use 10-bit RGBA_1010102; type 0 uses ARGB_8888.
     */
    private Bitmap.Config getBitmapConfig(int i) {
        return (i == 1 || i == 2) ? Bitmap.Config.RGBA_1010102 : Bitmap.Config.ARGB_8888;
    }

    private ColorSpace getColorSpace(int i) {
        return i == 1 ? ColorSpace.get(ColorSpace.Named.BT2020_HLG) : i == 2 ? ColorSpace.get(ColorSpace.Named.BT2020_PQ) : ColorSpace.get(ColorSpace.Named.SRGB);
    }

    /**
     * Returns 0 outside recording mode. When recording, HDR video setting 1 yields 2 (PQ in
     * getColorSpace) and setting 2 yields 1 (HLG); other settings yield 0.
     */
    private int getDynamicRangeType() {
        return (!this.mCameraContext.getShootingModeFeature().isRecordingMode() || this.mCameraContext.getCameraSettings().getHdrVideos() != 1) ? (!this.mCameraContext.getShootingModeFeature().isRecordingMode() || this.mCameraContext.getCameraSettings().getHdrVideos() != 2) ? 0 : 1 : 2;
    }

    /**
     * Registers id 0 as the fallback that filterIdOrDefault() returns.
     */
    private void initDefaultGridThumbnail() {
        this.mSecEffectGridProcessor.initGridThumbnail(0, "Original", "");
        this.mGridThumbnailInitializedFilterIds.add(0);
    }

    // Maps each filter id to its grid cell, renders the grid and hands it to the listener
    private void processGridThumbnail(byte[] bArr, int[] iArr) {
        // The map is rebuilt each time so that ids dropped from the list lose their cell. iArr
        // needs at least 16 entries or indexing throws, and a repeated id keeps only its last
        // cell.
        this.mEffectIdMap.clear();
        for (int i = 0; i < this.mGridThumbnailRectList.size(); i++) {
            this.mEffectIdMap.put(iArr[i], this.mGridThumbnailRectList.get(i));
        }
        this.mSecEffectGridProcessor.setEffectGridThumbnail(iArr);
        // Renders into the shared bitmap, so each render overwrites the Bitmap object the listener
        // was given last time.
        this.mSecEffectGridProcessor.processGridThumbnail(this.mGridThumbnailBitmap, bArr);
        // The latch is raised before the listener is notified, so later frames are skipped until
        // the update is acknowledged.
        this.mThumbnailUpdateLatch = new CountDownLatch(1);
        synchronized (this.mEffectThumbnailPreviewListenerLock) {
            EffectThumbnailPreviewListener effectThumbnailPreviewListener = this.mEffectThumbnailPreviewListener;
            if (effectThumbnailPreviewListener != null) {
                effectThumbnailPreviewListener.onEffectThumbnailPreview(this.mEffectIdMap, this.mGridThumbnailBitmap);
                if (!this.mIsPreviewHandlerStarted) {
                    this.mEffectThumbnailPreviewListener.onEffectThumbnailPreviewStarted();
                    this.mIsPreviewHandlerStarted = true;
                }
            } else {
                // With no listener, nothing will acknowledge the update, so the latch is released
                // here; otherwise rendering would stop for good.
                this.mThumbnailUpdateLatch.countDown();
            }
        }
    }

    /**
     * Example: with ids {0, 7} initialized, 7 stays 7 and 12 becomes 0.
     */
    private int filterIdOrDefault(int i) {
        return this.mGridThumbnailInitializedFilterIds.contains(i) ? i : 0;
    }

    /**
     * Re-sends the last grid without rendering. An empty map means no grid has been rendered since
     * start, so the latch is released at once.
     */
    private void notifyEffectThumbnailListener() {
        this.mThumbnailUpdateLatch = new CountDownLatch(1);
        synchronized (this.mEffectThumbnailPreviewListenerLock) {
            if (this.mEffectThumbnailPreviewListener != null && !this.mEffectIdMap.isEmpty()) {
                this.mEffectThumbnailPreviewListener.onEffectThumbnailPreview(this.mEffectIdMap, this.mGridThumbnailBitmap);
            } else {
                this.mThumbnailUpdateLatch.countDown();
            }
        }
    }

    /**
     * i is the cell side in pixels. With i = 100, cells 0 to 3 sit at x 0, 100, 200 and 300 on y
     * 0. After every fourth cell x resets and y grows by 100, so the 16 cells tile the 400 by 400
     * bitmap.
     */
    private void makeGridThumbnailRectList(int i) {
        this.mGridThumbnailRectList.clear();
        int i2 = 0;
        int i3 = 0;
        for (int i4 = 0; i4 < 16; i4++) {
            this.mGridThumbnailRectList.add(RectFactory.create(i3, i2, i3 + i, i2 + i));
            int i5 = i4 + 1;
            if (i5 % 4 == 0) {
                i2 += i;
                i3 = 0;
            } else {
                i3 += i;
            }
        }
    }

    /**
     * Frames are dropped, not queued, while the latch is raised, before start() has built a
     * processor, or while no id list is set.
     */
    private void processForEffectThumbnail(byte[] bArr) {
        synchronized (this.mFilterListUpdateLock) {
            if (this.mThumbnailUpdateLatch.getCount() != 0) {
                return;
            }
            if (this.mSecEffectGridProcessor == null) {
                return;
            }
            // The consumer receiving the id array is bound to this manager and the frame.
            Optional.ofNullable(this.mLastUpdatedFilterIds).ifPresent(new ArcUwSRCallbackDispatcher(25, this, bArr));
        }
    }

    public int getEffectThumbnailCount() {
        return 16;
    }

    /**
     * Releases whichever latch is current, since processGridThumbnail() may have replaced it, and
     * lets the next frame render.
     */
    public void notifyThumbnailUpdateCompleted() {
        this.mThumbnailUpdateLatch.countDown();
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CallbackManager.LiveThumbnailPreviewListener
    public void onPreviewFrame(byte[] bArr, int i, int i2, boolean z) {
        synchronized (this.mHandlerLock) {
            PreviewHandler previewHandler = this.mPreviewHandler;
            if (previewHandler == null) {
                return;
            }
            if (previewHandler.hasMessages(0)) {
                Log.v(TAG, "onPreviewFrame -- removeMessage");
                this.mPreviewHandler.removeMessages(0);
            }
            Message message = new Message();
            message.what = 0;
            message.obj = bArr;
            this.mPreviewHandler.sendMessage(message);
        }
    }

    public void setEffectThumbnailPreviewListener(EffectThumbnailPreviewListener effectThumbnailPreviewListener) {
        synchronized (this.mEffectThumbnailPreviewListenerLock) {
            this.mEffectThumbnailPreviewListener = effectThumbnailPreviewListener;
        }
    }

    /**
     * i is the cell side; the bitmap is i*4 pixels square, so i = 120 gives 480 by 480. Camera
     * facing 1 passes 3 and true to the processor; any other facing passes 1 and false.
     */
    public void start(int i, Size size) {
        int i2;
        boolean z = this.mCameraContext.getCameraSettings().getCameraFacing() == 1;
        if (z) {
            i2 = 3;
        } else {
            i2 = 1;
        }
        synchronized (this.mFilterListUpdateLock) {
            // A repeated start() releases the old processor before replacing it, under the same
            // lock that frame processing uses.
            if (this.mSecEffectGridProcessor != null) {
                this.mSecEffectGridProcessor.release();
            }
            this.mSecEffectGridProcessor = new SecEffectGridProcessor(size.getWidth(), size.getHeight(), i, 4, i2, z);
        }
        int dynamicRangeType = getDynamicRangeType();
        this.mSecEffectGridProcessor.setDynamicRangeProfiles(getDynamicRangeType());
        int i3 = i * 4;
        this.mGridThumbnailBitmap = Bitmap.createBitmap(i3, i3, getBitmapConfig(dynamicRangeType), true, getColorSpace(dynamicRangeType));
        this.mSecEffectGridProcessor.initialize();
        makeGridThumbnailRectList(i);
        Resolution resolution = Resolution.getResolution(this.mCameraContext.getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION));
        // Example: a non-4:3 resolution 1920 wide and 1080 high passes the ratio 1080 / 1920 =
        // 0.5625. A 4:3 resolution, or a device without seamless ratio change, passes only the
        // size.
        if (this.mCameraContext.isSeamlessPreviewRatioChangeAvailable() && resolution.getAspectRatio() != AspectRatio.RATIO_4x3) {
            this.mSecEffectGridProcessor.setPreviewSize(size.getWidth(), size.getHeight(), (float) resolution.getHeight() / resolution.getWidth());
        } else {
            this.mSecEffectGridProcessor.setPreviewSize(size.getWidth(), size.getHeight());
        }
        // Runs every start, because stop() clears the initialized ids.
        initDefaultGridThumbnail();
        synchronized (this.mHandlerLock) {
            // If the thread already exists, start() returns here and skips the callback
            // registration below.
            if (this.mHandlerThread != null) {
                return;
            }
            HandlerThread handlerThread = new HandlerThread("LiveThumbnailPreviewManagerThread");
            this.mHandlerThread = handlerThread;
            handlerThread.start();
            // Reset for the new thread so a latch left raised by an earlier session does not block
            // the first frame.
            this.mThumbnailUpdateLatch = new CountDownLatch(0);
            this.mPreviewHandler = new PreviewHandler(this, this.mHandlerThread.getLooper(), 0);
        }
        // Frames are requested only after the handler exists, so onPreviewFrame() can queue them.
        this.mCallbackManager.setLiveThumbnailPreviewListener(this);
        this.mCallbackManager.enableLiveThumbnailPreviewCallback(true);
    }

    public void stop() {
        // Frames are stopped first. The thread is then joined before the processor and bitmap are
        // freed, so a frame already being rendered can finish.
        this.mCallbackManager.enableLiveThumbnailPreviewCallback(false);
        this.mCallbackManager.setLiveThumbnailPreviewListener(null);
        synchronized (this.mHandlerLock) {
            if (this.mHandlerThread != null) {
                this.mHandlerThread.quitSafely();
                try {
                    this.mHandlerThread.join();
                } catch (InterruptedException e) {
                    // Teardown continues even if the wait was cut short.
                    Log.e(TAG, "Handler thread interrupted!!!");
                }
                this.mHandlerThread = null;
                this.mPreviewHandler = null;
            }
        }
        synchronized (this.mEffectThumbnailPreviewListenerLock) {
            // Reset so the next session reports onEffectThumbnailPreviewStarted() again.
            this.mIsPreviewHandlerStarted = false;
            this.mEffectThumbnailPreviewListener = null;
        }
        SecEffectGridProcessor secEffectGridProcessor = this.mSecEffectGridProcessor;
        if (secEffectGridProcessor != null) {
            secEffectGridProcessor.release();
            this.mSecEffectGridProcessor = null;
        }
        this.mGridThumbnailRectList.clear();
        this.mEffectIdMap.clear();
        Bitmap bitmap = this.mGridThumbnailBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            this.mGridThumbnailBitmap = null;
        }
        // After the next start() only id 0 is initialized until updateFilter() registers others.
        this.mGridThumbnailInitializedFilterIds.clear();
        this.mLastUpdatedFilterIds = null;
    }

    public void updateCurrentFilterDBIdArray(int[] iArr) {
        synchronized (this.mFilterListUpdateLock) {
            // Each id is mapped through an operator bound to this manager before being stored for
            // later frames.
            this.mLastUpdatedFilterIds = Arrays.stream(iArr).map(new DispatchingIntOperator(this, 0)).toArray();
        }
        // While a grid is waiting to be acknowledged nothing is posted; the new ids are used on
        // the next rendered frame.
        if (this.mThumbnailUpdateLatch.getCount() != 0) {
            return;
        }
        synchronized (this.mHandlerLock) {
            PreviewHandler previewHandler = this.mPreviewHandler;
            if (previewHandler == null) {
                return;
            }
            // Posting keeps this work on the handler thread, in order with frame rendering.
            previewHandler.post(new UiActionRunnable(this, 7));
        }
    }

    public void updateFilter(ScanItemInfo scanItemInfo) {
        // Each index is registered once. Nothing happens before start() or after stop(), because
        // the processor is null then.
        if (this.mGridThumbnailInitializedFilterIds.contains(scanItemInfo.getIndex())) {
            return;
        }
        synchronized (this.mFilterListUpdateLock) {
            SecEffectGridProcessor secEffectGridProcessor = this.mSecEffectGridProcessor;
            if (secEffectGridProcessor == null) {
                return;
            }
            int index = scanItemInfo.getIndex();
            AtomicReference atomicReference = new AtomicReference(null);
            // The name stays null unless scanItem is present and the setter bound to it stores a
            // value.
            Optional.ofNullable(scanItemInfo.scanItem).ifPresent(new AtomicRefSetter(atomicReference, 3));
            secEffectGridProcessor.initGridThumbnail(index, (String) atomicReference.get(), scanItemInfo.getDescription());
            this.mGridThumbnailInitializedFilterIds.add(scanItemInfo.getIndex());
        }
    }
}
