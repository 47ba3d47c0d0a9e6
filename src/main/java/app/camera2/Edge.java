package app.camera2;

/** A side, or none. */
public enum Edge {
    /**
     * NONE takes ordinal 0, so each side's ordinal is one above its Side counterpart.
     */
    NONE,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;
}
