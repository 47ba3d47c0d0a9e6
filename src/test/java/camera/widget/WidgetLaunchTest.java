/*
 * Registers settings under widget id 12 and builds that widget's tap intent. It then starts
 * WidgetActivity with the intent and takes the intent that activity starts for a result. That
 * intent must resolve to Camera and carry the widget's mode, facing and id as extras.
 */
package camera.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

import app.camera2.WidgetInfo;
import app.camera2.WidgetInfoUpdater;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.WidgetActivity;
import com.sec.android.app.camera.start.device.DeviceFirmware;

/** Tapping a set-up widget: its intent reaches WidgetActivity, which opens Camera in the widget's mode and facing. */
@RunWith(RobolectricTestRunner.class)
public class WidgetLaunchTest {

    /**
     * Installs DeviceFirmware into the application before each test, as the other widget tests do.
     */
    @Before
    public void start() throws IOException {
        DeviceFirmware.install(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tapOpensCameraInTheWidgetsModeAndFacing() {
        Context context = RuntimeEnvironment.getApplication();
        WidgetInfo settings = new WidgetInfo();
        // Mode 6 and facing 1 go in here; the assertions expect them to come out as the night
        // shooting mode's activity name and "front".
        settings.startingMode = 6;
        settings.cameraFacing = 1;
        WidgetInfoUpdater.getInstance(context).registerWidget(12, context, settings);

        Intent tap = WidgetUtil.createWidgetIntent(context, true, 12, ColorStyle.COLORFUL);
        ShadowActivity shadow = shadowOf(Robolectric.buildActivity(WidgetActivity.class, tap).setup().get());
        // Only an activity started with startActivityForResult is returned here; a plain
        // startActivity would leave null and fail on .intent.
        Intent launch = shadow.getNextStartedActivityForResult().intent;

        // Resolving through the package manager checks which activity the intent reaches, whether
        // it names Camera explicitly or not.
        assertEquals(Camera.class.getName(),
                context.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        assertEquals("com.sec.android.app.camera.shootingmode.night", launch.getStringExtra("activity_name"));
        assertEquals("front", launch.getStringExtra("camerafacing"));
        assertEquals(12, launch.getIntExtra("appWidgetId", 0));
    }
}
