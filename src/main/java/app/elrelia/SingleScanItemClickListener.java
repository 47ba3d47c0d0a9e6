/*
 * One listener serves both menus of SingleScanImageEditActivity. A remove-menu click maps the
 * command to a ProcessStep and adds or removes that processor on the scan manager. A filter click
 * records the chosen index and asks the crop controller whether it supports it. Both call
 * showSaveProgress(false) only under the conditions checked below and refresh the original button
 * afterwards.
 */
package app.elrelia;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.scanfilter.ScanFilterAdapter;
import com.sec.android.app.camera.layer.menu.zennetia.ZenneTiaListAdapter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import scanner.fileinfo.ScanFileInfo;

import java.util.List;

/**
 * This class handles item clicks for both the ZenneTiaListAdapter and ScanFilterAdapter
 * within the SingleScanImageEditActivity.
 */
public final class SingleScanItemClickListener implements ZenneTiaListAdapter.ItemClickListener, ScanFilterAdapter.ItemClickListener {

    public final SingleScanImageEditActivity activity;

    public SingleScanItemClickListener(SingleScanImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemClick(int i, CommandId commandId, boolean z) {
        List list = SingleScanImageEditActivity.REMOVE_COMMANDS;
        SingleScanImageEditActivity activity = this.activity;
        activity.getClass();
        ProcessStep solutionType = null;
        // Only the finger, corner-fold and moire commands map to a step. Any other command leaves
        // solutionType null, which is still passed on.
        switch (commandId) {
            case BACK_MULTI_SCAN_REMOVE_FINGER:
                solutionType = ProcessStep.REMOVE_FINGERS;
                break;
            case BACK_MULTI_SCAN_REMOVE_CORNER_FOLD:
                solutionType = ProcessStep.REMOVE_DOG_EAR;
                break;
            case BACK_MULTI_SCAN_REMOVE_MOIRE:
                solutionType = ProcessStep.REMOVE_MOIRE;
                break;
        }
        // Holds the result of addProcessor when z is true and of removeProcessor when z is false;
        // it is also the return value.
        boolean processorAdded;
        if (z) {
            processorAdded = activity.getScanManager().addProcessor(0, solutionType);
        } else {
            processorAdded = activity.getScanManager().removeProcessor(0, solutionType);
        }
        ScanFile singleScanFileInfo = activity.getScanManager().getSingleScanFileInfo();
        // Progress is shown only when that call returned true, a single-scan file exists and the
        // step has not yet been done for that file.
        if (processorAdded && singleScanFileInfo != null && !((ScanFileInfo) singleScanFileInfo).isProcessorDone(solutionType)) {
            activity.showSaveProgress(false);
        }
        activity.updateOriginalButtonVisibility();
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(commandId), z);
        return processorAdded;
    }

    @Override
    public final boolean onItemClick(int i, boolean z) {
        List list = SingleScanImageEditActivity.REMOVE_COMMANDS;
        SingleScanImageEditActivity activity = this.activity;
        activity.hideSaveProgress();
        // z2 is true only when a different filter is picked. With filterIndex 2, tapping 2 shows
        // no progress, while tapping 3 shows it if supportsFeature(3) is true.
        boolean z2 = activity.filterIndex != i;
        // The index is stored before supportsFeature is checked, so it changes even when this
        // method returns false.
        activity.filterIndex = i;
        SaLogUtil.sendSaLog(SaLogEventId.SCAN_FILTER_SELECT, String.valueOf(i));
        boolean supportsFeature = activity.cropController.supportsFeature(i);
        if (supportsFeature && z2) {
            activity.showSaveProgress(false);
        }
        activity.updateOriginalButtonVisibility();
        return supportsFeature;
    }
}
