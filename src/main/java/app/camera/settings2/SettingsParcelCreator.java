package app.camera.settings2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nothing is read from the parcel, so every object rebuilt here is the same shared CameraSettings.
 */
public final class SettingsParcelCreator implements Parcelable.Creator<CameraSettings> {
    // Hands back the shared settings object instead of reading the parcel.
    @Override
    public final CameraSettings createFromParcel(Parcel parcel) {
        return CameraSettings.instance;
    }

    @Override
    public final CameraSettings[] newArray(int i) {
        // The new array's slots are all null.
        return new CameraSettings[i];
    }
}
