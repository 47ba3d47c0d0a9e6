package Interpolations;

import android.animation.Animator;
import android.view.animation.LinearInterpolator;

import java.util.EnumMap;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeatureConfig;

public abstract class IntentFilterFactory {

    /**
     * The prefix followed by the value, as one string.
     */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Stores under key the number the feature file holds under the name of feature, or
     * defaultValue when the file has none.
     */
    public static void putIntFeature(CameraConfigKey feature, int defaultValue, EnumMap map, CameraConfigKey key) {
        map.put(key, Integer.valueOf(CameraFeatureConfig.getIntFeature(feature, defaultValue)));
    }

    /**
     * Gives the animator the default, linear interpolator (the program's own quick setting view
     * sets a LinearInterpolator on the animators that the other version hands to this step).
     */
    public static void applyDefaultInterpolator(Animator animator) {
        animator.setInterpolator(new LinearInterpolator());
    }
}
