/*
 * Maps sizes and strings to a fixed set of aspect ratios, held as Rationals and compared as
 * floats. fromSize first asks the Resolution table for an exact width and height match. Failing
 * that, it uses the float ratio and takes either the nearest constant or the first one within
 * ASPECT_RATIO_TOLERANCE.
 */
package app.camera.settings;

import android.util.Rational;

public enum AspectRatio {
    RATIO_16x9( 16, 9 ),
    RATIO_4x3( 4, 3 ),
    RATIO_1x1( 1, 1 ),
    RATIO_CIF( 11, 9 ),
    RATIO_18DOT5x9( 185, 90 ),
    RATIO_19x9( 19, 9 ),
    RATIO_19DOT3x9( 193, 90 ),
    RATIO_19DOT5x9( 195, 90 ),
    RATIO_20x9( 20, 9 ),
    RATIO_21x9( 21, 9 ),
    RATIO_21DOT2x9( 212, 90 ),
    RATIO_24DOT8x9( 248, 90 ),
    RATIO_32x9( 32, 9 ),
    RATIO_8x9( 8, 9 );

    /**
     * Absolute tolerance on width over height: 1.3333 and 1.35 differ by 0.0167, so they do not
     * match.
     */
    public static final float ASPECT_RATIO_TOLERANCE = 0.0111f;

    private final Rational mRatio;

    AspectRatio( final int x, final int y ) {
        mRatio = new Rational( x, y );
    }

    public static int compareWithTolerance( final float current, final float previous ) {
        // Comparing 1.333 with 1.34 gives a difference of 0.007, so this returns 0; larger gaps
        // are ordered by Float.compare.
        if ( Math.abs( current - previous ) < ASPECT_RATIO_TOLERANCE ) {
            return 0;
        }
        return Float.compare( current, previous );
    }

    public static AspectRatio fromSize( int w, int h, boolean nearest ) {
        // Sizes are put in landscape order, so 1080x1920 and 1920x1080 resolve alike.
        final int max = Math.max( w, h );
        final int min = Math.min( w, h );

        // Look up known sizes from tables and return its corresponding aspect ratio.
        for ( final Resolution resolution : Resolution.values() ) {
            if ( resolution.getWidth() == max && resolution.getHeight() == min ) {
                return resolution.getAspectRatio();
            }
        }

        final float ratio = ( (float) max ) / min;
        if ( nearest ) {
            float minDiff = Float.MAX_VALUE;
            AspectRatio closest = null;
            for ( final AspectRatio candidate : values() ) {
                final float diff = Math.abs( ratio - candidate.getFloatValue() );
                // The strict less-than keeps the earlier constant on ties. If min is 0 and no
                // table entry matched, the ratio is infinite or NaN, no diff passes, and null is
                // returned.
                if ( diff < minDiff ) {
                    minDiff = diff;
                    closest = candidate;
                }
            }
            return closest;
        }

        for ( final AspectRatio candidate : values() ) {
            if ( Math.abs( ratio - candidate.getFloatValue() ) < ASPECT_RATIO_TOLERANCE ) {
                return candidate;
            }
        }

        for ( final AspectRatio candidate : values() ) {
            // ratio is at least 1, so this pass serves RATIO_8x9: a 9:8 size gives 1/1.125 =
            // 0.889, a value the first pass did not match.
            if ( Math.abs( 1.0f / ratio - candidate.getFloatValue() ) < ASPECT_RATIO_TOLERANCE ) {
                return candidate;
            }
        }

        throw new IllegalArgumentException( "getAspectRatio : argument is invalid - w=" + max + " h=" + min + " ratio=" + ratio );
    }

    public static AspectRatio fromString( final String str ) {
        for ( final Resolution r : Resolution.values() ) {
            // Enum toString gives the constant name, so str must read like RATIO_16x9, and only
            // ratios that some Resolution uses are found; a null str also ends in the exception.
            if ( r.getAspectRatio().toString().equals( str ) ) {
                return r.getAspectRatio();
            }
        }

        throw new IllegalArgumentException( "getAspectRatio : argument is invalid - ratio=" + str );
    }

    public final Rational getRational() {
        return mRatio;
    }

    public final float getFloatValue() {
        return mRatio.floatValue();
    }
}
