/*
 * Runs a document-scan shooting mode: it sets the mode up when activated, turns shutter input into
 * tracked captures, saves each received page, and undoes its registrations when destroyed.
 * initTimerOverlay creates the shared IntelligentManager, hands it to scanEngine, registers
 * listeners and the overheat receiver, and applies launch-intent extras for retake, add-scan and
 * gallery replacement. handleShutterInput copies the engine's detected polygons into that manager
 * before capturing, and getCropRegions and reportCaptureInfo later read those copies. scanCount,
 * retakeMode, retakeIndex, pictureSavedCount and toast are shared across these paths, and
 * scanEngine must be set before any of them runs because it is dereferenced with !!.
 */
package app.camera.scan

import android.app.AlertDialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import android.util.Size
import android.view.View
import android.widget.Toast
import app.action2.ValueMapper
import app.analytics.CameraOptionMapper
import app.analytics.SaLogUtil
import app.analytics.ValueStore
import app.animation.ArrayFactory
import app.animation.BroadcastDispatcher
import app.camera.control.CaptureConfig
import app.camera.control.CaptureMode
import app.capture.CaptureParams
import app.camera.dialog.CameraDialogManager
import app.camera.device.CameraTemperatureManager
import app.camera.device.ReceiverUtils
import app.camera.maker.CameraCapabilities
import app.camera.maker.MakerPublicSettings
import app.camera.mapping.MultiSupplier
import app.camera.settings.CameraId
import app.camera.settings.CameraSettingKey
import app.camera.settings.CameraSettingValue
import app.camera.settings.ContextProvider
import app.camera.settings.DialogListener
import app.camera.settings.DialogType2
import app.camera.settings.InputEventType
import app.camera.settings.LayerType
import app.camera.settings.QualityMode
import app.camera.settings.RegionListener
import app.camera.settings.ScreenElement
import app.camera.settings.SettingKey
import com.sec.android.app.camera.interfaces.SaLogEventId
import app.camera.settings.ShootingStateListener
import app.camera.settings.ShutterType
import app.camera.settings2.CameraSettings
import app.camera.touch.BackInvokedCallbackManager
import app.camera.touch.ViewVisibilityManager
import app.camera2.CameraUtil
import app.camera2.DeviceUtils
import app.camera2.ImageUtils2
import app.databinding.ResolutionArrayFactory
import app.dispatch3.ActiveStateConsumer
import braratix.StateConsumer
import app.imageutil.BitmapUtil
import app.imageutil.FileUtil
import app.evnefen.IntelligentManager
import app.evnefen.KeyScreenHolder
import app.evnefen.PreviewCopyListener
import app.recording4.AbstractShootingModePresenter
import app.recording4.CaptureEvent2
import app.scanfile.ScanFileManager
import app.thumbnail.NoOpLifecycle
import com.sec.android.app.camera.engine.CommonEngine
import aeaf.ContentData
import keyscreen.CallbackDispatcher
import quatavik.ActionConsumer
import animators.ScanEventCallback
import animators.MenuItemMap
import camera.scan.ScanUtils
import logging.ArrayResources
import scan.processing.FlattenRequest
import com.samsung.android.camera.core2.MakerPublicKey
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.R
import com.sec.android.app.camera.scanner.multi.ElreLiaImageSaveActivity
import com.sec.android.app.camera.scanner.multi.interfaces.ImageResolution
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType
import java.util.ArrayList
import java.util.Arrays
import java.util.EnumMap
import java.util.EnumSet
import java.util.HashMap
import java.util.Optional
import java.util.concurrent.atomic.AtomicInteger

/**
 * Receives shooting-state and dialog callbacks itself. Most other behaviour is delegated to small
 * helper objects built with this presenter and an integer selector.
 */
class ScanPresenter(context: ContextProvider, view: ScanModeView, mode: Int) : AbstractShootingModePresenter(context, view, mode), ShootingStateListener, DialogListener {
    /**
     * Holds at most one max-counter toast. showMaxCounterToast returns early while this is
     * non-null, and onBackInvoked and onPresenterDestroyed cancel it and reset it to null.
     */
    var toast: Toast? = null
    /**
     * Every use goes through !!, so a null value throws on shutter release, activation, capture,
     * destroy and reporting.
     */
    var scanEngine: KeyScreenHolder? = null
    var scanFileStoreInit: NoOpLifecycle? = null
    /**
     * Created on the first initTimerOverlay call and reused on later activations. The same
     * instance is assigned to scanEngine.fileManager, so both refer to one set of detected
     * polygons.
     */
    var scanFileManager: IntelligentManager? = null

    init {
        MenuItemMap(3)
    }

    val overheatCallback = CallbackDispatcher(this, 6)
    /**
     * True only when the launch intent carries a retakeImageIndex other than -1. It turns off the
     * scan-count increment, the discard dialog and the thumbnail, and makes savePage replace a
     * page instead of adding one.
     */
    var retakeMode = false
    /**
     * A value of -1 means no page is being retaken. Otherwise it is the repository index that
     * savePage and the gallery replacement look up.
     */
    var retakeIndex = -1
    /**
     * Set from SCAN_RESOLUTION in initTimerOverlay and passed to the camera controller as the
     * output resolution.
     */
    var resolution: ImageResolution = ImageResolution.MEDIUM
    /**
     * The number of scans counted toward the 350 cap. It is seeded in initTimerOverlay and
     * incremented only after a non-retake capture is issued. It is atomic so reads and increments
     * stay consistent if they happen on different threads.
     */
    val scanCount = AtomicInteger(0)
    /**
     * Serialises releaseResources in exitScanScreen.
     */
    val lock = Any()
    /**
     * Bound to the main looper. onPresenterDestroyed clears every pending task on it, and
     * startOverheatSaveActivity removes overheatRunnable from it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Added to the gallery-selected counter when initTimerOverlay seeds scanCount.
     */
    var baseCount = 0
    /**
     * Incremented on each received capture. canShoot blocks once it exceeds 1, and
     * onCaptureDataReceived derives is2PageMode from it.
     */
    var pictureSavedCount = 0
    /**
     * Becomes the scan file store's listener during activation and is detached again on destroy.
     */
    val scanResultListener = ScanEventListener(this)
    /**
     * Added to the camera controller's callbacks at most once. It is removed on destroy only when
     * no capture is in progress.
     */
    val cameraSettingListener = ScanEventCallback(this, 2)
    /**
     * Registered for the REQUIRE_SCAN_SAVE_ON_OVERHEAT action in initTimerOverlay and unregistered
     * in onPresenterDestroyed.
     */
    val overheatReceiver: BroadcastDispatcher = BroadcastDispatcher(this, 7)
    val shutterListener = ScanEventListener(this)
    /**
     * Added to CameraDialogManager on activation and removed on destroy.
     */
    val storageStatusListener = StorageStatusDialogListener(this)
    /**
     * onCameraSettingChanged dispatches through this map, and changes to keys not in it are only
     * logged. Its key set also drives the ScanEventConsumer passes in initTimerOverlay (selector
     * 2) and onPresenterDestroyed (selector 0).
     */
    val settingCallbacks: EnumMap<SettingKey, RegionListener> = EnumMap(SettingKey::class.java)
    val visibilityCallbacks: EnumMap<ScreenElement, ShootingStateListener> = EnumMap(ScreenElement::class.java)

    init {
        // These three keys are the only settings this presenter reacts to, and also the keys fed
        // to the activation and destroy passes.
        settingCallbacks.put(SettingKey.ZOOM_VALUE, ScanStateListener(this, 0))
        settingCallbacks.put(SettingKey.BACK_MULTI_SCAN_TYPE, ScanStateListener(this, 1))
        settingCallbacks.put(SettingKey.BACK_MULTI_SCAN_PAGE_MODE, ScanStateListener(this, 2))

        // These five elements match the EnumSet registered in initTimerOverlay and unregistered in
        // onPresenterDestroyed. Adding a handler here without adding the element to both sets
        // means it is never called.
        visibilityCallbacks.put(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU, ScanVisibilityListener(this, 2))
        visibilityCallbacks.put(ScreenElement.KEY_SCREEN_QUICK_SETTING_SUB_LIST_MENU, ScanVisibilityListener(this, 3))
        visibilityCallbacks.put(ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, ScanVisibilityListener(this, 4))
        visibilityCallbacks.put(ScreenElement.MENU_SCAN_FILTER, ScanVisibilityListener(this, 0))
        visibilityCallbacks.put(ScreenElement.MENU_SCAN_REMOVE, ScanVisibilityListener(this, 1))
    }

    val shootingTimeout = AddButtonAnimator(this, 1)
    /**
     * Removed from the handler before the overheat save activity starts, and cleared with all
     * other tasks on destroy.
     */
    val overheatRunnable = AddButtonAnimator(this, 2)

    /**
     * Clears detection for every input type and then delegates. handleShutterRelease clears it a
     * second time for the floating shutter.
     */
    override fun handleShutterKeyRelease(inputEventType: InputEventType?): Boolean {
        this.scanEngine!!.clearDetection()
        return handleShutterRelease(inputEventType)
    }


    /**
     * Adjusts maker settings before the preview starts. A BACK_MULTI_SCAN_FLASH value of 3 writes
     * two maker keys, and a session reporting isBriteLioSupported gets one more. The cast of
     * capabilities throws if it is null or of another type.
     */
    override fun onPreviewStart(
        cameraId: CameraId?,
        capabilities: CaptureParams?,
        publicSettings: MakerPublicSettings,
    ) {
        Log.d("ScanPresenter", "onStartPreviewPrepared: ")

        val settings = this.settings as CameraSettings

        val param: Int = settings.getEffectiveValue(SettingKey.BACK_MULTI_SCAN_FLASH)
        if (param == 3) {
            publicSettings.setSetting(
                MakerPublicKey.g,
                1
            )
            publicSettings.setSetting(MakerPublicKey.o, 2)
        }

        val captureParams = capabilities as CameraCapabilities
        if (captureParams.isBriteLioSupported()) {
            publicSettings.setSetting(MakerPublicKey.y, ResolutionArrayFactory.create(1))
        }
    }

    override fun updateKeyScreenLayer() {
        (this.activity as Camera).layerManagerView.keyScreenLayerManager.updateLayer(39)
    }

    /**
     * Activates the mode. Order matters here: the scan flag and temperature limit are set first,
     * and the file manager is created and attached to scanEngine before scanEngine.start().
     * Listeners and the receiver are then registered, intent extras are applied, and the view and
     * counters are restored. Each registration has a matching removal in onPresenterDestroyed.
     */
    override fun initTimerOverlay() {
        val settings = this.settings as CameraSettings

        setScanActive(true)

        val activity = this.activity as Camera
        // Only the first activation builds the manager. A later activation keeps the existing
        // instance and its retake flag, which is then overwritten further down.
        if (this.scanFileManager == null) {
            val capturePipeline = modeController
            val fileManager =
                IntelligentManager(
                    this.activity,
                    capturePipeline,
                    featureFlags
                )
            scanFileManager = fileManager
            scanEngine!!.fileManager = fileManager
        }
        Log.d("ScanPresenter", "createManagers: ScanFileManager created")

        val imageSaveListeners =
            activity.cameraController.callbacks
        // The contains check keeps repeated activations from adding the same callback twice.
        if (!imageSaveListeners.contains(cameraSettingListener)) {
            val cameraSettingChangeCallback = cameraSettingListener
            imageSaveListeners.add(cameraSettingChangeCallback)
        }

        val scanFileStore = getScanFileStore()
        scanFileStore.listener = scanResultListener

        CameraDialogManager.addListener(this.storageStatusListener)

        // Started only after its fileManager has been assigned above.
        scanEngine!!.start()

        // Applies directly to the running session the same value onPreviewStart writes into the
        // public settings when isBriteLioSupported is true.
        val session = (modeController as CommonEngine).getCurrentCameraSession() as CameraCapabilities
        if (session.isBriteLioSupported()) {
            (modeController as CommonEngine).makerSettingApplier
                .applySetting(MakerPublicKey.y, ResolutionArrayFactory.create(1))
        }

        val param: Int = settings.getEffectiveValue(SettingKey.SCAN_RESOLUTION)
        // Maps SCAN_RESOLUTION values: 0 gives HIGH, 2 gives LOW, and 1 or any other value gives
        // MEDIUM.
        resolution = if (param != 0) {
            if (param != 2) ImageResolution.MEDIUM else ImageResolution.LOW
        } else {
            ImageResolution.HIGH
        }

        activity.cameraController.setOutputResolution(this.resolution)
        // HEIF output is enabled only when PHOTO_FORMAT is 0. startSaveActivity forwards the same
        // test.
        activity.cameraController.heifEnabled =
            settings.getEffectiveValue(SettingKey.PHOTO_FORMAT) == 0

        val intent =
            IntentFilter("camera.action.REQUIRE_SCAN_SAVE_ON_OVERHEAT")
        ReceiverUtils.registerReceiver(this.activity.applicationContext, this.overheatReceiver, intent)

        settingCallbacks.keys.forEach(
            ScanEventConsumer(
                this,
                2
            )
        )
        val viewVisibilityEventManager =
            activity.layerManagerView.getViewVisibilityEventManager() as ViewVisibilityManager
        viewVisibilityEventManager.registerViewVisibilityEventListenerBatch(
            EnumSet.of(
                ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                ScreenElement.KEY_SCREEN_QUICK_SETTING_SUB_LIST_MENU,
                ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU,
                ScreenElement.MENU_SCAN_FILTER,
                ScreenElement.MENU_SCAN_REMOVE
            ),
            this,
        )

        // The gallery URI extra is removed right after being read, so a later activation with the
        // same activity intent reads null and does not replace the page again.
        val imageInfoJson: String? =
            activity.getIntent().getStringExtra("RETAKE_GALLERY_SELECTED_IMAGE_URI")
        activity.getIntent().removeExtra("RETAKE_GALLERY_SELECTED_IMAGE_URI")
        this.retakeMode = false
        // Unlike the URI extra, this index is not removed, so every activation on the same intent
        // re-enters retake mode.
        this.retakeIndex = activity.getIntent().getIntExtra("retakeImageIndex", -1)
        if (retakeIndex != -1) {
            retakeMode = true
            com.bumptech.glide.d.R()
            // Intent scan settings are applied for a retake only when no gallery image was picked.
            if (imageInfoJson == null) {
                this.applyIntentSettings(activity.getIntent())
            }
        }
        this.scanFileManager!!.retakeMode = retakeMode

        // Keeps the user's page mode while retake forces it to 0. For example, page mode 1 on
        // entering retake with no backup stores 1 and sets 0. The next non-retake activation finds
        // 1, restores it and deletes the backup. The backup is written only when absent, so a
        // second retake cannot overwrite it with the forced 0.
        val savedPageMode = DeviceUtils.getIntPreference(
            activity,
            "scan_retake_page_mode_backup",
            -1
        )
        if (retakeMode) {
            if (savedPageMode == -1) {
                DeviceUtils.putIntPreference(
                    activity,
                    "scan_retake_page_mode_backup",
                    settings.getEffectiveValue(
                        SettingKey.BACK_MULTI_SCAN_PAGE_MODE
                    )
                )
            }
            settings.setSettingValue(
                SettingKey.BACK_MULTI_SCAN_PAGE_MODE,
                0
            )
        } else {
            if (savedPageMode != -1) {
                settings.setSettingValue(
                    SettingKey.BACK_MULTI_SCAN_PAGE_MODE,
                    savedPageMode
                )
                DeviceUtils.removePreference(activity, "scan_retake_page_mode_backup")
            }
        }

        // Consumed once: the flag is removed before the intent settings are applied.
        if (activity.getIntent().getBooleanExtra("is_add_scan", false)) {
            activity.getIntent().removeExtra("is_add_scan")
            com.bumptech.glide.d.R()
            this.applyIntentSettings(activity.getIntent())
        }
        Arrays.stream(
            arrayOf(
                SettingKey.BACK_MULTI_SCAN_REMOVER_FINGERS,
                SettingKey.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD,
                SettingKey.BACK_MULTI_SCAN_REMOVER_MOIRE,
            )
        ).forEach(
            ScanEventConsumer(
                this,
                1
            )
        )

        val currentFilterSetting: Int =
            settings.getEffectiveValue(SettingKey.BACK_MULTI_SCAN_FILTER)
        val processStep: ProcessStep?
        when (currentFilterSetting) {
            1 -> {
                processStep = ProcessStep.FILTER_CLEAN
            }

            2 -> {
                processStep = ProcessStep.FILTER_NATURAL
            }

            3 -> {
                processStep = ProcessStep.FILTER_GRAYSCALE
            }

            4 -> {
                processStep = ProcessStep.FILTER_BLACK_AND_WHITE
            }

            else -> {
                processStep = ProcessStep.FILTER_ORIGINAL
            }
        }
        activity.cameraController.setCurrentFilter(processStep, true)

        val savedFilterSetting = activity.layerManagerView
        (savedFilterSetting.backInvokedEventManager as BackInvokedCallbackManager).registerListener(
            LayerType.SHOOTING_MODE_LAYER, this.backPressedCallback
        )
        // onPresenterDestroyed resets this provider to null.
        activity.layerManagerView.overlayLayerManager.setFloatingShutterButtonDockRectProvider(
            MultiSupplier(this, 28)
        )

        // Swap the retaken page for the image picked in the gallery
        if (imageInfoJson != null) {
            val selectInfo = Uri.parse(imageInfoJson)
            val cameraController = activity.cameraController
            val idx = this.retakeIndex
            val saveHandler = cameraController.scanFileStore
            val context = cameraController.appContext
            val contentResolver = context.getContentResolver()
            val projection = arrayOf<String>("width", "height", "_data", "orientation")
            // A null cursor or an empty result skips the replacement. Only the first row's path
            // and orientation are used, and use closes the cursor on every exit, including the
            // early returns.
            val cursor = contentResolver.query(selectInfo, projection, null, null, null)
            cursor?.use {
                val count = cursor.getCount()
                if (count > 0) {
                    cursor.moveToFirst()
                    val columnIndex = cursor.getColumnIndexOrThrow("_data")
                    var filePath = cursor.getString(columnIndex)
                    val columnIndex2 = cursor.getColumnIndexOrThrow("orientation")
                    val i = cursor.getInt(columnIndex2)
                    // When the row has a file path, the image is decoded at scale 1.0 and saved as
                    // a resized hidden copy for this session. The rest of the block then uses that
                    // copy's path.
                    if (filePath != null) {
                        Log.i(
                            "ScanManager",
                            "replaceScanUri : changeOriginalImageToResizedHiddenImage E"
                        )
                        val l = System.currentTimeMillis()
                        val bitmapFromFile = BitmapUtil.decodeScaledBitmap(filePath, 1.0f, 0)
                        val sessionTimeMs = cameraController.sessionId
                        val chickenBitmapPathAfterResize =
                            FileUtil.saveResizedHiddenImage(
                                context,
                                bitmapFromFile,
                                sessionTimeMs,
                                filePath
                            )
                        Log.i(
                            "ScanManager",
                            "replaceScanUri : changeOriginalImageToResizedHiddenImage X (" + (System.currentTimeMillis() - l) + ")"
                        )
                        filePath = chickenBitmapPathAfterResize
                    }
                    val createScanFileInfo =
                        ScanFileManager.createScanFileInfo(selectInfo, filePath, i)
                    val oldScanFileInfo =
                        saveHandler.repository.getScanFileByIndex(idx)
                    // Without an existing page at retakeIndex, nothing is replaced or processed.
                    if (oldScanFileInfo == null) {
                        Log.i(
                            "ScanManager",
                            "replaceScanUri return because oldScanFileInfo is null"
                        )
                        return@use
                    }
                    // The new image is decoded and passed to the controller, which returns the
                    // draft path. A null draft path stops processing.
                    val bitmap = BitmapFactory.decodeFile(filePath)
                    val draftImagePath = cameraController.replaceScanFile(
                        oldScanFileInfo,
                        createScanFileInfo,
                        bitmap
                    )
                    if (draftImagePath == null) {
                        Log.i(
                            "ScanManager",
                            "replaceScanUri return because draftImagePath is null"
                        )
                        return@use
                    }
                    // Queues the picked image as a DRAFT with the draft path just returned and the
                    // new file info's initial polygon and ready state.
                    cameraController.processScanFile(
                        filePath,
                        draftImagePath,
                        FlattenRequest(
                            null,
                            createScanFileInfo.initPolygonPointList,
                            createScanFileInfo.isReady,
                            null
                        ),
                        ScanImageType.DRAFT, 0, true
                    )
                }
            }
        }

        // The indicator switches to dark mode when its offset position reaches or passes the
        // bottom of the preview rectangle.
        val bottom =
            activity.previewController.getPreviewRect().bottom
        val scanView =
            (this.host as ScanModeView)
        val totalAdjust = CameraUtil.getViewOffset(
            scanView.binding.scanIndicator, scanView.indicatorOffset,
            scanView.height
        )
        scanView.binding.scanIndicator.setDarkMode(totalAdjust >= bottom)
        scanView.binding.scanIndicator.shouldIgnoreRotation()

        scanView.setSelectedIndicator(settings.getEffectiveValue(SettingKey.BACK_MULTI_SCAN_TYPE) == 0)
        scanView.resetSelectIndicator()
        // The thumbnail shows only when pages exist outside retake. It uses the last page (index
        // count-1), whose modified draft is decoded sampled to 512 by 384 with its rotation plus
        // 360. A page without a draft path leaves the container visible but unchanged.
        if (this.getScanFileCount() != 0 && !this.retakeMode) {
            scanView.binding.thumbnailContainer.setVisibility(View.VISIBLE)
            val scanFiles = this.getScanFileStore()
            val scanFileStoreFunc = this.getScanFileStore().getCount() - 1
            val scanFileInfo = scanFiles.repository.getScanFileByIndex(scanFileStoreFunc)
            if (scanFileInfo != null) {
                val draftImageFilePath =
                    scanFileInfo.getDraftModifiedPath()
                if (draftImageFilePath != null) {
                    val bitmap = ImageUtils2.decodeSampledFile(
                        draftImageFilePath, 512, 384,
                        scanFileInfo.rotation + 360
                    )
                    scanView.binding.thumbnailView.setThumbnail(bitmap, 0)
                    val scanFileCount = this.getScanFileCount()
                    scanView.binding.thumbnailView.setCount(scanFileCount)
                }
            }
        } else {
            scanView.binding.thumbnailView.clear(true)
            scanView.binding.thumbnailContainer.setVisibility(View.INVISIBLE)
        }

        scanView.setGalleryButtonEnabled(true)

        val bounds =
            activity.previewController.getPreviewRect()

        val previewBottom: Int = bounds.bottom
        scanView.binding.guideView.updateLayout(previewBottom, scanView.indicatorOffset)

        val scanPageMode: Int =
            settings.getEffectiveValue(SettingKey.BACK_MULTI_SCAN_PAGE_MODE)
        // Page mode 1 makes the view active. The layout is refreshed only when that state actually
        // changes.
        val newActiveState = scanPageMode == 1
        if (scanView.mActive != newActiveState) {
            scanView.mActive = newActiveState
            scanView.refreshLayout()
        }

        // Seeds the cap counter. For example, with 3 pictures returned from the gallery and
        // baseCount 0 it becomes 3, and with no gallery counter it equals the current page count,
        // such as 5. The extra is removed so this happens only once.
        val galleryCount = activity.getIntent().getIntExtra("gallery_selected_counter", 0)
        activity.getIntent().removeExtra("gallery_selected_counter")
        val scanFileCount = this.getScanFileCount()
        val finalCount = if (galleryCount != 0) this.baseCount + galleryCount else scanFileCount
        this.scanCount.set(finalCount)
        com.bumptech.glide.d.Y(
            settings.getEffectiveValue(SettingKey.STORAGE)
        )
        com.bumptech.glide.d.m0(this.scanCount.get())
        if (com.bumptech.glide.d.N(
                settings.getEffectiveValue(SettingKey.STORAGE),
                this.getScanFileCount()
            )
        ) {
            this.checkStorageStatus(false)
        }

        val cameraSettingChangeListener =
            activity.layerManagerView.keyScreenLayerManager.indicatorManager
        val getScanCount = this.getScanFileCount()
        val scanFileStoreFun2 = this.getScanFileCount()
        // For example, with scanCount 10, 12 pages and 400 remaining, the limit is min(350, 412) =
        // 350. With only 20 remaining it is 32. The first argument is the current page count.
        val totalAttempted = maxOf(this.scanCount.get(), scanFileStoreFun2)
        val max_scan_counter_reached = 350
        val remainingCapacity = this.getRemainingCount()
        val clampedCount: Int =
            minOf(max_scan_counter_reached, (remainingCapacity + totalAttempted))
        cameraSettingChangeListener.setCropLayout(
            getScanCount,
            clampedCount,
            this.retakeMode
        )

        activity.layerManagerView.keyScreenLayerManager.refreshIndicator()

        val captureController = modeController as CommonEngine
        // Turned off again in onPresenterDestroyed.
        captureController.setDocumentScanMode(true)

        val launchType: CameraSettingValue?
        if (activity.getIntent().getBooleanExtra("from_single_scan", false)) {
            launchType = CameraSettingValue.SCAN_LAUNCH_TYPE_SINGLE_SCAN
        } else if (activity.getIntent().getBooleanExtra("from_multi_scan_activity", false)) {
            launchType = CameraSettingValue.SCAN_LAUNCH_TYPE_APP_ICON
        } else if (activity.getIntent().getBooleanExtra("from_shortcut", false)) {
            launchType = CameraSettingValue.SCAN_LAUNCH_TYPE_QUICK_OPTION
        } else {
            launchType = CameraSettingValue.SCAN_LAUNCH_TYPE_SINGLE_SCAN
        }
        SaLogUtil.sendDetail(
            SaLogEventId.SCAN_LAUNCH_TYPE,
            launchType
        )
    }

    /**
     * Resolved through the activity's camera controller on every call and never cached, so it
     * requires the activity to be a Camera.
     */
    fun getScanFileStore(): ScanFileManager {
        return (this.activity as Camera).cameraController.scanFileStore
    }

    fun getScanFileCount(): Int {
        return getScanFileStore().getCount()
    }

    /**
     * Computed from the STORAGE setting and the current page count. canShoot treats a result of 0
     * or less as no room left.
     */
    fun getRemainingCount(): Int {
        val settings = this.settings as CameraSettings
        return com.bumptech.glide.d.D(
            settings.getEffectiveValue(SettingKey.STORAGE),
            this.getScanFileCount()
        )
    }

    /**
     * In retake mode the list always has exactly one element: the crop region of the first
     * detected polygon, or null. A zero quad is used when no polygon exists, and the region is
     * null when b.R returns true for the points. Otherwise there is one region per non-null
     * polygon for which b.R returns false, and the list is never empty because a single null is
     * added when nothing qualifies.
     */
    fun getCropRegions(rotation: Int): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        if (this.retakeMode) {
            val fileManager = this.scanFileManager!!
            val polygons = fileManager.detectedPolygons
            val points: FloatArray? = if (polygons.size > 0) polygons[0] else FloatArray(8)
            list.add(
                if (!com.samsung.context.sdk.samsunganalytics.internal.sender.b.R(points)) fileManager.toCropRegion(
                    points,
                    rotation
                ) else null
            )
            return list
        }
        val fileManager = this.scanFileManager!!
        val regions = ArrayList<Any?>()
        for (points in fileManager.detectedPolygons) {
            if (points != null && !com.samsung.context.sdk.samsunganalytics.internal.sender.b.R(points)) {
                regions.add(fileManager.toCropRegion(points, rotation))
            }
        }
        list.addAll(regions)
        if (list.isEmpty()) {
            list.add(null)
        }
        return list
    }

    /**
     * Only keys present in settingCallbacks reach a listener. The camera id, value, selector 3 and
     * key are bundled into an ActionConsumer applied to that listener.
     */
    override fun onCameraSettingChanged(cameraId: Int, value: Int, key: SettingKey) {
        Log.v("ScanPresenter", "onCameraSettingChanged : key=" + key.name + ", value=" + value)
        Optional.ofNullable(settingCallbacks.get(key))
            .ifPresent(ActionConsumer(cameraId, value, 3, key))
    }

    /**
     * Same dispatch as settings: elements without a handler in visibilityCallbacks are only
     * logged.
     */
    override fun onVisibilityChanged(viewId: ScreenElement, isVisible: Boolean) {
        Log.v(
            "ScanPresenter",
            "onVisibilityChanged viewId : " + viewId + " isVisible : " + isVisible
        )
        Optional.ofNullable(visibilityCallbacks.get(viewId))
            .ifPresent(StateConsumer(viewId, isVisible, 2))
    }

    /**
     * Sets the controller flag and pushes it to every processor. Deactivating sets the queue limit
     * for both DRAFT and ORIGINAL. Activating enables the temperature limit when the SIOP level is
     * 4 or higher, so level 3 gives false and 4 gives true.
     */
    fun setScanActive(active: Boolean) {

        val activity = this.activity as Camera
        val controller = activity.getCameraController()

        controller.scanActive = active
        controller.processors.forEach(ActiveStateConsumer(active))

        if (!active) {
            controller.setQueueLimit(QualityMode.DRAFT, true)
            controller.setQueueLimit(QualityMode.ORIGINAL, true)
        }
        if (active) {
            val tempManager = CameraTemperatureManager.getInstance(this.activity)
            val siopLevel = tempManager.siopLevel
            val limitResult = siopLevel >= 4
            activity.getCameraController().setLimitByTemperature(limitResult)
        }
    }

    /**
     * Shows nothing while a toast is already held. The plural is resolved with quantity 350 and
     * also formatted with 350, matching the limit in isScanLimitReached.
     */
    fun showMaxCounterToast() {
        if (toast != null) {
            return
        }
        val activity = this.activity as Camera
        val message = activity.getResources()
            .getQuantityString(R.plurals.max_scan_counter_reached, 350, 350)
        toast =
            Toast.makeText(activity, message, Toast.LENGTH_LONG)
        toast!!.addCallback(ToastHiddenCallback(this, 0))
        toast!!.show()
    }

    /**
     * For example, 349 scans allows shooting and 350 blocks it.
     */
    fun isScanLimitReached(): Boolean {
        return this.scanCount.get() >= 350
    }

    /**
     * The checks run in order: first the 350-scan cap, which shows a toast, then storage space,
     * which offers the storage dialog with a save option. Retake mode skips both. Finally the base
     * check must pass and pictureSavedCount must be at most 1, so a second outstanding save blocks
     * shooting.
     */
    override fun canShoot(): Boolean {
        if (this.isScanLimitReached() && !this.retakeMode) {
            this.showMaxCounterToast()
            Log.w(
                "ScanPresenter",
                "isShootingAvailable : return because max scan counter reached."
            )
            return false
        } else if (!this.retakeMode && this.getRemainingCount() <= 0) {
            checkStorageStatus(true)
            Log.d(
                "ScanPresenter",
                "isShootingAvailable : return because no remaining scan capture count."
            )
            return false
        } else {
            return super.canShoot() && this.pictureSavedCount <= 1
        }
    }

    /**
     * Flags the engine's capture request and passes it the first polygon's points, or a zero quad
     * of eight floats when none is detected. It then deep-copies every mapped polygon into the
     * file manager, so the stored arrays are separate from the mapped arrays. getCropRegions and
     * reportCaptureInfo later read those copies.
     */
    override fun handleShutterInput(inputEventType: InputEventType?): Boolean {
        (this.activity as Camera).notifyUserInteraction()

        val controller = this.scanEngine!!

        controller.captureRequested = true

        val quad = controller.polygons
        val cur: FloatArray =
            if (quad.size > 0) {
                quad[0].getPoints()
            } else {
                FloatArray(8)
            }
        controller.updatePolygon(false, cur)

        val scanDataStore = controller.fileManager

        val points = Arrays.stream(controller.polygons)
            .map(ValueMapper(6))
            .toArray(ArrayFactory(25)) as Array<FloatArray>
        scanDataStore.detectedPolygons = arrayOfNulls<FloatArray>(points.size)
        for (i in points.indices) {
            val polygon = points[i]
            scanDataStore.detectedPolygons[i] = Arrays.copyOf(polygon, polygon.size)
        }

        val engine = modeController
        val particlePositionModel = CaptureMode.MULTI_SCAN_CAPTURE
        // The capture is issued only when the capture controller allows MULTI_SCAN_CAPTURE. The
        // return value tells the caller whether it was issued.
        val isReadyToShoot = (engine as CommonEngine).captureController.canCapture(
            inputEventType,
            particlePositionModel,
            false
        )
        if (isReadyToShoot) {
            (this.modeController as CommonEngine).captureController.capture(
                inputEventType,
                particlePositionModel
            )

            // Retakes replace an existing page, so they do not count toward the 350 cap.
            if (!this.retakeMode) {
                this.scanCount.incrementAndGet()
                com.bumptech.glide.d.m0(this.scanCount.get())
            }
        }

        return isReadyToShoot
    }

    /**
     * The log records the count before the increment. For example, the first delivery logs 0,
     * raises the count to 1 and makes is2PageMode true. The second raises it to 2, and is2PageMode
     * becomes false.
     */
    override fun onCaptureDataReceived(captureData: ContentData) {
        val builder = StringBuilder("handlePictureSaved: Processing saved picture ")
        androidx.compose.remote.core.operations.a_2.appendIntAndLogDebug(this.pictureSavedCount++, builder, "ScanPresenter")
        val cameraSettings = this.settings as CameraSettings
        com.bumptech.glide.d.t0(
            cameraSettings.getEffectiveValue(SettingKey.STORAGE), this.getScanFileCount()
        )
        val activity = this.activity as Camera
        activity.layerManagerView.keyScreenLayerManager.refreshIndicator()
        val outputFileName = captureData.name
        val cameraSessionId = captureData.count
        val scanImageData = captureData.getByteData()
        val exifInfoIfAvailable = captureData.getFloatData()

        val is2PageMode = this.pictureSavedCount < 2

        // The save work runs only when the controller has a save handler. Otherwise the received
        // data is dropped after the indicator refresh.
        val scanHandler = Optional.ofNullable(activity.cameraController.saveHandler)
        scanHandler.ifPresent(
            PreviewPostConsumer(
                this,
                scanImageData,
                cameraSessionId,
                outputFileName,
                is2PageMode,
                exifInfoIfAvailable
            )
        )
    }

    /**
     * Stores one captured page. Page 0 uses filePath as is. Higher pages first copy the file to a
     * sibling named with _p and the page number before the extension: /d/a.jpg for page 1 becomes
     * /d/a_p1.jpg, while names without a dot or with a leading dot get the suffix at the end. A
     * failed copy returns false.
     */
    fun savePage(
        pageNumber: Int,
        polygonPoints: ArrayList<FloatArray?>?,
        filePath: String?,
        rotation: Int,
        faceRects: Bitmap?,
        scanningSize: Size?,
        isCropped: Boolean, is2PageMode: Boolean,
        pointIndex: FloatArray?,
    ): Boolean {
        var outputFilePath: String? = filePath
        if (pageNumber > 0) {
            val dirPath: String? = FileUtil.getParentPath(outputFilePath)
            val oldFileName: String? = FileUtil.getFileName(outputFilePath)
            val pageFilePath: String?
            if ((dirPath != null) && (oldFileName != null)) {
                val dotIndex = oldFileName.lastIndexOf('.')
                if (dotIndex <= 0) {
                    pageFilePath = "$dirPath/${oldFileName}_p$pageNumber"
                } else {
                    pageFilePath = dirPath + "/" + oldFileName.substring(
                        0,
                        dotIndex
                    ) + "_p" + pageNumber + oldFileName.substring(dotIndex)
                }
            } else {
                pageFilePath = "${outputFilePath}_p$pageNumber"
            }
            if (!FileUtil.copyFile(outputFilePath, pageFilePath)) {
                androidx.compose.animation.b.logWarningWithInt(
                    pageNumber,
                    "savePage : return because copy failed. page=",
                    "ScanPresenter"
                )
                return false
            }
            outputFilePath = pageFilePath
        }
        val scanFileOpt = ScanFileManager.createScanFileInfo(null, outputFilePath, rotation)
        // The corner points are cloned so the stored file info does not share the caller's array.
        scanFileOpt.cornerPoints = pointIndex?.clone()
        scanFileOpt.isTwoPageScan = is2PageMode
        // The polygon list is set only when rotateToTopLeft returns non-null. In that case
        // scanningSize must not be null, or the !! throws.
        val rotatedPoints = ScanUtils.rotateToTopLeft(polygonPoints)
        if (rotatedPoints != null) {
            scanFileOpt.setPolygonPointList(
                kotlin.jvm.internal.s_2.q(
                    com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(
                        rotatedPoints
                    ),
                    scanningSize!!.width,
                    scanningSize.height
                )
            )
        }

        val camera = (this.activity as Camera).cameraController
        val draftFilePath: String?
        if (this.retakeMode) {
            val scanFileStore = this.getScanFileStore()
            val scanFileOpt2 =
                scanFileStore.repository.getScanFileByIndex(this.retakeIndex)
            draftFilePath = if (scanFileOpt2 != null) {
                camera.replaceScanFile(scanFileOpt2, scanFileOpt, faceRects)
            } else {
                null
            }
        } else {
            draftFilePath = camera.addNewScanFile(scanFileOpt, faceRects, isCropped)
        }

        if (draftFilePath == null) {
            androidx.compose.animation.b.logWarningWithInt(
                pageNumber,
                "savePage : return because draftImagePath is null. page=",
                "ScanPresenter"
            )
            return false
        }

        // The draft is processed with the new polygon, the initial polygon and the ready flag.
        camera.processDraftImage(
            outputFilePath, draftFilePath, FlattenRequest(
                scanFileOpt.polygonPointList,
                scanFileOpt.initPolygonPointList,
                scanFileOpt.isReady, null
            )
        )
        return true
    }

    /**
     * The task is moved back and the activity finished before the controller resources are
     * released under lock.
     */
    fun exitScanScreen() {
        val activity = this.activity as Camera
        activity.moveTaskToBack(false)

        val camera = this.activity as Camera
        camera.finish()

        synchronized(lock) {
            val controller = (this.activity as Camera).cameraController
            controller.releaseResources()
        }
    }

    override fun initModeState() {
        // Keeps FLASH_RESTRICTION_MODE out of this mode's settings.
        disabledSettingKeys.add(SettingKey.FLASH_RESTRICTION_MODE)
    }

    override fun getDefaultCenterButtonPair(): Pair<ShutterType?, Int> {
        return Pair(ShutterType.NORMAL, R.drawable.camera_main_btn_00_scan_main_shutter)
    }

    /**
     * Any toast is cancelled first. Returns true when the discard dialog consumes the back event;
     * otherwise the base handler runs and false is returned.
     */
    override fun onBackInvoked(): Boolean {
        if (toast != null) {
            toast!!.cancel()
        }
        toast = null
        if (this.showDiscardDialog()) {
            return true
        } else {
            super.onBackInvoked()
            return false
        }
    }

    /**
     * Returns false without showing anything in retake mode, while listeners exist for the
     * quick-setting list or indicator sub-list menus, or when there are no pages. Showing the
     * dialog sets BACK_MULTI_SCAN_DISCARD_DIALOG to 1, which checkStorageStatus reads to suppress
     * storage dialogs.
     */
    fun showDiscardDialog(): Boolean {
        if (this.retakeMode) {
            return false
        }

        val camera = this.activity as Camera
        val observer = camera.layerManagerView.viewVisibilityEventManager
        if ((observer as ViewVisibilityManager).containsAnyListener(
                EnumSet.of(
                    ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                    ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU
                )
            )
        ) {
            return false
        } else if (this.getScanFileCount() <= 0) {
            return false
        } else {
            val settings = this.settings as CameraSettings
            settings.setSettingValue(SettingKey.BACK_MULTI_SCAN_DISCARD_DIALOG, 1)

            // Exactly one page selects the singular message, and two or more select the plural.
            val isLastPageScan = if (this.getScanFileStore().getCount() == 1) 1 else 0
            val titleResId =
                if (isLastPageScan != 0) R.string.scan_dialog_save_your_scans_or_discard_it else R.string.scan_dialog_save_your_scans_or_discard_them


            val scanModeView = this.host as ScanModeView
            val builder = AlertDialog.Builder(scanModeView.getContext())
            builder.setMessage(titleResId)
            builder.setPositiveButton(
                R.string.scan_save,
                BackDialogClickListener(scanModeView, 0)
            )
            builder.setNegativeButton(
                R.string.discard,
                BackDialogClickListener(scanModeView, 1)
            )
            builder.setNeutralButton(
                R.string.scan_cancel,
                BackDialogClickListener(scanModeView, 2)
            )
            builder.setCancelable(true)
            builder.setOnCancelListener(DialogCancelListener(scanModeView, 0))
            builder.create().show()
            val scanDiscardPopupDisplay = SaLogEventId.SCAN_DISCARD_POPUP_DISPLAY
            SaLogUtil.sendEvent(scanDiscardPopupDisplay)
            return true
        }
    }

    /**
     * Does nothing while the discard dialog flag is 1 or any of the three storage dialogs is
     * visible. Otherwise, with no pages it shows the plain storage dialog. With pages, canShoot
     * passes true to get the variant with a save option, and initTimerOverlay passes false.
     */
    fun checkStorageStatus(showWithOption: Boolean) {
        val activity = this.activity as Camera
        val dialogManager = activity.dialogManager
        val settings = this.settings as CameraSettings
        if (settings.getEffectiveValue(SettingKey.BACK_MULTI_SCAN_DISCARD_DIALOG) == 1 || dialogManager.isDialogVisible(
                DialogType2.STORAGE_STATUS
            ) || dialogManager.isDialogVisible(DialogType2.SCAN_STORAGE_STATUS) || dialogManager.isDialogVisible(
                DialogType2.SCAN_STORAGE_STATUS_WITH_SAVE
            )
        ) {
            return
        }
        if (this.getScanFileCount() == 0) {
            dialogManager.checkAndShowDialog(DialogType2.STORAGE_STATUS)
        } else if (showWithOption) {
            dialogManager.checkAndShowDialog(DialogType2.SCAN_STORAGE_STATUS_WITH_SAVE)
        } else {
            dialogManager.checkAndShowDialog(DialogType2.SCAN_STORAGE_STATUS)
        }
    }

    /**
     * Hands the scan session to the save screen, forwarding the caller, the HEIF choice, the
     * continue flag and the PDF compression setting. It starts for a result and keeps this
     * activity alive.
     */
    fun startSaveActivity() {
        SaLogUtil.sendEvent(SaLogEventId.MULTI_SCAN_PREVIEW_NEXT_BUTTON)
        val scanView = this.host as ScanModeView
        scanView.cancelProgressAnimation()

        val intent = Intent(
            this.activity.applicationContext,
            ElreLiaImageSaveActivity::class.java
        )
        val camera = this.activity as Camera
        intent.putExtra(
            "multi_scan_caller",
            camera.intent.getStringExtra("multi_scan_caller")
        )
        val settings = this.settings as CameraSettings
        intent.putExtra(
            "heifEnabled",
            (settings.getEffectiveValue(SettingKey.PHOTO_FORMAT) == 0)
        )
        intent.addFlags(67108864)
        intent.addFlags(536870912)
        intent.putExtra(
            "continue_as_multi_scan_mode",
            camera.intent.getBooleanExtra("continue_as_multi_scan_mode", false)
        )
        val nextButtonIndex: Int =
            settings.getEffectiveValue(SettingKey.SCAN_PDF_COMPRESSION)
        intent.putExtra("scanPdfCompression", nextButtonIndex)
        camera.startActivityForResult(intent, 2056)
    }

    /**
     * The overheat variant cancels the pending overheat task, adds the overheat flag, starts the
     * save screen without expecting a result and finishes this activity.
     */
    fun startOverheatSaveActivity() {
        this.handler.removeCallbacks(overheatRunnable)
        val scanView = this.host as ScanModeView

        scanView.cancelProgressAnimation()

        val intent = Intent(
            this.activity.applicationContext,
            ElreLiaImageSaveActivity::class.java
        )
        val camera = this.activity as Camera
        intent.putExtra("multi_scan_caller", camera.intent.getStringExtra("multi_scan_caller"))
        val settings = this.settings as CameraSettings
        intent.putExtra(
            "heifEnabled",
            (settings.getEffectiveValue(SettingKey.PHOTO_FORMAT) == 0)
        )
        intent.putExtra("multi_scan_over_heat_mode", true)
        intent.addFlags(67108864)
        intent.addFlags(536870912)
        intent.putExtra(
            "continue_as_multi_scan_mode",
            camera.intent.getBooleanExtra("continue_as_multi_scan_mode", false)
        )
        val nextButtonIndex: Int =
            settings.getEffectiveValue(SettingKey.SCAN_PDF_COMPRESSION)
        intent.putExtra("scanPdfCompression", nextButtonIndex)
        camera.startActivity(intent)
        camera.finish()
    }

    /**
     * Reverses initTimerOverlay: stops the engine, detaches listeners and the receiver, restores
     * the maker setting and document-scan mode, and unregisters the back and visibility listeners.
     * It then resets the view, clears pending handler tasks and deactivates scanning.
     */
    override fun onPresenterDestroyed() {
        super.onPresenterDestroyed()

        val activity = this.activity as Camera

        activity.layerManagerView.keyScreenLayerManager.setForceRotation(false)
        activity.layerManagerView.overlayLayerManager.setFloatingShutterButtonDockRectProvider(null)
        this.scanEngine!!.stop()

        // While a capture is still running the callback stays registered, so it can still receive
        // that capture's results.
        if (!activity.captureController.isInCapture) {
            activity.cameraController.callbacks.remove(cameraSettingListener)
        }

        val scanFileStore = this.getScanFileStore()
        scanFileStore.listener = null
        CameraDialogManager.removeListener(this.storageStatusListener)

        val captureSession = (modeController as CommonEngine).getCurrentCameraSession()
                as CameraCapabilities

        // Writes the value 0 in place of the 1 applied during activation.
        if (captureSession.isBriteLioSupported()) {
            (this.modeController as CommonEngine).makerSettingApplier
                .applySetting(MakerPublicKey.y, ResolutionArrayFactory.create(0))
        }

        (modeController as CommonEngine).setDocumentScanMode(false)

        ReceiverUtils.unregisterReceiver(
            this.activity.applicationContext,
            this.overheatReceiver
        )

        settingCallbacks.keys.forEach(
            ScanEventConsumer(
                this,
                0
            )
        )

        val layerManagerView =
            activity.layerManagerView.backInvokedEventManager as BackInvokedCallbackManager
        layerManagerView.unregisterListener(LayerType.SHOOTING_MODE_LAYER)

        (activity.layerManagerView.getViewVisibilityEventManager() as ViewVisibilityManager)
            .unregisterViewVisibilityEventListenerBatch(
                EnumSet.of(
                    ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                    ScreenElement.KEY_SCREEN_QUICK_SETTING_SUB_LIST_MENU,
                    ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU,
                    ScreenElement.MENU_SCAN_FILTER,
                    ScreenElement.MENU_SCAN_REMOVE
                ),
                this,
            )

        val scanView = this.host as ScanModeView

        scanView.resetGalleryButton()

        scanView.binding.scanIndicator.clearRotationLock()
        scanView.cancelProgressAnimation()

        scanView.binding.progressView.setProgressVisible(false)
        // Drops every pending task on the main handler, including shootingTimeout or
        // overheatRunnable if they were posted.
        this.handler.removeCallbacksAndMessages(null)

        val scanManager = activity.cameraController
        // These steps repeat what setScanActive(false) does just below.
        scanManager.scanActive = false
        scanManager.processors.forEach(ActiveStateConsumer(false))
        scanManager.setQueueLimit(QualityMode.DRAFT, true)
        scanManager.setQueueLimit(QualityMode.ORIGINAL, true)
        if (toast != null) {
            toast!!.cancel()
        }
        toast = null

        setScanActive(false)

        Log.d("ScanPresenter", "onInactivate: ScanFileManager listener removed")
    }

    /**
     * Collects analytics values into one map and stores them in ValueStore. Scan type 0 reports
     * AUTO and any other value MANUAL. The detected area is TRUE when b.R returns false for the
     * first polygon or for a zero quad. The remover settings are joined with underscores, for
     * example 1_1_0.
     */
    override fun reportCaptureInfo() {
        val captureSettings = HashMap<CameraSettingKey, Any?>()
        val cameraSettings = this.settings as CameraSettings
        val scanType = cameraSettings.getEffectiveValue(SettingKey.BACK_MULTI_SCAN_TYPE)
        captureSettings.put(
            CameraSettingKey.SCAN_TYPE_SELECT_BUTTON,
            if (scanType != 0) CameraSettingValue.SCAN_MANUAL.id else CameraSettingValue.SCAN_AUTO.id
        )
        ArrayResources.putSettingOption(
            cameraSettings,
            SettingKey.BACK_MULTI_SCAN_FILTER,
            captureSettings,
            CameraSettingKey.SCAN_FILTER_DETAIL
        )
        ArrayResources.putSettingOption(
            cameraSettings,
            SettingKey.SCAN_RESOLUTION,
            captureSettings,
            CameraSettingKey.SCAN_RESOLUTION
        )
        captureSettings.put(
            CameraSettingKey.SCAN_ZOOM_BUTTON, CameraOptionMapper.getZoomDetailId(
                cameraSettings.getEffectiveValue(SettingKey.ZOOM_VALUE),
                (this.modeController as CommonEngine).minZoomLevel
            )
        )
        val polygons = this.scanEngine!!.fileManager.detectedPolygons
        captureSettings.put(
            CameraSettingKey.SCAN_DETECT_ROI,
            (if (!com.samsung.context.sdk.samsunganalytics.internal.sender.b.R(
                    if (polygons.size > 0) polygons[0] else FloatArray(8)
                )
            ) CameraSettingValue.TRUE else CameraSettingValue.FALSE).id
        )
        ArrayResources.putSettingOption(
            cameraSettings,
            SettingKey.BACK_MULTI_SCAN_PAGE_MODE,
            captureSettings,
            CameraSettingKey.SCAN_PAGE_OPTION
        )
        captureSettings.put(
            CameraSettingKey.SCAN_REMOVE_DETAIL,
            cameraSettings.getEffectiveValue(SettingKey.BACK_MULTI_SCAN_REMOVER_FINGERS)
                .toString() + "_" + cameraSettings.getEffectiveValue(
                SettingKey.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD
            ) + "_" + cameraSettings.getEffectiveValue(
                SettingKey.BACK_MULTI_SCAN_REMOVER_MOIRE
            )
        )
        ValueStore.getInstance().putAll(captureSettings)
    }

    /**
     * The thumbnail is shown again only when pages exist outside retake, matching the check in
     * initTimerOverlay.
     */
    fun refreshThumbnail() {
        val scanView = this.host as ScanModeView
        scanView.showCenterButtons()

        if (this.getScanFileCount() != 0 && !this.retakeMode) {
            scanView.binding.thumbnailContainer.setVisibility(View.VISIBLE)
            scanView.binding.thumbnailView.showThumbnail()
        }
    }

    /**
     * This mode handles no mode-setting changes. Preview-time settings are applied in
     * onPreviewStart.
     */
    override fun onModeSettingsChanged(
        cameraId: CameraId?,
        capabilities: CaptureParams?,
        captureConfig: CaptureConfig?,
    ) {
    }

    /**
     * Copies scan options from the intent into settings, defaulting flash to 0 and the filter and
     * each remover to 1. A null intent throws at the !!.
     */
    fun applyIntentSettings(intent: Intent?) {
        val cameraSettings = this.settings as CameraSettings
        val scanFlash = intent!!.getIntExtra("scan_flash", 0)

        cameraSettings.setSettingValue(SettingKey.BACK_MULTI_SCAN_FLASH, scanFlash)
        val scanFilter = intent.getIntExtra("scan_filter", 1)
        cameraSettings.setSettingValue(SettingKey.BACK_MULTI_SCAN_FILTER, scanFilter)

        val removeFingers = intent.getIntExtra("remove_fingers", 1)
        cameraSettings.setSettingValue(SettingKey.BACK_MULTI_SCAN_REMOVER_FINGERS, removeFingers)

        val removeCornerFold = intent.getIntExtra("remove_corner_fold", 1)
        cameraSettings.setSettingValue(SettingKey.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD, removeCornerFold)

        val removeMoire = intent.getIntExtra("remove_moire", 1)
        cameraSettings.setSettingValue(SettingKey.BACK_MULTI_SCAN_REMOVER_MOIRE, removeMoire)

    }

    /**
     * Only SHUTTER_RECEIVED does work; other events are just logged. It copies the preview into a
     * new ARGB_8888 bitmap sized to the preview rectangle, and the listener gets the engine, the
     * bitmap and the rectangle and is called on the activity's main handler.
     */
    override fun onCaptureStateChanged(state: CaptureEvent2) {
        Log.i("ScanPresenter", "onCaptureEvent : " + state)
        if (state == CaptureEvent2.SHUTTER_RECEIVED) {
            val controller = this.scanEngine!!

            val activity = controller.activity as Camera

            val viewManager = activity.previewController
            val viewOffset = viewManager.getPreviewRect()
            val bitmap = Bitmap.createBitmap(
                viewOffset.width(),
                viewOffset.height(), Bitmap.Config.ARGB_8888
            )
            val callback = PreviewCopyListener(
                controller,
                bitmap,
                viewOffset,
                1
            )
            val cameraManager = activity.previewController
            val mainHandler = activity.mainHandler
            cameraManager.copyPreview(null, null, bitmap, callback, mainHandler)
        }
    }

    /**
     * Detection is cleared here only for the floating shutter. handleShutterKeyRelease clears it
     * for every input before calling this.
     */
    override fun handleShutterRelease(inputEventType: InputEventType?): Boolean {
        if (inputEventType == InputEventType.FLOATING_SHUTTER) {
            this.scanEngine!!.clearDetection()
        }
        return super.handleShutterRelease(inputEventType)
    }
}
