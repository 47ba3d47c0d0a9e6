/*
 * Packs many small conversions into one Function chosen by an int mode, so that stream pipelines
 * over node features, SEF parameters and correction-node values can share one class. Some modes
 * ignore the input and build a fixed SefParam; the rest cast the input to the type the mode
 * expects, so a wrong type fails with ClassCastException.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ShootingMode;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public final class NodeFeatureConverter implements Function {
    // selects which conversion apply() performs
    public final int mode;

    public NodeFeatureConverter(final int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(final Object main) {
        switch (this.mode) {
            case 18:
                // Modes 18, 21 and 17 ignore main. Text is encoded with the platform default
                // charset, so the bytes depend on that charset.
                byte[] proModeBytes = "Pro_Mode_Info".getBytes(Charset.defaultCharset());
                return new SEFInterface.SefParam("Pro_Mode_Info", proModeBytes, 2544);
            case 21:
                byte[] selfieBytes = "Front_Cam_Selfie_Info".getBytes(Charset.defaultCharset());
                return new SEFInterface.SefParam("Front_Cam_Selfie_Info", selfieBytes, 2320);
            case 17:
                return new SEFInterface.SefParam("Color_Display_P3", new byte[]{12, 6, 6}, 3265);
            case 0:
                String[] nodeStringArray = (String[]) main;
                // Reads the eighth field and divides it by 100, so "150" gives 1.5. Fewer than
                // eight fields or a non-numeric field throws.
                return Float.parseFloat(nodeStringArray[7]) / 100.0F;
            case 1:
                return ((List) main).contains(NodeFeature.StaticProperty.SUPPORT_INCOMPLETE_MERGE);
            case 2:
                return ((Map.Entry<NodeFeature.NodeFeatureGroup, NodeFeature.NodeFeatureVersion>) main).getValue()
                        .getTargetNodeClass();
            case 3:
                return DngManageNode.findDngFile((File[]) main);
            case 4:
                final Class baseClass = (Class) main;
                // Scans the groups in declaration order and returns the first whose base node
                // class is exactly baseClass, or null if none matches.
                return Arrays.stream(NodeFeature.NodeFeatureGroup.values())
                        .filter(new NodeFeatureClassPredicate(baseClass, 2))
                        .findFirst().orElse(null);

            case 5:
                return ((NodeFeature.NodeFeatureGroup) main).getFeatureLibName();
            case 6:
                CaptureMetadata captureMetadata = (CaptureMetadata) main;
                return new CaptureMetadata(captureMetadata.repository, Collections.emptySet());
            case 7:
                return ((NodeFeature.NodeFeatureVersion) main).getTargetNodeId();
            case 8:
                // Order matters: an object that is both a NodeTagComposer and a NodeCallback is
                // reported as NodeTagComposer.class. Only objects of neither kind fall through to
                // their runtime class.
                if (main instanceof NodeTagComposer) {
                    return NodeTagComposer.class;
                } else if (main instanceof NodeCallback) {
                    // report the most specific callback interface the object implements
                    for (final Class anInterface : main.getClass().getInterfaces()) {
                        // getInterfaces lists only the interfaces the runtime class declares
                        // itself, and the first match in that order wins. A callback sub-interface
                        // implemented only by a superclass is not found, so NodeCallback.class is
                        // returned.
                        if (NodeCallback.class.isAssignableFrom(anInterface)
                                && !NodeCallback.class.equals(anInterface)) {
                            return anInterface;
                        }
                    }
                    return NodeCallback.class;
                }
                return main.getClass();
            case 9:
                return ((NodeFeature.NodeFeatureVersion) main).getStaticProperties();
            case 10:
                return ((NodeFeature.NodeFeatureGroup) main).getDummyNodeClass();
            case 11:
                return NodeFeatureUtil.findVersionByClass((Class) main);
            case 12:
                return ((NodeFeature.NodeFeatureVersion) main).getRuntimeProperties();
            case 22:
                return SecSelfieCorrectionNode.integerToString((Integer) main);
            case 23:
                return UwDistortionCorrectionNode.integerToString((Integer) main);
            // Every mode not listed reaches this default, including any value outside 0 to 23,
            // even though it sits between the cases.
            default:
                return WideDistortionCorrectionNode.integerToString((Integer) main);
            case 13:
                long[] ack = (long[]) main;
                // Only the second element is used, written as decimal text, so {0, 42} yields the
                // bytes of "42". The array needs at least two elements.
                return new SEFInterface.SefParam("Camera_Scene_Info", String.valueOf(
                        ack[1]).getBytes(Charset.defaultCharset()),
                        3361);
            case 14:
                String data = (String) main;
                return new SEFInterface.SefParam("MCC_Data", data.getBytes(Charset.defaultCharset()),
                        2721);
            case 15:
                Integer shootingMode = (Integer) main;
                return Integer.toString(shootingMode.intValue());
            case 16:
                Integer parameter = (Integer) main;
                // A shooting mode with no entry in the map falls back to 1, so its SEF value
                // becomes the bytes of "1". The mapping is logged either way.
                Integer paramValue = (Integer) Optional
                        .ofNullable(SEFInterface.SHOOTING_MODE_SEF_MAP.get(parameter))
                        .orElse(1);
                byte[] value = String.valueOf(paramValue.intValue()).getBytes(Charset.defaultCharset());
                CLog.i("SEFInterface", "makeShootingModeInfoSefParam: shootingMode(%s) -> sefShotMode(%d)",
                        ShootingMode.valueOf(parameter.intValue()), paramValue);
                return new SEFInterface.SefParam("Camera_Capture_Mode_Info", value,
                        3169);
            case 19:
                Integer param = (Integer) main;
                return Integer.toString(param.intValue());
            case 20:
                Integer integerWB = (Integer) main;
                // Appends a kelvin suffix, so 5500 becomes the bytes of "5500K".
                byte[] stringWB = (String.valueOf(integerWB)+"K").getBytes(Charset.defaultCharset());
                return new SEFInterface.SefParam("Pro_White_Balance_Info", stringWB,
                        3185);
        }
    }
}
