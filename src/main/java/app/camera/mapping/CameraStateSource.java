/*
 * Marker interface that adds no members to Startable.
 */
package app.camera.mapping;

import app.camera.settings.Startable;

public interface CameraStateSource extends Startable {
}
