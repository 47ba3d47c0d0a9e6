/*
 * Marker interface with no members of its own; the presenter casts its host through it.
 */
package jallevio;

import app.recording4.LifecycleListener;

public interface JalleVioHost extends LifecycleListener {
}
