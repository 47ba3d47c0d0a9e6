package com.sec.android.app.camera.shootingmode.slowmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.feature.ConfigHolder;
import app.feature2.CameraLayoutParam;

@RunWith(RobolectricTestRunner.class)
public class SlowMotionViewTest {

    /** The device's firmware in place, then what CameraApplication.onCreate does first (the layout values read it). */
    @Before
    public void setUp() throws Exception {
        DeviceFirmware.install(RuntimeEnvironment.getApplication());
        // Util keeps the first test's MediaRouter; a router made for this test's application sets up the
        // route state that Robolectric clears between tests (the smart view check reads it).
        RuntimeEnvironment.getApplication().getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }

    /**
     * The view inflates shooting_mode_slow_motion through the binding the mapper builds; the time indicator is
     * the layout's, and each guideline gets the layout value paired with it.
     */
    @Test
    public void inflatesItsLayoutWithEachGuidelineSet() {
        SlowMotionView view = new SlowMotionView(RuntimeEnvironment.getApplication());
        view.inflateView();

        View main = view.getMainLayout();
        assertSame(main.findViewById(R.id.recording_time_indicator), view.getRecordingTimeIndicator());
        assertEquals(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE), percent(main, R.id.top_guideline), 0f);
        assertEquals(ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE),
                percent(main, R.id.shutter_area_guideline), 0f);
    }

    private static float percent(View root, int id) {
        return ((ConstraintLayout.LayoutParams) root.findViewById(id).getLayoutParams()).guidePercent;
    }
}
