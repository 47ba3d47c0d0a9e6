/*
 * Maps one untyped input to one output through a conversion chosen by an integer fixed at
 * construction. Each case casts the argument to the type it expects, then calls a static helper on
 * a camera node or data class, reads a field, or builds a comma-separated key=value string. One
 * instance stands for exactly one conversion and can be passed wherever a
 * java.util.function.Function is accepted. The argument's runtime type must match the chosen case,
 * or the cast throws ClassCastException.
 */
package com.samsung.android.camera.core2.node.aiClearZoom.arcsoft.v2;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterParameter;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.container.TypeObject;
import com.samsung.android.camera.core2.node.aiHighRes.samsung.v3.SecAiHighResNode;
import com.samsung.android.camera.core2.node.aiIsp.samsung.v1.SecAiIspNode;
import com.samsung.android.camera.core2.node.dualBokeh.samsung.v1.SecDualBokehNode;
import com.samsung.android.camera.core2.node.hexadecaSr.samsung.v1.SecHexadecaSrNode;
import com.samsung.android.camera.core2.node.imageCodec.samsung.SecImageCodecNodeBase;
import com.samsung.android.camera.core2.node.localtm.samsung.v1.SecLocaltmNode;
import com.samsung.android.camera.core2.node.macroRawSr.arcsoft.v1.ArcMacroRawSrNode;
import com.samsung.android.camera.core2.node.proRgbConversion.mpi.v1.ProRgbConversionNode;
import com.samsung.android.camera.core2.node.singleBokeh.samsung.v2.SecSingleBokehNode;
import com.samsung.android.camera.core2.node.stereoPhoto.samsung.v1.SecStereoPhotoNode;
import com.samsung.android.camera.core2.node.superNight.mpi.v2.MpiSuperNightNode;
import com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v1.ArcSRRawNode;
import com.samsung.android.camera.core2.node.tetraSr.samsung.v1.SecTetraSrNode;
import com.samsung.android.camera.core2.processor.gppm.NotificationMessageReader;
import com.samsung.android.camera.core2.processor.json.data.component.CaptureResultMetaData;
import com.samsung.android.camera.core2.processor.json.data.component.ExtraBundleData;
import com.samsung.android.camera.core2.processor.json.data.component.PictureStreamData;
import com.samsung.android.camera.core2.util.ShootingMode;

import java.util.function.Function;

public final class ButtonActionFactory implements Function {
    /**
     * Set once in the constructor and never changed, so every apply call on this instance takes
     * the same branch.
     */
    public final int classId;

    public ButtonActionFactory(int i) {
        this.classId = i;
    }

    @Override
    public final Object apply(Object obj) {
        // The id is not range-checked: any value other than 0 through 27, negatives included,
        // falls through to the default branch.
        switch (this.classId) {
            case 0:
                return ArcAiClearZoomNode.integerToString((Integer) obj);
            case 1:
                return SecAiHighResNode.integerToString((Integer) obj);
            case 2:
                return SecAiIspNode.integerToString((Integer) obj);
            case 3:
                return SecDualBokehNode.getFaceRect((Face) obj);
            case 4:
                return SecDualBokehNode.integerToString((Integer) obj);
            case 5:
                // Cases 5 and 8 both take a FilterInfo, but case 5 returns its filterName field
                // and case 8 its filterId field.
                return ((FilterInfo) obj).filterName;
            case 6:
                FilterParameter filterParameter = (FilterParameter) obj;
                // TE is always written as 0, and the other keys come from the parameter's getters
                // in this order; for example tint 3, contrast -2, saturation 5, highlight 1,
                // shadows 0 gives "customcolor,TE=0,TI=3,CO=-2,SA=5,HL=1,SL=0".
                return "customcolor,TE=0,TI=" + filterParameter.tint() + ",CO=" + filterParameter.contrast() + ",SA=" + filterParameter.saturation() + ",HL=" + filterParameter.highlight() + ",SL=" + filterParameter.shadows();
            case 7:
                FilterParameter filterParameter2 = (FilterParameter) obj;
                // Unlike case 6, this string uses full key names and includes intensity,
                // temperature and grain power, but not tint, highlight or shadows.
                return "intensity=" + filterParameter2.intensity() + ",contrast=" + filterParameter2.contrast() + ",saturation=" + filterParameter2.saturation() + ",temperature=" + filterParameter2.temperature() + ",grain_power=" + filterParameter2.grainPower();
            case 8:
                return ((FilterInfo) obj).filterId;
            case 9:
                Rect rect = (Rect) obj;
                // Copies the rectangle's edges in left, top, right, bottom order after a fixed
                // FOOD=1 pair; Rect(10, 20, 110, 220) gives "FOOD=1,LE=10,TO=20,RI=110,BO=220".
                return "FOOD=1,LE=" + rect.left + ",TO=" + rect.top + ",RI=" + rect.right + ",BO=" + rect.bottom;
            case 10:
                return SecHexadecaSrNode.intToString((Integer) obj);
            case 11:
                return SecImageCodecNodeBase.integerToString((Integer) obj);
            case 12:
                return SecLocaltmNode.getOverHeatHintFromBundle((ExtraBundle) obj);
            case 13:
                return SecLocaltmNode.integerToString((Integer) obj);
            case 14:
                return SecLocaltmNode.getFaceBounds((Face) obj);
            case 15:
                // Rect.width() is right minus left, so Rect(10, 20, 110, 220) yields a boxed 100;
                // a null argument throws NullPointerException here.
                return Integer.valueOf(((Rect) obj).width());
            case 16:
                return SecLocaltmNode.extractSceneIndex((long[]) obj);
            case 17:
                return ArcMacroRawSrNode.integerToString((Integer) obj);
            case 18:
                // Unboxing with intValue() means a null Integer throws NullPointerException before
                // ShootingMode.valueOf is reached.
                return ShootingMode.valueOf(((Integer) obj).intValue());
            case 19:
                // Returns only the stream config's format field, boxed as an Integer.
                return Integer.valueOf(((SecStreamConfig) obj).format);
            case 20:
                return ProRgbConversionNode.getOverHeatLevel((ExtraBundle) obj);
            case 21:
                return SecSingleBokehNode.toPair((int[]) obj);
            case 22:
                return SecStereoPhotoNode.rectToSize((Rect) obj);
            case 23:
                return MpiSuperNightNode.formatInteger((Integer) obj);
            case 24:
                return ArcSRRawNode.toRawTypeString((Integer) obj);
            case 25:
                return SecTetraSrNode.integerToString((Integer) obj);
            case 26:
                return ((NotificationMessageReader.NotificationMessage) obj).getAction();
            case 27:
                return CaptureResultMetaData.getValue((TypeObject) obj);
            case 28:
                // Cases 28 and the default convert in opposite directions: this one turns
                // PictureStreamData into PictureStreamInfo, the default wraps a PictureStreamInfo.
                return ExtraBundleData.toPictureStreamInfo((PictureStreamData) obj);
            default:
                // Reached for every id not matched above, so a wrong id fails here with
                // ClassCastException unless the argument is a PictureStreamInfo.
                return new PictureStreamData((PictureStreamInfo) obj);
        }
    }
}
