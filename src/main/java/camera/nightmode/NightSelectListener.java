/*
 * Marker interface that adds no members to LifecycleListener.
 */
package camera.nightmode;

import app.recording4.LifecycleListener;

public interface NightSelectListener extends LifecycleListener {}
