/*
 * Three night mode kinds with NONE first, giving it ordinal zero.
 */
package app.camera.control;

public enum NightModeType {
  NONE, NORMAL, NIGHT
}
