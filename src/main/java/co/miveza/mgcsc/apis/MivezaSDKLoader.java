/*
 * Static factories that pick engine implementations. Only the composition engine depends on the
 * version probe in getSOVesion; the smart-crop and object-detection factories return v2 classes
 * unconditionally and ignore their Context.
 */
package co.miveza.mgcsc.apis;

import android.content.Context;

import co.miveza.mgcsc.v2.apis.ObjectDetector;

public class MivezaSDKLoader {

    public static MivezaMGCInterface LoadMivezaMGC(Context context) {
        // The v2 engine is used only when libFeature.miveza.so reports a version; otherwise the v1
        // engine.
        if (getSOVesion() == 2) {
            return new co.miveza.mgcsc.v2.apis.MivezaMGC();
        } else {
            return new MivezaMGC();
        }
    }

    public static MivezaSmartCropInterface LoadMivezaSmartCrop(Context context) {
        return new co.miveza.mgcsc.v2.apis.MivezaSmartCrop();
    }

    public static MivezaObjectDetection2 LoadMivezaObjectDetection(Context context) {

        return new ObjectDetector();
    }

    /**
     * Probes a different library name than getSOVesion and returns the raw string, which can be
     * null.
     */
    public static String getJNIVesion() {
        return co.miveza.mgcsc.v2.apis.MivezaMGC.GetSOVersion("libBestComposition");
    }

    public static int getSOVesion() {
        // Only null versus non-null matters here; the content of the version string is ignored.
        if (co.miveza.mgcsc.v2.apis.MivezaMGC.GetSOVersion("libFeature.miveza.so") != null) {
            return 2;
        }

        return 1;
    }
}
