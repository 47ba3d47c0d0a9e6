/*
 * Int setter whose meaning is picked by type: type 0 writes the multi-window mode of a
 * ResizableCameraSettings target, and any other type only logs and drops a write to a widget
 * camera key.
 */
package app.camera.settings2;

import android.util.Log;

import app.camera.settings.SettingKey;

public final class MultiWindowModeSetter implements IntSetter {
    public final int type;
    public final Object target;

    public MultiWindowModeSetter(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void set(int i) {
        switch (this.type) {
            case 0:
                // In this branch the target must be a ResizableCameraSettings, or the cast throws
                // ClassCastException.
                ResizableCameraSettings resizableCameraSettings = (ResizableCameraSettings) this.target;
                // An equal value skips both the debug log and the write.
                if (resizableCameraSettings.multiWindowMode != i) {
                    androidx.compose.remote.core.operations.a_2.logDebugInt(i, "setMultiWindowMode = ", "ResizableCameraSettings");
                    resizableCameraSettings.multiWindowMode = i;
                    return;
                }
                return;
            default:
                // In this branch the target must be a SettingKey; its name goes into the log line.
                Log.v("WidgetCameraSettings", "set : " + ((SettingKey) this.target).name() + ", ignore WidgetCamera case");
                return;
        }
    }
}
