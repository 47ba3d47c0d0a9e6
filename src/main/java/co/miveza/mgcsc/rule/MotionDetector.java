/*
 * Listens to the accelerometer, magnetometer and rotation-vector sensors and turns their readings
 * into state that callers poll. Each event updates cached sensor values and recomputes pitch;
 * pitch within the threshold sets the stable flag. Rotation-vector events add the device's roll
 * angle to a ring buffer, which getSmoothedRotation averages. Accelerometer events measure the
 * change between consecutive samples and stamp the last-seen times that the isXxx and
 * getTimeSinceXxx queries compare against the clock. startListening must run before events arrive,
 * because it resets the timers and the first-sample flag.
 */
package co.miveza.mgcsc.rule;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import co.miveza.mgcsc.MgcConfig;

public class MotionDetector implements SensorEventListener {

  private static final float VALUE_DRIFT = 0.05f;
  private static final int _DATA_X = 0;
  private static final int _DATA_Y = 1;
  private static final int _DATA_Z = 2;

  /*
  Tunable Values
 */
  // Thresholds
  private static final long SHAKE_CHECK_DURING = 300;
  @SuppressWarnings("WeakerAccess")
  public static final float STABLE_THRESHOLD = 0.3f;
  @SuppressWarnings("WeakerAccess")
  public static final float STABLE_THRESHOLD_RESET = 1f;
  public static final float STABLE_THRESHOLD_RESET_OPT = 1f;
  public static final float STABLE_THRESHOLD_SHAKE = 2f;
  public static final int ROTATION_BUFFER_SIZE = 12;
  public static final int PICTH_THRES = 45;
  /*
    Sensors
   */
  private final Object rotationLock = new Object();
  private final Object sensorLock = new Object();
  private Context context;
  private SensorManager sensorManager;
  private Sensor accelerometer;
  private Sensor magnetometer;
  private Sensor rotationSensor;
  private float lastAccX = 0.0f, lastAccY = 0.0f, lastAccZ = 0.0f;
  private boolean haveLastAcc = false;
  private float[] accelValues = new float[3];
  private float[] magnetValues = new float[3];
  private float[] rotationVectorValues = new float[3];
  private float[] orientation = new float[3];
  /**
   * Durations are in ms. The shake thresholds are acceleration deltas scaled by 1000, so 300 means
   * a change of 0.3 between consecutive accelerometer samples.
   */
  private int stableDuration = 350, quietDuration = 60, lowShakeThreshold = 300, highShakeThreshold = 1000,
    strongShakeThreshold = 1000;
  private long lastMovementTime = 0L;
  private long lastShakeTime = 0L;
  private long lastQuietTime = 0L;
  private long lastUpdateTime;
  /**
   * Maximum pitch in degrees; it is converted to radians on each event.
   */
  private long pitchThreshold = PICTH_THRES;
  /**
   * Buffer of rolling rotation angle values
   */
  private float[] rotationBuffer;
  /**
   * Index of the current rotation to replace in the rotation buffer
   */
  private int rotationIndex = 0;
  /**
   * Normalized linear weights, where entry k is (k + 1) / sum; the last entry goes to the newest
   * buffer slot.
   */
  private float[] smoothingWeights;
  /**
   * Atomic so that the sensor callback can write it while other threads read it through isStable.
   */
  private AtomicBoolean stable;
  private long maxAccelerationTime;
  private double maxAcceleration;
  private int rotationMode;
  private TextView debugView;
  public double lastShake;
  public double lastShakeStrong;
  public double lastLargeShake;
  private long lastLargeShakeTime;
  private int shakeLimit = 2000;
  /**
   * Stays -1 until a rotation reading differs from it by at least 1.5 degrees.
   */
  private float lastAngle = -1.0f;

  public MotionDetector(Context context) {
    this.context = context;

    rotationMode = 0;
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    stable = new AtomicBoolean(false);
    lastLargeShakeTime = 0;
    setRotationBufferSize(ROTATION_BUFFER_SIZE);
  }

  public void stopListening() {
    sensorManager.unregisterListener(this);
  }

  /**
   * @return A rolling, smoothed value representing the rotation angle of the device,
   * weighted to show most recent angles more heavily
   */
  public float getSmoothedRotation() {
    // Computes a weighted mean of the buffer under rotationLock, with weights growing linearly
    // from oldest to newest. With the default size of 12 the weights sum to 78, so the newest
    // angle counts 12/78 and the oldest 1/78. Slots that have not been filled yet hold 0 and pull
    // the mean toward 0.
    synchronized (rotationLock) {
      float[] b = rotationBuffer;
      int bufferSize = b.length;

      // Weird hack to get around the fact that 0/360 are adjacent
      boolean needHack = false;
      // If any angle is above 270, angles below 90 are shifted up by 360, so the values 350 and 10
      // average near 360, not 180; the final subtraction folds the result back below 360.
      for (float e : b) {
        if (e > 270) {
          needHack = true;
          break;
        }
      }

      float value = 0;
      for (int i = 0; i < bufferSize; i++) {
        float theta = b[i];
        if (needHack && theta < 90) {
          theta += 360;
        }

        // compute the index 1..size
        int index = (i - (rotationIndex - 1) + bufferSize) % bufferSize;
        if (index == 0) index = bufferSize;

        float weight = smoothingWeights[index - 1];
        value += theta * weight;
      }
      if (value > 360) {
        value -= 360;
      }

      return value;
    }
  }

  @SuppressWarnings("WeakerAccess")
  public float getStrongShakeSeconds() {
    // Divides by 1000, which undoes the scaling in the matching setter, so the value is in setter
    // units.
    return strongShakeThreshold / 1000f;
  }

  public float getHighShakeSeconds() {
    return highShakeThreshold / 1000f;
  }

  public long getTimeSinceShake() {
    return System.currentTimeMillis() - lastShakeTime;
  }

  public float getShakeLimitSeconds() {
    return shakeLimit / 1000f;
  }

  public long getTimeSinceLowShake() {
    return System.currentTimeMillis() - lastMovementTime;
  }

  public boolean isRecentlyShaking() {
    // True for SHAKE_CHECK_DURING ms after an acceleration above shakeLimit.
    return System.currentTimeMillis() - lastLargeShakeTime < SHAKE_CHECK_DURING;
  }

  public boolean isStable() {
    return stable.get();
  }

  public boolean isQuietSinceShake() {
    return System.currentTimeMillis() - lastShakeTime > quietDuration;
  }

  public boolean isQuietSinceEvent() {
    return System.currentTimeMillis() - lastQuietTime > quietDuration;
  }

  public boolean isStableLongEnough() {
    // lastMovementTime is stamped by any acceleration above lowShakeThreshold, so this is true
    // only after stableDuration ms without such movement.
    return System.currentTimeMillis() - lastMovementTime > stableDuration;
  }

  public void resetTimers() {
    // Stamping every timer with now makes the isQuiet and isStable checks start false until their
    // durations pass.
    lastShakeTime = lastQuietTime = lastMovementTime = lastUpdateTime = System.currentTimeMillis();
  }

  public void startListening() {
    resetTimers();
    // Makes the next accelerometer sample its own baseline, so the first delta after starting is
    // zero and not a jump from stale values.
    haveLastAcc = false;
    if (accelerometer != null) {
      sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    if (magnetometer != null) {
      sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    if (rotationSensor != null) {
      sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    int sensorType = event.sensor.getType();
    switch (sensorType) {
      case Sensor.TYPE_ACCELEROMETER:
        // Copies are kept because the event's values array may be reused by the framework after
        // the callback returns.
        accelValues = event.values.clone();
        break;
      case Sensor.TYPE_MAGNETIC_FIELD:
        magnetValues = event.values.clone();
        break;
      case Sensor.TYPE_ROTATION_VECTOR:
        rotationVectorValues = event.values.clone();
        break;
      default:
        return;
    }
    final float[] rotationMatrix = new float[9];
    // Combines the latest cached accelerometer and magnetometer vectors. When this reports
    // failure, orientation below keeps its previous values.
    boolean haveValues = SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magnetValues);

    final float[] remappedR = new float[9];
    // Modes 1, 2 and 3 remap the axes for a screen turned 90, 180 or 270 degrees; mode 0 keeps the
    // device axes.
    switch (rotationMode) {
      case 3:
        SensorManager.remapCoordinateSystem(rotationMatrix,
          SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, remappedR);
        break;
      case 1:
        SensorManager.remapCoordinateSystem(rotationMatrix,
          SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, remappedR);
        break;
      case 2:
        SensorManager.remapCoordinateSystem(rotationMatrix,
          SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, remappedR);
        break;
      case 0:
        System.arraycopy(rotationMatrix, 0, remappedR, 0, rotationMatrix.length);
        break;
    }

    if (haveValues) {
      SensorManager.getOrientation(remappedR, orientation);
    }

    float rotationX = orientation[0];
    float rotationY = orientation[1];
    float rotationZ = orientation[2];

    double threshold = Math.toRadians(pitchThreshold);
    // Pitch (orientation[1]) within ±pitchThreshold counts as stable; this is recomputed on every
    // sensor event, not only on accelerometer events.
    if (Math.abs(rotationY) > threshold) stable.set(false);
    else stable.set(true);

    MgcConfig.worker.debug("ROT: %.2f, %.2f, %.2f", rotationX, rotationY, rotationZ);

    double thres = Math.abs(rotationY); // Rotation
    double thres2 = Math.abs(rotationZ); // Rotation

    long now = System.currentTimeMillis();
    lastUpdateTime = now;

    // Update roatation values
    if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
      // Derives roll from the rotation vector after remapping the axes with Z as the second axis.
      // The roll is stored in degrees in [0, 360).
      float[] rotationMatrixHere = rotationVectorValues.clone();
      float[] rotMat = new float[9];
      float[] remapR2 = new float[9];
      SensorManager.getRotationMatrixFromVector(rotMat, rotationMatrixHere);
      SensorManager.remapCoordinateSystem(rotMat, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapR2);
      float[] orientation2 = new float[3];
      SensorManager.getOrientation(remapR2, orientation2);
      float azimuth = orientation2[2];

      // Convert to degrees
      azimuth *= (float) (180 / Math.PI);

      // Normalize
      while (azimuth >= 360) azimuth -= 360;
      while (azimuth < 0) azimuth += 360;

      // Only keep changes of at least 1.5 degrees
      if (azimuth != -1 && Math.abs(azimuth - lastAngle) >= 1.5) {
        lastAngle = azimuth;
      }

      // Ring-buffer write: the slot after the newest is overwritten and the index wraps, so the
      // buffer size must be at least 1.
      synchronized (rotationLock) {
        rotationBuffer[rotationIndex++] = lastAngle;
        rotationIndex %= rotationBuffer.length;
      }
    }

    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      float xDelta, yDelta, zDelta;

      float accelerationX = -accelValues[0];
      float accelerationY = -accelValues[1];
      float accelerationZ = -accelValues[2];
      // Uses the first sample as the baseline so that the delta starts at zero.
      if (!haveLastAcc) {
        lastAccX = accelerationX;
        lastAccY = accelerationY;
        lastAccZ = accelerationZ;
        haveLastAcc = true;
      }
      xDelta = accelerationX - lastAccX;
      yDelta = accelerationY - lastAccY;
      zDelta = accelerationZ - lastAccZ;
      lastAccX = accelerationX;
      lastAccY = accelerationY;
      lastAccZ = accelerationZ;

      MgcConfig.worker.debug("ACC: %.2f, %.2f, %.2f", xDelta, yDelta, zDelta);

      // Magnitude of the change between samples, times 1000. For example deltas of (0.3, 0.4, 0)
      // give 500, which passes the default low threshold of 300 but not the high threshold of
      // 1000.
      double acceleration = Math.sqrt(xDelta * xDelta + yDelta * yDelta + zDelta * zDelta) * 1000;

      // The peak shown in the debug text decays to 0 if it has not been beaten within 1500 ms.
      if (now - maxAccelerationTime > 1500) {
        maxAcceleration = 0;
      }

      if (acceleration > maxAcceleration) {
        maxAcceleration = acceleration;
        maxAccelerationTime = now;
      }

      if (debugView != null) {
        double finalAcceleration = acceleration;
        // View.post runs the text update on the view's UI thread, not the sensor callback thread.
        debugView.post(() -> updateDebugText(finalAcceleration));
      }


      // Each threshold is tested on its own, so one strong sample can stamp several timers at
      // once.
      if (acceleration > shakeLimit) {
        lastLargeShake = acceleration;
        lastLargeShakeTime = now;
      }
      if (acceleration > lowShakeThreshold) {
        lastMovementTime = now;
      }
      if (acceleration > highShakeThreshold) {
        lastShake = acceleration;
        lastShakeTime = now;
      }
      if (acceleration > strongShakeThreshold) {
        lastShakeStrong = acceleration;
        lastQuietTime = now;
      }
    }
  }

  private void updateDebugText(double finalAcceleration) {
    debugView.setText(String.format(Locale.ENGLISH, "%.2f\nMax: %.2f",
      finalAcceleration / 1000.0, maxAcceleration / 1000.0));
  }

  /**
   * Sets the acceleration above which a shake counts as a large shake
   *
   * @param seconds The large shake threshold
   */
  public void setShakeLimit(float seconds) {
    // Stored times 1000 to match the scaled acceleration, so 2.0 gives the default limit of 2000.
    shakeLimit = (int) (seconds * 1000f);
  }

  /**
   * Any acceleration greater than this value means that the user is not stable
   *
   * @param seconds The threshold of "low" shakes
   */
  public void setLowShakeThreshold(float seconds) {
    lowShakeThreshold = (int) (seconds * 1000f);
  }

  /**
   * The value is stored as is and compared against elapsed milliseconds.
   */
  public void setStableDuration(int seconds) {
    stableDuration = seconds;
  }

  public void setStrongShakeThreshold(float seconds) {
    strongShakeThreshold = (int) (seconds * 1000f);
  }

  public void setHighShakeThreshold(float seconds) {
    highShakeThreshold = (int) (seconds * 1000f);
  }

  /**
   * How long in milliseconds shouldn't the device have strong shakes before continuing
   *
   * @param duration Duration amount
   */
  public void setQuietDuration(int duration) {
    quietDuration = duration;
  }

  public void setRotationMode(int mode) {
    rotationMode = mode;
  }

  public void setPitchThreshold(int threshold) {
    pitchThreshold = threshold;
  }

  public void setRotationBufferSize(int size) {
    synchronized (rotationLock) {
      // Setup rotation buffer
      rotationBuffer = new float[size];
      // Resizing discards all buffered angles, so smoothing restarts from zeros.
      rotationIndex = 0;

      // Compute weights used for smoothing
      smoothingWeights = new float[size];
      float sum = 0;
      for (int i = 0; i < size; i++) {
        // Gives weight i + 1 for slot rank i + 1; dividing by the sum n(n + 1)/2 makes the weights
        // add to 1.
        smoothingWeights[i] = (float) (Math.pow(i, 1) + 1);
        sum += smoothingWeights[i];
      }
      for (int i = 0; i < size; i++) {
        smoothingWeights[i] /= sum;
      }
    }
  }

  public void setDebugView(TextView debugView) {
    this.debugView = debugView;
  }

  public void updateQuietTimers(boolean reset) {
    if (reset) {
      // With reset, a zero timestamp makes both isQuietSince checks true at once. Otherwise
      // stamping lastShakeTime keeps isQuietSinceShake false for quietDuration ms.
      lastShakeTime = lastQuietTime = 0;
    } else {
      lastShakeTime = System.currentTimeMillis();

    }
  }
}
