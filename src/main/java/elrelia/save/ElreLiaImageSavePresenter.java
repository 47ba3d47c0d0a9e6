/*
 * Drives a multi-scan save screen. It keeps the page list shown by the ImageSaveController as
 * ThumbnailItem entries, rebuilt from the ScanManager's file repository and ending with one locked
 * add-page entry. It turns toolbar, bottom-bar, click and back events into view updates,
 * deletions, camera or edit launches and save requests. A thumbnail's isProcessing flag serves as
 * its selection mark for getSelectedList, the count code and deletion, and isSaveInProgress, set
 * once a save is requested, blocks clicks, back, delete and further saves. The ScanManager is
 * fetched through getScanManager on each use; start and stop register the scan observer, while
 * clear drops the save listener and pending handler work and nulls the activity, so clear must
 * come after every other call.
 */
package elrelia.save;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;
import androidx.appcompat.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.animation.ComparisonPredicate;
import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import animators.SaveAsPdfDialog;
import animators.MenuItemMap;
import animators.ScanEventCallback;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.QualityMode;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.settings.Startable;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings2.CameraSettings;
import app.camera2.DeviceUtils;
import app.databinding.SelectAllBaseBinding;
import app.dispatch3.CameraSessionCache;
import app.dispatch3.ScanManager;
import app.animation.ComparatorDispatch;
import app.util.StringLogHelper;
import app.camera.previewoverlay.ViewActionConsumer;
import app.imageutil.FileUtil;
import imageprocess.ImageProcessQueue;
import keyscreen.CallbackDispatcher;
import app.scanfile.ScanFileInfo;
import app.scanfile.ScanFileManager;
import account.service.MediaType2;
import scan.processing.ScanFileData;
import scan.processing.ThumbnailItem;

import com.samsung.android.camera.core2.node.ListAddConsumer;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageSaveActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.QualityLevel;
import com.sec.android.app.camera.scanner.multi.interfaces.SaveState;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.setting.CameraSettingActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ElreLiaImageSavePresenter implements Startable {

    /**
     * Read from the launching intent's multi_scan_caller extra; together with the activity it
     * selects the ScanManager returned by getScanManager.
     */
    public final String caller;
    /**
     * Page thumbnails in display order. After validateImageList the last entry is the locked
     * add-page item, so the page count is size() - 1, an offset that updateSelectedCount,
     * validateImageList and deleteSelected rely on.
     */
    public final ArrayList items;
    public final ArrayMap selectionMap;
    public final ImageSaveController view;
    /**
     * GRID or LIST; the constructor restores it from the pref_key_multi_scan_image_save_view_mode
     * preference and the view-mode menu item toggles it and stores it again.
     */
    public ViewMode viewMode;
    /**
     * Nulled by clear; getScanManager, the menu, click, back and save paths all read it, so none
     * of them may run after clear.
     */
    public ElreLiaImageSaveActivity activity;
    /**
     * NORMAL or SELECT. Only in SELECT do image clicks toggle selection, does back leave selection
     * instead of closing, and does a save cover just the selected pages.
     */
    public SelectionMode selectMode;
    public boolean isLoading;
    /**
     * Set true by buildSaveMenuParams once a save is requested; while it is true, image clicks,
     * back, deletion and another save request return without acting.
     */
    public boolean isSaveInProgress;
    public final ArrayList pendingList;
    /**
     * Bound to the main looper; clear removes all its callbacks and messages.
     */
    public final Handler mainHandler;
    /**
     * Together with isSaveAll, records what kind of save buildSaveMenuParams requested last.
     */
    public boolean isPdfSave;
    public boolean isFirstLoad;
    /**
     * Scan event observer that start adds to the ScanManager's callbacks and stop removes.
     */
    public final ScanEventCallback observer;
    public boolean isSaveAll;
    public int lastPosition;
    /** Set by the drag callback's drag start, cleared by its onDragFinished. */
    public boolean isReorderMode;
    /**
     * Activity-scoped view model; its presenter field keeps the CameraSettings used when the
     * settings screen is opened.
     */
    public final SaveViewModel viewModel;
    /**
     * Passed as the listener in every save request and added to the ScanManager's listeners when a
     * save must wait; clear removes it from that list.
     */
    public final ProcessorProgressListener saveListener;

    public ElreLiaImageSavePresenter(ElreLiaImageSaveActivity elreLiaImageSaveActivity, ImageSaveController imageSaveController) {
        this.items = new ArrayList();
        this.selectionMap = new ArrayMap();
        this.viewMode = ViewMode.GRID;
        this.selectMode = SelectionMode.NORMAL;
        this.isLoading = false;
        this.isSaveInProgress = false;
        this.pendingList = new ArrayList();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.isPdfSave = false;
        this.isFirstLoad = false;
        this.observer = new ScanEventCallback(this, 3);
        this.isSaveAll = false;
        this.lastPosition = -1;
        this.saveListener = new ProcessorProgressListener(this);
        this.activity = elreLiaImageSaveActivity;
        this.view = imageSaveController;
        // ViewMode.valueOf throws IllegalArgumentException if the stored string is not a ViewMode
        // constant name; GRID's name is passed as the preference default.
        this.viewMode = ViewMode.valueOf(DeviceUtils.getPreferenceString(elreLiaImageSaveActivity.getApplicationContext(), "pref_key_multi_scan_image_save_view_mode", ViewMode.GRID.name()));
        this.caller = this.activity.getIntent().getStringExtra("multi_scan_caller");
        // ViewModelProvider keyed to the activity returns the same SaveViewModel for every
        // presenter built on that activity.
        this.viewModel = new ViewModelProvider(this.activity).get(SaveViewModel.class);
        CameraSettings cameraSettings = CameraSettings.instance;
        // The shared settings are captured only when they exist, their setting mode is 0 and
        // isElreLiaMode holds; otherwise the view model keeps whatever presenter it already had.
        if (cameraSettings != null && cameraSettings.store.getSettingMode() == 0 && cameraSettings.isElreLiaMode()) {
            this.viewModel.presenter = cameraSettings;
        }
    }

    /**
     * Dispatches one toolbar or bottom-bar item id to its action; ids not matched below are
     * ignored, and both share ids open the same option popup.
     */
    public final void onMenuItemClicked(int itemId) {
        ImageSaveController imageSaveController = this.view;
        if (itemId == R.id.action_tool_bar_share) {
            SaLogUtil.sendEvent(SaLogEventId.MULTI_SCAN_SAVE_SHARE);
            imageSaveController.showOptionPopup();
            return;
        }
        if (itemId == R.id.action_tool_bar_view_mode) {
            ViewMode currentMode = this.viewMode;
            ViewMode gridMode = ViewMode.GRID;
            // GRID becomes LIST and any other value becomes GRID; the new mode is stored so the
            // next constructor restores it, and the analytics screen id follows it.
            this.viewMode = currentMode == gridMode ? ViewMode.LIST : gridMode;
            imageSaveController.setViewMode(this.viewMode);
            DeviceUtils.putPreferenceString(this.activity.getApplicationContext(), "pref_key_multi_scan_image_save_view_mode", this.viewMode.name());
            SaLogUtil.setScreenId(ViewMode.GRID.equals(this.viewMode) ? ScreenId.SCAN_MULTI_SAVE_GRID : ScreenId.SCAN_MULTI_SAVE_LIST);
            SaLogUtil.sendDetail(SaLogEventId.MULTI_SCAN_SAVE_TOOL_BAR_VIEW_MODE, ViewMode.GRID.equals(this.viewMode) ? CameraSettingValue.MULTI_SCAN_SAVE_VIEW_MODE_GRID : CameraSettingValue.MULTI_SCAN_SAVE_VIEW_MODE_LIST);
            return;
        }
        if (itemId == R.id.action_tool_bar_select) {
            SelectionMode currentMode = this.selectMode;
            SelectionMode selectionMode = SelectionMode.SELECT;
            // A second select tap while already selecting is refused, so the entry analytics
            // events fire once per entry.
            if (currentMode == selectionMode) {
                Log.w("ElreLiaImageSavePresenter", "onSelectButtonClicked : SelectMode.SELECT already");
                return;
            }
            this.selectMode = selectionMode;
            imageSaveController.setSelectionMode(true);
            // Pushes the current selection count into the header as the selection UI opens.
            updateSelectedCount();
            SaLogUtil.setScreenId(ViewMode.GRID.equals(this.viewMode) ? ScreenId.SCAN_MULTI_SAVE_SELECT_GRID : ScreenId.SCAN_MULTI_SAVE_SELECT_LIST);
            SaLogUtil.sendDetail(SaLogEventId.MULTI_SCAN_SAVE_SELECT_LIST_VIEW_LAUNCH_TYPE, CameraSettingValue.MULTI_SCAN_SAVE_SELECT_LIST_VIEW_LAUNCH_BY_SELECT_MENU);
            SaLogUtil.sendEvent(SaLogEventId.MULTI_SCAN_SAVE_TOOL_BAR_SELECT);
            return;
        }
        if (itemId == R.id.action_tool_bar_save_as_image || itemId == R.id.action_bottom_bar_save_as_image) {
            // Saves as images with an empty name and not as save-all; a null result means nothing
            // was requested (a save already running or nothing to save), so no analytics event is
            // sent.
            HashMap saveMenuParams = buildSaveMenuParams("", false, false);
            if (saveMenuParams != null) {
                SaLogUtil.sendCustomDimen(SaLogEventId.MULTI_SCAN_SAVE_SAVE_AS_IMAGE, saveMenuParams);
                return;
            }
            return;
        }
        if (itemId == R.id.action_bottom_bar_delete) {
            // This list is captured now and handed to deleteSelected on confirm, which prunes the
            // presenter's list with it but finds the files to delete again from the flags at that
            // time.
            ArrayList selectedList = getSelectedList();
            if (selectedList.isEmpty()) {
                Log.e("ElreLiaImageSavePresenter", "handleDeleteMenuItemSelected : selected file is empty.");
                return;
            }
            int size = selectedList.size();
            Runnable deleteAction = () -> deleteSelected(selectedList);
            // A dialog still open from an earlier tap is dismissed first, so only one delete
            // dialog exists and the controller's field always refers to the visible one.
            Dialog deleteDialog = imageSaveController.deleteDialog;
            if (deleteDialog != null) {
                deleteDialog.dismiss();
                imageSaveController.deleteDialog = null;
            }
            (imageSaveController.deleteDialog = new AlertDialog.Builder(imageSaveController.getContext2(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                    .setMessage(imageSaveController.getContext2().getResources()
                            .getQuantityString(R.plurals.scan_dialog_delete_scans, size, Integer.valueOf(size)))
                    .setPositiveButton(R.string.delete, (dialog, which) -> deleteAction.run())
                    .setNegativeButton(R.string.cancel, null)
                    .create()).show();
            // The positive button is recoloured after show; the null check covers a dialog that
            // returns no such button.
            TextView button = imageSaveController.deleteDialog.getButton(-1);
            if (button != null) {
                button.setTextColor(imageSaveController.getContext2().getResources()
                        .getColor(R.color.multi_scan_bottom_delete_popup_button_text_color, null));
            }
            SaLogUtil.sendEvent(SaLogEventId.MULTI_SCAN_SAVE_BOTTOM_BAR_DELETE);
            return;
        }
        // Inverted test: every id other than the bottom-bar share is handled inside this block, so
        // only the bottom-bar share reaches the popup at the end of the method.
        if (itemId != R.id.action_bottom_bar_share) {
            if (itemId == R.id.action_bottom_bar_save_as_pdf) {
                saveAsPdf();
                return;
            }
            if (itemId == R.id.action_tool_bar_setting) {
                CameraSettings currentSettings = CameraSettings.instance;
                // The shared settings are captured again so a newer instance is picked up; the
                // view-model copy is then checked on its own, so an earlier capture can still be
                // used when the shared instance is missing.
                if (currentSettings != null && currentSettings.store.getSettingMode() == 0 && currentSettings.isElreLiaMode()) {
                    this.viewModel.presenter = currentSettings;
                }
                CameraSettings scanSettings = this.viewModel.presenter;
                if (scanSettings != null && scanSettings.store.getSettingMode() == 0 && scanSettings.isElreLiaMode()) {
                    // The settings are published and parcelled under "setting" in a bundle that
                    // travels as the camera-parcel extra.
                    CameraSettings.publishInstance(scanSettings);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("setting", scanSettings);
                    bundle.putBoolean("isRecordingMode", false);
                    bundle.putBoolean("isBackHighResolutionSupported", false);
                    Intent intent = new Intent(this.activity.getApplicationContext(), CameraSettingActivity.class);
                    intent.putExtra("camera-parcel", bundle);
                    this.activity.startActivity(intent);
                    return;
                }
                Log.w("ElreLiaImageSavePresenter", "startCameraSettingActivity : scan camera settings are not available");
                return;
            }
            return;
        }
        imageSaveController.showOptionPopup();
        SaLogUtil.sendEvent(SaLogEventId.MULTI_SCAN_SAVE_SHARE);
    }

    /**
     * Without the PDF-options feature, a PDF save starts at once with an empty name and not as
     * save-all; with it, a dialog opens, preset to FileUtil's alternate folder path, and reports
     * through the CallbackDispatcher built with this presenter.
     */
    public final void saveAsPdf() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN_PDF_OPTIONS)) {
            HashMap saveMenuParams = buildSaveMenuParams("", true, false);
            if (saveMenuParams != null) {
                SaLogUtil.sendCustomDimen(SaLogEventId.MULTI_SCAN_SAVE_SAVE_AS_PDF, saveMenuParams);
                return;
            }
            return;
        }
        SaveAsPdfDialog saveAsPdfDialog = new SaveAsPdfDialog(this.activity, this.activity.getWindow().getDecorView(), new CallbackDispatcher(this, 7));
        saveAsPdfDialog.folderPath = FileUtil.getAlternateFolderPath();
        saveAsPdfDialog.showDialog();
    }

    /**
     * Click handling in order: ignored during a save; -1 returns to the camera to add a page;
     * outside SELECT mode the page opens in the edit screen; in SELECT mode a valid, unlocked page
     * toggles its selection flag.
     */
    public final void onImageClicked(int position) {
        StringBuilder sb = new StringBuilder("onImageClicked - position: ");
        sb.append(position);
        sb.append(", mode: ");
        sb.append(this.selectMode);
        Log.i("ElreLiaImageSavePresenter", sb.toString());
        if (this.isSaveInProgress) {
            return;
        }
        // -1 is tested before the selection mode, so it reaches the camera in either mode.
        if (position == -1) {
            // Add-page item: go back to the camera in multi scan mode to add another scan
            Intent intent = new Intent();
            intent.setPackage("com.sec.android.app.camera");
            intent.setClassName(this.activity.getApplicationContext(), "com.sec.android.app.camera.Camera");
            intent.setAction("android.intent.action.MAIN");
            intent.putExtra("activity_name", "com.sec.android.app.camera.shootingmode.scan");
            intent.putExtra("camerafacing", "back");
            // Launch flags from this screen's own intent are carried forward with false as their
            // defaults.
            intent.putExtra("from_shortcut", this.activity.getIntent().getBooleanExtra("from_shortcut", false));
            intent.putExtra("is_multi_scan_mode", true);
            intent.putExtra("continue_as_multi_scan_mode", this.activity.getIntent().getBooleanExtra("continue_as_multi_scan_mode", false));
            intent.putExtra("is_add_scan", true);
            // Filter and cleanup options given to this screen are passed back to the camera only
            // when present.
            copyScanExtras(intent);
            intent.addFlags(603979776);
            this.activity.startActivity(intent);
            // This screen finishes right after the camera is launched.
            this.activity.finish();
            SaLogUtil.sendEvent(SaLogEventId.MULTI_SCAN_SAVE_ADD_SCAN);
            return;
        }
        if (this.selectMode != SelectionMode.SELECT) {
            Log.i("ElreLiaImageSavePresenter", "onImageClicked - not in select mode, return to multi scan edit activity");
            Intent editIntent = new Intent("com.sec.android.app.camera.action.DOCUMENT_SCAN_MULTI_EDIT");
            editIntent.putExtra("cropMode", 2);
            // The clicked position goes out as imageIndex; the caller and compression extras are
            // copied from this screen's intent, with 1 as the compression default.
            editIntent.putExtra("imageIndex", position);
            editIntent.putExtra("continue_as_multi_scan_mode", this.activity.getIntent().getBooleanExtra("continue_as_multi_scan_mode", false));
            editIntent.setFlags(603979776);
            editIntent.putExtra("multi_scan_caller", this.activity.getIntent().getStringExtra("multi_scan_caller"));
            editIntent.putExtra("scanPdfCompression", this.activity.getIntent().getIntExtra("scanPdfCompression", 1));
            this.activity.startActivity(editIntent);
            this.activity.overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
            SaLogUtil.sendEvent(SaLogEventId.MULTI_SCAN_SAVE_IMAGE_ITEM_EDIT_MODE);
            return;
        }
        ArrayList imageList = this.items;
        // Rejects positions that no longer fit the list, e.g. position 5 with a 5-entry list.
        if (position < 0 || position >= imageList.size()) {
            Log.w("ElreLiaImageSavePresenter", "onImageClicked - invalid position: " + position + ", list size: " + imageList.size());
            return;
        }
        ThumbnailItem thumbnailItem = (ThumbnailItem) imageList.get(position);
        Log.i("ElreLiaImageSavePresenter", "onImageClicked - image isAddPageItem: " + thumbnailItem.isLocked + ", isSelected: " + thumbnailItem.isProcessing);
        // Locked entries such as the add-page item never toggle; each toggle refreshes only that
        // cell and then the header count.
        if (!thumbnailItem.isLocked) {
            thumbnailItem.isProcessing = !thumbnailItem.isProcessing;
            Log.i("ElreLiaImageSavePresenter", "onImageClicked - toggled selection to: " + thumbnailItem.isProcessing);
            this.view.refreshItemCheck(position);
            updateSelectedCount();
            SaLogUtil.sendEvent(SaLogEventId.MULTI_SCAN_SAVE_IMAGE_ITEM_SELECT);
        }
    }

    /**
     * Ignored during a save. In selection mode back only leaves selection and restores the normal
     * screen id; otherwise the screen closes.
     */
    public final void onBackPressed() {
        if (this.isSaveInProgress) {
            return;
        }
        if (SelectionMode.SELECT.equals(this.selectMode)) {
            clearSelection();
            SaLogUtil.sendEvent(SaLogEventId.MULTI_SCAN_SAVE_TOOL_BAR_CANCEL);
            SaLogUtil.setScreenId(ViewMode.GRID.equals(this.viewMode) ? ScreenId.SCAN_MULTI_SAVE_GRID : ScreenId.SCAN_MULTI_SAVE_LIST);
        } else {
            this.activity.setResult(0, null);
            this.activity.finish();
            SaLogUtil.sendEvent(SaLogEventId.SCAN_BACK_BUTTON);
        }
    }

    /**
     * Selected pages in list order; locked entries are left out even if their flag is set, and
     * nothing selected yields an empty list.
     */
    public final ArrayList getSelectedList() {
        ArrayList selectedList = new ArrayList();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ThumbnailItem thumbnailItem = (ThumbnailItem) it.next();
            if (thumbnailItem.isProcessing && !thumbnailItem.isLocked) {
                selectedList.add(thumbnailItem);
            }
        }
        return selectedList;
    }

    /**
     * Same filter as getSelectedList, keyed by each page's index in items, so the first page is
     * key 0.
     */
    public final ArrayMap getSelectedItemMap() {
        ArrayMap selectedMap = new ArrayMap();
        for (int index = 0; index < this.items.size(); index++) {
            ThumbnailItem thumbnailItem = (ThumbnailItem) this.items.get(index);
            if (thumbnailItem.isProcessing && !thumbnailItem.isLocked) {
                selectedMap.put(index, thumbnailItem);
            }
        }
        return selectedMap;
    }

    @Override
    public final void start() {
        // The contains check keeps the observer registered at most once, so repeated start calls
        // do not duplicate event delivery.
        ScanManager scanManager = getScanManager();
        ScanEventCallback scanEventCallback = this.observer;
        CopyOnWriteArrayList callbacks = scanManager.callbacks;
        if (!callbacks.contains(scanEventCallback)) {
            callbacks.add(scanEventCallback);
        }
    }

    @Override
    public final void stop() {
        // Removing an observer that start never added leaves the list unchanged.
        ScanManager scanManager = getScanManager();
        ScanEventCallback scanEventCallback = this.observer;
        scanManager.callbacks.remove(scanEventCallback);
    }

    public final ScanManager getScanManager() {
        // Looked up on every call from the current activity and caller rather than kept in a
        // field; after clear the activity is null.
        return CameraSessionCache.getCameraInstance(this.activity, this.caller);
    }

    public final void clearSelection() {
        // Leaving selection resets every entry's flag, locked ones included, hides the selection
        // UI and brings the header count back to 0.
        if (this.selectMode == SelectionMode.NORMAL) {
            Log.w("ElreLiaImageSavePresenter", "clearSelectionMode : SelectMode.NORMAL already");
            return;
        }
        this.selectMode = SelectionMode.NORMAL;
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ((ThumbnailItem) it.next()).isProcessing = false;
        }
        this.view.setSelectionMode(false);
        updateSelectedCount();
    }

    @Override
    public final void clear() {
        // Must be the last call on this presenter, since it nulls the activity that almost every
        // other method reads.
        ScanManager scanManager = getScanManager();
        ProcessorProgressListener processorProgressListener = this.saveListener;
        scanManager.listeners.remove(processorProgressListener);
        this.mainHandler.removeCallbacksAndMessages(null);
        this.activity = null;
    }

    public final void copyScanExtras(Intent intent) {
        Intent sourceIntent = this.activity.getIntent();
        // Each of the four options is copied only when the source intent carries it, so an absent
        // extra stays absent rather than turning into 1.
        if (sourceIntent.hasExtra("scan_filter")) {
            intent.putExtra("scan_filter", sourceIntent.getIntExtra("scan_filter", 1));
        }
        if (sourceIntent.hasExtra("remove_fingers")) {
            intent.putExtra("remove_fingers", sourceIntent.getIntExtra("remove_fingers", 1));
        }
        if (sourceIntent.hasExtra("remove_corner_fold")) {
            intent.putExtra("remove_corner_fold", sourceIntent.getIntExtra("remove_corner_fold", 1));
        }
        if (sourceIntent.hasExtra("remove_moire")) {
            intent.putExtra("remove_moire", sourceIntent.getIntExtra("remove_moire", 1));
        }
    }

    /**
     * Requests a save of the selected pages in SELECT mode or of all repository files otherwise,
     * puts the view into its saving state and returns two analytics dimensions; it returns null
     * and requests nothing while a save is in progress or when nothing would be saved.
     */
    public final HashMap buildSaveMenuParams(String name, boolean isPdf, boolean saveAll) {
        boolean isWaiting;
        if (this.isSaveInProgress) {
            return null;
        }
        Collection fileList = (LinkedList) getScanManager().repository.repository.fileList;
        ArrayList saveList = new ArrayList();
        if (this.selectMode == SelectionMode.SELECT) {
            Iterator it = getSelectedList().iterator();
            while (it.hasNext()) {
                // Each selected thumbnail is matched against the repository files by the predicate
                // and only the first match is added, so a selected page with no matching file is
                // left out of the save.
                fileList.stream().filter(new ComparisonPredicate((ThumbnailItem) it.next(), 14)).findFirst().ifPresent(new ListAddConsumer(saveList, 9));
            }
        } else {
            saveList.addAll(fileList);
        }
        if (saveList.isEmpty()) {
            Log.w("ElreLiaImageSavePresenter", "handleSaveMenuItemSelected : there are no images to save");
            return null;
        }
        // isWaiting tells showSavingState whether to show a waiting state: image saves start as
        // waiting, PDF saves only when the manager already reports a save.
        if (!isPdf) {
            isWaiting = true;
        } else {
            isWaiting = getScanManager().savingState.isSavingState();
        }
        Context applicationContext = this.activity.getApplicationContext();
        String pdfOcrKey = SettingKey.BACK_MULTI_SCAN_PDF_OCR.getKey();
        // OCR is on only when the stored preference equals 1; a missing preference reads as 0.
        boolean isPdfOcr = DeviceUtils.getPreferenceInt(applicationContext, pdfOcrKey, 0) == 1;
        ScanFileData saveData = new ScanFileData();
        saveData.hidden = true;
        QualityLevel quality = QualityLevel.MEDIUM;
        saveData.descriptor = quality;
        saveData.saved = isPdf;
        saveData.loaded = saveAll;
        saveData.files = saveList;
        ProcessorProgressListener saveListener = this.saveListener;
        saveData.metadata = saveListener;
        saveData.path = "";
        saveData.name = name;
        saveData.selected = isPdfOcr;
        // Replaces the earlier true: a whole-list save sets hidden, a selection save clears it.
        saveData.hidden = this.selectMode != SelectionMode.SELECT;
        // Quality: HIGH without the PDF-options feature; with it, compression 0 gives LOW, 2 gives
        // HIGH, and anything else, including the default 1, keeps MEDIUM.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN_PDF_OPTIONS)) {
            quality = QualityLevel.HIGH;
        } else {
            int compression = this.activity.getIntent().getIntExtra("scanPdfCompression", 1);
            if (compression == 0) {
                quality = QualityLevel.LOW;
            } else if (compression == 2) {
                quality = QualityLevel.HIGH;
            }
        }
        saveData.descriptor = quality;
        boolean pending = getScanManager().pending;
        // The request sent to the manager is a field-by-field copy of saveData.
        ScanFileData requestData = new ScanFileData();
        requestData.files = saveData.files;
        requestData.saved = saveData.saved;
        requestData.metadata = saveData.metadata;
        requestData.path = saveData.path;
        requestData.hidden = saveData.hidden;
        requestData.loaded = saveData.loaded;
        requestData.selected = saveData.selected;
        requestData.descriptor = saveData.descriptor;
        requestData.name = saveData.name;
        // Request the save; if it cannot start right away, wait for the listener callback
        saveRequest:
        {
            // When the manager already reports a save, the block is skipped and no new request is
            // made; isWaiting keeps its earlier value, which is true for images and for a PDF
            // whose check above saw that save.
            if (!getScanManager().savingState.isSavingState()) {
                ScanManager scanManager = getScanManager();
                if (scanManager.savingState.isSavingState()) {
                    Log.w("ScanManager", "saveScanImage return because already requested");
                } else {
                    // A repository of 10 or more files also shows the saving notification, e.g. 12
                    // scans do and 9 do not.
                    if (scanManager.repository.getCount() >= 10) {
                        scanManager.notificationService.showSavingNotification(scanManager.appContext.getApplicationContext(), MediaType2.SCAN);
                    }
                    // The state, files, listener and request are all handed to the manager before
                    // the save can start, so the listener receives its first callback.
                    scanManager.setSavingState(SaveState.REQUESTED);
                    scanManager.savedFiles = requestData.files;
                    ProcessorProgressListener requestListener = requestData.metadata;
                    CopyOnWriteArrayList requestListeners = scanManager.listeners;
                    if (!requestListeners.contains(requestListener)) {
                        requestListeners.add(requestListener);
                    }
                    scanManager.dataSource = requestData;
                    scanManager.updateProcessingCount();
                    // Only an idle ORIGINAL queue starts the save at once; the break then skips
                    // the waiting branch, so isWaiting stays as set above, false for a PDF that
                    // found no save running.
                    if (!scanManager.isQueueBusy(QualityMode.ORIGINAL)) {
                        scanManager.requestSave();
                        break saveRequest;
                    }
                    Log.w("ScanManager", "saveScanImage return because queue is not completed");
                    Optional.ofNullable((ImageProcessQueue) scanManager.queues.get(QualityMode.DRAFT)).ifPresent(new ViewActionConsumer(28));
                }
                // Reached when the ORIGINAL queue is still busy or the inner check finds a save
                // already requested; the listener is registered so progress arrives once the save
                // begins, and the view shows waiting.
                Log.w("ElreLiaImageSavePresenter", "handleSaveMenuItemSelected : saveScanImage wait or already requested, isPdfType " + isPdf);
                CopyOnWriteArrayList listeners = getScanManager().listeners;
                if (!listeners.contains(saveListener)) {
                    listeners.add(saveListener);
                }
                isWaiting = true;
            }
        }
        // From here the presenter counts as saving: the kind of save is recorded and any delete
        // dialog or option popup is closed.
        this.isSaveInProgress = true;
        this.isPdfSave = isPdf;
        this.isSaveAll = saveAll;
        ImageSaveController imageSaveController = this.view;
        Dialog deleteDialog = imageSaveController.deleteDialog;
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            imageSaveController.deleteDialog = null;
        }
        ListPopupWindow optionPopup = imageSaveController.optionPopup;
        if (optionPopup != null) {
            optionPopup.dismiss();
            imageSaveController.optionPopup = null;
        }
        imageSaveController.showSavingState(isWaiting);
        ScanFileManager scanFileManager = getScanManager().repository;
        ScanImageType imageType = ScanImageType.ORIGINAL_MODIFIED;
        // Progress is shown only when some files still lack ORIGINAL_MODIFIED output, e.g. 3 done
        // out of 8 gives updateProgress(3, 8, true).
        if (scanFileManager.countByImageType(imageType) < getScanManager().repository.getCount()) {
            imageSaveController.updateProgress(getScanManager().repository.countByImageType(imageType), getScanManager().repository.getCount(), true);
        }
        HashMap hashMap = new HashMap();
        CameraSettingKey numberOfScansKey = CameraSettingKey.MULTI_SCAN_SAVE_NUMBER_OF_SCANS;
        int size = saveList.size();
        MenuItemMap menuItemMap = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
        if (size == 0) {
            throw new IllegalArgumentException("numberOfScans must not be 0");
        }
        // Page-count bucket: 1 gives the single bucket, 7 gives 6_TO_10, 150 gives 101_TO_150, and
        // every count above 300 falls in 301_TO_350.
        hashMap.put(numberOfScansKey, (size <= 1 ? CameraSettingValue.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_1 : size <= 5 ? CameraSettingValue.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_2_TO_5 : size <= 10 ? CameraSettingValue.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_6_TO_10 : size <= 20 ? CameraSettingValue.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_11_TO_20 : size <= 50 ? CameraSettingValue.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_21_TO_50 : size <= 100 ? CameraSettingValue.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_51_TO_100 : size <= 150 ? CameraSettingValue.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_101_TO_150 : size <= 200 ? CameraSettingValue.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_151_TO_200 : size <= 250 ? CameraSettingValue.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_201_TO_250 : size <= 300 ? CameraSettingValue.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_251_TO_300 : CameraSettingValue.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_301_TO_350).getId());
        CameraSettingKey defaultFilterKey = CameraSettingKey.MULTI_SCAN_SAVE_DEFAULT_FILTER;
        Iterator fileIterator = saveList.iterator();
        String id;
        // Stops at the first file whose filter step is not FILTER_CLEAN (ANY_FILTER_NOT_CLEAN);
        // reaching the end means every file used it (ALL_FILTER_CLEAN).
        while (true) {
            if (!fileIterator.hasNext()) {
                id = CameraSettingValue.MULTI_SCAN_SAVE_ALL_FILTER_CLEAN.getId();
                break;
            }
            if (!ProcessStep.FILTER_CLEAN.equals(((ScanFileInfo) fileIterator.next()).filterProcessor)) {
                id = CameraSettingValue.MULTI_SCAN_SAVE_ANY_FILTER_NOT_CLEAN.getId();
                break;
            }
        }
        hashMap.put(defaultFilterKey, id);
        return hashMap;
    }

    public final void updateSelectedCount() {
        ArrayList selectedList = getSelectedList();
        // The add-page entry is not counted: 3 pages plus add-page give 4 entries and total 3, so
        // 3 selected means all selected; with only the add-page entry total is 0 and isAllSelected
        // stays false.
        int total = this.items.size() - 1;
        boolean isAllSelected = selectedList.size() == total && total > 0;
        Log.i("ElreLiaImageSavePresenter", "updateSelectedCount - selected: " + selectedList.size() + ", total: " + total + ", isAllSelected: " + isAllSelected);
        int selectedCount = selectedList.size();
        ImageSaveController imageSaveController = this.view;
        Log.i("ElreLiaImageSaveView", "updateSelectedCount - selected: " + selectedCount + ", total: " + total + ", isAllSelected: " + isAllSelected);
        // The adapter and header receive the counts even when the header view is absent, so they
        // are current when it appears.
        imageSaveController.adapter.selectedCount = selectedCount;
        // The selection action mode's header: its counts are read again when the mode is created.
        SelectionActionModeCallback selectionHeader = imageSaveController.actionModeCallback;
        Context context = selectionHeader.context;
        selectionHeader.selectedCount = selectedCount;
        selectionHeader.allChecked = isAllSelected;
        SelectAllBaseBinding binding = selectionHeader.binding;
        // Without an inflated header binding there is no view to update yet.
        if (binding == null) {
            return;
        }
        binding.checkBox.setChecked(isAllSelected);
        selectionHeader.updateContentDescription();
        String title;
        // Zero selected shows the generic prompt; otherwise the plural form with the count, e.g. 2
        // selected formats the plural for 2.
        if (selectionHeader.selectedCount == 0) {
            title = context.getResources().getString(R.string.multi_scan_item_select_items);
        } else {
            Resources resources = context.getResources();
            int count = selectionHeader.selectedCount;
            title = resources.getQuantityString(R.plurals.multi_scan_item_selected, count, count);
        }
        selectionHeader.binding.selectedCountText.setText(title);
        selectionHeader.binding.floatingCountText.setText(String.valueOf(selectedCount));
        // The bottom bar stays hidden while nothing is selected but keeps its layout space.
        selectionHeader.bottomNav.setVisibility(selectionHeader.selectedCount <= 0 ? 4 : 0);
    }

    public final void updateImagePositions() {
        // Gives each unlocked entry its 1-based list position in width, so entries 0, 1, 2 get 1,
        // 2, 3 while the locked add-page item keeps 0; it must follow any reordering or removal.
        for (int index = 0; index < this.items.size(); index++) {
            ThumbnailItem thumbnailItem = (ThumbnailItem) this.items.get(index);
            if (!thumbnailItem.isLocked) {
                thumbnailItem.width = index + 1;
            }
        }
    }

    /**
     * The screen's onResume: the list is (re)built from the repository, so the first resume fills
     * it and a later one picks up files changed while the screen was away.
     */
    public final void resume() {
        validateImageList();
    }

    /**
     * A multi-page drop that failed part-way (DragAndDropCallback) may have left the list short of
     * the pages it took out; the list is restored from the repository, which the drop has not
     * touched yet, before the drag's end rebuilds the repository from the list.
     */
    public final void handleDropError() {
        validateImageList();
    }

    /**
     * Builds a fresh page list from the repository and replaces items with it, renumbers and
     * refreshes the adapter only when the two differ in count, path or rotation; otherwise the
     * current list and its selection flags stay untouched.
     */
    public final void validateImageList() {
        ArrayList imageList = this.items;
        ArrayList newList = new ArrayList();
        boolean isValid = true;
        try {
            LinkedList fileList = (LinkedList) getScanManager().repository.repository.fileList;
            // On the first load items is empty, so size() - 1 is -1, which never equals a file
            // count, and the list is always rebuilt.
            if (fileList.size() != imageList.size() - 1) {
                isValid = false;
            }
            for (int index = 0; index < fileList.size(); index++) {
                ScanFileInfo scanFileInfo = (ScanFileInfo) fileList.get(index);
                String originalPath = scanFileInfo.getOriginalPath();
                String draftModifiedPath = scanFileInfo.getDraftModifiedPath();
                // Only files with a draft-modified path that are loaded appear; a skipped file
                // still counts in fileList's size, so while any file is skipped the size test
                // rebuilds the list on every call.
                if (draftModifiedPath != null && scanFileInfo.isLoaded) {
                    // The position passed is the repository index plus 1, so skipped files leave
                    // gaps that updateImagePositions closes after the replacement.
                    newList.add(new ThumbnailItem(originalPath, draftModifiedPath, scanFileInfo.rotation, index + 1, scanFileInfo.isProcessDone(ScanImageType.ORIGINAL_MODIFIED)));
                    // The page at the same index must carry the original path as its name and the
                    // file's rotation as its height; a page rotated since the last build, for
                    // example, marks the list invalid.
                    if (index >= imageList.size() - 1 || !((ThumbnailItem) imageList.get(index)).name.equals(originalPath) || ((ThumbnailItem) imageList.get(index)).height != scanFileInfo.rotation) {
                        isValid = false;
                    }
                    Log.d("ElreLiaImageSavePresenter", "validateImageList : Added scan file: " + FileUtil.getFileName(draftModifiedPath));
                }
            }
            // The add-page entry always goes last: locked, position 0, unselected.
            ThumbnailItem addPageItem = new ThumbnailItem();
            addPageItem.isLocked = true;
            addPageItem.filePath = null;
            addPageItem.width = 0;
            addPageItem.isProcessing = false;
            newList.add(addPageItem);
        } catch (Exception e) {
            Log.e("ElreLiaImageSavePresenter", "validateImageList : Error loading scan files: " + e.getMessage(), e);
        }
        if (!isValid) {
            Log.i("ElreLiaImageSavePresenter", "validateImageList : mImageList is not valid");
            // Replaced in place because items is final.
            imageList.clear();
            imageList.addAll(newList);
            updateImagePositions();
            this.view.refreshAdapter();
        }
    }

    /**
     * The delete dialog's positive button (kind 2 of app.dispatch4.DispatchRunnable, which only
     * this presenter built): deletes the marked files and prunes the list.
     */
    private void deleteSelected(ArrayList selectedItems) {
        ArrayList list = this.items;
        if (this.isSaveInProgress) {
            Log.w("ElreLiaImageSavePresenter", "onDeleteButtonClicked : Cannot delete files while saving");
            return;
        }
        ArrayList<Integer> indices = new ArrayList<>();
        for (int index = 0; index < list.size(); index++) {
            ThumbnailItem thumbnailItem = (ThumbnailItem) list.get(index);
            // Only items that have isProcessing set and are not locked are queued. The drag start
            // clears this same flag on the dragged item in NORMAL selection mode.
            if (thumbnailItem.isProcessing && !thumbnailItem.isLocked) {
                indices.add(Integer.valueOf(index));
            }
        }
        // The indices are ordered by the comparator before any removal and each is passed to
        // removeScanFile unchanged, so that order decides which index is removed first.
        indices.sort((Comparator<? super Integer>) (Comparator) new ComparatorDispatch(10));
        int deletedCount = 0;
        boolean allDeleted = true;
        for (Integer num : indices) {
            // A false return and an exception both count as a failure, clearing allDeleted, and
            // the loop goes on with the remaining indices.
            try {
                Log.i("ElreLiaImageSavePresenter", "Deleting file at index: " + num);
                if (getScanManager().removeScanFile(num)) {
                    Log.i("ElreLiaImageSavePresenter", "Successfully deleted file at index: " + num);
                    deletedCount++;
                    continue;
                }
                Log.w("ElreLiaImageSavePresenter", "Failed to delete file at index: " + num);
            } catch (Exception e) {
                Log.e("ElreLiaImageSavePresenter", StringLogHelper.buildMessage(num.longValue(), "Error deleting file at index ", ": ").append(e.getMessage()).toString(), e);
            }
            allDeleted = false;
        }
        // The presenter's list is pruned only when every marked file was deleted. When only some
        // of a batch of several were deleted, the list is rebuilt from the repository and the
        // selection is cleared; a toast reports the outcome.
        if (allDeleted) {
            // With no marked index the loop never runs and allDeleted stays true, so this branch
            // runs then too; removeAll uses the list captured when the dialog opened.
            list.removeAll(selectedItems);
            // Only the add-page entry left means every page is gone, so the screen closes.
            if (list.size() == 1) {
                this.activity.setResult(0, null);
                this.activity.finish();
            } else {
                updateImagePositions();
                clearSelection();
                SaLogUtil.setScreenId(ViewMode.GRID == this.viewMode ? ScreenId.SCAN_MULTI_SAVE_GRID : ScreenId.SCAN_MULTI_SAVE_LIST);
                this.view.refreshAdapter();
            }
        } else if (indices.size() > 1) {
            // E.g. 3 marked and 2 deleted: the list is rebuilt from the repository, selection
            // cleared and the toast reports 2 of 3; if none was deleted, list and selection stay
            // and the toast reports 0 of 3.
            if (deletedCount > 0) {
                validateImageList();
                clearSelection();
            }
            Context context = this.activity;
            Toast.makeText(context, context.getString(R.string.scan_toast_n_of_m_scans_deleted, Integer.valueOf(deletedCount), Integer.valueOf(indices.size())), Toast.LENGTH_LONG).show();
        } else {
            // A single marked file that failed gets the generic toast, and the list and selection
            // are left as they were.
            Toast.makeText(this.activity, R.string.scan_toast_couldnt_delete_selection, Toast.LENGTH_LONG).show();
        }
    }
}
