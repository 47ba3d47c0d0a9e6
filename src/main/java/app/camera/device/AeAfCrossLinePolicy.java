/*
 * Decides whether the AE/AF cross-line behaviour applies. When the feature flag is off the answer
 * is false. For any sales code other than "GTO" or "TPA" the answer is true. For those two codes
 * the answer depends on the activation MCC property: it is true only for 0 or an MCC in
 * allowedMccs. The sales code and an MCC snapshot are cached in static fields guarded by lock.
 * isAeAfCrossLineRequirementChanged refreshes that snapshot and reports whether the answer
 * flipped.
 */
package app.camera.device;

import android.os.SemSystemProperties;
import android.util.Log;

import androidx.room.coroutines.b;

import java.util.Set;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public abstract class AeAfCrossLinePolicy {
    /**
     * An absent MCC property reads as Integer.MIN_VALUE, which is not in this set, so it yields
     * false.
     */
    public static final Set allowedMccs = Set.of(310, 311, 312, 313, 314, 315, 316, 330);
    public static final Object lock = new Object();
    /**
     * Null until first read; shared by checkAeAfCrossLine(true) and
     * isAeAfCrossLineRequirementChanged, always under lock.
     */
    public static Integer cachedMcc;
    public static String salesCode;

    /**
     * A null result from the property is not cached, so it is read again on the next call.
     */
    public static String getSalesCode() {
        synchronized (lock) {
            if (salesCode == null) {
                salesCode = SemSystemProperties.getSalesCode();
            }
            return salesCode;
        }
    }

    public static boolean isAeAfCrossLineRequired() {
        return checkAeAfCrossLine(true);
    }

    /**
     * With useSnapshot true the MCC comes from the cached snapshot; with false it is read live
     * each call. Example with sales code "GTO": MCC 311 gives true, 450 gives false, and 0 gives
     * true.
     */
    public static boolean checkAeAfCrossLine(boolean useSnapshot) {
        if (!FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_AE_AF_CROSS_LINE)) {
            return false;
        }
        if (!"GTO".equals(getSalesCode()) && !"TPA".equals(getSalesCode())) {
            return true;
        }
        int mcc;
        if (useSnapshot) {
            synchronized (lock) {
                if (cachedMcc == null) {
                    cachedMcc = SemSystemProperties.getInt("ril.activation.mcc", Integer.MIN_VALUE);
                }
                mcc = cachedMcc;
            }
            // The second, live read here is only logged and does not affect the result.
            Log.i("AeAfCrossLinePolicy", "isAeAfCrossLineRequired : useSnapshot true mcc snapshot " + mcc + " mcc current " + SemSystemProperties.getInt("ril.activation.mcc", Integer.MIN_VALUE));
        } else {
            mcc = SemSystemProperties.getInt("ril.activation.mcc", Integer.MIN_VALUE);
            b.logInfoInt(mcc, "isAeAfCrossLineRequired : useSnapshot false mcc ", "AeAfCrossLinePolicy");
        }
        return isRequiredForMcc(mcc);
    }

    public static boolean isRequiredForMcc(int mcc) {
        // An MCC of 0 counts as required even though it is not in allowedMccs.
        if (mcc == 0) {
            return true;
        }
        return allowedMccs.contains(mcc);
    }

    /**
     * The first call only seeds the snapshot and returns false. Later calls compare the verdict
     * for the cached MCC with the verdict for the live MCC. Example: cached 0 (true) and current
     * 450 (false) returns true and stores 450.
     */
    public static boolean isAeAfCrossLineRequirementChanged() {
        if (!FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_AE_AF_CROSS_LINE)) {
            return false;
        }
        if (!"GTO".equals(getSalesCode()) && !"TPA".equals(getSalesCode())) {
            return false;
        }
        synchronized (lock) {
            if (cachedMcc == null) {
                cachedMcc = SemSystemProperties.getInt("ril.activation.mcc", Integer.MIN_VALUE);
                return false;
            }
            int currentMcc = SemSystemProperties.getInt("ril.activation.mcc", Integer.MIN_VALUE);
            boolean before = isRequiredForMcc(cachedMcc);
            boolean after = isRequiredForMcc(currentMcc);
            // The snapshot is updated whether or not the verdict changed, so the next call
            // compares against this reading.
            cachedMcc = currentMcc;
            if (before != after) {
                Log.i("AeAfCrossLinePolicy", "isAeAfCrossLineRequirementChanged : AE/AF cross-line requirement changed: " + before + " -> " + after);
                return true;
            }
            return false;
        }
    }
}
