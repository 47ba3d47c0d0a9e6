package app.lut.menu;

import app.accessibility.delegate.ImageInfo2;
import app.accessibility.delegate.SettingItem;

import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import app.camera.settings.KeyScreenLayer;
import app.camera.settings.ScanFragment;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera.settings.VisibilityListener;

import com.samsung.android.sdk.bixby2.Sbixby;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;

import app.camera.touch.ViewVisibilityManager;

import app.camera.previewoverlay.PreviewOverlayLayerPresenter;

import java.util.HashMap;
import java.util.function.Consumer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.MultiCallback;

import welnetix.WelnetixCallback;

import app.recording4.AbstractShootingModePresenter;

import app.action2.ActionThreadHolder;
import app.action2.WelnetixAgent;

import quadatro.QuadaTroPresenter;

import app.elrevio.option.OptionViewHolder;

import app.evnefen.GuideRunnable;
import app.evnefen.IntelligentCallback;
import app.evnefen.IntelligentViewApi;
import app.evnefen.IntelligentViewHolder;
import app.evnefen.IntelligentViewRef;
import app.evnefen.KeyScreenHolder;

/**
 * Runs one of several actions chosen by kind. obj must be the type that kind casts to, or accept
 * throws ClassCastException. Every kind above 28, and any negative kind, takes the default branch.
 */
public final class ActionConsumer implements Consumer {

    public final int kind;

    public ActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            // Kinds 0 and 1 clear the loaded flag and leave cleared items alone. Run through
            // forEach, they leave no item marked.
            case 0:
                ImageInfo2 imageInfo2 = (ImageInfo2) obj;
                if (imageInfo2.loaded) {
                    imageInfo2.loaded = false;
                    return;
                }
                return;
            case 1:
                ImageInfo2 imageInfo22 = (ImageInfo2) obj;
                if (imageInfo22.loaded) {
                    imageInfo22.loaded = false;
                    return;
                }
                return;
            // Clears enabled the same way for settings items.
            case 2:
                SettingItem settingItem = (SettingItem) obj;
                if (settingItem.enabled) {
                    settingItem.enabled = false;
                    return;
                }
                return;
            case 3:
                ((WelnetixCallback) obj).execute();
                return;
            case 4:
                WelnetixAgent welnetixAgent = (WelnetixAgent) obj;
                Log.i("WelnetixAgentCallback", "stop");
                // The Welnetix state handler is cleared before the agent stops listening for shooting
                // mode changes.
                Sbixby.getStateHandler().updateStateChange(null);
                ((app.camera.settings2.CameraSettings) welnetixAgent.listener).removeShootingModeListener(welnetixAgent);
                return;
            case 5:
                Log.i("WelnetixExecutor", "param list : " + ((HashMap) obj));
                return;
            case 6:
                ((ActionThreadHolder) obj).start();
                return;
            case 7:
                ((PreviewOverlayLayerPresenter) ((ScanFragment) obj)).updateOverlayRect();
                return;
            case 8:
                ((PreviewOverlayLayerPresenter) ((ScanFragment) obj)).updateOverlayRect();
                return;
            case 9:
                ((VisibilityListener) obj).onHidden();
                return;
            case 10:
                ((VisibilityListener) obj).onShown();
                return;
            case 11:
                app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) ((CameraSettings) obj);
                SettingKey settingKey = SettingKey.CALL_STATUS;
                // Resets the call status setting to 0.
                cameraSettings.setSettingValue(settingKey, 0);
                return;
            case 12:
                ((Handler) obj).removeCallbacksAndMessages(null);
                return;
            case 13:
                ((NightShutter) obj).reset();
                return;
            case 14:
                ((PhotoNightSceneDetectMaxButton) obj).collapse();
                return;
            case 15:
                ((Animation) obj).setAnimationListener(null);
                return;
            case 16:
                QuadaTroPresenter quadaTroPresenter = (QuadaTroPresenter) obj;
                app.camera.settings2.CameraSettings cameraSettings2 = (app.camera.settings2.CameraSettings) quadaTroPresenter.effectManager;
                SettingKey settingKey2 = SettingKey.VIDEO_BOKEH_EFFECT_TYPE;
                // Natural blur is on only when the effective bokeh effect type is 0. Any other
                // value turns it off.
                quadaTroPresenter.enableQuadaTro(cameraSettings2.getEffectiveValue(settingKey2) == 0);
                return;
            case 17:
                ((Animator) obj).cancel();
                return;
            case 18:
                ((OptionViewHolder) obj).bind();
                return;
            case 19:
                ((OptionViewHolder) obj).stopAnimations();
                return;
            // The composition guide reached its target. Feedback and auto capture run unless
            // dynamic frame is on while the zoom is moving.
            case 20:
                KeyScreenHolder keyScreenHolder = (KeyScreenHolder) ((IntelligentViewHolder) ((IntelligentViewRef) obj)).view.presenter;
                GuideRunnable guideRunnable = keyScreenHolder.guideRunnable;
                Handler handler = keyScreenHolder.handler;
                IntelligentViewApi intelligentViewApi = keyScreenHolder.api;
                ContextProvider contextProvider = keyScreenHolder.contextProvider;
                Log.i("IntelligentPresenter", "onCompositionGuideTargetReached");
                if (!keyScreenHolder.isDynamicFrameEnabled() || !((Camera) contextProvider).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZooming()) {
                    ((Camera) contextProvider).dispatchEvent(HapticPattern.LEVELMETER_AND_INCLINOMETER);
                    // Without dynamic frame the guide runnable is rescheduled 3000 ms out.
                    // Removing it first keeps at most one pending.
                    if (!keyScreenHolder.isDynamicFrameEnabled()) {
                        handler.removeCallbacks(guideRunnable);
                        handler.postDelayed(guideRunnable, 3000L);
                    }
                    // Auto capture starts at most once. It does not start if already started,
                    // blocked, while a capture runs, or while the key screen layer is expanded.
                    if (keyScreenHolder.isDynamicFrameEnabled() && !keyScreenHolder.autoCaptureStarted && !keyScreenHolder.autoCaptureBlocked && !((Camera) contextProvider).isCapturing()) {
                        KeyScreenLayer keyScreenLayerManager = ((Camera) contextProvider).getLayerManagerView().getKeyScreenLayerManager();
                        if (!keyScreenLayerManager.isExpanded()) {
                            Log.d("IntelligentPresenter", "startDynamicFrameAutoCapture");
                            // The layer is hidden if it is either visible or still taking touches.
                            if (keyScreenLayerManager.isVisible() || keyScreenLayerManager.isTouchEnabled()) {
                                keyScreenLayerManager.setVisibilityAnimated(false, true);
                            }
                            keyScreenLayerManager.setPosition(-2);
                            keyScreenLayerManager.refreshLayout();
                            boolean u = keyScreenHolder.isScanAvailable();
                            IntelligentView intelligentView = (IntelligentView) intelligentViewApi;
                            intelligentView.updateTextScan(u);
                            intelligentView.updateScanButton(keyScreenHolder.isScanAvailable());
                            keyScreenHolder.hideCompositionGuide();
                            intelligentView.hideThumbnail(true, true);
                            keyScreenLayerManager.setShutterProgressWheelAnimationEndListener(new MultiCallback(keyScreenHolder, 8));
                            keyScreenLayerManager.setRotationDegree(500);
                            // Setting 0 before 100 makes each run start from an empty progress
                            // value.
                            keyScreenLayerManager.setShutterProgress(0.0f);
                            keyScreenLayerManager.setShutterProgress(100.0f);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Dynamic frame is on and the zoom is moving. The guide is reset and marked
                // disabled instead of starting capture.
                keyScreenHolder.resetCompositionGuide();
                ((IntelligentView) intelligentViewApi).binding.compositionGuide.enabled = false;
                return;
            case 21:
                KeyScreenHolder keyScreenHolder2 = (KeyScreenHolder) ((IntelligentCallback) obj);
                Camera camera = (Camera) keyScreenHolder2.contextProvider;
                ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_PHOTO_NIGHT_MAX_EXPANDED, true);
                camera.getLayerManagerView().getKeyScreenLayerManager().setVisibilityAnimated(true, true);
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).removePopup(TipType.QR_CODE);
                if (keyScreenHolder2.settings.isQrCodeDetectionEnabled()) {
                    IntelligentView intelligentView2 = (IntelligentView) keyScreenHolder2.api;
                    if (intelligentView2.qrPopupVisible) {
                        intelligentView2.updateScanButton(false);
                    }
                }
                TipType[] tipTypeArr = {TipType.PHOTO_NIGHT_SHOT_SETTING, TipType.FOCUS_ENHANCER_SETTING, TipType.FOCUS_ENHANCER_GUIDE, TipType.QUICK_SETTING};
                // hidePopups runs only when at least one of these four tips is visible.
                if (((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).isAnyPopupVisible(tipTypeArr)) {
                    ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hidePopups(tipTypeArr);
                    return;
                }
                return;
            case 22:
                ((ViewVisibilityManager) ((Camera) ((KeyScreenHolder) ((IntelligentCallback) obj)).contextProvider).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_PHOTO_NIGHT_MAX_EXPANDED, false);
                return;
            case 23:
                ((AnimatorSet) obj).cancel();
                return;
            case 24:
                ((RecyclerView.Adapter) obj).notifyDataSetChanged();
                return;
            case 25:
                ((AbstractShootingModePresenter) obj).onShutterCancelled();
                return;
            case 26:
                ((AbstractShootingModePresenter) obj).onShutterCanceled();
                return;
            case 27:
                ((AbstractShootingModePresenter) obj).startTimerWithoutFeedback();
                return;
            case 28:
                ((AbstractShootingModePresenter) obj).onShutterFinished();
                return;
            default:
                ((AbstractShootingModePresenter) obj).onTimerStarted();
                return;
        }
    }
}
