/*
 * Holds many small Function bodies in one class, chosen by the kind given at construction; apply
 * casts its argument to the type that kind expects, then either calls a static helper on another
 * node class or builds the value itself. Kinds 0 to 2 and 5 to 7 step through DNG files, feature
 * groups and feature versions. Kind 4 maps an object to a class. Kinds 8 to 18 build SEF
 * parameters or decimal text. An argument of the wrong type for the kind throws
 * ClassCastException.
 */
package com.samsung.android.camera.core2.node;

import android.media.Image;
import android.util.SparseIntArray;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ShootingMode;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public final class SwitchFunction implements Function {
    /**
     * Picks the branch in apply; 21 and above, and any negative value, fall to the default branch.
     */
    public final int kind;

    public SwitchFunction(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return DngManageNode.findFirstDngFile((File[]) obj);
            case 1: {
                Class nodeClass = (Class) obj;
                // Checks the groups in values() order and returns the first one the predicate
                // accepts for this class, or null if none does.
                return (NodeFeature.NodeFeatureGroup) Arrays.stream(NodeFeature.NodeFeatureGroup.values()).filter(new FeatureGroupPredicate(nodeClass, 0)).findFirst().orElse(null);
            }
            case 2:
                return ((NodeFeature.NodeFeatureGroup) obj).getVersions();
            case 3: {
                CaptureMetadata metadata = (CaptureMetadata) obj;
                PortType<Image> previewPortType = Node.PORT_TYPE_PREVIEW;
                Set emptySet = Collections.EMPTY_SET;
                // Only the repository of the incoming metadata is kept; it is paired with the
                // immutable empty set.
                return new CaptureMetadata(metadata.repository, emptySet);
            }
            case 4: {
                // Composers are tested before callbacks, so an object that is both maps to
                // NodeTagComposer.class.
                if (obj instanceof NodeTagComposer) {
                    return NodeTagComposer.class;
                }
                if (obj instanceof NodeCallback) {
                    NodeCallback nodeCallback = (NodeCallback) obj;
                    Class[] interfaces = nodeCallback.getClass().getInterfaces();
                    // Most specific callback interface, if any
                    for (Class callbackInterface : interfaces) {
                        // Only the interfaces declared directly on the runtime class are scanned,
                        // in declaration order, and the first proper sub-interface of NodeCallback
                        // is returned; a class that implements only NodeCallback falls through to
                        // NodeCallback.class.
                        if (NodeCallback.class.isAssignableFrom(callbackInterface) && !NodeCallback.class.equals(callbackInterface)) {
                            return callbackInterface;
                        }
                    }
                    return NodeCallback.class;
                }
                // Any other object maps to its own runtime class; a null argument passes both
                // instanceof tests and throws NullPointerException here.
                Class<?> objectClass = obj.getClass();
                return objectClass;
            }
            case 5:
                // Unwraps a map entry to its value, cast to a feature version.
                return (NodeFeature.NodeFeatureVersion) ((Map.Entry) obj).getValue();
            case 6:
                return ((NodeFeature.NodeFeatureGroup) obj).getNodeClasses();
            case 7:
                return ((NodeFeature.NodeFeatureVersion) obj).getVersion();
            case 8: {
                Integer value = (Integer) obj;
                SparseIntArray shotModeMap = SEFInterface.SHOT_MODE_MAP;
                // The Integer argument is not used in the payload; the bytes are those of the
                // parameter name, in the platform default charset.
                return new SEFInterface.SefParam("Panorama_Shot_Info", "Panorama_Shot_Info".getBytes(Charset.defaultCharset()), 2272);
            }
            case 9: {
                long[] values = (long[]) obj;
                SparseIntArray shotModeMap = SEFInterface.SHOT_MODE_MAP;
                // Only the second element is written, as decimal text, so {7, 42} gives the bytes
                // of "42"; an array shorter than two throws ArrayIndexOutOfBoundsException.
                return new SEFInterface.SefParam("Camera_Scene_Info", String.valueOf(values[1]).getBytes(Charset.defaultCharset()), 3361);
            }
            case 10: {
                String str = (String) obj;
                SparseIntArray shotModeMap = SEFInterface.SHOT_MODE_MAP;
                // The string itself becomes the payload, as default-charset bytes.
                return new SEFInterface.SefParam("MCC_Data", str.getBytes(Charset.defaultCharset()), 2721);
            }
            case 11: {
                Map map = (Map) obj;
                SparseIntArray shotModeMap = SEFInterface.SHOT_MODE_MAP;
                return new SEFInterface.SefParam("Dual_Panorama_AI_Info", "Dual_Panorama_AI_Info".getBytes(Charset.defaultCharset()), 3745);
            }
            case 12: {
                Integer value = (Integer) obj;
                SparseIntArray shotModeMap = SEFInterface.SHOT_MODE_MAP;
                // Plain decimal text, so 25 gives "25"; kind 16 does the same.
                return Integer.toString(value.intValue());
            }
            case 13: {
                Integer shootingMode = (Integer) obj;
                SparseIntArray shotModeMap = SEFInterface.SHOT_MODE_MAP;
                // A shooting mode missing from SHOT_MODE_MAP falls back to 1, so it is still
                // written, as the text "1".
                int sefShotMode = shotModeMap.get(shootingMode.intValue(), 1);
                CLog.i("SEFInterface", "makeShootingModeInfoSefParam: shootingMode(%s) -> sefShotMode(%d)", ShootingMode.valueOf(shootingMode.intValue()), Integer.valueOf(sefShotMode));
                return new SEFInterface.SefParam("Camera_Capture_Mode_Info", String.valueOf(sefShotMode).getBytes(Charset.defaultCharset()), 3169);
            }
            case 14: {
                Integer value = (Integer) obj;
                SparseIntArray shotModeMap = SEFInterface.SHOT_MODE_MAP;
                // The payload is a fixed three-byte array whatever the argument is.
                return new SEFInterface.SefParam("Color_Display_P3", new byte[]{12, 6, 6}, 3265);
            }
            case 15: {
                Integer value = (Integer) obj;
                SparseIntArray shotModeMap = SEFInterface.SHOT_MODE_MAP;
                byte[] bytes = "Pro_Mode_Info".getBytes(Charset.defaultCharset());
                return new SEFInterface.SefParam("Pro_Mode_Info", bytes, 2544);
            }
            case 16: {
                Integer value = (Integer) obj;
                SparseIntArray shotModeMap = SEFInterface.SHOT_MODE_MAP;
                return Integer.toString(value.intValue());
            }
            case 17: {
                Integer value = (Integer) obj;
                SparseIntArray shotModeMap = SEFInterface.SHOT_MODE_MAP;
                // Appends K to the decimal value, so 5500 becomes the bytes of "5500K".
                return new SEFInterface.SefParam("Pro_White_Balance_Info", String.valueOf(value).concat("K").getBytes(Charset.defaultCharset()), 3185);
            }
            case 18: {
                Integer value = (Integer) obj;
                SparseIntArray shotModeMap = SEFInterface.SHOT_MODE_MAP;
                byte[] bytes = "Front_Cam_Selfie_Info".getBytes(Charset.defaultCharset());
                return new SEFInterface.SefParam("Front_Cam_Selfie_Info", bytes, 2320);
            }
            case 19:
                return SecSelfieCorrectionNode.toText((Integer) obj);
            case 20:
                // This kind and the default both give Integer.toString of the value, through the
                // distortion nodes' toText.
                return UwDistortionCorrectionNode.toText((Integer) obj);
            default:
                return WideDistortionCorrectionNode.toText((Integer) obj);
        }
    }
}
