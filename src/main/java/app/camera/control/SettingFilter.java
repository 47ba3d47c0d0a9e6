/*
 * Predicate over MakerPublicSettings that returns true on a match, so a lambda can implement it.
 */
package app.camera.control;

import app.camera.maker.MakerPublicSettings;

public interface SettingFilter {
  boolean matches(MakerPublicSettings settings);
}
