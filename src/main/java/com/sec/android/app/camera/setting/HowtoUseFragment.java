/*
 * Shows a preference screen of how-to-use tips, and when an entry is tapped it asks an external
 * tips service to show the matching item. onStart sets the host activity's title and registers
 * this fragment as the click listener on each top-level preference. onPreferenceClick maps the
 * tapped preference's key to a content ID and starts the service with a fixed code and that ID as
 * extras. onViewCreated hands the list view to the host's floating toolbar. The host must be a
 * SubCameraSettingActivity, since both lifecycle methods cast to it.
 */
package com.sec.android.app.camera.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;

public class HowtoUseFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

    private static final String TAG = "HowtoUseFragment";

    /**
     * The bundle is set as the fragment's arguments, so the framework keeps it when it recreates
     * the fragment.
     */
    public static HowtoUseFragment newInstance(final Bundle bundle) {
        HowtoUseFragment fragment = new HowtoUseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Preference keys matched in onPreferenceClick. Each key maps to exactly one content ID below.
     */
    private static final String KEEP_THE_SHUTTER_BUTTON = "keep_the_shutter_button";
    private static final String TAKE_HANDS_FREE_SELFIES = "take_hands_free_selfies";
    private static final String DO_MODE_WHILE_RECORDING = "do_more_while_recording";
    private static final String PHOTOGRAPH_YOUR_WORLD = "photograph_your_world";
    private static final String SCAN_QR_CODES = "scan_qr_codes";
    private static final String CAPTURE_MORE_WITH_WIDER_LENS = "capture_more_with_wider_lens";

    private static final String PALM_DETECT_SHOT_ID = "CAMX_0001";
    private static final String FLOATING_SHUTTER_BUTTON_ID = "CAMX_0002";
    private static final String PAUSE_CAPTURE_VIDEO_ID = "CAMX_0003";
    private static final String SHOOTING_VERTICAL_PANORAMA_ID = "CAMX_0004";
    private static final String SCAN_QR_CODES_ID = "CAMX_0005";
    private static final String ULTRA_WIDE_LENS_ID = "CAMX_0006";

    /**
     * Sent under EXTRA_DATA, alongside the content ID sent under EXTRA_DATA2.
     */
    private static final int MSG_GET_CERTAIN_CONTENT = 7;

    private static final String EXTRA_DATA = "tips_extras";
    private static final String EXTRA_DATA2 = "tips_extras2";
    private static final String TIPS_INTENT_SERVICE_NAME = ".TipsIntentService";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.v(TAG, "onCreatePreferences");
        setPreferencesFromResource(AppResources.xml.how_to_use, rootKey);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String prefKey = preference.getKey();
        Log.v(TAG, "onPreferenceClick :  prefKey=" + prefKey);
        // A preference without a key is consumed with no action. Returning true marks the click as
        // handled.
        if (prefKey == null) {
            return true;
        }

        String id = null;
        switch (prefKey) {
            case KEEP_THE_SHUTTER_BUTTON:
                id = FLOATING_SHUTTER_BUTTON_ID;
                break;
            case TAKE_HANDS_FREE_SELFIES:
                id = PALM_DETECT_SHOT_ID;
                break;
            case DO_MODE_WHILE_RECORDING:
                id = PAUSE_CAPTURE_VIDEO_ID;
                break;
            case PHOTOGRAPH_YOUR_WORLD:
                id = SHOOTING_VERTICAL_PANORAMA_ID;
                break;
            case SCAN_QR_CODES:
                id = SCAN_QR_CODES_ID;
                break;
            case CAPTURE_MORE_WITH_WIDER_LENS:
                id = ULTRA_WIDE_LENS_ID;
                break;
            // An unknown key starts no service and returns false, which leaves the click
            // unhandled.
            default:
                Log.e(TAG, "onPreferenceClick - There is no value.");
                return false;
        }

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // The component is named explicitly by package and class, where the class is the package
        // name plus TIPS_INTENT_SERVICE_NAME. As a result, the intent goes only to that service.
        intent.setClassName("com.samsung.android.app.tips", "com.samsung.android.app.tips" + TIPS_INTENT_SERVICE_NAME);
        intent.putExtra(EXTRA_DATA, MSG_GET_CERTAIN_CONTENT);
        intent.putExtra(EXTRA_DATA2, id);

        // Any exception from starting the service, for example a SecurityException, is only
        // logged. The method still returns true, so the click counts as handled even if nothing
        // opens.
        try {
            getContext().startForegroundService(intent);
        } catch (Exception e) {
            Log.e(TAG, "startForegroundService failed!!");
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((SubCameraSettingActivity) getActivity()).setSubCameraSettingTitle(getString(AppResources.string.Title_how_to_use));

        // Only direct children of the root screen get the listener, so preferences nested inside a
        // category are not reached by this loop. The loop runs again on every onStart and simply
        // sets the same listener again.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            getPreferenceScreen().getPreference(i).setOnPreferenceClickListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SubCameraSettingActivity act = (SubCameraSettingActivity) getActivity();
        // getActivity() is null when the fragment is not attached. In that case the floating
        // toolbar is not set up.
        if (act == null) {
            Log.w(TAG, "onViewCreated : activity is null");
            return;
        }

        RecyclerView rv = getListView();
        if (rv != null) {
            act.setupFloatingToolbar(rv);
        }
    }
}
