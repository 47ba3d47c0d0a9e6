/*
 * Help screen for viewing pictures and videos. onCreate sends analytics event 7304, sets the title
 * on the action bar when there is one and on the activity, inflates the layout and sets screen id
 * 734. The action bar Home item sends event 1251 and finishes the activity; other items go to the
 * default handler.
 */
package com.sec.android.app.camera.help;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;

public class ViewingPicsAndVideosActivity extends Activity {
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
        SamsungAnalyticsLogUtil.sendSALog("7304");
        ActionBar ab = getActionBar();
        if (ab != null) {
            getActionBar().setTitle(R.string.help_viewing_pictures_and_videos);
        }
        setTitle(R.string.help_viewing_pictures_and_videos);
        setContentView(R.layout.help_viewing_pics_and_videos);
        SamsungAnalyticsLogUtil.setSAScreenId("734");
    }
}
