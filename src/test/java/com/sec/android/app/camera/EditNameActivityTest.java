/*
 * Launches EditNameActivity with a name and an image path, types a new name, clicks rename, and
 * checks the result Intent the activity finishes with. Firmware is installed before each launch.
 */
package com.sec.android.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditNameActivityTest {

    /** The phone's firmware and the feature loader's context, as CameraApplication sets them. */
    @Before
    public void firmware() throws Exception {
        DeviceFirmware.install(RuntimeEnvironment.getApplication());
    }

    /**
     * The filter menu's edit-name screen (FilterMenuV2Presenter.startEditNameActivity's extras):
     * the typed name comes back through the rename button, its blanks made spaces.
     */
    @Test
    public void renameReturnsTheTypedName() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.sec.android.app.camera.EditNameActivity");
        intent.putExtra("name", "Warm");
        intent.putExtra("imagePath", "/sdcard/DCIM/warm.jpg");
        // setup() takes the activity through create, start and resume, so the binding and its
        // views exist before the field is read.
        EditNameActivity activity = Robolectric.buildActivity(EditNameActivity.class, intent).setup().get();
        // The incoming "name" extra fills the edit field in advance.
        assertEquals("Warm", activity.binding.editName.getText().toString());

        // The typed text holds a tab. The expected result "Warm sun" shows it is turned into one
        // space.
        activity.binding.editName.setText("Warm\tsun");
        View rename = activity.findViewById(R.id.divider_button_layout).findViewById(R.id.rename_button);
        assertTrue(rename.isEnabled());
        rename.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Warm sun", result.getStringExtra("name"));
        // Next to the new name, the result carries the first name as originName and returns the
        // image path unchanged.
        assertEquals("Warm", result.getStringExtra("originName"));
        assertEquals("/sdcard/DCIM/warm.jpg", result.getStringExtra("imagePath"));
    }
}
