package app.camera.runtime;

import app.camera.command.CameraCommandHost;
import app.camera.command.CommandReceiver;
import app.camera.command3.CameraCommandContext;

/**
 * The activity's command runtime: the receivers a dispatched command runs against. The activity
 * fills it when its engine is ready and drops it on destroy; the command dispatcher reads it.
 */
public final class Builder {
    /** Shooting, mode and input-event commands. */
    public CommandReceiver commandReceiver;
    /** Beauty, filter and other effect commands. */
    public CameraCommandContext effectContext;
    /** Quick setting commands. */
    public CameraCommandHost quickSettingHost;
    /** Zoom and lens commands. */
    public CameraCommandContext zoomContext;
}
