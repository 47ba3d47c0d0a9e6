/*
 * Maps a version code to the matching classifier, each built around the caller's VZClassifier.
 * Both V5 and V5_VIDEO build VZClassifierV5. Codes without a case, V3 among them, are logged and
 * yield null, so callers must check the result.
 */
package peltenor.atl.vzimageclassifier;

import android.content.Context;
import android.util.Log;

public class VZClassifierFactory {

    /**
     * From V5_VIDEO on, the values differ from the digits in the names: V5_VIDEO is 6, V6 is 7 and
     * V7 is 8.
     */
    final static int V2 = 2, V3 = 3, V4 = 4, V5 = 5, V5_VIDEO = 6, V6 = 7,V7 = 8;


    public VZAbstractImageClassifier createVZClassifier(Context context, VZClassifier vz, int version){

        switch(version) {
            case V2:
                return new VZClassifierV2(context, vz);
            case V4:
                return new VZClassifierV4(context, vz);
            case V5:
                return new VZClassifierV5(context, vz);
            case V5_VIDEO:
                return new VZClassifierV5(context, vz);
            case V6:
                return new VZClassifierV6(context, vz);
            case V7:
                return new VZClassifierV7(context, vz);
            default:
                Log.v("VZ Debug", "VZClassifier for version: "+version+ " doesn't exist");
                return null;
        }
    }

}
