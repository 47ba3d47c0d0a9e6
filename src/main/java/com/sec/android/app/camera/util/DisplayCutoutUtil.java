/*
 * Builds, once when the class loads, a list describing each display cutout from a feature value
 * map. The map holds a count under num-of-display-cutout, then per-index keys for the type, the
 * outer bounds and optional inner bounds. Each entry keeps the outer rectangle as given, the inner
 * rectangle shifted so the outer top-left becomes its origin, and a timer step count looked up by
 * outer width and height. Separately, isHideCameraCutout compares the display's cutout with the
 * window insets.
 */
package com.sec.android.app.camera.util;

import android.graphics.RectF;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;

import com.sec.android.app.camera.util.factory.RectFFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.feature2.CameraFeature2;
import feature.FeatureChecker;

public class DisplayCutoutUtil {
    // {display-cutout-$N-type,display-cutout-$N-left,display-cutout-$N-top,display-cutout-$N-right,display-cutout-$N-bottom,display-cutout-$N-inner-left,display-cutout-$N-inner-top,display-cutout-$N-inner-right,display-cutout-$N-inner-bottom}, {...}, {...} ....
    private static final String FEATURE_INDEX_NUM_OF_DISPLAY_CUTOUT = "num-of-display-cutout";
    /**
     * Each key is formatted with Locale.US and the zero-based cutout index, so entry 0 reads
     * display-cutout-0-left, and so on.
     */
    private static final String FEATURE_INDEX_TYPE = "display-cutout-%d-type";
    private static final String FEATURE_INDEX_LEFT = "display-cutout-%d-left";
    private static final String FEATURE_INDEX_TOP = "display-cutout-%d-top";
    private static final String FEATURE_INDEX_RIGHT = "display-cutout-%d-right";
    private static final String FEATURE_INDEX_BOTTOM = "display-cutout-%d-bottom";
    private static final String FEATURE_INDEX_INNER_LEFT = "display-cutout-%d-inner-left";
    private static final String FEATURE_INDEX_INNER_TOP = "display-cutout-%d-inner-top";
    private static final String FEATURE_INDEX_INNER_RIGHT = "display-cutout-%d-inner-right";
    private static final String FEATURE_INDEX_INNER_BOTTOM = "display-cutout-%d-inner-bottom";

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_OBLONG = 1;
    public static final int TYPE_U = 2;
    public static final int TYPE_V = 3;

    // Must be initialized before mAnimationInfoList, which reads it
    private static final HashMap<Pair<Float, Float>, Integer> mTotalTimerStepMap = new HashMap<>() {
        {
            // Keys are the exact outer width and height, compared by Float equality: a 77 by 39
            // cutout maps to 62 steps, while 76.5 by 39 finds no key and gets the default of 36.
            put(Pair.create(77f, 39f), 62);
            put(Pair.create(96f, 39f), 74);
        }
    };

    /**
     * Filled by the static initializer, so the feature map is read only once per process and later
     * changes to it are not reflected here.
     */
    private static ArrayList<DisplayCutoutAnimationInfo> mAnimationInfoList = initAnimationInfoList();

    private DisplayCutoutUtil() {}

    public static class DisplayCutoutAnimationInfo {
        public final int type;
        public final RectF rect;
        public final RectF innerRect;
        public final int totalTimerStep;

        private DisplayCutoutAnimationInfo(int type, RectF rect, RectF innerRect, int totalTimerStep) {
            this.type = type;
            this.rect = rect;
            this.innerRect = innerRect;
            this.totalTimerStep = totalTimerStep;
        }
    }

    /**
     * Hands out the shared list itself, so a change made by one caller is seen by every other
     * caller.
     */
    public static ArrayList<DisplayCutoutAnimationInfo> getAnimationInfoList() {
        return mAnimationInfoList;
    }

    private static int getNumOfDisplayCutout() {
        // No feature map means no cutouts and an empty list; a present map must hold the count
        // key, whose value is parsed from its string form.
        if (FeatureChecker.getValues(CameraFeature2.DISPLAY_CUTOUT_ANIMATION_INFO) == null) {
            return 0;
        }

        return Integer.parseInt(FeatureChecker.getValues(CameraFeature2.DISPLAY_CUTOUT_ANIMATION_INFO)
            .get(FEATURE_INDEX_NUM_OF_DISPLAY_CUTOUT).toString());
    }

    private static ArrayList<DisplayCutoutAnimationInfo> initAnimationInfoList() {
        int num = getNumOfDisplayCutout();
        ArrayList<DisplayCutoutAnimationInfo> animationInfoList = new ArrayList<>(num);
        for (int i = 0; i < num; i++) {
            // Type and the four outer bounds are required keys for every index below the count;
            // their values are parsed from their toString form.
            int type = Integer.parseInt(FeatureChecker.getValues(CameraFeature2.DISPLAY_CUTOUT_ANIMATION_INFO)
                    .get(String.format(Locale.US, FEATURE_INDEX_TYPE, i)).toString());
            float left = Float.parseFloat(FeatureChecker.getValues(CameraFeature2.DISPLAY_CUTOUT_ANIMATION_INFO)
                    .get(String.format(Locale.US, FEATURE_INDEX_LEFT, i)).toString());
            float top = Float.parseFloat(FeatureChecker.getValues(CameraFeature2.DISPLAY_CUTOUT_ANIMATION_INFO)
                    .get(String.format(Locale.US, FEATURE_INDEX_TOP, i)).toString());
            float right = Float.parseFloat(FeatureChecker.getValues(CameraFeature2.DISPLAY_CUTOUT_ANIMATION_INFO)
                    .get(String.format(Locale.US, FEATURE_INDEX_RIGHT, i)).toString());
            float bottom = Float.parseFloat(FeatureChecker.getValues(CameraFeature2.DISPLAY_CUTOUT_ANIMATION_INFO)
                    .get(String.format(Locale.US, FEATURE_INDEX_BOTTOM, i)).toString());

            // Inner bounds are optional and default to 0 when the key is absent.
            float innerLeft = Float.parseFloat(FeatureChecker.getValues(CameraFeature2.DISPLAY_CUTOUT_ANIMATION_INFO)
                    .getOrDefault(String.format(Locale.US, FEATURE_INDEX_INNER_LEFT, i), 0f).toString());
            float innerTop = Float.parseFloat(FeatureChecker.getValues(CameraFeature2.DISPLAY_CUTOUT_ANIMATION_INFO)
                    .getOrDefault(String.format(Locale.US, FEATURE_INDEX_INNER_TOP, i), 0f).toString());
            float innerRight = Float.parseFloat(FeatureChecker.getValues(CameraFeature2.DISPLAY_CUTOUT_ANIMATION_INFO)
                    .getOrDefault(String.format(Locale.US, FEATURE_INDEX_INNER_RIGHT, i), 0f).toString());
            float innerBottom = Float.parseFloat(FeatureChecker.getValues(CameraFeature2.DISPLAY_CUTOUT_ANIMATION_INFO)
                    .getOrDefault(String.format(Locale.US, FEATURE_INDEX_INNER_BOTTOM, i), 0f).toString());

            animationInfoList.add(new DisplayCutoutAnimationInfo(type, // TYPE
                    RectFFactory.create(left, top, right, bottom), // RECT
                    RectFFactory.create(innerLeft - left, innerTop - top, innerRight - left, innerBottom - top), // INNER_RECT
                    mTotalTimerStepMap.getOrDefault(Pair.create(right - left, bottom - top), 36)));
        }
        return animationInfoList;
    }

    public static boolean isHideCameraCutout(View rootView, WindowInsets windowInsets) {
        boolean isHide = false;
        Display display = rootView.getDisplay();
        // Without an attached display, or with a display that has no cutout, the result stays
        // false.
        if (display != null && rootView.getDisplay().getCutout() != null) {
            int typeMask = WindowInsets.Type.systemBars();
            // Hidden means the insets report no cutout while the system bars' top inset, measured
            // ignoring their visibility, is also 0.
            isHide = (windowInsets.getDisplayCutout() == null)
                    && (windowInsets.getInsetsIgnoringVisibility(typeMask).top == 0);
        }
        return isHide;
    }
}
