/*
 * Type for the floating shutter view: a PresentableView adding no members.
 */
package app.camera.floatingshutter;

import app.camera.settings.PresentableView;

public interface FloatingShutterTarget
        extends PresentableView {
}
