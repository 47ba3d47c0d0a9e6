/*
 * Accepts a non-null time that is no later than the stored timestamp and less than
 * ShootingModeNudgeUtils.EXPIRY_MILLIS before it.
 */
package app.camera2;

import java.util.function.Predicate;

public final class RecentTimePredicate implements Predicate<Long> {
    public final long timestamp;

    public RecentTimePredicate(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final boolean test(Long timeStamp) {
        return timeStamp != null && timeStamp <= timestamp && (timestamp - timeStamp < ShootingModeNudgeUtils.EXPIRY_MILLIS);
    }
}
