/*
 * Turns scan presenter callbacks into effects on the scan mode view, reached through the
 * presenter's eventListener field, and on the camera activity behind its context provider. File
 * added, removed and updated events only log. A retake returns the current scan settings to the
 * caller and finishes the activity. Rotation and progress events drive the rotate guide and the
 * progress bar on the view.
 */
package app.camera.scan;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.animation.AnimatorDispatchListener;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.evnefen.PrefixMergeFunction;
import app.scanfile.ScanFileInfo;
import app.ui.ViewAnimations;

import com.sec.android.app.camera.Camera;

public final class ScanEventListener
implements PrefixMergeFunction {
    public final ScanPresenter presenter;

    public ScanEventListener(ScanPresenter scanPresenter) {
        this.presenter = scanPresenter;
    }

    public void onAllFilesCleared() {
        Log.d("ScanPresenter", "onAllFilesCleared: All files cleared");
    }

    /**
     * Stores the rotation type and flag on the view, then shows or hides the rotate guide, turns
     * it to the current orientation and anchors it to one side of the parent.
     */
    public void onRotationChanged(int n, boolean bl) {
        ScanModeView scanModeView = (ScanModeView) this.presenter.eventListener;
        scanModeView.rotationType = n;
        scanModeView.rotationFlag = bl;
        int orientation = scanModeView.orientation;
        boolean wasVisible = true;
        boolean landscape = orientation == 90 || orientation == -90;
        // The guide is only shown in page mode, in landscape and for rotation type 2
        boolean show = scanModeView.scanPageMode && landscape && n == 2;
        // The old visibility is read before it is changed, so the fade-in plays only when the
        // guide goes from hidden to shown and not on every call while it stays up.
        if (scanModeView.binding.rotateGuide.getVisibility() != 0) {
            wasVisible = false;
        }
        scanModeView.binding.rotateGuide.setVisibility(show ? 0 : 4);
        scanModeView.binding.rotateGuide.setRotation(scanModeView.orientation);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) scanModeView.binding.rotateGuide.getLayoutParams();
        // At -90 the guide is tied to the parent's end and its start constraint is unset. Any
        // other orientation ties it to the parent's start.
        if (scanModeView.orientation == -90) {
            layoutParams.startToStart = -1;
            layoutParams.endToEnd = 0;
        } else {
            layoutParams.endToEnd = -1;
            layoutParams.startToStart = 0;
        }
        scanModeView.binding.rotateGuide.setLayoutParams(layoutParams);
        if (show && !wasVisible) {
            // Alpha is set to 0 first so the fade starts from fully transparent rather than from a
            // leftover alpha.
            scanModeView.binding.rotateGuide.setAlpha(0.0f);
            ViewAnimations.alphaAnimator(scanModeView.binding.rotateGuide, 0.0f, 1.0f).start();
        }
        scanModeView.updateGuideLayout();
    }

    public void onFileAdded(ScanFileInfo scanFileInfo) {
        Log.d("ScanPresenter", "onFileAdded: File added with " + scanFileInfo.getOriginalPathName() + ", total " + this.presenter.getScanFileStore().getCount());
    }

    public void onFileRemoved(ScanFileInfo scanFileInfo) {
        Log.d("ScanPresenter", "onFileRemoved: File removed with id=" + scanFileInfo.getOriginalPathName());
    }

    /**
     * Puts the effective values of the flash, filter and three remover settings into the result
     * intent, sets RESULT_OK and finishes the camera activity, so the caller gets back the
     * settings in use for the retake.
     */
    public void onFileRetaken(ScanFileInfo scanFileInfo) {
        Log.d("ScanPresenter", "onFileRetaken: File updated with id= " + scanFileInfo.getOriginalPathName());
        Intent intent = new Intent();
        ContextProvider contextProvider = this.presenter.contextProvider;
        intent.putExtra("scan_flash", ((Camera) contextProvider).cameraSettings2.getEffectiveValue(SettingKey.BACK_MULTI_SCAN_FLASH));
        intent.putExtra("scan_filter", ((Camera) contextProvider).cameraSettings2.getEffectiveValue(SettingKey.BACK_MULTI_SCAN_FILTER));
        intent.putExtra("remove_fingers", ((Camera) contextProvider).cameraSettings2.getEffectiveValue(SettingKey.BACK_MULTI_SCAN_REMOVER_FINGERS));
        intent.putExtra("remove_corner_fold", ((Camera) contextProvider).cameraSettings2.getEffectiveValue(SettingKey.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD));
        intent.putExtra("remove_moire", ((Camera) contextProvider).cameraSettings2.getEffectiveValue(SettingKey.BACK_MULTI_SCAN_REMOVER_MOIRE));
        Activity activity = (Camera) contextProvider;
        activity.setResult(-1, intent);
        Camera camera = (Camera) contextProvider;
        camera.finish();
    }

    public void onFileUpdated(ScanFileInfo scanFileInfo) {
        Log.d("ScanPresenter", "onFileUpdated: File updated with id= " + scanFileInfo.getOriginalPathName());
    }

    /**
     * Restarts the progress bar from 0 with a 1500 ms animator running from 0 to 1. If one is
     * already running, the call is ignored so the bar is not reset mid-run.
     */
    public void refreshPage() {
        ScanModeView scanModeView = (ScanModeView) this.presenter.eventListener;
        ValueAnimator progressAnimator = scanModeView.progressAnimator;
        if (progressAnimator != null && progressAnimator.isStarted()) {
            return;
        }
        scanModeView.binding.progressBar.setProgress(0.0f);
        (scanModeView.progressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)).setDuration(1500L);
        scanModeView.progressAnimator.addUpdateListener(new androidx.appcompat.animation.a_2(scanModeView, 8));
        scanModeView.progressAnimator.addListener(new AnimatorDispatchListener(scanModeView, 13));
        scanModeView.progressAnimator.start();
    }

    /**
     * Passes the call straight to the view; unlike refreshPage, no running-animator check is made
     * here.
     */
    public void startProgressAnimation() {
        ((ScanModeView) this.presenter.eventListener).startProgressAnimation();
    }
}
