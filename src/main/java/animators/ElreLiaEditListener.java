/*
 * Turns filter picks and remove-option taps on the multi-page edit screen into changes on the page
 * shown in the activity's view pager, applied through the activity's file session. Both callbacks
 * follow the same order. They first leave any apply-to-all mode, then write the choice into
 * activity fields and ask the session to apply or drop the step on the current page. After that
 * they start the loading animation when work was queued, refresh the page badge and send an
 * analytics event. The boolean returned is the session's answer.
 */
package animators;

import android.util.Log;

import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.scanfile.ScanFileInfo;

import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import scanfilter.FilterSelectListener;
import zennetia.ZenneTiaListener;

public final class ElreLiaEditListener implements FilterSelectListener, ZenneTiaListener {
    /**
     * Every piece of selection state lives in this activity's public fields, so the listener
     * itself holds none.
     */
    public final ElreLiaImageEditActivity activity;

    public ElreLiaEditListener(ElreLiaImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFilterSelected(int filterType, boolean force) {
        ProcessStep filterIndex;
        final boolean filterChanged;
        ElreLiaImageEditActivity activity = this.activity;
        // Hidden first so that a tap which queues no new work ends with no animation showing.
        activity.hideLoadingAnimation();
        // Maps indices 0 to 4 onto filter steps, for example 3 to FILTER_GRAYSCALE. Any other
        // index passes a null step to applyFilter but is still stored as selectedFilter.
        switch (filterType) {
            case 0:
                filterIndex = ProcessStep.FILTER_ORIGINAL;
                break;
            case 1:
                filterIndex = ProcessStep.FILTER_CLEAN;
                break;
            case 2:
                filterIndex = ProcessStep.FILTER_NATURAL;
                break;
            case 3:
                filterIndex = ProcessStep.FILTER_GRAYSCALE;
                break;
            case 4:
                filterIndex = ProcessStep.FILTER_BLACK_AND_WHITE;
                break;
            default:
                filterIndex = null;
                break;
        }
        // A per-page choice ends apply-to-all mode by toggling it while it is on.
        if (activity.applyAllFilter) {
            activity.toggleFilterApplyAll();
        }

        // Read before selectedFilter is overwritten below.
        if (activity.selectedFilter == filterType) {
            filterChanged = false;
        } else {
            filterChanged = true;
        }
        // The remove path sets -1 here instead.
        activity.pendingPageIndex = activity.imageViewPager.getCurrentItem();
        activity.selectedFilter = filterType;
        activity.scanFilterResult = filterType;

        // Re-reads the current item rather than reusing the value stored just above.
        boolean run = activity.getFileSession().applyFilter(activity.imageViewPager.getCurrentItem(), filterIndex);
        // Picking filter 2 while 2 is already selected leaves the animation hidden even when run
        // is true.
        if (run && filterChanged) {
            activity.showLoadingAnimation();
        }
        activity.updatePageBadge();
        // The raw index is logged as a decimal string, e.g. "4".
        SaLogUtil.sendDetailString(SaLogEventId.SCAN_FILTER_SELECT, String.valueOf(filterType));
        return run;
    }

    @Override
    public boolean onRemoveTypeChanged(CameraCommand command, boolean force) {
        ProcessStep step;
        ElreLiaImageEditActivity activity = this.activity;
        // While a previous remove is still flattening, the tap is refused before any flag or page
        // changes.
        if (activity.flattenPending) {
            Log.i("ElreLiaImageEditActivity", "ZenneTiaListAdapter itemClickListener : return Remove processing");
            return false;
        }

        // Each known command records force as 1 or 0 in its own result field. An unknown command
        // leaves all three fields alone and passes a null step.
        switch (command) {
            case BACK_MULTI_SCAN_REMOVE_FINGER:
                step = ProcessStep.REMOVE_FINGERS;
                activity.removeFingersResult = force ? 1 : 0;
                break;
            case BACK_MULTI_SCAN_REMOVE_CORNER_FOLD:
                step = ProcessStep.REMOVE_DOG_EAR;
                activity.removeCornerFoldResult = force ? 1 : 0;
                break;
            case BACK_MULTI_SCAN_REMOVE_MOIRE:
                step = ProcessStep.REMOVE_MOIRE;
                activity.removeMoireResult = force ? 1 : 0;
                break;
            default:
                step = null;
                break;
        }

        int pageIndex = activity.imageViewPager.getCurrentItem();
        if (activity.applyAllRemove) {
            activity.toggleRemoveApplyAll();
        }
        // Unlike the filter path, no page is left pending.
        activity.pendingPageIndex = -1;

        boolean changed;
        // force true enables the step on the page, false clears it.
        if (force) {
            changed = activity.getFileSession().setProcessorEnabled(pageIndex, step);
        } else {
            changed = activity.getFileSession().clearProcessor(pageIndex, step);
        }

        int currentPage = activity.imageViewPager.getCurrentItem();
        ScanFileInfo file = activity.getFileSession().fileStore.files.getFileAt(currentPage);
        // Only when the session reports a change, the file exists and the step is not yet enabled
        // on it. flattenPending then blocks further remove taps.
        if (changed && file != null) {
            if (!file.isFilterEnabled(step)) {
                activity.showLoadingAnimation();
                activity.flattenPending = true;
            }
        }

        activity.updatePageBadge();
        // Logs the setting mapped from the command along with its on or off value.
        SaLogUtil.sendBooleanDetail(SettingRegistry.getSettingForCommand(command), force);
        return changed;
    }
}
