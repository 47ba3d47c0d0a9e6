/*
 * Marks a popup callback as Startable, adding no members of its own.
 */
package app.popup;

import app.camera.settings.Startable;

public interface PopupCallback extends Startable {}
