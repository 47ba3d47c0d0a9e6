/*
 * BaseVisibilityConfig subclass whose isEnabled always returns true, with fixed delay 150 and
 * duration 100 values.
 */
package app.floating;

public final class DefaultFloatingConfig extends BaseVisibilityConfig {
    public final boolean enabled = true;
    public final long delayMillis = 150L;
    public final long durationMillis = 100L;

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }
}
