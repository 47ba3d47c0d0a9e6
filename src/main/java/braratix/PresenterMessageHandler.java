package braratix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.camera.device.ReceiverUtils;
import app.dispatch4.DispatchRunnable;
import app.feature2.CameraConfigKey;
import feature.FeatureChecker;
import app.camera2.ImageUtils2;
import app.accessibility.delegate.ThumbnailItem;
import com.sec.android.app.camera.watch.MessageUtil;
import app.message.MessageHandler;
import app.camera.multirecording.MultiPreviewPresenter;
import app.camera.multirecording.MultiPreviewThumbnailManager;
import app.camera.settings2.CameraSettings;
import app.camera.control2.CameraRemoteController;
import app.request.TaskRunnable2;
import app.camera.settings.SettingKey;
import app.camera.elrevio.ElreVioListener;
import app.camera.elrevio.ElreVioListener2;
import app.camera.elrevio.ElreVioPresenter;
import app.camera.elrevio.ElreVioVideoPresenter;
import app.camera.elrevio.ElreVioViewBase;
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

    public PresenterMessageHandler(ElreVioPresenter elreVioPresenter) {
        super(Looper.getMainLooper());
        this.kind = 3;
        this.target = new WeakReference(elreVioPresenter);
    }

    public PresenterMessageHandler(ElreVioVideoPresenter elreVioVideoPresenter) {
        super(Looper.getMainLooper());
        this.kind = 4;
        this.target = new WeakReference(elreVioVideoPresenter);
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

    public PresenterMessageHandler(CameraRemoteController cameraRemoteController, Looper looper) {
        super(looper);
        this.kind = 9;
        this.target = new WeakReference(cameraRemoteController);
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
            case 3:
                androidx.compose.remote.core.operations.a_2.y(new StringBuilder("handleMessage : msg.what = "), message.what, "ElreVioPresenter");
                ElreVioPresenter elreVioPresenter = (ElreVioPresenter) this.target.get();
                if (elreVioPresenter != null && message.what == 0) {
                    // Clears any other pending tick so that only one one-second countdown chain
                    // exists at a time.
                    removeMessages(0);
                    ElreVioListener elreVioListener = (ElreVioListener) elreVioPresenter.view;
                    // Decrements before display, so a duration of 5 shows 4 on the first tick.
                    int i = elreVioPresenter.recordingDuration - 1;
                    elreVioPresenter.recordingDuration = i;
                    ((ElreVioViewBase) elreVioListener).getTimer().setText(String.valueOf(i));
                    CameraSettings cameraSettings2 = elreVioPresenter.settings;
                    // With WATCH_MODE non-zero, the remaining and configured durations are
                    // broadcast as "remaining:total", for example "4:10".
                    if (((CameraSettings) cameraSettings2).getEffectiveValue(SettingKey.WATCH_MODE) != 0) {
                        int i2 = FeatureChecker.getInt(CameraConfigKey.SINGLE_TAKE_V2_RECORDING_DURATION);
                        Intent intent = new Intent("camera.action.SINGLE_TAKE_VIDEO_RECORDING_DURATION");
                        intent.putExtra("single_take_video_recording_remain_duration", elreVioPresenter.recordingDuration + ":" + i2);
                        ReceiverUtils.sendBroadcast(elreVioPresenter.activity.getApplicationContext(), intent);
                    }
                    // Stops only when the count lands exactly on 0; otherwise the next tick is
                    // scheduled 1000 ms later.
                    if (elreVioPresenter.recordingDuration == 0) {
                        elreVioPresenter.stopRecording();
                    } else {
                        sendEmptyMessageDelayed(0, 1000L);
                    }
                    return;
                }
                return;
            case 4:
                androidx.compose.remote.core.operations.a_2.y(new StringBuilder("handleMessage : msg.what = "), message.what, "ElreVioVideoPresenter");
                ElreVioVideoPresenter elreVioVideoPresenter = (ElreVioVideoPresenter) this.target.get();
                if (elreVioVideoPresenter != null && message.what == 0) {
                    // Same countdown as kind 3, but the broadcast is left to the presenter.
                    removeMessages(0);
                    ElreVioListener2 elreVioListener2 = (ElreVioListener2) elreVioVideoPresenter.view;
                    int i3 = elreVioVideoPresenter.recordingDuration - 1;
                    elreVioVideoPresenter.recordingDuration = i3;
                    ((ElreVioViewBase) elreVioListener2).getTimer().setText(String.valueOf(i3));
                    elreVioVideoPresenter.broadcastRecordingDuration();
                    if (elreVioVideoPresenter.recordingDuration == 0) {
                        elreVioVideoPresenter.stopRecording();
                    } else {
                        sendEmptyMessageDelayed(0, 1000L);
                    }
                    return;
                }
                return;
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
            default:
                Object obj = this.target.get();
                int i12 = message.what;
                // Kind 9. what 1 maps arg1 to a flash state. what 2 and 3 need a Boolean obj,
                // where true reports "unavailable" for flash or motion photo. Other values are
                // ignored.
                if (i12 != 1) {
                    if (i12 != 2) {
                        if (i12 == 3) {
                            if (((Boolean) message.obj).booleanValue()) {
                                ((CameraRemoteController) obj).notifySpecificState("unavailable", "motionPhotoState");
                                return;
                            } else {
                                ((CameraRemoteController) obj).notifySpecificState("available", "motionPhotoState");
                                return;
                            }
                        }
                        return;
                    } else if (((Boolean) message.obj).booleanValue()) {
                        ((CameraRemoteController) obj).notifySpecificState("unavailable", "flashState");
                        return;
                    } else {
                        ((CameraRemoteController) obj).notifySpecificState("available", "flashState");
                        return;
                    }
                }
                ((CameraRemoteController) obj).notifyFlashState(MessageUtil.getFlashString(message.arg1));
                return;
        }
    }
}
