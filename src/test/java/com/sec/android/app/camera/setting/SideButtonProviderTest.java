/*
 * Queries SideButtonProvider the way a settings screen would, with a sidebutton/getInfo call and a
 * Bundle that names a shortcut key. The reply holds the shortcut's title, whether it is available,
 * and a launch intent written as a URI string plus a type. The test parses that string back into
 * an Intent and checks the activity it targets and the extras it carries.
 */
package com.sec.android.app.camera.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SideButtonProviderTest {

    private static final String AUTHORITY = "com.sec.android.app.camera.setting.SideButtonProvider";

    /** The side-button settings ask for a shortcut's title and the intent that starts it. */
    @Test
    public void theSelfieShortcutStartsTheCameraOnTheFrontLens() throws Exception {
        Robolectric.setupContentProvider(SideButtonProvider.class, AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        Bundle args = new Bundle();
        // The shortcut is chosen by the key entry of the extras Bundle, not by the arg string,
        // which is null here.
        args.putString("key", "key_take_selfie");

        Bundle reply = resolver.call(Uri.parse("content://" + AUTHORITY), "sidebutton/getInfo", null, args);

        // The title is compared with the app's own string resource, so the check holds in any
        // locale.
        assertEquals(context.getString(R.string.take_selfie), reply.getString("title"));
        assertTrue(reply.getBoolean("isAvailable"));
        // intentType supplies the flags Intent.parseUri needs to read the URI in the format it was
        // written in.
        Intent intent = Intent.parseUri(reply.getString("intentUri"), reply.getInt("intentType"));
        assertEquals(Camera.class.getName(), intent.getComponent().getClassName());
        // The extras survive the URI round trip and select the front lens and the photo shooting
        // mode.
        assertEquals("front", intent.getStringExtra("camerafacing"));
        assertEquals("com.sec.android.app.camera.shootingmode.photo", intent.getStringExtra("activity_name"));
    }
}
