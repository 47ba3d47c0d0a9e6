/*
 * Marker interface that gives zoom rocker event listeners the Startable contract and adds no
 * members.
 */
package app.zoom.listeners;

import app.camera.settings.Startable;

public interface ZoomRockerEventListener extends Startable {
}
