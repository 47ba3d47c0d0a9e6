/*
 * On each activity stop, reads the camera id stored for the launcher widget and asks WidgetUtil to
 * reset that widget's starting mode if it is unavailable. Settings come from the camera's
 * cameraSettings2 and are cast to the settings2 type to read values.
 */
package app.camera.events;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;

import camera.widget.WidgetThumbnailUpdater;
import camera.widget.WidgetUtil;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.setting.launcherwidget.CameraWidget;

public final class WidgetLifecycleObserver implements DefaultLifecycleObserver {
    public final Camera camera;

    public final CameraSettings settings;
    public WidgetThumbnailUpdater widgetConfig;

    public WidgetLifecycleObserver(Camera camera2) {
        this.camera = camera2;
        this.settings = camera2.cameraSettings2;
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        int intValue = ((app.camera.settings2.CameraSettings) this.settings).getSettingValue(SettingKey.WIDGET_CAMERA_ID);
        Camera camera2 = this.camera;
        // The Glance widget is refreshed with the "updateStartingMode" reason only when the reset
        // reports true, so an unchanged widget is not redrawn.
        if (WidgetUtil.resetUnavailableStartingMode(intValue, camera2.getApplicationContext())) {
            CameraWidget.updateGlanceAppWidget(camera2, intValue, "updateStartingMode");
        }
    }
}
