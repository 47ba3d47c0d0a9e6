/*
 * Turns accelerometer, magnetometer and rotation-vector events into three kinds of signal that
 * callers poll: a tilt-based stable flag, timestamps of samples above thresholds A, B and C and
 * the delay threshold, and a smoothed heading. onSensorChanged caches each reading and recomputes
 * pitch from the latest accelerometer and magnetometer pair on every event. On rotation-vector
 * events it pushes a heading into a ring buffer, and on accelerometer events it measures the
 * change from the previous sample. The query methods compare the stored times against the current
 * clock, and getAverageHeading averages the ring buffer under lock. start must be called before
 * events arrive, and stop unregisters the listener.
 */
package co.miveza.mgcsc.composition;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Use {@link android.hardware.SensorManager} to detect device moves.
 */
public class ShakeDetector implements SensorEventListener {
    /**
     * Guards orientations, weights and bufferIndex, which the sensor callback writes while
     * getAverageHeading reads them and initBuffer replaces them.
     */
    private final Object lock = new Object();
    private final Object lock2 = new Object();
    // Sensor manager and sensors
    private Context context;
    private SensorManager sensorManager;
    private Sensor accelSensor;
    private Sensor magSensor;
    private Sensor rotationSensor;
    /**
     * Tilt stable state, read through isStable and changed by the pitch hysteresis in
     * onSensorChanged and by resumeStable.
     */
    private AtomicBoolean stableFlag;
    private long lastShakeTime; // Track the last shake detection time
    private static final long SHAKE_CHECK_DURING = 300;
    private static final float VALUE_DRIFT = 0.05f;
    private float prevX = 0f, prevY = 0f, prevZ = 0f;
    private boolean hasPrev = false;
    /**
     * Each event replaces one of these arrays, so the rotation matrix is built from the most
     * recent accelerometer and magnetometer readings, which may come from different moments.
     */
    private float[] accelValues = new float[3];   // raw accelerometer readings
    private float[] magValues   = new float[3];   // raw magnetometer readings
    private float[] rotationVector = new float[3];
    private float[] orientation = new float[3];
    private int stableWindowMs = 50;  // hold for this long before stable (ms)
    private int shakeWindowMs = 60;  // hold B,C for this long after a shake (ms)
    /**
     * Thresholds A, B and C are compared against the change magnitude scaled by 1000, so 5000
     * means a change of 5.0 between consecutive accelerometer samples.
     */
    private int thresholdA = 5000;   // stable threshold (×1000)
    private int thresholdB = 1000;   // shake threshold (×1000)
    private int thresholdC = 1000;   // quick motion threshold (×1000)
    private long lastBigMoveTime = 0;
    private long lastMoveTimeB = 0;
    private long lastMoveTimeC = 0;
    private double maxMagnitude;
    private long maxMagnitudeTime;
    private long lastEventTime;

    public static final float STABLE_THRESHOLD_SHAKE = 2;
    public static final float STABLE_THRESHOLD = 5;
    public static final float STABLE_THRESHOLD_RESET = 1;
    public static final float STABLE_THRESHOLD_RESET_OPT = 1;
    /**
     * Pitch limits in degrees, converted to radians on each event; pitchThres ends upright mode,
     * and the low/high pair forms the hysteresis band after that.
     */
    private long pitchThres =  45, pitchThresLow = 42, pitchThresHigh = 48;
    public static final int PICTH_THRES_DEGREE = 45;
    public static final int PICTH_THRES_TH1 = 42;
    public static final int PICTH_THRES_TH2 = 48;
    private float[] orientations;
    public static final int ROTATION_BUFFER_SIZE = 12;
    private float[] weights;
    private int bufferIndex = 0;
    private int rotationMode;
    private double pitchDegrees;
    /**
     * Scaled magnitude above which a sample counts as a shake for hasRecentShake; 2000 means a
     * change of 2.0.
     */
    private int delayThreshold = 2000;
    /**
     * Last accepted heading in degrees; it is -1 until the first rotation-vector event, and this
     * value, not the raw heading, enters the ring buffer.
     */
    private float lastOrientation = -1;

    private static final int _DATA_X = 0;
    private static final int _DATA_Y = 1;
    private static final int _DATA_Z = 2;

    private TextView label;
    /**
     * While true, only crossing pitchThres is checked; once it turns false, the low/high band
     * controls stableFlag until resumeStable is called.
     */
    private boolean upright = true;

    public ShakeDetector(Context context) {
        this.context = context;
        this.rotationMode = Surface.ROTATION_0;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelSensor   = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magSensor     = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        stableFlag = new AtomicBoolean(false);
        lastShakeTime = 0L;
        // Sets up the twelve slots and weights before any sensor event can index the buffer.
        initBuffer(ROTATION_BUFFER_SIZE);
    }

    /**
     * 初始化缓冲区和权重
     * @param size - 缓冲区大小
     */
    public void initBuffer(int size) {
        synchronized (lock) {
            // 初始化缓冲区
            orientations = new float[size];
            // Resetting the index makes the next heading overwrite slot 0; the new buffer starts
            // as zeros, and those zeros count toward the average until they are overwritten.
            bufferIndex = 0;

            // 初始化权重
            weights = new float[size];
            // Before normalizing, weights[i] = i + 1, so for size 12 the total is 78: the newest
            // entry ends at 12/78 and the oldest at 1/78.
            float totalWeight = 0;
            for (int i = 0; i < size; i++) {
                weights[i] = (float) (1.0 + Math.pow(i, 1.0)); // 可以调整幂次系数控制最新值影响力
                totalWeight += weights[i];
            }
            // 归一化权重
            for (int i = 0; i < size; i++) {
                weights[i] /= totalWeight;
            }
        }
    }

    /**
     * 获取加权平均角度
     * @return - 加权平均角度(0-360度)
     */
    public float getAverageHeading() {
        synchronized (lock) {
            float totalweightedSum = 0;

            // 检测是否需要调整角度范围
            boolean needAdjustRange = false;
            for (float angle : orientations) {
                if (angle > 270) {
                    needAdjustRange = true;
                    break;
                }
            }

            // 计算加权总和
            int n = orientations.length;
            int index = 0;
            for (float angle : orientations) {
                // 调整角度范围
                float adjustedAngle = angle;
                if (needAdjustRange && angle < 90) {
                    adjustedAngle += 360;
                }

                // 计算权重索引（从最新值开始反向计算）
                int weightIndex = (index - (bufferIndex - 1) + n) % n;
                if (weightIndex == 0) weightIndex = n;
                weightIndex--;

                totalweightedSum += adjustedAngle * weights[weightIndex];
                index++;
            }

            // 调整结果范围
            if (totalweightedSum > 360) {
                totalweightedSum -= 360;
            }


            return totalweightedSum;
        }
    }

    /**
     * Time since last >A (big move) in ms.
     */
    public long timeSinceLastBigMove() {
        // Counts from whichever came later: resetTimers or the last sample above thresholdA.
        return System.currentTimeMillis() - lastBigMoveTime;
    }

    public void setDelaySeconds(float seconds) {
        // Stored as the argument times 1000, so 2.5 gives 2500, which is compared against the
        // scaled magnitude.
        delayThreshold = (int) (seconds * 1000.0f);
    }

    /**
     * Update threshold A.
     */
    public void setThresholdASeconds(float seconds) {
        // Uses the same 1000 scaling as the magnitude, so 5 gives the default 5000.
        thresholdA = (int) (seconds * 1000.0f);
    }

    /**
     * True if no shake (>B) happened within shakeWindowMs.
     */
    public boolean isSettledB() {
        // The comparison is strict, so exactly shakeWindowMs after the last shake still counts as
        // unsettled.
        return (System.currentTimeMillis() - lastMoveTimeB) > shakeWindowMs;
    }

    /**
     * True if no quick motion (>C) happened within shakeWindowMs.
     */
    public boolean isSettledC() {
        return (System.currentTimeMillis() - lastMoveTimeC) > shakeWindowMs;
    }

    /** True if no big move in stableWindowMs → “screen is still”. */
    public boolean isSettled() {
        return (System.currentTimeMillis() - lastBigMoveTime) > stableWindowMs;
    }

    /** Reset all timers to “now”. */
    public void resetTimers() {
        // One shared timestamp makes isSettled, isSettledB and isSettledC all report false until
        // their windows pass.
        long now = System.currentTimeMillis();
        lastBigMoveTime = now;
        lastMoveTimeB   = now;
        lastMoveTimeC   = now;
        lastEventTime = now;
    }

    public void resumeStable() {
        upright = true;
        // Re-entering upright mode with the flag set means only crossing pitchThres can clear it
        // again.
        stableFlag.set(true);
    }

    /** Begin listening to sensor events. */
    public void start() {
        // Restarts the timers so the settle checks count from the moment listening begins rather
        // than from earlier samples.
        resetTimers();
        // Sensors the device lacks come back null from getDefaultSensor and are skipped; the
        // magnetometer uses the slower NORMAL rate.
        if (accelSensor != null)
            sensorManager.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_GAME);
        if (magSensor != null)
            sensorManager.registerListener(this, magSensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (rotationSensor != null)
            sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /** Stop listening. */
    public void stop() {
        sensorManager.unregisterListener(this);
    }

    /** Not used. */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    /** Called on each sensor update. */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Unknown sensor types return early, leaving cached values and timers untouched.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                accelValues = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magValues = event.values.clone();
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                rotationVector = event.values.clone();
                break;
            default:
                return;
        }

        // infer the pitch angle
        float[] r = new float[9];
        // This runs on every event of the three types; getRotationMatrix returns false on failure,
        // such as during free fall, and orientation then keeps its previous values.
        boolean getR = SensorManager.getRotationMatrix(r, null, accelValues, magValues);
        float[] i = new float[9];
        // Remaps to the screen's axes for the current display rotation, so pitch follows the
        // screen rather than the sensor frame.
        switch (rotationMode) {
            case Surface.ROTATION_0:
                i = r.clone();
                break;
            case Surface.ROTATION_90:
                SensorManager.remapCoordinateSystem(r, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, i);
                break;
            case Surface.ROTATION_180:
                SensorManager.remapCoordinateSystem(r, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, i);
                break;
            case Surface.ROTATION_270:
                SensorManager.remapCoordinateSystem(r, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, i);
                break;
        }
        if (getR) {
            SensorManager.getOrientation(i, orientation);
        }
        float azimuth = orientation[0]; // unused
        // Pitch is in radians, so the degree thresholds are converted below before comparing.
        float pitch = orientation[1]; // for stable detection
        float roll = orientation[2]; // unused

        double screenPitch1 = Math.toRadians(pitchThresLow);
        double screenPitch2 = Math.toRadians(pitchThresHigh);
        double pitchThres = Math.toRadians(this.pitchThres);

        // stable mode check
         if (upright) {
            if (Math.abs(pitch) > pitchThres) {
                stableFlag.set(false);
                upright = false;
            }
         } else {
             // reset stable mode
             if (!stableFlag.get() && Math.abs(pitch) < screenPitch1) {
                 stableFlag.set(true);
             } else if (stableFlag.get() && Math.abs(pitch) > screenPitch2) {
                 stableFlag.set(false);
             }
         }

        pitchDegrees = Math.toDegrees(pitch);
        double pitchDegrees = Math.abs(pitch);
        double rollDegrees = Math.abs(roll);
        long now = System.currentTimeMillis();
        // Marks the latest event of any of the three types.
        lastEventTime = now;

        // orientation related
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            float[] values = this.rotationVector.clone();

            float[] r2 = new float[9];
            float[] r3 = new float[9];
            // Step 1: 计算旋转矩阵
            SensorManager.getRotationMatrixFromVector(r2, values);
            // Step 2: 将坐标系转换到水平在x轴，垂直在y轴的系统
            SensorManager.remapCoordinateSystem(
                    r2,
                    SensorManager.AXIS_X,    // 新系统的X轴指向原系统的X轴
                    SensorManager.AXIS_Z,    // 新系统的Y轴指向原系统的Z轴
                    r3
            );

            // Step 3: 从旋转矩阵计算方向角度
            float[] values2 = new float[3];
            SensorManager.getOrientation(r3, values2);
            // Step 4: 将values2[2]转换为角度（0-359）
            float heading = values2[2] * (float) (180.0 / Math.PI);

            // normalize
            while (heading >= 360) {
                heading -= 360;
            }
            while (heading < 0) {
                heading += 360;
            }

            // Headings within 1.5° of the last accepted one are dropped as jitter: from 100, a
            // reading of 101 keeps 100, but 101.5 replaces it. The accepted value is still stored
            // on every event.
            if (heading != -1  && Math.abs(heading - lastOrientation) >= 1.5) {
                lastOrientation = heading;
            }

            // Written under lock so getAverageHeading never sees a half-updated index; the modulo
            // wraps slot 11 back to 0.
            synchronized (lock) {
                orientations[bufferIndex++] = lastOrientation;
                bufferIndex = bufferIndex % orientations.length;
            }
        }

        // shake detect
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = this.accelValues.clone();
            // The first accelerometer sample only seeds the prev values, so its delta is zero.
            float curX = -values[_DATA_X];
            float curY = -values[_DATA_Y];
            float curZ = -values[_DATA_Z];
            if (!hasPrev) {
                prevX = curX;
                prevY = curY;
                prevZ = curZ;
                hasPrev = true;
            }

            float dx = curX - prevX;
            float dy = curY - prevY;
            float dz = curZ - prevZ;
            prevX = curX;
            prevY = curY;
            prevZ = curZ;

            // scale by 1000
            double magnitude = Math.sqrt(dx * dx + dy * dy + dz * dz) * 1_000;

            // max value update
            if (now - maxMagnitudeTime > 1_500) {
                maxMagnitude = 0;
            }
            if (magnitude > maxMagnitude) {
                maxMagnitude = magnitude;
                maxMagnitudeTime = now;
            }

            // update debug label
            if (label != null) {
                // post queues the text update on the label's UI thread, and each task captures its
                // own sample's magnitude.
                label.post(() -> updateLabel(magnitude));
            }

            // peak detection
            if (magnitude > delayThreshold) {
                peakA = magnitude;
                lastShakeTime = now;
            }

            // stable (bigMove A)
            if (magnitude > thresholdA) {
                lastBigMoveTime = now;
            }

            // shake (bigMove B)
            if (magnitude > thresholdB) {
                peakB = magnitude;
                lastMoveTimeB = now;
            }

            // small move (bigMove C)
            if (magnitude > thresholdC) {
                peakC = magnitude;
                lastMoveTimeC = now;
            }

        }
    }

    private void updateLabel(double magnitude) {
        // Divides by 1000 to show the unscaled change with two decimals; Locale.ENGLISH keeps a
        // dot as the decimal separator.
        label.setText(String.format(Locale.ENGLISH, "%.2f\nMax: %.2f", magnitude / 1_000, maxMagnitude / 1_000));
    }

    public void setDisplayRotation(int rotation) {
        // Expects a Surface.ROTATION_* value, which selects the remap in onSensorChanged from the
        // next event.
        this.rotationMode = rotation;
    }

    public void setStableWindowMs(int stableWindowMs) {
        this.stableWindowMs = stableWindowMs;
    }

    public void setThresholdCSeconds(float seconds) {
        thresholdC = (int) (seconds * 1_000.0f);
    }

    public void setThresholdBSeconds(float seconds) {
        thresholdB = (int) (seconds * 1_000.0f);
    }

    public boolean hasRecentShake() {
        // True for 300 ms after the last sample above delayThreshold.
        return (System.currentTimeMillis() - lastShakeTime) < SHAKE_CHECK_DURING;
    }

    /**
     * Magnitude of the last sample that passed each threshold; these are not cleared when motion
     * stops.
     */
    public double peakA, peakB, peakC;

    public boolean isStable() {
        return stableFlag.get();
    }

    public void setShakeWindowMs(int shakeWindowMs) {
        this.shakeWindowMs = shakeWindowMs;
    }

    /**
     * Values are in degrees; keeping low below pitchThres and pitchThres below high preserves the
     * hysteresis band.
     */
    public void setPitchThresholds(int pitchThres, int pitchThresLow, int pitchThresHigh) {
        this.pitchThres = pitchThres;
        this.pitchThresLow = pitchThresLow;
        this.pitchThresHigh = pitchThresHigh;
    }

    public void setLabel(TextView label) {
        this.label = label;
    }

    /**
     * Active sets the B and C times to 0, so isSettledB and isSettledC report true at once;
     * inactive sets B to now, so isSettledB stays false for shakeWindowMs, and C is left
     * unchanged.
     */
    public void setHoldActive(boolean active) {
        if (active) {
            lastMoveTimeB = 0;
            lastMoveTimeC = 0;
        } else {
            lastMoveTimeB = System.currentTimeMillis();
        }
    }
}
