/*
 * Runs one filter, cleanup or rectify step chosen by strengthLevel through the base scan flow,
 * with no callback for intermediate outputs. Levels 0 to 7 pick black-and-white, clean, deblur,
 * default removal, grayscale, natural, rectify and shadow removal; any other value picks
 * text-reflection removal. The level fixes the payload type: levels 0, 1, 4 and 5 take
 * ProcessorParams, level 6 takes ContourData, and the rest take MultiStepScanInput.
 */
package app.imageprocess;

import java.util.ArrayList;

import scanner.fileinfo.ContourData;
import scanner.fileinfo.MultiStepScanInput;
import scanner.fileinfo.ProcessorParams;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

public final class SingleStepProcessor extends BaseScanProcessor {
    public final int strengthLevel;

    public SingleStepProcessor(int i) {
        this.strengthLevel = i;
    }

    @Override
    public final ProcessStep getSolutionType() {
        switch (this.strengthLevel) {
            case 0:
                return ProcessStep.FILTER_BLACK_AND_WHITE;
            case 1:
                return ProcessStep.FILTER_CLEAN;
            case 2:
                return ProcessStep.DEBLUR;
            case 3:
                return ProcessStep.REMOVE_DEFAULT;
            case 4:
                return ProcessStep.FILTER_GRAYSCALE;
            case 5:
                return ProcessStep.FILTER_NATURAL;
            case 6:
                return ProcessStep.RECTIFY;
            case 7:
                return ProcessStep.REMOVE_SHADOW;
            default:
                return ProcessStep.REMOVE_TEXT_REFLECTION;
        }
    }

    @Override
    public void onStepResult(Object obj) {
        // Only level 6 checks its payload here, by a cast that throws ClassCastException for
        // anything but ContourData; other levels keep no per-request state.
        switch (this.strengthLevel) {
            case 6:
                ContourData contourData = (ContourData) obj;
                return;
            default:
                return;
        }
    }

    @Override
    public final ArrayList getCropCoords(Object obj) {
        int i = this.strengthLevel;
        // A payload of the wrong type for the level throws ClassCastException here, before the
        // scanner is touched.
        switch (i) {
            case 0:
                return ((ProcessorParams) obj).cropCoords;
            case 1:
                return ((ProcessorParams) obj).cropCoords;
            case 2:
                return ((MultiStepScanInput) obj).cropCoords;
            case 3:
                return ((MultiStepScanInput) obj).cropCoords;
            case 4:
                return ((ProcessorParams) obj).cropCoords;
            case 5:
                return ((ProcessorParams) obj).cropCoords;
            case 6:
                return ((ContourData) obj).cropCoords;
            case 7:
                return ((MultiStepScanInput) obj).cropCoords;
            default:
                return ((MultiStepScanInput) obj).cropCoords;
        }
    }

    @Override
    public ArrayList getInitialCoords(Object obj) {
        // Only rectify takes starting coordinates from the payload; runScan applies them only when
        // the list is non-empty, so a null or empty list leaves the input without initial
        // coordinates.
        if (this.strengthLevel != 6) {
            return super.getInitialCoords(obj);
        }
        return ((ContourData) obj).initialCoords;
    }

    @Override
    public final String getProcessorName() {
        // Each name becomes the prefix of this instance's log tag.
        switch (this.strengthLevel) {
            case 0:
                return "BlackAndWhiteFilterProcessor";
            case 1:
                return "CleanFilterProcessor";
            case 2:
                return "DeblurProcessor";
            case 3:
                return "DefaultRemovalProcessor";
            case 4:
                return "GrayFilterProcessor";
            case 5:
                return "NaturalFilterProcessor";
            case 6:
                return "RectifyProcessor";
            case 7:
                return "ShadowRemovalProcessor";
            default:
                return "TextReflectionRemovalProcessor";
        }
    }
}
