package braratix;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.dispatch4.DispatchRunnable;
import app.camera2.ImageUtils2;
import app.accessibility.delegate.ThumbnailItem;
import app.message.MessageHandler;
import app.camera.multirecording.MultiPreviewPresenter;
import app.camera.multirecording.MultiPreviewThumbnailManager;
import app.request.TaskRunnable2;
import preview.thumbnail.LiveThumbnailManager;

import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;

import java.lang.ref.WeakReference;
import java.util.Optional;

/**
 * Main-thread or given-looper Handler that forwards messages to one owner object, chosen by kind.
 * The owner is held weakly, so queued or delayed messages never keep it alive. Messages arriving
 * after it is collected are dropped in the null-checked kinds.
 */
public final class PresenterMessageHandler extends Handler {
    // Selects which kind of target the handler serves; set by the constructor used
    public final int kind;
    public final WeakReference target;

    /**
     * Runs on the supplied looper and relays every message unchanged to the MessageHandler.
     */
    public PresenterMessageHandler(Looper looper, MessageHandler messageHandler) {
        super(looper);
        this.kind = 1;
        this.target = new WeakReference(messageHandler);
    }

    public PresenterMessageHandler(MultiPreviewThumbnailManager multiPreviewThumbnailManager, Looper looper) {
        super(looper);
        this.kind = 7;
        this.target = new WeakReference(multiPreviewThumbnailManager);
    }

    public PresenterMessageHandler(LiveThumbnailManager liveThumbnailManager, Looper looper) {
        super(looper);
        this.kind = 2;
        this.target = new WeakReference(liveThumbnailManager);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 1:
                MessageHandler messageHandler = (MessageHandler) this.target.get();
                if (messageHandler != null) {
                    messageHandler.handleMessage(message);
                    return;
                }
                return;
            case 2:
                LiveThumbnailManager liveThumbnailManager = (LiveThumbnailManager) this.target.get();
                if (liveThumbnailManager == null) {
                    Log.w("LiveThumbnailPreviewManager", "handleMessage :: LiveThumbnailPreviewManager garbage collected, return.");
                    return;
                } else if (message.what == 0) {
                    byte[] bArr = (byte[]) message.obj;
                    synchronized (liveThumbnailManager.gridLock) {
                        if (liveThumbnailManager.readyLatch.getCount() == 0 && liveThumbnailManager.gridProcessor != null) {
                            // A null mappedIndices also drops the frame instead of throwing.
                            Optional ofNullable = Optional.ofNullable(liveThumbnailManager.mappedIndices);
                            ofNullable.ifPresent(new com.samsung.vcore.sum.core.channel.m(19, liveThumbnailManager, bArr));
                        }
                    }
                    return;
                } else {
                    return;
                }
            case 7:
                MultiPreviewThumbnailManager multiPreviewThumbnailManager = (MultiPreviewThumbnailManager) this.target.get();
                if (multiPreviewThumbnailManager == null) {
                    Log.w("MultiPreviewThumbnailManager", "handleMessage :: MultiPreviewThumbnailManager garbage collected, return.");
                    return;
                } else if (message.what == 1) {
                    byte[] bArr2 = (byte[]) message.obj;
                    int i8 = message.arg1;
                    int i9 = message.arg2;
                    MultiPreviewPresenter multiPreviewPresenter = multiPreviewThumbnailManager.controller;
                    if (multiPreviewPresenter != null && multiPreviewThumbnailManager.trackingValid) {
                        Bitmap bitmap = ImageUtils2.decodeToBitmap(bArr2, i8, i9);
                        Rect[] rectArr = multiPreviewThumbnailManager.cropRects;
                        Matrix matrix = ImageUtils2.getRotationMatrix(bitmap.getWidth(), bitmap.getHeight(), 90, false);
                        MultiPreviewListView multiPreviewListView = (MultiPreviewListView) multiPreviewPresenter.view;
                        // Without auto tracking, exactly three items are cropped. The list must
                        // therefore hold at least three, and cropRects needs an entry for each
                        // item position.
                        int size = multiPreviewListView.autoTrackingEnabled ? multiPreviewListView.items.size() : 3;
                        for (int i10 = 0; i10 < size; i10++) {
                            ThumbnailItem thumbnailItem = (ThumbnailItem) multiPreviewListView.items.get(i10);
                            int i11 = thumbnailItem.position;
                            Rect rect = rectArr[i11];
                            // Crops and rotates by 90 degrees on this handler's looper. Only the
                            // finished bitmaps are posted to the view.
                            Bitmap createBitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rectArr[i11].height(), matrix, false);
                            multiPreviewListView.post(new DispatchRunnable(19, thumbnailItem, createBitmap));
                        }
                        // Posted after all per-item updates, so the view's queue runs it after
                        // them.
                        multiPreviewListView.post(new TaskRunnable2(multiPreviewListView, 17));
                        return;
                    }
                    return;
                } else {
                    return;
                }
        }
    }
}
