/*
 * Starts four help activities in turn. For each it checks the window and action bar titles and the
 * first tip's text in the content views, then delivers the Up item and expects the activity to
 * finish.
 */
package com.sec.android.app.camera.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sec.android.app.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    /** Each help page the manifest declares opens under its title with its tips, and its Up item closes it. */
    @Test
    public void eachHelpPageOpensUnderItsTitleAndUpClosesIt() {
        // Each row holds the activity class, its title string id and its first tip string id;
        // Object[] lets the row mix types, at the cost of the casts below.
        Object[][] pages = {
                {TakePictureActivity.class, R.string.help_taking_pictures, R.string.help_taking_pictures_tip_1},
                {RecordVideoActivity.class, R.string.help_recording_videos, R.string.help_recording_videos_tip_1},
                {ChangeModeActivity.class, R.string.help_changing_the_camera_mode, R.string.help_change_mode_tip_1},
                {ViewingPicsAndVideosActivity.class, R.string.help_viewing_pictures_and_videos,
                        R.string.help_viewing_pics_and_videos_tip_1},
        };
        for (Object[] page : pages) {
            // The cast is unchecked because the row's element is only an Object.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> kind = (Class<? extends Activity>) page[0];
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), kind.getName());
            Activity activity = Robolectric.buildActivity(kind, intent).setup().get();
            // The simple name is the assertion message, so a failure names the page.
            assertEquals(kind.getSimpleName(), activity.getString((Integer) page[1]), activity.getTitle().toString());
            assertEquals(kind.getSimpleName(), activity.getString((Integer) page[1]), activity.getActionBar().getTitle().toString());
            // The tip is reached as content, then its first child, then that child's first child,
            // then its first child; a change in the layout's nesting fails as a ClassCastException
            // or a null.
            ViewGroup tips = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(activity.getString((Integer) page[2]), ((TextView) ((ViewGroup) tips.getChildAt(0)).getChildAt(0)).getText().toString());
            // Hands the home id to onOptionsItemSelected directly, as the action bar's Up press
            // would.
            activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(kind.getSimpleName(), activity.isFinishing());
        }
    }
}
