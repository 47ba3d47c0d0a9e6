/*
 * Adds no members and names a Startable subtype that the list presenter implements.
 */
package morelist;

import app.camera.settings.Startable;

public interface MoreListListener extends Startable {
}
