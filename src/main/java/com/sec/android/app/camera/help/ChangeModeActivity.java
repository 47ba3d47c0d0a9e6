/*
 * Help screen for changing the camera mode. onCreate sends analytics event 7305, puts the title on
 * the action bar when there is one and on the activity, inflates the layout and sets screen id
 * 735. The action bar Home item sends event 1251 and finishes the activity; other items go to the
 * default handler.
 */
package com.sec.android.app.camera.help;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;

public class ChangeModeActivity extends Activity {
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        SamsungAnalyticsLogUtil.sendSALog("1251");
        finish();
        return true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SamsungAnalyticsLogUtil.sendSALog("7305");
        ActionBar ab = getActionBar();
        if (ab != null) {
            getActionBar().setTitle(R.string.help_changing_the_camera_mode);
        }
        setTitle(R.string.help_changing_the_camera_mode);
        setContentView(R.layout.help_change_mode);
        SamsungAnalyticsLogUtil.setSAScreenId("735");
    }
}
