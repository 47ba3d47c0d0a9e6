/*
 * Drives the QR scanner mode through a small state machine held in mState. Codes come either from
 * the engine's live preview callback or from a gallery image. For a gallery image, the picker
 * result stores a URI in the activity intent, onActivate decodes it with ImageDecoderTask, and
 * after the ROI animation ends QrCodeDecoderTask scans it and reports through QrDecoderListener.
 * Both paths meet in handleQrCodeDetected, which parses the data, moves to DETECTED and starts the
 * detect animation; when that animation finishes, the presenter launches the action, shows the
 * popup or answers a requested scan type. Dismissing the popup returns to IDLE and restarts
 * scanning.
 */
package com.sec.android.app.camera.shootingmode.qr;

import app.feature2.CameraFeature;
import app.feature.CameraFeatures;
import app.qrcode.result.AccessibilityFocusConsumer;
import app.qrcode.result.BackInvokedCallback;
import app.qrcode.result.QrAction;
import app.qrcode.result.QrResultItem;
import app.qrcode.result.QrResultParser;
import app.qrcode.content.QrContent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.util.GalleryIntentHelper;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.MatrixFactory;

import java.util.Arrays;
import java.util.EnumSet;

public class QrPresenter extends AbstractShootingModePresenter<QrContract.View>
        implements QrContract.Presenter, CallbackManager.QrCodeDetectionEventListener,
        ViewVisibilityEventManager.VisibilityChangeListener {
    private static final String TAG = "QrPresenter";

    /**
     * Only IDLE accepts live detections and gallery launches. DECODE_REQUESTED marks a picked
     * image and is the only state the decoder listeners act in. DETECTED must hold when the detect
     * animation ends. EXECUTED and ERROR record the action outcome until onDialogDismissed or
     * onInactivate restores IDLE.
     */
    public enum QrDetectionState {
        IDLE,
        DECODE_REQUESTED,
        DETECTED,
        EXECUTED,
        ERROR,
    }

    private QrDetectionState mState = QrDetectionState.IDLE;

    /**
     * Last value from onOrientationChanged; live crops are rotated by its negative, and a picked
     * image is rotated by it before scanning.
     */
    private int mOrientation = 0;
    /**
     * Picked gallery image kept from onImageDecoded until the ROI animation ends and it is
     * scanned; cleared in onInactivate.
     */
    private Bitmap mDecodedImage;
    /**
     * Raw decoded text, handed unchanged to the QR popup.
     */
    private String mQrData;
    /**
     * Parsed form of mQrData, read again when the detect animation ends to choose the action.
     */
    private QrResultItem mQrCodeResult;
    /**
     * True only between a gallery launch and the next onActivate or a failed launch; picker
     * results arriving while it is false are ignored.
     */
    private boolean mIsQrScanImagePickerLaunching;

    /**
     * The registry is used without a lifecycle owner, so the presenter can be built, evicted and
     * rebuilt in any activity state. Registering the same key again replaces the earlier callback.
     * Java runs this after the super constructor, which is why mCameraContext can be read here.
     */
    private ActivityResultLauncher<Intent> mImagePickerForQrScanLauncher = mCameraContext.getActivity().getActivityResultRegistry().register(
            "QrPresenter#imagePicker", new ActivityResultContracts.StartActivityForResult(), this::onImagePickerResult);

    /**
     * Marks the view as embedded when the activity runs embedded; the Engine constructor below
     * skips this step.
     */
    public QrPresenter(CameraContext cameraContext, QrContract.View view, int screenMode) {
        super(cameraContext, view, screenMode);

        if (Util.isActivityEmbedded(mCameraContext.getActivity())) {
            mView.setEmbeddedMode(true);
        }
    }

    public QrPresenter(Engine engine, CameraContext cameraContext, QrContract.View view, int screenMode) {
        super(engine, cameraContext, view, screenMode);
    }

    @Override
    public void refreshKeyScreenView() {
        mCameraContext.getLayerManager().getKeyScreenLayerManager().disableView(-33);
    }

    @Override
    public boolean handleBackInvoked() {
        super.handleBackInvoked();
        // Back always finishes the activity and reports the event as handled.
        mCameraContext.getActivity().finish();
        return true;
    }

    @Override
    public void initializeSettingChangedListenerKey() {
        // Subscribes to FLASH_RESTRICTION_MODE so onCameraSettingChanged can disable the flash
        // button.
        mSettingChangedListenerKeys.add(CameraSettings.Key.FLASH_RESTRICTION_MODE);
    }

    /**
     * Starts decoding the picked URI and sets DECODE_REQUESTED, the only state in which
     * ImageDecoderListener and QrDecoderListener act on results.
     */
    private void decodeImageUri(String uri) {
        Log.i(TAG, "decodeImageFromUri");

        Context context = mCameraContext.getApplicationContext();
        ImageDecoderListener decoderListener = new ImageDecoderListener();
        ImageDecoderTask decodeTask = ImageDecoderTask.newInstance(context, decoderListener);
        decodeTask.execute(Uri.parse(uri));
        setState(QrDetectionState.DECODE_REQUESTED);
    }

    /**
     * Results of this scan arrive on QrDecoderListener, not on the engine listener.
     */
    private void decodeQrCode(Bitmap imageSource) {
        Log.i(TAG, "decodeQrCode");

        QrDecoderListener decoderListener = new QrDecoderListener();
        QrCodeDecoderTask decodeTask = QrCodeDecoderTask.newInstance(decoderListener);
        decodeTask.execute(imageSource);
    }

    private void enableEngineEventListener(boolean enabled) {
        // Passing null detaches this presenter from the engine's detection events.
        mEngine.getCallbackManager().setQrCodeDetectionEventListener(enabled ? this : null);
    }

    private void enableEngineCallbacks(boolean enabled) {
        mEngine.getCallbackManager().enableQrCodeDetectionEventCallback(enabled);
    }

    private void enableQrDetection(boolean enable) {
        mEngine.enableQrCodeDetection(enable, 100L, true);
    }

    @Override
    public void onActivate() {
        // Cleared so that a picker result is dropped unless the gallery is launched again.
        mIsQrScanImagePickerLaunching = false;

        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(
                EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.NONE));
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(
                EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_QR_CODE), this);

        // Listener, callbacks and detection are switched on in this order; onInactivate switches
        // them off in reverse.
        enableEngineEventListener(true);
        enableEngineCallbacks(true);
        enableQrDetection(true);

        mView.showDefaultViews();

        // The gallery button stays disabled until the setup wizard has finished.
        mView.disableGalleryButton(!Util.isSetupWizardFinished(mCameraContext.getContext()));
        // Torch always starts off on activation, the same 0 that onFlashButtonClicked writes for
        // off.
        mCameraSettings.set(CameraSettings.Key.QR_SCANNER_TORCH, 0);

        // A URI here was stored by handleImagePickerForQrScan. It is removed after use so that a
        // later activation returns to live scanning, and the layout switches to the decoded-image
        // view while decoding runs.
        String imageUri = RequestHelper.getIntentStringExtra(
                mCameraContext, "QR_SCANNER_SELECTED_IMAGE_URI");
        if (imageUri != null) {
            SaLogUtil.setSaScreenId(SaLogScreenId.QR_SCANNER_GALLERY);
            decodeImageUri(imageUri);
            RequestHelper.removeIntentExtra(
                    mCameraContext, "QR_SCANNER_SELECTED_IMAGE_URI");
            mView.updateToDecodedImageLayout();
        } else {
            // No picked image, so the ROI guide animation starts for live scanning.
            mView.startQrRoiAnimation();
        }

        // Before setup completes, a back button is shown, rotated to the display rotation.
        if (!Util.isSetupWizardFinished(mCameraContext.getApplicationContext())) {
            mView.showBackButton(mCameraContext.getDisplayRotation());
        }
    }

    @Override
    public void onInactivate() {
        // Views are reset and the state returns to IDLE before detection is switched off; the
        // picked image is dropped so nothing from this session is scanned later.
        super.onInactivate();

        mView.resetView();
        if (CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_CAMERA_FLASH)) {
            mView.resetFlashButton();
        }
        mView.dismissDialog();
        mView.hideBackButton();
        mDecodedImage = null;

        setState(QrDetectionState.IDLE);

        enableQrDetection(false);
        enableEngineCallbacks(false);
        enableEngineEventListener(false);

        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(
                EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_QR_CODE), this);

        SaLogUtil.sendSaLog(SaLogEventId.QR_SCANNER_CLOSED);
    }

    @Override
    public void onStartPreviewPrepared(CameraId cameraId,
            Capability capability, Engine.MakerSettings makerSettings) {
    }

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability,
            ConnectionInfo connectionInfo) {
        connectionInfo.setPictureSize(null);
    }

    private float[] convertPositionArrayAsFloat(int[] posArray) {
        // Widens each int coordinate to float in the same order, so {10, 20} becomes {10f, 20f};
        // an empty array gives an empty result.
        float[] result = new float[posArray.length];
        for (int i = 0; i < posArray.length; i++) {
            result[i] = posArray[i];
        }
        return result;
    }

    @Override
    public void onQrCodeDetected(String data, int[] positionArray,
            Bitmap croppedQrImage) {
        // Live detections are dropped unless a crop exists, the state is IDLE with no action
        // pending, and the ROI guide is not animating.
        if (croppedQrImage == null) {
            Log.w(TAG, "onQRCodeDetected : returned because croppedQrImage is null!");
            return;
        }
        if (getState() != QrDetectionState.IDLE) {
            Log.d(TAG, "onQRCodeDetected : returned because QR code action is not finished");
            return;
        }
        if (mView.isQrRoiAnimating()) {
            Log.d(TAG, "onQrCodeDetected: returned because QR guide rect is animating");
            return;
        }

        Log.i(TAG, "onQRCodeDetected");

        // Normally the crop is rotated by -mOrientation and positions by 90 degrees. Dex
        // standalone uses fixed pairs: 90 and 180 in reverse landscape, 270 and 0 otherwise.
        int imageRotationDegree = -mOrientation;
        int degree = 90;
        if (Util.isDexStandAloneMode(mCameraContext.getContext())) {
            if (mEngine.isDexOrientationLandscapeReverse()) {
                imageRotationDegree = 90;
                degree = 180;
            } else {
                imageRotationDegree = 270;
                degree = 0;
            }
        }

        // Checked after Dex, so embedded mode wins when both hold; an embedded orientation of 270
        // gives degree (90 + 270) % 360 = 0.
        if (Util.isActivityEmbedded(mCameraContext.getActivity())) {
            imageRotationDegree = mEngine.getEmbeddedOrientation();
            degree = (90 + imageRotationDegree) % 360;
        }
        // Maps positions into window coordinates using the preview layout size.
        Matrix matrix = getDisplayMatrix(
                mCameraContext.getCurrentWindowWidth(),
                mCameraContext.getCurrentWindowHeight(),
                mCameraContext.getPreviewManager().getPreviewLayoutRect().width(),
                mCameraContext.getPreviewManager().getPreviewLayoutRect().height(),
                degree);
        handleQrCodeDetected(data, positionArray, ImageUtils.getRotatedBitmap(croppedQrImage, imageRotationDegree), matrix);
    }

    /**
     * Shared end of both detection paths. It stores the data and its parsed result, logs the
     * result type, moves to DETECTED and hands the crop and positions to the detect animation,
     * which later calls onQrDetectAnimationFinished.
     */
    private void handleQrCodeDetected(String qrData, int[] positionArray,
                                      Bitmap croppedQrImage, Matrix matrix) {
        Context context = mCameraContext.getApplicationContext();
        mQrData = qrData;
        mQrCodeResult = QrResultParser.createResult(context, mQrData);

        SaLogUtil.sendSaLog(SaLogEventId.QR_SCANNER_DETECT_QR_CODES,
                mQrCodeResult.actionProvider.getSaLogDetail());

        setState(QrDetectionState.DETECTED);

        float[] position = convertPositionArrayAsFloat(positionArray);

        mView.hideDefaultViews();
        mView.startQrDetectAnimation(croppedQrImage, position, matrix,
                mEngine.isDexOrientationLandscapeReverse(),
                mEngine.getEmbeddedOrientation());
        Log.v(TAG, "handleQrCodeDetected : resultType = " + mQrCodeResult.actionProvider);
    }

    /**
     * Rotates by qrDataOrientation, scales by image size over 2000, moves the origin to the image
     * centre, then offsets by half the gap between window and image. With a 1080x2340 window, a
     * 1080x1440 image and degree 0, point (0, 0) goes to (540, 720) and then to (540, 720 + 450) =
     * (540, 1170).
     */
    private Matrix getDisplayMatrix(int rotatedViewWidth, int rotatedViewHeight,
            int imageWidth, int imageHeight, int qrDataOrientation) {
        Matrix matrix = MatrixFactory.create();

        matrix.postScale(1.0f, 1.0f);
        matrix.postRotate(qrDataOrientation);
        matrix.postScale(imageWidth / 2000.f, imageHeight / 2000.f);
        matrix.postTranslate(imageWidth / 2.f, imageHeight / 2.f);
        matrix.postTranslate((rotatedViewWidth - imageWidth) / 2.f,
                (rotatedViewHeight - imageHeight) / 2.f);

        return matrix;
    }

    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        return false;
    }

    @Override
    public boolean isViewClickable() {
        // Clicks are refused while the shooting mode is not activated.
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "isViewClickable: view click is not available because shooting mode is not activated");
            return false;
        }
        return true;
    }

    @Override
    public void onQrDetectAnimationFinished() {
        // The state must still be DETECTED, so the outcome is handled once per detection.
        if (getState() != QrDetectionState.DETECTED) {
            Log.w(TAG, "onQrDetectAnimationFinished: returned because invalid state");
            return;
        }

        Log.i(TAG, "onQrDetectAnimationFinished");

        // A request_qr_scan_type extra takes precedence; otherwise several actions open the popup,
        // and a single action runs directly.
        String requestedScanType = RequestHelper.getIntentStringExtra(
                mCameraContext, "request_qr_scan_type");

        if (requestedScanType != null) {
            mView.announceQrScanned();
            handleRequestedScanAction(requestedScanType, mQrCodeResult);
        } else if (mQrCodeResult.actions.size() > 1) {
            showQrPopup();
        } else {
            mView.announceQrScanned();
            handleLinkAction(mQrCodeResult.getAction(), mQrCodeResult.resultData, true);

            // In Dex standalone or embedded mode, scanning resumes at once instead of waiting for
            // a popup to close.
            if (Util.isDexStandAloneMode(mCameraContext.getContext())
                    || Util.isActivityEmbedded(mCameraContext.getActivity())) {
                onDialogDismissed();
            }
        }
    }

    private void handleRequestedScanAction(String requestedScanType, QrResultItem qrCodeResult) {
        Log.i(TAG, "handleRequestedScanAction: scanType=" + requestedScanType
                + " resultType =" + qrCodeResult.actionProvider);

        // Picks the BackInvokedCallback value whose action tag equals the requested type, or EMPTY
        // if none matches; resolveAction then gives the action for this result, or null.
        BackInvokedCallback actionProvider =
                Arrays.stream(BackInvokedCallback.values())
                .filter(handler -> handler.getActionTag().equals(requestedScanType))
                .findAny()
                .orElse(BackInvokedCallback.EMPTY);

        QrAction action = actionProvider.resolveAction(qrCodeResult.actionProvider);
        // No action matches this result, so the mismatch dialog is shown and the state stays
        // DETECTED without finishing.
        if (action == null) {
            mView.showNotMatchedRequestedScanTypeErrorDialog();
            return;
        }

        // Runs the action with no popup fallback, so a failure shows a toast, then finishes the
        // activity whether or not the launch succeeded.
        handleLinkAction(action, mQrCodeResult.resultData, false);
        mCameraContext.getActivity().finish();
    }

    private void handleLinkAction(QrAction actionType, QrContent qrContent, boolean showQrPopup) {
        Log.i(TAG, "handleLinkAction: actionType=" + actionType);
        Context context = mCameraContext.getApplicationContext();
        // With request_result true, the action intent is returned to the caller through setResult
        // instead of being started.
        boolean hasRequestResult = RequestHelper.getBooleanIntentExtra(mCameraContext,
                "request_result", false);
        try {
            if (!hasRequestResult) {
                AccessibilityFocusConsumer.launchAction(context, actionType, qrContent);
            } else {
                Intent intent = AccessibilityFocusConsumer.createLaunchIntent(context, actionType, qrContent);
                mCameraContext.getActivity().setResult(Activity.RESULT_OK, intent);
            }
            // Reached only when no exception was thrown, so EXECUTED means the launch started or
            // the result was set.
            setState(QrDetectionState.EXECUTED);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "handleLinkAction: activity not found, actionType=" + actionType);
            handleLinkException(showQrPopup);
        } catch (SecurityException e) {
            Log.e(TAG, "handleLinkAction: activity permission is denied, actionType=" + actionType);
            handleLinkException(showQrPopup);
        }

        // Logged for failed launches as well, since it follows the try block.
        SaLogUtil.sendSaLog(SaLogEventId.QR_SCANNER_SELECT_QR_ACTIONS, actionType.getSaLogDetail());
    }

    /**
     * Marks ERROR, then either falls back to the popup so another action can be chosen, or shows a
     * launch-error toast.
     */
    private void handleLinkException(boolean showQrPopup) {
        Context context = mCameraContext.getApplicationContext();
        setState(QrDetectionState.ERROR);

        if (showQrPopup) {
            showQrPopup();
        } else {
            Toast.makeText(context, R.string.qrcode_activity_launch_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        // Only the QR popup matters: when it is shown the QR image hides, and when it is hidden
        // scanning restarts through onDialogDismissed.
        if (viewId != ViewVisibilityEventManager.ViewId.POPUP_QR_CODE) {
            return;
        }
        if (isVisible) {
            mView.startQrImageHideAnimation();
        } else {
            onDialogDismissed();
        }
    }

    @Override
    public void onQrImageShowAnimationFinished() {
        // Haptic feedback plays once the detected image has been shown.
        mCameraContext.playHaptic(CameraContext.HapticPattern.QR_CODE_DETECTED);
    }

    @Override
    public void onQrRoiAnimationFinished() {
        // A picked image is scanned only after the ROI animation ends and only while
        // DECODE_REQUESTED holds; it is rotated by mOrientation first.
        if (getState() == QrDetectionState.DECODE_REQUESTED) {
            decodeQrCode(ImageUtils.getRotatedBitmap(mDecodedImage, mOrientation));
        }
    }

    @Override
    public void onDialogDismissed() {
        // Returns to live scanning by restoring the screen id, views and ROI animation, then
        // setting IDLE so onQrCodeDetected and the gallery button work again.
        SaLogUtil.setSaScreenId(SaLogScreenId.QR_SCANNER);

        mView.resetView();
        mView.showDefaultViews();
        mView.startQrRoiAnimation();

        setState(QrDetectionState.IDLE);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
    }

    @Override
    public void onFlashButtonClicked(boolean enabled) {
        Log.i(TAG, "onFlashButtonClicked : activated=" + enabled);
        SaLogUtil.sendSaLog(SaLogEventId.QR_SCANNER_FLASH, enabled ? "1" : "0");
        // Torch value is 2 when on and 0 when off.
        mCameraSettings.set(CameraSettings.Key.QR_SCANNER_TORCH, enabled ? 2 : 0);
    }

    @Override
    public boolean onFlashButtonTouch(MotionEvent event, boolean selected) {
        // While flash is restricted (mode 1), a selected button consumes every event of the
        // gesture by returning true. The toast shows only on ACTION_UP, so once per tap. Otherwise
        // false leaves the event to normal handling.
        if (selected && mCameraSettings.get(CameraSettings.Key.FLASH_RESTRICTION_MODE) == 1) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Log.w(TAG, "onFlashButtonTouch: flash is restricted");
                CameraTemperatureManager.getInstance(mCameraContext).showFlashRestrictionToast();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onGalleryButtonClicked() {
        // Gallery launches only in IDLE, so not while a result is shown or a picked image is
        // decoding.
        if (getState() != QrDetectionState.IDLE) {
            return;
        }
        Log.i(TAG, "onGalleryButtonClicked");

        // Set before launch so onImagePickerResult accepts the result; reset below if no picker
        // activity exists.
        mIsQrScanImagePickerLaunching = true;

        try {
            mImagePickerForQrScanLauncher.launch(GalleryIntentHelper.getGalleryIntentForQrScanner(mCameraContext.getContext()));
            // The paused snapshot is prepared only after a successful launch; on failure the
            // preview animation is cancelled instead.
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().preparePausedPreviewSnapshot();
            SaLogUtil.sendSaLog(SaLogEventId.QR_SCANNER_GALLERY);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "onGalleryButtonClicked : Activity is not founded.");
            mIsQrScanImagePickerLaunching = false;
            Toast.makeText(mCameraContext.getContext(), R.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().cancelPreviewAnimation();
        }
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        if (key == CameraSettings.Key.FLASH_RESTRICTION_MODE) {
            // Restriction mode 1 disables the flash button; any other value passes false.
            mView.disableFlashButton(newValue == 1);
        }
    }

    private void onImagePickerResult(ActivityResult result) {
        // Results are ignored unless a launch from onGalleryButtonClicked is pending.
        if (!mIsQrScanImagePickerLaunching) {
            Log.w(TAG, "ImagePickerForQrScanLauncher : returned because QR Scan Image picker is not launching");
            return;
        }
        Log.i(TAG, "ImagePickerForQrScanLauncher onActivityResult : requestCode=" + result.getResultCode() + ", " + result);
        handleImagePickerForQrScan(result.getResultCode(), result.getData());
    }

    private void handleImagePickerForQrScan(int resultCode, Intent data) {
        // A non-OK result, or OK without a URI, stores null; this overwrites any earlier URI and
        // makes onActivate start live scanning.
        String imageUri = null;
        Log.i(TAG, "handleImagePickerForQrScan");

        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            imageUri = uri != null ? uri.toString() : null;
            mView.showBlackBackground();
        }

        mCameraContext.getActivity().getIntent().putExtra(
                "QR_SCANNER_SELECTED_IMAGE_URI", imageUri); // -> save picked image uri
    }

    public void injectMock(ActivityResultLauncher<Intent> mockLauncher) {
        // Replaces the launcher that onGalleryButtonClicked uses.
        mImagePickerForQrScanLauncher = mockLauncher;
    }

    /**
     * Receives the result of decodeQrCode for a picked image; only this presenter can construct
     * it.
     */
    public class QrDecoderListener implements QrCodeDecoderTask.QrDecoderListener {
        private QrDecoderListener() {
        }

        @Override
        public void onQrCodeDetected(String data, int[] positionArray, Bitmap croppedQrImage) {
            // Unlike the live path, a missing crop here shows the error dialog.
            if (croppedQrImage == null) {
                Log.w(TAG, "onQRCodeDetected : returned because croppedQrImage is null!");
                mView.showDetectErrorDialog();
                return;
            }

            if (getState() != QrDetectionState.DECODE_REQUESTED) {
                Log.w(TAG, "onQRCodeDetected : returned because invalid state");
                return;
            }

            Log.i(TAG, "QrDecoderListener - onQrCodeDetected");

            // Positions get no rotation, and the matrix uses the on-screen bounds of the decoded
            // image instead of the preview size. The crop is rotated by -mOrientation, undoing the
            // rotation applied before scanning.
            int degree = 0;

            Matrix matrix = getDisplayMatrix(
                    mCameraContext.getCurrentWindowWidth(),
                    mCameraContext.getCurrentWindowHeight(),
                    (int) mView.getDecodedImageBounds().width(),
                    (int) mView.getDecodedImageBounds().height(),
                    degree);
            handleQrCodeDetected(data, positionArray, ImageUtils.getRotatedBitmap(croppedQrImage, -mOrientation), matrix);
        }

        @Override
        public void onError() {
            Log.w(TAG, "QrDecoderListener - onError");
            mView.showDetectErrorDialog();
        }
    }

    /**
     * Receives the bitmap decoded from the picked URI. It is stored and shown only while
     * DECODE_REQUESTED holds; the ROI animation then starts, and its end triggers the QR scan.
     */
    public class ImageDecoderListener implements ImageDecoderTask.ImageDecoderListener {
        private ImageDecoderListener() {
        }

        @Override
        public void onImageDecoded(Bitmap decodedImage) {
            if (getState() != QrDetectionState.DECODE_REQUESTED) {
                Log.w(TAG, "onImageDecoded : returned because invalid state");
                return;
            }

            mDecodedImage = decodedImage;

            mView.showDecodedImage(decodedImage);
            mView.startQrRoiAnimation();
        }

        @Override
        public void onError() {
            // Decode failures show the error dialog; the state stays DECODE_REQUESTED.
            Log.w(TAG, "ImageDecoderListener - onError");
            mView.showDetectErrorDialog();
        }
    }

    /**
     * The only place mState changes, so every transition is logged.
     */
    private void setState(QrDetectionState state) {
        Log.i(TAG, "setState: " + state.name());
        mState = state;
    }

    private QrDetectionState getState() {
        return mState;
    }

    private void showQrPopup() {
        // Passes the raw text, not the parsed result, to the popup.
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.QR_CODE, mQrData);
    }
}
