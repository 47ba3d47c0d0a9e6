/*
 * Runs a settings screen with three pairs of radio buttons: motion photo capture mode, shutter
 * sound timing and shutter sound type, all inflated from R.xml.motion_photo. onCreate maps
 * preference keys to SettingKeys and builds a one-stream SoundPool with two preloaded samples.
 * onStart takes cameraState from the hosting activity, removes rows whose feature flag is off,
 * then binds every remaining radio button through updatePreferenceAttr, which sets its default,
 * setting id, click listener and checked state. A click writes 0 or 1 into cameraState, unchecks
 * the partner button and, for the sound-type pair, plays a sample. onCreate, onCreatePreferences
 * and onStart each finish the activity in multi-window mode.
 */
package app.settings;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SaLogUtil;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.settings.ShutterSoundType;
import app.camera.settings2.CameraSettings;
import app.camera2.AudioUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraRadioButtonPreference;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MotionPhotoSettingFragment extends CameraPreferenceFragment
        implements RefreshableSettings, Preference.OnPreferenceClickListener {
    private static final String TAG = "MotionPhotoFragment";
    /**
     * Radio preferences collected by updatePreferenceAttr and handed to ListenerResetConsumer in
     * onStop; each bind appends, and the list is never cleared here, so one preference can appear
     * more than once.
     */
    public final ArrayList motionPreferences = new ArrayList();
    /**
     * Built in onCreate and released and nulled in onDestroy; it stays null if onCreate returned
     * early for multi-window, and playSound checks for that.
     */
    public SoundPool soundPool;
    /**
     * Ids returned by SoundPool.load; playSound ignores id 0, and it compares against
     * shutterSoundId to pick the sound event.
     */
    public int shutterSoundId;
    public int stopSoundId;

    /**
     * Preference key to SettingKey for the three settings; onPreferenceClick reads it only to
     * build its log line.
     */
    public final HashMap keyToSetting = new HashMap();

    @Override
    public void refreshSettingValues() {
        // cameraState is assigned only in onStart, so a refresh that arrives earlier, or after
        // onStart finished the activity for a null state, is skipped.
        if (this.cameraState == null) {
            Log.w(TAG, "refreshSettingValues skipped - CameraSettings is null.");
            return;
        }

        Log.i(TAG, "refreshSettingValues");

        // Rebinding every preference rereads each value from cameraState, so the checked buttons
        // follow changes made elsewhere.
        this.forEachPreference(value -> {
            // ActionConsumer's kind 0, which only this screen built: each preference is updated.
            MotionPhotoSettingFragment motionPhotoSettingFragment = this;
            Preference preference = (Preference) value;
            motionPhotoSettingFragment.updatePreferenceAttr(preference);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before the sound setup leaves soundPool null; onDestroy and playSound both
        // tolerate that.
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
            return;
        }

        this.keyToSetting.put(SettingKey.MOTION_PHOTO_CAPTURE_MODE.getKey(), SettingKey.MOTION_PHOTO_CAPTURE_MODE);
        this.keyToSetting.put(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TYPE.getKey(), SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TYPE);
        this.keyToSetting.put(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TIMING.getKey(), SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TIMING);

        // Samples are tagged as sonification with notification usage, and the legacy stream type
        // comes from the platform query below, so they play on the stream and at the volume the
        // platform assigns to camera sounds.
        AudioAttributes.Builder audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION);
        int audioStreamType = AudioManager.semGetStreamType(5);
        audioAttributes.setLegacyStreamType(audioStreamType);
        audioAttributes.semAddAudioTag("CAMERA");
        AudioAttributes attributes = audioAttributes.build();
        // One stream means at most one sample sounds at a time, so quick clicks do not stack
        // sounds.
        this.soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build();

        // SoundPool.load runs asynchronously; a play call made before loading completes produces
        // no sound.
        this.shutterSoundId = this.soundPool.load(this.requireContext(), R.raw.shutter, 1);
        this.stopSoundId = this.soundPool.load(this.requireContext(), R.raw.cam_stop, 1);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.v(TAG, "onCreatePreferences");
        final Activity activity = getActivity();
        if (activity.isInMultiWindowMode()) {
            activity.finish();
            return;
        }

        setPreferencesFromResource(R.xml.motion_photo, rootKey);

        // The timing category must exist in the XML or requireNonNull throws, and the cast needs
        // it to be a PreferenceCategory.
        Preference preference = findPreference("motion_photo_sound_timing");
        Objects.requireNonNull(preference);
        ((PreferenceCategory) preference).seslSetRoundedBg(0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        // Nulling the field after release makes any later playSound call return at once instead of
        // using a released pool.
        SoundPool soundPool = this.soundPool;
        if (soundPool != null) {
            soundPool.release();
            this.soundPool = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String prefKey = preference.getKey();
        // HashMap accepts a null key, so this lookup before the null check returns null rather
        // than throwing.
        SettingKey settingKey = (SettingKey) this.keyToSetting.get(preference.getKey());
        Log.i(TAG, "onPreferenceClick - key :" + settingKey + ", prefKey : " + prefKey);
        if (prefKey == null) {
            return false;
        }
        // Every path returns false. Each case writes one value to both the button and cameraState:
        // 3-sec-only is 1 and 1.5/1.5 is 0, picture-taken is 1 and recording-finishes is 0, camera
        // sound is 1 and motion photo sound is 0. A preference that has one of these keys but is
        // not a CameraRadioButtonPreference changes nothing.
        switch (prefKey) {
            case "motion_photo_capture_mode_before_3_sec_only": {
                if (preference instanceof CameraRadioButtonPreference) {
                    ((CameraRadioButtonPreference) preference).selectValue(1);
                    ((CameraSettings) this.cameraState).setSettingValue(SettingKey.MOTION_PHOTO_CAPTURE_MODE, 1);
                    // Unchecking the partner keeps the pair exclusive. requireNonNull would throw
                    // if the partner were gone, but onStart only ever removes both buttons of a
                    // pair together.
                    Preference p = findPreference("motion_photo_capture_mode_before_1_5_after_1_5");
                    Objects.requireNonNull(p);
                    ((CameraRadioButtonPreference) p).setChecked(false);
                    break;
                }
                break;
            }

            case "motion_photo_capture_mode_before_1_5_after_1_5": {
                if (preference instanceof CameraRadioButtonPreference) {
                    ((CameraRadioButtonPreference) preference).selectValue(0);
                    ((CameraSettings) this.cameraState).setSettingValue(SettingKey.MOTION_PHOTO_CAPTURE_MODE, 0);
                    Preference p = findPreference("motion_photo_capture_mode_before_3_sec_only");
                    Objects.requireNonNull(p);
                    ((CameraRadioButtonPreference) p).setChecked(false);
                    return false;
                }
                break;
            }

            case "motion_photo_sound_timing_when_recording_finishes": {
                if (preference instanceof CameraRadioButtonPreference) {
                    ((CameraRadioButtonPreference) preference).selectValue(0);
                    ((CameraSettings) this.cameraState).setSettingValue(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TIMING, 0);
                    Preference p = findPreference("motion_photo_sound_timing_when_picture_taken");
                    Objects.requireNonNull(p);
                    ((CameraRadioButtonPreference) p).setChecked(false);
                    return false;
                }
                break;
            }

            case "motion_photo_sound_timing_when_picture_taken": {
                if (preference instanceof CameraRadioButtonPreference) {
                    ((CameraRadioButtonPreference) preference).selectValue(1);
                    ((CameraSettings) this.cameraState).setSettingValue(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TIMING, 1);
                    Preference p = findPreference("motion_photo_sound_timing_when_recording_finishes");
                    Objects.requireNonNull(p);
                    ((CameraRadioButtonPreference) p).setChecked(false);
                    return false;
                }
                break;
            }

            case "motion_photo_sound_type_camera": {
                if (preference instanceof CameraRadioButtonPreference) {
                    ((CameraRadioButtonPreference) preference).selectValue(1);
                    ((CameraSettings) this.cameraState).setSettingValue(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TYPE, 1);
                    Preference p = findPreference("motion_photo_sound_type_motion_photo");
                    Objects.requireNonNull(p);
                    ((CameraRadioButtonPreference) p).setChecked(false);
                    // The camera type previews the shutter sample; the motion-photo case below
                    // previews the stop sample.
                    playSound(this.shutterSoundId);
                    return false;
                }
                break;
            }

            case "motion_photo_sound_type_motion_photo": {
                if (preference instanceof CameraRadioButtonPreference) {
                    ((CameraRadioButtonPreference) preference).selectValue(0);
                    ((CameraSettings) this.cameraState).setSettingValue(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TYPE, 0);
                    Preference p = findPreference("motion_photo_sound_type_camera");
                    Objects.requireNonNull(p);
                    ((CameraRadioButtonPreference) p).setChecked(false);
                    playSound(this.stopSoundId);
                    return false;
                }
                break;
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");

        // The cast needs a SubCameraSettingActivity host; a null activity passes the cast and is
        // caught by the check below.
        SubCameraSettingActivity activity = (SubCameraSettingActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }

        if (activity.isInMultiWindowMode()) {
            activity.finish();
            return;
        } else {
            // cameraState is fetched again on every start, so a later refresh works on the
            // settings the activity currently holds.
            this.cameraState = viewOf(activity.cameraSettings);
            if (cameraState == null) {
                Log.e(TAG, "Activity finish - CameraSettings is null.");
                activity.finish();
                return;
            }
        }

        activity.setToolbarTitle(this.getString(R.string.Title_Motion_photos));
        SaLogUtil.setScreenId(ScreenId.SETTING_MOTION_PHOTO);

        // Type off removes both type buttons; timing off removes both timing buttons and their
        // category; only when both are off is the parent shutter sound row removed.
        // removePreference2 ignores keys that are already gone, so these removals can overlap
        // safely.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TYPE)) {
            removePreference2("motion_photo_sound_type_camera");
            removePreference2("motion_photo_sound_type_motion_photo");
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TIMING)) {
            removePreference2("motion_photo_sound_timing_when_picture_taken");
            removePreference2("motion_photo_sound_timing_when_recording_finishes");
            removePreference2("motion_photo_sound_timing");
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TYPE) && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TIMING)) {
            String key = this.getString(R.string.key_motion_photo_shutter_sound);
            this.removePreference2(key);
        }

        // Only top-level rows and the direct children of a category are bound; preferences nested
        // any deeper are never visited.
        for (int i = 0; i < this.getPreferenceScreen().getPreferenceCount(); ++i) {
            Preference preference = this.getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory prefCategory = (PreferenceCategory) preference;
                for (int j = 0; j < prefCategory.getPreferenceCount(); ++j) {
                    this.updatePreferenceAttr(prefCategory.getPreference(j));
                }
            } else {
                this.updatePreferenceAttr(preference);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        // Each preference collected while binding is passed to ListenerResetConsumer built with 3,
        // duplicates included.
        this.motionPreferences.forEach(new ListenerResetConsumer(3));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final SubCameraSettingActivity activity = (SubCameraSettingActivity) this.getActivity();
        if (activity == null) {
            Log.w(TAG, "onViewCreated : activity is null");
            return;
        }

        // getListView can be null, for example when there is no list view, so the activity's list
        // styling is applied only when the view exists.
        final RecyclerView recyclerView = this.getListView();
        if (recyclerView != null) {
            activity.applyRecyclerStyle(recyclerView);
        }
    }

    /**
     * Plays the sample for soundId at the platform volume for its event: the shutter id uses the
     * single-shutter event, and any other id uses the recording-stop event. It does nothing when
     * the pool is absent or the id is 0.
     */
    public void playSound(int soundId) {
        if (this.soundPool == null || soundId == 0) {
            return;
        }
        int soundEvent;
        String stream;
        if (soundId == this.shutterSoundId) {
            soundEvent = AudioUtil.getEventDelay(ShutterSoundType.SINGLE_SHUTTER);
        } else {
            soundEvent = AudioUtil.getEventDelay(ShutterSoundType.RECORDING_STOP);
        }
        float volume = AudioUtil.getSituationVolume(soundEvent, this.requireContext());
        // Pick the situation type matching the sound event, falling back to the shutter one
        switch (soundEvent) {
            case 5:
                stream = "stv_camcording_start";
                break;
            case 9:
                stream = "stv_burst_shot";
                break;
            default:
                stream = "stv_shutter";
                break;
        }
        soundPool.semSetSituationType(soundId, stream);
        // Left and right volume are equal, priority 0, loop 0 plays the sample once, and rate 1.0
        // keeps normal speed.
        soundPool.play(soundId, volume, volume, 0, 0, 1.0f);
    }

    /**
     * Removes the preference from its own parent group, falling back to the screen root; a null
     * key or a key that matches nothing leaves the screen unchanged.
     */
    public void removePreference2(String key) {
        if (key == null) {
            Log.v(TAG, "removePreference : key is null");
            return;
        }
        Preference preference = findPreference(key);
        if (preference != null) {
            PreferenceGroup parent = preference.getParent();
            if (parent != null) {
                parent.removePreference(preference);
            } else {
                this.getPreferenceScreen().removePreference(preference);
            }
        }
    }

    /**
     * Binds one radio button of the three pairs: its default value and setting id come from the
     * matching SettingKey, clicks go to this fragment, and it is checked when the stored value
     * equals the button's value. For example, a capture mode of 1 checks 3-sec-only and unchecks
     * 1.5/1.5. Other preference types and keys are ignored. cameraState must be set before this is
     * called.
     */
    public void updatePreferenceAttr(Preference preference) {
        if (preference instanceof CameraRadioButtonPreference) {
            CameraRadioButtonPreference pref = (CameraRadioButtonPreference) preference;
            String key = pref.getKey();
            if (key == null) {
                Log.v(TAG, "updatePreferenceAttr : preference key is null");
                return;
            }

            switch (key) {
                case "motion_photo_capture_mode_before_3_sec_only":
                case "motion_photo_capture_mode_before_1_5_after_1_5": {
                    pref.setDefaultValue(((CameraSettings) this.cameraState).settingsStore.getDefaultValue(SettingKey.MOTION_PHOTO_CAPTURE_MODE));
                    pref.radioSetting = this.resolveSettingId(SettingKey.MOTION_PHOTO_CAPTURE_MODE.getKey());
                    pref.setOnPreferenceClickListener(this);
                    this.motionPreferences.add(pref);
                    // The mapping of 0 and 1 to buttons matches the values that onPreferenceClick
                    // writes, so a click and a later rebind agree.
                    boolean isChecked = key.equals("motion_photo_capture_mode_before_1_5_after_1_5")
                            ? (((CameraSettings) this.cameraState).getValue(SettingKey.MOTION_PHOTO_CAPTURE_MODE) == 0)
                            : (((CameraSettings) this.cameraState).getValue(SettingKey.MOTION_PHOTO_CAPTURE_MODE) == 1);
                    pref.setChecked(isChecked);
                    break;
                }

                case "motion_photo_sound_timing_when_recording_finishes":
                case "motion_photo_sound_timing_when_picture_taken": {
                    pref.setDefaultValue(((CameraSettings) this.cameraState).settingsStore.getDefaultValue(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TIMING));
                    pref.radioSetting = this.resolveSettingId(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TIMING.getKey());
                    pref.setOnPreferenceClickListener(this);
                    this.motionPreferences.add(pref);
                    boolean z = key.equals("motion_photo_sound_timing_when_recording_finishes")
                            ? (((CameraSettings) this.cameraState).getValue(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TIMING) == 0)
                            : (((CameraSettings) this.cameraState).getValue(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TIMING) == 1);
                    pref.setChecked(z);
                    break;
                }

                case "motion_photo_sound_type_camera":
                case "motion_photo_sound_type_motion_photo": {
                    pref.setDefaultValue(((CameraSettings) this.cameraState).settingsStore.getDefaultValue(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TYPE));
                    pref.radioSetting = this.resolveSettingId(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TYPE.getKey());
                    pref.setOnPreferenceClickListener(this);
                    this.motionPreferences.add(pref);
                    boolean isSelected = key.equals("motion_photo_sound_type_motion_photo")
                            ? (((CameraSettings) this.cameraState).getValue(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TYPE) == 0)
                            : (((CameraSettings) this.cameraState).getValue(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TYPE) == 1);
                    pref.setChecked(isSelected);
                    break;
                }
            }
        }
    }
}
