/*
 * Shows detected QR codes on the camera preview. start registers this object as the listener of
 * the engine's QR detector, turns detection on at detectionInterval and registers overheatReceiver
 * for the overheat-level broadcast; stop undoes each of these and clears what is shown. Each
 * result arrives in onThumbnailReady, which is gated by isDetectionAvailable and raises the haptic
 * event and popup only when the decoded text changes. It then moves the highlight box through
 * updateQrRect. qrText and qrResult keep the last decoded code between calls, and the main-looper
 * handler carries delayed messages 1 and 2, which are re-armed on every update.
 */
package app.camera.assist;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.util.Log;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.engine.interfaces.Engine;
import app.camera.control.ThumbnailListener;
import app.camera.device.ReceiverUtils;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.QrScannerChecker;
import app.feature2.CameraConfigKey;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import app.camera.settings.ScreenElement;
import app.camera.settings.TipType;
import app.camera.touch.ViewVisibilityManager;
import app.camera.ui.CameraBroadcastReceiver;
import app.common.util.ActionHandler2;
import app.qraction.QrResult;
import app.qraction.QrResultParser;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;

import java.util.Arrays;
import java.util.EnumSet;

public final class QrCodeDetectionManager implements ThumbnailListener {
    /**
     * Read once from the feature config when the class loads; the same value is passed to
     * enableQrCodeDetection by both start and stop.
     */
    public static final int detectionInterval = FeatureChecker.getInteger(CameraConfigKey.QR_CODE_DETECTION_INTERVAL);
    public static final int doubleInterval = detectionInterval * 2;
    public final ContextProvider activity;
    public final Engine modeController;
    /**
     * Registered in start and unregistered in stop, so those two calls need to be paired.
     */
    public final CameraBroadcastReceiver overheatReceiver = new CameraBroadcastReceiver(this, 15);
    /**
     * Parsed form of qrText; null before the first new code and again after stop.
     */
    public QrResult qrResult;
    public boolean running = false;
    /**
     * Last decoded text. It is empty before any detection and after stop, and onThumbnailReady
     * compares against it to tell a new code from a repeat.
     */
    public String qrText = "";
    /**
     * Runs on the main looper; updateQrRect arms message 1, onThumbnailReady arms message 2, and
     * stop removes both.
     */
    public final ActionHandler2 handler = new ActionHandler2(this, Looper.getMainLooper(), 1);

    public QrCodeDetectionManager(ContextProvider contextProvider, Engine engine) {
        this.activity = contextProvider;
        this.modeController = engine;
    }

    /**
     * Re-shows the QR popup with the stored text. It does nothing when no text is stored or when
     * isDetectionAvailable currently blocks detection.
     */
    public final void restoreQrPopup() {
        Log.v("QrCodeDetectionManager", "restoreQrPopup");
        if (!this.qrText.isEmpty() && isDetectionAvailable()) {
            Camera camera = (Camera) this.activity;
            ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).showPopupWithText(TipType.QR_CODE, this.qrText);
        }
    }

    /**
     * Acts only when the scanner checker reports the scanner disabled. It then passes key V to
     * session.x0 with 5000 when longTimeout is true, or with the checker's qrDetectionInterval
     * otherwise.
     */
    public final void scheduleDetectionTimeout(boolean longTimeout) {
        QrScannerChecker qrScannerChecker = ((CommonEngine) this.modeController).qrController;
        if (!qrScannerChecker.isQrScannerEnabled()) {
            qrScannerChecker.session.x0(MakerPrivateKey.V, longTimeout ? 5000L : QrScannerChecker.qrDetectionInterval);
        }
    }

    /**
     * Maps the detected corner points into preview coordinates and shows an expanded box around them.
     */
    public final void updateQrRect(int[] corners) {
        // corners holds x,y pairs and needs at least eight values, since indexes 0 to 7 are read
        // below; it is copied to floats because Matrix.mapPoints transforms a float array in
        // place.
        float[] points = new float[corners.length];
        for (int i = 0; i < corners.length; i++) {
            points[i] = corners[i];
        }
        ((Camera) this.activity).previewController.getDisplayMatrix().mapPoints(points);
        // After mapping, even indexes are x and odd indexes are y. Sorting each gives the minimum
        // at [0] and the maximum at [3], which is the axis-aligned bounding box even when the code
        // is tilted.
        float[] xs = {points[0], points[2], points[4], points[6]};
        float[] ys = {points[1], points[3], points[5], points[7]};
        Arrays.sort(xs);
        Arrays.sort(ys);
        float width = xs[3] - xs[0];
        float height = ys[3] - ys[0];
        Resources resources = this.activity.getApplicationContext().getResources();
        float minSize = resources.getDimension(R.dimen.qrcode_rect_min_size);
        float expandSize = resources.getDimension(R.dimen.qrcode_rect_expand_size);
        // Worked example: sorted xs from 100 to 140 give width 40. If minSize were 60 and
        // expandSize 10, rectWidth would be 60 + 20 = 80.
        float rectWidth = Math.max(width, minSize) + (expandSize * 2.0f);
        float rectHeight = Math.max(height, minSize) + (expandSize * 2.0f);
        // The box stays centred on the detected code. Continuing the example, centerX = 20 + 100 =
        // 120, left = 120 - 40 = 80 and right = 160, so the growth is split evenly on both sides.
        float centerX = (width / 2.0f) + xs[0];
        float halfWidth = rectWidth / 2.0f;
        float left = centerX - halfWidth;
        float centerY = (height / 2.0f) + ys[0];
        float halfHeight = rectHeight / 2.0f;
        float top = centerY - halfHeight;
        RectF rectF = new RectF();
        rectF.set(left, top, rectWidth + left, rectHeight + top);
        ((PreviewOverlayLayerView) ((Camera) this.activity).getLayerManagerView().getPreviewOverlayLayerManager()).animateQrRect(rectF);
        // Removing before resending means message 1 fires only 1200 ms after the latest box
        // update.
        ActionHandler2 actionHandler2 = this.handler;
        actionHandler2.removeMessages(1);
        actionHandler2.sendEmptyMessageDelayed(1, 1200L);
    }

    /**
     * Detector callback, attached in start. text must not be null, because equals is called on it.
     */
    @Override
    public final void onThumbnailReady(String text, int[] corners, Bitmap bitmap) {
        // Results that arrive while detection is blocked are dropped without touching qrText,
        // qrResult or the handler.
        if (!isDetectionAvailable()) {
            return;
        }
        Log.v("QrCodeDetectionManager", "onQrCodeDetected");
        ContextProvider contextProvider = this.activity;
        // For new text this runs haptic, parse, analytics, popup and box. For repeated text only
        // the box moves, and only while the popup is still visible, so the same code does not
        // bring back a dismissed popup.
        if (!text.equals(this.qrText)) {
            ((Camera) contextProvider).dispatchEvent(HapticPattern.QR_CODE_DETECTED);
            this.qrText = text;
            QrResult result = QrResultParser.createResult(contextProvider.getApplicationContext(), text);
            this.qrResult = result;
            SaLogUtil.sendDetail(SaLogEventId.DETECT_QR_CODE, result.getSettings());
            Log.v("QrCodeDetectionManager", "updateQrPopup : resultType = " + this.qrResult.getOrigin());
            Log.v("QrCodeDetectionManager", "updateQrPopup");
            ((PopupLayerView) ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager()).showPopupWithText(TipType.QR_CODE, text);
            updateQrRect(corners);
        } else if (isQrPopupShown()) {
            updateQrRect(corners);
        }
        // Message 2 is re-armed for every accepted result, so it fires 4000 ms after the last one.
        ActionHandler2 actionHandler2 = this.handler;
        actionHandler2.removeMessages(2);
        actionHandler2.sendEmptyMessageDelayed(2, 4000L);
    }

    public final void start() {
        Log.i("QrCodeDetectionManager", "start");
        CommonEngine commonEngine = (CommonEngine) this.modeController;
        commonEngine.qrCodeDetector.resultCallback.setListener(this);
        commonEngine.qrCodeDetector.setEnabled(true);
        commonEngine.enableQrCodeDetection(true, false, detectionInterval);
        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.OVERHEAT_LEVEL_CHANGED");
        ReceiverUtils.registerReceiver(this.activity.getApplicationContext(), this.overheatReceiver, filter);
        this.running = true;
    }

    /**
     * Unregisters the receiver, disables detection, detaches the listener, hides the popup and
     * box, then clears all stored state.
     */
    public final void stop() {
        Log.i("QrCodeDetectionManager", "stop");
        ContextProvider contextProvider = this.activity;
        ReceiverUtils.unregisterReceiver(contextProvider.getApplicationContext(), this.overheatReceiver);
        CommonEngine commonEngine = (CommonEngine) this.modeController;
        commonEngine.enableQrCodeDetection(false, false, detectionInterval);
        commonEngine.qrCodeDetector.resultCallback.setListener(null);
        commonEngine.qrCodeDetector.setEnabled(false);
        if (isQrPopupShown()) {
            PopupLayerView popupLayerManager = (PopupLayerView) ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager();
            popupLayerManager.hidePopup(TipType.QR_CODE);
        }
        PreviewOverlayLayerView previewOverlayLayerManager = (PreviewOverlayLayerView) ((Camera) contextProvider).getLayerManagerView().getPreviewOverlayLayerManager();
        // 4 is View.INVISIBLE. The box's offset and the overlay's remembered rect are reset along
        // with hiding it.
        previewOverlayLayerManager.binding.qrCodeRect.setVisibility(4);
        previewOverlayLayerManager.binding.qrCodeRect.setTranslationX(0.0f);
        previewOverlayLayerManager.binding.qrCodeRect.setTranslationY(0.0f);
        previewOverlayLayerManager.currentQrRect = null;
        this.qrText = "";
        this.qrResult = null;
        // A null token removes every pending message and callback, so neither delayed message runs
        // after stop.
        this.handler.removeCallbacksAndMessages(null);
        this.running = false;
    }

    public final boolean isQrPopupShown() {
        PopupLayerView popupLayerManager = (PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager();
        return popupLayerManager.isAnyPopupVisible(new TipType[]{TipType.QR_CODE});
    }

    /**
     * Checks its conditions in a fixed order and returns false at the first one that blocks,
     * logging which. It returns true only when the activity is running, a shooting mode is active,
     * no capture or timer is in progress, the zoom slider is collapsed, no menu is active, the QR
     * popup may show, and nothing listens for the night-max expanded element.
     */
    public final boolean isDetectionAvailable() {
        Camera camera = (Camera) this.activity;
        if (!camera.isRunning) {
            Log.w("QrCodeDetectionManager", "isQrCodeDetectionAvailable returned because Activity is not running");
            return false;
        }
        if (!camera.isShootingModeActive()) {
            Log.w("QrCodeDetectionManager", "isQrCodeDetectionAvailable returned because shooting mode is not activated");
            return false;
        }
        if (camera.isCapturing()) {
            Log.w("QrCodeDetectionManager", "isQrCodeDetectionAvailable returned because capture processing");
            return false;
        }
        if (((CommonEngine) this.modeController).getEffectInfo().isTimerRunning()) {
            Log.w("QrCodeDetectionManager", "isQrCodeDetectionAvailable returned because timer is running");
            return false;
        }
        if (camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isSliderExtended()) {
            Log.w("QrCodeDetectionManager", "isQrCodeDetectionAvailable returned because zoom slider is extended");
            return false;
        }
        if (((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).isMenuActive()) {
            Log.w("QrCodeDetectionManager", "isQrCodeDetectionAvailable returned because menu is visible");
            return false;
        }
        if (!((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).canShowPopup(TipType.QR_CODE)) {
            Log.w("QrCodeDetectionManager", "isQrCodeDetectionAvailable returned because popup is not enabled");
            return false;
        }
        if (!((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).containsAnyListener(EnumSet.of(ScreenElement.SHOOTING_MODE_PHOTO_NIGHT_MAX_EXPANDED))) {
            return true;
        }
        Log.w("QrCodeDetectionManager", "isQrCodeDetectionAvailable returned because PhotoNightSceneDetectMaxButton is extended.");
        return false;
    }
}
