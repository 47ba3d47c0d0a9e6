/*
 * Tracks how hard the device is moving so callers can decide whether a frame is steady enough to
 * classify. The constructor registers a linear-acceleration listener at UI rate, and each event
 * overwrites acceleration_value with the vector magnitude. stablecheck compares that latest
 * magnitude with a fixed threshold. Until the first event arrives the value is 0.0, so the device
 * counts as stable, and deinitSensorListener must be called to stop the updates.
 */
package peltenor.atl.vzimageclassifier;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class SensorAnalyzer {
    private static final String TAG = "SensorAnalyzer";
    private double  acceleration_value=0.0;
    /**
     * Compared against the value Android reports for linear acceleration, in m/s²; the test is
     * strict, so exactly 1.7 counts as unstable.
     */
    private float acceleration_threshold=1.7f;
    private Context mContext;
    /**
     * Static, so every instance shares the last manager fetched, and deinitSensorListener
     * unregisters through that shared manager.
     */
    private static SensorManager sensorService;
    private Sensor sensor;

    private SensorEventListener mySensorEventListener= null;

    public SensorAnalyzer(Context context){
        mContext = context;
        initSensorListener();
    }

    private void initSensorListener() {
        Log.i(TAG,"MP Debug sensor analyzer init");
        sensorService = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorService.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        mySensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                if (sensorEvent.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
                    // Euclidean magnitude of x, y and z: (1, 1, 1) gives about 1.73, which fails
                    // the 1.7 threshold, while (1, 1, 0) gives about 1.41 and passes.
                    acceleration_value = Math.sqrt(Math.pow(sensorEvent.values[0],2) + Math.pow(sensorEvent.values[1], 2) + Math.pow(sensorEvent.values[2], 2));
                }
            }
            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {
            }
        };

        sensorService.registerListener(mySensorEventListener,sensor,SensorManager.SENSOR_DELAY_UI);
    }
    public void deinitSensorListener() {
        if (sensorService != null && mySensorEventListener != null) {
            Log.i(TAG,"MP Debug sensor analyzer deinit");
            sensorService.unregisterListener(mySensorEventListener);
        }
    }

    public double getAccTotal() {
        return acceleration_value;
    }

    /**
     * Reads only the single latest stored magnitude, with no averaging over time.
     */
    public boolean stablecheck(){
        boolean result=false;
        if (acceleration_value < acceleration_threshold) {
            Log.i(TAG,"MP Debug stable");
            result = true;
        }else{
            result=false;
            Log.i(TAG,"MP Debug stable NO");
        }
        return result;
    }
}
