/*
 * Sets up a radio-list settings page for the video auto FPS setting. initContent fills the base
 * class's fields: the layout, setting key, title, description, the paired entry and value arrays,
 * and the logging ids for item and screen. refreshSettings installs the item click listener and
 * removes the top padding above the description. The entry and value arrays must line up index for
 * index.
 */
package com.sec.android.app.camera.setting;

import android.view.View;
import android.view.ViewParent;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.R;

import app.settings.MultiCallback;
import app.settings.RadioListActivityBase;

public class VideoAutoFpsActivity extends RadioListActivityBase {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void initContent() {
        setContentView(R.layout.sub_page_radio_list);
        settingKey = SettingKey.VIDEO_AUTO_FPS;
        setTitle(title = getString(R.string.Title_Video_Auto_FPS));
        description = getResources().getString(R.string.video_auto_fps_summary);
        entries = getResources().getStringArray(R.array.video_auto_fps_list);
        entryValues = getResources().getStringArray(R.array.video_auto_fps_value);
        settingsItem = SaLogEventId.SELECT_VIDEO_AUTO_FPS;
        settingsGroup = ScreenId.SETTING_AUTO_FPS;
    }

    @Override
    public final void refreshSettings() {
        // The item click listener is installed again on every refresh.
        adapter.itemClickListener = new MultiCallback(this, 0);

        final View descriptionView = findViewById(R.id.description);
        if (descriptionView != null) {
            ViewParent parent = descriptionView.getParent();
            if (parent instanceof View) {
                View parentView = (View) parent;
                // Only the top padding is cleared; the left, right and bottom paddings are kept as
                // they are.
                parentView.setPadding(parentView.getPaddingLeft(), 0,
                        parentView.getPaddingRight(), parentView.getPaddingBottom());
            }
        }
    }
}
