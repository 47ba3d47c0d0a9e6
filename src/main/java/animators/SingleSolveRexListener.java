/*
 * Handles the single-scan edit screen's filter picks, remove-option taps, save-as-PDF dialog
 * result and one activity result, all for the single page the activity holds. Unlike the
 * multi-page flow, filter and remove choices are also saved as device settings. Remove steps go to
 * index 0 of the ScanManager. The activity's filterType, its removeProcessing flag and its views
 * are the shared state these callbacks read and write.
 */
package animators;

import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;
import app.scanfile.ScanFileInfo;

import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import scanfilter.FilterSelectListener;
import zennetia.ZenneTiaListener;

public final class SingleSolveRexListener implements FilterSelectListener, ActivityResultCallback, ZenneTiaListener, SaveAsPdfListener {
    /**
     * All state read or written by the callbacks belongs to this activity.
     */
    public final SingleScanImageEditActivity activity;

    public SingleSolveRexListener(SingleScanImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFilterSelected(int filterType, boolean force) {
        SingleScanImageEditActivity activity = this.activity;
        // Hidden first; it is shown again only when the filter both changed and is supported.
        activity.hideLoadingView();
        // Compared before filterType is overwritten on the next line.
        boolean filterChanged = activity.filterType != filterType;
        activity.filterType = filterType;
        // Logged before the support check, so unsupported indices are logged too.
        SaLogUtil.sendDetailString(SaLogEventId.SCAN_FILTER_SELECT, String.valueOf(filterType));
        // The crop controller maps the index to its filter step and sets it on the page.
        boolean run = activity.cropController.isModeSupported(filterType);
        // Saves the new index whether or not the crop controller accepted it.
        DeviceUtils.saveSetting(activity.getApplicationContext(), SettingKey.BACK_MULTI_SCAN_FILTER.getCode(), activity.filterType);
        if (run && filterChanged) {
            activity.showProcessingView(false);
        }
        // The button is repositioned after every pick, even an unsupported one.
        activity.updateOriginalButtonPosition();
        return run;
    }

    @Override
    public void onSave(int saveType, String label) {
        SingleScanImageEditActivity activity = this.activity;
        // saveType 1 is a searchable PDF (text recognised); any other value saves images only.
        boolean ocrEnabled = saveType == 1;
        // As the save button does without the dialog: no second save, the PDF button fades out,
        // and the crop controller saves under the name the dialog took.
        activity.setMenuClickable(false);
        // The animator returned by fadeView replaces the one held in textScanAnimator.
        activity.textScanAnimator = SingleScanImageEditActivity.fadeView(activity.saveAsPdfButton, activity.textScanAnimator, false, false);
        activity.saveAsPdfButton.setVisibility(View.INVISIBLE);
        activity.sendSaveLogging(SaLogEventId.SINGLE_SCAN_SAVE_AS_PDF);
        activity.cropController.savePdf(label, ocrEnabled);
    }

    @Override
    public boolean onRemoveTypeChanged(CameraCommand command, boolean force) {
        SettingKey settingKey;
        ProcessStep step;
        SingleScanImageEditActivity activity = this.activity;
        // While a remove is still running, the tap is refused before any setting is saved or any
        // step is applied.
        if (activity.removeProcessing) {
            Log.i("SingleScanImageEditActivity", "ZenneTiaListAdapter itemClickListener : return Remove processing");
            return false;
        }

        // An unknown command gives a null step, but the setting key falls back to the fingers key,
        // so that setting is still written.
        switch (command) {
            case BACK_MULTI_SCAN_REMOVE_FINGER:
                step = ProcessStep.REMOVE_FINGERS;
                settingKey = SettingKey.BACK_MULTI_SCAN_REMOVER_FINGERS;
                break;
            case BACK_MULTI_SCAN_REMOVE_CORNER_FOLD:
                step = ProcessStep.REMOVE_DOG_EAR;
                settingKey = SettingKey.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD;
                break;
            case BACK_MULTI_SCAN_REMOVE_MOIRE:
                step = ProcessStep.REMOVE_MOIRE;
                settingKey = SettingKey.BACK_MULTI_SCAN_REMOVER_MOIRE;
                break;
            default:
                step = null;
                settingKey = SettingKey.BACK_MULTI_SCAN_REMOVER_FINGERS;
                break;
        }
        // The setting is stored as 1 for on and 0 for off.
        DeviceUtils.saveSetting(activity.getApplicationContext(), settingKey.getCode(), force ? 1 : 0);

        boolean changed;
        if (force) {
            // force true adds the step to page 0, false removes it.
            changed = activity.getScanManager().addProcessor(0, step);
        } else {
            changed = activity.getScanManager().removeProcessor(0, step);
        }

        // The single scan's file is the ScanManager's first.
        ScanFileInfo file = activity.getScanManager().getFirstScanFile();
        // Processing view and flag are set only when the ScanManager reports a change, the file
        // exists and the step is not yet enabled on it.
        if (changed && file != null) {
            if (!file.isFilterEnabled(step)) {
                activity.showProcessingView(false);
                activity.removeProcessing = true;
            }
        }

        activity.updateOriginalButtonPosition();
        // Logs the setting mapped from the command along with its on or off value.
        SaLogUtil.sendBooleanDetail(SettingRegistry.getSettingForCommand(command), force);
        return changed;
    }

    @Override
    public void onActivityResult(Object result) {
        // The raw callback result is cast to ActivityResult, so any other type throws
        // ClassCastException.
        ActivityResult activityResult = (ActivityResult) result;
        SingleScanImageEditActivity activity = this.activity;
        Log.i("SingleScanImageEditActivity", "onTranslationOnboardingResult : resultCode=" + activityResult.getResultCode());
        // The result code and data are passed unchanged to the camera session.
        activity.cameraSession.notifyResult(activityResult.getResultCode(), activityResult.getData());
    }
}
