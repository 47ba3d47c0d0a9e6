package com.sec.android.app.camera.receiver;

import app.analytics.SaLogUtil;
import animation.ViewSpringAnimator;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import app.accessibility.delegate.FilterState;
import app.camera.control.CameraSession;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.events.GalleryDismissCallback;
import app.camera.events.HapticHelper;
import app.camera.feature.ScanEventHandler;
import app.filterlist.FilterItemTouchCallback;
import filtermenu.FilterListAdapter;
import filtermenu.FilterListController;
import filtermenu.FilterMenuEditState;
import filtermenu.FilterMenuV2Presenter;
import filtermenu.FilterMenuV2View;
import filtermenu.FilterMenuView;
import app.floating.ControlSetter;
import app.floating.TransitionController;
import app.imageutil.FileUtil;
import app.mirror.MirrorView;
import app.mirror.MirrorViewAction;
import app.preview.animation.VisionIntelligenceAnimationView;
import scan.processing.FileInfo2;
import scan.processing.ScanFilterRequest;
import app.dralatia.DralaTiaContainerPresenter;
import app.dispatch3.ItemDispatcher;
import app.dispatch3.ScanManager;
import app.scanfile.ProcessorDispatcher;
import app.scanfile.ScanFileInfo;
import app.scanfile.ScanFileManager;
import app.scan.save.ScanPageData;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.HapticPattern;
import app.camera.settings.PendingAction;
import app.camera.settings.ResultListener;
import app.camera2.CameraSettingsManager;
import app.camera2.VoiceAssistantManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.camera.core2.processor.PictureProcessorManager;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.shootingmode.pro.preset.ProPresetImportActivity;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.stream.Collectors;

// Runs one of several deferred actions, selected by kind, on a target with one argument.
public final class DispatchingRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * kind selects the branch in run(), and target and argument are cast to that branch's types. A
     * mismatch throws ClassCastException, and any kind without a case (2, 3, 5 to 8, 11, 14 to 18,
     * 24, 25, and those above 28) runs the last branch.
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
                // Only runtime exceptions are caught and logged. The null check on the context
                // throws inside the try.
                try {
                    ConditionChecker.checkNotNull(context, "context");
                    Log.i("DemoResetReceiver", "clearMakerResources : " + PictureProcessorManager.getInstance().discardRecoveryFiles(context));
                } catch (RuntimeException e) {
                    Log.e("DemoResetReceiver", "clearMakerResources failed", e);
                } finally {
                    // The pending broadcast is finished in every case, also after a failure, so
                    // the asynchronous receive always completes.
                    pendingResult.finish();
                }
                return;
            case 1:
                ((LensView) this.target).setBitmap((Bitmap) this.argument);
                return;
            case 4:
                ProPresetImportActivity proPresetImportActivity = (ProPresetImportActivity) this.target;
                String str = (String) this.argument;
                // A destroyed or finishing activity is left alone: no toast and no second finish.
                if (proPresetImportActivity.destroyed || proPresetImportActivity.isFinishing()) {
                    return;
                }
                // A non-null string is the success message, shown as a short toast (0). Null means
                // the import failed. The activity finishes either way.
                if (str != null) {
                    Log.i("ProPresetImportActivity", "importPreset: import succeeded");
                    Toast.makeText(proPresetImportActivity.getApplicationContext(), str, 0).show();
                } else {
                    Log.w("ProPresetImportActivity", "importPreset: import failed");
                }
                proPresetImportActivity.finish();
                return;
            case 9:
                DralaTiaContainerView dralaTiaContainerView = (DralaTiaContainerView) this.target;
                FloatingContainerWidget floatingContainerWidget = (FloatingContainerWidget) this.argument;
                int unsetId = DralaTiaContainerView.UNSET_ID;
                View leftButton = floatingContainerWidget.getLeftButton();
                HashMap sliderNames = dralaTiaContainerView.sliderNames;
                if (dralaTiaContainerView.buttonClickedListener != null) {
                    int selectedId = dralaTiaContainerView.selectedId;
                    // Only sliders 1, 2, 4 and 5 have an auto toggle. Other ids, or a missing
                    // click listener, leave the button untouched.
                    if (selectedId == 1 || selectedId == 2 || selectedId == 4 || selectedId == 5) {
                        // The button is flipped first, so the presenter, the log, the listener and
                        // the spoken text all read the new state.
                        leftButton.setSelected(!leftButton.isSelected());
                        ((DralaTiaContainerPresenter) dralaTiaContainerView.presenter).applyAutoMode(dralaTiaContainerView.selectedId, leftButton.isSelected());
                        if (selectedId != 1) {
                            if (selectedId != 2) {
                                if (selectedId != 4) {
                                    if (selectedId == 5) {
                                        SaLogUtil.sendDetailString(SaLogEventId.PRO_WHITE_BALANCE_AUTO, String.valueOf(leftButton.isSelected() ? 1 : 0));
                                    }
                                } else {
                                    // Focus logs an auto or manual setting value; the other
                                    // sliders log 1 for auto and 0 for manual.
                                    SaLogUtil.sendDetail(SaLogEventId.PRO_FOCUS_CONTROL_TOGGLE_BUTTON, leftButton.isSelected() ? CameraSettingValue.PRO_FOCUS_CONTROL_AUTO : CameraSettingValue.PRO_FOCUS_CONTROL_MANUAL);
                                }
                            } else {
                                SaLogUtil.sendDetailString(SaLogEventId.PRO_ISO_AUTO_BUTTON, String.valueOf(leftButton.isSelected() ? 1 : 0));
                            }
                        } else {
                            SaLogUtil.sendDetailString(SaLogEventId.PRO_SHUTTER_SPEED_AUTO_BUTTON, String.valueOf(leftButton.isSelected() ? 1 : 0));
                        }
                        dralaTiaContainerView.buttonClickedListener.onAutoButtonToggled(dralaTiaContainerView.selectedId, leftButton.isSelected());
                        if (leftButton.isSelected()) {
                            // Turning auto on speaks the auto label and the slider name. Turning
                            // it off speaks the custom label, the name and the selected phrase.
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
            case 10:
                TransitionController transitionController = (TransitionController) this.target;
                ControlSetter controlSetter = (ControlSetter) this.argument;
                // The receiver is cleared before the animation starts and before the setter is
                // told the controller is ready.
                transitionController.attachedReceiver = null;
                ViewSpringAnimator viewSpringAnimator = transitionController.attachChecker;
                viewSpringAnimator.setSpringParams(1.0f, 420.0f);
                viewSpringAnimator.animateTo(1.0f, 1.0f);
                controlSetter.onControllerReady(transitionController);
                return;
            case 12:
                VisionIntelligenceAnimationView visionIntelligenceAnimationView = (VisionIntelligenceAnimationView) this.target;
                Uri uri2 = (Uri) this.argument;
                // The URI is delivered only while the animation is neither cancelled nor finished,
                // and only if the layer still plays the vision intelligence animation. Otherwise
                // it is dropped.
                if (!visionIntelligenceAnimationView.cancelled && !visionIntelligenceAnimationView.finished) {
                    CameraSettingsManager cameraSettingsManager = visionIntelligenceAnimationView.layerManager;
                    if (((PreviewAnimationLayerView) cameraSettingsManager.extra).previewAnimationType == PendingAction.VISION_INTELLIGENCE) {
                        ResultListener resultListener = (ResultListener) cameraSettingsManager.payload;
                        if (resultListener != null) {
                            resultListener.onResult(uri2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 13:
                FilterItemTouchCallback filterItemTouchCallback = (FilterItemTouchCallback) this.target;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.argument;
                FilterListAdapter filterListAdapter = (FilterListAdapter) filterItemTouchCallback.adapter;
                int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                // -1 is RecyclerView's NO_POSITION. A holder that is no longer bound is ignored
                // entirely.
                if (bindingAdapterPosition != -1) {
                    viewHolder.itemView.clearAnimation();
                    FilterMenuV2View filterMenuV2View = filterListAdapter.listener;
                    if (filterMenuV2View != null) {
                        FilterListController filterListController = filterMenuV2View.recyclerController;
                        filterListController.listState.scrolling = false;
                        FilterMenuV2Presenter filterMenuV2Presenter = (FilterMenuV2Presenter) filterListController.screenState.resetAdapter();
                        // A drop is editable when no capture is running, or when the dropped item
                        // is hidden; the hidden check is bounds-checked first. The value later
                        // picks both the transition target and the scroll behaviour.
                        boolean editable = !((Camera) filterMenuV2Presenter.activity).isCapturing() || (bindingAdapterPosition >= 0 && bindingAdapterPosition < filterMenuV2Presenter.items.size() && ((FilterState) filterMenuV2Presenter.items.get(bindingAdapterPosition)).hidden);
                        // Edit mode is entered only when the menu is not flagged visible and the
                        // item is not valid. Otherwise the drop ends a reorder.
                        if (!filterMenuV2Presenter.visibleFlag && !((FilterState) filterMenuV2Presenter.items.get(bindingAdapterPosition)).isValid()) {
                            if (editable) {
                                Log.v("FilterMenuV2Presenter", "changeEditMode");
                                FilterMenuEditState editState = filterMenuV2Presenter.menuMode = FilterMenuEditState.EDIT;
                                filterMenuV2Presenter.view3.setMode(editState);
                                // The previous edit selection is cleared before the new one is
                                // set, so only one item is marked.
                                filterMenuV2Presenter.setEditSelected(filterMenuV2Presenter.getEditIndex(), false);
                                filterMenuV2Presenter.setEditSelected(bindingAdapterPosition, true);
                                filterMenuV2Presenter.setEditTarget((FilterState) filterMenuV2Presenter.items.get(bindingAdapterPosition));
                                SaLogUtil.sendEvent(SaLogEventId.FILTER_TAB_ACCESS_EDIT_FILTER);
                            } else if (filterMenuV2Presenter.menuMode == FilterMenuEditState.EDIT) {
                                filterMenuV2Presenter.switchToNormalMode();
                            }
                        } else {
                            if (filterMenuV2Presenter.menuMode == FilterMenuEditState.EDIT) {
                                filterMenuV2Presenter.switchToNormalMode();
                            }
                            // The first and last entries are left out of the order compare:
                            // limit(size - 1) drops the last, then skip(1) drops the first. With
                            // six items, positions 1 to 4 are compared. The snapshot on the next
                            // line is cut the same way, so the two lists stay comparable.
                            ArrayList arrayList = (ArrayList) filterMenuV2Presenter.items.stream().limit(filterMenuV2Presenter.items.size() - 1).skip(1L).map(new com.samsung.vcore.sum.solution.uniimgp.a_2(12)).collect(Collectors.toCollection(new com.samsung.android.sdk.scs.ai.asr.h(3)));
                            ArrayList arrayList2 = (ArrayList) filterMenuV2Presenter.itemsSnapshot.stream().limit(filterMenuV2Presenter.itemsSnapshot.size() - 1).skip(1L).map(new com.samsung.vcore.sum.solution.uniimgp.a_2(12)).collect(Collectors.toCollection(new com.samsung.android.sdk.scs.ai.asr.h(3)));
                            if (!arrayList2.equals(arrayList)) {
                                // Only rows whose filter moved get their new list index as
                                // filter_order; the manager ignores the save until the filters
                                // are loaded.
                                ((Camera) filterMenuV2Presenter.activity).getFilterManager().saveOrder(arrayList, arrayList2);
                                CameraLocalBroadcastManager.send(filterMenuV2Presenter.activity.getApplicationContext(), new Intent("camera.action.FILTER_ORDER_CHANGED"));
                                // The snapshot is copied only after a change, so the next drop is
                                // compared against this order.
                                filterMenuV2Presenter.itemsSnapshot = new ArrayList(filterMenuV2Presenter.items);
                            }
                            filterMenuV2Presenter.visibleFlag = false;
                            // Editable drops start the effect for the dropped item; others fall
                            // back to the active item. -1 means neither exists, and no transition
                            // starts.
                            int targetIndex = editable ? bindingAdapterPosition : filterMenuV2Presenter.findActiveIndex();
                            if (targetIndex != -1) {
                                int indexAlt = ((FilterState) filterMenuV2Presenter.items.get(targetIndex)).getIndexAlt();
                                CameraSession cameraSession = filterMenuV2Presenter.previewController;
                                int physicalLensZoomOrZero = filterMenuV2Presenter.getPhysicalLensZoomOrZero(targetIndex);
                                int zoomPosition = filterMenuV2Presenter.getZoomPosition(targetIndex);
                                ((CommonEngine) cameraSession).startEffectTransition(indexAlt, physicalLensZoomOrZero, zoomPosition);
                            }
                        }
                        FilterMenuV2View filterMenuV2View2 = filterMenuV2Presenter.view3;
                        if (editable) {
                            // Editable drops scroll only when needed. Otherwise the active item is
                            // refreshed first, so the scroll goes to its new index.
                            if (filterMenuV2Presenter.isScrollRequired(bindingAdapterPosition)) {
                                filterMenuV2View2.scrollController.forceScrollTo(bindingAdapterPosition);
                            }
                        } else {
                            filterMenuV2Presenter.updateActiveItem();
                            int findActiveIndex = filterMenuV2Presenter.findActiveIndex();
                            if (findActiveIndex != -1) {
                                filterMenuV2View2.scrollController.forceScrollTo(findActiveIndex);
                            }
                        }
                        // 0 is View.VISIBLE. The list is shown, refreshed and laid out again
                        // before the snapped thumbnail is rescaled.
                        filterListController.screenState.gridLayoutManager.contentView.setVisibility(0);
                        filterListController.refreshList();
                        filterListController.screenState.menuLayer.updateLayout();
                        FilterMenuView filterMenuView = filterListController.modeHolder;
                        View findSnapView = filterMenuView.state.snapHelper.findSnapView(filterMenuView.state.layoutManager);
                        if (findSnapView != null) {
                            filterMenuView.updateThumbnailScale(findSnapView, true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 19:
                ScanManager scanManager = (ScanManager) this.target;
                Bitmap bitmap2 = (Bitmap) this.argument;
                ScanFileInfo firstScanFile = scanManager.getFirstScanFile();
                // Nothing is saved unless a first scan file with a draft modified path exists.
                if (firstScanFile == null || firstScanFile.getDraftModifiedPath() == null) {
                    return;
                }
                Context context2 = scanManager.appContext;
                String sessionId = scanManager.sessionId;
                FileUtil.saveModifiedImage(context2, bitmap2, sessionId, firstScanFile.getDraftModifiedPath());
                // The bitmap is recycled once saved, so it must not be used after this task is
                // posted.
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
                // The filter event is handled before the result is stored, and it is handled even
                // when no file matches the id.
                scanFileManager.handleFilterEvent(context3, scanFilterRequest);
                ProcessStep processStep = scanFilterRequest.type;
                Log.i("ScanFileManager", "updateSingleScanResult E : " + processStep);
                ScanFileInfo find = scanFileManager.find(scanFilterRequest.id);
                if (find != null) {
                    // A rectifier result marks the file loaded and needs a draft file. A missing
                    // one throws here.
                    if (processStep.isRectifier()) {
                        find.isLoaded = true;
                        FileInfo2 file = find.getFile(ScanImageType.DRAFT);
                        Objects.requireNonNull(file);
                        String draftPath = file.path;
                        Bitmap bitmap3 = scanFilterRequest.bitmap;
                        String saveModifiedImage = FileUtil.saveModifiedImage(context3, bitmap3, scanFileManager.directory, draftPath);
                        if (saveModifiedImage != null) {
                            FileInfo2 fileInfo2 = new FileInfo2(null, saveModifiedImage);
                            // The saved image is copied over the draft path and is also recorded
                            // as the draft modified file.
                            FileUtil.copyFile(saveModifiedImage, draftPath);
                            find.setFile(ScanImageType.DRAFT_MODIFIED, fileInfo2);
                            scanFileManager.updateScanFileInfo(find);
                        }
                        Log.i("ScanFileManager", "updateSingleScanResult X");
                    } else if (processStep.isFilter()) {
                        Log.i("ScanFileManager", "updateSingleScanResult X");
                    } else {
                        // For any other step the processors run first, then the unfiltered image
                        // is saved next to the draft modified path.
                        find.getProcessorList().forEach(new ProcessorDispatcher(find, 3));
                        Bitmap bitmap4 = scanFilterRequest.bitmap;
                        String saveFilterNoneImage = FileUtil.saveFilterNoneImage(context3, bitmap4, scanFileManager.directory, find.getDraftModifiedPath());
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
                ScanPageData scanPageData2 = (ScanPageData) this.argument;
                ((ScanManager) scanEventHandler.target).callbacks.forEach(new ItemDispatcher(scanPageData2, 2));
                return;
            case 22:
                ((BitmapCallback) this.target).onItemAdded((ScanPageData) this.argument);
                return;
            case 23:
                MirrorView mirrorView = (MirrorView) this.target;
                Bitmap bitmap5 = (Bitmap) this.argument;
                // The capture result is shown only when the ring light is supported. Otherwise the
                // bitmap is ignored.
                if (mirrorView.ringLightSupported) {
                    // The preview fades out over 100 ms while the captured image replaces the
                    // loading view.
                    mirrorView.binding.previewView.animate().alpha(0.0f).setDuration(100L).withEndAction(new MirrorViewAction(mirrorView, 0));
                    mirrorView.binding.loadingView.setVisibility(4);
                    mirrorView.binding.capturedImageView.setImageBitmap(bitmap5);
                    mirrorView.binding.capturedImageView.setVisibility(0);
                    // Any running fade on the top controls is cancelled before the state reset, so
                    // the 200 ms fade-in below starts from the reset state.
                    mirrorView.binding.topControls.animate().cancel();
                    mirrorView.resetState();
                    mirrorView.binding.topControls.animate().alpha(1.0f).setDuration(200L).withStartAction(new MirrorViewAction(mirrorView, 4));
                    mirrorView.binding.bottomControls.animate().alpha(1.0f).setDuration(200L).withStartAction(new MirrorViewAction(mirrorView, 3));
                    return;
                }
                return;
            case 26:
                GalleryDismissCallback galleryDismissCallback = (GalleryDismissCallback) this.target;
                ImageView imageView = (ImageView) this.argument;
                galleryDismissCallback.launcher.launchGallery(imageView, false);
                return;
            case 27:
                HapticHelper.vibrateTouch((HapticHelper) this.target, (HapticPattern) this.argument);
                return;
            case 28:
                ShootingModeListView shootingModeListView = (ShootingModeListView) this.target;
                Integer num = (Integer) this.argument;
                int listDefaultValue = ShootingModeListView.DEFAULT_VALUE;
                shootingModeListView.scrollToItem(num);
                return;
            default:
                // The filter image picker's submit stands in its one builder, filtermenu.FilterMenuUpdater.
                return;
        }
    }
}
