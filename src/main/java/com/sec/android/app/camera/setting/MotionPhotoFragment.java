/*
 * Settings screen for motion photo options, built as three two-button radio groups: capture mode,
 * shutter sound type and shutter sound timing. onCreatePreferences inflates the layout. onCreate
 * fills a key map and builds a SoundPool. onStart fetches the activity's CameraSettings, removes
 * groups the feature checks reject, then sets up each remaining radio button from the stored value
 * and registers this fragment as its click listener. onPreferenceClick writes the chosen value
 * back, unchecks the partner button and, for sound type, plays a preview. onStop detaches the
 * listeners, onDestroy releases the SoundPool, and multi-window mode finishes the activity
 * instead.
 */
package com.sec.android.app.camera.setting;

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

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.AudioUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MotionPhotoFragment extends CameraPreferenceFragment
        implements Preference.OnPreferenceClickListener {
    private static final String TAG = "MotionPhotoFragment";

    /**
     * Created in onCreate, then released and nulled in onDestroy; playSound checks for null, so a
     * click after destroy plays nothing.
     */
    private SoundPool mSoundPool;
    /**
     * Ids returned by SoundPool.load. playSound compares an id against mSoundIdShutter to pick the
     * audio situation, so any other id is treated as the recording-stop sound.
     */
    private int mSoundIdShutter;
    private int mSoundIdCamStop;

    /**
     * Every radio button that got this fragment as its click listener, kept so onStop can walk the
     * same set; an entry is added each time updatePreferenceAttr handles a matching key.
     */
    private final List<Preference> mPreferenceClickList = new ArrayList<>();
    /**
     * Maps each setting's preference key to its CameraSettings.Key; filled in onCreate and read by
     * the click log, where a key absent from the map prints as null.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();

    /**
     * Each case treats two buttons as one radio group: it checks the clicked button, stores its
     * value and unchecks the partner found by key. Values written: capture mode 0 for
     * motion_photo_capture_mode_before_1_5_after_1_5 and 1 for
     * motion_photo_capture_mode_before_3_sec_only; sound type 1 for camera and 0 for motion photo;
     * timing 1 for when_picture_taken and 0 for when_recording_finishes. The second setChecked
     * argument always matches the value written.
     */
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        final String prefKey = preference.getKey();
        Log.i(TAG, "onPreferenceClick - key :" + mSettingKeyMap.get(preference.getKey())
                + ", prefKey : " + prefKey);
        // A preference without a key, or with a key outside the six cases, is left untouched.
        if (prefKey != null) {
            switch (prefKey) {
                case "motion_photo_capture_mode_before_1_5_after_1_5":
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).setChecked(true, 0);
                        mCameraSettings.set(CameraSettings.Key.MOTION_PHOTO_CAPTURE_MODE, 0);
                        CameraRadioButtonPreference theOtherPreference =
                                Objects.requireNonNull(findPreference("motion_photo_capture_mode_before_3_sec_only"));
                        theOtherPreference.setChecked(false);
                    }
                    break;
                case "motion_photo_capture_mode_before_3_sec_only":
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).setChecked(true, 1);
                        mCameraSettings.set(CameraSettings.Key.MOTION_PHOTO_CAPTURE_MODE, 1);
                        CameraRadioButtonPreference theOtherPreference =
                                Objects.requireNonNull(findPreference("motion_photo_capture_mode_before_1_5_after_1_5"));
                        theOtherPreference.setChecked(false);
                    }
                    break;
                case "motion_photo_sound_type_camera":
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).setChecked(true, 1);
                        mCameraSettings.set(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TYPE, 1);
                        CameraRadioButtonPreference theOtherPreference =
                                Objects.requireNonNull(findPreference("motion_photo_sound_type_motion_photo"));
                        theOtherPreference.setChecked(false);
                        // Previews the choice: the camera type plays the shutter clip, and the
                        // motion photo type below plays cam_stop.
                        playSound(mSoundIdShutter);
                    }
                    break;
                case "motion_photo_sound_type_motion_photo":
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).setChecked(true, 0);
                        mCameraSettings.set(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TYPE, 0);
                        CameraRadioButtonPreference theOtherPreference =
                                Objects.requireNonNull(findPreference("motion_photo_sound_type_camera"));
                        theOtherPreference.setChecked(false);
                        playSound(mSoundIdCamStop);
                    }
                    break;
                case "motion_photo_sound_timing_when_picture_taken":
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).setChecked(true, 1);
                        mCameraSettings.set(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TIMING, 1);
                        CameraRadioButtonPreference theOtherPreference = Objects.requireNonNull(
                                findPreference("motion_photo_sound_timing_when_recording_finishes"));
                        theOtherPreference.setChecked(false);
                    }
                    break;
                case "motion_photo_sound_timing_when_recording_finishes":
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).setChecked(true, 0);
                        mCameraSettings.set(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TIMING, 0);
                        CameraRadioButtonPreference theOtherPreference =
                                Objects.requireNonNull(findPreference("motion_photo_sound_timing_when_picture_taken"));
                        theOtherPreference.setChecked(false);
                    }
                    break;
            }
        }
        // Returning false means the click is not reported as handled.
        return false;
    }

    /**
     * Single entry point for onStart's tree walk; only radio buttons are actually set up.
     */
    private void initPreference(Preference preference) {
        updatePreferenceAttr(preference);
    }

    /**
     * Builds a one-stream SoundPool with sonification and notification attributes tagged for the
     * camera, so at most one preview plays at a time, then loads both clips. requireContext throws
     * if the fragment is not attached; it runs from onCreate, where it is.
     */
    private void initSoundPool() {
        AudioAttributes.Builder builder = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION);
        builder.setLegacyStreamType(AudioManager.semGetStreamType(5));
        builder.semAddAudioTag("CAMERA");
        AudioAttributes audioAttributes = builder.build();
        mSoundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(audioAttributes).build();
        mSoundIdShutter = mSoundPool.load(requireContext(), AppResources.raw.shutter, 1);
        mSoundIdCamStop = mSoundPool.load(requireContext(), AppResources.raw.cam_stop, 1);
    }

    private static void clearClickListener(Preference preference) {
        preference.setOnPreferenceClickListener(null);
    }

    /**
     * Public static pass-through to clearClickListener, usable without a fragment instance; it
     * sets the preference's click listener to null.
     */
    public static void clearPreferenceClickListener(Preference preference) {
        clearClickListener(preference);
    }

    /**
     * The bundle becomes the fragment's arguments, which the framework keeps across recreation.
     */
    public static MotionPhotoFragment newInstance(Bundle data) {
        MotionPhotoFragment fragment = new MotionPhotoFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Plays a loaded clip at the volume AudioUtil reports for its situation, and skips an id of 0.
     * For example, a click on the camera sound type passes mSoundIdShutter and gets
     * SINGLE_SHUTTER; any other id gets RECORDING_STOP. Left and right volumes are equal, with
     * priority 0, no loop and normal rate.
     */
    private void playSound(int index) {
        if (mSoundPool != null) {
            if (index != 0) {
                int situation;
                if (index == mSoundIdShutter) {
                    situation = AudioUtil.getSituation(CameraAudioManager.SoundId.SINGLE_SHUTTER);
                } else {
                    situation = AudioUtil.getSituation(CameraAudioManager.SoundId.RECORDING_STOP);
                }
                float volume = AudioUtil.getVolume(requireContext(), situation);
                mSoundPool.semSetSituationType(index, AudioUtil.getSituationString(situation));
                mSoundPool.play(index, volume, volume, 0, 0, 1.0f);
            }
        }
    }

    /**
     * Recording the preference lets onStop reach exactly the preferences that were given this
     * listener.
     */
    private void registerPreferenceClickListener(Preference preference) {
        preference.setOnPreferenceClickListener(this);
        mPreferenceClickList.add(preference);
    }

    /**
     * Removes a preference from whichever group holds it. A null key is logged; a missing or
     * parentless preference is ignored.
     */
    private void removePreference(CharSequence key) {
        if (key == null) {
            Log.v(TAG, "removePreference : key is null");
            return;
        }
        Preference preference = findPreference(key);
        if (preference != null) {
            PreferenceGroup parent = preference.getParent();
            if (parent != null) {
                parent.removePreference(preference);
            }
        }
    }

    /**
     * Called from onStop; applies SettingActionConsumer built with kind 10 to each preference
     * collected by registerPreferenceClickListener.
     */
    private void unregisterPreferenceClickListener() {
        mPreferenceClickList.forEach(new SettingActionConsumer(10));
    }

    /**
     * Dispatches to the CameraRadioButtonPreference overload; other preference types are left as
     * they are.
     */
    private void updatePreferenceAttr(Preference preference) {
        if (preference instanceof CameraRadioButtonPreference) {
            updatePreferenceAttr((CameraRadioButtonPreference) preference);
        }
    }

    /**
     * In multi-window the activity is finished and the setup below is skipped.
     */
    public void onCreate(Bundle bundle) {
        // The category lookup after the multi-window check needs the preference tree built by this
        // call; requireNonNull throws if motion_photo_sound_timing is absent.
        super.onCreate(bundle);
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
            return;
        }

        ((PreferenceCategory) Objects.requireNonNull(findPreference("motion_photo_sound_timing")))
                .seslSetRoundedBg(0);

        // The three settings are registered under their own preference keys for the click log.
        mSettingKeyMap.put(CameraSettings.Key.MOTION_PHOTO_CAPTURE_MODE.getPreferenceKey(),
                CameraSettings.Key.MOTION_PHOTO_CAPTURE_MODE);
        mSettingKeyMap.put(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TYPE.getPreferenceKey(),
                CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TYPE);
        mSettingKeyMap.put(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TIMING.getPreferenceKey(),
                CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TIMING);

        // Created once per fragment instance; onDestroy releases it.
        initSoundPool();
    }

    /**
     * Inflates the motion_photo XML under the given root key, unless multi-window mode finishes
     * the activity first.
     */
    public void onCreatePreferences(Bundle bundle, String str) {
        Log.v(TAG, "onCreatePreferences");
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        } else {
            setPreferencesFromResource(AppResources.xml.motion_photo, str);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        if (mSoundPool != null) {
            // Nulling the field makes later playSound calls no-ops.
            mSoundPool.release();
            mSoundPool = null;
        }
    }

    public void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
    }

    /**
     * Refreshes mCameraSettings from the hosting SubCameraSettingActivity; if none is available,
     * the activity is finished.
     */
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        mCameraSettings = ((SubCameraSettingActivity) getActivity()).getCameraSettings();
        if (mCameraSettings == null) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            getActivity().finish();
        }
    }

    /**
     * Order matters here. mCameraSettings must be set before the tree walk, because
     * updatePreferenceAttr reads defaults and stored values from it. Unsupported preferences are
     * removed first, so they are never set up or registered.
     */
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
        SubCameraSettingActivity activity = (SubCameraSettingActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }
        if (activity.isInMultiWindowMode()) {
            activity.finish();
        } else {
            mCameraSettings = activity.getCameraSettings();
            if (mCameraSettings == null) {
                Log.e(TAG, "Activity finish - CameraSettings is null.");
                getActivity().finish();
            } else {
                activity.setSubCameraSettingTitle(getString(AppResources.string.Title_Motion_photos));
                SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_MOTION_PHOTO);
                if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TYPE)) {
                    removePreference("motion_photo_sound_type_camera");
                    removePreference("motion_photo_sound_type_motion_photo");
                }

                if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TIMING)) {
                    removePreference("motion_photo_sound_timing_when_picture_taken");
                    removePreference("motion_photo_sound_timing_when_recording_finishes");
                    removePreference("motion_photo_sound_timing");
                }

                // The parent shutter sound entry is removed only when both sound features are
                // missing. For example, with type supported and timing not, it stays.
                if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TYPE)
                        && !FeatureChecker.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TIMING)) {
                    removePreference(getString(AppResources.string.key_motion_photo_shutter_sound));
                }

                // Walks the top level plus one level of categories; preferences nested deeper are
                // not set up.
                for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
                    Preference curPref = getPreferenceScreen().getPreference(i);
                    if (curPref instanceof PreferenceCategory) {
                        PreferenceCategory cate = (PreferenceCategory) curPref;
                        for (int j = 0; j < cate.getPreferenceCount(); j++) {
                            initPreference(cate.getPreference(j));
                        }
                    } else {
                        initPreference(curPref);
                    }
                }
            }
        }
    }

    /**
     * Listeners come off when the screen stops; onStart registers them again when it returns.
     */
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        unregisterPreferenceClickListener();
    }

    /**
     * Hands the list view to the activity's floating toolbar setup once the view exists; skipped
     * without an activity or a list view.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SubCameraSettingActivity activity = (SubCameraSettingActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onViewCreated : activity is null");
            return;
        }

        RecyclerView listView = getListView();
        if (listView != null) {
            activity.setupFloatingToolbar(listView);
        }
    }

    /**
     * Each key pair gets the same setup: a default value from CameraSettings, an event id from the
     * setting's preference key, click registration, and a checked state from the stored value. For
     * example, a stored capture mode of 1 checks motion_photo_capture_mode_before_3_sec_only and
     * unchecks the 1_5 button, matching what onPreferenceClick writes. Unknown keys do nothing.
     */
    private void updatePreferenceAttr(CameraRadioButtonPreference preference) {
        String key = preference.getKey();
        if (key == null) {
            Log.v(TAG, "updatePreferenceAttr : preference key is null");
            return;
        }
        switch (key) {
            case "motion_photo_capture_mode_before_3_sec_only":
            case "motion_photo_capture_mode_before_1_5_after_1_5":
                CameraSettings.Key captureMode = CameraSettings.Key.MOTION_PHOTO_CAPTURE_MODE;
                preference.setDefaultValue(mCameraSettings.getDefaultValue(captureMode));
                preference.setEventId(getEventId(captureMode.getPreferenceKey()));
                registerPreferenceClickListener(preference);
                if (key.equals("motion_photo_capture_mode_before_1_5_after_1_5")) {
                    preference.setChecked(mCameraSettings.getPersistentValue(captureMode) == 0);
                } else {
                    preference.setChecked(mCameraSettings.getPersistentValue(captureMode) == 1);
                }
                break;
            case "motion_photo_sound_type_motion_photo":
            case "motion_photo_sound_type_camera":
                CameraSettings.Key soundType = CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TYPE;
                preference.setDefaultValue(mCameraSettings.getDefaultValue(soundType));
                preference.setEventId(getEventId(soundType.getPreferenceKey()));
                registerPreferenceClickListener(preference);
                if (key.equals("motion_photo_sound_type_motion_photo")) {
                    preference.setChecked(mCameraSettings.getPersistentValue(soundType) == 0);
                } else {
                    preference.setChecked(mCameraSettings.getPersistentValue(soundType) == 1);
                }
                break;
            case "motion_photo_sound_timing_when_picture_taken":
            case "motion_photo_sound_timing_when_recording_finishes":
                CameraSettings.Key soundTiming = CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TIMING;
                preference.setDefaultValue(mCameraSettings.getDefaultValue(soundTiming));
                preference.setEventId(getEventId(soundTiming.getPreferenceKey()));
                registerPreferenceClickListener(preference);
                if (key.equals("motion_photo_sound_timing_when_recording_finishes")) {
                    preference.setChecked(mCameraSettings.getPersistentValue(soundTiming) == 0);
                } else {
                    preference.setChecked(mCameraSettings.getPersistentValue(soundTiming) == 1);
                }
                break;
            default:
                break;
        }
    }
}
