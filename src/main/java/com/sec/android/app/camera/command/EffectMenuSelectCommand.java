/*
 * Turns an effect menu command id into a camera effect value and applies it through the Camera
 * activity. The constructor does the id-to-effect lookup once, so execute only checks engine and
 * UI state and then calls onEffectMenuSelect. Selecting the effect already in use is handled
 * separately: the activity is still told, but the command returns false if capture is already
 * enabled, and otherwise backs out one menu level.
 */
package com.sec.android.app.camera.command;

import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public class EffectMenuSelectCommand extends MenuCommand {
    private static final String TAG = "EffectMenuSelectCommand";
    private final Camera mActivityContext;
    /**
     * Effect value set by the constructor; an id not listed in the switch leaves it at 0, the same
     * value id 1000 gives.
     */
    private int mEffect;

    public EffectMenuSelectCommand(Camera activity_context, int commandid) {
        mActivityContext = activity_context;

        // map the menu command id to the camera effect value
        switch (commandid) {
         case 1000:
             mEffect = 0;
             break;
         case 1001:
             mEffect = 3;
             break;
         case 1002:
             mEffect = 2;
             break;
         case 1003:
             mEffect = 1;
             break;
         case 1015:
             mEffect = 27;
             break;
         case 1016:
             mEffect = 28;
             break;
         case 1017:
             mEffect = 29;
             break;
         case 1018:
             mEffect = 30;
             break;
         case 1019:
             mEffect = 31;
             break;
         case 1020:
             mEffect = 25;
             break;
         case 1021:
             mEffect = 6;
             break;
         case 1022:
             mEffect = 26;
             break;
         case 1023:
             mEffect = 24;
             break;
         case 1028:
             mEffect = 9;
             break;
         case 1029:
             mEffect = 8;
             break;
         case 1030:
             mEffect = 7;
             break;
         case 1031:
             mEffect = 5;
             break;
         case 1032:
             mEffect = 4;
             break;
         case 1033:
             mEffect = 10;
             break;
         case 1034:
             mEffect = 11;
             break;
         case 1035:
             mEffect = 12;
             break;
         case 1036:
             mEffect = 13;
             break;
         case 1037:
             mEffect = 22;
             break;
         case 1038:
             mEffect = 14;
             break;
         case 1039:
             mEffect = 15;
             break;
         case 1040:
             mEffect = 16;
             break;
         case 1041:
             mEffect = 17;
             break;
         case 1042:
             mEffect = 18;
             break;
         case 1043:
             mEffect = 19;
             break;
         case 1044:
             mEffect = 20;
             break;
         case 1045:
             mEffect = 21;
             break;
         case 1050:
             mEffect = 40;
             break;
         case 1051:
             mEffect = 41;
             break;
         case 1052:
             mEffect = 49;
             break;
         case 1053:
             mEffect = 42;
             break;
         case 1054:
             mEffect = 43;
             break;
         case 1055:
             mEffect = 44;
             break;
         case 1056:
             mEffect = 50;
             break;
         case 1057:
             mEffect = 45;
             break;
         case 1058:
             mEffect = 46;
             break;
         case 1059:
             mEffect = 47;
             break;
         case 1060:
             mEffect = 48;
             break;
         case 1061:
             mEffect = 52;
             break;
         case 1062:
             mEffect = 51;
             break;
         }
    }

    @Override
    public boolean execute() {
        boolean ret = false;
        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else if (mActivityContext.getCameraSettings().isDualFrontCamera() && mEffect == 51) {
            Log.secV(TAG, "return front dual tracking.");
            String text = mActivityContext.getResources().getString(R.string.tracking_front_limited);
            Toast.makeText(mActivityContext, text, Toast.LENGTH_SHORT).show();
        } else {
            // The old effect is read before onEffectMenuSelect so the command can tell whether the
            // selection changed anything.
            int prevEffect = mActivityContext.getCameraSettings().getCameraEffect();
            mActivityContext.onEffectMenuSelect(mEffect);
            // Example: with effect 3 active, choosing id 1001 again gives prevEffect 3 equal to
            // mEffect 3; if capture is enabled the method returns false, otherwise processBack
            // runs and it returns true. A different effect always returns true without backing
            // out.
            if (prevEffect == mEffect) {
                if (mActivityContext.isCaptureEnabled()) {
                    return ret;
                }
                mActivityContext.processBack();
            }
            ret = true;
        }
        return ret;
    }

}
