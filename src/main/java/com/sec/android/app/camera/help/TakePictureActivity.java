/*
 * Help screen for taking pictures. onCreate sends analytics event 7302, sets the title on the
 * action bar when there is one and on the activity, inflates the layout and sets screen id 732.
 * The Home item sends event 1251 and finishes the activity; other items use the default handling.
 */
package com.sec.android.app.camera.help;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;

public class TakePictureActivity extends Activity {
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
        SamsungAnalyticsLogUtil.sendSALog("7302");
        ActionBar ab = getActionBar();
        if (ab != null) {
            getActionBar().setTitle(R.string.help_taking_pictures);
        }
        setTitle(R.string.help_taking_pictures);
        setContentView(R.layout.help_take_picture);
        SamsungAnalyticsLogUtil.setSAScreenId("732");
    }
}
