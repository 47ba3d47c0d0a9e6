/*
 * Runs one of two camera-maker operations on the request executor, chosen by kind: kind 0 pushes
 * the current camera type's public settings to the maker and reports the result, and any other
 * kind restarts the repeating preview and reports that. Before either maker call, the shared
 * SettingFilter decides whether there is anything to do. The executor consults canRunIn and
 * acceptsState before execution. A failing maker call leaves the request cancelled with SHUTDOWN
 * as its next engine state, which the executor applies afterwards.
 */
package app.request;

import android.util.Log;

import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.ElreVioManager;
import app.camera.elrevio.ElreVioState;

import app.camera.control.CameraAction;
import app.camera.control.CameraStatus;
import app.camera.control.PreviewStateListener;
import app.camera.control.SettingFilter;
import app.camera.maker.MakerHolder;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.CameraId;

import java.util.ArrayList;

public final class ApplyOrRestartRequest extends Request2 {
    /**
     * Selects the operation: 0 applies settings and every other value restarts the preview;
     * getName, canRunIn and acceptsState branch on it the same way.
     */
    public final int kind;
    /**
     * Gate checked before the maker is touched; when it rejects the settings, the request returns
     * without calling the maker and without changing any state.
     */
    public final SettingFilter validator;

    public ApplyOrRestartRequest(MakerHolder makerHolder, PreviewStateListener controller, CameraAction cameraAction, SettingFilter settingFilter, int i) {
        super(makerHolder, controller, cameraAction);
        this.kind = i;
        this.validator = settingFilter;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0: {
                MakerHolder makerHolder = this.maker;
                CommonEngine commonEngine = (CommonEngine) this.controller;
                ElreVioManager elreVioManager = commonEngine.elreVioManager;
                // While the ElreVio manager reports a started recording of capture type 1,
                // applying settings is skipped; this early return leaves the request uncancelled
                // and its next state untouched.
                if (elreVioManager.status == ElreVioState.RECORDING_STARTED && elreVioManager.captureType == 1) {
                    Log.w("ApplySettingsRequest", "Apply settings is not available because single take burst recording is started.");
                    return;
                }
                try {
                    if (false) {
                        throw (CamAccessException) null;
                    }
                    MakerPublicSettings settingsFor = makerHolder.getSettingsFor(makerHolder.currentCameraType());
                    ArrayList changedKeys = settingsFor.changedKeys;
                    // The list is emptied before the filter runs, so any keys present when it is
                    // logged and passed to onSettingsApplied were added during this call's check.
                    changedKeys.clear();
                    if (!this.validator.matches(settingsFor)) {
                        Log.w("ApplySettingsRequest", "Returned, no need to set maker public settings");
                        return;
                    }
                    if (!changedKeys.isEmpty()) {
                        Log.i("ApplySettingsRequest", "keySets = " + settingsFor.describeChangedKeys());
                    }
                    // The maker's return code is forwarded unchanged to the listener, together
                    // with the device id derived from the current camera type.
                    int applySettings = makerHolder.currentMaker().applySettings();
                    commonEngine.listenerHolder.onSettingsApplied(CameraId.getDeviceId(makerHolder.currentCameraType()), applySettings, changedKeys);
                    return;
                } catch (CamAccessException e) {
                    androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("CamAccessException : "), "ApplySettingsRequest");
                    // The exception's code goes to the engine's error handling, then control falls
                    // out of the switch to the shutdown steps at the end of execute.
                    commonEngine.handleCameraErrorCode(e.a);
                } catch (IllegalStateException | InvalidOperationException e2) {
                    androidx.room.coroutines.b.appendMessageAndLogError(e2, new StringBuilder("Exception : "), "ApplySettingsRequest");
                }
                break;
            }
            default:
                try {
                    if (false) {
                        throw (CamAccessException) null;
                    }
                    MakerHolder makerHolder2 = this.maker;
                    if (!this.validator.matches(makerHolder2.currentSettings())) {
                        Log.w("RestartPreviewRequest", "Returned, no need to restartPreview");
                        return;
                    }
                    int restartPreviewRepeating = makerHolder2.currentMaker().restartPreviewRepeating();
                    ((CommonEngine) this.controller).listenerHolder.onPreviewRestarted(CameraId.getDeviceId(makerHolder2.currentCameraType()), restartPreviewRepeating);
                    return;
                } catch (CamAccessException e3) {
                    androidx.room.coroutines.b.appendMessageAndLogError(e3, new StringBuilder("CamAccessException : "), "RestartPreviewRequest");
                    int i = e3.a;
                    CommonEngine commonEngine2 = (CommonEngine) this.controller;
                    commonEngine2.handleCameraErrorCode(i);
                } catch (IllegalStateException | InvalidOperationException e4) {
                    androidx.room.coroutines.b.appendMessageAndLogError(e4, new StringBuilder("Exception : "), "RestartPreviewRequest");
                }
                break;
        }
        // Reached only when a maker call threw, because every success path and skip path returns
        // first; the executor then moves the engine to SHUTDOWN even though the request is
        // cancelled.
        this.nextState = CameraStatus.SHUTDOWN;
        this.cancelled = true;
    }

    @Override
    public final String getName() {
        switch (this.kind) {
            case 0:
                return "ApplySettingsRequest";
            default:
                return "RestartPreviewRequest";
        }
    }

    @Override
    public final boolean canRunIn(app.camera.control.CameraState cameraState) {
        switch (this.kind) {
            case 0:
                // Settings may be applied while idle, preparing, recording in the foreground or
                // background, or switching record facing; a preview restart is limited to IDLE,
                // and the executor cancels the request in any other capture state.
                return cameraState == app.camera.control.CameraState.IDLE || cameraState == app.camera.control.CameraState.RECORDING || cameraState == app.camera.control.CameraState.BACKGROUND_RECORDING || cameraState == app.camera.control.CameraState.PREPARING || cameraState == app.camera.control.CameraState.SWITCHING_RECORD_FACING;
            default:
                return cameraState == app.camera.control.CameraState.IDLE;
        }
    }

    @Override
    public final boolean acceptsState(CameraStatus cameraStatus) {
        switch (this.kind) {
            case 0:
                // Both kinds need a previewing engine, so the two branches make the same test.
                return cameraStatus == CameraStatus.PREVIEWING;
            default:
                return cameraStatus == CameraStatus.PREVIEWING;
        }
    }
}
