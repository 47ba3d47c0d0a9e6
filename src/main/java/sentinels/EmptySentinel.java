/*
 * Marker implementation of SentinelHolder with no members, whose shared instance Sentinels holds.
 */
package sentinels;

public final class EmptySentinel implements SentinelHolder {
}
