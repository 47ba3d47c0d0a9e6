/*
 * Callback contract for dial scroll events; implementers must supply the phase and position
 * callbacks.
 */
package camera.dialer;

public interface ScrollListener {

    default void onTick(int tickIndex) {
        // no-op
    }

    /**
     * Drops the changed flag and forwards to onTick.
     */
    default void onTickChanged(int tickIndex, boolean changed) {
        onTick(tickIndex);
    }

    void onStateChanged(ScrollPhase scrollPhase);

    void onPositionChanged(int position);
}
