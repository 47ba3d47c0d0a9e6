/*
 * Feeds live preview frames to a background handler and keeps the grid thumbnail state in step
 * with it. gridLock guards the index mapping, the grid processor and the set of initialized ids.
 * handlerLock guards the handler, which receives each frame and each pending send. setIndexMapping
 * maps ids through IndexMapper so uninitialized ones become 0. A latch with a non-zero count holds
 * back further pending sends until it is counted down.
 */
package preview.thumbnail;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import app.camera.callback.CameraEventHub;
import app.camera.control.PreviewFrameListener;
import app.accessibility.delegate.FilterState;
import app.accessibility.delegate.ReferenceSetter;
import listener.ThumbnailListener;
import app.preview.ThumbnailGrid;
import app.camera.settings.ContextProvider;

import com.samsung.android.camera.effect.SecEffectGridProcessor;
import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class LiveThumbnailManager implements PreviewFrameListener {
    public final Object cacheLock;
    public final CameraEventHub config;
    public final Object gridLock;
    public final Object handlerLock;
    /**
     * Ids for which initGridThumbnail has run; IndexMapper kind 0 maps any other id to 0.
     */
    public final HashSet initializedIds;
    public final ContextProvider host;
    /**
     * Latest mapping from setIndexMapping, written under gridLock.
     */
    public int[] mappedIndices;
    public boolean active;
    public final ArrayList pendingRequests = new ArrayList<>();
    public final HashMap thumbnails = new HashMap<>();
    public ThumbnailListener thumbnailListener;
    public HandlerThread handlerThread;
    public ThumbnailGrid handler;
    public SecEffectGridProcessor gridProcessor;
    public Bitmap thumbnailBitmap = null;
    /**
     * Starts at count 0, so the first setIndexMapping call may post a send.
     */
    public CountDownLatch readyLatch = new CountDownLatch(0);

    public LiveThumbnailManager(ContextProvider host, CameraEventHub config) {
        this.host = host;
        this.config = config;
        this.gridLock = new Object();
        this.handlerLock = new Object();
        this.cacheLock = new Object();
        this.initializedIds = new HashSet();
    }

    public final int computeOrientation() {
        // The host must be a Camera, or this cast throws ClassCastException.
        Camera camera = (Camera)this.host;
        // With capture options enabled, mode 1 gives 2 and mode 2 gives 1; every other case gives
        // 0.
        if (camera.captureCapability.options.isEnabled()) {
            if (camera.cameraSettings.getMode() == 1) {
                return 2;
            }
            if (camera.cameraSettings.getMode() == 2) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public final void onFrameAvailable(byte[] bArr, int i5, int i8, boolean z5) {
        Object obj = this.handlerLock;
        synchronized (obj) {
            Handler handler = this.handler;
            if (handler != null) {
                // Drops a frame still waiting in the queue, so the handler only works on the
                // newest one. For example, three frames arriving during one slow step leave just
                // the last one queued.
                if (handler.hasMessages(0)) {
                    Log.v("LiveThumbnailPreviewManager", "onPreviewFrame -- removeMessage");
                    this.handler.removeMessages(0);
                }
                Message message = new Message();
                message.what = 0;
                message.obj = bArr;
                this.handler.sendMessage(message);
            }
        }
    }

    public final void setIndexMapping(int[] iArr) {
        Object obj = this.gridLock;
        synchronized (obj) {
            // For example, [3, 5] with only 5 initialized becomes [0, 5].
            this.mappedIndices = Arrays.stream(iArr).map(new IndexMapper(this, 0)).toArray();
        }
        // A non-zero count means an earlier send has not finished, so no new send is posted.
        if (this.readyLatch.getCount() != 0) {
            return;
        }
        Object obj2 = this.handlerLock;
        synchronized (obj2) {
            if (this.handler != null) {
                // The handler is checked and used under handlerLock, the same lock
                // onFrameAvailable takes, so both see the same handler.
                this.handler.post(this::sendPending);
            }
        }
    }

    /**
     * Hands the pending items to the client, or releases the latch when there is nothing to send
     * (kind 25 of the old dispatch2.DispatchTask, posted only by setIndexMapping).
     */
    private void sendPending() {
        // A fresh one-count latch marks a send as under way. It is counted down here only when
        // nothing is sent, and otherwise stays at 1 after this method returns.
        this.latch = new CountDownLatch(1);
        synchronized (this.lock) {
            if (this.client != null && !this.pendingItems.isEmpty()) {
                this.client.send(this.pendingItems, this.callback);
            } else {
                this.latch.countDown();
            }
        }
    }

    public final void initThumbnail(FilterState dataSource) {
        // Checked outside gridLock, so an already initialized id returns without taking the lock.
        if (!this.initializedIds.contains(dataSource.getIndexAlt())) {
            Object obj = this.gridLock;
            synchronized (obj) {
                if (this.gridProcessor == null) {
                    // Without a grid processor the id is not recorded, so a later call tries
                    // again.
                    return;
                }
                int indexAlt = dataSource.getIndexAlt();
                AtomicReference atomicReference = new AtomicReference(null);
                // A null source leaves the reference null, and null is then passed on as the
                // String argument.
                Optional.ofNullable(dataSource.source).ifPresent(new ReferenceSetter(atomicReference, 3));
                this.gridProcessor.initGridThumbnail(indexAlt, (String)atomicReference.get(), dataSource.getProvider());
                // Recorded only after initGridThumbnail returns, so a throw there leaves the id
                // eligible for a retry.
                this.initializedIds.add(Integer.valueOf(dataSource.getIndexAlt()));
            }
        }
    }

}
