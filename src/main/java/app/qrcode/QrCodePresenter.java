/*
 * Runs the QR code result popup. start reads the QR scanner mode setting, parses the accepted text
 * into a QrResultItem, copies its strings and actions into QrCodeView2 and shows the popup; stop
 * undoes the listener registration and the visibility events. Actions picked in the view come back
 * through handleLinkAction, which dismisses first and then launches. The linkHandled flag, shared
 * with dismiss, keeps an action-driven dismissal from being logged as a plain dismiss.
 */
package app.qrcode;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.camera.logging.SaLogUtil;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import app.camera.settings2.CameraSettings;
import app.camera2.VoiceAssistantManager;
import app.popup2.AbstractPopupPresenter;
import app.popup2.AbstractPopupView;
import app.qrcode.content.QrContent;
import app.qrcode.result.AccessibilityFocusConsumer;
import app.qrcode.result.ErrorTextHandler;
import app.qrcode.result.QrAction;
import app.qrcode.result.QrCodeType;
import app.qrcode.result.QrResultItem;
import app.qrcode.result.QrResultParser;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import app.camerastate.CameraStateMapper;

import java.util.List;

public final class QrCodePresenter extends AbstractPopupPresenter implements PreviewManager.PreviewLayoutChangedListener {
    /**
     * Set from scanner mode in start and by QrCodeClickListener type 1; read by isInsideBounds.
     */
    public boolean expanded;
    public boolean linkHandled;
    public boolean qrScannerMode;
    public QrResultItem result;
    public String text;

    public QrCodePresenter(ContextProvider contextProvider, AbstractPopupView abstractPopupView, TipType tipType) {
        super(contextProvider, abstractPopupView, tipType);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Action-driven dismissals are logged by their callers instead.
        if (!this.linkHandled) {
            SaLogUtil.sendSaLog(this.qrScannerMode ? SaLogEventId.QR_SCANNER_DISMISS_QR_RESULT : SaLogEventId.DISMISS_QR_CODE, this.result.actionProvider.getSaLogDetail());
        }
        Camera camera = (Camera) this.host;
        camera.getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_QR_COLLAPSED_POPUP, false);
        // Reset so the next dismissal is logged unless an action sets the flag again.
        this.linkHandled = false;
    }

    @Override
    public final boolean handleBackInvoked() {
        // Removes this popup's model from the popup layer and reports the back event as handled.
        Log.i("QrCodePresenter", "handleBackInvoked");
        ((PopupLayerView) ((Camera) this.host).getLayerManagerView().getPopupLayerManager()).removePopup(this.popupModel);
        return true;
    }

    public final void handleLinkAction(QrAction qrAction, QrContent qrLinkInfo) {
        Log.i("QrCodePresenter", "handleLinkAction: actionType=" + qrAction);
        // This must be set before dismiss() runs so that dismiss skips its log. The popup is
        // closed before the action is tried, so it stays closed even if the launch fails.
        this.linkHandled = true;
        ContextProvider contextProvider = this.host;
        Context applicationContext = contextProvider.getApplicationContext();
        dismiss();
        try {
            Camera camera = (Camera) contextProvider;
            // CameraStateMapper gets the first chance to handle the action inside the camera; only
            // a false return launches it through AccessibilityFocusConsumer.
            if (!CameraStateMapper.handleQrAction(camera, ((CameraSettings) this.layerManager).getSettingsState(), qrAction, qrLinkInfo)) {
                AccessibilityFocusConsumer.launch(applicationContext, qrAction, qrLinkInfo);
            }
        } catch (ActivityNotFoundException e) {
            Log.e("QrCodePresenter", "handleLinkAction: activity not found, actionType=" + qrAction);
            Toast.makeText(applicationContext, applicationContext.getString(R.string.qrcode_activity_launch_error), 1).show();
        } catch (SecurityException e) {
            Log.e("QrCodePresenter", "handleLinkAction: activity permission is denied, actionType=" + qrAction);
            Toast.makeText(applicationContext, applicationContext.getString(R.string.qrcode_activity_launch_error), 1).show();
        }
    }

    @Override
    public final boolean isInsideBounds(int i, int i2) {
        // The coordinates are ignored: a collapsed popup reports every point as inside, and an
        // expanded one reports none.
        return !this.expanded;
    }

    @Override
    public final void onPreviewLayoutChanged() {
        QrCodeView2 qrCodeView2 = (QrCodeView2) ((QrCodeView) this.view);
        qrCodeView2.bounds = ((Camera) this.host).previewController.getPreviewLayoutRect();
        qrCodeView2.updateBackgroundTone();
    }

    @Override
    public final void onPopupHidden(boolean z) {
        // Auto-dismiss is rescheduled for ten seconds later only when the argument is false, the
        // voice assistant is inactive and scanner mode is off. Removing the pending runnable first
        // restarts the countdown instead of stacking timers.
        if (!(z || VoiceAssistantManager.isVoiceAssistantActive(this.host.getApplicationContext()) || this.qrScannerMode)) {
            QrCodeView2 qrCodeView2 = (QrCodeView2) ((QrCodeView) this.view);
            QrCodeRunnable dismissRunnable = qrCodeView2.dismissRunnable;
            qrCodeView2.removeCallbacks(dismissRunnable);
            qrCodeView2.postDelayed(dismissRunnable, 10000);
        }
        super.onPopupHidden(z);
    }

    @Override
    public final boolean shouldInterceptText(CharSequence charSequence, CharSequence charSequence2) {
        // Text equal to the stored string returns false; new text is stored for start to parse and
        // returns true.
        if (charSequence.equals(this.text)) {
            return false;
        }
        this.text = charSequence.toString();
        return true;
    }

    @Override
    public final void start() {
        super.start();
        // Only an effective setting value of 1 turns scanner mode on, and the popup then starts
        // expanded.
        this.qrScannerMode = ((CameraSettings) this.layerManager).getEffectiveValue(SettingKey.QR_SCANNER_MODE) == 1;
        this.expanded = this.qrScannerMode;
        ContextProvider contextProvider = this.host;
        Context applicationContext = contextProvider.getApplicationContext();
        this.result = QrResultParser.createResult(applicationContext, this.text);
        // In scanner mode, a result whose default action cannot be launched is replaced by an
        // ERROR-type ErrorTextHandler built from a second parse of the same text.
        if (this.qrScannerMode && !AccessibilityFocusConsumer.canLaunch(applicationContext, this.result.getAction(), this.result.resultData)) {
            QrResultItem parsedResult = QrResultParser.createResult(applicationContext, this.text);
            this.result = new ErrorTextHandler(applicationContext, QrCodeType.ERROR, parsedResult.resultData, parsedResult);
        }
        QrCodeView2 qrCodeView2 = (QrCodeView2) ((QrCodeView) this.view);
        String title = this.result.label;
        String body = this.result.text;
        String spokenBody = this.result.title;
        String snackbar = this.result.subtitle;
        String subtitle = this.result.description;
        List actions = this.result.actions;
        // Fields map by position, not by name: result.label becomes the view's title, text its
        // description, title its actionText, subtitle its headline and description its
        // descriptionTts.
        qrCodeView2.title = title;
        qrCodeView2.description = body;
        qrCodeView2.actionText = spokenBody;
        qrCodeView2.headline = snackbar;
        qrCodeView2.descriptionTts = subtitle;
        qrCodeView2.options = actions;
        // Scanner mode uses the full-ratio layout and turns off expanding and swipe-to-dismiss.
        qrCodeView2.setFullRatioLayoutEnabled(this.qrScannerMode);
        qrCodeView2.setPopupExpandableEnabled(!this.qrScannerMode);
        qrCodeView2.setSwipeToDismissBehaviorEnabled(!this.qrScannerMode);
        qrCodeView2.setPartialBlurEnabled(FeatureChecker.getBoolean(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG));
        Camera camera = (Camera) contextProvider;
        // The guideline is the larger of two values: the preview's top edge as a fraction of
        // preview height, and the configured TOP_GUIDE_LINE. For example, a top of 300 over a
        // height of 2000 gives 0.15, which beats a configured 0.1.
        qrCodeView2.setTopGuidelinePercent(Math.max(((float) camera.previewController.getPreviewLayoutRect().top) / ((float) camera.getPreviewHeight()), FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE)));
        qrCodeView2.bounds = camera.previewController.getPreviewLayoutRect();
        qrCodeView2.setPopupTtsType(this.qrScannerMode ? 1 : 0);
        qrCodeView2.showQrCodePopup();
        // The visibility event names whichever popup form matches the initial expanded state.
        ViewVisibilityEventManager.ViewId screenElement = this.expanded ? ViewVisibilityEventManager.ViewId.SHOOTING_MODE_QR_EXPANDED_POPUP : ViewVisibilityEventManager.ViewId.SHOOTING_MODE_QR_COLLAPSED_POPUP;
        // Added here and removed in stop(), so onPreviewLayoutChanged runs only while the popup is started.
        camera.previewController.registerPreviewLayoutChangedListener(this);
        camera.getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(screenElement, true);
    }

    @Override
    public final void stop() {
        super.stop();
        Camera camera = (Camera) this.host;
        // Both forms are reported hidden, since the popup may have been in either form when
        // stopped.
        camera.getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_QR_EXPANDED_POPUP, false);
        camera.getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_QR_COLLAPSED_POPUP, false);
        camera.previewController.unregisterPreviewLayoutChangedListener(this);
    }
}
