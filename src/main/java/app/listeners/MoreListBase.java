/*
 * Marks more-list presenters; adds no methods to Startable.
 */
package app.listeners;

import app.camera.settings.Startable;

public interface MoreListBase extends Startable {
}
