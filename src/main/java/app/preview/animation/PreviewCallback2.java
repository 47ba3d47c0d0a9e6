/*
 * Declares a marker interface that adds nothing to Startable.
 */
package app.preview.animation;

import app.camera.settings.Startable;

public interface PreviewCallback2 extends Startable {
}
