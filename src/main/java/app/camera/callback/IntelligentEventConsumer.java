/*
 * Applies one integer event to a target chosen by mode. Modes 0 to 2 call setting-change methods
 * with the value. Mode 3 treats a value of 1 as text detected, then either shows the scan UI or
 * runs the scan prompt with SKIP. Every other mode treats the target as an AeAfManager and
 * advances touch-AE handling from the new touch AE state. Each branch casts the target without a
 * check, so the target's type must match the mode.
 */
package app.camera.callback;

import app.camera.settings2.CameraSettings;
import android.util.Log;

import aeaf.AeAfManager;
import aeaf.TouchTimeoutTask;
import app.camera.control.FocusLockState;
import app.camera.control.SettingChangeListener;
import app.camera.modes.AeAfCallback;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.PopUp;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.analytics.SaLogUtil;
import app.camera2.VoiceAssistantManager;
import app.evnefen.IntelligentManager;
import app.evnefen.IntelligentViewApi;
import app.evnefen.KeyScreenHolder;
import app.evnefen.ScanPromptChoice;
import scanprompt.ScanPromptTask;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;

import java.util.function.Consumer;

public final class IntelligentEventConsumer implements Consumer {
    /**
     * Values other than 0 to 3 all fall to the touch-AE branch.
     */
    public final int mode;
    /**
     * Unboxed in mode 3 and in the default branch, so it must be non-null there; modes 0 to 2 pass
     * it through as is.
     */
    public final Integer value;

    public IntelligentEventConsumer(int mode, Integer value) {
        this.mode = mode;
        this.value = value;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object target) {
        String ttsText;
        int mode = this.mode;
        Integer value = this.value;
        switch (mode) {
            case 0:
                ((SettingChangeListener) target).onFocusModeChanged(value);
                return;
            case 1:
                ((SettingChangeListener) target).onModeChanged(value);
                return;
            case 2:
                ((SettingChangeListener) target).onFlashChanged(value);
                return;
            case 3:
                IntelligentManager intelligentManager = (IntelligentManager) target;
                // Any value other than 1, including 0, counts as no text detected.
                intelligentManager.smartScanPending = value.intValue() == 1;
                KeyScreenHolder keyScreenHolder = intelligentManager.presenter;
                ContextProvider contextProvider = keyScreenHolder.appState;
                IntelligentViewApi intelligentViewApi = keyScreenHolder.view;
                boolean textDetected = intelligentManager.smartScanPending;
                Log.v("IntelligentPresenter", "onTextDetected : isTextDetected = " + textDetected);
                keyScreenHolder.resetTextState();
                // If the presenter can handle the result, the scan UI is shown and announced;
                // otherwise the text scan view and scan button are updated and the prompt task
                // runs with SKIP.
                if (keyScreenHolder.canHandleText(textDetected)) {
                    // The guide is hidden only when the composition-guide setting is 1 and the
                    // current feature is not flipped.
                    if (((CameraSettings) keyScreenHolder.settings).getSettingValue(SettingKey.COMPOSITION_GUIDE) == 1 && !((Camera) contextProvider).captureCapability.currentFeature.isFlipped()) {
                        keyScreenHolder.cancelCompositionGuide();
                        ((IntelligentView) intelligentViewApi).hideCompositionGuide();
                    }
                    keyScreenHolder.manager.setEllaZaEnabled(keyScreenHolder.isEllaZaAllowed());
                    IntelligentView intelligentView = (IntelligentView) intelligentViewApi;
                    keyScreenHolder.updateFrame(true);
                    keyScreenHolder.updateLayout(true);
                    // A visibility of 0 is View.VISIBLE. Both text and document scan visible gives
                    // the combined phrase, text alone gives the text phrase, document alone gives
                    // the document phrase, and neither gives an empty string.
                    if (intelligentView.binding.textScan.getVisibility() == 0) {
                        if (intelligentView.binding.docScan.getVisibility() == 0) {
                            ttsText = intelligentView.getContext().getString(R.string.text_and_document_scan_tts);
                        } else {
                            ttsText = intelligentView.getContext().getString(R.string.text_scan_tts);
                        }
                    } else {
                        ttsText = intelligentView.binding.docScan.getVisibility() == 0 ? intelligentView.getContext().getString(R.string.document_scan_tts) : "";
                    }
                    // Speech happens only while a voice assistant is active, and it may be handed
                    // the empty string when neither scan view is visible.
                    if (VoiceAssistantManager.isVoiceAssistantActive(intelligentView.getContext())) {
                        VoiceAssistantManager.speak(intelligentView.getContext(), ttsText);
                    }
                    PopUp popupLayerManager = ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager();
                    // These three tip popups are hidden once the scan UI has been shown.
                    TipType[] tipTypeArr = new TipType[3];
                    tipTypeArr[0] = TipType.FOCUS_ENHANCER_GUIDE;
                    tipTypeArr[1] = TipType.FOCUS_ENHANCER_SETTING;
                    tipTypeArr[2] = TipType.QUICK_SETTING;
                    ((PopupLayerView) popupLayerManager).hidePopups(tipTypeArr);
                    SaLogUtil.sendDetail(SaLogEventId.DOCUMENT_DETECT_SCAN, CameraSettingValue.SCAN_TEXT);
                    return;
                }
                IntelligentView scanView = (IntelligentView) intelligentViewApi;
                scanView.updateTextScan(true);
                scanView.updateScanButton(true);
                ScanPromptTask scanPromptTask = keyScreenHolder.manager.scanPromptTask;
                // The choice and the requested flag are set before run, which executes directly on
                // this thread instead of being posted.
                scanPromptTask.promptChoice = ScanPromptChoice.SKIP;
                scanPromptTask.requested = true;
                scanPromptTask.run();
                return;
            default:
                AeAfCallback aeAfCallback = (AeAfCallback) target;
                int intValue = value.intValue();
                AeAfManager aeAfManager = (AeAfManager) aeAfCallback;
                TouchTimeoutTask touchTimeoutTask = aeAfManager.touchAeAfResetRunnable;
                Camera camera = aeAfManager.camera;
                // A repeated state is ignored, so each transition is logged and handled once.
                if (aeAfManager.touchAeState != intValue) {
                    StringBuilder sb = new StringBuilder("onTouchAeStateChanged : touchAeState=");
                    // 0 names SEARCHING, 1 DONE, and 2 BV_CHANGED; other values get no state name.
                    String stateName = intValue != 0 ? intValue != 1 ? intValue != 2 ? "(" : "BV_CHANGED(" : "DONE(" : "SEARCHING(";
                    androidx.room.coroutines.b.logInfoWithString(sb, androidx.compose.remote.core.operations.a_2.concatIntBetween(stateName, value, ")"), "AeAfManager");
                    // The state is stored before the switch, because the switch reads touchAeState
                    // rather than intValue.
                    aeAfManager.touchAeState = intValue;
                    switch (aeAfManager.aeAfState) {
                        case TOUCH_AE_AF_FOCUSED:
                        case TOUCH_AE_DONE:
                            // In a focused or AE-done UI state, BV_CHANGED (2) with
                            // touchResetArmed reschedules the reset task. Removing it first leaves
                            // at most one queued copy, and then it is posted again.
                            if (aeAfManager.touchAeState == 2 && aeAfManager.touchResetArmed) {
                                camera.mainHandler.removeCallbacks(touchTimeoutTask);
                                camera.mainHandler.post(touchTimeoutTask);
                                return;
                            }
                            return;
                        case TOUCH_AE_AF_REQUESTED:
                            // DONE (1) during a touch AE and AF request only arms touchAeArmed and
                            // leaves the UI state unchanged.
                            if (aeAfManager.touchAeState == 1) {
                                aeAfManager.touchAeArmed = true;
                                return;
                            }
                            return;
                        case TOUCH_AE_REQUESTED:
                            // For an AE-only request, DONE also moves the UI to TOUCH_AE_DONE.
                            if (aeAfManager.touchAeState == 1) {
                                aeAfManager.touchAeArmed = true;
                                aeAfManager.changeAeAfUiState(FocusLockState.TOUCH_AE_DONE);
                                return;
                            }
                            return;
                        case AE_AF_LOCK_REQUESTED:
                        case AE_LOCK_REQUESTED:
                            // For an AE or AE and AF lock request, DONE triggers the AE and AWB
                            // lock.
                            if (aeAfManager.touchAeState == 1) {
                                aeAfManager.lockAeAwb();
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
                return;
        }
    }
}
