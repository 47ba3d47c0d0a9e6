/*
 * Two lens modes, each paired with an integer state that matchesState compares against.
 */
package britelio;

public enum LensMode {
    NONE(0),
    WIDE_AUTO(1);

    private final int mState;

    LensMode(int state) {
        this.mState = state;
    }

    /**
     * Compares only the stored integer; for example, matchesState(1, WIDE_AUTO) is true and
     * matchesState(1, NONE) is false.
     */
    public static boolean matchesState(int flowState, LensMode mode) {
        return mode.mState == flowState;
    }
}
