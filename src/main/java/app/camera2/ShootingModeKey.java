/*
 * Pairs a camera facing with a shooting mode ID and resolves that ID against the lookup tables in
 * ShootingModeTables. Every getter keys its lookup on shootingModeId, and the facing only decides
 * which camera table getModeSetting reads.
 */
package app.camera2;

import android.util.SparseArray;

import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;

import java.util.Objects;

public final class ShootingModeKey {
    public final int facing;
    public final int shootingModeId;

    public ShootingModeKey(int facing, int shootingModeId) {
        this.facing = facing;
        this.shootingModeId = shootingModeId;
    }

    public final String getActivityName() {
        // A missing entry fails fast with a NullPointerException that carries the mode ID, rather
        // than returning null.
        final String activityName = (String) ShootingModeTables.packageNames.get(this.shootingModeId);
        return Objects.requireNonNull(activityName, "There is no matched ActivityNameMap with : " + this.shootingModeId);
    }

    /**
     * Returns the entry at index, or null when the chosen table has none there. Only the front
     * table is null-checked before it is indexed.
     */
    public final CameraId getModeSetting(int index, boolean mayMultiStream) {
        // facing 0 uses the back camera table, anything else the front camera table
        return (CameraId) (this.facing == 0 ? ShootingModeTables.getBackCameraIds(this.shootingModeId, mayMultiStream) :
                Objects.requireNonNull((SparseArray) ShootingModeTables.frontCameraIds.get(this.shootingModeId), "There is no matched FrontCameraIdList with : " + this.shootingModeId)).get(index, null);
    }

    public final CameraCommand getCommandId() {
        return Objects.requireNonNull((CameraCommand) ShootingModeTables.shootingModes.get(this.shootingModeId), "There is no matched CommandId with : " + this.shootingModeId);
    }

    @Override
    public final String toString() {
        return "facing = " + this.facing + ", shooting mode ID = " + this.shootingModeId;
    }
}
