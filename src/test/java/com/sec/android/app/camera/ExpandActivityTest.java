package com.sec.android.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExpandActivityTest {

    /**
     * The expand camera started with a recorded video's Uri in child mode: it hands the video to
     * the player (the Uri, only its read grant, the child-mode flag) and, when it goes, asks the
     * app-in-app host to stop.
     */
    @Test
    public void theExpandCameraPlaysTheVideoAndStopsTheHostOnDestroy() {
        Application app = RuntimeEnvironment.getApplication();
        // A recorded video's row in the media store, as the camera hands it on.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DISPLAY_NAME, "20261216_000000.mp4");
        row.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        Uri video = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        Intent intent = new Intent().setClassName(app, "com.sec.android.app.camera.ExpandActivity")
                .setDataAndType(video, "video/mp4").putExtra("from_camera_child_mode", true);
        ActivityController<ExpandActivity> controller = Robolectric.buildActivity(ExpandActivity.class, intent).setup();

        Intent player = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("com.samsung.android.video.player.activity.MoviePlayer", player.getComponent().getClassName());
        assertEquals(video, player.getData());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, player.getFlags());
        assertTrue(player.getBooleanExtra("from_camera_child_mode", false));

        controller.pause().stop().destroy();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent stop = sent.get(sent.size() - 1);
        assertEquals("intent.stop.app-in-app", stop.getAction());
        assertEquals("Camera", stop.getStringExtra("stopFrom"));
    }

    /** Started with only the video's Uri and no extras, it still hands the video to the player. */
    @Test
    public void anIntentWithoutExtrasStillPlaysTheVideo() {
        Application app = RuntimeEnvironment.getApplication();
        Uri video = Uri.parse("file:///sdcard/DCIM/Camera/20261216_000000.mp4");
        Intent intent = new Intent().setClassName(app, "com.sec.android.app.camera.ExpandActivity").setData(video);
        ExpandActivity activity = Robolectric.buildActivity(ExpandActivity.class, intent).setup().get();

        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(video, player.getData());
        assertFalse(player.hasExtra("from_camera_child_mode"));
    }
}
