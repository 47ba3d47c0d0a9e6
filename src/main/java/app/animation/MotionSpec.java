/*
 * Turns animator objects into a description of an animation for each property. fromResource
 * inflates an animator resource and passes its animators to fromAnimators. For each animator,
 * fromAnimators records its value holders and a MotionTiming, which holds the delay, duration,
 * interpolator and repeat settings, both keyed by property name. Equality, hash code and the
 * string form all depend only on the timings map, so two specs whose value holders differ still
 * compare equal.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

public final class MotionSpec {
    /**
     * Keyed by property name. If two animators target the same property, the later one replaces
     * the earlier entry in this map and in propertyValues.
     */
    public final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();
    public final SimpleArrayMap<String, PropertyValuesHolder[]> propertyValues = new SimpleArrayMap<>();

    /**
     * Compares only the timings maps, which matches hashCode, so equal specs always share a hash.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof MotionSpec) && this.timings.equals(((MotionSpec) obj).timings);
    }

    @Override
    public final int hashCode() {
        return this.timings.hashCode();
    }

    /**
     * Returns null instead of throwing when the resource cannot be inflated or holds an animator
     * that fromAnimators rejects, and logs the resource id in hex. For a set, only its direct
     * children are used. A set nested inside a set therefore reaches fromAnimators as a child that
     * is not an ObjectAnimator, which throws and ends in null here.
     */
    public static MotionSpec fromResource(Context context, int i) {
        try {
            Animator loadAnimator = AnimatorInflater.loadAnimator(context, i);
            if (loadAnimator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) loadAnimator).getChildAnimations());
            }
            // The null test can come after the set test because instanceof is false for null. A
            // single animator is wrapped in a one-item list so both cases share fromAnimators.
            if (loadAnimator == null) {
                return null;
            }
            ArrayList<Animator> arrayList = new ArrayList<>();
            arrayList.add(loadAnimator);
            return fromAnimators(arrayList);
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(i), e);
            return null;
        }
    }

    /**
     * Throws IllegalArgumentException at the first animator that is not an ObjectAnimator, and the
     * partly filled spec is discarded. An empty list gives a spec with both maps empty.
     */
    public static MotionSpec fromAnimators(ArrayList<Animator> arrayList) {
        MotionSpec motionSpec = new MotionSpec();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Animator animator = arrayList.get(i);
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            motionSpec.propertyValues.put(objectAnimator.getPropertyName(), objectAnimator.getValues());
            String propertyName = objectAnimator.getPropertyName();
            long startDelay = objectAnimator.getStartDelay();
            long duration = objectAnimator.getDuration();
            TimeInterpolator interpolator = objectAnimator.getInterpolator();
            // A missing interpolator, or a platform one of the three common types, is replaced by
            // the matching shared Interpolators constant. Any other interpolator is kept as the
            // same instance.
            if ((interpolator instanceof AccelerateDecelerateInterpolator) || interpolator == null) {
                interpolator = Interpolators.ACCELERATE_DECELERATE;
            } else if (interpolator instanceof AccelerateInterpolator) {
                interpolator = Interpolators.ACCELERATE;
            } else if (interpolator instanceof DecelerateInterpolator) {
                interpolator = Interpolators.DECELERATE;
            }
            MotionTiming motionTiming = new MotionTiming();
            motionTiming.repeatCount = 0;
            motionTiming.repeatMode = 1;
            motionTiming.delay = startDelay;
            motionTiming.duration = duration;
            motionTiming.interpolator = interpolator;
            motionTiming.repeatCount = objectAnimator.getRepeatCount();
            motionTiming.repeatMode = objectAnimator.getRepeatMode();
            motionSpec.timings.put(propertyName, motionTiming);
        }
        return motionSpec;
    }

    @Override
    public final String toString() {
        return "\n" + MotionSpec.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " timings: " + ((Object) this.timings) + "}\n";
    }
}
