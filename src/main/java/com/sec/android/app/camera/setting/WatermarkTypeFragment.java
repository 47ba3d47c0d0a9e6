/*
 * Shows two radio-button preferences for how a watermark is placed and keeps exactly one of them
 * checked. onAttach takes the hosting context as the SettingValueStore, and onCreatePreferences
 * inflates the screen and looks up both buttons. onStart makes the fragment their click listener
 * and onStop removes it, so clicks are handled only while the fragment is started. A click stores
 * 1 for show-in-frame or 0 for overlay under WATERMARK_TYPE and sends an analytics detail.
 * setWatermarkType lets outside code push a stored value and an enabled state back into the
 * buttons, using the same 1/0 mapping.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.R;

import app.analytics.SaLogUtil;

import app.settings.CameraPreferenceFragment;
import app.settings.SettingValueStore;

/**
 * A fragment for watermark type setting.
 */
public class WatermarkTypeFragment extends CameraPreferenceFragment implements Preference.OnPreferenceClickListener {
    private static final String TAG = "WatermarkTypeFragment";
    public CameraRadioButtonPreference mShowInFramePreference;
    public CameraRadioButtonPreference mOverlayOnPicturePreference;
    public SettingValueStore mWatermarkProvider;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // onPreferenceClick writes the chosen type through this store, so any host that does not
        // implement SettingValueStore fails at attach time.
        if (context instanceof SettingValueStore) {
            mWatermarkProvider = (SettingValueStore) context;
        } else {
            throw new IllegalStateException(context + " must implement WatermarkSettingProvider.");
        }
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String s) {
        Log.i(TAG, "onCreatePreferences");
        // s is passed as the root key, so a caller can inflate just one subtree of the XML; null
        // inflates the whole screen.
        setPreferencesFromResource(R.xml.watermark_type, s);

        // Either lookup may return null if its key is absent from the XML; onStart treats that as
        // a setup failure.
        mShowInFramePreference = findPreference(getString(R.string.key_watermark_show_in_frame));
        mOverlayOnPicturePreference = findPreference(getString(R.string.key_watermark_overlay_on_picture));
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // Releases the host reference taken in onAttach.
        mWatermarkProvider = null;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Returning false leaves clicks on any other preference type unhandled.
        if (!(preference instanceof CameraRadioButtonPreference)) {
            return false;
        }

        if (mShowInFramePreference == null || mOverlayOnPicturePreference == null) {
            return false;
        }
        String key = preference.getKey();
        Log.i(TAG, "onPreferenceClick prefKey: " + key);

        // Identity comparison: any radio button other than the show-in-frame one counts as
        // overlay. For example, clicking overlay gives false, which unchecks show-in-frame, checks
        // overlay and stores 0.
        boolean isShowInFrame = (preference == mShowInFramePreference);
        mShowInFramePreference.setChecked(isShowInFrame);
        mOverlayOnPicturePreference.setChecked(!isShowInFrame);
        int watermarkType = isShowInFrame ? 1 : 0;
        mWatermarkProvider.setValue(SettingKey.WATERMARK_TYPE, watermarkType);
        SaLogUtil.sendDetail(SaLogEventId.SETTING_WATERMARK_SCREEN_TYPE, isShowInFrame ? CameraSettingValue.WATERMARK_SHOW_IN_FRAME : CameraSettingValue.WATERMARK_OVERLAY_ON_PICTURE);

        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        if (mShowInFramePreference != null && mOverlayOnPicturePreference != null) {
            mShowInFramePreference.setOnPreferenceClickListener(this);
            mOverlayOnPicturePreference.setOnPreferenceClickListener(this);
        } else {
            // Without both buttons the screen cannot work, so the host activity is closed instead
            // of showing a broken list.
            Log.e(TAG, "onStart: Preferences are not initialized correctly.");
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Each button is checked on its own because onStart may have found only one of them.
        if (mShowInFramePreference != null) {
            mShowInFramePreference.setOnPreferenceClickListener(null);
        }
        if (mOverlayOnPicturePreference != null) {
            mOverlayOnPicturePreference.setOnPreferenceClickListener(null);
        }
    }

    /**
     * A value of 1 means show in frame and any other value means overlay; enable applies to both
     * buttons together. Nothing happens if called before onCreatePreferences has found both
     * buttons.
     */
    public final void setWatermarkType(int value, boolean enable) {
        if (mShowInFramePreference == null || mOverlayOnPicturePreference == null) {
            return;
        }

        boolean isShowInFrame = (value == 1);
        mShowInFramePreference.setChecked(isShowInFrame);
        mOverlayOnPicturePreference.setChecked(!isShowInFrame);
        mShowInFramePreference.setEnabled(enable);
        mOverlayOnPicturePreference.setEnabled(enable);
    }

}
