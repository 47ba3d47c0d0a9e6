package androidx.room.coroutines;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.animation.PathInterpolator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.Map;

/**
 * Short helpers shared by many classes under one shrunken name: log lines built from a prefix and
 * a value, string builders finished with a suffix, chained map puts, a path interpolator set on an
 * animator and an in-app broadcast.
 */
public final class b {

    private b() {
    }

    /** Info log of a prefix and an int. */
    public static void logInfoInt(int value, String prefix, String tag) {
        Log.i(tag, prefix + value);
    }

    /** Puts two labels into the map. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void putTwoLabels(int key1, Map map, String label1, int key2, String label2) {
        map.put(key1, label1);
        map.put(key2, label2);
    }

    /** Warning log of a prefix and a failure. */
    public static void logWarnWithFailure(String prefix, Throwable e, String tag) {
        Log.w(tag, prefix + e);
    }

    /** Verbose log of a prefix and a flag. */
    public static void logVerboseFlag(String prefix, String tag, boolean value) {
        Log.v(tag, prefix + value);
    }

    /** A bundle holding one string. */
    public static Bundle bundleOfString(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** Puts the entry and gives the pair (first, second) to be the next key. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Pair putAndPair(Map map, Object key, Object value, Object first, Object second) {
        map.put(key, value);
        return new Pair(first, second);
    }

    /** Puts key to value and gives the next key. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Integer putAndGiveNextKey(int value, Map map, int key, int nextKey) {
        map.put(key, value);
        return nextKey;
    }

    /** The builder with the int and the suffix appended, as a string. */
    public static String appendIntAndSuffixToString(int value, StringBuilder builder, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** The builder with the value appended, as a string. */
    public static String appendToString(Object value, StringBuilder builder) {
        builder.append(value);
        return builder.toString();
    }

    /** Gives the animator a cubic path interpolator through (x1, y1) and (x2, y2). */
    public static void setPathInterpolator(float x1, float y1, float x2, float y2, Animator animator) {
        animator.setInterpolator(new PathInterpolator(x1, y1, x2, y2));
    }

    /** Sends the action as a broadcast inside the app. */
    public static void sendLocalBroadcast(Context context, String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    /** Error log of the builder's text and the failure's message. */
    public static void appendMessageAndLogError(Throwable e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        Log.e(tag, builder.toString());
    }

    /** Appends the class's simple name and the suffix. */
    public static void appendSimpleNameAndSuffix(Class<?> cls, StringBuilder builder, String suffix) {
        builder.append(cls.getSimpleName());
        builder.append(suffix);
    }

    /** Info log of two labelled ints. */
    public static void logInfoTwoInts(String prefix1, int value1, String prefix2, int value2, String tag) {
        Log.i(tag, prefix1 + value1 + prefix2 + value2);
    }

    /** Info log of a prefix, a long and a suffix. */
    public static void logInfoLongWithSuffix(String prefix, long value, String suffix, String tag) {
        Log.i(tag, prefix + value + suffix);
    }

    /** Error log of a prefix and a failure. */
    public static void logErrorWithFailure(String prefix, Throwable e, String tag) {
        Log.e(tag, prefix + e);
    }

    /** Debug log of a prefix and a flag. */
    public static void logDebugFlag(String prefix, String tag, boolean value) {
        Log.d(tag, prefix + value);
    }

    /** Info log of the builder's text, a long and a suffix. */
    public static void appendLongSuffixAndLogInfo(StringBuilder builder, long value, String suffix, String tag) {
        builder.append(value);
        builder.append(suffix);
        Log.i(tag, builder.toString());
    }

    /** Info log of a prefix (text or builder) and a string. */
    public static void logInfoWithString(Object prefix, String value, String tag) {
        Log.i(tag, String.valueOf(prefix) + value);
    }

    /** Adds four names to the list. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void addFourNames(List list, String name1, String name2, String name3, String name4) {
        list.add(name1);
        list.add(name2);
        list.add(name3);
        list.add(name4);
    }
}
