package com.samsung.android.camera.core2.util;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Forwards every call to one ElapseTimeChecker, which holds the window length and the last check
 * time.
 */
public class TimeChecker {
    private final ElapseTimeChecker mElapseTimeChecker;

    /**
     * Create new Instance.
     *
     * @param elapseTime time to check whether elapse or not
     * @param timeUnit time unit of elapseTime
     * @throws IllegalArgumentException if elapseTime is negative
     */
    public TimeChecker(long elapseTime, TimeUnit timeUnit) {
        // Construction also records the current time as the last check, so isElapsed counts from
        // creation until checkTime is first called.
        mElapseTimeChecker = new ElapseTimeChecker(elapseTime, timeUnit);
    }

    /**
     * Check the current time.
     */
    public void checkTime() {
        mElapseTimeChecker.checkTime();
    }

    /**
     * Get a difference between the current time and the previously checked time.
     *
     * @param targetUnit time unit of return value
     * @return difference value between the current time and the previously checked time
     * @throws NullPointerException if timeUnit is null
     */
    public long getDiffTime(TimeUnit targetUnit) {
        return mElapseTimeChecker.getDiffTime(targetUnit);
    }

    /**
     * Get an elapse time to determine whether the previously checked time has been elapsed or not.
     *
     * @param targetUnit time unit of return value
     * @return an elapse time to determine the previously checked time has been elapsed or not
     * @throws NullPointerException if timeUnit is null
     */
    public long getElapseTime(TimeUnit targetUnit) {
        return mElapseTimeChecker.getElapseTime(targetUnit);
    }

    /**
     * Check whether the time has been elapsed or not since the time of previous check.
     *
     * @return true if the time has been elapsed since the time of previous check
     */
    public boolean isElapsed() {
        return mElapseTimeChecker.isElapsed();
    }

    /**
     * Set an elapse time to determine whether the previously checked time has been elapsed or not, and reset the last
     * checked time.
     *
     * @param elapseTime time to check whether elapse or not
     * @param timeUnit time unit of elapseTime
     * @throws NullPointerException if timeUnit is null
     * @throws IllegalArgumentException if elapseTime is negative
     */
    public void setElapseTime(long elapseTime, TimeUnit timeUnit) {
        mElapseTimeChecker.setElapseTime(elapseTime, timeUnit);
    }

    /**
     * a helper class for {@link TimeChecker}
     */
    public static class ElapseTimeChecker {
        /**
         * Never negative once set, because setElapseTime rejects negative values before assigning.
         */
        private long mElapseTime;
        private TimeUnit mTimeUnit;
        /**
         * A System.nanoTime reading. It only has meaning as a difference from a later reading,
         * never as a wall-clock time.
         */
        private long mLastCheckTime;

        /**
         * Create new Instance.
         *
         * @param elapseTime time to check whether elapse or not
         * @param timeUnit time unit of elapseTime
         * @throws NullPointerException if timeUnit is null
         * @throws IllegalArgumentException if elapseTime is negative
         */
        public ElapseTimeChecker(long elapseTime, @NonNull TimeUnit timeUnit) {
            setElapseTime(elapseTime, timeUnit);
        }

        /**
         * Check the current time.
         */
        public void checkTime() {
            // Restarts the window without changing its length or unit.
            mLastCheckTime = System.nanoTime();
        }

        /**
         * Get a difference between the current time and the previously checked time.
         *
         * @param targetUnit time unit of return value
         * @return difference value between the current time and the previously checked time
         * @throws NullPointerException if timeUnit is null
         */
        public long getDiffTime(@NonNull TimeUnit targetUnit) {
            ConditionChecker.checkNotNull(targetUnit, "timeUnit");
            // convert truncates toward zero. For example, 1,999,999 ns converts to 1 in
            // MILLISECONDS and to 0 in SECONDS.
            return targetUnit.convert(System.nanoTime() - mLastCheckTime, TimeUnit.NANOSECONDS);
        }

        /**
         * Get an elapse time to determine whether the previously checked time has been elapsed or not.
         *
         * @param targetUnit time unit of return value
         * @return an elapse time to determine the previously checked time has been elapsed or not
         * @throws NullPointerException if timeUnit is null
         */
        public long getElapseTime(TimeUnit targetUnit) {
            ConditionChecker.checkNotNull(targetUnit, "timeUnit");
            // Converting to a coarser unit truncates: 1500 ms gives 1 in SECONDS. Overflow
            // saturates at Long.MAX_VALUE instead of wrapping.
            return targetUnit.convert(mElapseTime, mTimeUnit);
        }

        /**
         * Check whether the time has been elapsed or not since the time of previous check.
         *
         * @return true if the time has been elapsed since the time of previous check
         */
        public boolean isElapsed() {
            // The elapsed time is truncated to mTimeUnit and must be strictly greater than the
            // window. With a window of 1 SECONDS, 1.9 s truncates to 1 and gives false, so the
            // result turns true only at 2 s. With a window of 0, one full unit must still pass.
            return mTimeUnit.convert(System.nanoTime() - mLastCheckTime, TimeUnit.NANOSECONDS) > mElapseTime;
        }

        /**
         * Set an elapse time to determine whether the previously checked time has been elapsed or not, and reset the last
         * checked time.
         *
         * @param elapseTime time to check whether elapse or not
         * @param timeUnit time unit of elapseTime
         * @throws NullPointerException if timeUnit is null
         * @throws IllegalArgumentException if elapseTime is negative
         */
        public void setElapseTime(long elapseTime, @NonNull TimeUnit timeUnit) {
            // Both checks run before any field changes, so a rejected call leaves the previous
            // window and check time intact.
            ConditionChecker.checkNonNegative(elapseTime, "elapseTime");
            ConditionChecker.checkNotNull(timeUnit, "timeUnit");
            mElapseTime = elapseTime;
            mTimeUnit = timeUnit;
            // Changing the window always restarts it from now.
            mLastCheckTime = System.nanoTime();
        }
    }
}
