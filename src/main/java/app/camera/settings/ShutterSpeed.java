/*
 * Lists the shutter speeds from 30 seconds down to 1/12000 second in declaration order, plus an
 * AUTO entry whose durations are 0. Each constant carries its exposure time twice, in microseconds
 * as an int and in nanoseconds as a long. Each also carries a string resource for its label, which
 * getDisplayName resolves through a Context.
 */
package app.camera.settings;

import android.content.Context;

import androidx.annotation.StringRes;

import com.sec.android.app.camera.R;

public enum ShutterSpeed {
    /**
     * Nanoseconds need a long: 30 s is 30,000,000,000 ns, above the int maximum of 2,147,483,647,
     * while 30,000,000 microseconds fits in an int.
     */
    SHUTTER_30_SECONDS( 30000000, 30_000_000_000L, R.string.SHUTTER_SPEED_30_SECONDS ),
    SHUTTER_20_SECONDS( 20000000, 20_000_000_000L, R.string.SHUTTER_SPEED_20_SECONDS ),
    SHUTTER_15_SECONDS( 15000000, 15_000_000_000L, R.string.SHUTTER_SPEED_15_SECONDS ),
    SHUTTER_10_SECONDS( 10000000, 10_000_000_000L, R.string.SHUTTER_SPEED_10_SECONDS ),
    SHUTTER_8_SECONDS( 8000000, 8_000_000_000L, R.string.SHUTTER_SPEED_8_SECONDS ),
    SHUTTER_4_SECONDS( 4000000, 4_000_000_000L, R.string.SHUTTER_SPEED_4_SECONDS ),
    SHUTTER_2_SECONDS( 2000000, 2_000_000_000L, R.string.SHUTTER_SPEED_2_SECONDS ),
    SHUTTER_1_SECOND( 1000000, 1_000_000_000L, R.string.SHUTTER_SPEED_1_SECONDS ),
    SHUTTER_0_5_SECONDS( 500000, 500_000_000L, R.string.SHUTTER_SPEED_0_5_SECONDS ),
    /**
     * This entry is exactly 0.3 s, 300000 microseconds, not a third of a second.
     */
    SHUTTER_0_3_SECONDS( 300000, 300_000_000L, R.string.SHUTTER_SPEED_0_3_SECONDS ),
    SHUTTER_1_4_SECONDS( 250000, 250_000_000L, R.string.SHUTTER_SPEED_1_4_SECONDS ),
    /**
     * Fractional speeds are rounded to the nearest unit. 1/6 s is 166666.67 microseconds, stored
     * as 166667, and 166666666.67 ns, stored as 166666667, so mNanoSec is not always mValue times
     * 1000, which here would be 166667000.
     */
    SHUTTER_1_6_SECONDS( 166667, 166_666_667L, R.string.SHUTTER_SPEED_1_6_SECONDS ),
    SHUTTER_1_8_SECONDS( 125000, 125_000_000L, R.string.SHUTTER_SPEED_1_8_SECONDS ),
    SHUTTER_1_10_SECONDS( 100000, 100_000_000L, R.string.SHUTTER_SPEED_1_10_SECONDS ),
    SHUTTER_1_15_SECONDS( 66667, 66_666_667L, R.string.SHUTTER_SPEED_1_15_SECONDS ),
    SHUTTER_1_20_SECONDS( 50000, 50_000_000L, R.string.SHUTTER_SPEED_1_20_SECONDS ),
    SHUTTER_1_24_SECONDS( 41667, 41_666_667L, R.string.SHUTTER_SPEED_1_24_SECONDS ),
    SHUTTER_1_25_SECONDS( 40000, 40_000_000L, R.string.SHUTTER_SPEED_1_25_SECONDS ),
    SHUTTER_1_30_SECONDS( 33333, 33_333_333L, R.string.SHUTTER_SPEED_1_30_SECONDS ),
    SHUTTER_1_45_SECONDS( 22222, 22_222_222L, R.string.SHUTTER_SPEED_1_45_SECONDS ),
    SHUTTER_1_48_SECONDS( 20833, 20_833_333L, R.string.SHUTTER_SPEED_1_48_SECONDS ),
    SHUTTER_1_50_SECONDS( 20000, 20_000_000L, R.string.SHUTTER_SPEED_1_50_SECONDS ),
    SHUTTER_1_60_SECONDS( 16667, 16_666_667L, R.string.SHUTTER_SPEED_1_60_SECONDS ),
    SHUTTER_1_90_SECONDS( 11111, 11_111_111L, R.string.SHUTTER_SPEED_1_90_SECONDS ),
    SHUTTER_1_96_SECONDS( 10417, 10_416_667L, R.string.SHUTTER_SPEED_1_96_SECONDS ),
    SHUTTER_1_100_SECONDS( 10000, 10_000_000L, R.string.SHUTTER_SPEED_1_100_SECONDS ),
    SHUTTER_1_120_SECONDS( 8333, 8_333_333L, R.string.SHUTTER_SPEED_1_120_SECONDS ),
    SHUTTER_1_125_SECONDS( 8000, 8_000_000L, R.string.SHUTTER_SPEED_1_125_SECONDS ),
    SHUTTER_1_180_SECONDS( 5556, 5_555_556L, R.string.SHUTTER_SPEED_1_180_SECONDS ),
    SHUTTER_1_200_SECONDS( 5000, 5_000_000L, R.string.SHUTTER_SPEED_1_200_SECONDS ),
    SHUTTER_1_240_SECONDS( 4167, 4_166_667L, R.string.SHUTTER_SPEED_1_240_SECONDS ),
    SHUTTER_1_250_SECONDS( 4000, 4_000_000L, R.string.SHUTTER_SPEED_1_250_SECONDS ),
    SHUTTER_1_350_SECONDS( 2857, 2_857_143L, R.string.SHUTTER_SPEED_1_350_SECONDS ),
    SHUTTER_1_500_SECONDS( 2000, 2_000_000L, R.string.SHUTTER_SPEED_1_500_SECONDS ),
    SHUTTER_1_750_SECONDS( 1333, 1_333_333L, R.string.SHUTTER_SPEED_1_750_SECONDS ),
    SHUTTER_1_1000_SECONDS( 1000, 1_000_000L, R.string.SHUTTER_SPEED_1_1000_SECONDS ),
    SHUTTER_1_1500_SECONDS( 667, 666_667L, R.string.SHUTTER_SPEED_1_1500_SECONDS ),
    SHUTTER_1_2000_SECONDS( 500, 500_000L, R.string.SHUTTER_SPEED_1_2000_SECONDS ),
    SHUTTER_1_3000_SECONDS( 333, 333_333L, R.string.SHUTTER_SPEED_1_3000_SECONDS ),
    SHUTTER_1_4000_SECONDS( 250, 250_000L, R.string.SHUTTER_SPEED_1_4000_SECONDS ),
    SHUTTER_1_6000_SECONDS( 167, 166_667L, R.string.SHUTTER_SPEED_1_6000_SECONDS ),
    SHUTTER_1_8000_SECONDS( 125, 125_000L, R.string.SHUTTER_SPEED_1_8000_SECONDS ),
    /**
     * 1/12000 s rounds to 83 microseconds but keeps 83333 ns, so mValue times 1000 falls about
     * 0.4% short, the largest relative loss in the table.
     */
    SHUTTER_1_12000_SECONDS( 83, 83_333L, R.string.SHUTTER_SPEED_1_12000_SECONDS ),
    /**
     * AUTO is the only entry with zero durations, so a 0 from getValue or getNanoSeconds
     * identifies it.
     */
    SHUTTER_AUTO_SECONDS( 0, 0L, R.string.Abb_AUTO );

    /**
     * Resource id of the label that getDisplayName resolves.
     */
    @StringRes
    private final int mDisplayStringResId;
    /**
     * Exposure time in nanoseconds, rounded on its own rather than derived from mValue.
     */
    private final long mNanoSec;
    /**
     * Exposure time in microseconds rounded to whole units; toString labels it valueMicroSec.
     */
    private final int mValue;

    ShutterSpeed( final int value, final long nanoSec, @StringRes final int displayName ) {
        mValue = value;
        mNanoSec = nanoSec;
        mDisplayStringResId = displayName;
    }

    public final String getDisplayName( final Context context ) {
        // The Context must be non-null; the label comes from its resources, so it follows that
        // Context's locale configuration.
        return context.getString( mDisplayStringResId );
    }

    public final int getDisplayStringResId() {
        return mDisplayStringResId;
    }

    public final long getNanoSeconds() {
        return mNanoSec;
    }

    public final int getValue() {
        return mValue;
    }

    @Override
    public final String toString() {
        return "ShutterSpeed{" +
                "valueMicroSec=" + mValue +
                ", valueNanoSec=" + mNanoSec +
                ", displayStringResId=" + mDisplayStringResId +
                '}';
    }
}
