/*
 * Int setter that accepts and drops writes to settings the resizable camera does not support,
 * leaving only a verbose log line tagged ResizableCameraSettings. The type fixed at construction
 * decides which setter name the log shows. The value passed to set is never read or stored, so the
 * call changes nothing that a later read of those settings could see.
 */
package app.camera.settings2;

import android.util.Log;

public final class ResizableCameraSettingsSetter implements IntSetter {
    // Selects which ignored setter this instance logs for.
    public final int type;

    public ResizableCameraSettingsSetter(int i) {
        this.type = i;
    }

    @Override
    public final void set(int i) {
        // Types 0 to 11 each name one setter, in no particular order; for example, 4 logs
        // setBackPhotoBeautyType and 11 logs setFrontFlash.
        switch (this.type) {
            case 0:
                Log.v("ResizableCameraSettings", "setFrontVideoBeautyLevel : ignore ResizableCamera case");
                return;
            case 1:
                Log.v("ResizableCameraSettings", "setHoldCameraButtonTo : ignore ResizableCamera case");
                return;
            case 2:
                Log.v("ResizableCameraSettings", "setQrCodeDetection : ignore ResizableCamera case");
                return;
            case 3:
                Log.v("ResizableCameraSettings", "setScanText : ignore ResizableCamera case");
                return;
            case 4:
                Log.v("ResizableCameraSettings", "setBackPhotoBeautyType : ignore ResizableCamera case");
                return;
            case 5:
                Log.v("ResizableCameraSettings", "setScanDocuments : ignore ResizableCamera case");
                return;
            case 6:
                Log.v("ResizableCameraSettings", "setStereoPhoto : ignore ResizableCamera case");
                return;
            case 7:
                Log.v("ResizableCameraSettings", "setStereoVideo : ignore ResizableCamera case");
                return;
            case 8:
                Log.v("ResizableCameraSettings", "setMotionPhoto : ignore ResizableCamera case");
                return;
            case 9:
                Log.v("ResizableCameraSettings", "setBackVideoBeautyLevel : ignore ResizableCamera case");
                return;
            case 10:
                Log.v("ResizableCameraSettings", "setFloatingShutterButton : ignore ResizableCamera case");
                return;
            case 11:
                Log.v("ResizableCameraSettings", "setFrontFlash : ignore ResizableCamera case");
                return;
            // Any other type, including negative numbers and 12 and above, logs as
            // setFrontPhotoBeautyType, so an out-of-range type is never rejected.
            default:
                Log.v("ResizableCameraSettings", "setFrontPhotoBeautyType : ignore ResizableCamera case");
                return;
        }
    }
}
