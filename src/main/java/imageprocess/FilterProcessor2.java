/*
 * Runs one of eight filter or removal steps, chosen by the mode fixed at construction. getStep,
 * getProcessorName and getInputList each switch on mode. Any value outside 0–6 falls to the
 * text-reflection case, so mode 9 behaves like mode 7. The task list is the base default derived
 * from getStep().
 */
package imageprocess;

import java.util.ArrayList;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import scan.processing.FilterEffect;
import scan.processing.TwoFieldRecord;

public final class FilterProcessor2 extends BaseScanProcessor {
    /**
     * 0 black and white, 1 clean, 2 deblur, 3 default removal, 4 grayscale, 5 natural, 6 shadow
     * removal, any other value text reflection removal.
     */
    public final int mode;

    public FilterProcessor2(int i) {
        this.mode = i;
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor
    public final ProcessStep getStep() {
        switch (this.mode) {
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
                return ProcessStep.REMOVE_SHADOW;
            default:
                return ProcessStep.REMOVE_TEXT_REFLECTION;
        }
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor
    public void onStepResult(Object obj) {
        switch (this.mode) {
            case 3:
                this.needIntermediateImage = false;
                return;
            default:
                return;
        }
    }

    @Override // imageprocess.BaseScanProcessor
    public final String getProcessorName() {
        switch (this.mode) {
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
                return "ShadowRemovalProcessor";
            default:
                return "TextReflectionRemovalProcessor";
        }
    }

    @Override // imageprocess.BaseScanProcessor
    public final ArrayList getInputList(Object obj) {
        // Filter modes 0, 1, 4 and 5 expect a FilterEffect request and the others a
        // TwoFieldRecord; a mismatched request throws ClassCastException.
        switch (this.mode) {
            case 0:
                return ((FilterEffect) obj).inputList;
            case 1:
                return ((FilterEffect) obj).inputList;
            case 2:
                return ((TwoFieldRecord) obj).inputList;
            case 3:
                return ((TwoFieldRecord) obj).inputList;
            case 4:
                return ((FilterEffect) obj).inputList;
            case 5:
                return ((FilterEffect) obj).inputList;
            case 6:
                return ((TwoFieldRecord) obj).inputList;
            default:
                return ((TwoFieldRecord) obj).inputList;
        }
    }
}
