/*
 * Names the orientations a key screen view accepts through setOrientation, plus NONE.
 */
package keyscreen;

public enum Orientation {
    NONE,
    LANDSCAPE,
    PORTRAIT;
}
