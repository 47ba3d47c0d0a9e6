/*
 * Runs the multi-page document scan shooting mode. On activation it creates the intelligent
 * detection manager and hooks listeners onto the camera controller's scan file repository, camera
 * settings and view visibility events. It also applies settings carried by the launching intent
 * for retake, add-scan or a gallery replacement, then lays out the bottom controls. A shutter
 * press requests a MULTI_SCAN_CAPTURE, and the saved picture is handed through the controller's
 * save handler to _lambda$handlePictureSaved$6. That method turns it into a ScanFileInfo with a
 * normalized polygon, adds or replaces it in the repository and starts draft processing.
 * Processing results return through mScanResultEventListener to refresh the quick-view thumbnail
 * and page counter, and onInactivate undoes what onActivate registered.
 */
package com.sec.android.app.camera.shootingmode.scan;

import logging.DebugLogger;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.util.Size;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.SwitchedCallbackConsumer;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.CaptureLogger;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageSaveActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback;
import com.sec.android.app.camera.scanner.multi.interfaces.ImageResolution;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFileListener;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanResult;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentContract;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentManager;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentPresenter;
import com.sec.android.app.camera.shootingmode.scan.quickview.ScanQuickViewButtonContract;
import com.sec.android.app.camera.shootingmode.scan.quickview.ScanQuickViewButtonPresenter;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.MakerParameter;

import base.BaseFeatureConfig;
import app.scan.save.ScanPageData;
import app.scanfile.ScanFileInfo;
import elrelia.save.ScanCallbackAdapter;
import scan.processing.FileInfo2;
import scan.processing.FlattenRequest;
import app.geometry.GeometryUtils;
import app.scanfile.ScanFileManager;
import app.scan.ScanResult2;
import com.sec.android.app.camera.cropper.util.PathUtil;
import app.scan2.ScanImageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Optional;

/**
 * The presenter is itself the visibility listener registered in onActivate; onVisibilityChanged
 * forwards each event to the handler stored for that view id in mVisibilityChangeConsumerMap.
 */
public class ScanPresenter extends AbstractShootingModePresenter<ScanContract.View>
        implements ScanContract.Presenter, ViewVisibilityEventManager.VisibilityChangeListener {
    private static final String TAG = "ScanPresenter";

    private IntelligentManager mIntelligentManager;
    private IntelligentContract.Presenter mIntelligentPresenter;
    private ScanQuickViewButtonContract.Presenter mScanQuickViewButtonPresenter;
    /**
     * Links the three remover processing steps to the settings keys that switch them.
     * isExistCommandIdByProcessorId uses it to turn a saved file's processor list back into on/off
     * settings during a retake. Filter steps have no entry, so looking one up yields null and
     * never matches a key.
     */
    EnumMap<ProcessStep, CameraSettings.Key> mProcessIdEnumMap = new EnumMap<ProcessStep, CameraSettings.Key>(ProcessStep.class) {

        {
            put(ProcessStep.REMOVE_FINGERS, CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_FINGERS);
            put(ProcessStep.REMOVE_DOG_EAR, CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD);
            put(ProcessStep.REMOVE_MOIRE, CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_MOIRE);
        }
    };

    /**
     * Handed to IntelligentPresenter. When it fires, it runs a normal shutter click with
     * CAMERA_KEY input, so a detection-triggered scan follows the same capture path as a manual
     * press and returns that click's result.
     */
    private final IntelligentPresenter.TextScanEventListener mTextScanEventListener =
            this::_lambda$new$0;
    /**
     * Retake state is rebuilt in every onActivate from the intent extra "retakeImageIndex", where
     * -1 means no retake. While it is set, a saved picture replaces the file at mRetakeIndex
     * instead of being appended, the discard popup is suppressed, the Done and quick-view buttons
     * stay hidden, and the gallery button opens the retake picker.
     */
    private boolean mIsRetakeMode = false;
    private int mRetakeIndex = -1;
    /**
     * Only a starting value; updateOutputResolution overwrites it from SCAN_RESOLUTION on each
     * activation before it is pushed to the controller.
     */
    private ImageResolution mOutputResolution = ImageResolution.MEDIUM;
    /**
     * Held both by the picture-save work and by the discard path while it clears all files. A save
     * therefore either finishes before the clear, or runs after it, sees the activity finishing
     * and adds nothing.
     */
    private final Object mFinishLock = new Object();
    /**
     * Main-looper handler used for the delayed zoom-button hide. onInactivate removes every
     * callback and message on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * These four values come from the retake intent in setCameraSettingForRetake, each defaulting
     * to 1. onFileRetakeCompleted hands them back unchanged to the caller as the activity result.
     */
    private int mSaveFilter = 1;
    private int mSaveRemoveFingers = 1;
    private int mSaveRemoveCornerFolder = 1;
    private int mSaveRemoveMoire = 1;
    /**
     * Installed as the repository's single listener in registerListener and set to null in
     * unregisterListeners. Only onFileRetakeCompleted acts; the other callbacks just log.
     */
    private final ScanFileListener mFileManagerListener = new ScanFileListener() {
        @Override
        public void onFileAdded(ScanFile scanFileInfo) {
            // The casts assume the repository reports ScanFileInfo instances; any other ScanFile
            // implementation would throw ClassCastException here.
            Log.d(TAG, "onFileAdded: File added with " + ((ScanFileInfo) scanFileInfo).getOriginalPathName()
                    + ", total " + ((ScanFileManager) getScanFileManager()).getCount());
        }

        @Override
        public void onFileUpdated(ScanFile scanFileInfo) {
            Log.d(TAG, "onFileUpdated: File updated with id= " + ((ScanFileInfo) scanFileInfo).getOriginalPathName());
        }

        @Override
        public void onFileRemoved(ScanFile scanFileInfo) {
            Log.d(TAG, "onFileRemoved: File removed with id=" + ((ScanFileInfo) scanFileInfo).getOriginalPathName());
        }

        public void onFileMoved(int fromIndex, int toIndex) {
            DebugLogger.logValues("onFileMoved: File moved from ", fromIndex, " to ", toIndex, TAG);
        }

        @Override
        public void onAllFilesCleared() {
            Log.d(TAG, "onAllFilesCleared: All files cleared");
        }

        @Override
        public void onFileRetakeCompleted(ScanFile scanFileInfo) {
            Log.d(TAG, "onFileRetaken: File updated with id= " + ((ScanFileInfo) scanFileInfo).getOriginalPathName());
            // Ends the camera activity with RESULT_OK. Flash is read live from the current
            // settings, but filter and remover values are the ones stored from the incoming retake
            // intent, not the current settings.
            Intent intent = new Intent();
            int flash = mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_MULTI_SCAN_FLASH);
            intent.putExtra("scan_flash", flash);
            intent.putExtra("scan_filter", mSaveFilter);
            intent.putExtra("remove_fingers", mSaveRemoveFingers);
            intent.putExtra("remove_corner_fold", mSaveRemoveCornerFolder);
            intent.putExtra("remove_moire", mSaveRemoveMoire);
            mCameraContext.getActivity().setResult(Activity.RESULT_OK, intent);
            mCameraContext.getActivity().finish();
        }
    };
    /**
     * Added to the controller's callback list in registerListener. Only thumbnail updates and
     * all-processor completion do any work here.
     */
    private final ScanResultEventListener mScanResultEventListener = new ScanResultEventListener() {
        @Override
        public void onThumbnailUpdated(String savePath, Bitmap bitmap) {
            Log.d(TAG, "onThumbnailUpdated: " + bitmap);

            ScanFile scanFileInfo;

            // The lookup may return null for an unknown path. In that case the delivered bitmap is
            // used as it is, even when it is null.
            scanFileInfo = ((ScanFileManager)getScanFileManager()).find(savePath);

            // When the callback carries no bitmap, the image is reloaded from disk through
            // getBitmap: the draft first, then the original.
            if (bitmap == null && scanFileInfo != null) {
                bitmap = getBitmap(scanFileInfo);
            }

            mView.updateQuickViewThumbnail(bitmap, 0);

            // Look up the file's position in the repository; -1 when it cannot be found
            ScanFileManager scanFileManager = (ScanFileManager) getScanFileManager();
            // The repository exposes its path-to-index map as extra and its file list as payload.
            // Both are cast raw, so a different runtime type would throw ClassCastException. An
            // empty list skips the map lookup entirely.
            HashMap fileInfoMap = (HashMap) scanFileManager.repository.extra;
            boolean empty = ((LinkedList) scanFileManager.repository.payload).isEmpty();
            int index = -1;
            if (empty) {
                Log.e("ScanFileRepositoryImpl", "getIndex: cannot find the index : " + savePath);
            } else {
                String logPath = PathUtil.getLogPath(savePath);
                Log.i("ScanFileRepositoryImpl", "getIndex : originalFileInfo=".concat(logPath == null ? savePath : logPath));
                // Each failure case logs and leaves index at -1: the path is missing from the map,
                // or the path maps to null.
                if (!fileInfoMap.containsKey(savePath)) {
                    Log.e("ScanFileRepositoryImpl", "getIndex: cannot find the not contain : ".concat(savePath));
                } else if (fileInfoMap.get(savePath) == null) {
                    Log.e("ScanFileRepositoryImpl", "getIndex: can not find in FileInfoMap : ".concat(savePath));
                } else {
                    Integer storedIndex = (Integer) fileInfoMap.get(savePath);
                    if (storedIndex == null) {
                        Log.e("ScanFileRepositoryImpl", "getIndex: can not find index in FileInfoMap : ".concat(savePath));
                    } else {
                        index = storedIndex;
                    }
                }
            }

            // Counter is 1-based; an unknown file shows the total count
            index++;
            // Worked example: a stored index of 2 becomes 3, so the counter reads page 3. A file
            // that was not found gives -1, then 0, and the counter falls back to the total, for
            // example 5 when five files exist.
            if (index == 0) {
                index = getScanFileCount();
            }

            mView.updateScanFileCounter(index);
            // Runs after the view shows the new thumbnail and counter.
            mIntelligentManager.onScanThumbnailUpdated();
        }

        @Override
        public void onScanResult(ScanResult scanResult) {
        }

        @Override
        public void onPreProcessorCompleted(int originalWidth, Bitmap bitmap, boolean completed) {
        }

        @Override
        public void onAllProcessorCompleted(ScanResult scanResult) {
            // The cast assumes a ScanResult2; any other ScanResult implementation would throw
            // ClassCastException.
            ScanResult2 result = (ScanResult2) scanResult;
            Log.i(TAG, "onAllProcessorCompleted : " + result.fileType);

            String savePath = result.sourcePath;
            // Only draft images refresh the thumbnail, and only when the finished file is the last
            // one in the repository. Finishing an earlier page therefore leaves the newest page's
            // thumbnail in place.
            if (result.fileType.isDraftImage()) {
                ScanFile scanFileInfo = ((ScanFileManager)((Camera) mCameraContext).getCameraController().repository).find(savePath);

                int count = ((ScanFileManager)((Camera) mCameraContext).getCameraController().repository).getCount() - 1;

                if (scanFileInfo != null) {
                    ScanFile info = ((ScanFileManager)((Camera) mCameraContext).getCameraController().repository).repository.getScanFile(count);

                    // Throws NullPointerException if the repository has no file at the last index.
                    Objects.requireNonNull(info);
                    if (savePath.equals(((ScanFileInfo) info).getOriginalPath())) {
                        String fileName = ((ScanFileInfo) scanFileInfo).getDraftModifiedPath();

                        // decodeFile yields null for a missing or unreadable file, and the view
                        // then receives null.
                        Bitmap bitmap = BitmapFactory.decodeFile(fileName);
                        mView.updateQuickViewThumbnail(bitmap, 0);
                    }
                }
            }
        }
    };
    /**
     * Mirrors the intelligent presenter's auto-scan start and stop onto the shutter button
     * animation.
     */
    private final IntelligentPresenter.AutoScanStateListener mAutoScanStateListener =
            new IntelligentPresenter.AutoScanStateListener() {
        @Override
        public void onStartAutoScan() {
            mView.startAutoScanShutterAnimation();
        }

        @Override
        public void onStopAutoScan() {
            mView.stopAutoScanShutterAnimation();
        }
    };
    /**
     * Built during field initialization, which runs in textual order. The handler objects capture
     * this presenter before the constructor body runs, but they are only used after activation.
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap =
            initializeSettingChangeConsumerMap();
    private final EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> mVisibilityChangeConsumerMap =
            initializeVisibilityChangeConsumerMap();
    /**
     * Posted by handleZoomValueChanged after each zoom change and removed before every repost, so
     * only one hide is ever pending.
     */
    private final Runnable mHideZoomRunnable = new ScanPresenterRunnable(this, 1);

    /**
     * Only forwards to the base class. The sub-presenters are created later by
     * createIntelligentPresenter and createQuickViewPresenter, and the intelligent manager by
     * onActivate.
     */
    public ScanPresenter(CameraContext cameraContext, ScanContract.View view, int shootingModeType) {
        super(cameraContext, view, shootingModeType);
    }

    /**
     * Creates the IntelligentManager once and hands it to the intelligent presenter.
     * createIntelligentPresenter must have run first, otherwise mIntelligentPresenter is null here
     * and the call throws.
     */
    private void createManagers() {

        if (this.mIntelligentManager == null) {
            this.mIntelligentManager = new IntelligentManager(this.mCameraContext, this.mEngine, this.mIntervalManager);
            this.mIntelligentPresenter.onIntelligentManagerCreated(this.mIntelligentManager);
        }
        Log.d(TAG, "createManagers: ScanFileManager created");
    }

    private void registerListener() {
        // The contains check stops repeated activations from adding the same listener twice, which
        // would double every thumbnail update.
        if (!((Camera) this.mCameraContext).getCameraController().callbacks.contains(this.mScanResultEventListener)) {
            ((Camera) this.mCameraContext).getCameraController().callbacks.add(this.mScanResultEventListener);
        }
        ((ScanFileManager)this.getScanFileManager()).listener = this.mFileManagerListener;
        this.enableEngineEventListener(true);
        this.enableEngineCallbacks(true);
    }

    private void enableEngineCallbacks(boolean enable) {
    }

    private void enableEngineEventListener(boolean enable) {
    }

    /**
     * Writes adaptive lens mode 1 or 0 to the engine. Without capability support the call does
     * nothing.
     */
    private void enableBriteLio(boolean enable) {
        if (this.mEngine.getCapability().isBriteLioSupported()) {
            this.mEngine.setAdaptiveLensMode(enable? 1: 0);
        }
    }

    /**
     * Both sub-presenters must already exist; onActivate calls this after createManagers.
     */
    private void enableManagers(boolean enable) {
        if (enable) {
            this.mIntelligentPresenter.start();
            this.mScanQuickViewButtonPresenter.start();
        } else {
            this.mIntelligentPresenter.stop();
            this.mScanQuickViewButtonPresenter.stop();
        }
    }

    /**
     * Returns the decoded draft image, or the original when the draft cannot be decoded. Either
     * file entry being absent throws NullPointerException, and the result is null when both
     * decodes fail.
     */
    private Bitmap getBitmap(ScanFile scanFileInfo) {
        ScanImageType type = ScanImageType.DRAFT;

        FileInfo2 draft = ((ScanFileInfo) scanFileInfo).getFile(type);

        Objects.requireNonNull(draft);
        Bitmap bitmap = BitmapFactory.decodeFile(draft.path);
        if (bitmap == null) {
            FileInfo2 origin = ((ScanFileInfo) scanFileInfo).getFile(ScanImageType.ORIGINAL);

            Objects.requireNonNull(origin);
            bitmap = BitmapFactory.decodeFile(origin.path);
        }
        return bitmap;
    }

    /**
     * Maps filter steps to the BACK_MULTI_SCAN_FILTER values that updateScanProcessorSetting reads
     * back: CLEAN 1, NATURAL 2, GRAYSCALE 3, BLACK_AND_WHITE 4. Any other step, FILTER_ORIGINAL
     * included, gives 0, which updateScanProcessorSetting turns back into FILTER_ORIGINAL.
     */
    private int getFilter(ProcessStep solutionType) {
        switch (solutionType) {
            case FILTER_CLEAN:
                return 1;
            case FILTER_NATURAL:
                return 2;
            case FILTER_GRAYSCALE:
                return 3;
            case FILTER_BLACK_AND_WHITE:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Prefers the draft's modified path and falls back to the original path when no draft path is
     * set.
     */
    private String getImagePath(ScanFile scanFileInfo) {
        String path = ((ScanFileInfo) scanFileInfo).getDraftModifiedPath();
        if (path == null) {
            path = ((ScanFileInfo) scanFileInfo).getOriginalPath();
        }
        return path;
    }

    private int getScanFileCount() {
        return ((ScanFileManager)this.getScanFileManager()).getCount();
    }

    /**
     * Same repository object that other methods reach directly through the controller.
     */
    private ScanFileManager getScanFileManager() {
        return ((Camera) this.mCameraContext).getCameraController().repository;
    }

    /**
     * When the quick-setting menu is the current sub-command, the indicator, gallery button and
     * key screen view 128 are restored whatever the visibility. Otherwise an opening filter menu
     * hides them and a closing one shows them again.
     */
    private void handleFilterMenuVisibilityChanged(boolean visible) {
        MenuLayerManager.MenuItem currentMenu = this.mCameraContext.getLayerManager().getMenuLayerManager().getCurrentMenuItem();
        if (currentMenu != null && CommandId.INDICATOR_QUICK_SETTING_MENU.equals(currentMenu.getSubCommandId())) {
            this.mView.showSelectedIndicator();
            this.mView.showGalleryButton(false);
            RequestHelper.showKeyScreenView(this.mCameraContext, 128);
            return;
        }
        if (visible) {
            this.mView.hideSelectedIndicator();
            this.mView.hideGalleryButton(false);
            RequestHelper.hideKeyScreenView(this.mCameraContext, 128);
        } else {
            this.mView.showSelectedIndicator();
            this.mView.showGalleryButton(false);
            RequestHelper.showKeyScreenView(this.mCameraContext, 128);
        }
    }

    /**
     * A value of 0 selects the indicator's first state; onScanTypeButtonClicked writes 0 for AUTO.
     * Equal old and new values change nothing.
     */
    private void handleElreLiaTypeChanged(int oldValue, int newValue) {
        if (oldValue != newValue) {
            this.mView.setSelectedIndicator(newValue == 0);
        }
    }

    /**
     * On hide, the controls come back only if neither the filter menu nor the remove menu is still
     * visible, so closing the list over an open menu keeps them hidden. Unlike the menu handlers,
     * this one leaves key screen view 128 alone.
     */
    private void handleQuickSettingListVisibilityChanged(boolean visible) {
        if (visible) {
            this.mView.hideSelectedIndicator();
            this.mView.hideGalleryButton(false);
        } else if (!this.mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(EnumSet.of(ViewVisibilityEventManager.ViewId.MENU_SCAN_FILTER, ViewVisibilityEventManager.ViewId.MENU_SCAN_REMOVE))) {
            this.mView.showSelectedIndicator();
            this.mView.showGalleryButton(false);
        }
    }

    /**
     * Same rules as handleFilterMenuVisibilityChanged, applied to the remove menu.
     */
    private void handleRemoveMenuVisibilityChanged(boolean visible) {
        MenuLayerManager.MenuItem currentMenu = this.mCameraContext.getLayerManager().getMenuLayerManager().getCurrentMenuItem();
        if (currentMenu != null && CommandId.INDICATOR_QUICK_SETTING_MENU.equals(currentMenu.getSubCommandId())) {
            this.mView.showSelectedIndicator();
            this.mView.showGalleryButton(false);
            RequestHelper.showKeyScreenView(this.mCameraContext, 128);
            return;
        }
        if (visible) {
            this.mView.hideSelectedIndicator();
            this.mView.hideGalleryButton(false);
            RequestHelper.hideKeyScreenView(this.mCameraContext, 128);
        } else {
            this.mView.showSelectedIndicator();
            this.mView.showGalleryButton(false);
            RequestHelper.showKeyScreenView(this.mCameraContext, 128);
        }
    }

    private void handleZoomValueChanged(int oldValue, int newValue) {
        // A change to 1000, the value onZoomButtonClicked zooms to, is ignored while the zoom
        // button is hidden, so resetting zoom does not flash the button.
        if (newValue == 1000 && !this.mView.isZoomButtonVisible()) {
            return;
        }

        if (oldValue != newValue) {
            this.mView.showZoomButton(true);
            this.mView.updateZoomValue(newValue);

            // Cancelling before reposting restarts the countdown. The button hides the
            // resource-defined delay after the last change, not after the first.
            this.mHandler.removeCallbacks(this.mHideZoomRunnable);
            this.mHandler.postDelayed(this.mHideZoomRunnable, this.mCameraContext.getContext().getResources().getInteger(R.integer.zoom_slider_hide_delay));
        }
    }

    /**
     * Camera setting keys whose changes this presenter handles. onActivate registers each key with
     * the settings and onInactivate unregisters it, both through ScanPresenterKeyConsumer.
     */
    private EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> initializeSettingChangeConsumerMap() {
        EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> map = new EnumMap<>(CameraSettings.Key.class);

        map.put(CameraSettings.Key.ZOOM_VALUE, new ScanPresenterSettingChangeListener(this, 0));
        map.put(CameraSettings.Key.BACK_MULTI_SCAN_TYPE, new ScanPresenterSettingChangeListener(this, 1));

        return map;
    }

    /**
     * The same three view ids that onActivate registers with and onInactivate unregisters from the
     * visibility manager.
     */
    private EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> initializeVisibilityChangeConsumerMap() {
        EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> map = new EnumMap<>(ViewVisibilityEventManager.ViewId.class);

        map.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU, new ScanPresenterVisibilityListener(this, 0));
        map.put(ViewVisibilityEventManager.ViewId.MENU_SCAN_FILTER, new ScanPresenterVisibilityListener(this, 1));
        map.put(ViewVisibilityEventManager.ViewId.MENU_SCAN_REMOVE, new ScanPresenterVisibilityListener(this, 2));

        return map;
    }

    /**
     * No popup in retake mode or while the quick-setting list or its indicator sub-list is
     * reported visible. Otherwise a popup is offered only when at least one file has been
     * captured.
     */
    private boolean isDiscardPopupShowAvailable() {
        if (this.mIsRetakeMode) {
            return false;
        }

        if (this.mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(EnumSet.of(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU, ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU))) {
            return false;
        }

        if (this.getScanFileCount() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Returns 1 if any step in the list maps to the key, else 0, so the result can be stored
     * directly as a setting. Example: list [REMOVE_MOIRE] gives 1 for the moire key and 0 for the
     * fingers key. An empty list gives 0, and a null list throws.
     */
    private int isExistCommandIdByProcessorId(CameraSettings.Key key, ArrayList<ProcessStep> list) {

        for (ProcessStep idx:list) {
            if (this.mProcessIdEnumMap.get(idx) == key) {
                return 1;
            }
        }
        return 0;
    }

    // Static entries through which ScanPresenterRunnable, ScanPresenterSettingChangeListener,
    // ScanPresenterKeyConsumer and ScanPresenterVisibilityListener reach this presenter.
    public static void updateDoneState(ScanPresenter presenter) {
        presenter._lambda$handlePictureSaved$5();
    }

    // engine's SwitchedCallbackConsumer (kind 3) hands the saved picture to the rectify handler here.
    public static void postPictureSaved(ScanPresenter presenter, byte[] data, String path, int orientation, Handler exceptionTransferHandler) {
        presenter._lambda$handlePictureSaved$7(data, path, orientation, exceptionTransferHandler);
    }

    // core2's PictureFileEvent (kind 5) runs the save work on the rectify handler's thread here.
    public static void savePictureData(ScanPresenter presenter, byte[] data, String path, int orientation) {
        presenter._lambda$handlePictureSaved$6(data, path, orientation);
    }

    /**
     * Each bridge forwards to one private handler and adds no logic, so changing a handler changes
     * what the matching helper class triggers.
     */
    public static void hideZoomControl(ScanPresenter presenter) {
        presenter._lambda$new$1();
    }

    public static void handleZoomValue(ScanPresenter presenter, CameraSettings.Key key, int oldValue, int newValue) {
        presenter._lambda$initializeSettingChangeConsumerMap$9(key, oldValue, newValue);
    }

    public static void handleElreLiaType(ScanPresenter presenter, CameraSettings.Key key, int oldValue, int newValue) {
        presenter._lambda$initializeSettingChangeConsumerMap$10(key, oldValue, newValue);
    }

    public static void unregisterSettingListener(ScanPresenter presenter, CameraSettings.Key key) {
        presenter._lambda$onInactivate$3(key);
    }

    public static void registerSettingListener(ScanPresenter presenter, CameraSettings.Key key) {
        presenter._lambda$onActivate$8(key);
    }

    public static void updateProcessorSetting(ScanPresenter presenter, CameraSettings.Key key) {
        presenter._lambda$updateScanProcessorSetting$14(key);
    }

    public static void handleQuickSettingVisibility(ScanPresenter presenter, ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        presenter._lambda$initializeVisibilityChangeConsumerMap$11(viewId, isVisible);
    }

    public static void handleFilterMenuVisibility(ScanPresenter presenter, ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        presenter._lambda$initializeVisibilityChangeConsumerMap$12(viewId, isVisible);
    }

    public static void handleRemoveMenuVisibility(ScanPresenter presenter, ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        presenter._lambda$initializeVisibilityChangeConsumerMap$13(viewId, isVisible);
    }

    /**
     * Refreshes the Done button, the counter and the quick-view button together. The save work
     * posts this only when the first page is added.
     */
    private void _lambda$handlePictureSaved$5() {
        this.mView.showDoneButton();
        this.mView.updateScanFileCounter(((ScanFileManager)this.getScanFileManager()).getCount());
        this.mView.showQuickViewButton();
    }

    private void _lambda$handlePictureSaved$6(byte[] data, String path, int orientation) {
        // The whole save runs under mFinishLock so it cannot interleave with clearAllScanFiles in
        // onBackDialogDiscardClicked.
        synchronized (this.mFinishLock) {
            String createdScanFile;

            // Checked inside the lock, so a picture that arrives after discard has finished the
            // activity is dropped instead of repopulating the repository.
            if (this.mCameraContext.getActivity().isFinishing()) {
                Log.w(TAG, "handlePictureSaved : return because activity is finishing");
                return;
            }

            Bitmap bitmap = null;

            // Null picture data leaves bitmap null, and null is then passed on to add or replace.
            if (data != null) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }

            ScanFileInfo scanFileInfo = ((ScanFileManager)this.getScanFileManager()).createScanFileInfo(null, path, orientation);

            // The detected polygon is rotated to a top-left origin for this orientation and copied
            // before it is normalized.
            ArrayList rotateToTopLeft = ScanImageUtil.rotateToTopLeft(this.mIntelligentManager.getPolygonPointList(orientation));

            ArrayList arrayList = null;

            if (rotateToTopLeft != null) {
                arrayList = BaseFeatureConfig.copyList(rotateToTopLeft);
            }

            Rect previewLayoutRect = this.mCameraContext.getPreviewManager().getPreviewLayoutRect();
            Size size = new Size(previewLayoutRect.width(), previewLayoutRect.height());
            // The preview size is swapped for orientations that are multiples of 180. Example: a
            // 1080x1440 preview rect at orientation 90 stays 1080x1440, while at 0 or 180 it
            // becomes 1440x1080, and the points are normalized against that size.
            if (orientation % 180 == 0) {
                size = new Size(previewLayoutRect.height(), previewLayoutRect.width());
            }

            if (arrayList != null) {
                scanFileInfo.setPolygonPointList(GeometryUtils.normalizePoints(arrayList, size.getWidth(), size.getHeight()));
            }

            // A retake replaces the file at mRetakeIndex. If that slot is empty the result stays
            // null and the method returns without starting processing.
            if (this.mIsRetakeMode) {
                ScanFile oldScanFile = ((ScanFileManager)this.getScanFileManager()).repository.getScanFile(this.mRetakeIndex);
                if (oldScanFile != null) {
                    createdScanFile = ((Camera) this.mCameraContext).getCameraController().replaceScanFile((ScanFileInfo) oldScanFile, scanFileInfo, bitmap);
                } else {
                    createdScanFile = null;
                }
            } else {
                createdScanFile = ((Camera) this.mCameraContext).getCameraController().addNewScanFile(scanFileInfo, bitmap, true);
            }

            // The decoded bitmap is recycled once add or replace has returned; nothing later in
            // this method uses it.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            // A null result means nothing was stored, so no draft processing is started and the UI
            // is not updated.
            if (createdScanFile == null) {
                return;
            }

            // The flatten request carries the normalized polygon, the initial polygon and the
            // file's ready flag. Processing is keyed by the captured path and the string returned
            // by add or replace.
            FlattenRequest flattenRequest = new FlattenRequest(scanFileInfo.polygonPointList, scanFileInfo.initPolygonPointList, scanFileInfo.isReady, null);
            ((Camera) this.mCameraContext).getCameraController().processDraftImage(path, createdScanFile, flattenRequest);

            // Only the first page posts the Done and counter update, and only while the camera
            // runs. Later pages update the counter through the thumbnail callback.
            if (this.mCameraContext.isRunning() && this.getScanFileCount() == 1) {
                Handler mainHandler = this.mCameraContext.getMainHandler();
                mainHandler.post(new ScanPresenterRunnable(this, 0));
            }
        }
    }

    private void _lambda$handlePictureSaved$7(byte[] data, String path, int orientation, Handler exceptionTransferHandler) {
        exceptionTransferHandler.post(new com.samsung.android.camera.core2.callback.forwarder.PictureFileEvent(this, data, path, orientation));
    }

    private void _lambda$initializeSettingChangeConsumerMap$10(CameraSettings.Key key, int oldValue, int newValue) {
        this.handleElreLiaTypeChanged(oldValue, newValue);
    }

    private void _lambda$initializeSettingChangeConsumerMap$9(CameraSettings.Key key, int oldValue, int newValue) {
        this.handleZoomValueChanged(oldValue, newValue);
    }

    private void _lambda$initializeVisibilityChangeConsumerMap$11(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        this.handleQuickSettingListVisibilityChanged(isVisible);
    }

    private void _lambda$initializeVisibilityChangeConsumerMap$12(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        this.handleFilterMenuVisibilityChanged(isVisible);
    }

    private void _lambda$initializeVisibilityChangeConsumerMap$13(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        this.handleRemoveMenuVisibilityChanged(isVisible);
    }

    private boolean _lambda$new$0() {
        return this.onShutterButtonClick(CameraContext.InputType.CAMERA_KEY);
    }

    private void _lambda$new$1() {
        this.mView.hideZoomButton(true);
    }

    /**
     * Registering this presenter routes every change of the key into onCameraSettingChanged, which
     * then dispatches through mSettingChangeConsumerMap.
     */
    private void _lambda$onActivate$8(CameraSettings.Key key) {
        this.mCameraSettings.registerCameraSettingChangedListener(key, this);
    }

    private static void _lambda$onCameraSettingChanged$2(CameraSettings.Key key, int oldValue, int newValue, CameraSettings.CameraSettingChangedListener listener) {
        listener.onCameraSettingChanged(key, oldValue, newValue);
    }

    private void _lambda$onInactivate$3(CameraSettings.Key key) {
        this.mCameraSettings.unregisterCameraSettingChangedListener(key, this);
    }

    private static void _lambda$onVisibilityChanged$4(ViewVisibilityEventManager.ViewId viewId, boolean isVisible, ViewVisibilityEventManager.VisibilityChangeListener listener) {
        listener.onVisibilityChanged(viewId, isVisible);
    }

    /**
     * Handles the three remover keys. A setting of 1 calls initFilterSet for the matching step,
     * and any other value hands the step to a ScanDispatcher of kind 3. Other keys leave
     * solutionType null and do nothing.
     */
    private void _lambda$updateScanProcessorSetting$14(CameraSettings.Key key) {
        ProcessStep solutionType = null;

        switch (key) {
            case BACK_MULTI_SCAN_REMOVER_FINGERS:
                solutionType = ProcessStep.REMOVE_FINGERS;
                break;
            case BACK_MULTI_SCAN_REMOVER_CORNER_FOLD:
                solutionType = ProcessStep.REMOVE_DOG_EAR;
                break;
            case BACK_MULTI_SCAN_REMOVER_MOIRE:
                solutionType = ProcessStep.REMOVE_MOIRE;
                break;
            default:
                break;
        }
        if (solutionType != null) {
            if (this.mCameraSettings.get(key) == 1) {
                ((Camera) this.mCameraContext).getCameraController().initFilterSet(solutionType);
            } else {
                new app.dispatch3.ScanDispatcher(((Camera) this.mCameraContext).getCameraController(), 3).accept(solutionType);
            }
        }
    }

    /**
     * Called from onActivate when the gallery returned a URI. It targets mRetakeIndex, which
     * onActivate has already set from the intent.
     */
    private void replaceGalleryImage(Uri uri) {
        ((Camera) this.mCameraContext).getCameraController().replaceScanUri(uri, this.mRetakeIndex);
    }

    /**
     * The extras are checked in order and the first true one wins. With none present the launch is
     * logged as SCAN_LAUNCH_TYPE_SINGLE_SCAN.
     */
    private void sendLaunchTypeLogging() {
        SaLogDetail launchType = SaLogDetail.SCAN_LAUNCH_TYPE_SINGLE_SCAN;
        if (RequestHelper.getBooleanIntentExtra(this.mCameraContext, "from_single_scan", false)) {
            launchType = SaLogDetail.SCAN_LAUNCH_TYPE_SINGLE_SCAN;
        } else if (RequestHelper.getBooleanIntentExtra(this.mCameraContext, "from_multi_scan_activity", false)) {
            launchType = SaLogDetail.SCAN_LAUNCH_TYPE_APP_ICON;
        } else if (RequestHelper.getBooleanIntentExtra(this.mCameraContext, "from_shortcut", false)) {
            launchType = SaLogDetail.SCAN_LAUNCH_TYPE_QUICK_OPTION;
        }
        SaLogUtil.sendSaLog(SaLogEventId.SCAN_LAUNCH_TYPE, launchType);
    }

    /**
     * Copies five intent values straight into the settings. Flash defaults to 0 and the filter and
     * the three removers default to 1 when absent.
     */
    private void setCameraSetting(Intent intent) {
        int flash = intent.getIntExtra("scan_flash", 0);
        this.mCameraSettings.set(CameraSettings.Key.BACK_MULTI_SCAN_FLASH, flash);
        int filter = intent.getIntExtra("scan_filter", 1);
        this.mCameraSettings.set(CameraSettings.Key.BACK_MULTI_SCAN_FILTER, filter);
        int removeFingers = intent.getIntExtra("remove_fingers", 1);
        this.mCameraSettings.set(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_FINGERS, removeFingers);
        int cornerFold = intent.getIntExtra("remove_corner_fold", 1);
        this.mCameraSettings.set(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD, cornerFold);
        int moire = intent.getIntExtra("remove_moire", 1);
        this.mCameraSettings.set(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_MOIRE, moire);
    }

    /**
     * Stores the intent's filter and remover values so they can be returned when the retake
     * completes. When the file at mRetakeIndex exists, the live settings come from that file
     * instead, with flash from the intent, the filter from filterProcessor and each remover from
     * its processor list. Otherwise setCameraSetting applies the intent values directly.
     */
    private void setCameraSettingForRetake(Intent intent) {

        this.mSaveFilter = intent.getIntExtra("scan_filter", 1);
        this.mSaveRemoveFingers = intent.getIntExtra("remove_fingers", 1);
        this.mSaveRemoveCornerFolder = intent.getIntExtra("remove_corner_fold", 1);
        this.mSaveRemoveMoire = intent.getIntExtra("remove_moire", 1);
        ScanFile scanFileInfo = ((ScanFileManager)this.getScanFileManager()).repository.getScanFile(this.mRetakeIndex);

        if (scanFileInfo != null) {
            ArrayList<ProcessStep> processorList = ((ScanFileInfo) scanFileInfo).getProcessorList();

            int flash = intent.getIntExtra("scan_flash", 0);
            this.mCameraSettings.set(CameraSettings.Key.BACK_MULTI_SCAN_FLASH, flash);

            this.mCameraSettings.set(CameraSettings.Key.BACK_MULTI_SCAN_FILTER, this.getFilter(((ScanFileInfo) scanFileInfo).filterProcessor));

            CameraSettings.Key key = CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_FINGERS;
            int existCommandIdByProcessorId = this.isExistCommandIdByProcessorId(key, processorList);

            this.mCameraSettings.set(key, existCommandIdByProcessorId);

            key = CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD;
            existCommandIdByProcessorId = this.isExistCommandIdByProcessorId(key, processorList);

            this.mCameraSettings.set(key, existCommandIdByProcessorId);

            key = CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_MOIRE;
            existCommandIdByProcessorId = this.isExistCommandIdByProcessorId(key, processorList);

            this.mCameraSettings.set(key, existCommandIdByProcessorId);
            return;
        }
        this.setCameraSetting(intent);
    }

    /**
     * Preview-time counterpart of enableBriteLio: writes adaptive lens mode into the maker
     * settings only when the capability supports it.
     */
    private void setBriteLioMode(Capability capability, Engine.MakerSettings makerSettings) {
        if (capability.isBriteLioSupported()) {
            makerSettings.set(MakerPublicKey.ADAPTIVE_LENS_MODE, MakerParameter.getAdaptiveLensMode(1));
        }
    }

    /**
     * Lays out the bottom controls against the preview's bottom edge. Done and quick view appear
     * only when files exist and this is not a retake; otherwise both are hidden.
     */
    private void showBottomUI() {
        this.mView.initializeSelectIndicatorBackground(this.mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        this.mView.setSelectedIndicator(this.mCameraSettings.get(CameraSettings.Key.BACK_MULTI_SCAN_TYPE) == 0);
        this.mView.showSelectedIndicator();
        if (this.getScanFileCount() != 0 && !this.mIsRetakeMode) {
            this.mView.showDoneButton();
            ScanFile scanFile = ((ScanFileManager)this.getScanFileManager()).repository.getScanFile(((ScanFileManager)(this.getScanFileManager())).getCount() - 1);

            if (scanFile != null) {
                String imagePath = ((ScanFileInfo) scanFile).getDraftModifiedPath();
                if (imagePath != null) {
                    // Example: a stored rotation of 90 is passed as 450. When the last file has no
                    // draft path yet, no thumbnail is drawn.
                    int rotation = ((ScanFileInfo) scanFile).rotation + 360;
                    this.updateQuickViewThumbnail(imagePath, rotation);
                }
            }
        } else {
            this.mView.hideQuickViewButton();
            this.mView.hideDoneButton();
        }
        this.mView.showGalleryButton(true);
        this.mView.updateButtonBackground(this.mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
    }

    /**
     * Returns true when the popup was shown, which makes the back and navigation handlers stop
     * there. The dialog is told whether exactly one file exists.
     */
    private boolean showDiscardPopup() {
        if (this.isDiscardPopupShowAvailable()) {
            boolean isLast = ((ScanFileManager)this.getScanFileManager()).getCount() == 1;
            this.mView.showBackDialog(isLast);
            return true;
        }
        return false;
    }

    private void unregisterListeners() {
        this.enableEngineCallbacks(false);
        this.enableEngineEventListener(false);
        // The scan result listener stays attached while the gallery activity is launching, so
        // results delivered then still reach the thumbnail code.
        if (!this.mCameraContext.isGalleryActivityLaunching()) {
            ((Camera) this.mCameraContext).getCameraController().callbacks.remove(this.mScanResultEventListener);
        }
        ((ScanFileManager)this.getScanFileManager()).listener = null;
    }

    /**
     * Setting 0 gives HIGH and 2 gives LOW; every other value, including 1, gives MEDIUM. The
     * result is pushed to the controller each time.
     */
    private void updateOutputResolution() {
        int scanResolution = this.mCameraSettings.get(CameraSettings.Key.SCAN_RESOLUTION);

        switch (scanResolution) {
            case 0:
                this.mOutputResolution = ImageResolution.HIGH;
                break;
            case 2:
                this.mOutputResolution = ImageResolution.LOW;
                break;
            default:
                this.mOutputResolution = ImageResolution.MEDIUM;
                break;
        }
        ((Camera) this.mCameraContext).getCameraController().setOutputResolution(this.mOutputResolution);
    }

    /**
     * The thumbnail is decoded within 512x384 at the given rotation, and the counter is set to the
     * total file count.
     */
    private void updateQuickViewThumbnail(String path, int rotation) {
        Bitmap makeBitmap = ImageUtils.makeBitmap(path, 512, 384, rotation);
        this.mView.updateQuickViewThumbnail(makeBitmap, 0);
        this.mView.updateScanFileCounter(this.getScanFileCount());
    }

    private void updateScanProcessorSetting() {
        CameraSettings.Key[] keys = new CameraSettings.Key[] { CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_FINGERS, CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD, CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_MOIRE};
        // Applies the three remover settings first, then maps the filter setting: 1 CLEAN, 2
        // NATURAL, 3 GRAYSCALE, 4 BLACK_AND_WHITE, anything else ORIGINAL; for example 0 gives
        // ORIGINAL.
        Arrays.stream(keys).forEach(new ScanPresenterKeyConsumer(this, 2));

        int filter = this.mCameraSettings.get(CameraSettings.Key.BACK_MULTI_SCAN_FILTER);

        ProcessStep solutionType;
        switch (filter) {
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
                solutionType = ProcessStep.FILTER_ORIGINAL;
                break;
        }
        ((Camera) this.mCameraContext).getCameraController().setCurrentFilter(solutionType, true);
    }

    /**
     * The presenter is created once and reused, but the view is rebound on every call.
     */
    @Override
    public void createIntelligentPresenter(IntelligentContract.View view) {
        if (this.mIntelligentPresenter == null) {
            this.mIntelligentPresenter = new IntelligentPresenter(this.mCameraContext, view, this.mTextScanEventListener, this.mAutoScanStateListener);
        }
        view.setPresenter(this.mIntelligentPresenter);
    }

    @Override
    public void createQuickViewPresenter(ScanQuickViewButtonContract.View view) {
        if (this.mScanQuickViewButtonPresenter == null) {
            this.mScanQuickViewButtonPresenter = new ScanQuickViewButtonPresenter(this.mCameraContext, view);
        }
        view.setPresenter(this.mScanQuickViewButtonPresenter);
    }

    @Override
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.NORMAL, AppResources.drawable.camera_main_btn_00_scan_main_shutter);
    }

    /**
     * Back is consumed when the discard popup is shown; otherwise the base class handles it.
     */
    @Override
    public boolean handleBackInvoked() {
        if (this.showDiscardPopup()) {
            return true;
        }
        return super.handleBackInvoked();
    }

    @Override
    public void handlePictureSaved(ContentData data) {

        Log.d(TAG, "handlePictureSaved: Processing saved picture");

        String path = data.getFilePath();
        int orientation = data.getOrientation();
        byte[] pictureData = data.getPictureData();

        // When the controller has no save handler the picture is dropped without saving, because
        // the Optional skips the consumer.
        Optional.ofNullable(((Camera) this.mCameraContext).getCameraController().saveHandler).ifPresent(new SwitchedCallbackConsumer(this, pictureData, path, orientation, 3));
    }

    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        this.mCameraContext.restartInactivityTimer();
        // Multi-capture is marked started before the request, even if the capture manager then
        // refuses it. confirmCapture runs only after an accepted request.
        this.mIntelligentPresenter.setMultiCaptureStarted(true);
        CaptureManager.CaptureType captureType = CaptureManager.CaptureType.MULTI_SCAN_CAPTURE;
        boolean requestCapture = this.mEngine.getCaptureManager().requestCapture(inputType, captureType);
        if (requestCapture) {
            this.mEngine.getCaptureManager().confirmCapture(inputType, captureType);
        }
        return requestCapture;
    }

    @Override
    public void initializeSettingChangedListenerKey() {
        // Adds FLASH_RESTRICTION_MODE to the keys the base class listens to; this class has no
        // entry for it in mSettingChangeConsumerMap.
        this.mSettingChangedListenerKeys.add(CameraSettings.Key.FLASH_RESTRICTION_MODE);
    }

    @Override
    public void onActivate() {
        // createManagers must run before enableManagers, since the intelligent presenter needs its
        // manager before it starts.
        this.createManagers();
        this.registerListener();
        this.enableManagers(true);
        this.enableBriteLio(true);
        this.updateOutputResolution();
        this.mSettingChangeConsumerMap.keySet().forEach(new ScanPresenterKeyConsumer(this, 1));
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(EnumSet.of(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU, ViewVisibilityEventManager.ViewId.MENU_SCAN_FILTER, ViewVisibilityEventManager.ViewId.MENU_SCAN_REMOVE), this);
        // The gallery URI is read and removed at once, so a later activation does not replace the
        // image a second time.
        String intentStringExtra = RequestHelper.getIntentStringExtra(this.mCameraContext, "RETAKE_GALLERY_SELECTED_IMAGE_URI");
        RequestHelper.removeIntentExtra(this.mCameraContext, "RETAKE_GALLERY_SELECTED_IMAGE_URI");

        this.mIsRetakeMode = false;
        this.mRetakeIndex = this.mCameraContext.getActivity().getIntent().getIntExtra("retakeImageIndex", -1);
        if (this.mRetakeIndex != -1) {
            this.mIsRetakeMode = true;
            // Settings are restored from the retake intent only when no gallery image came back;
            // otherwise the earlier settings are kept.
            if (intentStringExtra == null) {
                this.setCameraSettingForRetake(this.mCameraContext.getActivity().getIntent());
            }
        }

        // The add-scan flag is consumed here, so its intent settings are applied only once.
        if (RequestHelper.getBooleanIntentExtra(this.mCameraContext, "is_add_scan", false)) {
            RequestHelper.removeIntentExtra(this.mCameraContext, "is_add_scan");
            this.setCameraSetting(this.mCameraContext.getActivity().getIntent());
        }

        // Runs after every intent-driven settings write, so the controller receives the restored
        // filter and remover values.
        this.updateScanProcessorSetting();
        this.mCameraContext.getLayerManager().getBackInvokedEventManager().registerListener(LayerManager.LayerId.SHOOTING_MODE_LAYER, this.mBackInvokedEventListener);
        if (intentStringExtra != null) {
            this.replaceGalleryImage(Uri.parse(intentStringExtra));
        }
        // Comes after the retake state is known, because that state decides whether Done and quick
        // view are shown.
        this.showBottomUI();
        this.mEngine.enableSmartScan(true);
        this.sendLaunchTypeLogging();
    }

    @Override
    public void onBackDialogCancelClicked() {
        Log.d(TAG, "onBackDialogCancelClicked: Back dialog cancelled");
    }

    @Override
    public void onBackDialogDiscardClicked() {
        Log.d(TAG, "onBackDialogDiscardClicked: Discarding all scan files");
        // The task moves back and the activity finishes before the files are cleared under the
        // lock. Any save still waiting then sees isFinishing and returns without adding.
        this.mCameraContext.getActivity().moveTaskToBack(false);
        this.mCameraContext.getActivity().finish();
        synchronized (this.mFinishLock) {
            ((Camera) this.mCameraContext).getCameraController().clearAllScanFiles();
        }
    }

    @Override
    public void onBackDialogSaveClicked() {
        Log.d(TAG, "onBackDialogSaveClicked: Saving scan files");
        // Saving follows the same path as the Done button.
        this.onDoneButtonClicked();
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        Log.v(TAG, "onCameraSettingChanged : key=" + key.name() + ", value=" + newValue);
        // Only keys in the consumer map reach a handler; others, such as FLASH_RESTRICTION_MODE,
        // are only logged.
        Optional.ofNullable(this.mSettingChangeConsumerMap.get(key)).ifPresent(new com.sec.android.app.camera.engine.SettingListenerConsumer(key, oldValue, newValue, 11));
    }

    @Override
    public void onCaptureEvent(AbstractShootingModePresenter.CaptureEvent captureEvent) {
        Log.i(TAG, "onCaptureEvent : " + captureEvent);
        // Only SHUTTER_RECEIVED is acted on; other capture events are only logged.
        if (captureEvent == AbstractShootingModePresenter.CaptureEvent.SHUTTER_RECEIVED) {
            this.mIntelligentPresenter.handleMultiCaptureStarted();
        }
    }

    @Override
    public void onCaptureLoggingRequested() {
        // Collects capture logging data: scan type, filter, resolution, zoom detail relative to
        // the engine's minimum zoom, whether a scan region was detected, and the three remover
        // values together.
        HashMap<SaLogEventKey, String> logData = new HashMap<>();
        CameraSettings.Key elreLiaType = CameraSettings.Key.BACK_MULTI_SCAN_TYPE;
        SaLogEventKey scanTypeSelectButton = SaLogEventKey.SCAN_TYPE_SELECT_BUTTON;

        logData.put(scanTypeSelectButton, SaLogDetailConverter.getScanType(this.mCameraSettings.get(elreLiaType)));
        CameraSettings.Key filter = CameraSettings.Key.BACK_MULTI_SCAN_FILTER;
        SaLogEventKey eventKey = SaLogEventKey.SCAN_FILTER_DETAIL;

        RequestHelper.putSettingValue(this.mCameraSettings, filter, logData, eventKey);
        filter = CameraSettings.Key.SCAN_RESOLUTION;
        eventKey = SaLogEventKey.SCAN_RESOLUTION;
        RequestHelper.putSettingValue(this.mCameraSettings, filter, logData, eventKey);
        logData.put(SaLogEventKey.SCAN_ZOOM_BUTTON, SaLogDetailConverter.getDetailByZoomValue(this.mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE), this.mEngine.getMinZoomLevel()));
        SaLogEventKey scanDetectRoi = SaLogEventKey.SCAN_DETECT_ROI;
        SaLogDetail detail = this.mIntelligentPresenter.isScanRoiDetected() ? SaLogDetail.TRUE : SaLogDetail.FALSE;
        logData.put(scanDetectRoi, detail.getId());
        logData.put(SaLogEventKey.SCAN_REMOVE_DETAIL, SaLogDetailConverter.getZenneTiaValueDetail(this.mCameraSettings.get(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_FINGERS), this.mCameraSettings.get(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD), this.mCameraSettings.get(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_MOIRE)));
        CaptureLogger.getInstance().updateLoggingData(logData);
    }

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo connectionInfo) {

    }

    @Override
    public void onDoneButtonClicked() {

        SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_PREVIEW_NEXT_BUTTON);
        this.mView.stopAutoScanShutterAnimation();
        // Opens the save activity for result with request code 2056. SINGLE_TOP with CLEAR_TOP
        // reuses an existing instance instead of stacking a new one. The continue flag is
        // forwarded from the current intent, defaulting to false.
        Intent intent = new Intent(this.mCameraContext.getApplicationContext(), ElreLiaImageSaveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("continue_as_multi_scan_mode", this.mCameraContext.getActivity().getIntent().getBooleanExtra("continue_as_multi_scan_mode", false));
        this.mCameraContext.getActivity().startActivityForResult(intent, 2056);
    }

    @Override
    public void onGalleryButtonClicked() {
        SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_PREVIEW_ADD_IAMGE_FROM_GALLERY);
        this.mView.stopAutoScanShutterAnimation();
        // A retake opens the gallery's single-image retake picker; otherwise the picker that adds
        // images.
        if (this.mIsRetakeMode) {
            this.mCameraContext.launchGalleryForSelectRetakeScanImage();
        } else {
            this.mCameraContext.launchGalleryForSelectElreLiaImage();
        }
    }

    @Override
    public void onInactivate() {
        // Reverses onActivate: stops the sub-presenters, detaches the listeners, resets the lens
        // mode, disables smart scan and unregisters settings, back and visibility listeners.
        super.onInactivate();
        this.enableManagers(false);
        this.unregisterListeners();
        this.enableBriteLio(false);
        this.mEngine.enableSmartScan(false);
        this.mSettingChangeConsumerMap.keySet().forEach(new ScanPresenterKeyConsumer(this, 0));
        this.mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.SHOOTING_MODE_LAYER);
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(EnumSet.of(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU, ViewVisibilityEventManager.ViewId.MENU_SCAN_FILTER, ViewVisibilityEventManager.ViewId.MENU_SCAN_REMOVE), this);
        this.mView.hideGalleryButton(false);
        this.mView.hideSelectedIndicator();
        this.mView.stopAutoScanShutterAnimation();
        this.mView.hideZoomButton(false);
        // Dropping every pending message also cancels a scheduled zoom-button hide, so it cannot
        // run after deactivation.
        this.mHandler.removeCallbacksAndMessages(null);
        Log.d(TAG, "onInactivate: ScanFileManager listener removed");
    }

    @Override
    public void onNavigationButtonClicked() {
        // Finishes directly only when no discard popup was shown.
        if (this.showDiscardPopup()) {
            return;
        }
        this.mCameraContext.getActivity().finish();
    }

    @Override
    public void onScanTypeButtonClicked(ScanContract.ScanButtonState state) {
        // AUTO is stored as 0 and every other state as 1. The settings listener then passes the
        // change on to handleElreLiaTypeChanged.
        int scanType = state == ScanContract.ScanButtonState.AUTO ? 0 : 1;
        this.mCameraSettings.set(CameraSettings.Key.BACK_MULTI_SCAN_TYPE, scanType);
        SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_PREVIEW_AUTO_BUTTON, SaLogDetailConverter.getScanType(this.mCameraSettings.get(CameraSettings.Key.BACK_MULTI_SCAN_TYPE)));
    }

    @Override
    public boolean onShutterButtonTouchDown(CameraContext.InputType inputType) {
        // The capture fires on touch-down, after the intelligent presenter has been told the
        // shutter was pressed.
        this.mIntelligentPresenter.onShutterButtonClicked();
        return this.onShutterButtonClick(inputType);
    }

    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings makerSettings) {
        Log.d(TAG, "onStartPreviewPrepared: ");

        int flash = this.mCameraSettings.get(CameraSettings.Key.BACK_MULTI_SCAN_FLASH);
        // Only flash setting 3 changes the maker settings; every other value leaves AE and flash
        // mode as they are.
        if (flash == 3) {
            makerSettings.set(MakerPublicKey.CONTROL_AE_MODE, 1);
            makerSettings.set(MakerPublicKey.FLASH_MODE, 2);
        }

        this.setBriteLioMode(capability, makerSettings);
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        Log.v(TAG, "onVisibilityChanged viewId : " + viewId + " isVisible : " + isVisible);
        // View ids without an entry in mVisibilityChangeConsumerMap are only logged.
        Optional.ofNullable(this.mVisibilityChangeConsumerMap.get(viewId)).ifPresent(new com.sec.android.app.camera.layer.ViewVisibilityListenerConsumer(viewId, isVisible, 8));
    }

    @Override
    public void onZoomButtonClicked() {
        // Zooms to 1000, the value handleZoomValueChanged ignores while the zoom button is hidden.
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().startZoomTransition(1000);
        SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_PREVIEW_ZOOM_BUTTON);
    }

    @Override
    public void refreshKeyScreenView() {
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().disableView(38);
    }

    /**
     * The scan task listener on the session's scan manager, which plays its events to
     * BitmapCallbacks: each is handed to the listener step of the same meaning, as elrelia's
     * ScanCallbackAdapter does for the edit and save screens.
     */
    private abstract static class ScanResultEventListener implements ProcessorListener, BitmapCallback {
        /**
         * These methods are final, so subclasses implement only the processor-side callbacks. The
         * id is passed in the first int parameter of onPreProcessorCompleted.
         */
        @Override
        public final void onBitmapLoaded(Bitmap bitmap, int id, boolean succeeded) {
            onPreProcessorCompleted(id, bitmap, succeeded);
        }

        @Override
        public final void onBitmapSaved(Bitmap bitmap, String path) {
            onThumbnailUpdated(path, bitmap);
        }

        @Override
        public final void onItemAdded(ScanPageData page) {
            onScanResult(ScanCallbackAdapter.toScanResult(page));
        }

        @Override
        public final void onItemRemoved(ScanPageData page) {
            // A removed page is reported through onAllProcessorCompleted. In this presenter that
            // refreshes the thumbnail only for a draft page that is last in the repository.
            onAllProcessorCompleted(ScanCallbackAdapter.toScanResult(page));
        }
    }
}
