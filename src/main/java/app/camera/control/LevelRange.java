/*
 * Three ordered levels whose ordinals run from 0 for MIN to 2 for MAX.
 */
package app.camera.control;

public enum LevelRange {
  MIN, MID, MAX
}
