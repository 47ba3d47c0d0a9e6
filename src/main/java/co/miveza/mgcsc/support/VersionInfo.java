/*
 * Reports version strings: a fixed "SNAP" for this layer and the values the object-detection and
 * smart-crop classes return.
 */
package co.miveza.mgcsc.support;

import co.miveza.mgcsc.MivezaObjectDetection;
import co.miveza.mgcsc.MivezaSmartCrop;

public class VersionInfo {
    public static String getSnapVersion() {
        return "SNAP";
    }

    public static String getObjectDetectionVersion() {
        return MivezaObjectDetection.version();
    }

    public static String getSmartCropVersion() {
        return MivezaSmartCrop.version();
    }
}
