package com.sec.android.app.camera.shootingmode.macro;

import static org.junit.Assert.assertEquals;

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
public class MacroViewTest {

    /** The device's firmware in place, then what CameraApplication.onCreate does first (the layout values read it). */
    @Before
    public void setUp() throws Exception {
        DeviceFirmware.install(RuntimeEnvironment.getApplication());
        // Util keeps the first test's MediaRouter; a router made for this test's application sets up the
        // route state that Robolectric clears between tests (the smart view check reads it).
        RuntimeEnvironment.getApplication().getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }

    /**
     * The macro view inflates shooting_mode_macro (no mapper case: its own binding); the top guideline gets
     * TOP_GUIDE_LINE.
     */
    @Test
    public void inflatesItsLayoutWithEachGuidelineSet() {
        MacroView view = new MacroView(RuntimeEnvironment.getApplication());
        view.inflateView();

        assertEquals(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE), percent(view, R.id.top_guideline), 0f);
    }

    private static float percent(View root, int id) {
        return ((ConstraintLayout.LayoutParams) root.findViewById(id).getLayoutParams()).guidePercent;
    }
}
