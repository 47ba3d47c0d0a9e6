/*
 * Runs one prepared action, chosen by type, with the stored target and value plus the object given
 * to accept. Type 0 sends a setting key and its int to a BiConsumer. Type 1 applies an autofocus
 * report to an AeAfManager: it updates mode, state and focus priority, advances the touch and lock
 * UI state, and clears the AF trigger request. Type 2 forwards the value and a Long to a
 * ValueChangeListener. Any other type sizes a preview surface from a "WxH" string when its aspect
 * ratio matches the resolution code in value.
 */
package aeaf;

import android.util.Log;

import com.samsung.android.camera.core2.callback.AfInfoCallback;
import com.sec.android.app.camera.Camera;

import app.camera.control.FocusLockState;
import app.camera.control.RequestState;
import control.ValueChangeListener;
import app.camera.touch.EventConsumer;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import preview.PreviewManager;
import app.camera.settings.AspectRatio;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import tasks.TaskConsumer;
import app.camera2.CameraValues;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class ActionConsumer implements Consumer<Object> {
    // Selects the action performed by accept
    public final int type;
    /**
     * The object the action works on, cast by type: a SettingKey for 0, an AfInfoCallback.AfInfo
     * for 1, a Long for 2 and a PreviewManager otherwise.
     */
    public final Object target;
    /**
     * Int payload: the setting value for 0, the priority flag word for 1, the value passed to
     * onValueSet for 2, and a Resolution code for the preview case.
     */
    public final int value;

    /**
     * Always builds a type 2 action, so accept hands i and the Long to
     * ValueChangeListener.onValueSet.
     */
    public ActionConsumer(Long l, int i, final long[] j) {
        this.type = 2;
        this.target = l;
        this.value = i;
    }

    @Override
    public void accept(Object obj) {
        switch (type) {
            case 0: {
                SettingKey key = (SettingKey) target;
                ((BiConsumer) obj).accept(key, Integer.valueOf(value));
            }
            break;
            case 1: {
                AfInfoCallback.AfInfo afInfo = (AfInfoCallback.AfInfo) target;
                AeAfManager aeAfManager = (AeAfManager) obj;
                int i = value;
                // The AfInfo fields a, b and c serve below as the new AF mode, AF state and
                // trigger.
                int i2 = afInfo.a;
                int i3 = afInfo.b;
                int i4 = afInfo.c;
                // Only a change in mode, state or trigger against the stored values does anything,
                // so an identical repeat report is ignored; lastTrigger is therefore stored only
                // at the end of this block.
                if ((aeAfManager.afMode != i2) || aeAfManager.afState != i3 || aeAfManager.lastTrigger != i4) {
                    aeAfManager.afMode = i2;
                    aeAfManager.afState = i3;
                    // Priority: -1 forces focus priority. Otherwise, with the shutter-release
                    // feature on and FOCUS_PRIORITY_MODE not 1, bit 0 of value decides, so value 3
                    // gives SHUTTER_RELEASE_PRIORITY and value 2 gives FOCUS_PRIORITY. Every other
                    // path falls back to FOCUS_PRIORITY.
                    if (i == -1) {
                        aeAfManager.focusPriority = PriorityType.FOCUS_PRIORITY;
                    } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SHUTTER_RELEASE_PRIORITY_POLICY_FOR_CAPTURE)) {
                        CameraSettings paramStore = aeAfManager.paramStore;
                        if (((CameraSettings) paramStore).getEffectiveValue(SettingKey.FOCUS_PRIORITY_MODE) != 1) {
                            aeAfManager.focusPriority = ((i & 1) != 0) ? PriorityType.SHUTTER_RELEASE_PRIORITY : PriorityType.FOCUS_PRIORITY;
                        } else {
                            aeAfManager.focusPriority = PriorityType.FOCUS_PRIORITY;
                        }
                    } else {
                        aeAfManager.focusPriority = PriorityType.FOCUS_PRIORITY;
                    }
                    // Mode codes become names only for the log; afMode 4, for example, is labelled
                    // CONTINUOUS_PICTURE.
                    Log.i("AeAfManager", new StringBuilder().append("onAfInfoChanged : afMode=").append(androidx.compose.remote.core.operations.a_2.concatIntBetween((aeAfManager.afMode != 0 ? (aeAfManager.afMode != 1 ? ((aeAfManager.afMode == 2 ? "MACRO(" : (aeAfManager.afMode == 5 ? "EDOF(" : (aeAfManager.afMode == 3 ? "CONTINUOUS_VIDEO(" : aeAfManager.afMode == 4 ? "CONTINUOUS_PICTURE(" : (aeAfManager.afMode == 103 ? "CONTROL_AF_MODE_CONTROL_AF_MODE_FIXED_FACE(" : (aeAfManager.afMode == 102 ? "CONTROL_AF_MODE_OBJECT_TRACKING_VIDEO(" : (aeAfManager.afMode == 101 ? "CONTROL_AF_MODE_OBJECT_TRACKING_PICTURE(" : "("))))))) : "AUTO(") : "OFF("), Integer.valueOf(aeAfManager.afMode), ")")).append(" afState=").append(CameraValues.describeFocusMode(Integer.valueOf(aeAfManager.afState))).append(" focusPriorityPolicy=").append(aeAfManager.focusPriority).toString());
                    if (aeAfManager.afMode == 1) {
                        // In mode 1 (logged as AUTO), AF states 4 and 5 complete a pending
                        // request. The pending aeAfState picks the focused or locked UI state, and
                        // both touch requests also run the reset callback when one is set.
                        if (aeAfManager.afState == 4 || aeAfManager.afState == 5) {
                            switch (aeAfManager.aeAfState) {
                                case TOUCH_AE_AF_REQUESTED: {
                                    aeAfManager.changeAeAfUiState(FocusLockState.TOUCH_AE_AF_FOCUSED);
                                    Optional.ofNullable(aeAfManager.aeAfResetCallback).ifPresent(new TaskConsumer(1, (byte) 0));
                                    break;
                                }
                                case AF_LOCK_REQUESTED: {
                                    aeAfManager.changeAeAfUiState(FocusLockState.AF_LOCKED);
                                    break;
                                }
                                case TOUCH_AF_REQUESTED: {
                                    aeAfManager.changeAeAfUiState(FocusLockState.TOUCH_AF_FOCUSED);
                                    Optional.ofNullable(aeAfManager.aeAfResetCallback).ifPresent(new TaskConsumer(1, (byte) 0));
                                    break;
                                }
                                case AE_AF_LOCK_REQUESTED: {
                                    // An AE and AF lock request reaches AE_AF_LOCKED only once
                                    // aeLockState is also 3; otherwise the UI state stays as it
                                    // was.
                                    if (aeAfManager.aeLockState == 3) {
                                        aeAfManager.changeAeAfUiState(FocusLockState.AE_AF_LOCKED);
                                        break;
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    } else if (aeAfManager.afMode != 3 && aeAfManager.afMode != 4) {
                    } else {
                        // In modes 3 and 4, only these AF states hand afStateCallback, if it is
                        // set, to an EventConsumer of type 5.
                        if (aeAfManager.afState == 2 || aeAfManager.afState == 101 || aeAfManager.afState == 4 || aeAfManager.afState == 5 || aeAfManager.afState == 6) {
                            Optional.ofNullable(aeAfManager.afStateCallback).ifPresent(new EventConsumer(5));
                        }
                    }
                    // The AF trigger request clears to IDLE as reports arrive: REQUESTED when the
                    // new trigger is 1, CANCEL_REQUESTED when it is 2, and WAIT_REQUESTED when
                    // isTouchAeAfResetNeeded holds, whatever the trigger.
                    switch (aeAfManager.afTriggerState) {
                        case REQUESTED: {
                            if (i4 == 1) {
                                aeAfManager.changeAfTriggerState(RequestState.IDLE);
                            }
                            break;
                        }
                        case WAIT_REQUESTED: {
                            if (aeAfManager.isTouchAeAfResetNeeded()) {
                                aeAfManager.changeAfTriggerState(RequestState.IDLE);
                                // Waiters are notified only once the precapture trigger is idle
                                // too, and the pending evResetRunnable is removed from the main
                                // handler before that.
                                if (aeAfManager.preCaptureTriggerState == RequestState.IDLE) {
                                    aeAfManager.camera.mainHandler.removeCallbacks(aeAfManager.evResetRunnable);
                                    aeAfManager.notifyWaitAeAfTriggerStateChanged();
                                }
                            }
                            break;
                        }
                        case CANCEL_REQUESTED: {
                            if (i4 == 2) {
                                aeAfManager.changeAfTriggerState(RequestState.IDLE);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Recorded after the switch, so the next report's change check compares
                    // against this trigger.
                    aeAfManager.lastTrigger = i4;
                }
            }
            break;
            case 2: {
                ((ValueChangeListener) obj).onValueSet(value, (Long) target);
            }
            break;
            default: {
                PreviewManager previewManager = (PreviewManager) target;
                String str = (String) obj;
                Camera camera = previewManager.camera;
                // obj is a size string such as "1920x1080". Anything that does not split into
                // exactly two parts on x is ignored, and non-numeric parts make parseInt throw
                // NumberFormatException.
                String[] split = str.split("x");
                if (split.length == 2) {
                    AspectRatio fromSize = AspectRatio.fromSize(Integer.parseInt(split[0]), Integer.parseInt(split[1]), false);
                    AspectRatio aspectRatio = Resolution.getResolution(value).getAspectRatio();
                    // In preview state the resize goes ahead only if the resolution's aspect ratio
                    // equals that of the current feature's default resolution; a null default also
                    // stops it.
                    if (camera.isInPreviewState()) {
                        Resolution defaultResolution = camera.captureCapability.currentFeature.getDefaultResolution();
                        if (defaultResolution == null || aspectRatio != defaultResolution.getAspectRatio()) {
                            return;
                        }
                    }
                    // A size of 1920x1080, for example, is applied only when
                    // Resolution.getResolution(value) reports the same AspectRatio constant that
                    // fromSize gives for 1920 and 1080.
                    if (fromSize == aspectRatio) {
                        previewManager.surfaceManager.setSize(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                    }
                }
            }
            break;
        }
    }

    public ActionConsumer(Object target, int value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }
}
