/*
 * Int setter that stands for one of a fixed set of setting keys, picked by an integer type, and
 * either ignores the value or refuses it. Type 0 only writes a verbose log line and drops the
 * value, so a caller can set the multi-window mode without any effect. Every other type throws
 * UnsupportedOperationException with a message built from the "initializeValueSetterMap : invalid
 * key - " prefix and the key for that type, so a write to such a key fails at once and changes no
 * state. The type is fixed at construction, and set never reads its argument.
 */
package app.camera.settings2;

import android.util.Log;

import app.camera.settings.SettingKey;

public final class InvalidKeySetter implements IntSetter {
    // Selects which key this setter stands for; every case but 0 rejects the call.
    public final int type;

    /**
     * Any int is accepted here; values outside 0 to 24 are not checked and fall into the default
     * branch when set runs.
     */
    public InvalidKeySetter(int i) {
        this.type = i;
    }

    @Override
    public final void set(int i) {
        // The argument i plays no part in choosing the branch; only the type fixed at construction
        // decides, so repeated calls on one instance always behave the same.
        switch (this.type) {
            // Returns without storing anything, so a later read of the multi-window mode sees
            // whatever value was there before.
            case 0:
                Log.v("AbstractCameraSettings", "setMultiWindowMode : ignore this case");
                return;
            // Types 1 to 24 each map to one fixed key; for example, type 1 throws with a message
            // made from the prefix and BACK_CAMCORDER_PRO_NORMAL_RESOLUTION.
            case 1:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.BACK_CAMCORDER_PRO_NORMAL_RESOLUTION, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 2:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.BACK_CAMCORDER_PRO_RATIO, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 3:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.BACK_CAMCORDER_PRO_WIDE_RESOLUTION, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 4:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.BACK_CAMCORDER_RATIO, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 5:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 6:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.BACK_CAMCORDER_WIDE_RESOLUTION, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 7:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.BACK_CAMERA_PICTURE_RATIO, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 8:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.BACK_CAMERA_PICTURE_SIZE, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 9:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.BACK_CAMERA_PRO_PICTURE_SIZE, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 10:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.CAMCORDER_RATIO, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 11:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.SUPER_VIDEO_STABILIZATION, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            // Type 12 is the camera facing key rather than a size, ratio or resolution key; a
            // write to it through this setter fails the same way.
            case 12:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.FACING, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 13:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 14:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.FRONT_CAMCORDER_PRO_RATIO, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 15:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            // Type 16 names a back camcorder key although it sits among the front camcorder cases,
            // so the type numbers follow no back and front grouping.
            case 16:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.BACK_CAMCORDER_CINEMA_RESOLUTION, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 17:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.FRONT_CAMCORDER_PRO_NORMAL_RESOLUTION, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 18:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.FRONT_CAMCORDER_NORMAL_RESOLUTION, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 19:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.FRONT_CAMCORDER_RATIO, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 20:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 21:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.FRONT_CAMCORDER_WIDE_RESOLUTION, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 22:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.FRONT_CAMERA_PICTURE_RATIO, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 23:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.FRONT_CAMERA_PICTURE_SIZE, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            case 24:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION, new StringBuilder("initializeValueSetterMap : invalid key - ")));
            // Every type not matched above, including 25 and above and any negative number, throws
            // for BACK_CAMCORDER_NORMAL_RESOLUTION, so that key has no case number of its own.
            default:
                throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(SettingKey.BACK_CAMCORDER_NORMAL_RESOLUTION, new StringBuilder("initializeValueSetterMap : invalid key - ")));
        }
    }
}
