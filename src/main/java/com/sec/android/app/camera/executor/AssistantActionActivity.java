/*
 * Turns a still-image or video camera intent into one action run on WelnetixExecutor, and finishes
 * the activity on every resume. When the activity is the voice-interaction root, the assistant
 * path reads mode, facing, timer and open-only extras. It maps the mode name to a camera type id
 * through the two tables built in the constructor, then picks among change-mode, capture-mode and
 * capture-timer actions. Otherwise a mode change to Photo or Video is sent. Both paths hand the
 * executor a Bundle whose "params" entry is a HashMap from parameter id to a one-element string
 * list.
 */
package com.sec.android.app.camera.executor;

import app.animation.RecordingPresetMap;
import app.camera2.ShootingModeUtil;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import com.samsung.android.camera.core2.node.uwSuperResolution.arcsoft.v1.ArcUwSRCallbackDispatcher;
import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionParamIds;

import welnetix.CaptureMode;
import welnetix.ShotMode;

public class AssistantActionActivity extends Activity {
    public static final int DEFAULT_MODE;

    /**
     * Tables from mode enums to camera type ids, filled in the constructor: shootingModeMap for
     * the assistant's ShotMode names, captureModeMap for the camera's CaptureMode names.
     */
    public final RecordingPresetMap shootingModeMap;
    public final RecordingPresetMap captureModeMap;

    public AssistantActionActivity() {
        // Ids mean the same in both tables. ShotMode.SINGLE and CaptureMode.PHOTO are 0, and both
        // PORTRAIT entries are 28, so the timer rule in handleAssistantAction treats them alike.
        // Neither DEFAULT has an entry.
        RecordingPresetMap shootingModes = new RecordingPresetMap();
        shootingModes.put(ShotMode.SINGLE, 0);
        shootingModes.put(ShotMode.FOOD_MODE, 13);
        shootingModes.put(ShotMode.TIME_LAPSE, 12);
        shootingModes.put(ShotMode.SUPER_SLOW_MOTION, 29);
        shootingModes.put(ShotMode.SLOW_MOTION, 11);
        shootingModes.put(ShotMode.PORTRAIT, 28);
        shootingModes.put(ShotMode.MANUAL_MODE, 3);
        shootingModes.put(ShotMode.PANORAMIC, 5);
        shootingModes.put(ShotMode.LOW_LIGHT, 18);
        shootingModeMap = shootingModes;
        RecordingPresetMap captureModes = new RecordingPresetMap();
        captureModes.put(CaptureMode.PHOTO, 0);
        captureModes.put(CaptureMode.PORTRAIT, 28);
        captureModes.put(CaptureMode.VIDEO, 1);
        captureModeMap = captureModes;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("AssistantActionActivity", "onResume : Camera from Voice assistant is activated(" + isVoiceInteractionRoot() + ")");
        // finish() follows either branch, including when the action or the extras are missing and
        // nothing is sent.
        if (isVoiceInteractionRoot()) {
            executeActionForWelnetix();
        } else {
            executeCameraOpenOnly();
        }
        finish();
    }

    static {
        DEFAULT_MODE = 0;
    }

    private void executeCameraOpenOnly() {
        Log.d("AssistantActionActivity", "executeCameraOpenOnly");
        final String action = getIntent().getAction();
        final Bundle extras = getIntent().getExtras();
        // result is the bundle passed to the executor, and param becomes its "params" entry.
        final Bundle result = new Bundle();
        final HashMap param = new HashMap<>();

        if (action == null) {
            Log.w("AssistantActionActivity", "action is null. Return.");
            return;
        }

        final String shootingMode;
        // Only these two intent actions map to a mode; they match the fallbacks
        // handleAssistantAction uses.
        switch (action) {
            case "android.media.action.STILL_IMAGE_CAMERA":
                shootingMode = "Photo";
                break;
            case "android.media.action.VIDEO_CAMERA":
                shootingMode = "Video";
                break;
            default:
                // onResume finishes the activity after this returns
                Log.w("AssistantActionActivity", "Unknown action. Return.");
                return;
        }

        param.put(ActionParamIds.PARAM_ID_MODE_NAME.getId(), List.of(shootingMode));
        // Non-null extras go to an ArcUwSRCallbackDispatcher constructed from 18, this activity
        // and param before param is stored, so whatever it puts into param reaches the executor.
        // Without extras only the mode name is sent.
        Optional.ofNullable(extras).ifPresent(new ArcUwSRCallbackDispatcher(18, this, param));

        result.putSerializable("params", param);
        // A video intent also uses the change-mode action; the mode name alone carries the choice.
        WelnetixExecutor.getInstance().runAction(this.getApplicationContext(), ActionIds.ACTION_CHANGE_MODE.getId(), result, null);
    }

    /**
     * Adds what the launching extras ask for beyond the mode: the camera facing, "1" when the
     * assistant's or the camera's own USE_FRONT_CAMERA extra is set and "0" otherwise, as a
     * one-element list like every parameter value.
     */
    public static void handleActionBundle(AssistantActionActivity activity, HashMap param, Bundle extras) {
        // When both keys exist, the assistant's key wins even if its value is false.
        String useFrontCamera = extras.containsKey("com.google.assistant.extra.USE_FRONT_CAMERA")
                ? "com.google.assistant.extra.USE_FRONT_CAMERA"
                : "com.sec.android.app.camera.extra.USE_FRONT_CAMERA";
        param.put(ActionParamIds.PARAM_ID_CAMERA_FACING.getId(), List.of(extras.getBoolean(useFrontCamera, false) ? "1" : "0"));
    }

    private void executeActionForWelnetix() {
        final String action = getIntent().getAction();
        final Bundle extras = getIntent().getExtras();
        final Bundle result = new Bundle();
        final HashMap param = new HashMap<>();

        // A null action sends nothing. Null extras make the Optional skip the call, so nothing is
        // sent either.
        if (action == null) {
            Log.w("AssistantActionActivity", "action is null!");
        } else {
            // The lambda passes the intent extras twice, once directly as appInfo and once through
            // the Optional as assistantExtras, so both parameters name the same bundle.
            Optional.ofNullable(extras).ifPresent(
                    assistantExtras -> handleAssistantAction(extras, action, param, result, (Bundle) assistantExtras));
        }
    }

    /**
     * Assistant camera action: resolves the extras into camera executor parameters and runs the
     * chosen action on the executor.
     */
    private void handleAssistantAction(Bundle appInfo, String action, HashMap mapInfo, Bundle lastExtrasBundle, Bundle assistantExtras) {
        final String CAMERA_OPEN_ONLY;
        final String CAMERA_MODE;
        final String USE_FRONT_CAMERA;
        final String TIMER_DURATION_SECONDS;

        // Each of the four extras is read from the assistant's key when the bundle has it and from
        // the camera's own key otherwise, decided one by one, so one request can mix keys. The
        // CAMERA_MODE choice also decides which enum and table read the mode.
        if (assistantExtras.containsKey("com.google.assistant.extra.CAMERA_OPEN_ONLY")) {
            CAMERA_OPEN_ONLY = "com.google.assistant.extra.CAMERA_OPEN_ONLY";
        } else {
            CAMERA_OPEN_ONLY = "com.sec.android.app.camera.extra.CAMERA_OPEN_ONLY";
        }

        if (assistantExtras.containsKey("com.google.assistant.extra.CAMERA_MODE")) {
            CAMERA_MODE = "com.google.assistant.extra.CAMERA_MODE";
        } else {
            CAMERA_MODE = "com.sec.android.app.camera.extra.CAMERA_MODE";
        }

        if (assistantExtras.containsKey("com.google.assistant.extra.USE_FRONT_CAMERA")) {
            USE_FRONT_CAMERA = "com.google.assistant.extra.USE_FRONT_CAMERA";
        } else {
            USE_FRONT_CAMERA = "com.sec.android.app.camera.extra.USE_FRONT_CAMERA";
        }

        if (assistantExtras.containsKey("com.google.assistant.extra.TIMER_DURATION_SECONDS")) {
            TIMER_DURATION_SECONDS = "com.google.assistant.extra.TIMER_DURATION_SECONDS";
        } else {
            TIMER_DURATION_SECONDS = "com.sec.android.app.camera.extra.TIMER_DURATION_SECONDS";
        }

        // This log reads the appInfo bundle, not the accepted extras.
        Log.d("AssistantActionActivity", "extras - camera mode : " + appInfo.getString(CAMERA_MODE)
                + ", front camera : " + appInfo.getBoolean(USE_FRONT_CAMERA)
                + ", timer duration seconds : " + appInfo.getInt(TIMER_DURATION_SECONDS)
                + ", camera open only : " + appInfo.getBoolean(CAMERA_OPEN_ONLY));

        // A missing open-only flag means a capture is requested.
        boolean cameraOpenOnly = assistantExtras.getBoolean(CAMERA_OPEN_ONLY, false);
        // Video requests default to camera type 1 and all other actions to 0.
        int defaultCameraMode = action.equals("android.media.action.VIDEO_CAMERA") ? 1 : 0;

        // The assistant key is resolved by ShotMode name through shootingModeMap, and the
        // camera key by CaptureMode name through captureModeMap. A missing value becomes
        // DEFAULT, and an unknown name or an unmapped mode uses the default type.
        int cameraType;
        // For example, assistant mode "PORTRAIT" gives 28, camera mode "VIDEO" gives 1, and
        // assistant "DEFAULT" gives the default type because it has no entry. valueOf is
        // case-sensitive, so "portrait" throws and lands in the catch.
        try {
            if (CAMERA_MODE.equals("com.google.assistant.extra.CAMERA_MODE")) {
                cameraType = (Integer) shootingModeMap.getOrDefault(
                        ShotMode.valueOf(assistantExtras.getString(CAMERA_MODE, ShotMode.DEFAULT.name())),
                        defaultCameraMode);
            } else {
                cameraType = (Integer) captureModeMap.getOrDefault(
                        CaptureMode.valueOf(assistantExtras.getString(CAMERA_MODE, CaptureMode.DEFAULT.name())),
                        defaultCameraMode);
            }
        } catch (IllegalArgumentException e) {
            Log.w("AssistantActionActivity", "unknown camera mode : " + assistantExtras.getString(CAMERA_MODE));
            cameraType = defaultCameraMode;
        }

        boolean useFrontCamera = assistantExtras.getBoolean(USE_FRONT_CAMERA, false);
        String shootingSelect = "0";
        String cameraMode = "";
        // Front facing is sent as "1" and back facing as "0".
        String isSubCamera = useFrontCamera ? "1" : "0";

        // A type id enabled under either ShootingModeUtil flag supplies its own mode name.
        // Otherwise cameraMode stays empty and the branch below fills in Photo or Video. A video
        // request naming an enabled type therefore sends that type's name with shootingSelect "1".
        if (ShootingModeUtil.isEnabledForId(cameraType, false) || ShootingModeUtil.isEnabledForId(cameraType, true)) {
            cameraMode = ShootingModeUtil.getModeNameById(cameraType);
        }

        // Any action other than these two returns before anything is stored or sent.
        if (action.equals("android.media.action.STILL_IMAGE_CAMERA")) {
            if (cameraMode.isEmpty()) {
                cameraMode = "Photo";
            }
        } else if (action.equals("android.media.action.VIDEO_CAMERA")) {
            // shootingSelect is "1" for video and "0" for still images, and it is sent only when a
            // capture is requested.
            shootingSelect = "1";
            if (cameraMode.isEmpty()) {
                cameraMode = "Video";
            }
        } else {
            Log.w("AssistantActionActivity", "unknown action!");
            return;
        }

        Log.d("AssistantActionActivity", "shootingMode : " + cameraMode + ", cameraFacing : " + isSubCamera);

        mapInfo.put(ActionParamIds.PARAM_ID_MODE_NAME.getId(), List.of(cameraMode));
        mapInfo.put(ActionParamIds.PARAM_ID_CAMERA_FACING.getId(), List.of(isSubCamera));

        // actionId is reassigned in both branches. Open-only requests send just the mode name and
        // facing, under ACTION_CHANGE_MODE.
        ActionIds actionId = ActionIds.ACTION_CAPTURE_MODE;
        if (cameraOpenOnly) {
            actionId = ActionIds.ACTION_CHANGE_MODE;
        } else {
            mapInfo.put(ActionParamIds.PARAM_ID_SHOOTING_SELECT.getId(), List.of(shootingSelect));

            // A missing timer extra reads as 3, so a capture request without one still takes the
            // timer path for eligible types.
            int timerValue = assistantExtras.getInt(TIMER_DURATION_SECONDS, 3);
            // The timer applies only to positive values and to types 0, 28 and 18, which the
            // tables map from SINGLE or PHOTO, PORTRAIT and LOW_LIGHT. Video type 1 never gets
            // one.
            boolean isTimerEnabled = timerValue > 0 && (cameraType == 0 || cameraType == 28 || cameraType == 18);

            if (isTimerEnabled) {
                // Durations snap to three steps: 1 to 3 gives "2", 4 to 8 gives "5", and 9 or more
                // gives "10". For example, 3 gives "2", 7 gives "5" and 15 gives "10".
                String timerDurationSeconds = timerValue < 4 ? "2" : timerValue < 9 ? "5" : "10";
                mapInfo.put(ActionParamIds.PARAM_ID_TIMER.getId(), List.of(timerDurationSeconds));
            }

            actionId = isTimerEnabled ? ActionIds.ACTION_CAPTURE_TIMER : ActionIds.ACTION_CAPTURE_MODE;
            Log.d("AssistantActionActivity", "timerValue : " + timerValue + ", isTimerEnabled : " + isTimerEnabled);
        }

        // mapInfo travels inside lastExtrasBundle, the result bundle created in
        // executeActionForWelnetix.
        lastExtrasBundle.putSerializable("params", mapInfo);
        WelnetixExecutor.getInstance().runAction(getApplicationContext(), actionId.getId(), lastExtrasBundle, null);
    }
}
