/*
 * Names the two level directions: left and right.
 */
package app.camera.settings;

public enum LevelDirection {
    LEVEL_LEFT,
    LEVEL_RIGHT
}
