/*
 * Runs the QR scanner mode. It receives codes found in the preview, parses them into a QrResult,
 * drives QrPresenter2's views, and launches or returns the chosen action. A single QrState gates
 * the flow: live detections are taken only in IDLE, handleQrCodeDetected moves to DETECTED,
 * handleLinkAction ends in EXECUTED or ERROR, and resetToIdle reopens scanning. initTimerOverlay
 * registers listeners and enables detection, or decodes an image passed in the intent under
 * DECODE_REQUESTED; onPresenterDestroyed undoes that setup.
 */
package app.qr;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.SaLogUtil;
import app.camera.capture.CaptureConfigImpl;
import app.camera.settings2.CameraSettings;
import app.camera.control.CaptureConfig;
import app.camera.control.CaptureParams;
import app.camera.control.ThumbnailListener;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import app.camera.settings.ControlStyle;
import app.camera.settings.InputEventType;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;
import app.camera.settings.ViewEventType;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.DeviceUtils;
import app.camera2.ImageUtils2;
import com.sec.android.app.camera.engine.CommonEngine;
import app.link.QrLinkInfo;
import app.mode.CameraStateMapper;
import app.qraction.QrAction;
import app.qraction.QrActionHandler;
import app.qraction.QrResult;
import app.qraction.QrResultParser;
import app.recording4.AbstractShootingModePresenter;
import app.recording4.LifecycleListener;
import qr.decode.ImageDecoderTask;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;

import java.util.EnumSet;

/**
 * QR 扫描模式主 Presenter。
 */
public final class QrPresenter
        extends AbstractShootingModePresenter
        implements QrPresenterView, ThumbnailListener, ShootingStateListener {
    private static final String TAG = "QrPresenter";
    /**
     * Duration, in milliseconds, of the guide layout's fade after a detection.
     */
    private static final int STATE_PRESENT_AFTER_QR_DETECTED_TIME = 100;
    /**
     * Passed as the last argument of every enableQrCodeDetection call here.
     */
    private static final long RESET_ANIMATOR_TIME = 100L;
    /**
     * Each change goes through setState, which logs the new value; the listener classes read it to
     * decide whether to act.
     */
    public QrState state;
    /**
     * Raw decoded text, which the action popup shows when there are several actions or when a
     * launch fails with showMessage set.
     */
    public String qrContent;
    /**
     * Applied as -rotation to live detection bitmaps and as +rotation to croppedBitmap before
     * decoding.
     */
    public int rotation;
    public QrResult result;
    /**
     * True when no gallery image is pending. resetToIdle re-enables detection only when it finds
     * this false and then sets it true, so that happens once after a gallery decode.
     */
    public boolean noGalleryImage;
    /**
     * Image that QrAnimatorListener decodes in DECODE_REQUESTED; set to null on destroy.
     */
    public Bitmap croppedBitmap;
    public ActivityResultLauncher galleryLauncher;
    /**
     * Set when the gallery picker launches, and cleared if launching fails and on each
     * initTimerOverlay.
     */
    public boolean galleryLaunched;

    public QrPresenter(final ContextProvider activity,
                       LifecycleListener host,
                       int modeId) {
        super(activity, host, modeId);
    }

    // Maps detector coordinates onto the preview area centred in the view
    public static Matrix computeCropMatrix(int viewW, int viewH, int previewW, int previewH, int rotation) {
        // Example with rotation 90, a 1080x2400 view and a 1080x1440 preview. Point (0,0) is
        // unchanged by rotating and scaling, moves to the preview centre (540,720), then shifts by
        // ((1080-1080)/2, (2400-1440)/2) = (0,480) to (540,1200). After rotation, 1000 units along
        // x scale to 1000*1080/2000 = 540 pixels, half the preview width.
        Matrix cropMatrix = new Matrix();
        cropMatrix.postScale(1.0f, 1.0f);
        cropMatrix.postRotate(rotation);
        cropMatrix.postScale(previewW / 2000.0f, previewH / 2000.0f);
        cropMatrix.postTranslate(previewW / 2.0f, previewH / 2.0f);
        cropMatrix.postTranslate((viewW - previewW) / 2.0f, (viewH - previewH) / 2.0f);
        return cropMatrix;
    }

    @Override
    public final void onPreviewStart(CameraId cameraId, CaptureParams captureParams, MakerPublicSettings makerPublicSettings) {

    }

    /**
     * Queues FLASH_RESTRICTION_MODE in pendingActions; onRegionChanged reacts to that same key.
     */
    @Override
    public final void initModeState() {
        // support flash restriction
        pendingActions.add(SettingKey.FLASH_RESTRICTION_MODE);
    }

    @Override
    public final void resetCameraState() {
        ((Camera) activity).getLayerManagerView().getKeyScreenLayerManager().setKeyScreenFlags(-33);
    }



    /**
     * Runs one action on the decoded data and records the outcome in state. showMessage picks the
     * failure feedback: the QR popup with qrContent when true, or a long toast when false.
     */
    public final void handleLinkAction(QrAction actionType, QrLinkInfo inputData, boolean showMessage) {
        Log.i(TAG, "handleLinkAction: actionType=" + actionType);

        final ContextProvider activity         = this.activity;
        final Context applicationContext = activity.getApplicationContext();
        // A request_result extra turns the action into a result intent set with RESULT_OK instead
        // of executing it.
        final boolean isImplicitIntent   = ((Camera) activity)
                .getIntent()
                .getBooleanExtra("request_result", false);

        // Only ActivityNotFoundException and SecurityException are caught, and both set ERROR. The
        // analytics event after the try is sent on success and on these two failures; any other
        // exception skips it.
        try {
            if (!isImplicitIntent) {
                // 尝试先由模式层处理
                if (CameraStateMapper.handleQrAction((Camera) activity, ((CameraSettings) settings).getShootingMode(), actionType, inputData)) {

                } else {
                    // Reached when the mode layer's handleQrAction returns false.
                    QrActionHandler.executeAction(activity, actionType, inputData);
                }
            } else {
                // 隐式调用：把结果通过 Intent 回传给调用方
                Intent resultIntent = QrActionHandler.createResultIntent(applicationContext, actionType, inputData);
                ((Camera) activity).setResult(Activity.RESULT_OK, resultIntent);
            }

            // EXECUTED is set on both paths, including the result-intent one, so onThumbnailReady
            // ignores codes until resetToIdle.
            setState(QrState.EXECUTED);

        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "handleLinkAction: activity not found, actionType=" + actionType);
            final Context appContext = activity.getApplicationContext();

            setState(QrState.ERROR);
            if (showMessage) {
                ((PopupLayerView) ((Camera) activity).getLayerManagerView().getPopupLayerManager())
                        .showPopupWithText(TipType.QR_CODE, qrContent);
            } else {
                Toast.makeText(appContext, R.string.qrcode_activity_launch_error, Toast.LENGTH_LONG).show();
            }

        } catch (SecurityException e) {
            Log.e(TAG, "handleLinkAction: activity permission is denied, actionType=" + actionType);
            final Context appContext = activity.getApplicationContext();

            setState(QrState.ERROR);
            if (showMessage) {
                ((PopupLayerView) ((Camera) activity).getLayerManagerView().getPopupLayerManager())
                        .showPopupWithText(TipType.QR_CODE, qrContent);
            } else {
                Toast.makeText(appContext, R.string.qrcode_activity_launch_error, Toast.LENGTH_LONG).show();
            }
        }

        // UX log
        SaLogUtil.sendDetail(SaLogEventId.QR_SCANNER_SELECT_QR_ACTIONS,
                actionType.getSaLogDetail());
    }

    /**
     * Entry point for live detections. Three guards drop the callback: a null bitmap, any state
     * but IDLE, or a guide rectangle that is still animating.
     */
    @Override
    public final void onThumbnailReady(String qrContent, int[] points, Bitmap bitmap) {
        QrState localQrState = this.state;
        if (bitmap == null) {
            Log.w(TAG, "onQRCodeDetected : returned because croppedQrImage is null!");
            return;
        }
        if (localQrState != QrState.IDLE) {
            Log.d(TAG, "onQRCodeDetected : returned because QR code action is not finished");
            return;
        }
        if (((QrPresenter2) host).binding.scanAnimationView.guideRect.isAnimating()) {
            Log.d(TAG, "onQrCodeDetected: returned because QR guide rect is animating");
            return;
        }

        Log.i(TAG, "onQRCodeDetected");
        final Camera camera = (Camera) activity;
        // The matrix is built from the preview size and the preview rect size with a fixed
        // rotation of 90, while the bitmap is turned by -rotation.
        final Matrix cropMatrix = computeCropMatrix(
                camera.getPreviewWidth(), camera.getPreviewHeight(),
                camera.previewController.getPreviewRect().width(), camera.previewController.getPreviewRect().height(),
                90);
        handleQrCodeDetected(qrContent, points, ImageUtils2.rotateBitmap(bitmap, -rotation), cropMatrix);
    }

    @Override
    public final boolean handleShutterInput(final InputEventType eventType) {
        return false;
    }

    public final void handleQrCodeDetected(String qrContent, int[] points,
                                      Bitmap croppedQrImage, Matrix cropMatrix) {

        Context context = activity.getApplicationContext();

        // qrContent and result are set before DETECTED, because QrAnimatorListener index 1 reads
        // them in that state.
        this.qrContent = qrContent;
        this.result = QrResultParser.createResult(context, qrContent);

        //send Analytics Log for QR detected
        SaLogUtil.sendDetail(SaLogEventId.QR_SCANNER_DETECT_QR_CODES, result.getSettings());

        setState(QrState.DETECTED);

        // The detector's int array is widened element by element for showDetectedImage; for
        // example, {10, 20} becomes {10f, 20f}.
        float[] pointsF = new float[points.length];
        for (int i = 0; i < points.length; i++) {
            pointsF[i] = points[i];
        }

        final QrPresenter2 view = (QrPresenter2) this.host;
        // The guide fades to alpha 0 and QrHideRunnable index 1 then makes it invisible.
        // resetToIdle and initTimerOverlay restore both alpha and visibility.
        view.binding.guideLayout.animate()
                .alpha(0)
                .setDuration(STATE_PRESENT_AFTER_QR_DETECTED_TIME)
                .withEndAction(new QrHideRunnable(view, 1));
        view.showDetectedImage(croppedQrImage, pointsF, cropMatrix);

        Log.v(TAG, "handleQrCodeDetected : resultType = " + result.getOrigin());
    }

    /**
     * Returns the scanner to IDLE after a dialog or the QR popup closes: the views are reset, the
     * guide is restored and the black background is hidden.
     */
    public final void resetToIdle() {
        SaLogUtil.setScreenId(ScreenId.QR_SCANNER);

        final QrPresenter2 view = (QrPresenter2) host;
        view.resetViews();
        view.binding.guideLayout.setAlpha(1.0f);
        view.binding.guideLayout.setVisibility(View.VISIBLE);

        view.hideBlackBackground();

        setState(QrState.IDLE);

        // After a gallery decode, noGalleryImage is false, so the first reset switches detection
        // on and sets the flag true; later resets return here.
        if (noGalleryImage) {
            return;
        }
        noGalleryImage = true;
        ((CommonEngine) modeController).enableQrCodeDetection(true, true, RESET_ANIMATOR_TIME);
    }

    @Override
    public final boolean onBackInvoked() {
        super.onBackInvoked();
        ((Camera) activity).finish();
        return true;
    }

    @Override
    public final void onRegionChanged(int cameraId, int captureFlags, SettingKey settingKey) {
        // Only FLASH_RESTRICTION_MODE matters; captureFlags 1 means restricted, and any other
        // value means unrestricted.
        if (settingKey == SettingKey.FLASH_RESTRICTION_MODE) {
            final boolean isFlashRestricted = captureFlags == 1;
            final QrPresenter2 view = (QrPresenter2) this.host;
            view.binding.flashButton.setClickable(!isFlashRestricted);
            // A restriction also turns the flash off through resetFlash and dims the button with
            // the disable alpha.
            if (isFlashRestricted) {
                view.resetFlash();
                view.binding.flashButton.setImageAlpha(view.getResources().getInteger(R.integer.default_disable_alpha));
            } else {
                view.binding.flashButton.setImageAlpha(view.getResources().getInteger(R.integer.default_enable_alpha));
            }
        }
    }

    /**
     * Each state change in these classes goes through here and is logged; no transition is
     * refused.
     */
    public final void setState(QrState qrState) {
        Log.i(TAG, "setState: " + qrState.name());
        state = qrState;
    }

    /**
     * Handles POPUP_QR_CODE visibility, for which initTimerOverlay registers this presenter: true
     * fades out the QR image, and false resets to IDLE.
     */
    @Override
    public final void onStateChanged(ViewEventType type, boolean b) {
        if (type != ViewEventType.POPUP_QR_CODE) {
            return;
        }

        if (b) {
            final QrPresenter2 view = (QrPresenter2) host;
            DeviceUtils.createAlphaAnimator(
                    view.getAnimationDuration(R.integer.animation_duration_qr_image_hide),
                    view.binding.qrImageLayout,
                    1.0F,
                    0.0F)
                    .start();
        } else {
            resetToIdle();
        }
    }

    @Override
    public final void onModeSettingsChanged(CameraId cameraId, CaptureParams captureParams, CaptureConfig captureConfig) {
        ((CaptureConfigImpl) captureConfig).previewSize = null;
    }

    /**
     * Sets up the mode: clears galleryLaunched, sets AE/AF controls to NONE, registers for popup
     * visibility and detector callbacks, enables scanning and resets the torch to 0.
     */
    @Override
    public final void initTimerOverlay() {
        galleryLaunched = false;
        ((PreviewOverlayLayerView) ((Camera) activity).getLayerManagerView().getPreviewOverlayLayerManager()).setAeAfModes(EnumSet.of(ControlStyle.NONE));
        ((ViewVisibilityManager) ((Camera) activity).getLayerManagerView().getViewVisibilityEventManager())
                .addListeners(EnumSet.of(ViewEventType.POPUP_QR_CODE), this);
        ((CommonEngine) modeController).cameraStateManager.qrDetector.setListener(this);
        ((CommonEngine) modeController).cameraStateManager.setQrScanEnabled(true);

        final QrPresenter2 mainView = (QrPresenter2) this.host;
        mainView.binding.guideLayout.setAlpha(1.0f);
        mainView.binding.guideLayout.setVisibility(View.VISIBLE);

        final Camera activity = (Camera) this.activity;
        // On an unprovisioned device the gallery button cannot be clicked and is drawn at alpha
        // 0.45; toolbar insets are also applied at the end in that case.
        boolean isDeviceProvisioned = (Settings.Global.getInt(activity.getContentResolver(), "device_provisioned", 0) != 0);
        mainView.binding.galleryButton.setClickable(isDeviceProvisioned);
        mainView.binding.galleryButton.setAlpha(isDeviceProvisioned ? 1.0f : 0.45f);

        ((CameraSettings) settings).setSettingValue(SettingKey.QR_SCANNER_TORCH, 0);
        String uriString = ((Camera) activity).getIntent().getStringExtra("QR_SCANNER_SELECTED_IMAGE_URI");
        // Detection is enabled only when the intent carries no selected image URI. Otherwise the
        // image is decoded and live detection stays off until resetToIdle.
        noGalleryImage = uriString == null;
        ((CommonEngine) modeController).enableQrCodeDetection(noGalleryImage, true, RESET_ANIMATOR_TIME);

        // A passed URI is decoded by ImageDecoderTask, with this presenter wrapped in a
        // PresenterHolder. The extra is then removed so a later setup does not decode it again.
        if (uriString != null) {
            SaLogUtil.setScreenId(ScreenId.QR_SCANNER_GALLERY);
            Log.i(TAG, "decodeImageFromUri");
            ImageDecoderTask.create(this.activity.getApplicationContext(), new PresenterHolder(this)).execute(Uri.parse(uriString));

            // DECODE_REQUESTED is the state QrAnimatorListener index 0 checks before decoding
            // croppedBitmap.
            setState(QrState.DECODE_REQUESTED);

            ((Camera) activity).getIntent().removeExtra("QR_SCANNER_SELECTED_IMAGE_URI");

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mainView.binding.guideContainer.getLayoutParams();
            // Pins the guide container to the parent's top and bottom (id 0) and unsets its
            // topToBottom constraint (-1).
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
            layoutParams.topToBottom = -1;
            layoutParams.topMargin = -1;
            mainView.binding.guideContainer.setLayoutParams(layoutParams);
        } else {
            mainView.hideBlackBackground();
        }

        if (Settings.Global.getInt(this.activity.getApplicationContext().getContentResolver(), "device_provisioned", 0) == 0) {
            mainView.applyToolbarInsets(((Camera) this.activity).getDisplayRotation2());
        }
    }

    /**
     * Tears the mode down: views, flash and dialogs are reset, the selected image is hidden, the
     * bitmap is dropped, and the state returns to IDLE.
     */
    @Override
    public final void onPresenterDestroyed() {
        super.onPresenterDestroyed();

        final QrPresenter2 view = (QrPresenter2) this.host;
        view.resetViews();
        view.resetFlash();
        view.dismissDialogs();
        view.binding.selectedImageBackground.setVisibility(View.GONE);
        view.binding.selectedImageView.setVisibility(View.GONE);
        croppedBitmap = null;

        setState(QrState.IDLE);
        // Detection and scanning are then switched off, and this presenter is unregistered from
        // the detector and the visibility manager, matching initTimerOverlay's registrations.
        noGalleryImage = false;

        ((CommonEngine) modeController).enableQrCodeDetection(false, true, RESET_ANIMATOR_TIME);
        ((CommonEngine) modeController).cameraStateManager.setQrScanEnabled(false);
        ((CommonEngine) modeController).cameraStateManager.qrDetector.setListener(null);
        ((ViewVisibilityManager) ((Camera) activity).getLayerManagerView().getViewVisibilityEventManager())
                .removeListeners(EnumSet.of(ViewEventType.POPUP_QR_CODE), this);

        SaLogUtil.sendEvent(SaLogEventId.QR_SCANNER_CLOSED);
    }
}
