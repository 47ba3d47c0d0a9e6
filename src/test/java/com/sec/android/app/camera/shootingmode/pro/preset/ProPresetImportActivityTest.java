package com.sec.android.app.camera.shootingmode.pro.preset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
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

        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("Night", ShadowToast.getTextOfLatestToast());
        ArrayList<Object> names = new ArrayList<>(CameraPresetHelper.loadPresetsMap(0, context).values());
        assertEquals(1, names.size());
        assertEquals("Night", names.get(0));
    }
}
