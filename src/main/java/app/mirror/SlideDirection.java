/*
 * Names a slide direction: none, up or down.
 */
package app.mirror;

public enum SlideDirection {
    NONE,
    UP,
    DOWN
}
