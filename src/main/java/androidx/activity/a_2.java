package androidx.activity;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.animation.LinearInterpolator;

/**
 * Shared helpers of the app's shrunken code, called from several packages under this name (app's
 * ComposeMath holds the same steps under descriptive names): scaled and centred sizes, a linear
 * animator, a three-part builder and log lines.
 */
public final class a_2 {

    private a_2() {
    }

    /** (x - sub) * mul + add. */
    public static float scaleFloat(int x, float sub, float mul, float add) {
        return (x - sub) * mul + add;
    }

    /** (x - sub) / div + add, e.g. half the difference of two sides plus an offset. */
    public static int centerOffset(int x, int sub, int div, int add) {
        return (x - sub) / div + add;
    }

    /** A builder holding s1, s2, s3, for the caller to go on appending. */
    public static StringBuilder builderThree(String s1, String s2, String s3) {
        return new StringBuilder(s1).append(s2).append(s3);
    }

    /** Logs message + value at debug level under tag. */
    public static void logInt(int value, String message, String tag) {
        Log.d(tag, message + value);
    }

    /** Gives the animator a new linear interpolator. */
    public static void setLinearInterpolator(ValueAnimator animator) {
        animator.setInterpolator(new LinearInterpolator());
    }

    /** Appends the value to the builder and logs its text. */
    public static void logAppendInt(StringBuilder builder, String tag, int value) {
        builder.append(value);
        Log.i(tag, builder.toString());
    }
}
