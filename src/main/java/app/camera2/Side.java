package app.camera2;

/** A side. */
public enum Side {
    /**
     * These are in the same order as Edge but without NONE, so the ordinals differ from Edge's by
     * one.
     */
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;
}
