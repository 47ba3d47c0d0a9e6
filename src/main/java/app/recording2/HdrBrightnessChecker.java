/*
 * Enables an HDR brightness limit in dim light and disables it in bright light, driven by
 * light-sensor readings. onSensorChanged turns the lux value into a boolean, and setHdrBrightness
 * calls PowerManager only when that boolean differs from hdrActive. Readings that stay on the same
 * side of the threshold therefore make no system call. Region changes repost hdrRunnable on the
 * main looper, dropping any copy still pending.
 */
package app.recording2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import androidx.appcompat.widget.r_2;

import app.camera.settings.ContextProvider;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

import java.util.Locale;

public final class HdrBrightnessChecker implements SensorEventListener, RegionListener {
    /**
     * Last state sent to PowerManager; starts false, matching the limit being off.
     */
    public boolean hdrActive;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final r_2 hdrRunnable = new r_2(this, 22);
    public final ContextProvider activity;

    public HdrBrightnessChecker(ContextProvider contextProvider) {
        this.activity = contextProvider;
    }

    public final void setHdrBrightness(boolean condition) {
        if (condition != this.hdrActive) {
            ((PowerManager) this.activity.getApplicationContext().getSystemService("power")).semSetHdrBrightnessLimit(condition ? 408 : -1, 13);
            this.hdrActive = condition;
        }
    }

    @Override
    public final void onRegionChanged(int left, int top, SettingKey settingKey) {
        // Removing any pending copy first keeps at most one run queued, however many region
        // changes arrive.
        if (this.handler.hasCallbacks(this.hdrRunnable)) {
            this.handler.removeCallbacks(this.hdrRunnable);
        }
        this.handler.post(this.hdrRunnable);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        Locale locale = Locale.getDefault();
        boolean isBright = true;
        // The cast truncates the reading, so 1000.9 lux counts as 1000.
        int lightValue = (int) event.values[0];
        Log.v("HdrBrightnessChecker", "onSensorChanged : Light value = ".concat(String.format(locale, "%d lux", lightValue)));
        // Example: 1000 lux counts as dim and enables the limit, while 1001 lux counts as bright
        // and disables it.
        if (lightValue <= 1000) isBright = false;
        setHdrBrightness(!isBright);
    }
}
