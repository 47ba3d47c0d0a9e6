/*
 * Drives ProPresetImportActivity with two ACTION_VIEW intents: a file URI to a preset written as
 * JSON, which ends with the preset stored for mode 0 and its name shown in a toast, and a
 * camerapreset link, which the manifest routes to the same activity and which starts the camera
 * with a previous_mode extra.
 */
package com.sec.android.app.camera.shootingmode.pro.preset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.camera2.CameraPresetHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProPresetImportActivityTest {

    /** A shared preset file opened with the camera is saved among the pro mode's presets. */
    @Test
    public void importsASharedPresetFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file sits in the app's cache dir so a file URI can point at it; its JSON names the
        // preset Night and gives mode 0.
        File file = new File(context.getCacheDir(), "night.cpd");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("{\"key_preset_name\":\"Night\",\"key_preset_lens_type\":2,"
                    + "\"key_preset_settings\":{\"iso\":800,\"shutter_speed\":12},\"key_preset_mode\":0}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/octet-stream");
        intent.setClassName(context, "com.sec.android.app.camera.shootingmode.pro.preset.ProPresetImportActivity");
        ProPresetImportActivity activity =
                Robolectric.buildActivity(ProPresetImportActivity.class, intent).create().get();

        // Polls up to 100 times, 20 ms apart (about 2 s), draining the main looper each round
        // until the activity finishes; the sleeps give work off the main looper time to post its
        // results.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("Night", ShadowToast.getTextOfLatestToast());
        // The presets map for mode 0 holds names as its values; exactly one entry named Night
        // means the import wrote one preset.
        ArrayList<Object> names = new ArrayList<>(CameraPresetHelper.loadPresetsMap(0, context).values());
        assertEquals(1, names.size());
        assertEquals("Night", names.get(0));
    }

    /** A shared preset's Open link (PresetShareHandler's deep link) reopens the camera in its mode. */
    @Test
    public void thePresetLinkOpensTheCameraInProVideo() {
        Context context = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("camerapreset://open?mode=provideo"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        link.setPackage(context.getPackageName());
        ResolveInfo handler = context.getPackageManager().resolveActivity(link, 0);
        assertEquals(ProPresetImportActivity.class.getName(), handler.activityInfo.name);

        // There is no polling here: the activity is already finishing right after create, so the
        // link is handled within onCreate.
        ProPresetImportActivity activity =
                Robolectric.buildActivity(ProPresetImportActivity.class, link).create().get();

        assertTrue(activity.isFinishing());
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sec.android.app.camera.Camera", camera.getComponent().getClassName());
        // The mode=provideo query reaches the camera as the display string Pro video.
        assertEquals("Pro video", camera.getStringExtra("previous_mode"));
    }
}
