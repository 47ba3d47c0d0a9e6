package app.severity;

/**
 * Message severity levels.
 */
public enum MessageLevel {
    /**
     * Declaration order sets the ordinals, so inserting a level shifts later ones.
     */
    WARNING,
    ERROR,
    HIDDEN
}
