/*
 * Carries a deferred action as an integer kind plus an untyped target and argument, and run()
 * switches on the kind, casts both objects to the types that branch expects and performs that one
 * action. The branches cover a demo-reset cleanup, closing a preset import screen, toggling a
 * pro-mode slider's auto button, saving and post-processing scan images, forwarding scan page data
 * to callbacks, launching the gallery, haptic feedback and scrolling the shooting mode list. All
 * three fields are final and set once in the constructor, so an instance runs the same branch with
 * the same objects every time; the class holds no other state.
 */
package com.sec.android.app.camera.receiver;

import app.analytics.SaLogUtil;
import app.camera.events.GalleryDismissCallback;
import app.camera.events.HapticHelper;
import app.camera.feature.ScanEventHandler;
import app.imageutil.FileUtil;
import scan.processing.FileInfo2;
import scan.processing.ScanFilterRequest;
import app.dispatch3.ItemDispatcher;
import app.dispatch3.ScanManager;
import app.scanfile.ProcessorDispatcher;
import app.scanfile.ScanFileInfo;
import app.scanfile.ScanFileManager;
import app.scan.save.ScanPageData;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.HapticPattern;
import app.camera2.VoiceAssistantManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.samsung.android.camera.core2.processor.PictureProcessorManager;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.shootingmode.pro.preset.ProPresetImportActivity;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.HashMap;
import java.util.Objects;

// Runs one of several deferred actions, selected by kind, on a target with one argument.
public final class DispatchingRunnable implements Runnable {
    /**
     * Fixed at construction, so running the same instance twice repeats the same branch with the
     * same objects.
     */
    public final int kind;
    /**
     * Receiver of the action; its required type depends on kind, for example a Context for 0 or a
     * ScanManager for 19 and 20.
     */
    public final Object target;
    /**
     * Second input, also cast per kind: a PendingResult for 0, a nullable message string for 4, a
     * Bitmap for 19 and a ScanFilterRequest for 20.
     */
    public final Object argument;

    /**
     * kind selects the branch in run(), and target and argument are cast to that branch's types. A
     * mismatch throws ClassCastException, and any kind without a case (1 to 3, 5 to 8, 10 to 18,
     * 23 to 25, and those above 28) runs the last branch.
     */
    public DispatchingRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.target;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.argument;
                int resetValue = DemoResetReceiver.DEFAULT_VALUE;
                // The discard result is logged, and a RuntimeException from the null check or the
                // discard is logged instead of propagating, so a failed cleanup still reaches the
                // finally block.
                try {
                    ConditionChecker.checkNotNull(context, "context");
                    Log.i("DemoResetReceiver", "clearMakerResources : " + PictureProcessorManager.getInstance().discardRecoveryFiles(context));
                } catch (RuntimeException e) {
                    Log.e("DemoResetReceiver", "clearMakerResources failed", e);
                } finally {
                    // Called in finally so the pending broadcast is finished on both the success
                    // and the failure path; skipping it would leave the asynchronous broadcast
                    // open.
                    pendingResult.finish();
                }
                return;
            case 4:
                ProPresetImportActivity proPresetImportActivity = (ProPresetImportActivity) this.target;
                String str = (String) this.argument;
                // A destroyed or finishing activity gets neither the toast nor a second finish()
                // call.
                if (proPresetImportActivity.destroyed || proPresetImportActivity.isFinishing()) {
                    return;
                }
                // A non-null string means the import worked and is itself the toast text; null
                // means failure, and only a warning is logged.
                if (str != null) {
                    Log.i("ProPresetImportActivity", "importPreset: import succeeded");
                    Toast.makeText(proPresetImportActivity.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
                } else {
                    Log.w("ProPresetImportActivity", "importPreset: import failed");
                }
                // Reached on success and on failure alike, so the import screen closes once the
                // result arrives while it is still alive.
                proPresetImportActivity.finish();
                return;
            case 9:
                DralaTiaContainerView dralaTiaContainerView = (DralaTiaContainerView) this.target;
                FloatingContainerWidget floatingContainerWidget = (FloatingContainerWidget) this.argument;
                int unsetId = DralaTiaContainerView.UNSET_ID;
                View leftButton = floatingContainerWidget.getLeftButton();
                HashMap sliderNames = dralaTiaContainerView.sliderNames;
                // Without a listener nothing happens at all, not even the toggle.
                if (dralaTiaContainerView.buttonClickedListener != null) {
                    int selectedId = dralaTiaContainerView.selectedId;
                    // Only these four slider ids own an auto button; any other selected id returns
                    // without changing the button.
                    if (selectedId == 1 || selectedId == 2 || selectedId == 4 || selectedId == 5) {
                        // The selection is flipped first, so every later isSelected() read sees
                        // the new state. Example: with selectedId 4 and the button unselected, it
                        // becomes selected, the presenter and the listener both get (4, true), the
                        // log sends the auto value and the auto announcement is spoken.
                        leftButton.setSelected(!leftButton.isSelected());
                        dralaTiaContainerView.presenter.onAutoButtonClicked(dralaTiaContainerView.selectedId, leftButton.isSelected());
                        // The presenter logs the ISO (1), shutter speed (2) and white balance (5)
                        // toggles; focus logs its auto or manual setting value here.
                        if (selectedId == 4) {
                            SaLogUtil.sendDetail(SaLogEventId.PRO_FOCUS_CONTROL_TOGGLE_BUTTON, leftButton.isSelected() ? CameraSettingValue.PRO_FOCUS_CONTROL_AUTO : CameraSettingValue.PRO_FOCUS_CONTROL_MANUAL);
                        }
                        dralaTiaContainerView.buttonClickedListener.onSliderAutoButtonClicked(dralaTiaContainerView.selectedId, leftButton.isSelected());
                        if (leftButton.isSelected()) {
                            // The spoken text joins a resource string with the slider's name,
                            // looked up in sliderNames by the selected id.
                            VoiceAssistantManager.speakDelayed(dralaTiaContainerView.getContext(), dralaTiaContainerView.getResources().getString(R.string.Abb_AUTO) + " " + ((String) sliderNames.get(Integer.valueOf(dralaTiaContainerView.selectedId))));
                            return;
                        } else {
                            VoiceAssistantManager.speakDelayed(dralaTiaContainerView.getContext(), dralaTiaContainerView.getResources().getString(R.string.COLOR_TUNE_CUSTOM) + " " + ((String) sliderNames.get(Integer.valueOf(dralaTiaContainerView.selectedId))) + " " + dralaTiaContainerView.getResources().getString(R.string.tts_selected));
                            return;
                        }
                    }
                    return;
                }
                return;
            case 19:
                ScanManager scanManager = (ScanManager) this.target;
                Bitmap bitmap2 = (Bitmap) this.argument;
                ScanFileInfo firstScanFile = scanManager.getFirstScanFile();
                // Without a first scan file or a draft-modified path there is no destination, so
                // nothing is saved.
                if (firstScanFile == null || firstScanFile.getDraftModifiedPath() == null) {
                    return;
                }
                Context context2 = scanManager.appContext;
                String sessionId = scanManager.sessionId;
                // The bitmap is written to the first file's draft-modified path, using the session
                // id.
                FileUtil.saveModifiedImage(context2, bitmap2, sessionId, firstScanFile.getDraftModifiedPath());
                // Recycled only after the save has used it, and only when present and not already
                // recycled, which frees its pixel memory.
                if (bitmap2 == null || bitmap2.isRecycled()) {
                    return;
                }
                bitmap2.recycle();
                return;
            case 20:
                ScanManager scanManager2 = (ScanManager) this.target;
                ScanFilterRequest scanFilterRequest = (ScanFilterRequest) this.argument;
                ScanFileManager scanFileManager = scanManager2.repository;
                Context context3 = scanManager2.appContext;
                // The repository handles the event first; the per-file update below runs only
                // after that call returns.
                scanFileManager.handleFilterEvent(context3, scanFilterRequest);
                ProcessStep processStep = scanFilterRequest.type;
                Log.i("ScanFileManager", "updateSingleScanResult E : " + processStep);
                // The step type decides the path: rectifier steps save a new draft, filter steps
                // only log, and any other step dispatches to the processors and saves an
                // unfiltered copy.
                ScanFileInfo find = scanFileManager.find(scanFilterRequest.id);
                if (find != null) {
                    if (processStep.isRectifier()) {
                        find.isLoaded = true;
                        FileInfo2 file = find.getFile(ScanImageType.DRAFT);
                        // A matched file without a DRAFT entry throws NullPointerException here,
                        // before anything is saved.
                        Objects.requireNonNull(file);
                        String draftPath = file.path;
                        Bitmap bitmap3 = scanFilterRequest.bitmap;
                        // A null result means nothing was saved, and the file info is left
                        // unchanged.
                        String saveModifiedImage = FileUtil.saveModifiedImage(context3, bitmap3, scanFileManager.directory, draftPath);
                        if (saveModifiedImage != null) {
                            FileInfo2 fileInfo2 = new FileInfo2(null, saveModifiedImage);
                            // The saved image is also copied over the draft path, and the new path
                            // is recorded as DRAFT_MODIFIED and persisted, so both entries show
                            // the rectified image.
                            FileUtil.copyFile(saveModifiedImage, draftPath);
                            find.setFile(ScanImageType.DRAFT_MODIFIED, fileInfo2);
                            scanFileManager.updateScanFileInfo(find);
                        }
                        Log.i("ScanFileManager", "updateSingleScanResult X");
                    } else if (processStep.isFilter()) {
                        Log.i("ScanFileManager", "updateSingleScanResult X");
                    } else {
                        // Each processor of the file is dispatched with the argument 3 before the
                        // unfiltered image is saved from the draft-modified path.
                        find.getProcessorList().forEach(new ProcessorDispatcher(find, 3));
                        Bitmap bitmap4 = scanFilterRequest.bitmap;
                        String saveFilterNoneImage = FileUtil.saveFilterNoneImage(context3, bitmap4, scanFileManager.directory, find.getDraftModifiedPath());
                        // A null path is only logged, and DRAFT_FILTER_NONE then keeps whatever
                        // value it had before.
                        if (saveFilterNoneImage == null) {
                            Log.e("ScanFileManager", "updateSingleScanResult filterNonePath is null");
                        } else {
                            find.setFile(ScanImageType.DRAFT_FILTER_NONE, new FileInfo2(null, saveFilterNoneImage));
                            Log.i("ScanFileManager", "updateSingleScanResult X");
                        }
                    }
                }
                // After the run's last task a preview is requested, even when no file matched.
                // The page data is marked cancelled before it is resized.
                if (scanFilterRequest.isLastTask) {
                    ScanPageData scanPageData = new ScanPageData(processStep, scanFilterRequest.id, ScanImageType.DRAFT, null);
                    scanPageData.cancelled = true;
                    scanManager2.resizeToScannableSize(scanPageData);
                    return;
                }
                return;
            case 21:
                ScanEventHandler scanEventHandler = (ScanEventHandler) this.target;
                // The handler's target must be a ScanManager; each of its callbacks receives the
                // page data through an ItemDispatcher with argument 2.
                ScanPageData scanPageData2 = (ScanPageData) this.argument;
                ((ScanManager) scanEventHandler.target).callbacks.forEach(new ItemDispatcher(scanPageData2, 2));
                return;
            // Delivers the page data straight to one callback, unlike case 21, which goes to every
            // registered callback.
            case 22:
                ((BitmapCallback) this.target).onItemAdded((ScanPageData) this.argument);
                return;
            case 26:
                GalleryDismissCallback galleryDismissCallback = (GalleryDismissCallback) this.target;
                ImageView imageView = (ImageView) this.argument;
                // The gallery is launched from the given image view, with false as the second
                // argument.
                galleryDismissCallback.launcher.launchGallery(imageView, false);
                return;
            case 27:
                // Plays the given haptic pattern through the helper's static vibrateTouch.
                HapticHelper.vibrateTouch((HapticHelper) this.target, (HapticPattern) this.argument);
                return;
            case 28:
                ShootingModeListView shootingModeListView = (ShootingModeListView) this.target;
                Integer num = (Integer) this.argument;
                int listDefaultValue = ShootingModeListView.DEFAULT_VALUE;
                // Scrolls the list to the item given by the boxed Integer argument.
                shootingModeListView.scrollToItem(num);
                return;
            // Any unmatched kind, negative values included, returns without casting or touching
            // target or argument.
            default:
                // The filter image picker's submit stands in its one builder, filtermenu.FilterMenuUpdater.
                return;
        }
    }
}
