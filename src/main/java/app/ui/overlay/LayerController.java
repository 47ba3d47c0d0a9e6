/*
 * Groups layer controllers under Startable without adding members.
 */
package app.ui.overlay;

import app.camera.settings.Startable;

public interface LayerController extends Startable {}
