/*
 * Drives the QR result popup. start() reads whether QR scanner mode is on, parses the raw scanned
 * text into a result item and pushes its text and actions to the view. It then sets layout flags,
 * shows the popup and registers for preview layout changes. A click on the body or on an action
 * item launches that action and hides the popup, and a dismissal without a click is logged under a
 * separate event. The scanner-mode flag decides expansion, swipe dismissal, auto-hide, speech type
 * and which log ids are sent. stop() clears both visibility events and unregisters the listener,
 * so every start needs a matching stop.
 */
package com.sec.android.app.camera.layer.popup.qrcode;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import app.qrcode.content.QrContent;

import app.qrcode.result.ErrorTextHandler;
import app.qrcode.result.QrAction;
import app.qrcode.result.AccessibilityFocusConsumer;
import app.qrcode.result.QrCodeType;
import app.qrcode.result.QrResultItem;
import app.qrcode.result.QrResultParser;

public class QrCodePresenter extends AbstractPopupPresenter<QrCodeContract.View> implements
        QrCodeContract.Presenter, PreviewManager.PreviewLayoutChangedListener {

    private static final String TAG = "QrCodePresenter";
    private QrResultItem mQrCodeResult;
    private String mQrRawData;
    /**
     * Set just before a hide caused by a click, so onPopupHideRequested skips the dismiss log; it
     * is reset at the end of every hide.
     */
    private boolean mIsPopupClicked = false;
    private boolean mIsQrScannerMode = false;
    /**
     * True once the options are shown, and true from the start in scanner mode; while it is set,
     * preview touches are refused.
     */
    private boolean mIsPopupExpanded = false;

    public QrCodePresenter(CameraContext cameraContext, QrCodeContract.View view,
                                 PopupLayerManager.PopupId popupId, CharSequence data) {
        super(cameraContext, view, popupId);
        // Only the text form is kept; start() parses it later in setViewContents.
        mQrRawData = data.toString();
    }


    /**
     * Returns the larger of two values: the preview's top edge as a fraction of window height, and
     * the configured base guideline. So the guideline never sits above the preview top. Example: a
     * preview top of 240 in a 2400-high window gives 0.1, so a base of 0.15 would win.
     */
    private float getTopGuidelinePercent() {
        int windowHeight = mCameraContext.getCurrentWindowHeight();
        int previewTop = mCameraContext.getPreviewManager().getPreviewLayoutRect().top;
        float previewGuideLinePercent = (float) previewTop / windowHeight;
        float baseTopGuidelinePercent = ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE);

        return Math.max(previewGuideLinePercent, baseTopGuidelinePercent);
    }

    private void handleLinkAction(QrAction action, QrContent resultData) {
        Log.i(TAG, "handleLinkAction: actionType=" + action);
        mIsPopupClicked = true;
        Context context = mCameraContext.getApplicationContext();

        // The hide comes before the launch, so the popup is dismissed even when the launch fails
        // and only the toast is left.
        onPopupHideRequested();

        try {
            // A missing target activity and a denied permission are both reported with the same
            // long toast, and neither exception propagates.
            AccessibilityFocusConsumer.launch(context, action, resultData);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "handleLinkAction: activity not found, actionType=" + action);
            Toast.makeText(context, context.getString(AppResources.string.qrcode_activity_launch_error), Toast.LENGTH_LONG).show();
        } catch (SecurityException e) {
            Log.e(TAG, "handleLinkAction: activity permission is denied, actionType=" + action);
            Toast.makeText(context, context.getString(AppResources.string.qrcode_activity_launch_error), Toast.LENGTH_LONG).show();
        }
    }


    private boolean isPartialBlurEnabled() {
        return ConfigHolder.isEnabled(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG);
    }

    private void setViewContents() {
        Context context = mCameraContext.getApplicationContext();
        mQrCodeResult = QrResultParser.createResult(context, mQrRawData);
        // In scanner mode, an action that cannot be launched is replaced by an error result built
        // from a fresh parse of the same data.
        if (mIsQrScannerMode && !AccessibilityFocusConsumer.canLaunch(context, mQrCodeResult.getAction(), mQrCodeResult.resultData)) {
            QrResultItem parsedResult = QrResultParser.createResult(context, mQrRawData);
            mQrCodeResult = new ErrorTextHandler(context, QrCodeType.ERROR, parsedResult.resultData, parsedResult);
        }
        mView.setQrPopupData(mQrCodeResult.label, mQrCodeResult.text, mQrCodeResult.title, mQrCodeResult.subtitle, mQrCodeResult.description, mQrCodeResult.actions);
    }

    private void setViewProperties() {
        // Scanner mode uses the full-ratio layout and turns off expanding and swipe-to-dismiss;
        // the other mode does the opposite.
        mView.setFullRatioLayoutEnabled(mIsQrScannerMode);
        mView.setPopupExpandableEnabled(!mIsQrScannerMode);
        mView.setSwipeToDismissBehaviorEnabled(!mIsQrScannerMode);
        mView.setPartialBlurEnabled(isPartialBlurEnabled());
        mView.setTopGuidelinePercent(getTopGuidelinePercent());
        mView.updatePreviewLayout(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        int popupTtsType = mIsQrScannerMode ? QrCodeContract.POPUP_TTS_TYPE_SCANNED : QrCodeContract.POPUP_TTS_TYPE_DETECTED;
        mView.setPopupTtsType(popupTtsType);
    }

    private void startPopupHideTimer() {
        boolean isScreenReaderEnabled = VoiceAssistantManager.isScreenReaderEnabled(mCameraContext.getApplicationContext());
        if (!isScreenReaderEnabled && !mIsQrScannerMode) {
            // auto-hides the popup only when the screen reader mode is off.
            mView.startQrPopupHideTimer();
        }
    }

    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        mCameraContext.getLayerManager()
                .getPopupLayerManager()
                .hidePopup(mPopupId);
        return true;
    }

    @Override
    public void onPopupHideRequested() {
        super.onPopupHideRequested();
        // mIsPopupClicked is true only when handleLinkAction started this hide, so a launch is not
        // also logged as a dismissal.
        if (!mIsPopupClicked) {
            SaLogUtil.sendSaLog(mIsQrScannerMode ? SaLogEventId.QR_SCANNER_DISMISS_QR_RESULT : SaLogEventId.DISMISS_QR_CODE,
                    mQrCodeResult.actionProvider.getSaLogDetail());
        }
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_QR_COLLAPSED_POPUP, false);
        mIsPopupClicked = false;
    }

    @Override
    public void onPopupShown(boolean isShowAction) {
        if (!isShowAction) {
            startPopupHideTimer();
        }
        super.onPopupShown(isShowAction);
    }

    @Override
    public void onPreviewLayoutChanged() {
        mView.updatePreviewLayout(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        mView.updatePopupBackground();
    }

    @Override
    public boolean onPreviewTouchRequested(int x, int y) {
        // Preview touches are let through only while the popup is collapsed. In this class the
        // flag goes back to false only when start() runs outside scanner mode.
        return !mIsPopupExpanded;
    }

    @Override
    public void onQrPopupClick() {
        QrAction action = mQrCodeResult.getAction();
        handleLinkAction(action, mQrCodeResult.resultData);
        SaLogUtil.sendSaLog(mIsQrScannerMode ? SaLogEventId.QR_SCANNER_SELECT_QR_BODY : SaLogEventId.SELECT_QR_BODY,
                action.getSaLogDetail());
    }

    @Override
    public void onQrPopupItemClick(int position) {
        // position is an index into the same actions list that setViewContents handed to the view.
        QrAction qrAction = mQrCodeResult.actions.get(position);
        handleLinkAction(qrAction, mQrCodeResult.resultData);
        SaLogUtil.sendSaLog(mIsQrScannerMode ? SaLogEventId.QR_SCANNER_SELECT_QR_ACTIONS : SaLogEventId.SELECT_QR_ACTIONS,
                qrAction.getSaLogDetail());
    }

    @Override
    public void onShowOptionClick() {
        // Marking the popup expanded first makes onPreviewTouchRequested refuse preview touches
        // from now on.
        mIsPopupExpanded = true;
        mView.startPopupExpandAnimation();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_QR_EXPANDED_POPUP, true);
        SaLogUtil.sendSaLog(SaLogEventId.QR_VIEW_OPTIONS, mQrCodeResult.actionProvider.getSaLogDetail());
    }

    @Override
    public void start() {
        super.start();

        // The mode must be read before setViewContents and setViewProperties, because both branch
        // on it.
        mIsQrScannerMode = mCameraSettings.get(CameraSettings.Key.QR_SCANNER_MODE) == 1;
        mIsPopupExpanded = mIsQrScannerMode;

        setViewContents();
        setViewProperties();
        mView.showQrCodePopup();
        // The visibility event names the state that is showing: expanded in scanner mode,
        // collapsed otherwise.
        ViewVisibilityEventManager.ViewId popupId = mIsPopupExpanded ? ViewVisibilityEventManager.ViewId.SHOOTING_MODE_QR_EXPANDED_POPUP
                : ViewVisibilityEventManager.ViewId.SHOOTING_MODE_QR_COLLAPSED_POPUP;
        mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(popupId, true);
    }

    @Override
    public void stop() {
        super.stop();
        mView.clear();
        // Both states are cleared because either one may be showing when the popup stops.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_QR_EXPANDED_POPUP, false);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_QR_COLLAPSED_POPUP, false);
        mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
    }

    @Override
    public boolean updateData(CharSequence data, CharSequence title) {
        // Returns true only when the incoming data differs from the current data, and then stores
        // its text; equal data changes nothing and returns false.
        if (!data.equals(mQrRawData)) {
            mQrRawData = data.toString();
            return true;
        }

        return false;
    }
}
