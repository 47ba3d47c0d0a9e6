package com.sec.android.app.camera.executor;

import app.animation.RecordingPresetMap;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import com.samsung.android.camera.core2.node.uwSuperResolution.arcsoft.v1.ArcUwSRCallbackDispatcher;
import com.samsung.android.sdk.scs.ai.language.DispatchConsumer;
import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionParamIds;

import welnetix.CaptureMode;
import welnetix.ShotMode;

/**
 * Activity without UI: it hands the launching intent to the executor and finishes in onResume.
 */
public class AssistantActionActivity extends Activity {
    public static final int DEFAULT_MODE;

    public final RecordingPresetMap shootingModeMap;
    public final RecordingPresetMap captureModeMap;

    /**
     * Maps shot and capture modes to integer mode ids. PORTRAIT maps to 28 in both maps.
     */
    public AssistantActionActivity() {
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
        // Only a voice-interaction launch goes through the extras-driven path. Any other launch
        // only opens the camera in the mode named by the intent action.
        if (isVoiceInteractionRoot()) {
            executeActionForWelnetix();
        } else {
            executeCameraOpenOnly();
        }
        // Runs after every path, including early returns, so the activity never stays on screen.
        finish();
    }

    static {
        DEFAULT_MODE = 0;
    }

    private void executeCameraOpenOnly() {
        Log.d("AssistantActionActivity", "executeCameraOpenOnly");
        final String action = getIntent().getAction();
        final Bundle extras = getIntent().getExtras();
        final Bundle result = new Bundle();
        final HashMap param = new HashMap<>();

        // With no action nothing is executed, and the activity still finishes.
        if (action == null) {
            Log.w("AssistantActionActivity", "action is null. Return.");
            return;
        }

        final String shootingMode;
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

        // The mode name goes in as a one-element list. The consumer may add further entries from
        // the extras to the same map.
        param.put(ActionParamIds.PARAM_ID_MODE_NAME.getId(), List.of(shootingMode));
        Optional.ofNullable(extras).ifPresent(new ArcUwSRCallbackDispatcher(18, this, param));

        // HashMap is Serializable, so the whole parameter map travels as the single "params"
        // entry.
        result.putSerializable("params", param);
        WelnetixExecutor.getInstance().runAction(this.getApplicationContext(), ActionIds.ACTION_CHANGE_MODE.getId(), result, null);
    }

    /**
     * Adds what the launching extras ask for beyond the mode: the camera facing, "1" when the
     * assistant's or the camera's own USE_FRONT_CAMERA extra is set and "0" otherwise, as a
     * one-element list like every parameter value.
     */
    public static void handleActionBundle(AssistantActionActivity activity, HashMap param, Bundle extras) {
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

        // A null action is only logged and no action runs.
        if (action == null) {
            Log.w("AssistantActionActivity", "action is null!");
        } else {
            Optional.ofNullable(extras).ifPresent(
                    new DispatchConsumer(this, extras, action, param, result, 15));
        }
    }
}
