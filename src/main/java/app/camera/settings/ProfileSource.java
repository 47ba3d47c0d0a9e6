/*
 * Lists where a profile can come from: local, manual, preference or representative.
 */
package app.camera.settings;

public enum ProfileSource {
  LOCAL,

  MANUAL,

  PREFERENCE,

  REPRESENTATIVE,
}
