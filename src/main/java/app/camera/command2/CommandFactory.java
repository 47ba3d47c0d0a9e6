/*
 * Contract for building a Matcher2 from a builder, a camera command and one extra argument.
 */
package app.camera.command2;

import app.camera.settings.CameraCommand;

import app.camera.runtime.Builder;

public interface CommandFactory {
    Matcher2 create(Builder builder, CameraCommand cameraCommand, Object obj);
}
