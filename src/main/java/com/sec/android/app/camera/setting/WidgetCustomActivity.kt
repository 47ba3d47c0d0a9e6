/*
 * Lets the user configure one launcher camera widget. onCreate reads the widget id and the
 * launcher span, then loads that widget's saved WidgetInfo into the settings field, and setupViews
 * builds the screen around a scaled preview and a WidgetCustomFragment. updateImageLayout,
 * loadWidgetImage, updateTitle and updateModeText redraw the preview from settings and share
 * widgetGroup, widgetImage and backgroundInfo, so updateImageLayout has to run before the others.
 * onApplyWindowInsets sizes the image and scroll layers for the orientation, and saving through
 * the menu logs the chosen options, writes the settings to WidgetInfoUpdater and refreshes the
 * widget. A brief widget skips the preview entirely and may show over the lock screen.
 */
package com.sec.android.app.camera.setting

import android.app.WallpaperManager
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.MutableLiveData

import animators.BackNavigationCallback

import app.animation.BroadcastDispatcher

import app.analytics.CameraOptionMapper
import app.analytics.SaLogUtil

import com.sec.android.app.camera.interfaces.SaLogEventId
import app.camera.settings.CameraSettingKey
import app.camera.settings.CameraSettingValue
import app.camera.settings.ScreenId
import app.camera.settings.SettingKey

import app.camera2.CameraSettingsManager
import app.camera2.CameraUtil
import app.camera2.DeviceUtils
import com.sec.android.app.camera.util.StorageProvider
import app.camera2.WidgetInfo
import app.camera2.WidgetInfoUpdater

import app.floating.FloatingAppBarOffsetListener

import app.settings.BaseSettingActivity
import app.settings.MultiCallback
import app.settings.WidgetCustomFragment

import camera.widget.ThumbnailInfo
import camera.widget.TileShape
import camera.widget.WidgetModeRegistry
import camera.widget.WidgetSize
import camera.widget.WidgetUtil

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.sec.android.app.camera.setting.launcherwidget.CameraWidget
import com.sec.android.app.camera.R

import java.util.HashMap

/**
 * Implements OnApplyWindowInsetsListener so that the decor view's inset passes reach
 * onApplyWindowInsets; onCreate installs this listener and onDestroy removes it.
 */
class WidgetCustomActivity : BaseSettingActivity(), View.OnApplyWindowInsetsListener {

    /**
     * Id of the widget being edited, read from EXTRA_APPWIDGET_ID in onCreate with
     * INVALID_APPWIDGET_ID as the fallback; it keys every load, register, shape lookup and refresh
     * call below.
     */
    @JvmField
    var appWidgetId = 0

    /**
     * Registered for ACTION_SCREEN_OFF only when isBriefWidget is true, so onDestroy has to
     * tolerate unregistering a receiver that was never registered.
     */
    @JvmField
    val screenOffReceiver: BroadcastReceiver = BroadcastDispatcher(this, 20)

    /**
     * Registered with the back dispatcher at default priority in onCreate and unregistered in
     * onDestroy.
     */
    @JvmField
    val backCallback: OnBackInvokedCallback = BackNavigationCallback(this, 16)

    /**
     * Working copy of the widget's settings that the preview reads and the save path writes;
     * onCreate fills it from WidgetInfoUpdater or replaces it with pendingSettings after a
     * recreate.
     */
    @JvmField
    var settings: WidgetInfo = WidgetInfo()

    /**
     * Kept across setupViews calls so the same fragment instance goes back into the container each
     * time; cleared in onDestroy.
     */
    @JvmField
    var settingsFragment: WidgetCustomFragment? = null

    /**
     * Preview layout currently shown for the widget size and shape, chosen by updateImageLayout;
     * updateTitle, updateModeText and loadWidgetImage dereference it with !!, so updateImageLayout
     * must have run first.
     */
    @JvmField
    var widgetGroup: ViewGroup? = null

    /**
     * ImageView inside widgetGroup that receives the preview bitmap; loadWidgetImage is passed it
     * by setupViews.
     */
    @JvmField
    var widgetImage: ImageView? = null

    /**
     * Preview size derived from the launcher's row and column span in onCreate; setupViews and the
     * preview methods throw IllegalArgumentException for any size they do not handle.
     */
    lateinit var mWidgetSize: WidgetSize

    /**
     * Preview pixel size from WidgetUtil.getPreviewSize, used for the image group's layout size,
     * its scale factor and the shaped bitmaps in loadWidgetImage.
     */
    @JvmField
    var imageWidth = 0

    @JvmField
    var imageHeight = 0

    /**
     * Thumbnail last loaded for the preview; a non-null bitmap here switches the text colour and
     * lets saveWidgetSettings store that bitmap.
     */
    @JvmField
    var backgroundInfo: ThumbnailInfo? = null

    /**
     * Holds the CameraUtil.isDarkMode result recorded in onResume; onConfigurationChanged
     * recreates the activity when the new configuration gives a different result.
     */
    @JvmField
    var wasLandscape = false

    /**
     * Read from the is_brief_widget extra; when true the preview is skipped, the image layer
     * hidden, the activity allowed over the lock screen and the screen-off receiver registered.
     */
    @JvmField
    var isBriefWidget = false

    /**
     * Sum of the left and right safe insets of the display cutout, refreshed only in landscape and
     * kept unchanged when an inset pass carries no cutout.
     */
    @JvmField
    var cutoutWidth = 0

    /**
     * Window height minus the theme's action bar size in landscape, 0 in portrait; applied as the
     * image layer height.
     */
    @JvmField
    var landscapeImageHeight = 0

    @JvmField
    var actionButtonBottomPadding = 0f

    @JvmField
    var imageLayerMaxScrollTopMargin = 0f

    /**
     * Base height of the empty space at the bottom of the scroll view in portrait;
     * onApplyWindowInsets adds the navigation bar height to it.
     */
    @JvmField
    var scrollBottomEmptySpace = 0f

    /**
     * Detached from the app bar and cleared in onDestroy when both the app bar and this listener
     * are present.
     */
    @JvmField
    var floatingAppBarOffsetListener: FloatingAppBarOffsetListener? = null

    /**
     * Shows the saved camera title, or the default custom camera string when it is empty, in the
     * preview's title view, coloured by whether the preview has a background bitmap. It returns at
     * once for a brief widget and throws for sizes other than small, medium and large; it reads
     * widgetGroup, so updateImageLayout must have run.
     */
    fun updateTitle() {
        if (this.isBriefWidget) {
            return
        }

        when (this.mWidgetSize) {
            WidgetSize.SMALL, WidgetSize.MEDIUM, WidgetSize.LARGE -> {
                val cameraTitle = this.settings.cameraTitle
                val title = this.widgetGroup!!.findViewById<TextView>(R.id.widget_title)!!
                title.text = if (TextUtils.isEmpty(cameraTitle)) resources.getString(R.string.widget_setting_custom_camera) else cameraTitle
                val hasImage = this.backgroundInfo?.bitmap != null
                val textColor = WidgetUtil.getTextColor(applicationContext, hasImage)
                title.setTextColor(textColor)
            }
            else -> throw java.lang.IllegalArgumentException("Not supported widget size : " + this.mWidgetSize.name)
        }
    }

    /**
     * Resizes the image and scroll layers on every inset pass, because their widths and heights
     * depend on orientation, cutout and navigation bar size.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        // In landscape, the last known cutout width is kept when this inset pass carries no
        // cutout.
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val cutout = insets.getDisplayCutout()
            this.cutoutWidth = when (cutout) {
                null -> this.cutoutWidth
                else -> cutout.safeInsetLeft + cutout.safeInsetRight
            }
        }

        val imageLayer = findViewById<View>(R.id.setting_image_layer)!!

        val scrollLayer = findViewById<View>(R.id.nestedScrollView)!!
        // Landscape (orientation 2): the width left after the cutout and the navigation bar is
        // split between the image and scroll layers by two resource fractions; a missing
        // navigation bar dimen counts as 0. For example a 2400 px window with a 100 px cutout and
        // a 48 px bar leaves 2252 px, and a fraction of 0.5 would give a 1126 px layer.
        if (this.resources.configuration.orientation == 2) {
            val windowSize = CameraUtil.getWindowSize(applicationContext)
            var contentWidth = (CameraUtil.getWindowSize(applicationContext).width - this.cutoutWidth).toFloat()
            val resources = applicationContext.resources
            val navigationBarHeightResId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val navigationBarHeight = if (navigationBarHeightResId > 0) resources.getDimension(navigationBarHeightResId) else 0f
            contentWidth -= navigationBarHeight
            val windowHeight = windowSize.height
            val typedValue = TypedValue()
            this.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
            val actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, this.resources.displayMetrics)
            this.landscapeImageHeight = windowHeight - actionBarHeight

            imageLayer.layoutParams.width = (this.resources.getFraction(R.fraction.widget_land_image_layer_width, 1, 1) * contentWidth).toInt()
            scrollLayer.layoutParams.width = (this.resources.getFraction(R.fraction.widget_land_scroll_layer_width, 1, 1) * contentWidth).toInt()
            imageLayer.layoutParams.height = this.landscapeImageHeight
        } else {
            // Portrait: both layers span the full width, and the bottom spacer is sized to the
            // base empty-space dimension plus the navigation bar height.
            this.landscapeImageHeight = 0

            imageLayer.layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            scrollLayer.layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT

            val scrollBottomEmptySpace = findViewById<View>(R.id.scroll_view_bottom_empty_space)
            if (scrollBottomEmptySpace != null) {
                val layoutParams = scrollBottomEmptySpace.layoutParams
                val buttonTotalHeight = this.scrollBottomEmptySpace
                val context = applicationContext
                val resources = context.resources
                val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                val navigationBarHeight = if (resourceId > 0) resources.getDimension(resourceId) else 0f
                layoutParams.height = (buttonTotalHeight + navigationBarHeight).toInt()
            }
        }

        // The layout params were changed in place, so a new layout pass is requested explicitly.
        imageLayer.requestLayout()
        scrollLayer.requestLayout()
        // A brief widget has no preview: the image layer is removed from layout and the scroll
        // layer loses its margins to take the space.
        if (isBriefWidget) {
            imageLayer.visibility = View.GONE
            val layoutParams = scrollLayer.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            scrollLayer.layoutParams = layoutParams
        }

        // Hands the insets to the view's own handling rather than consuming them here.
        return view.onApplyWindowInsets(insets)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // When the isDarkMode result differs from the one recorded in onResume, the edits are
        // parked in pendingSettings and the activity is recreated; onCreate then takes them
        // instead of reloading the saved values.
        if (this.wasLandscape != CameraUtil.isDarkMode(newConfig)) {
            pendingSettings.value = this.settings
            recreate()
            return
        }

        // Otherwise the layout is rebuilt in place for the new configuration, which also reloads
        // the preview.
        setupViews()

        if (!this.isBriefWidget) {
            updateModeText()
            updateTitle()
        }

        // The detach is committed synchronously before the attach is queued, so an added fragment
        // has its views torn down and created again for the new configuration.
        settingsFragment?.let {
            if (it.isAdded) {
                supportFragmentManager.beginTransaction().detach(it).commitNowAllowingStateLoss()
                supportFragmentManager.beginTransaction().attach(it).commitAllowingStateLoss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.v(TAG, "onCreate")
        super.onCreate(savedInstanceState)

        // Multi-window is not supported: a toast is shown and the activity closes before any
        // setup.
        if (isInMultiWindowMode) {
            Toast.makeText(this, CameraSettingsManager.getFormattedString(R.string.not_support_shootingmode_in_multiwindow, resources.getString(R.string.settings)), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        val intent = intent
        // Without extras there is no widget id to edit, so the activity closes.
        if (intent.extras == null) {
            finish()
            return
        }

        this.actionButtonBottomPadding = resources.getDimension(R.dimen.widget_setting_action_button_bottom_padding)
        this.imageLayerMaxScrollTopMargin = resources.getDimension(R.dimen.widget_setting_image_layer_max_scroll_top_margin)
        resources.getDimension(R.dimen.widget_setting_scroll_view_top_margin)
        this.scrollBottomEmptySpace = resources.getDimension(R.dimen.widget_setting_scroll_view_bottom_empty_space)

        onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, this.backCallback)

        if (CameraUtil.isShopDemo(this)) {
            WidgetUtil.updateDefaultWidgetInfoForShopDemo(this)
        }

        // INVALID_APPWIDGET_ID is the fallback when the extra is missing.
        this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

        // Map the launcher's row/column span to a preview size; unexpected spans fall back instead of failing
        val context = applicationContext
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val rowSpan = appWidgetManager.getAppWidgetOptions(this.appWidgetId).getInt("semAppWidgetRowSpan")
        val columnSpan = appWidgetManager.getAppWidgetOptions(this.appWidgetId).getInt("semAppWidgetColumnSpan")
        Log.v("WidgetUtil", "getWidgetSize : row=$rowSpan, column=$columnSpan")
        // A missing span reads as 0 and gives SMALL. For example row 2, column 3 gives MEDIUM
        // while the easy_mode_switch system setting is nonzero or absent (default 1) and LARGE
        // only when it is 0; row 1, column 1 is the only case that gives TINY.
        this.mWidgetSize = if (rowSpan == 0 || columnSpan == 0) {
            WidgetSize.SMALL
        } else when (rowSpan) {
            1 -> when (columnSpan) {
                1 -> WidgetSize.TINY
                2, 3, 4 -> WidgetSize.SMALL
                else -> {
                    Log.w("WidgetUtil", "getWidgetSize : It is unexpected widget size. But to not make an error, the prevent code is added.")
                    WidgetSize.SMALL
                }
            }
            2 -> when (columnSpan) {
                2 -> WidgetSize.MEDIUM
                3 -> if (Settings.System.getInt(context.contentResolver, "easy_mode_switch", 1) != 0) WidgetSize.MEDIUM else WidgetSize.LARGE
                4, 5 -> WidgetSize.LARGE
                else -> {
                    Log.w("WidgetUtil", "getWidgetSize : It is unexpected widget size. But to not make an error, the prevent code is added.")
                    WidgetSize.LARGE
                }
            }
            else -> {
                Log.w("WidgetUtil", "getWidgetSize : It is unexpected widget size. But to not make an error, the prevent code is added.")
                WidgetSize.LARGE
            }
        }

        // A brief widget listens for screen off at priority 999 and may show over the lock screen;
        // other widgets do neither.
        this.isBriefWidget = intent.getBooleanExtra("is_brief_widget", false)
        if (this.isBriefWidget) {
            registerReceiver(this.screenOffReceiver, IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_OFF)
                priority = 999
            })
        }
        setShowWhenLocked(this.isBriefWidget)

        // After a recreate the parked settings are taken as they are and cleared, so saved values
        // are not loaded over unsaved edits.
        val pending = pendingSettings.value
        if (pending != null) {
            this.settings = pending
            pendingSettings.value = null
        } else {
            val updater = WidgetInfoUpdater.getInstance(this)
            val settings = this.settings
            val savedSettings = updater.getSettings(this.appWidgetId)

            // Each option value, preference string and image file path is copied from the saved
            // record into the working copy key by key.
            for (key in WidgetInfoUpdater.optionKeys) {
                settings.updateValue(key, savedSettings.getValue(key))
            }
            for (key in WidgetInfoUpdater.prefKeys) {
                settings.updateString(key, savedSettings.getString(key))
            }
            for (key in WidgetInfoUpdater.imageFileKeys) {
                settings.updateString(key as String, savedSettings.getString(key))
            }

            // Bitmaps are copied only for a widget already present in the updater's widget map.
            if (updater.widgetMap.containsKey(this.appWidgetId)) {
                settings.saveRecentBitmap(savedSettings.getRecentBitmap(this), savedSettings.backgroundRecentImageUri, savedSettings.backgroundImageSize)
                settings.saveSelectedBitmap(savedSettings.getSelectedBitmap(this), savedSettings.backgroundSelectedImageUri)
            }

            // If the chosen album no longer exists, the album choice is cleared, the storage value
            // reset to 0 and the recent background bitmap dropped.
            if (DeviceUtils.isSaveToMissing(this.contentResolver, settings.saveTo)) {
                settings.updateString("widget_save_to", "")
                settings.updateValue(SettingKey.WIDGET_STORAGE, 0)

                settings.saveRecentBitmap(null, "", 0)
            }

            // For a widget id not yet registered and with no album chosen, the storage value comes
            // from the camera's own STORAGE setting, but only when storage 1 is mounted after the
            // external volume list is refreshed.
            if (!WidgetInfoUpdater.getInstance(this).widgetIds.contains(this.appWidgetId) && TextUtils.isEmpty(settings.saveTo)) {
                StorageProvider.updateExternalVolumes(this)
                if (StorageProvider.isMounted(1)) {
                    val storageValue = DeviceUtils.resolveStorageValue(this, SettingKey.STORAGE.key, 0)
                    settings.updateValue(SettingKey.WIDGET_STORAGE, storageValue)
                }
            }

            // If the saved starting mode is no longer offered, the user is told, the mode resets
            // to index 0 and the placed widget is refreshed right away.
            if (WidgetUtil.resetUnavailableStartingMode(this.appWidgetId, applicationContext)) {
                val toast = resources.getString(R.string.widget_starting_mode_no_longer_available)
                Toast.makeText(applicationContext, toast, Toast.LENGTH_LONG).show()
                settings.updateValue(SettingKey.WIDGET_STARTING_MODE, 0)
                CameraWidget.updateGlanceAppWidget(this, this.appWidgetId, "updateStartingMode")
            }
        }

        // Views are built only after settings are final, because the preview reads them.
        setupViews()

        window.decorView.setOnApplyWindowInsetsListener(this)
        SaLogUtil.setScreenId(ScreenId.WIDGET_SETTING_CUSTOM_CAMERA)

        // Lets the window lay out without screen limits; onApplyWindowInsets then sizes the layers
        // against the insets.
        this.window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        ViewCompat.setOnApplyWindowInsetsListener(this.findViewById<View>(android.R.id.content)!!, MultiCallback(this, 1))
    }

    /**
     * The edit menu goes into the toolbar only in landscape; in portrait setupViews hands the same
     * menu resource to the divider button layout, and both paths call onMenuAction.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (this.resources.configuration.orientation == 2) {
            menuInflater.inflate(R.menu.widget_setting_menu_edit, menu)
            return true
        }
        return false
    }

    /**
     * Undoes the registrations made in onCreate and setupViews and drops the fragment reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy")

        window.decorView.setOnApplyWindowInsetsListener(null)

        onBackInvokedDispatcher.unregisterOnBackInvokedCallback(this.backCallback)

        // The receiver is registered only for brief widgets, so for other widgets unregistering
        // throws IllegalArgumentException, which is logged and ignored.
        try {
            this.unregisterReceiver(this.screenOffReceiver)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "onDestroy BroadcastReceiver isn't registered : $e")
        }

        ViewCompat.setOnApplyWindowInsetsListener(this.findViewById<View>(android.R.id.content)!!, null)

        val appBarLayout = findViewById<AppBarLayout?>(R.id.app_bar)
        if (appBarLayout != null && this.floatingAppBarOffsetListener != null) {
            appBarLayout.removeOnOffsetChangedListener(this.floatingAppBarOffsetListener)
            this.floatingAppBarOffsetListener = null
        }

        settingsFragment = null
    }

    /**
     * Entering multi-window closes the activity, matching the check in onCreate; edits not yet
     * saved are not written.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        if (isInMultiWindowMode) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return onMenuAction(item) || super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.v(TAG, "onResume")

        // Mode and title text are refreshed on every resume so the preview matches settings after
        // returning from other screens.
        if (!this.isBriefWidget) {
            updateModeText()
            updateTitle()
        }

        // Recorded here so onConfigurationChanged can tell whether the isDarkMode result changed.
        this.wasLandscape = CameraUtil.isDarkMode(this.resources.configuration)
    }

    /**
     * Handles the cancel and save items from either the toolbar or the divider button layout and
     * returns false for any other item so the caller can fall back. Cancel finishes with
     * RESULT_CANCELED without writing the edits; save logs the chosen options, persists them
     * through saveWidgetSettings and finishes with RESULT_OK.
     */
    fun onMenuAction(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_cancel) {
            Log.i(TAG, "cancelButton - onClick")
            SaLogUtil.sendEvent(SaLogEventId.WIDGET_CUSTOM_CAMERA_CANCEL)
            setResult(RESULT_CANCELED, intent)
            finish()
            return true
        }

        if (item.itemId == R.id.action_save) {
            Log.i(TAG, "saveButton - onClick")

            val options = HashMap<CameraSettingKey, String>()
            val cameraFacing = this.settings.getValue(SettingKey.WIDGET_CAMERA_FACING)
            val title = this.settings.cameraTitle
            val defaultTitle = applicationContext.resources.getString(R.string.widget_setting_custom_camera)
            // The title counts as default when it is blank after trimming or equals the localized
            // default string.
            options[CameraSettingKey.WIDGET_TITLE] = if (TextUtils.isEmpty(title.trim()) || defaultTitle.equals(title)) CameraSettingValue.WIDGET_DEFAULT_TITLE.id else CameraSettingValue.WIDGET_CUSTOM_TITLE.id
            // Facing and background values are logged one higher than stored, so a stored 0 is
            // sent as "1".
            options[CameraSettingKey.WIDGET_STARTING_FACING] = (cameraFacing + 1).toString()

            // The album is logged as one of four values: default album when saveTo is empty or
            // custom otherwise, each on SD card or device; SD card needs storage 1 mounted and
            // WIDGET_STORAGE set to 1.
            val isUsingSDCard = StorageProvider.isMounted(1) && this.settings.getValue(SettingKey.WIDGET_STORAGE) == 1
            val saveTo = this.settings.saveTo
            options[CameraSettingKey.WIDGET_SAVE_TO] = (if (TextUtils.isEmpty(saveTo)) {
                if (isUsingSDCard) CameraSettingValue.WIDGET_DEFAULT_ALBUM_SD_CARD else CameraSettingValue.WIDGET_DEFAULT_ALBUM_DEVICE
            } else {
                if (isUsingSDCard) CameraSettingValue.WIDGET_CUSTOM_ALBUM_SD else CameraSettingValue.WIDGET_CUSTOM_ALBUM_DEVICE
            }).id

            options[CameraSettingKey.WIDGET_BACKGROUND] = (this.settings.getValue(SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE) + 1).toString()

            // The starting mode is looked up by index in the modes for the chosen facing; when the
            // lookup gives no entry, the starting mode is left out of the log.
            val modeEntry = WidgetModeRegistry.getModes(cameraFacing, applicationContext)[this.settings.getValue(SettingKey.WIDGET_STARTING_MODE)]
            if (modeEntry != null) {
                options[CameraSettingKey.WIDGET_STARTING_MODE] = CameraOptionMapper.getShootingOption(modeEntry.shootingMode).id
            }

            options[CameraSettingKey.WIDGET_WATERMARK] = this.settings.getValue(SettingKey.WATERMARK).toString()
            options[CameraSettingKey.WIDGET_WATERMARK_CUSTOM_TEXT] = this.settings.getValue(SettingKey.WATERMARK_MODEL_NAME).toString()
            options[CameraSettingKey.WIDGET_WATERMARK_DATE] = this.settings.getValue(SettingKey.WATERMARK_DATE).toString()
            options[CameraSettingKey.WIDGET_WATERMARK_DATE_FORMAT] = this.settings.getValue(SettingKey.WATERMARK_DATE_FORMAT).toString()
            options[CameraSettingKey.WIDGET_WATERMARK_TIME] = this.settings.getValue(SettingKey.WATERMARK_TIME).toString()
            options[CameraSettingKey.WIDGET_WATERMARK_TIME_FORMAT] = this.settings.getValue(SettingKey.WATERMARK_TIME_FORMAT).toString()
            options[CameraSettingKey.WIDGET_WATERMARK_FONT] = this.settings.getValue(SettingKey.WATERMARK_FONT).toString()
            options[CameraSettingKey.WIDGET_WATERMARK_ALIGN] = this.settings.getValue(SettingKey.WATERMARK_ALIGNMENT).toString()

            SaLogUtil.sendCustomDimen(SaLogEventId.WIDGET_CUSTOM_CAMERA_SAVE, options)

            // Settings are persisted before the result is set and the activity finishes.
            saveWidgetSettings()
            setResult(RESULT_OK, intent)
            finish()
            return true
        }
        return false
    }

    /**
     * Rebuilds the whole screen from the layout, so every view reference is looked up again; it
     * runs from onCreate and onConfigurationChanged. For a non-brief widget it shows the system
     * wallpaper behind a scaled preview, then lays out and loads the preview; in every case it
     * sets up the toolbar, the menu, the rounded corners and the fragment.
     */
    fun setupViews() {
        setContentView(R.layout.widget_settings_custom_layout)

        if (!this.isBriefWidget) {
            val wallpaperImageView = findViewById<ImageView>(R.id.image_background)!!
            WallpaperManager.getInstance(this).let {
                wallpaperImageView.setImageDrawable(it.getDrawable(WallpaperManager.FLAG_SYSTEM))
            }
        }

        if (!this.isBriefWidget) {
            run {
                val context = applicationContext
                // The preview group is sized to the widget's preview size before scaling.
                val windowSize = WidgetUtil.getPreviewSize(context, this.mWidgetSize)
                this.imageWidth = windowSize.width
                this.imageHeight = windowSize.height
                val imageGroup = findViewById<ViewGroup>(R.id.image_group)!!
                val layoutParams = imageGroup.layoutParams as FrameLayout.LayoutParams
                layoutParams.width = this.imageWidth
                layoutParams.height = this.imageHeight
                imageGroup.layoutParams = layoutParams

                // Target share of the image layer that the preview should fill, by size and
                // orientation (1 is portrait); other sizes throw.
                val scale = when (this.mWidgetSize) {
                    WidgetSize.SMALL -> if (resources.configuration.orientation == 1) 0.33f else 0.51f
                    WidgetSize.MEDIUM -> if (resources.configuration.orientation == 1) 0.7f else 0.43f
                    WidgetSize.LARGE -> if (resources.configuration.orientation == 1) 0.6f else 0.8f
                    else -> throw IllegalArgumentException("Not supported widget size : " + this.mWidgetSize)
                }

                // How much of the image layer the unscaled preview already fills: in portrait the
                // preview height over the layer height, falling back to the measured height and
                // then to 1 when neither is positive; in landscape the preview width over the
                // layer width, computed as in onApplyWindowInsets.
                val imageLayerContentSizeScale = when (resources.configuration.orientation) {
                    1 -> {
                        var layerHeight = findViewById<View>(R.id.setting_image_layer)!!.layoutParams.height
                        if (layerHeight <= 0) {
                            layerHeight = findViewById<View>(R.id.setting_image_layer)!!.measuredHeight
                        }
                        if (layerHeight > 0) this.imageHeight.toFloat() / layerHeight.toFloat() else 1f
                    }
                    else -> {
                        val insets = windowManager.currentWindowMetrics.windowInsets
                        val cutout = insets.displayCutout
                        val cutoutWidth = cutout?.let { it.safeInsetLeft + it.safeInsetRight } ?: 0
                        val width = (CameraUtil.getWindowSize(applicationContext).width - cutoutWidth).toFloat()
                        val resources = applicationContext.resources
                        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                        val navigationBarHeight = if (resourceId > 0) resources.getDimension(resourceId) else 0f
                        val layerWidth = (width - navigationBarHeight) * this.resources.getFraction(R.fraction.widget_land_image_layer_width, 1, 1)
                        if (layerWidth > 0) this.imageWidth.toFloat() / layerWidth else 1f
                    }
                }

                // Dividing the target by the current fill gives the view scale. For example a
                // small preview in portrait has target 0.33; with a 400 px preview in an 800 px
                // layer the fill is 0.5, so the group is scaled by 0.66.
                val realScale = scale / imageLayerContentSizeScale
                imageGroup.scaleX = realScale
                imageGroup.scaleY = realScale

                // updateImageLayout must come first: it picks widgetGroup and widgetImage, which
                // loadWidgetImage uses.
                updateImageLayout()
                loadWidgetImage(applicationContext, this.widgetImage!!)
            }
        }

        val myToolbar: Toolbar = findViewById(R.id.toolbar)!!
        setSupportActionBar(myToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(true)
        }

        // In portrait the menu actions go to the divider button layout instead of the toolbar
        // menu.
        if (this.resources.configuration.orientation == 1) {
            findViewById<DividerButtonLayout>(R.id.divider_button_layout)!!.apply {
                b(R.menu.widget_setting_menu_edit)
                setOnMenuItemClickListener { onMenuAction(it) }
            }
        }

        val layout = findViewById<View>(R.id.layout)!!
        val roundedCorner = resources.getDimensionPixelSize(R.dimen.widget_setting_list_rounded_corner_offset)
        // 15 rounds all four corners
        layout.semSetRoundedCorners(15, Pair(roundedCorner, roundedCorner))
        layout.semSetRoundedCornerColor(15, resources.getColor(R.color.theme_bg_color, null))

        val scrollLayer = findViewById<NestedScrollView>(R.id.nestedScrollView)!!
        scrollLayer.semSetRoundedCorners(15, Pair(roundedCorner, roundedCorner))
        scrollLayer.semSetRoundedCornerColor(15, resources.getColor(R.color.theme_bg_color, null))

        // The fragment instance is reused across calls and placed with replace under a fixed tag,
        // so the container holds only that fragment.
        if (this.settingsFragment == null) {
            this.settingsFragment = WidgetCustomFragment()
        }

        val tag = "widget_settings_custom_camera"
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container_layout, this@WidgetCustomActivity.settingsFragment!!, tag)
            setTransition(FragmentTransaction.TRANSIT_NONE)
            // Committed with state loss allowed, so the call does not throw if state has already
            // been saved.
            commitAllowingStateLoss()
        }
    }

    /**
     * Stores the preview's background bitmap into settings when settings holds none yet, then
     * registers settings under appWidgetId with WidgetInfoUpdater and refreshes the placed widget.
     * A changeBackgroundImage of 0 stores it as the recent image with its path and size; any other
     * value stores it as the selected image with its path. Brief widgets skip the bitmap step but
     * are still registered.
     */
    fun saveWidgetSettings() {
        if (!this.isBriefWidget) {
            if (this.backgroundInfo?.bitmap != null) {
                if (this.settings.changeBackgroundImage == 0) {
                    if (this.settings.getRecentBitmap(this) == null) {
                        var thumbnailInfo = this.backgroundInfo
                        val thumbnailBitmap = thumbnailInfo!!.bitmap
                        thumbnailInfo = this.backgroundInfo
                        val info = thumbnailInfo!!.path
                        thumbnailInfo = this.backgroundInfo
                        settings.saveRecentBitmap(thumbnailBitmap, info, thumbnailInfo!!.size)
                    }
                } else if (this.settings.getSelectedBitmap(this) == null) {
                    var thumbnailInfo = this.backgroundInfo
                    val thumbnailBitmap = thumbnailInfo!!.bitmap
                    thumbnailInfo = this.backgroundInfo
                    val info = thumbnailInfo!!.path
                    this.settings.saveSelectedBitmap(thumbnailBitmap, info)
                }
            }
        }

        // Registration follows the bitmap step, so the registered settings include those bitmaps.
        WidgetInfoUpdater.getInstance(this).registerWidget(this.appWidgetId, applicationContext, this.settings)
        CameraWidget.updateGlanceAppWidget(applicationContext, this.appWidgetId, "saveWidgetSettings")
    }

    /**
     * Shows the preview group that matches the widget size and, for medium widgets only, the tile
     * shape, then finds its widget_image view. Small and large ignore the shape; other sizes
     * throw. Returns at once for a brief widget.
     */
    fun updateImageLayout() {
        if (this.isBriefWidget) {
            return
        }

        val context = applicationContext
        val widgetShape = WidgetUtil.getWidgetShape(this.appWidgetId, context, this.settings)
        Log.i(TAG, "updateImageLayout : widgetShape=$widgetShape")

        // Hiding the old group first leaves only the newly chosen group visible when the shape or
        // size changes.
        this.widgetGroup?.visibility = View.INVISIBLE

        val imageType = when (this.mWidgetSize) {
            WidgetSize.SMALL -> R.id.widget_small_image_layout
            WidgetSize.MEDIUM -> when (widgetShape) {
                TileShape.SIMPLE -> R.id.widget_medium_image_layout
                TileShape.IRREGULAR_1, TileShape.IRREGULAR_2, TileShape.IRREGULAR_3, TileShape.IRREGULAR_4 -> R.id.widget_medium_image_irregular_type_layout
            }
            WidgetSize.LARGE -> R.id.widget_large_image_layout
            else -> throw IllegalArgumentException("Not supported widget size : " + this.mWidgetSize.name)
        }

        val widgetGroup = findViewById<ViewGroup>(imageType)!!
        this.widgetGroup = widgetGroup

        this.widgetGroup!!.visibility = View.VISIBLE
        this.widgetImage = this.widgetGroup!!.findViewById(R.id.widget_image)
    }

    /**
     * Loads the background thumbnail for the current settings into backgroundInfo and draws the
     * preview image, its background and its dim overlay, chosen by whether a bitmap exists and
     * whether the shape is SIMPLE. Then it refreshes the title and mode text and sets up the crop
     * button. Needs widgetGroup from updateImageLayout and returns at once for a brief widget.
     */
    fun loadWidgetImage(context: Context, imageView: ImageView) {
        if (this.isBriefWidget) {
            return
        }

        val backgroundInfo = WidgetUtil.getThumbnailData(context, this.settings, true)
        this.backgroundInfo = backgroundInfo

        val emptyImageId = when (this.mWidgetSize) {
            WidgetSize.SMALL -> R.drawable.widget_small_empty_image
            WidgetSize.MEDIUM, WidgetSize.LARGE -> R.drawable.widget_medium_large_empty_image
            else -> throw IllegalArgumentException("Not supported widget size : " + this.mWidgetSize.name)
        }

        val widgetShape = WidgetUtil.getWidgetShape(this.appWidgetId, context, this.settings)
        val thumbnailBitmap = backgroundInfo.bitmap
        // Defaults are no dim overlay, the empty placeholder as background and no image; with a
        // SIMPLE shape and no thumbnail these stay.
        var thumbnailDim = 0
        var background = emptyImageId
        var thumbnail: Bitmap? = null

        if (thumbnailBitmap != null) {
            val bitmap = WidgetUtil.applyWidgetShape(context, thumbnailBitmap, widgetShape, this.imageWidth, this.imageHeight)
            thumbnail = bitmap
            // A SIMPLE tile gets separate dim and border drawables; other shapes have the dim
            // painted into the bitmap and no background.
            if (widgetShape == TileShape.SIMPLE) {
                thumbnailDim = when (this.mWidgetSize) {
                    WidgetSize.SMALL -> R.drawable.widget_small_dim_image
                    WidgetSize.MEDIUM, WidgetSize.LARGE -> R.drawable.widget_medium_large_dim_image
                    else -> throw IllegalArgumentException("Not supported widget size : " + this.mWidgetSize.name)
                }
                background = when (this.mWidgetSize) {
                    WidgetSize.SMALL -> R.drawable.widget_small_image_border
                    WidgetSize.MEDIUM, WidgetSize.LARGE -> R.drawable.widget_medium_large_image_border
                    else -> throw IllegalArgumentException("Not supported widget size : " + this.mWidgetSize.name)
                }
            } else {
                WidgetUtil.dimBitmap(context, bitmap)
                background = 0
            }
        } else if (widgetShape != TileShape.SIMPLE) {
            var bitmap = Bitmap.createBitmap(this.imageWidth, this.imageHeight, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).drawColor(context.resources.getColor(R.color.widget_empty_image_background_color, null))

            bitmap = WidgetUtil.applyWidgetShape(context, bitmap!!, widgetShape, this.imageWidth, this.imageHeight)
            thumbnail = bitmap
            background = 0
        }

        // A resource id of 0 clears the background.
        imageView.setBackgroundResource(background)
        imageView.setImageBitmap(thumbnail)
        this.widgetGroup!!.findViewById<ImageView>(R.id.widget_dim_image)!!.setBackgroundResource(thumbnailDim)

        // Text colours depend on backgroundInfo, so they are refreshed only after it is set.
        updateTitle()
        updateModeText()

        val highContrastEnabled = DeviceUtils.isHighContrastEnabled(applicationContext)

        val cropImage = findViewById<ImageView>(R.id.crop_image_button)!!
        cropImage.setImageResource(if (highContrastEnabled) R.drawable.widget_btn_crop_high_contrast else R.drawable.widget_btn_crop)

        // For the recent-image choice (0) the thumbnail path is recorded and cropping is hidden.
        // For a selected image the recent URI is cleared and the crop button is shown only when
        // the content resolver gives a type for the selected URI; otherwise it keeps its current
        // visibility.
        if (this.settings.changeBackgroundImage == 0) {
            this.settings.updateString("widget_background_recent_image_uri", this.backgroundInfo!!.path)
            cropImage.visibility = View.INVISIBLE
            cropImage.setOnClickListener(null)
        } else {
            this.settings.updateString("widget_background_recent_image_uri", "")

            val selectedImageUri = Uri.parse(this.settings.getString("widget_background_selected_image_uri"))

            if (contentResolver.getType(selectedImageUri) != null) {
                cropImage.visibility = View.VISIBLE
                // Cropping is handed to the fragment with the selected URI.
                cropImage.setOnClickListener {
                    this.settingsFragment?.startImageCrop(selectedImageUri, false)
                }
            }
        }
    }

    /**
     * Shows the name of the starting mode for the chosen facing in the preview and colours it like
     * the title, by whether a background bitmap exists. Returns at once for a brief widget and
     * throws for sizes other than small, medium and large.
     */
    fun updateModeText() {
        if (this.isBriefWidget) {
            return
        }

        when (this.mWidgetSize) {
            WidgetSize.SMALL, WidgetSize.MEDIUM, WidgetSize.LARGE -> {
                val modeTitle = WidgetUtil.getModeTitle(applicationContext, this.settings.getValue(SettingKey.WIDGET_STARTING_MODE), this.settings.getValue(SettingKey.WIDGET_CAMERA_FACING))
                val modeText = this.widgetGroup!!.findViewById<TextView>(R.id.widget_mode_text)!!
                modeText.text = modeTitle

                val hasImage = this.backgroundInfo?.bitmap != null
                val textColor = WidgetUtil.getTextColor(applicationContext, hasImage)
                modeText.setTextColor(textColor)
            }
            else -> throw IllegalArgumentException("Not supported widget size : " + this.mWidgetSize.name)
        }
    }

    companion object {
        private const val TAG = "WidgetCustomActivity"

        /**
         * Preference key strings for the widget's text-valued settings: title, shape, watermark
         * text, countdown day, selected image URI and album.
         */
        @JvmField
        val widgetPreferenceKeys = listOf(
            "widget_camera_title",
            "widget_shape",
            "widget_watermark_custom_text",
            "widget_watermark_countdown_selected_day",
            "widget_background_selected_image_uri",
            "widget_save_to"
        )

        // Keeps the edited settings across recreate()
        @JvmField
        val pendingSettings = MutableLiveData<WidgetInfo?>()
    }
}
