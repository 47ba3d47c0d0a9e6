/*
 * Drives CameraSettingProvider through ContentResolver.call. Each test installs the device
 * firmware, registers the provider under AUTHORITY and switches the camera-assistant flag in the
 * shared ConfigHolder feature map. The map is a singleton that every test reaches, so each test
 * keeps the value that put returns and writes it back in finally, which stops one test's flag from
 * reaching the next. Replies come back as Bundles, and preset payloads travel as JSON text under
 * the sharable_settings key in both arguments and replies.
 */
package com.sec.android.app.camera.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import java.util.EnumMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingProviderTest {

    private static final String AUTHORITY = "com.sec.android.app.camera.setting.CameraSettingProvider";

    /** The camera assistant (on a device that has it) asks for the icon of a customizable indicator. */
    @Test
    @SuppressWarnings("unchecked")
    public void anIndicatorsDefaultIconIsHandedOut() throws Exception {
        DeviceFirmware.install();
        Robolectric.setupContentProvider(CameraSettingProvider.class, AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        EnumMap<CameraFeature, Boolean> features = ConfigHolder.getInstance().booleanFeatures;
        // put returns the flag's previous value, or null if it had none, and the finally block
        // puts that value back.
        Boolean had = features.put(CameraFeature.SUPPORT_CAMERA_ASSISTANT, true);
        try {
            // The method name selects the kind of request, and the arg string names the indicator
            // whose icon is wanted.
            Bundle reply = resolver.call(Uri.parse("content://" + AUTHORITY), "get_resource", "indicator_photo_timer", null);

            // The reply carries a drawable resource id under camera_resource, so the icon is
            // compared by id and not by image.
            assertEquals(R.drawable.camera_quick_ic_timer_off, reply.getInt("camera_resource"));
        } finally {
            features.put(CameraFeature.SUPPORT_CAMERA_ASSISTANT, had);
        }
    }

    /** The assistant shares the camera's current pro settings as a preset: saved, listed, handed back and removed. */
    @Test
    public void aPresetTheAssistantSavesIsListedHandedBackAndRemoved() throws Exception {
        DeviceFirmware.install();
        Robolectric.setupContentProvider(CameraSettingProvider.class, AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri provider = Uri.parse("content://" + AUTHORITY);
        EnumMap<CameraFeature, Boolean> features = ConfigHolder.getInstance().booleanFeatures;
        Boolean had = features.put(CameraFeature.SUPPORT_CAMERA_ASSISTANT, true);
        try {
            // Reads the camera's current pro settings as a JSON object, whose preset_ids field
            // becomes the id the preset is later listed, fetched and removed under.
            JSONObject current = new JSONObject(resolver.call(provider, "command_preset_get_current", null, null)
                    .getString("sharable_settings"));
            String id = current.getString("preset_ids");
            Bundle preset = new Bundle();
            preset.putString("sharable_settings", current.toString());
            // The support check answers with a boolean stored under the same sharable_settings
            // key.
            assertTrue(resolver.call(provider, "command_preset_check_support", null, preset).getBoolean("sharable_settings"));
            // The save call's reply is not read; the list and get calls that follow show its
            // effect.
            resolver.call(provider, "command_preset_save", null, preset);

            // The list is compared as exact JSON array text, so the saved preset must be the only
            // one stored: an id of p1 would have to read ["p1"].
            assertEquals("[\"" + id + "\"]", resolver.call(provider, "command_preset_get_list", null, null)
                    .getString("sharable_settings"));
            JSONObject saved = new JSONObject(resolver.call(provider, "command_preset_get", id, null).getString("sharable_settings"));
            assertEquals(current.getString("key_preset_name"), saved.getString("key_preset_name"));
            // The settings are compared as serialized text, not field by field.
            assertEquals(current.getJSONObject("key_preset_settings").toString(), saved.getJSONObject("key_preset_settings").toString());
            // Like get, remove takes the preset id as the arg string.
            resolver.call(provider, "command_preset_remove", id, null);
            assertEquals("[]", resolver.call(provider, "command_preset_get_list", null, null).getString("sharable_settings"));
        } finally {
            features.put(CameraFeature.SUPPORT_CAMERA_ASSISTANT, had);
        }
    }

    /** A device without the camera assistant hands the assistant nothing. */
    @Test
    public void aDeviceWithoutTheAssistantRefusesItsCalls() throws Exception {
        DeviceFirmware.install();
        Robolectric.setupContentProvider(CameraSettingProvider.class, AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        EnumMap<CameraFeature, Boolean> features = ConfigHolder.getInstance().booleanFeatures;
        // The flag is forced off here, the opposite of the other two tests.
        Boolean had = features.put(CameraFeature.SUPPORT_CAMERA_ASSISTANT, false);
        try {
            // The same get_resource call that returns an icon when the flag is on is expected to
            // fail with IllegalArgumentException and return no Bundle.
            assertThrows(IllegalArgumentException.class, () -> resolver.call(Uri.parse("content://" + AUTHORITY),
                    "get_resource", "indicator_photo_timer", null));
        } finally {
            features.put(CameraFeature.SUPPORT_CAMERA_ASSISTANT, had);
        }
    }
}
