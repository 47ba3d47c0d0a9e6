/*
 * Tracks, for each repeating output mode, which keys are active and at what frame rate, and turns
 * those rates into integer repeat counts per mode. Each RepeatingMode owns one RepeatingModeInfo,
 * created up front in an EnumMap. Enabling or disabling a key stores or drops a RepeatingKeyInfo
 * there and updates a highest-first frame-rate queue, reporting true when the mode's top rate
 * changes. calculateRepeatingCount passes the map to RepeatingCount, which picks each mode's
 * effective rate and scales all rates by the lcm of their denominators; HighSpeedRepeatingCount
 * then scales again so the largest count fits an alignment. The manager's public methods are
 * synchronized, so the map and queues change only under the instance lock.
 */
package com.samsung.android.camera.core2.maker;

import android.util.Rational;

import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.PriorityQueue;
import java.util.function.Function;
import java.util.stream.Collectors;

public class MakerRepeatingModeManager {
    protected static final RepeatingKey REPEATING_KEY_PREVIEW_SURFACE = new RepeatingKey("PREVIEW_SURFACE", RepeatingMode.PREVIEW_SURFACE);
    /**
     * Keys and modes are not one-to-one: this private key feeds MAIN_PREVIEW_CALLBACK_ONLY, and
     * both private extra keys below feed MAIN_PREVIEW_CALLBACK, each kept as its own entry in that
     * mode's key map.
     */
    protected static final RepeatingKey REPEATING_KEY_PRIVATE_PREVIEW_SURFACE = new RepeatingKey("PRIVATE_PREVIEW_SURFACE", RepeatingMode.MAIN_PREVIEW_CALLBACK_ONLY);
    protected static final RepeatingKey REPEATING_KEY_FIRST_EXTRA_PREVIEW_SURFACE = new RepeatingKey("FIRST_EXTRA_PREVIEW_SURFACE", RepeatingMode.FIRST_EXTRA_PREVIEW_SURFACE);
    protected static final RepeatingKey REPEATING_KEY_SECOND_EXTRA_PREVIEW_SURFACE = new RepeatingKey("SECOND_EXTRA_PREVIEW_SURFACE", RepeatingMode.SECOND_EXTRA_PREVIEW_SURFACE);
    protected static final RepeatingKey REPEATING_KEY_FIRST_PRIVATE_EXTRA_PREVIEW_SURFACE = new RepeatingKey("FIRST_PRIVATE_EXTRA_PREVIEW_SURFACE", RepeatingMode.MAIN_PREVIEW_CALLBACK);
    protected static final RepeatingKey REPEATING_KEY_SECOND_PRIVATE_EXTRA_PREVIEW_SURFACE = new RepeatingKey("SECOND_PRIVATE_EXTRA_PREVIEW_SURFACE", RepeatingMode.MAIN_PREVIEW_CALLBACK);

    protected static final RepeatingKey REPEATING_KEY_MIRROR_PREVIEW_SURFACE = new RepeatingKey("MIRROR_PREVIEW_SURFACE", RepeatingMode.MIRROR_PREVIEW_SURFACE);
    protected static final RepeatingKey REPEATING_KEY_MAIN_PREVIEW_CALLBACK = new RepeatingKey("MAIN_PREVIEW_CALLBACK", RepeatingMode.MAIN_PREVIEW_CALLBACK);
    protected static final RepeatingKey REPEATING_KEY_MAIN_PREVIEW_CALLBACK_ONLY = new RepeatingKey("MAIN_PREVIEW_CALLBACK_ONLY", RepeatingMode.MAIN_PREVIEW_CALLBACK_ONLY);
    protected static final RepeatingKey REPEATING_KEY_SUB_PREVIEW_CALLBACK = new RepeatingKey("SUB_PREVIEW_CALLBACK", RepeatingMode.SUB_PREVIEW_CALLBACK);
    protected static final RepeatingKey REPEATING_KEY_FIRST_RECORD_SURFACE = new RepeatingKey("FIRST_RECORD_SURFACE", RepeatingMode.FIRST_RECORD_SURFACE);
    protected static final RepeatingKey REPEATING_KEY_SECOND_RECORD_SURFACE = new RepeatingKey("SECOND_RECORD_SURFACE", RepeatingMode.SECOND_RECORD_SURFACE);
    protected static final RepeatingKey REPEATING_KEY_DEPTH_SURFACE = new RepeatingKey("DEPTH_SURFACE", RepeatingMode.DEPTH_SURFACE);
    protected static final RepeatingKey REPEATING_KEY_METADATA_SURFACE = new RepeatingKey("METADATA_SURFACE", RepeatingMode.METADATA_SURFACE);

    /**
     * Tag supplied by the caller and used for every log line this manager writes.
     */
    private final CLog.Tag MAKER_REPEATING_MODE_MANAGER_TAG;
    /**
     * Prefilled with one RepeatingModeInfo for every enum constant, so lookups by mode find an
     * entry; the constants are distinct, so the merge function is not reached.
     */
    private final Map<RepeatingMode, RepeatingModeInfo> mActivatedRepeatingModeMap =
            Arrays.stream(RepeatingMode.values()).collect(Collectors.toMap(Function.<RepeatingMode>identity(), RepeatingModeInfo::new, MakerRepeatingModeManager::keepLatest, MakerRepeatingModeManager::newModeInfoMap));

    public MakerRepeatingModeManager(CLog.Tag tag) {
        MAKER_REPEATING_MODE_MANAGER_TAG = tag;
    }


    /**
     * EnumMaps built from this enum iterate in declaration order, which is the order dumpString
     * prints modes in.
     */
    public enum RepeatingMode {
        PREVIEW_SURFACE,
        FIRST_EXTRA_PREVIEW_SURFACE,
        SECOND_EXTRA_PREVIEW_SURFACE,
        MIRROR_PREVIEW_SURFACE,
        MAIN_PREVIEW_CALLBACK,
        MAIN_PREVIEW_CALLBACK_ONLY,
        SUB_PREVIEW_CALLBACK,
        FIRST_RECORD_SURFACE,
        SECOND_RECORD_SURFACE,
        DEPTH_SURFACE,
        METADATA_SURFACE;
    }

    /**
     * Per-mode state: the stored info for each key of this mode plus a queue holding one frame
     * rate per stored key.
     */
    public static class RepeatingModeInfo {
        private final RepeatingMode mMode;
        private final Map<RepeatingKey, RepeatingKeyInfo> mRepeatingKeyInfoMap = new HashMap<>();
        /**
         * The reversed comparator makes peek return the highest rate; equal rates from different
         * keys are all kept, and remove drops only one matching element.
         */
        private final PriorityQueue<FrameRate> mFrameRateQueue = new PriorityQueue<>(Comparator.comparing(FrameRate::toRational).reversed());

        /**
         * Static entry point the key-only enableRepeatingKey uses to read a key's stored info
         * through the private getter.
         */
        private static RepeatingKeyInfo lookupRepeatingKeyInfo(RepeatingModeInfo info, RepeatingKey key) {
            return info.getRepeatingKeyInfo(key);
        }

        public RepeatingModeInfo(RepeatingMode mode) {
            mMode = mode;
        }

        /**
         * The old maximum must be read before the queue changes; the removed rate goes out before
         * the new one comes in. Example: queue {60, 30}, a key moves from 60 to 30, so the top
         * goes from 60 to 30 and the method returns true.
         */
        private boolean checkIfMaxFrameRateIsChanged(RepeatingKeyInfo removedKeyInfo, RepeatingKeyInfo currentKeyInfo) {
            FrameRate maxFrameRate = getMaxFrameRate();
            Optional.ofNullable(removedKeyInfo).ifPresent(this::removeFromFrameRateQueue);
            Optional.ofNullable(currentKeyInfo).ifPresent(this::addToFrameRateQueue);
            return !maxFrameRate.equals(getMaxFrameRate());
        }

        private RepeatingKeyInfo getRepeatingKeyInfo(RepeatingKey key) {
            return mRepeatingKeyInfoMap.get(key);
        }

        private void removeFromFrameRateQueue(RepeatingKeyInfo info) {
            mFrameRateQueue.remove(info.frameRate());
        }

        private void addToFrameRateQueue(RepeatingKeyInfo info) {
            mFrameRateQueue.add(info.frameRate());
        }

        public void clear() {
            mRepeatingKeyInfoMap.clear();
            mFrameRateQueue.clear();
        }

        public FrameRate getMaxFrameRate() {
            return Optional.ofNullable(mFrameRateQueue.peek()).orElse(FrameRate.RATIO_NONE);
        }

        public RepeatingMode getRepeatingMode() {
            return mMode;
        }

        public boolean isEmpty() {
            // RATIO_NONE is compared by identity, so a mode whose keys all carry RATIO_NONE counts
            // as empty.
            return mRepeatingKeyInfoMap.isEmpty() || getMaxFrameRate() == FrameRate.RATIO_NONE;
        }

        public boolean isRepeatingKeyEnabled(RepeatingKey key) {
            RepeatingKeyInfo repeatingKeyInfo = getRepeatingKeyInfo(key);
            // A key stored with RATIO_NONE is reported as disabled even though it is present in
            // the map.
            return repeatingKeyInfo != null && repeatingKeyInfo.frameRate() != FrameRate.RATIO_NONE;
        }

        public boolean putRepeatingKeyInfo(RepeatingKeyInfo info) {
            RepeatingKeyInfo oldInfo = mRepeatingKeyInfoMap.put(info.repeatingKey(), info);
            // Re-putting an equal info returns false and leaves the queue alone; otherwise the
            // replaced info's rate is removed, keeping one queue entry per stored key.
            return info.equals(oldInfo) ? false : checkIfMaxFrameRateIsChanged(oldInfo, info);
        }

        public boolean removeRepeatingKeyInfo(RepeatingKeyInfo info) {
            RepeatingKeyInfo removedInfo = mRepeatingKeyInfoMap.remove(info.repeatingKey());
            // Removal matches only the key; the frame rate in the passed info is ignored.
            return (removedInfo == null) ? false : checkIfMaxFrameRateIsChanged(removedInfo, null);
        }
    }

    private static RepeatingModeInfo keepLatest(RepeatingModeInfo oldInfo, RepeatingModeInfo newInfo) {
        return newInfo;
    }

    /**
     * Supplies the EnumMap the collector fills, keeping the mode map in declaration order.
     */
    private static EnumMap<RepeatingMode, RepeatingModeInfo> newModeInfoMap() {
        return new EnumMap<>(RepeatingMode.class);
    }

    private RepeatingModeInfo getRepeatingModeInfo(RepeatingMode mode) {
        RepeatingModeInfo info = mActivatedRepeatingModeMap.get(mode);
        // Throws NullPointerException instead of returning null if a mode has no entry.
        Objects.requireNonNull(info);
        return info;
    }

    public static class RepeatingCount {
        protected final Map<RepeatingMode, Integer> mCountMap;

        private static FrameRate keepLatestFrameRate(FrameRate oldFrameRate, FrameRate newFrameRate) {
            return newFrameRate;
        }

        private static Integer keepLatestCount(Integer oldCount, Integer newCount) {
            return newCount;
        }

        private static EnumMap<RepeatingMode, FrameRate> newModeEnumMap() {
            return new EnumMap<>(RepeatingMode.class);
        }

        private static EnumMap<RepeatingMode, Integer> newCountEnumMap() {
            return new EnumMap<>(RepeatingMode.class);
        }

        /**
         * Dividing before multiplying is exact because scaleFactor is a multiple of every
         * denominator. Example: rates 30/1 and 15/2 give lcm 2, so counts are 2/1*30 = 60 and
         * 2/2*15 = 15, keeping the 2:1 ratio of the rates.
         */
        private static Integer scaleCount(int scaleFactor, Map.Entry<RepeatingMode, FrameRate> entry) {
            Rational frameRate = entry.getValue().toRational();
            return scaleFactor / frameRate.getDenominator() * frameRate.getNumerator();
        }

        private static Integer frameRateDenominator(FrameRate frameRate) {
            return frameRate.toRational().getDenominator();
        }

        public RepeatingCount(Map<RepeatingMode, RepeatingModeInfo> modeInfoMap) {
            // A map without a callback-only entry is treated as if that mode had no rate.
            FrameRate maxMainPreviewCallbackOnlyFrameRate = Optional.ofNullable(modeInfoMap.get(RepeatingMode.MAIN_PREVIEW_CALLBACK_ONLY)).map(RepeatingModeInfo::getMaxFrameRate).orElse(FrameRate.RATIO_NONE);
            Map<RepeatingMode, FrameRate> modeFrameRateMap = modeInfoMap.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey,
                    (Function<? super Map.Entry<RepeatingMode, RepeatingModeInfo>, ? extends FrameRate>) entry -> resolveFrameRate(maxMainPreviewCallbackOnlyFrameRate, entry),
                                                                                    RepeatingCount::keepLatestFrameRate, RepeatingCount::newModeEnumMap));
            // The set removes repeated denominators before the lcm is taken.
            int countScaleFactor = CalculationUtils.lcm(modeFrameRateMap.values().stream().map(RepeatingCount::frameRateDenominator).collect(Collectors.toSet()));
            mCountMap = modeFrameRateMap.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey,
                    (Function<? super Map.Entry<RepeatingMode, FrameRate>, ? extends Integer>) entry -> scaleCount(countScaleFactor, entry),
                                                                                    RepeatingCount::keepLatestCount, RepeatingCount::newCountEnumMap));
        }

        // While a callback-only stream is active, preview surfaces are dropped and the main callback follows its rate.
        private static FrameRate resolveFrameRate(FrameRate maxMainPreviewCallbackOnlyFrameRate, Map.Entry<RepeatingMode, RepeatingModeInfo> entry) {
            // With no callback-only rate, every mode simply uses its own top rate.
            if (maxMainPreviewCallbackOnlyFrameRate == FrameRate.RATIO_NONE) {
                return entry.getValue().getMaxFrameRate();
            }

            switch (entry.getKey()) {
                case PREVIEW_SURFACE:
                case FIRST_EXTRA_PREVIEW_SURFACE:
                case SECOND_EXTRA_PREVIEW_SURFACE:
                    return FrameRate.RATIO_NONE;
                case MAIN_PREVIEW_CALLBACK:
                    return maxMainPreviewCallbackOnlyFrameRate;
                // Every other mode, callback-only itself included, keeps its own top rate.
                default:
                    return entry.getValue().getMaxFrameRate();
            }
        }

        public int getCount(RepeatingMode mode) {
            Integer count = mCountMap.get(mode);
            // Asking for a mode absent from the count map throws NullPointerException.
            Objects.requireNonNull(count);
            return count;
        }

        public String dumpString() {
            StringBuilder sb = new StringBuilder();
            mCountMap.forEach((key, value) -> {
                // Each entry is printed as MODE(count) followed by a comma, including the last;
                // Locale.UK keeps number formatting independent of the device locale.
                sb.append(String.format(Locale.UK, "%s(%d), ", key, value));
            });
            return sb.toString();
        }

    }

    public static class HighSpeedRepeatingCount extends RepeatingCount {
        public HighSpeedRepeatingCount(Map<RepeatingMode, RepeatingModeInfo> modeInfoMap, int maxCountAlign) {
            super(modeInfoMap);
            ConditionChecker.checkPositive(maxCountAlign, "maxCountAlign");

            // An alignment of 1 leaves the base counts unchanged.
            if (maxCountAlign > 1) {
                int maxCount = Collections.max(mCountMap.values());
                if (maxCount % maxCountAlign != 0) {
                    // Example: largest count 60, alignment 8: lcm 120, factor 2, so 60 becomes 120
                    // and 15 becomes 30, keeping ratios while the maximum becomes a multiple of 8.
                    int countScaleFactor = CalculationUtils.lcm(maxCount, maxCountAlign) / maxCount;
                    // Rewrites the parent's count map in place, so getCount and dumpString see the
                    // aligned values.
                    mCountMap.replaceAll((key, value) -> countScaleFactor * value);
                }
            }
        }
    }

    public synchronized RepeatingCount calculateRepeatingCount() {
        // The read-only view wraps the live map; the constructor reads it completely while this
        // method holds the lock, and the result keeps its own count map.
        RepeatingCount result = new RepeatingCount(Collections.unmodifiableMap(mActivatedRepeatingModeMap));
        CLog.i(MAKER_REPEATING_MODE_MANAGER_TAG, "MakerRepeatingModeManager - calculateRepeatingCount : %s", result.dumpString());
        return result;
    }

    public synchronized HighSpeedRepeatingCount calculateHighSpeedRepeatingCount(int maxCountAlign) {
        HighSpeedRepeatingCount result = new HighSpeedRepeatingCount(Collections.unmodifiableMap(mActivatedRepeatingModeMap), maxCountAlign);
        CLog.i(MAKER_REPEATING_MODE_MANAGER_TAG, "MakerRepeatingModeManager - calculateHighSpeedRepeatingCount(maxCountAlign %d) : %s", maxCountAlign, result.dumpString());
        return result;
    }

    public synchronized boolean isRepeatingKeyEnabled(RepeatingKey key) {
        // The key's own mode decides which RepeatingModeInfo is consulted.
        boolean enabled = getRepeatingModeInfo(key.repeatingMode()).isRepeatingKeyEnabled(key);

        CLog.v(MAKER_REPEATING_MODE_MANAGER_TAG, "MakerRepeatingModeManager - isRepeatingKeyEnabled : key %s, ret %b", key, enabled);
        return enabled;
    }

    public synchronized boolean isRepeatingModeEnabled(RepeatingMode mode) {
        boolean enabled = !getRepeatingModeInfo(mode).isEmpty();
        CLog.v(MAKER_REPEATING_MODE_MANAGER_TAG, "MakerRepeatingModeManager - isRepeatingModeEnabled : mode %s, ret %b", mode, enabled);
        return enabled;
    }

    public synchronized void reset() {
        CLog.i(MAKER_REPEATING_MODE_MANAGER_TAG, "MakerRepeatingModeManager - reset");
        mActivatedRepeatingModeMap.values().forEach(RepeatingModeInfo::clear);
    }

    public synchronized boolean enableRepeatingKey(RepeatingKey key, FrameRate frameRate, boolean enable) {
        // With enable false, the key's stored info is removed whatever rate is passed here.
        return enableRepeatingKey(new RepeatingKeyInfo(key, frameRate), enable);
    }

    public synchronized boolean enableRepeatingKey(RepeatingKey key, boolean enable) {
        RepeatingModeInfo repeatingModeInfo = getRepeatingModeInfo(key.repeatingMode());
        RepeatingKeyInfo keyInfo = RepeatingModeInfo.lookupRepeatingKeyInfo(repeatingModeInfo, key);
        // Acts only on a real change: enabling a key already stored, or disabling one not stored,
        // returns false and changes nothing.
        if (enable == (keyInfo != null)) return false;
        // A newly enabled key gets RATIO_MAX_PREVIEW_FPS; a key being disabled reuses its stored
        // info.
        keyInfo = Optional.ofNullable(keyInfo).orElse(new RepeatingKeyInfo(key, FrameRate.RATIO_MAX_PREVIEW_FPS));
        return enableRepeatingKey(keyInfo, enable);
    }

    private synchronized boolean enableRepeatingKey(RepeatingKeyInfo info, boolean enable) {
        boolean ret;
        RepeatingMode mode = info.repeatingKey().repeatingMode();
        RepeatingModeInfo repeatingModeInfo = getRepeatingModeInfo(mode);
        // ret is true only when this mode's top frame rate changed.
        ret = enable ? repeatingModeInfo.putRepeatingKeyInfo(info) : repeatingModeInfo.removeRepeatingKeyInfo(info);

        // Preview-related changes are not reported while a callback-only stream is active.
        switch (mode) {
            case PREVIEW_SURFACE:
            case FIRST_EXTRA_PREVIEW_SURFACE:
            case SECOND_EXTRA_PREVIEW_SURFACE:
            case MAIN_PREVIEW_CALLBACK: {
                boolean isCallbackOnlyEmpty = getRepeatingModeInfo(RepeatingMode.MAIN_PREVIEW_CALLBACK_ONLY).isEmpty();
                // Example: with callback-only active at 30, moving PREVIEW_SURFACE from 30 to 60
                // returns false, because RepeatingCount gives preview surfaces RATIO_NONE in that
                // state anyway.
                ret = ret && isCallbackOnlyEmpty;
            }   break;
        }

        CLog.i(MAKER_REPEATING_MODE_MANAGER_TAG, "MakerRepeatingModeManager - enableRepeatingKey : %s, enable %b, ret %b",
                info, enable, ret);
        return ret;
    }

    /**
     * Record equality uses both name and mode, so the same name under another mode is a separate
     * key.
     */
    public record RepeatingKey(String name, RepeatingMode repeatingMode) {
    }

    /**
     * Equality includes the frame rate, so storing the same key with a new rate counts as a change
     * in putRepeatingKeyInfo.
     */
    public record RepeatingKeyInfo(RepeatingKey repeatingKey, FrameRate frameRate) {
        public Rational getFrameRateRational() {
            return frameRate.toRational();
        }
    }
}
