/*
 * Adds no members to Startable; NoOpLifecycle implements it.
 */
package app.thumbnail;

import app.camera.settings.Startable;

public interface ManagedLifecycle extends Startable {
}
