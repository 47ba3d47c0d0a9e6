/*
 * A settings sub-page for the log video option, built on the radio-list base activity from the
 * key, texts, entries and analytics ids set in initContents. A main switch reflects and writes the
 * persisted LOG_VIDEO flag and enables or disables the mode list stored under LOG_VIDEO_MODE.
 * onCreate records that the menu was shown, updateContents wires the switch and list listeners,
 * and onResume resyncs switch and list from stored settings. Every switch change goes through
 * setMainSwitchButtonChecked, which keeps the switch, the setting and the list adapter in step.
 */
package com.sec.android.app.camera.setting;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.SwitchCompat;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;


public class LogVideoActivity extends SubPageRadioListActivity {
    private static final String TAG = "LogVideoActivity";
    private View mSwitchLayout;
    private SeslSwitchBar mMainSwitch;

    @Override
    public void initContents() {
        this.setTitle(getString(R.string.Title_log_video));
        this.setContentView(R.layout.setting_switch_list_layout);

        mKey = CameraSettings.Key.LOG_VIDEO_MODE;
        mTitle = getString(R.string.Title_log_video);
        mDescription = getSummaryString();
        mEntries = this.getResources().getStringArray(R.array.log_video_entries);
        mEntryValues = this.getResources().getStringArray(R.array.log_video_values);

        mEventId = SaLogEventId.SETTING_LOG_VIDEO_SELECTED_MODE;
        mScreenId = SaLogScreenId.SETTING_LOG_VIDEO;
    }

    private String getSummaryString() {
        String summary1 = getString(R.string.log_video_activity_summary);
        String summary2 = getString(R.string.log_video_activity_summary_gallery);
        String summary3 = getString(R.string.log_video_activity_summary_mode);

        // Joins the three strings with blank lines between them, so parts A, B and C become
        // "A\n\nB\n\nC".
        return summary1 + "\n\n" + summary2 + "\n\n" + summary3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateLogVideoSettingMenuShowed();
    }

    private void initMainSwitchLayout() {
        TypedValue roundBackground = new TypedValue();
        getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, roundBackground, true);

        mSwitchLayout = findViewById(R.id.main_switch_layout);
        // Clicking anywhere on the row flips the switch's current state rather than setting a
        // fixed value.
        mSwitchLayout.setOnClickListener(v -> handleSwitchLayoutClick(this, v));

        mMainSwitch = mSwitchLayout.findViewById(R.id.mater_switch_widget);
        // Starts the switch from the stored LOG_VIDEO value, converted through Util.toBoolean.
        mMainSwitch.setChecked(Util.toBoolean(mCameraSettings.getPersistentValue(CameraSettings.Key.LOG_VIDEO)));
        mMainSwitch
                .addOnSwitchChangeListener((buttonView, isChecked) -> handleMainSwitchChecked(this, buttonView, isChecked));
    }

    private void toggleMainSwitchFromLayout(View v) {
        Log.d(TAG, "onClick switchLayout");
        // Passes the inverse of the switch's current state, so a checked switch becomes unchecked
        // and the setting is saved as off.
        setMainSwitchButtonChecked(!mMainSwitch.isChecked());
    }

    private void onMainSwitchCheckedChanged(SwitchCompat buttonView, boolean isChecked) {
        Log.v(TAG, "onCheckedChanged " + isChecked);
        // Besides applying the state, this path also sends an analytics event carrying the new
        // checked value.
        setMainSwitchButtonChecked(isChecked);
        SaLogUtil.sendSaLog(SaLogEventId.SETTING_LOG_VIDEO_SCREEN_SWITCH, isChecked);
    }

    private void onTipsOptionSelected(int where) {
        // Only the value 1 writes the tips counter preference; any other value is ignored.
        if (where == 1) {
            SharedPreferencesHelper.savePreferences(getApplicationContext(), "pref_key_log_video_tips_not_used_count", 1);
        }
    }

    /**
     * These static helpers forward to the private instance handlers and are what the listener
     * lambdas call.
     */
    public static void handleMainSwitchChecked(LogVideoActivity logVideoActivity, SwitchCompat buttonView, boolean isChecked) {
        logVideoActivity.onMainSwitchCheckedChanged(buttonView, isChecked);
    }

    public static void handleTipsOptionSelected(LogVideoActivity logVideoActivity, int where) {
        logVideoActivity.onTipsOptionSelected(where);
    }

    public static void handleSwitchLayoutClick(LogVideoActivity logVideoActivity, View v) {
        logVideoActivity.toggleMainSwitchFromLayout(v);
    }

    @Override
    public void updateContents() {
        initMainSwitchLayout();
        setItemEventListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the persisted flag on every resume; this relies on updateContents having already
        // set mMainSwitch, or it would be null here.
        mMainSwitch.setChecked(Util.toBoolean(mCameraSettings.getPersistentValue(CameraSettings.Key.LOG_VIDEO)));
        // The adapter may not exist yet, so enablement and refresh are skipped when it is null.
        if (mListAdapter != null) {
            mListAdapter.setEnable(mMainSwitch.isChecked());
            mListAdapter.notifyDataSetChanged();
        }
    }

    private void setItemEventListener() {
        setItemEventListener(where -> handleTipsOptionSelected(this, where));
    }

    /**
     * Updates the switch, then stores the flag as Util.toInt(enable), then enables or disables the
     * list and refreshes it.
     */
    private void setMainSwitchButtonChecked(boolean enable) {
        // enable main switch
        mMainSwitch.setChecked(enable);

        // save into camera settings
        mCameraSettings.set(CameraSettings.Key.LOG_VIDEO, Util.toInt(enable));

        // enable mode list
        if (mListAdapter != null) {
            mListAdapter.setEnable(enable);
            mListAdapter.notifyDataSetChanged();
        }
    }

    private void updateLogVideoSettingMenuShowed() {
        int logVideoSettingMenuShown = SharedPreferencesHelper.loadPreferences(getApplicationContext(), "pref_key_log_video_setting_menu_shown", 0);
        // A missing preference loads as 0, so the first visit writes 1 and later visits skip the
        // write.
        if (logVideoSettingMenuShown != 1) {
            // if not shown yet, set shown state.
            SharedPreferencesHelper.savePreferences(getApplicationContext(), "pref_key_log_video_setting_menu_shown", 1);
        }
    }
}
