/*
 * Turns numbered recorder callbacks into updates on a RecordingSession. eventType, fixed at
 * construction, picks the branch in handleEvent, and id carries the callback's int value. The
 * branches write to state held by the session: its EncoderStats, the pendingTracks counter, and
 * the rotation field, which is used as a chunk total. They reach the controller and
 * RecordingManager through the static helpers. Output files change in two steps: branch 5 points
 * the recorder at the next path in secondaryOutput, and branch 6 copies those paths into
 * primaryOutput and resets the per-file counters.
 */
package app.recording3;

import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.Camera;
import app.recording4.AbstractRecordingModePresenter;
import app.camera.settings.TipType;
import app.camera.settings.SettingConstants;
import app.camera.settings.ContextProvider;
import app.camera.control.RecorderCallback;
import android.net.Uri;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;

import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.camera2.RecordingUtil;
import app.camera2.StorageProvider;
import app.camera2.StringEncryptor;
import app.popup.ComposeMath;
import app.recording2.RecordingManager;
import velsanix.ProVideoAudioInputController;
import recorder.RecorderException;

import app.camera.control.RecordingState;
import app.analytics.SaLogUtil;
import app.camera.settings.DialogType2;
import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.R;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps no counters of its own; every branch reads and writes the fields of the shared session.
 */
public final class SessionEventHandler {

    public final int eventType;
    public final RecordingSession session;

    public SessionEventHandler(int eventType, RecordingSession session) {
        this.eventType = eventType;
        this.session = session;
    }

    /**
     * id has a different meaning in each branch: a timestamp for 2, an elapsed value for 4, and a
     * chunk count for the default branch. Branches 0, 1, 3, 5 and 6 ignore it.
     */
    public void handleEvent(int id) {
        switch (eventType) {
            case 0:
                // Branches 0 and 1 do nothing without a controller. Otherwise they pass the
                // recorder callback a ready or stopped signal, but only while recording.
                Optional.ofNullable(this.session.controller).ifPresent(SessionEventHandler::onRecorderEvent26);
                return;
            case 1:
                Optional.ofNullable(this.session.controller).ifPresent(SessionEventHandler::onRecorderEvent23);
                return;
            case 2:
                // The int is read as unsigned: masking keeps its low 32 bits in a long, so -1
                // becomes 4294967295 instead of staying negative.
                this.session.settings.lastTimestamp = id & 0xFFFFFFFFL;
                return;
            case 3:
                RecordingSession session = this.session;
                AtomicInteger atomicInteger = session.pendingTracks;
                // A pendingTracks value of zero means no output file is being counted. The first
                // start report of a new file therefore arms the counter with the track count plus
                // one when HDR is on, or plus two when it is off.
                if (atomicInteger.get() == 0) {
                    Log.i("RecordingSession", "onTrackStarted: next output file started.");
                    int nTrack = session.tracks.size();
                    atomicInteger.set(session.profile.hdrEnabled ? nTrack + 1 : nTrack + 2);
                }
                // Every report, including the one that armed the counter, counts down, and the
                // last one fires the released callback. Example: two tracks without HDR arm 4, so
                // the fourth report reaches 0 and fires, and the next report arms the counter
                // again.
                if (atomicInteger.decrementAndGet() == 0) {
                    Optional.ofNullable(session.controller).ifPresent(SessionEventHandler::onRecorderEvent25);
                    return;
                }
                return;
            case 4:
                RecordingSession session2 = this.session;
                // An id of 0 restarts the tick: a stopped session first sends the controller
                // onRecordingTick at the start time, and the listener is then posted again.
                if (id == 0) {
                    if (session2.stopped) {
                        Optional.ofNullable(session2.controller).ifPresent(new SessionConsumer(0, session2));
                    }
                    session2.handler.post(session2.listener);
                }
                // elapsed is stored on every call, zero included. Branch 6 later adds it to
                // lastSize.
                session2.settings.elapsed = id;
                return;
            case 5:
                RecordingSession session3 = this.session;
                ProVideoAudioInputController controller = session3.secondaryOutput;
                RecordingSessionController recordingSessionController = session3.controller;
                CameraSettings cameraSettings = recordingSessionController.settings;
                SettingKey key = SettingKey.STORAGE;
                app.camera.settings2.CameraSettings cameraSettings2 = (app.camera.settings2.CameraSettings) cameraSettings;
                // Each early return keeps the current file. This happens when the storage allows
                // unlimited file size, when free space is below the threshold checked below, or
                // when more than one session is recording.
                if (RecordingUtil.isUnlimitedFileSizeSupported(cameraSettings2.getEffectiveValue(key))) {
                    Log.w("RecordingSessionController", "onMaxFileSizeApproaching return - unlimited size recording is supported");
                    return;
                }
                if (StorageProvider.getAvailableSpace(recordingSessionController.getRecordingStorage()) < 4.724464E9f) {
                    Log.w("RecordingSessionController", "onMaxFileSizeApproaching return - remain storage is under 4GB");
                    return;
                }
                if (recordingSessionController.isMultiSession()) {
                    Log.w("RecordingSessionController", "onMaxFileSizeApproaching return -- multirecorder");
                    return;
                }
                // Only switch files once the 4 GB container limit has been reached
                if (session3.settings.bytesSent < 4294967295L) {
                    return;
                }
                try {
                    // secondaryOutput goes through setOutputPaths before its camera field is read
                    // as the next file path, so these two steps must stay in this order.
                    session3.setOutputPaths(controller);
                    session3.recorder.setNextOutputFile(new File((String) controller.camera));
                    Log.v("RecordingSession", "onMaxFileSizeApproaching: " + StringEncryptor.encrypt(session3.context, (String) controller.camera));
                    return;
                } catch (IOException | NullPointerException e) {
                    Log.e("RecordingSession", "onMaxFileSizeApproaching : " + e.getMessage());
                    throw new RecorderException(4);
                } catch (IllegalStateException e2) {
                    Log.w("RecordingSession", "onMaxFileSizeApproaching : " + e2.getMessage());
                    return;
                }
            case 6:
                RecordingSession session4 = this.session;
                RecordingSessionController controller2 = session4.controller;
                EncoderStats settings = session4.settings;
                Handler handler = session4.handler;
                Runnable runnable = session4.listener;
                // Removing the queued listener before posting it again leaves only one copy in the
                // queue. A stopped session also gets a zero tick first, as in branch 4.
                handler.removeCallbacks(runnable);
                if (session4.stopped) {
                    Optional.ofNullable(controller2).ifPresent(new SessionConsumer(0, session4));
                }
                handler.post(runnable);
                // The per-file limits are reloaded from the controller for the recording storage:
                // bytesSent takes the maximum file size, and state takes the maximum duration in
                // ms.
                settings.setBytesSent(controller2.getMaxFileSize(controller2.getRecordingStorage()));
                int maxRecordingDurationInMs = controller2.getMaxRecordingDurationInMs(controller2.getRecordingStorage(), session4);
                settings.setState(maxRecordingDurationInMs);
                String fileSuffix = controller2.getFileSuffix(session4);
                long currentTimeMillis = CameraUtil.getCurrentTimeMillis();
                String fileExtension = ".mp4";
                Object formatted = DateFormat.format("yyyyMMdd_HHmmss", new Date(currentTimeMillis));
                // The name is the current time in yyyyMMdd_HHmmss form, followed by the
                // controller's suffix and .mp4. RecordingUtil.createRecordingFile turns it into
                // the presenter value of secondaryOutput for the current mode.
                String fileName = formatted.toString() + fileSuffix + fileExtension;
                ProVideoAudioInputController controller3 = session4.secondaryOutput;
                controller3.presenter = RecordingUtil.createRecordingFile(session4.cameraSettings.mode, fileName);
                RecordingManager session5 = controller2.session;
                int stringId = R.string.video_reach_4g_and_restart_recording;
                String limitSize = "4GB";
                Object[] args = new Object[]{limitSize};
                String message = session5.activity.getApplicationContext().getString(stringId, args);
                // The user is told that the 4GB limit was reached, and then the manager announces
                // the saved videos.
                session5.showToast(1, message);
                session5.notifySavedVideos();
                // The prepared next output becomes the current output
                ProVideoAudioInputController controller4 = session4.primaryOutput;
                // primaryOutput releases its resources before it takes over all five fields of
                // secondaryOutput, including the presenter value set just above.
                controller4.releaseResources();
                ProVideoAudioInputController controller5 = session4.secondaryOutput;
                controller4.camera = (String) controller5.camera;
                controller4.holder = (Uri) controller5.holder;
                controller4.audioState = (Uri) controller5.audioState;
                controller4.view = (String) controller5.view;
                controller4.presenter = (String) controller5.presenter;
                // Time accounting after the switch: lastSize gains elapsed, state gains the new
                // lastSize, and elapsed restarts at 0. Example: lastSize 1000, elapsed 500 and
                // state 2000 give lastSize 1500 and state 3500.
                long elapsed = settings.elapsed;
                settings.lastSize = settings.lastSize + elapsed;
                settings.state = (int) (settings.lastSize + settings.state);
                settings.elapsed = 0L;
                return;
            default:
                RecordingSession session6 = this.session;
                RecordingSessionController controller6 = session6.controller;
                // In this branch the session's rotation field holds the total chunk count, with -1
                // meaning no total has been stored yet.
                int rotation = session6.rotation;
                int progress = 0;
                // The first reported chunk count is kept as the total; later counts give the progress
                if (rotation != -1 && id <= rotation) {
                    // Progress is the share of chunks already done. Example: a total of 40 and an
                    // id of 10 give (40 - 10) / 40 * 100 = 75.
                    float maxChunkCount = (float) rotation;
                    float progressFloat = (float) (rotation - id) / maxChunkCount * 100.0F;
                    progress = (int) progressFloat;
                } else if (id != 0) {
                    session6.rotation = id;
                } else {
                    return;
                }
                StringBuilder chunkBuilder = ComposeMath.newBuilderIntStrings(id, "onTrackChunkInfo : chunks=", "|");
                RecordingSession session7 = this.session;
                int sessionRotation = session7.rotation;
                Log.i("RecordingSession", chunkBuilder.append(sessionRotation).append(" progress=").append(progress).toString());
                RecordingSession session8 = this.session;
                // Only mode 2 goes on to the stop and progress handling.
                if (session8.cameraSettings.mode != 2) {
                    return;
                }
                RecordingManager session9 = controller6.session;
                // While recording, each chunk report lets the presenter stop on a storage warning.
                // While stopping, the report advances the saving progress instead.
                if (session9.recordingState == RecordingState.RECORDING) {
                    Optional.ofNullable(session9.videoRecorder).ifPresent(SessionEventHandler::stopOnSlowStorage);
                }
                RecordingManager session10 = controller6.session;
                if (session10.recordingState == RecordingState.STOPPING) {
                    // The progress is copied to a final local so that the lambda can capture it.
                    final int stoppingProgress = progress;
                    Optional.ofNullable(session10.videoRecorder).ifPresent(target -> onStoppingProgress(target, stoppingProgress));
                }
        }
    }

    /**
     * Kinds 23, 25 and 26 of the old settings.ListenerResetConsumer (built only by this handler and
     * RecordingSession's tick): each hands the recorder one callback while recording.
     */
    static void onRecorderEvent23(Object item) {
         // Fired by branch 1. item must be the session's RecordingSessionController, or the casts
         // throw.
         RecordingManager manager = ((RecordingSessionController)(SessionHolder)item).session;
         if (manager.recordingState == RecordingState.RECORDING) {
            Optional.ofNullable(manager.videoRecorder).ifPresent(callback -> ((RecorderCallback) callback).onRecorderStopped());
         }
    }

    static void onRecorderEvent25(Object item) {
         // Fired by branch 3 once the pending track counter reaches zero.
         RecordingManager manager = ((RecordingSessionController)(SessionHolder)item).session;
         if (manager.recordingState == RecordingState.RECORDING) {
            Optional.ofNullable(manager.videoRecorder).ifPresent(callback -> ((RecorderCallback) callback).onRecorderReleased());
         }
    }

    static void onRecorderEvent26(Object item) {
         // Fired by branch 0.
         RecordingManager manager = ((RecordingSessionController)(SessionHolder)item).session;
         if (manager.recordingState == RecordingState.RECORDING) {
            Optional.ofNullable(manager.videoRecorder).ifPresent(callback -> ((RecorderCallback) callback).onRecorderReady());
         }
    }

    /** Kind 15 of the old animation.ValueDispatcher (built only here): the saving progress while the recorder stops. */
    private static void onStoppingProgress(Object target, int value) {
                    // target must be an AbstractRecordingModePresenter whose host is a Camera. The
                    // value is written to the shutter progress on every call.
                    ContextProvider provider;
                    ContextProvider context = provider = ((AbstractRecordingModePresenter) (RecorderCallback) target).host;
                    Camera camera = (Camera) provider;
                    camera.getLayerManagerView().getKeyScreenLayerManager().setShutterProgress(value);
                    // The rest runs only while the progress wheel is not yet showing, so the
                    // saving screen is set up once. It hides the shooting mode layer, shows the
                    // saving popup unless another popup is visible, sets shutter state -2, and
                    // starts the progress with the duration resource.
                    if (!camera.getLayerManagerView().getKeyScreenLayerManager().isShutterProgressShowing()) {
                        camera.getLayerManagerView().setShootingModeLayerVisibility(false);
                        if (!((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hasOtherVisiblePopup(null)) {
                            SettingConstants popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
                            TipType popupType = TipType.POPUP_SAVING_WITH_SHUTTER_PROGRESS_WHEEL;
                            ((PopupLayerView) popupLayerManager).showPopup(popupType);
                        }
                        camera.getLayerManagerView().getKeyScreenLayerManager().setShutterState(-2);
                        camera.getLayerManagerView().getKeyScreenLayerManager()
                                .showShutterProgress(context.getApplicationContext().getResources()
                                .getInteger(R.integer.animation_duration_shutter_progress_usb_storage));
                    }
    }

    /**
     * Action 5 of the old zoom.ViewHolderCallbackConsumer (built only here): on slow USB storage,
     * the dialog, the log and the stop.
     */
    private static void stopOnSlowStorage(Object obj) {
                // obj must be an AbstractRecordingModePresenter. Because this runs on every chunk
                // report while recording, the check repeats until the recording manager reports a
                // storage warning.
                AbstractRecordingModePresenter abstractRecordingModePresenter2 = (AbstractRecordingModePresenter) ((RecorderCallback) obj);
                if (abstractRecordingModePresenter2.recordingManager.hasStorageWarning()) {
                    ((Camera) abstractRecordingModePresenter2.activity).appUpdateCheckManager.showDialog(DialogType2.USB_STORAGE_TOO_SLOW_DLG);
                    SaLogUtil.sendEvent(SaLogEventId.USB_STORAGE_TOO_SLOW_DIALOG);
                    abstractRecordingModePresenter2.stopOrCancelRecording();
                    return;
                }
    }
}
