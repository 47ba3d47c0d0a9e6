/*
 * Four record modes; each FRC variant pairs with SINGLE or MULTI.
 */
package app.camera.control;

public enum RecordMode {
  SINGLE, MULTI, SINGLE_FRC, MULTI_FRC
}
