package com.sec.android.app.camera.shootingmode.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FunViewTest {

    /** The device's firmware in place, then what CameraApplication.onCreate does first (the layout values read it). */
    @Before
    public void setUp() throws Exception {
        DeviceFirmware.install(RuntimeEnvironment.getApplication());
        // Util keeps the first test's MediaRouter; a router made for this test's application sets up the
        // route state that Robolectric clears between tests (the smart view check reads it).
        RuntimeEnvironment.getApplication().getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }

    /**
     * The fun view inflates shooting_mode_fun (no mapper case: its own binding); the more-lenses back button
     * and its background show and hide together.
     */
    @Test
    public void inflatesItsLayoutAndShowsTheMoreLensesBackButton() {
        FunView view = new FunView(RuntimeEnvironment.getApplication());
        view.inflateView();
        View main = view.getMainLayout();
        assertSame(main.findViewById(R.id.recording_time_indicator), view.getRecordingTimeIndicator());

        view.showMoreLensesBackButton();
        assertEquals(View.VISIBLE, main.findViewById(R.id.back_button_fun).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.contents_navigator_shutter_focused_view).getVisibility());
        view.hideMoreLensesBackButton();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.back_button_fun).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.contents_navigator_shutter_focused_view).getVisibility());
    }
}
