/*
 * Ties the presenter to the Startable lifecycle and adds no members of its own.
 */
package britelio;

import app.camera.settings.Startable;

public interface BriteLioListener extends Startable {
}
