/*
 * Shows a how-to-use list from an XML resource and, when a known entry is tapped, starts an
 * external tips service by explicit class name with a help item code for that entry. onStart sets
 * the toolbar title and attaches this fragment as click listener to each top-level entry;
 * onViewCreated applies the host activity's list style.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;

public class HowToUseFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
    private static final String TAG = "HowtoUseFragment";

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.v(TAG, "onCreatePreferences");
        setPreferencesFromResource(R.xml.how_to_use, rootKey);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String prefKey = preference.getKey();
        Log.v(TAG, "onPreferenceClick :  prefKey=" + prefKey);
        // A null key skips all handling but still returns true.
        if (prefKey != null) {
            String strHelpItem;
            switch (prefKey) {
                // Each known key maps to one fixed help item code, which is passed on unchanged in
                // the intent extras.
                case "scan_qr_codes":
                    strHelpItem = "CAMX_0005";
                    break;
                case "keep_the_shutter_button":
                    strHelpItem = "CAMX_0002";
                    break;
                case "do_more_while_recording":
                    strHelpItem = "CAMX_0003";
                    break;
                case "photograph_your_world":
                    strHelpItem = "CAMX_0004";
                    break;
                case "take_hands_free_selfies":
                    strHelpItem = "CAMX_0001";
                    break;
                case "capture_more_with_wider_lens":
                    strHelpItem = "CAMX_0006";
                    break;
                default:
                    Log.e(TAG, "onPreferenceClick - There is no value.");
                    // Unknown keys are logged and return false, so no intent is sent.
                    return false;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setClassName("com.samsung.android.app.tips", "com.samsung.android.app.tips.TipsIntentService");
            intent.putExtra("tips_extras", 7);
            intent.putExtra("tips_extras2", strHelpItem);
            // A failed start is only logged; the click still counts as handled.
            try {
                getContext().startForegroundService(intent);
            } catch (Exception e) {
                Log.e(TAG, "startForegroundService failed!!");
            }
        }
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The host must be a SubCameraSettingActivity for the cast and the title call.
        SubCameraSettingActivity activity = (SubCameraSettingActivity) getActivity();
        activity.setToolbarTitle(getString(R.string.Title_how_to_use));
        // Only direct children of the screen get the listener, and it is set again on every start.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            getPreferenceScreen().getPreference(i).setOnPreferenceClickListener(this);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SubCameraSettingActivity activity = (SubCameraSettingActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onViewCreated : activity is null");
            return;
        }
        // Styling needs the list view, so it is applied here after the view exists, and only when
        // both the activity and the list view are present.
        final RecyclerView recyclerView = getListView();
        if (recyclerView != null) {
            activity.applyRecyclerStyle(recyclerView);
        }
    }
}
