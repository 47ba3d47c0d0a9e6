/*
 * Handles taps in the two bottom menus of the image edit screen. In the removal list, each toggle
 * adds or removes a clean-up step on the current page. In the filter list, a position picks one
 * filter for that page. Both handlers switch off the activity's apply-to-all mode, pass the step
 * to the scan manager for the pager's current page, and show the loading animation only when the
 * change should trigger new processing. They then refresh the original-image button, send a usage
 * log and return the scan manager's result.
 */
package app.elrelia;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.scanfilter.ScanFilterAdapter;
import com.sec.android.app.camera.layer.menu.zennetia.ZenneTiaListAdapter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import app.scanfile.ScanFileInfo;

import java.util.List;

public final class ScanItemClickListener implements ScanFilterAdapter.ItemClickListener, ZenneTiaListAdapter.ItemClickListener {
    public final ElreLiaImageEditActivity activity;

    public ScanItemClickListener(ElreLiaImageEditActivity elreLiaImageEditActivity) {
        this.activity = elreLiaImageEditActivity;
    }

    /**
     * Removal toggle. Command ids other than the three removal commands map to a null step, and
     * that null is still passed to the scan manager.
     */
    @Override
    public boolean onItemClick(int i, CommandId commandId, boolean checked) {
        List list = ElreLiaImageEditActivity.removeCommands;
        ElreLiaImageEditActivity elreLiaImageEditActivity = this.activity;
        ProcessStep solutionType;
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
            default:
                solutionType = null;
                break;
        }
        int currentItem = elreLiaImageEditActivity.viewPager.getCurrentItem();
        // A choice made on one page ends apply-to-all for removals, so the change is applied to
        // the current page only.
        if (elreLiaImageEditActivity.applyAllRemove) {
            elreLiaImageEditActivity.toggleApplyAllRemove();
        }
        // Removal changes reset lastPausedPage to -1, while filter changes set it to the current
        // page.
        elreLiaImageEditActivity.lastPausedPage = -1;
        // A checked item adds the step and an unchecked one removes it. Either call's boolean
        // result decides the loading animation and is the return value.
        boolean addProcessor = checked ? elreLiaImageEditActivity.getScanManager().addProcessor(currentItem, solutionType) : elreLiaImageEditActivity.getScanManager().removeProcessor(currentItem, solutionType);
        int currentItem2 = elreLiaImageEditActivity.viewPager.getCurrentItem();
        ScanFile scanFile = elreLiaImageEditActivity.getScanFileManager().repository.getScanFile(currentItem2);
        // Loading is shown only when the scan manager accepted the change and the page's file does
        // not yet have that step enabled. When there is no file for the page, no loading is shown.
        if (addProcessor && scanFile != null && !((ScanFileInfo) scanFile).isFilterEnabled(solutionType)) {
            elreLiaImageEditActivity.showLoadingAnimation();
        }
        elreLiaImageEditActivity.updateOriginalButtonVisibility();
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(commandId), checked);
        return addProcessor;
    }

    /**
     * Filter choice by list position. The position is both mapped to a step and stored as
     * selectedFilter.
     */
    @Override
    public boolean onItemClick(int i, boolean checked) {
        List list = ElreLiaImageEditActivity.removeCommands;
        ElreLiaImageEditActivity elreLiaImageEditActivity = this.activity;
        // Hides any animation still running from an earlier choice before the new filter is
        // applied.
        elreLiaImageEditActivity.hideLoadingAnimation();
        boolean filterChanged = false;
        ProcessStep solutionType;
        // Positions 0 to 4 follow the filter list's order. Any other position sends a null step.
        switch (i) {
            case 0:
                solutionType = ProcessStep.FILTER_ORIGINAL;
                break;
            case 1:
                solutionType = ProcessStep.FILTER_CLEAN;
                break;
            case 2:
                solutionType = ProcessStep.FILTER_NATURAL;
                break;
            case 3:
                solutionType = ProcessStep.FILTER_GRAYSCALE;
                break;
            case 4:
                solutionType = ProcessStep.FILTER_BLACK_AND_WHITE;
                break;
            default:
                solutionType = null;
                break;
        }
        if (elreLiaImageEditActivity.applyAllFilter) {
            elreLiaImageEditActivity.toggleApplyAllFilter();
        }
        // Compared before selectedFilter is overwritten. For example, with filter 1 selected,
        // tapping 1 again leaves filterChanged false, so no loading shows even if the scan manager
        // returns true.
        if (elreLiaImageEditActivity.selectedFilter != i) {
            filterChanged = true;
        }
        elreLiaImageEditActivity.lastPausedPage = elreLiaImageEditActivity.viewPager.getCurrentItem();
        elreLiaImageEditActivity.selectedFilter = i;
        boolean filterProcessor = elreLiaImageEditActivity.getScanManager().setFilterProcessor(elreLiaImageEditActivity.viewPager.getCurrentItem(), solutionType);
        if (filterProcessor && filterChanged) {
            elreLiaImageEditActivity.showLoadingAnimation();
        }
        elreLiaImageEditActivity.updateOriginalButtonVisibility();
        // The position is logged as text, for example "3" for grayscale.
        SaLogUtil.sendSaLog(SaLogEventId.SCAN_FILTER_SELECT, String.valueOf(i));
        return filterProcessor;
    }
}
