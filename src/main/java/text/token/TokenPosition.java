/*
 * Names three token positions: at the beginning, in the middle, and after a dot.
 */
package text.token;

public enum TokenPosition {
    BEGINNING,
    MIDDLE,
    AFTER_DOT;
}
