package braratix;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.analytics.SaLogUtil;
import app.camera.maker.CameraCapabilities;
import app.camera.control.CameraAction;
import app.camera.control.CameraStatus;
import app.camera.control.FocusLockState;
import app.camera.control.PreviewStateListener;
import app.dispatch4.DispatchRunnable;
import app.braratix.BraraTixPresenter;
import com.sec.android.app.camera.engine.CommonEngine;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera2.ImageUtils2;
import app.accessibility.delegate.ThumbnailItem;
import mapping.CameraStateMapper;
import app.message.MessageHandler;
import app.camera.multirecording.MultiPreviewPresenter;
import app.camera.multirecording.MultiPreviewThumbnailManager;
import app.popup.ComposeMath;
import app.camera.settings2.CameraSettings;
import app.camera.control2.CameraRemoteController;
import app.request.TaskRunnable2;
import app.scenario.ScenarioAction;
import app.scenario.ScenarioResources;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.recording4.LifecycleListener;
import camera.superslowmotion.SuperSlowMotionPresenter;
import camera.superslowmotion.SuperSlowMotionView;
import preview.thumbnail.LiveThumbnailManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;
import com.sec.android.app.camera.shootingmode.video.braratix.BraraTixView;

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

    public PresenterMessageHandler(BraraTixV2Presenter braraTixV2Presenter) {
        super(Looper.getMainLooper());
        this.kind = 0;
        this.target = new WeakReference(braraTixV2Presenter);
    }

    public PresenterMessageHandler(SuperSlowMotionPresenter superSlowMotionPresenter) {
        super(Looper.getMainLooper());
        this.kind = 6;
        this.target = new WeakReference(superSlowMotionPresenter);
    }

    public PresenterMessageHandler(MultiPreviewThumbnailManager multiPreviewThumbnailManager, Looper looper) {
        super(looper);
        this.kind = 7;
        this.target = new WeakReference(multiPreviewThumbnailManager);
    }

    public PresenterMessageHandler(BraraTixPresenter braraTixPresenter) {
        super(Looper.getMainLooper());
        this.kind = 8;
        this.target = new WeakReference(braraTixPresenter);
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
            case 0:
                // Only what 1 is acted on, and only while the directors view is available. It
                // reapplies the PiP rect from the current DUAL_PIP_STATE and DUAL_PIP_TYPE
                // settings.
                BraraTixV2Presenter braraTixV2Presenter = (BraraTixV2Presenter) this.target.get();
                if (braraTixV2Presenter != null) {
                    CameraSettings cameraSettings = braraTixV2Presenter.settings;
                    if (message.what == 1 && braraTixV2Presenter.isDirectorsViewAvailable()) {
                        ((BraraTixV2View) braraTixV2Presenter.view).applyPipRectAndState(((CameraSettings) cameraSettings).getEffectiveValue(SettingKey.DUAL_PIP_STATE), ((CameraSettings) cameraSettings).getEffectiveValue(SettingKey.DUAL_PIP_TYPE));
                        return;
                    }
                    return;
                }
                return;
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
            case 6:
                ComposeMath.logAppendInt(new StringBuilder("handleMessage : msg.what = "), message.what, "SuperSlowMotionPresenter");
                SuperSlowMotionPresenter superSlowMotionPresenter = (SuperSlowMotionPresenter) this.target.get();
                if (superSlowMotionPresenter == null) {
                    return;
                }
                CameraSettings cameraSettings4 = superSlowMotionPresenter.settings;
                ContextProvider contextProvider2 = superSlowMotionPresenter.activity;
                LifecycleListener lifecycleListener2 = superSlowMotionPresenter.view;
                Camera camera2 = (Camera) contextProvider2;
                // z2 starts true and is cleared by whichever branch runs. Branches that do not
                // clear it never read it.
                boolean z2 = true;
                // Every message is ignored while the shooting mode is not active.
                if (camera2.isShootingModeActive()) {
                    int i5 = message.what;
                    if (i5 != 12) {
                        switch (i5) {
                            case 1:
                                ((SuperSlowMotionView) lifecycleListener2).setBlinkBackground(R.drawable.camera_superslow_focus);
                                break;
                            case 2:
                                superSlowMotionPresenter.detectionPending = false;
                                break;
                            case 3:
                                superSlowMotionPresenter.frcController.reset();
                                superSlowMotionPresenter.frcController.start();
                                ((CommonEngine) superSlowMotionPresenter.engine).captureStateHolder.resetCapture();
                                SettingKey settingKey = SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE;
                                // Detection type 0 restarts background recording; any other type
                                // only hides the rect.
                                if (((CameraSettings) cameraSettings4).getEffectiveValue(settingKey) == 0) {
                                    superSlowMotionPresenter.startBackgroundRecording();
                                } else {
                                    ((SuperSlowMotionView) lifecycleListener2).showRect(false);
                                }
                                superSlowMotionPresenter.superSlowRecording = false;
                                androidx.room.coroutines.b.p(camera2, -3);
                                SuperSlowMotionView superSlowMotionView = (SuperSlowMotionView) lifecycleListener2;
                                superSlowMotionView.hideBlinkIndicator();
                                superSlowMotionPresenter.showAutoRecordingGuideIfNeeded();
                                superSlowMotionView.setBlinkBackground(R.drawable.camera_superslow_focus);
                                break;
                            case 4:
                            case 5:
                            case 6:
                                int i6 = message.what;
                                // Messages 4 to 6 are acted on only while counter is 1. Message 4
                                // also needs no detection pending and FRC mode.
                                if (i6 == 4) {
                                    if (superSlowMotionPresenter.counter == 1 && !superSlowMotionPresenter.detectionPending && superSlowMotionPresenter.isFrcMode()) {
                                        CommonEngine commonEngine = (CommonEngine) superSlowMotionPresenter.engine;
                                        FocusLockState focusLockState = commonEngine.captureStateHolder.focusState;
                                        // Touch or lock focus states, or an unsupported session,
                                        // block the FRC begin. In that case what 7 is queued and
                                        // the capture is cancelled instead.
                                        if (focusLockState == FocusLockState.TOUCH_AE_AF_REQUESTED || focusLockState == FocusLockState.TOUCH_AE_AF_FOCUSED || focusLockState == FocusLockState.TOUCH_AF_REQUESTED || focusLockState == FocusLockState.TOUCH_AF_FOCUSED || focusLockState == FocusLockState.AE_AF_LOCK_REQUESTED || focusLockState == FocusLockState.AE_AF_LOCKED || !((CameraCapabilities) commonEngine.getCurrentCameraSession()).supported) {
                                            z2 = false;
                                        }
                                        if (z2) {
                                            superSlowMotionPresenter.frcController.begin();
                                        } else {
                                            superSlowMotionPresenter.messageHandler.sendEmptyMessage(7);
                                            ((CommonEngine) superSlowMotionPresenter.engine).captureStateHolder.cancel();
                                        }
                                        superSlowMotionPresenter.motionDetectionPending = true;
                                        superSlowMotionPresenter.autoRecordingPending = false;
                                        break;
                                    }
                                } else if (i6 == 5) {
                                    if (superSlowMotionPresenter.counter == 1) {
                                        superSlowMotionPresenter.frcController.setEnabled(superSlowMotionPresenter.syncCancelRequested);
                                        break;
                                    }
                                } else if (i6 == 6 && superSlowMotionPresenter.counter == 1 && !superSlowMotionPresenter.autoRecordingPending) {
                                    superSlowMotionPresenter.frcController.setEnabled(true);
                                    superSlowMotionPresenter.autoRecordingPending = true;
                                    break;
                                }
                                break;
                            case 7:
                                FocusLockState focusLockState2 = ((CommonEngine) superSlowMotionPresenter.engine).captureStateHolder.focusState;
                                // Skipped while a touch AF or touch AE/AF request is still
                                // pending.
                                if (focusLockState2 != FocusLockState.TOUCH_AE_AF_REQUESTED && focusLockState2 != FocusLockState.TOUCH_AF_REQUESTED) {
                                    superSlowMotionPresenter.enableAutoDetect(true);
                                    // unsteadyStateShown limits the waiting-for-motion toast and
                                    // blink background to one showing.
                                    if (!superSlowMotionPresenter.unsteadyStateShown) {
                                        Log.i("SuperSlowMotionPresenter", "showWaitingForMotionGuide");
                                        superSlowMotionPresenter.unsteadyStateShown = true;
                                        superSlowMotionPresenter.showToastPopup(R.style.SuperSlowMotionWaitingForMotionDetectNotice);
                                        ((SuperSlowMotionView) lifecycleListener2).setBlinkBackground(R.drawable.camera_superslow_detect);
                                    }
                                    superSlowMotionPresenter.motionRestartDelay = 1200;
                                    break;
                                }
                                break;
                            case 8:
                                superSlowMotionPresenter.saveDelayed = false;
                                ScenarioResources.perform(ScenarioAction.ENABLE_SUPER_SLOW_MOTION);
                                break;
                            default:
                                break;
                        }
                    } else if (superSlowMotionPresenter.isFrcNeeded(superSlowMotionPresenter.lastLightLevel)) {
                        SettingKey settingKey2 = SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL;
                        int effectiveValue3 = ((CameraSettings) cameraSettings4).getEffectiveValue(settingKey2);
                        // Example: current value 1 keeps z2 true, requests 4, and stores 0. Any
                        // other value requests 5 and stores 1.
                        if (effectiveValue3 != 1) {
                            z2 = false;
                        }
                        // The FPS request goes to the engine only when the auto-change feature is
                        // supported. The setting flips either way.
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE)) {
                            PreviewStateListener previewStateListener = superSlowMotionPresenter.frcController.holder.engine;
                            CameraAction cameraAction = CameraAction.CHANGE_SUPER_SLOW_MOTION_RECORDING_FPS;
                            Integer integer = z2 ? 4 : 5;
                            ((CommonEngine) previewStateListener).sendRequest(cameraAction, integer);
                        }
                        ((CameraSettings) cameraSettings4).setSettingValue(settingKey2, z2 ? 0 : 1);
                    }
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
            case 8:
                BraraTixPresenter braraTixPresenter = (BraraTixPresenter) this.target.get();
                if (braraTixPresenter != null) {
                    CameraSettings cameraSettings5 = braraTixPresenter.settings;
                    // Mirrors kind 0 for the older dual recording presenter, gated on
                    // isBraraTixAvailable.
                    if (message.what == 1 && braraTixPresenter.isBraraTixAvailable()) {
                        ((BraraTixView) braraTixPresenter.view).applyPipState(((CameraSettings) cameraSettings5).getEffectiveValue(SettingKey.DUAL_PIP_STATE), ((CameraSettings) cameraSettings5).getEffectiveValue(SettingKey.DUAL_PIP_TYPE));
                        return;
                    }
                    return;
                }
                return;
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
                ((CameraRemoteController) obj).notifyFlashState(CameraStateMapper.fromValue(message.arg1));
                return;
        }
    }
}
