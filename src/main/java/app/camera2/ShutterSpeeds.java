/*
 * Builds fixed, ordered tables in the static initializer: shutter speeds for photo and video
 * modes, shutter angles by frame rate, and the 180-degree shutter speed for each frame rate.
 * Lookups choose the photo list for CaptureMode.PRO and the video list for any other mode. They
 * then scan that list in order, by distance in nanoseconds, by getValue() or by identity. List
 * order therefore sets tie-breaking and the indices callers get back. shutterAngle does not use
 * the tables; it computes the angle directly from fps and exposure time.
 */
package app.camera2;

import app.camera.settings.ShutterSpeed;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

/**
 * A collection of shutter speeds
 */
public abstract class ShutterSpeeds {

    /**
     * Both lists start with the auto entry, so index 0 means auto in each mode. Each later entry
     * is a longer exposure than the one before it. Indices from indexOfShutterSpeed and
     * findShutterIndex are positions in these lists, so reordering or inserting entries changes
     * them.
     */
    public static final ArrayList<ShutterSpeed> proShutterSpeeds,
            videoShutterSpeeds;
    /**
     * Each list value is 360 × fps × exposure time, rounded to one decimal. For example, at 30 fps
     * and 1/125 s: 360 × 30 / 125 = 86.4. The first value for each fps is 360 at an exposure of
     * 1/fps, and longer exposures are left out. Arrays.asList gives fixed-size lists, so their
     * values can be replaced but not added or removed.
     */
    public static final HashMap<Integer, List<Double>> angleByFps;
    /**
     * Each value is the exposure 1/(2 × fps), for example 24 fps → 1/48 s. Every value here also
     * appears in videoShutterSpeeds.
     */
    public static final HashMap<Integer, ShutterSpeed> shutterByFps;

    static {
        proShutterSpeeds = new ArrayList<>();
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_AUTO_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_12000_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_8000_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_6000_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_4000_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_3000_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_2000_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_1500_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_1000_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_750_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_500_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_350_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_250_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_180_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_125_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_100_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_90_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_60_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_50_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_45_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_30_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_20_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_15_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_10_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_8_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_6_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_4_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_0_3_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_0_5_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_1_SECOND);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_2_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_4_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_8_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_10_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_15_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_20_SECONDS);
        proShutterSpeeds.add(ShutterSpeed.SHUTTER_30_SECONDS);

        // The video list adds speeds tied to common frame rates, such as 1/24, 1/48, 1/96, 1/120
        // and 1/240. It has nothing longer than 1/24 s, while the photo list goes up to 30 s.
        videoShutterSpeeds = new ArrayList<>();
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_AUTO_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_8000_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_4000_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_2000_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_1000_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_500_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_250_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_240_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_200_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_180_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_125_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_120_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_100_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_96_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_60_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_50_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_48_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_30_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_25_SECONDS);
        videoShutterSpeeds.add(ShutterSpeed.SHUTTER_1_24_SECONDS);

        // Shutter angles in degrees per fps
        // @formatter:off
        angleByFps = new HashMap<>();
        // From 24 fps: 1/48 s gives 360 × 24 / 48 = 180 degrees, and 1/8000 s gives 1.08, stored
        // as 1.1.
        angleByFps.put(24, Arrays.asList(
                // Exposure Time (s)
                360d,   // 1/24
                345.6,  // 1/25
                288d,   // 1/30
                180d,   // 1/48
                172.8,  // 1/50
                144d,   // 1/60
                90d,    // 1/96
                86.4,   // 1/100
                72d,    // 1/120
                69.1,   // 1/125
                48d,    // 1/180
                43.2,   // 1/200
                36d,    // 1/240
                34.6,   // 1/250
                17.3,   // 1/500
                8.6,    // 1/1000
                4.3,    // 1/2000
                2.2,    // 1/4000
                1.1     // 1/8000
        ));

        angleByFps.put(25, Arrays.asList(
                // Exposure Time (s)
                360d,   // 1/25
                300d,   // 1/30
                187.5,  // 1/48
                180d,   // 1/50
                150d,   // 1/60
                93.8,   // 1/96
                90d,    // 1/100
                75d,    // 1/120
                72d,    // 1/125
                50d,    // 1/180
                45d,    // 1/200
                37.5,   // 1/240
                36d,    // 1/250
                18d,    // 1/500
                9d,     // 1/1000
                4.5,    // 1/2000
                2.3,    // 1/4000
                1.1     // 1/8000
        ));

        angleByFps.put(30, Arrays.asList(
                // Exposure Time (s)
                360d,   // 1/30
                225d,   // 1/48
                216d,   // 1/50
                180d,   // 1/60
                112.5,  // 1/96
                108d,   // 1/100
                90d,    // 1/120
                86.4,   // 1/125
                60d,    // 1/180
                54d,    // 1/200
                45d,    // 1/240
                43.2,   // 1/250
                21.6,   // 1/500
                10.8,   // 1/1000
                5.4,    // 1/2000
                2.7,    // 1/4000
                1.4     // 1/8000
        ));

        angleByFps.put(48, Arrays.asList(
                // Exposure Time (s)
                360d,   // 1/48
                345.6,  // 1/50
                288d,   // 1/60
                180d,   // 1/96
                172.8,  // 1/100
                144d,   // 1/120
                138.2,  // 1/125
                96d,    // 1/180
                86.4,   // 1/200
                72d,    // 1/240
                69.1,   // 1/250
                34.6,   // 1/500
                17.3,   // 1/1000
                8.6,    // 1/2000
                4.3,    // 1/4000
                2.2     // 1/8000
        ));

        angleByFps.put(50, Arrays.asList(
                // Exposure Time (s)
                360d,   // 1/50
                300d,   // 1/60
                187.5,  // 1/96
                180d,   // 1/100
                150d,   // 1/120
                144d,   // 1/125
                100d,   // 1/180
                90d,    // 1/200
                75d,    // 1/240
                72d,    // 1/250
                36d,    // 1/500
                18d,    // 1/1000
                9d,     // 1/2000
                4.5,    // 1/4000
                2.3     // 1/8000
        ));

        angleByFps.put(60, Arrays.asList(
                // Exposure Time (s)
                360d,   // 1/60
                225d,   // 1/96
                216d,   // 1/100
                180d,   // 1/120
                172.8,  // 1/125
                120d,   // 1/180
                108d,   // 1/200
                90d,    // 1/240
                86.4,   // 1/250
                43.2,   // 1/500
                21.6,   // 1/1000
                10.8,   // 1/2000
                5.4,    // 1/4000
                2.7     // 1/8000
        ));

        angleByFps.put(100, Arrays.asList(
                // Exposure Time (s)
                360d,   // 1/100
                300d,   // 1/120
                288d,   // 1/125
                200d,   // 1/180
                180d,   // 1/200
                150d,   // 1/240
                144d,   // 1/250
                72d,    // 1/500
                36d,    // 1/1000
                18d,    // 1/2000
                9d,     // 1/4000
                4.5     // 1/8000
        ));

        // At 120 fps the table starts at 1/120 s, which is why it has fewer entries than the lower
        // frame rates.
        angleByFps.put(120, Arrays.asList(
                // Exposure Time (s)
                360d,   // 1/120
                345.6,  // 1/125
                240d,   // 1/180
                216d,   // 1/200
                180d,   // 1/240
                172.8,  // 1/250
                86.4,   // 1/500
                43.2,   // 1/1000
                21.6,   // 1/2000
                10.8,   // 1/4000
                5.4     // 1/8000
        ));

        // Shutter speed giving a 180-degree angle per fps
        shutterByFps = new HashMap<>();
        shutterByFps.put(24, ShutterSpeed.SHUTTER_1_48_SECONDS);
        shutterByFps.put(25, ShutterSpeed.SHUTTER_1_50_SECONDS);
        shutterByFps.put(30, ShutterSpeed.SHUTTER_1_60_SECONDS);
        shutterByFps.put(48, ShutterSpeed.SHUTTER_1_96_SECONDS);
        shutterByFps.put(50, ShutterSpeed.SHUTTER_1_100_SECONDS);
        shutterByFps.put(60, ShutterSpeed.SHUTTER_1_120_SECONDS);
        shutterByFps.put(100, ShutterSpeed.SHUTTER_1_200_SECONDS);
        shutterByFps.put(120, ShutterSpeed.SHUTTER_1_240_SECONDS);
    }

    /**
     * Finds shutter speed nearest to provided val in the nano seconds.
     *
     * @param mode      Capture mode
     * @param val       Shutter speed in nano seconds
     * @return Nearest shutter speed
     */
    public static ShutterSpeed nearestShutterSpeed(CaptureMode mode, long val) {

        // Zero or negative input is rejected before scanning, so the search only runs on a
        // positive exposure time.
        if(val <= 0)
            throw new InvalidParameterException("Invalid valueNanoSec: " + val);

        // Starting at Long.MAX_VALUE lets the first entry checked become the first candidate.
        long minDelta = Long.MAX_VALUE;
        ShutterSpeed result = null;

        for(ShutterSpeed s : mode == CaptureMode.PRO ? proShutterSpeeds : videoShutterSpeeds) {
            long delta = Math.abs(s.getNanoSeconds() - val);
            // The strict comparison keeps the earlier entry when two speeds are equally far from
            // val, so list order decides ties.
            if(delta < minDelta) {
                minDelta = delta;
                result = s;
            }
        }

        // The auto entry takes part in the search like any other entry, so whether it can win
        // depends on its getNanoSeconds() value.
        return result;
    }

    /**
     * @param fps Frames per second
     * @param shutterSpeed Shutter speed in nano seconds
     * @return Shutter angle in degrees
     */
    public static double shutterAngle(int fps, long shutterSpeed) {

        // A negative exposure or a non-positive fps throws. A zero exposure returns 0 early,
        // before the division below.
        if(fps <= 0 || shutterSpeed < 0)
            throw new InvalidParameterException("Invalid parameters: fps=" + fps + ", shutterSpeed=" + shutterSpeed);
        else if(shutterSpeed == 0)
            return 0;

        // The frame period is rounded to whole nanoseconds. For example, 24 fps gives 41,666,667
        // ns and 25 fps gives exactly 40,000,000.
        long fpsNanoSec = Math.round(1e9d / fps);

        // This is the fraction of the frame period that the shutter stays open. It is not clamped,
        // so an exposure longer than one frame gives an angle above 360.
        double speedDivided = (double)shutterSpeed / fpsNanoSec;

        // Multiplying by 10, rounding and dividing by 10 keeps one decimal. Example: 20,833,333 ns
        // at 24 fps gives a ratio of 0.49999999, times 3600 is 1799.99996, rounded to 1800, giving
        // 180.0.
        double angle = Math.round(360d * speedDivided * 10d) / 10d;

        return angle;
    }

    /**
     * Matches val against ShutterSpeed.getValue(), not against nanoseconds. It returns the first
     * match in the mode's list, or null if none matches.
     */
    public static ShutterSpeed findShutterSpeed(CaptureMode mode, int val) {
        for(ShutterSpeed s : mode == CaptureMode.PRO ? proShutterSpeeds : videoShutterSpeeds)
            if(s.getValue() == val)
                return s;

        return null;
    }

    public static int findShutterIndex(CaptureMode mode, int val) {
        // If no entry has that value, the null lookup result matches nothing in the list, so the
        // index falls back to 0, the position of the auto entry.
        return indexOfShutterSpeed(mode, findShutterSpeed(mode, val));
    }

    /**
     * Compares by identity (==), so val must be one of the instances in the chosen list. It
     * returns the first matching position, or 0 when nothing matches.
     */
    public static int indexOfShutterSpeed(CaptureMode mode, ShutterSpeed val) {
        // The lambda below cannot assign a local variable, so the AtomicInteger holds the result.
        // Its starting value of 0 is what comes back when no index matches.
        AtomicInteger result = new AtomicInteger();

        ArrayList<ShutterSpeed> speeds = mode == CaptureMode.PRO ? proShutterSpeeds : videoShutterSpeeds;

        IntStream.range(0, speeds.size()).
                filter(i -> speeds.get(i) == val).
                findFirst().
                ifPresent(result::set);

        return result.get();
    }

    public static List<ShutterSpeed> shutterSpeeds(CaptureMode mode) {
        // Returns a read-only view: writing through it throws UnsupportedOperationException, but
        // changes to the underlying list still show through it.
        return Collections.unmodifiableList(mode == CaptureMode.PRO ? proShutterSpeeds : videoShutterSpeeds);
    }

    /**
     * Matches the argument against getValue(), searching the photo list first and then the video
     * list, so a value in both lists resolves to the photo entry. If neither list has a match, the
     * second lookup returns null and getNanoSeconds() throws NullPointerException.
     */
    public static long shutterNanos(int fps) {
        if(findShutterSpeed(CaptureMode.PRO, fps) != null)
            return findShutterSpeed(CaptureMode.PRO, fps).getNanoSeconds();
        else
            return findShutterSpeed(CaptureMode.PRO_VIDEO, fps).getNanoSeconds();
    }
}
