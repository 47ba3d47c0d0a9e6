/*
 * Shows the picture-format choice as a radio list on top of RadioListActivityBase. initContent
 * fills in the setting key, texts, entry arrays and analytics ids that the base class reads.
 * getCurrentValue supplies the selected value, and refreshSettings removes the description's top
 * padding. On creation it may also ask a tips service to show a tip, limited by a stored timestamp
 * and counter.
 */
package com.sec.android.app.camera.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.settings.RadioListActivityBase;
import app.camera2.AppsStubUtil;
import app.camera2.DeviceUtils;
import app.camera2.PackageUtil;

import com.sec.android.app.camera.R;

public class ProPictureFormatActivity extends RadioListActivityBase {
    private static final String TAG = "ProPictureFormatActivity";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "onCreate");

        // A tip is considered only while the named package can be downloaded but is not installed
        // for the current user.
        if (AppsStubUtil.isDownloadable(this, "com.samsung.android.app.galaxyraw") && !PackageUtil.isPackageInstalledForUser(this, "com.samsung.android.app.galaxyraw", UserHandle.semGetMyUserId())) {
            String JIT_TIPS_TIMER_PREFERENCE_KEY = "pref_expert_raw_just_in_time_tips_timer";
            String JIT_TIPS_COUNT_PREFERENCE_KEY = "pref_expert_raw_just_in_time_tips_count";
            int JIT_TIPS_MAX_COUNT = 3;
            // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
            long DAY_MILLISECOND = 24 * 60 * 60 * 1000;

            long timer = DeviceUtils.getLongPreference(this, JIT_TIPS_TIMER_PREFERENCE_KEY);
            // A tip goes out at most once per day and at most three times in total. With a stored
            // count of 0, 1 or 2 a tip is sent and the count is raised; once it reaches 3 this
            // branch no longer runs.
            if ((System.currentTimeMillis() - timer) >= DAY_MILLISECOND) {
                int count = DeviceUtils.getIntPreference(this, JIT_TIPS_COUNT_PREFERENCE_KEY, 0);
                if (count < JIT_TIPS_MAX_COUNT) {
                    Log.i(TAG, "showJustInTimeTips count : " + count);
                    // The timestamp and the count are saved before the service is started, so an
                    // attempt counts even if the start fails.
                    DeviceUtils.putLongPreference(this, JIT_TIPS_TIMER_PREFERENCE_KEY, System.currentTimeMillis());
                    count++;
                    DeviceUtils.putIntPreference(this, JIT_TIPS_COUNT_PREFERENCE_KEY, count);

                    Intent intent = new Intent();
                    intent.setClassName("com.samsung.android.app.tips",
                            "com.samsung.android.app.tips.TipsIntentService");
                    intent.putExtra("tips_extras", 8);
                    intent.putExtra("tips_extras2", "CAMX_0019");
                    startForegroundService(intent);
                }
            }
        }
    }

    @Override
    public final int getCurrentValue() {
        // Prefers the value stored in preferences under the setting's preference key, and passes
        // the setting's current value as the fallback when nothing is stored.
        return DeviceUtils.getIntPreference(getApplicationContext(),
                settingKey.getPreferenceKey(),
                settings.getValue(settingKey));
    }

    @Override
    public final void initContent() {
        // The fields set below are inherited, and the base class reads them to build the list, its
        // texts and its analytics events.
        setContentView(R.layout.sub_page_radio_list);
        setTitle(getString(R.string.Title_picture_format));

        settingKey = SettingKey.PICTURE_FORMAT;
        title = getString(R.string.Title_picture_format);
        description = getResources().getString(R.string.picture_format_description);
        entries = getResources().getStringArray(R.array.picture_format_list);
        entryValues = getResources().getStringArray(R.array.picture_format_value);
        settingsItem = SaLogEventId.SETTING_COMMON_PRO_PICTURE_FORMAT;
        settingsGroup = ScreenId.SETTING_PRO_PICTURE_FORMAT;
    }

    @Override
    public final void refreshSettings() {
        // Zeroes only the top padding of the description's parent and keeps its other sides.
        // Nothing happens if there is no description view or if its parent is not a View.
        View descriptionView = findViewById(R.id.description);
        if (descriptionView != null) {
            ViewParent viewParent = descriptionView.getParent();
            if (viewParent instanceof View) {
                View view = (View) viewParent;
                view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
            }
        }
    }
}
