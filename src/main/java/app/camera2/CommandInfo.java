package app.camera2;

import android.util.Range;

import app.camera.settings.CameraCommand;

import java.util.Map;

/**
 * Holds the command ID and the corresponding back/front camera shooting mode info for a given mode.
 */
public final class CommandInfo {

    /**
     * All fields are final and are set only in the constructors.
     */
    public final CameraCommand commandId;
    public final ShootingModeKey backInfo;
    public final ShootingModeKey frontInfo;
    public final String shootingModeName;

    /**
     * Initialize a {@link CommandInfo} instance.
     *
     * @param cmdId the command id
     * @param name  the name of this shooting mode.
     */
    public CommandInfo(CameraCommand cmdId, String name) {
        commandId = cmdId;
        // Camera id 0 resolves the back mode and 1 resolves the front mode, both from the same
        // feature table.
        Map features = ShootingModeTables.getShootingModeFeatures(cmdId);
        backInfo = createInfo(ShootingModeUtil.getShootingModeId(0, features), 0);
        frontInfo = createInfo(ShootingModeUtil.getShootingModeId(1, features), 1);
        shootingModeName = name;
    }

    /**
     * Initialize a {@link CommandInfo} instance.
     *
     * @param camId       the command id
     * @param backModeId  the back shooting mode id
     * @param frontModeId the front shooting mode id
     * @param name        the name of this shooting mode.
     */
    public CommandInfo(CameraCommand camId, int backModeId, int frontModeId, String name) {
        commandId = camId;
        backInfo = createInfo(backModeId, 0);
        frontInfo = createInfo(frontModeId, 1);
        shootingModeName = name;
    }

    /**
     * Range.contains is inclusive at both ends, so ids 0 through 47 give a key. An id of -1 or 48
     * gives null, and hasBackInfo and hasFrontInfo report that null.
     */
    public static ShootingModeKey createInfo(int modeId, int camId) {
        return new Range<>(0, 47).contains(modeId) ? new ShootingModeKey(camId, modeId) : null;
    }

    // getter
    public final CameraCommand getCommandId() {
        // Every getter reads under ShootingModeUtil.LOCK.
        synchronized (ShootingModeUtil.LOCK) {
            return commandId;
        }
    }

    public final boolean hasBackInfo() {
        synchronized (ShootingModeUtil.LOCK) {
            return backInfo != null;
        }
    }

    public final boolean hasFrontInfo() {
        synchronized (ShootingModeUtil.LOCK) {
            return frontInfo != null;
        }
    }

    // stringify
    @Override
    public final String toString() {
        // The feature-table lookup is skipped for SHOOTING_MODE_MORE and SHOOTING_MODE_SCAN,
        // leaving Feature empty for those.
        return "CommandId = " + commandId + ", Back Info = {" + backInfo + "}, Front Info = {" + frontInfo + "}, Shooting Mode Name = " + shootingModeName + ", Feature = " + (commandId != CameraCommand.SHOOTING_MODE_MORE && commandId != CameraCommand.SHOOTING_MODE_SCAN ? ShootingModeTables.getShootingModeFeatures(commandId).toString() : "");
    }
}
