/*
 * Represents a private command for a maker's setPrivateCommand: each instance pairs a string name
 * with an ID constant, and the five shared constants cover the five IDs one to one. Equality and
 * hashing use both fields, so a new instance with the same name and ID is interchangeable with the
 * matching constant.
 */
package com.samsung.android.camera.core2;

import java.util.Locale;
import java.util.Objects;

public final class MakerPrivateCommand {

    public static final MakerPrivateCommand slowMotionEventResult =
            new MakerPrivateCommand("request_slow_motion_event_result", MakerPrivateCommand.ID.REQUEST_SLOW_MOTION_EVENT_RESULT);
    public static final MakerPrivateCommand slowMotionEventDetectRestart =
            new MakerPrivateCommand("request_slow_motion_event_detect_restart", MakerPrivateCommand.ID.REQUEST_SLOW_MOTION_EVENT_DETECT_RESTART);
    public static final MakerPrivateCommand removeRecordSurfaceTarget =
            new MakerPrivateCommand("request_remove_record_surface_target", MakerPrivateCommand.ID.REQUEST_REMOVE_RECORD_SURFACE_TARGET);
    public static final MakerPrivateCommand startMultiExposureMerge =
            new MakerPrivateCommand("request_start_multi_exposure_merge", MakerPrivateCommand.ID.REQUEST_START_MULTI_EXPOSURE_MERGE);
    public static final MakerPrivateCommand stopMultiExposureMerge =
            new MakerPrivateCommand("request_stop_multi_exposure_merge", MakerPrivateCommand.ID.REQUEST_STOP_MULTI_EXPOSURE_MERGE);

    /**
     * Both fields are set once by the constructor, which accepts null for either; equals, hashCode
     * and toString all cope with null.
     */
    public final String commandName;
    public final ID commandId;

    public MakerPrivateCommand(String commandName, ID commandId) {
        this.commandName = commandName;
        this.commandId = commandId;
    }


    public enum ID {
        REQUEST_SLOW_MOTION_EVENT_RESULT,
        REQUEST_SLOW_MOTION_EVENT_DETECT_RESTART,
        REQUEST_REMOVE_RECORD_SURFACE_TARGET,
        REQUEST_START_MULTI_EXPOSURE_MERGE,
        REQUEST_STOP_MULTI_EXPOSURE_MERGE,
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;

        // Since the class is final, this check admits only exact MakerPrivateCommand instances and
        // rejects null.
        if (!(o instanceof MakerPrivateCommand)) return false;

        MakerPrivateCommand that = (MakerPrivateCommand) o;

        return Objects.equals(commandName, that.commandName) && Objects.equals(commandId, that.commandId);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(commandId, commandName);
    }

    @Override
    public final String toString() {
        // Only the name is shown, so two commands with the same name but different IDs print
        // alike.
        return String.format(Locale.UK, "MakerPrivateCommand(%s)", commandName);
    }
}
