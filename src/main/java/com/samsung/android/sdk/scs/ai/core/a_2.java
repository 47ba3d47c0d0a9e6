package com.samsung.android.sdk.scs.ai.core;

import android.util.Log;
import android.util.Pair;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.core.oneui.common.internal.debug.SeslLogCategory;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * Shared helpers of the app's shrunken code, called from many packages under this name (the same
 * helpers stand under descriptive names in ScsCoreUtils): option pairs put into a setting map,
 * linear animators, four ints added to a list, log lines and the start of a category log message.
 */
public final class a_2 {

    private a_2() {
    }

    /** Gives the animator a linear interpolator; returns the same animator for chaining. */
    public static ViewPropertyAnimator applyLinearInterpolator(ViewPropertyAnimator animator) {
        return animator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Appends the category's key and the text to the builder; returns a new builder holding start
     * and value, for the caller to go on appending.
     */
    public static StringBuilder startLogMessageWithSuffix(SeslLogCategory category, StringBuilder builder, String text, String start, Object value) {
        builder.append(category.getKey());
        builder.append(text);
        StringBuilder next = new StringBuilder(start);
        next.append(value);
        return next;
    }

    /** Adds first, second, third, fourth to the list, in that order. */
    public static void addFourIntegers(int first, ArrayList<Integer> list, int second, int third, int fourth) {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }

    /** Puts the pair (first, second) under the key, replacing an earlier pair; either may be null. */
    public static <K extends Enum<K>> void putPair(Integer first, Integer second, EnumMap<K, Pair<Integer, Integer>> map, K key) {
        map.put(key, new Pair<>(first, second));
    }

    public static void logInfo(String message, Object value, String tag) {
        Log.i(tag, message + value);
    }

    /** Logs the throwable's text (class and message, no stack trace) after the message. */
    public static void logException(String message, String tag, Throwable throwable) {
        Log.e(tag, message + throwable);
    }
}
