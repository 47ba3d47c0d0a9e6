/*
 * Turns flat int capability tables into small value objects with final fields: stream, video,
 * high-speed and special video configurations, SsmCapability entries, focus lens limits and
 * per-function fps ranges. Each parse method cuts its array into fixed-length entries and builds
 * one object per entry. A null array, or a length that does not split into whole entries, gives an
 * empty list. Within each type, equality, hashing and text form all use the same fields, and
 * toRecordString builds the text for every type. The Comparable types order by pixel area: largest
 * first, except SsmCapability, which sorts smallest first.
 */
package com.samsung.android.camera.core2;

import android.util.Range;
import android.util.Size;

import com.samsung.android.camera.core2.container.SensorPixelMode;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Only a holder for the nested value types and their shared formatter; it keeps no state of its
 * own.
 */
public final class CamCapabilityContainer {

    // Writes the type prefix, then the components as name=value pairs in declaration order.
    private static String toRecordString(Class<?> type, String names, Object[] values) {
        // An empty name string is special-cased because split would return one empty key; with
        // zero keys the result is just the type name and empty brackets. The values array must
        // have at least as many entries as there are keys, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] keys = names.length() == 0 ? new String[0] : names.split(";");
        StringBuilder builder = new StringBuilder();
        builder.append(type.getSimpleName()).append("[");
        for (int i = 0; i < keys.length; i++) {
            builder.append(keys[i]);
            builder.append("=");
            builder.append(values[i]);
            // The separator goes only between pairs, so there is no trailing comma.
            if (i != keys.length - 1) {
                builder.append(", ");
            }
        }
        // Example: SsmCapability with names "a;b" and values {1920x1080, 3} gives
        // "SsmCapability[a=1920x1080, b=3]".
        return builder.append("]").toString();
    }

    /**
     * One output or input stream entry: a format, a size and a direction flag.
     */
    public static final class StreamConfig extends RecordBase implements Comparable {
        public final SemImageFormat imageFormat;
        public final Size size;
        public final boolean input;

        public StreamConfig(SemImageFormat imageFormat, Size size, boolean input) {
            this.imageFormat = imageFormat;
            this.size = size;
            this.input = input;
        }

        public static ArrayList<StreamConfig> parse(int[] streams, boolean remap) {
            ArrayList<StreamConfig> configs = new ArrayList<>();

            // The length of an array is never negative, so the modulo test only asks for whole
            // four-int entries (format, width, height, direction). An empty array yields an empty
            // list, and one partial trailing entry rejects the whole array.
            if (streams != null && streams.length % 4 <= 0) {
                for (int i = 0; i < streams.length; i += 4) {
                    int original = streams[i];
                    int overrided = 0;
                    // Only two formats depend on remap. 33 becomes 257 with remap and 256 without
                    // it; 540422489 becomes 1144402265 with remap and stays the same without it.
                    // Every other value passes through unchanged.
                    switch (original) {
                        case 33 /*HAL_PIXEL_FORMAT_BLOB*/:
                            overrided = remap ? 257 : 256;
                            break;
                        case 540422489 /*HAL_PIXEL_FORMAT_Y16*/:
                            overrided = remap ? 1144402265 : 540422489;
                            break;
                        default:
                            overrided = original;
                    }
                    // The fourth value marks an input stream only when it is positive; zero and
                    // negative values mean an output stream.
                    configs.add(
                            new StreamConfig(
                                    SemImageFormat.valueOf(overrided),
                                    new Size(streams[i + 1], streams[i + 2]),
                                    streams[i + 3] > 0));
                }
            }
            return configs;
        }

        @Override
        public int compareTo(Object another) {
            // Sorting gives the largest area first. For example, this 1920x1080 (2073600) against
            // another 1280x720 (921600) gives signum(921600 - 2073600) = -1, so this comes first.
            // Areas are int products. Different shapes with equal area, such as 1600x900 and
            // 1200x1200, compare as 0 even though equals says false. Passing a non-StreamConfig
            // throws ClassCastException.
            return Integer.signum(
                    ((StreamConfig) another).size.getWidth() * ((StreamConfig) another).size.getHeight()
                            - this.size.getWidth() * this.size.getHeight());
        }

        @Override
        public final boolean equals(Object o) {
            // The exact class test keeps equality symmetric. The boolean is boxed and compared
            // with equals, as the format and size are.
            if (o == null || o.getClass() != StreamConfig.class) {
                return false;
            }
            StreamConfig other = (StreamConfig) o;
            return Arrays.equals(
                    new Object[]{imageFormat, size, input},
                    new Object[]{other.imageFormat, other.size, other.input});
        }

        @Override
        public final int hashCode() {
            // Hashes the same three fields that equals compares, so equal objects always share a
            // hash. The class hash is mixed in as well.
            return Arrays.hashCode(new Object[]{imageFormat, size, input}) * 31
                    + StreamConfig.class.hashCode();
        }

        @Override
        public final String toString() {
            return toRecordString(StreamConfig.class, "a;b;c", new Object[]{imageFormat, size, input});
        }
    }

    /**
     * One stream entry from the five-int table: stream id, size, sensor pixel mode and format.
     */
    public static final class SecStreamConfig extends RecordBase implements Comparable {
        public final int streamId;
        public final Size size;
        public final SensorPixelMode pixelMode;
        public final SemImageFormat imageFormat;

        public SecStreamConfig(
                int streamId, Size size, SensorPixelMode pixelMode, SemImageFormat imageFormat) {
            this.streamId = streamId;
            this.size = size;
            this.pixelMode = pixelMode;
            this.imageFormat = imageFormat;
        }

        public static ArrayList<SecStreamConfig> parse(int[] streams) {
            int prevIndex;
            Size currentSize;

            ArrayList<SecStreamConfig> configs = new ArrayList<>();

            // Each entry is five ints: id, width, height, pixel mode value, format. Any other
            // length multiple, or null, gives an empty list.
            if (streams != null && streams.length % 5 <= 0) {
                for (int i = 0; i < streams.length; i += 5) {
                    int streamId = streams[i];

                    prevIndex = configs.size();
                    currentSize = new Size(streams[i + 1], streams[i + 2]);

                    // Place the entry right after the last one of the same size
                    int newIndex = prevIndex;
                    // The scan runs over every earlier entry, so parsing costs quadratic time.
                    // Entries end up grouped by size, with groups kept in first-seen order. Trace
                    // for sizes A, B, A2, where A2 has the same size as A: A goes to 0; B finds no
                    // match and goes to 1; A2 matches j=0, so newIndex=1 and the list becomes A,
                    // A2, B.
                    for (int j = 0; j < prevIndex; j++) {
                        if (currentSize.equals(configs.get(j).size)) {
                            newIndex = j + 1;
                        }
                    }

                    int pixelModeValue = streams[i + 3];
                    // Takes the first SensorPixelMode whose value matches. An unknown value falls
                    // back to MODE_DEFAULT instead of failing.
                    SensorPixelMode pixelMode =
                            Arrays.stream(SensorPixelMode.values())
                                    .filter(p -> p.getValue() == pixelModeValue)
                                    .findFirst()
                                    .orElse(SensorPixelMode.MODE_DEFAULT);
                    // A format value of 0 is replaced by 32 before the lookup; any other value
                    // goes to SemImageFormat.valueOf unchanged.
                    configs.add(
                            newIndex,
                            new SecStreamConfig(
                                    streamId,
                                    currentSize,
                                    pixelMode,
                                    SemImageFormat.valueOf(
                                            streams[i + 4] == 0 ? 32 /*ImageFormat.RAW_SENSOR*/ : streams[i + 4])));
                }
            }
            return configs;
        }

        /**
         * A new array on each call. Its order (id, size, pixel mode, format) drives equals,
         * hashCode and the a–d labels in toString.
         */
        public final Object[] fields() {
            return new Object[]{streamId, size, pixelMode, imageFormat};
        }

        @Override
        public int compareTo(Object another) {
            // Same largest-area-first ordering as StreamConfig, with the same int products and
            // ties for equal areas.
            return Integer.signum(
                    ((SecStreamConfig) another).size.getWidth() * ((SecStreamConfig) another).size.getHeight()
                            - this.size.getWidth() * this.size.getHeight());
        }

        @Override
        public final boolean equals(Object o) {
            return o != null && o.getClass() == SecStreamConfig.class
                    && Arrays.equals(fields(), ((SecStreamConfig) o).fields());
        }

        @Override
        public final int hashCode() {
            return Arrays.hashCode(fields()) * 31 + SecStreamConfig.class.hashCode();
        }

        @Override
        public final String toString() {
            return toRecordString(SecStreamConfig.class, "a;b;c;d", fields());
        }
    }

    /**
     * One video recording entry: a size, an fps range, a time limit and flags.
     */
    public static final class VideoStreamConfig extends RecordBase implements Comparable {
        public final Size size;
        public final Range<Integer> fpsRange;
        /**
         * The entry's fifth value: the recording time limit of this size and fps range, as the
         * engine's CapabilityImpl reads it (the high-speed table's fifth value is its time limit
         * too).
         */
        public final int timeLimit;
        public final int flags;

        /**
         * The range parameter is a raw type, so the element type is not checked here. The flag
         * argument is stored in flags.
         */
        public VideoStreamConfig(Size size, Range fpsRange, int timeLimit, int flag) {
            this.size = size;
            this.fpsRange = fpsRange;
            this.timeLimit = timeLimit;
            this.flags = flag;
        }

        public static ArrayList<VideoStreamConfig> parse(int[] streams) {
            ArrayList<VideoStreamConfig> configs = new ArrayList<>();

            // Each entry is six ints: width, height, fps lower, fps upper, time limit, flags. A null
            // array or a length not divisible by 6 gives an empty list.
            if (streams != null && streams.length % 6 <= 0) {
                for (int i = 0; i < streams.length; i += 6) {
                    // android.util.Range throws IllegalArgumentException when the lower bound
                    // exceeds the upper bound, so one malformed entry aborts the whole parse.
                    configs.add(
                            new VideoStreamConfig(
                                    new Size(streams[i], streams[i + 1]),
                                    new Range<>(streams[i + 2], streams[i + 3]),
                                    streams[i + 4],
                                    streams[i + 5]));
                }
            }
            return configs;
        }

        public final Object[] fields() {
            return new Object[]{size, fpsRange, timeLimit, flags};
        }

        @Override
        public int compareTo(Object another) {
            // Largest area first, as in the other video types.
            return Integer.signum(
                    ((VideoStreamConfig) another).size.getWidth() * ((VideoStreamConfig) another).size
                            .getHeight()
                            - this.size.getWidth() * this.size.getHeight());
        }

        @Override
        public final boolean equals(Object o) {
            return o != null && o.getClass() == VideoStreamConfig.class
                    && Arrays.equals(fields(), ((VideoStreamConfig) o).fields());
        }

        @Override
        public final int hashCode() {
            return Arrays.hashCode(fields()) * 31 + VideoStreamConfig.class.hashCode();
        }

        @Override
        public final String toString() {
            return toRecordString(VideoStreamConfig.class, "a;b;c;d", fields());
        }
    }

    /**
     * Pairs a mode with a size. There is no parser; instances are built directly.
     */
    public static final class SsmCapability extends RecordBase implements Comparable {
        public final Size size;
        public final int mode;

        /**
         * The constructor takes mode first, but fields, equality and toString list size first.
         */
        public SsmCapability(int mode, Size size) {
            this.size = size;
            this.mode = mode;
        }

        @Override
        public int compareTo(Object another) {
            // The subtraction is reversed compared with the other types, so sorting gives the
            // smallest area first. Example: this 1280x720 against another 1920x1080 gives
            // signum(921600 - 2073600) = -1.
            return Integer.signum(
                    this.size.getWidth() * this.size.getHeight()
                            - ((SsmCapability) another).size.getWidth()
                                    * ((SsmCapability) another).size.getHeight());
        }

        @Override
        public final boolean equals(Object o) {
            if (o == null || o.getClass() != SsmCapability.class) {
                return false;
            }
            SsmCapability other = (SsmCapability) o;
            return Arrays.equals(new Object[]{size, mode}, new Object[]{other.size, other.mode});
        }

        @Override
        public final int hashCode() {
            return Arrays.hashCode(new Object[]{size, mode}) * 31 + SsmCapability.class.hashCode();
        }

        @Override
        public final String toString() {
            return toRecordString(SsmCapability.class, "a;b", new Object[]{size, mode});
        }
    }

    /**
     * One special video entry read from a self-describing table whose first value is the entry
     * length.
     */
    public static final class SpecialVideoStreamConfig extends RecordBase implements Comparable {
        static final CLog.Tag TAG = new CLog.Tag("SpecialVideoStreamConfig");
        /**
         * The only entry length parse accepts. It doubles as the stride and tells where each field
         * sits within an entry.
         */
        public static final int ENTRY_LENGTH = 7;

        public final int mode;
        public final Size size;
        public final Range<Integer> fpsRange;
        public final int flags;
        public final int limitTime;

        public SpecialVideoStreamConfig(int mode, Size size, Range fpsRange, int flags, int limitTime) {
            this.mode = mode;
            this.size = size;
            this.fpsRange = fpsRange;
            this.flags = flags;
            this.limitTime = limitTime;
        }

        /**
         * The first value holds the length of each following entry; only 7-value entries (mode,
         * width, height, fps lower, fps upper, flags, limit time) are read.
         */
        public static ArrayList<SpecialVideoStreamConfig> parse(int[] streams) {
            ArrayList<SpecialVideoStreamConfig> configs = new ArrayList<>();
            // An empty or null array reads as length 0, which skips parsing entirely and also
            // avoids the division by zero in the next check.
            int configLength = (streams == null || streams.length <= 0) ? 0 : streams[0];
            // Example: a 15-value array with header 7 gives (15-1) % 7 = 0, so two entries are
            // read. A 14-value array fails the check and returns an empty list without logging. A
            // header-only array passes the check and yields no entries.
            if (streams != null && configLength != 0 && (streams.length - 1) % configLength <= 0) {
                if (configLength == ENTRY_LENGTH) {
                    for (int offset = 1; offset < streams.length; offset += configLength) {
                        configs.add(new SpecialVideoStreamConfig(streams[offset], new Size(streams[offset + 1], streams[offset + 2]),
                                new Range<>(streams[offset + 3], streams[offset + 4]), streams[offset + 5], streams[offset + 6]));
                    }
                } else {
                    // An unsupported header that still divides the remaining length is logged and
                    // yields an empty list.
                    CLog.e(TAG, "specialVideoStreamConfigLength(%d) is not supported", configLength);
                }
            }
            return configs;
        }

        /**
         * The order (mode, size, range, flags, limit time) fixes the equality, hash and a–e
         * labels.
         */
        public final Object[] fields() {
            return new Object[]{mode, size, fpsRange, flags, limitTime};
        }

        @Override
        public int compareTo(Object o) {
            return Integer.signum(
                    ((SpecialVideoStreamConfig) o).size.getWidth() * ((SpecialVideoStreamConfig) o).size.getHeight()
                            - this.size.getWidth() * this.size.getHeight());
        }

        @Override
        public final boolean equals(Object o) {
            return o != null && o.getClass() == SpecialVideoStreamConfig.class
                    && Arrays.equals(fields(), ((SpecialVideoStreamConfig) o).fields());
        }

        @Override
        public final int hashCode() {
            return Arrays.hashCode(fields()) * 31 + SpecialVideoStreamConfig.class.hashCode();
        }

        @Override
        public final String toString() {
            return toRecordString(SpecialVideoStreamConfig.class, "a;b;c;d;e", fields());
        }
    }

    /**
     * One high-speed recording entry: a size, an fps range and a time limit.
     */
    public static final class HighSpeedVideoStreamConfig extends RecordBase implements Comparable {
        public final Size size;
        public final Range<Integer> fpsRange;
        public final int timeLimit;

        /**
         * This is the stride of the parse loop. Changing it without changing the field offsets
         * would misread every entry.
         */
        public static final int ENTRY_LENGTH = 5;

        public HighSpeedVideoStreamConfig(Size size, Range fpsRange, int timeLimit) {
            this.size = size;
            this.fpsRange = fpsRange;
            this.timeLimit = timeLimit;
        }

        /**
         * Each entry is five ints: width, height, fps lower, fps upper, time limit (the value the
         * engine's CapabilityImpl and container.HighSpeedVideoConfiguration read as the recording
         * time limit). A null array or a length not divisible by 5 gives an empty list.
         */
        public static ArrayList<HighSpeedVideoStreamConfig> parse(int[] streams) {
            ArrayList<HighSpeedVideoStreamConfig> configs = new ArrayList<>();
            if (streams != null && streams.length % ENTRY_LENGTH <= 0) {
                for (int i = 0; i < streams.length; i += ENTRY_LENGTH) {
                    // Range construction throws on inverted bounds, just as in VideoStreamConfig.
                    configs.add(new HighSpeedVideoStreamConfig(new Size(streams[i], streams[i + 1]),
                            new Range<>(streams[i + 2], streams[i + 3]), streams[i + 4]));
                }
            }
            return configs;
        }

        @Override
        public int compareTo(Object o) {
            // Largest area first; equal areas compare as 0.
            return Integer.signum(
                    ((HighSpeedVideoStreamConfig) o).size.getWidth()
                                    * ((HighSpeedVideoStreamConfig) o).size.getHeight()
                            - this.size.getWidth() * this.size.getHeight());
        }

        @Override
        public final boolean equals(Object o) {
            if (o == null || o.getClass() != HighSpeedVideoStreamConfig.class) {
                return false;
            }
            HighSpeedVideoStreamConfig other = (HighSpeedVideoStreamConfig) o;
            return Arrays.equals(
                    new Object[]{size, fpsRange, timeLimit},
                    new Object[]{other.size, other.fpsRange, other.timeLimit});
        }

        @Override
        public final int hashCode() {
            return Arrays.hashCode(new Object[]{size, fpsRange, timeLimit}) * 31
                    + HighSpeedVideoStreamConfig.class.hashCode();
        }

        @Override
        public final String toString() {
            return toRecordString(
                    HighSpeedVideoStreamConfig.class, "a;b;c", new Object[]{size, fpsRange, timeLimit});
        }
    }

    /**
     * Stores a minimum and maximum lens position as given; the constructor does not check their
     * order.
     */
    public static final class FocusLensInfo extends RecordBase {
        public final int minPosition;
        public final int maxPosition;

        public FocusLensInfo(int minPosition, int maxPosition) {
            this.minPosition = minPosition;
            this.maxPosition = maxPosition;
        }

        public final Object[] fields() {
            return new Object[]{minPosition, maxPosition};
        }

        @Override
        public final boolean equals(Object o) {
            return o != null && o.getClass() == FocusLensInfo.class
                    && Arrays.equals(fields(), ((FocusLensInfo) o).fields());
        }

        @Override
        public final int hashCode() {
            return Arrays.hashCode(fields()) * 31 + FocusLensInfo.class.hashCode();
        }

        @Override
        public final String toString() {
            return toRecordString(FocusLensInfo.class, "a;b", fields());
        }
    }

    public static final class SpecialFunctionsFpsRange extends RecordBase {
        /**
         * The function type of the range (its first id): 0 dual bokeh, 2 slow motion.
         */
        public final int mode;
        /**
         * Stored and compared, but never checked against fpsRange.
         */
        public final int upperBound;
        public final Range<Integer> fpsRange;

        /**
         * The ids are stored apart from the range and never checked against it. Equality compares
         * all three.
         */
        public SpecialFunctionsFpsRange(Range fpsRange, int mode, int upperBound) {
            this.mode = mode;
            this.upperBound = upperBound;
            this.fpsRange = fpsRange;
        }

        /**
         * Unlike the constructor's (range, mode, upperBound) order, this lists mode first. So
         * toString prints a=mode, b=upperBound, c=range.
         */
        public final Object[] fields() {
            return new Object[]{mode, upperBound, fpsRange};
        }

        @Override
        public final boolean equals(Object o) {
            return o != null && o.getClass() == SpecialFunctionsFpsRange.class
                    && Arrays.equals(fields(), ((SpecialFunctionsFpsRange) o).fields());
        }

        @Override
        public final int hashCode() {
            return Arrays.hashCode(fields()) * 31 + SpecialFunctionsFpsRange.class.hashCode();
        }

        @Override
        public final String toString() {
            return toRecordString(SpecialFunctionsFpsRange.class, "a;b;c", fields());
        }
    }
}
