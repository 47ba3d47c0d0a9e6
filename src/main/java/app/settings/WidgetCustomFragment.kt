/*
 * Lets the user customize one home-screen camera widget through a preference screen, and writes
 * each choice into the widgetInfo object taken from the hosting WidgetCustomActivity.
 * onCreatePreferences picks the preference XML by the widget's cell span. onResume then applies
 * watermark restrictions, fills the album name table, and wires listeners and summaries onto every
 * preference. Clicks open dialogs or start sub-screens with startActivityForResult, and
 * onActivityResult writes their results back into widgetInfo and calls refreshPreview so the host
 * redraws its preview. widgetInfo is lateinit and is valid only after syncWidgetInfo has run
 * against a live activityRef, so most methods assume onResume or the result path has set it first.
 */
package app.settings

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import app.feature2.CameraFeature
import feature.FeatureChecker
import com.sec.android.app.camera.interfaces.SaLogEventId
import app.camera.settings.SettingKey
import app.analytics.SaLogUtil
import app.camera2.DeviceUtils
import com.sec.android.app.camera.util.StorageProvider
import app.camera2.WatermarkRestrictionHelper
import app.camera2.WidgetInfo
import app.camera2.WidgetInfoUpdater
import app.camera2.ImageUtils2
import camera.preset.ProPresetDialogListener
import camera.widget.TileShape
import camera.widget.WidgetModeRegistry
import camera.widget.WidgetSize
import camera.widget.WidgetUtil
import animators.SoftInputShowListener
import animators.TextInputDialogClickListener
import com.google.android.material.textfield.TextInputLayout
import com.sec.android.app.camera.R
import com.sec.android.app.camera.cropper.WidgetCropActivity
import com.sec.android.app.camera.cropper.util.WidgetShape
import com.sec.android.app.camera.cropper.util.WidgetSize as WidgetTemplate
import com.sec.android.app.camera.setting.SettingPreference
import com.sec.android.app.camera.setting.SwitchListPreference
import com.sec.android.app.camera.setting.WidgetCustomActivity
import com.sec.android.app.camera.setting.WidgetShapeListPreference
import com.sec.android.app.camera.setting.WidgetStartingModeActivity
import com.sec.android.app.camera.setting.WidgetWatermarkActivity
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * The fragment must be hosted by WidgetCustomActivity, because onResume, onActivityResult and the
 * click handlers all cast the host to that type and fail otherwise. It is also the click listener
 * for the SettingPreference and SwitchListPreference items it wires up.
 */
class WidgetCustomFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {
    /**
     * Weak handle on the host activity. It is set in onResume, or in onActivityResult when still
     * null, and cleared in onDestroy. The many activityRef!!.get() calls depend on it being set
     * before they run.
     */
    var activityRef: WeakReference<WidgetCustomActivity?>? = null
    lateinit var widgetInfo: WidgetInfo
    /**
     * Blocks a second launch of the watermark or starting-mode screen from quick repeated clicks.
     * It is set to true just before each launch and reset to false on every onResume, which runs
     * again when the launched screen returns.
     */
    var subActivityStarted = false
    /**
     * Background choice dialog. It is rebuilt on every click of the background preference and
     * dismissed in onPause.
     */
    var backgroundDialog: AlertDialog? = null
    /**
     * Storage choice dialog, built once in setupSettingPreference and only shown when storage 1 is
     * mounted.
     */
    var storageDialog: AlertDialog? = null
    /**
     * Title editor dialog, built once per fragment in setupSettingPreference and shown on each
     * click of the title preference.
     */
    var titleDialog: AlertDialog? = null
    /**
     * Kept so that updateTitleDialogLayout can reset the field's margins after a configuration
     * change. It is null until the title dialog is built.
     */
    var titleInputLayout: TextInputLayout? = null
    /**
     * Maps a lowercased album folder name to its localized label. It is filled once in onResume
     * and read by getAlbumName.
     */
    val folderNames = HashMap<String?, String?>()
    /**
     * Every preference that gets changeListener is recorded here, so that onPause can detach the
     * listener again.
     */
    val changeListenerPrefs = ArrayList<Preference?>()
    /**
     * Every preference that gets this fragment as its click listener is recorded here for the same
     * detach in onPause.
     */
    val clickListenerPrefs = ArrayList<Preference?>()
    /**
     * One shared change listener that updatePreferenceAttr sets on every preference it visits.
     */
    val changeListener: Preference.OnPreferenceChangeListener = WidgetPreferenceChangeListener(this)

    /**
     * Dismisses the background dialog and detaches all recorded listeners, so no preference
     * callback reaches the fragment while it is paused. onResume attaches them again.
     */
    override fun onPause() {
        super.onPause()
        dismissBackgroundDialog()
        for (pref in this.changeListenerPrefs) {
            pref!!.onPreferenceChangeListener = null
        }
        for (pref in this.clickListenerPrefs) {
            pref!!.onPreferenceClickListener = null
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume")
        // Without a host activity nothing below can run, because widgetInfo comes from that
        // activity.
        if (this.activity == null) {
            Log.e(TAG, "onResume : activity finish - activity is null")
            return
        }
        // In multi-window mode the screen is not shown at all: the activity is finished and no
        // state is loaded.
        if (this.requireActivity().isInMultiWindowMode()) {
            this.requireActivity().finish()
            return
        }
        val activity = this.activity as WidgetCustomActivity
        // The reference and widgetInfo must be set first, because the watermark writes below and
        // updatePreferenceAttr both read widgetInfo.
        activityRef = WeakReference<WidgetCustomActivity?>(activity)
        syncWidgetInfo()
        val context: Context = this.requireContext()
        val applicationContext = context.getApplicationContext()
        // When restriction settings exist, they override the widget's watermark options on every
        // resume. The watermark, date and time flags become 1 or 0. The text, font and alignment
        // are written only when present, so a missing value keeps whatever widgetInfo already
        // held.
        val watermarkSettings = WatermarkRestrictionHelper.getWatermarkSettings(applicationContext)
        if (watermarkSettings == null) {
            Log.w(
                "WatermarkRestrictionHelper",
                "applyToWidgetInfo : Returned because watermarkSettings is null"
            )
        } else {
            val settings = WatermarkRestrictionHelper.parseWatermarkSettings(watermarkSettings)
            val text = settings.modelName
            widgetInfo.updateValue(
                SettingKey.WATERMARK,
                (if (settings.watermark) 1 else 0).toInt()
            )
            // The model-name flag is 1 exactly when a model name was given, and that same text is
            // then stored as the custom watermark text.
            widgetInfo.updateValue(
                SettingKey.WATERMARK_MODEL_NAME,
                (if (text != null) 1 else 0).toInt()
            )
            if (text != null) {
                widgetInfo.updateString(
                    "widget_watermark_custom_text",
                    text
                )
            }
            widgetInfo.updateValue(
                SettingKey.WATERMARK_DATE,
                (if (settings.date) 1 else 0).toInt()
            )
            widgetInfo.updateValue(
                SettingKey.WATERMARK_TIME,
                (if (settings.time) 1 else 0).toInt()
            )
            val font = settings.font
            if (font != null) {
                widgetInfo.updateValue(SettingKey.WATERMARK_FONT, font.toInt())
            }
            val alignment = settings.alignment
            if (alignment != null) {
                widgetInfo.updateValue(SettingKey.WATERMARK_ALIGNMENT, alignment.toInt())
            }
        }
        // Reaching onResume means any sub-screen launched from onPreferenceClick has returned, so
        // launches are allowed again.
        this.subActivityStarted = false
        // The labels are loaded once per fragment instance. The keys are lowercase because
        // getAlbumName lowercases the folder name before looking it up.
        if (folderNames.isEmpty()) {
            folderNames.put("camera", getString(R.string.widget_convert_folder_name_camera))
            folderNames.put("collage", getString(R.string.widget_convert_folder_name_collage))
            folderNames.put(
                "video editor",
                getString(R.string.widget_convert_folder_name_video_editor)
            )
            folderNames.put(
                "animated gif",
                getString(R.string.widget_convert_folder_name_animated_gif)
            )
            folderNames.put("gif", getString(R.string.widget_convert_folder_name_gif))
            folderNames.put(
                "superslow",
                getString(R.string.widget_convert_folder_name_super_slow_clips)
            )
            folderNames.put(
                "screenshots",
                getString(R.string.widget_convert_folder_name_screenshots)
            )
            folderNames.put(
                "video screenshots",
                getString(R.string.widget_convert_folder_name_video_screenshots)
            )
            folderNames.put("my emoji", getString(R.string.widget_convert_folder_name_my_emoji))
            folderNames.put("ar emoji", getString(R.string.widget_convert_folder_name_ar_emoji))
            folderNames.put(
                "ar emoji camera",
                getString(R.string.widget_convert_folder_name_ar_emoji_camera)
            )
            folderNames.put("deco pic", getString(R.string.widget_convert_folder_name_deco_pic))
            folderNames.put(
                "welnetix vision",
                getString(R.string.widget_convert_folder_name_welnetix_vision)
            )
            folderNames.put(
                "live message",
                getString(R.string.widget_convert_folder_name_live_message)
            )
            folderNames.put(
                "screen recordings",
                getString(R.string.widget_convert_folder_name_screen_recordings)
            )
            folderNames.put("ar doodle", getString(R.string.widget_convert_folder_name_ar_doodle))
            folderNames.put(
                "videocaptures",
                getString(R.string.widget_convert_folder_name_video_captures)
            )
            folderNames.put("stories", getString(R.string.widget_convert_folder_name_stories))
            folderNames.put(
                "clipped images",
                getString(R.string.widget_convert_folder_name_clipped_images)
            )
        }
        // Walks the screen one level deep: direct children and the children of each
        // PreferenceCategory go through updatePreferenceAttr. Preferences nested more deeply are
        // not visited.
        val screen = this.getPreferenceScreen()
        val count = screen.preferenceCount
        for (i in 0..<count) {
            val pref = screen.getPreference(i)
            if (pref is PreferenceCategory) {
                val category = pref
                val subCount = category.preferenceCount
                for (j in 0..<subCount) {
                    val preference: Preference? = category.getPreference(j)
                    updatePreferenceAttr(preference)
                }
            } else {
                updatePreferenceAttr(pref)
            }
        }
    }

    /**
     * Runs the same multi-window check as onResume at creation time. Unlike onResume it does not
     * return afterwards, so preference creation still proceeds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this.requireActivity().isInMultiWindowMode()) {
            this.requireActivity().finish()
        }
    }

    /**
     * The title dialog's margins depend on orientation, so they are recomputed whenever the
     * configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateTitleDialogLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        activityRef?.let {
            it.clear()
            activityRef = null
        }
    }

    /**
     * Attaches listeners and state to one preference according to its type. Every preference
     * reaching here must be a SettingPreference, a SwitchListPreference with the watermark key, or
     * a WidgetShapeListPreference. Any other type or switch key throws a RuntimeException, so a
     * new preference added to the XML needs its own branch here. A null preference fails at the !!
     * before any branch is reached.
     */
    fun updatePreferenceAttr(preference: Preference?) {
        // The change listener is attached and recorded before the type checks. A
        // SwitchListPreference with a null key, which returns early, therefore still keeps it.
        preference!!.onPreferenceChangeListener = changeListener
        changeListenerPrefs.add(preference)
        if (preference is SettingPreference) {
            setupSettingPreference(preference)
        } else if (preference is SwitchListPreference) {
            val switchPref = preference
            val prefKey = switchPref.getKey()
            if (prefKey == null) {
                Log.v(TAG, "updatePreferenceAttr : SwitchListPreference - key is null")
                return
            }
            Log.i(TAG, "updatePreferenceAttr : SwitchListPreference - prefKey=" + prefKey)
            switchPref.setOnPreferenceClickListener(this)
            clickListenerPrefs.add(switchPref)
            // The switch state mirrors the stored watermark flag, where 1 means on. The two
            // SaLogEventId values go to the switch as its click and checked events.
            if ("widget_settings_custom_camera_watermark" == prefKey) {
                switchPref.setChecked(
                    widgetInfo.getValue(SettingKey.WATERMARK) == 1
                )
                switchPref.onClickListener = SaLogEventId.WIDGET_WATERMARK
                switchPref.onCheckedListener = SaLogEventId.WIDGET_WATERMARK_SWITCH
                // The watermark switch is greyed out when the restriction settings ask for it
                var restricted = false
                // With no context the switch stays enabled. Otherwise the "grayout" boolean of the
                // restriction settings disables it when true.
                val context = getContext()
                if (context == null) {
                    Log.w(
                        TAG,
                        "isWatermarkRestrictionEnabled : Returned false because getContext is null"
                    )
                } else {
                    val restriction =
                        WatermarkRestrictionHelper.getWatermarkSettings(context.applicationContext)
                    if (restriction != null && restriction.getBoolean("grayout")) {
                        restricted = true
                    }
                }
                switchPref.setEnabled(!restricted)
            } else {
                throw RuntimeException("updatePreferenceAttr : [" + prefKey + "] is not handled.")
            }
        } else if (preference is WidgetShapeListPreference) {
            val shapePref = preference
            // The shape list receives the widget id, the shared widgetInfo and a callback object
            // built from this fragment.
            shapePref.selectedIndex = activityRef!!.get()!!.appWidgetId
            shapePref.shapeSettings = widgetInfo
            shapePref.shapeSelectionListener = MultiCallback(this, 2)
        } else {
            throw RuntimeException(
                "updatePreferenceAttr : [" + preference + "] set by unknown preference."
            )
        }
    }

    /**
     * Wires one SettingPreference: click listener, summary colour, log event id, summary and
     * description. For the title and save-to keys it also builds their dialogs, once each. A null
     * key returns before any listener is attached.
     */
    fun setupSettingPreference(pref: SettingPreference) {
        val prefKey = pref.getKey()
        if (prefKey == null) {
            Log.v(TAG, "updatePreferenceAttr : preference key is null")
            return
        }
        pref.setOnPreferenceClickListener(this)
        clickListenerPrefs.add(pref)
        pref.seslSetSummaryColor(
            this
                .requireActivity().resources.getColorStateList(
                    R.color.summarycolor, this
                        .requireActivity().theme
                )
        )
        Log.i(TAG, "updatePreferenceAttr : SettingPreference - prefKey= " + prefKey)
        // Keys missing from PREF_KEY_TITLES give a null settingKey.
        pref.settingKey = PREF_KEY_TITLES.get(prefKey)
        pref.summary = this.getPreferenceSummary(prefKey)
        pref.summaryDescription = getPreferenceSummary(prefKey)
        // The description stays empty for every key except save-to, which has four cases. With no
        // album and storage 1, it shows the MMC album line plus the MMC select hint. With no album
        // and any other storage, it shows the plain hint. With an album and storage 1, it shows
        // only the MMC select hint. With an album and any other storage, it stays empty.
        var description = ""
        if ("widget_settings_custom_camera_save_to" == prefKey) {
            val saveTo = widgetInfo.saveTo
            val selectMmc = widgetInfo.getValue(SettingKey.WIDGET_STORAGE) == 1
            if (TextUtils.isEmpty(saveTo)) {
                description = if (selectMmc) {
                    getString(
                        R.string.summary_album_mmc, getString(R.string.watermark_font_default)
                    ) + "\n" + getString(R.string.summary_save_pictures_and_videos_to_mmc_select)
                } else {
                    getString(R.string.summary_save_pictures_and_videos_to)
                }
            } else if (selectMmc) {
                description = getString(R.string.summary_save_pictures_and_videos_to_mmc_select)
            }
        }
        pref.description = description
        if ("widget_settings_custom_camera_title" == prefKey) {
            // The dialog is built only once per fragment. Later resumes reuse it, so the text and
            // listeners set here are fixed at first build.
            if (this.titleDialog == null) {
                val builder = AlertDialog.Builder(
                    this.requireActivity()
                )
                val inflater = requireActivity().getLayoutInflater()
                val view = inflater.inflate(R.layout.dialog_edittext, null)
                this.titleInputLayout = view.findViewById<TextInputLayout?>(R.id.input_layout)
                // Margins are applied right after titleInputLayout is assigned, because
                // updateTitleDialogLayout does nothing while that field is null.
                updateTitleDialogLayout()
                val textInputLayout = this.titleInputLayout
                val textInputEditText: EditText? = textInputLayout!!.getEditText()
                textInputEditText!!.addTextChangedListener(
                    WidgetTitleTextWatcher(
                        textInputLayout,
                        textInputEditText, this
                    )
                )
                val title = widgetInfo.getString("widget_camera_title")
                textInputEditText.setText(title)
                // setFilters replaces the field's whole filter array, so this single
                // LengthErrorFilter is the only filter left on it.
                val filters = arrayOfNulls<InputFilter>(1)
                filters[0] = LengthErrorFilter(this)
                textInputEditText.setFilters(filters)
                // The field ends up holding getCustomTitle(), which falls back to the default
                // label when no title is stored.
                textInputEditText.setText(this.getCustomTitle())
                // Cancel, the negative button and save each get their own listener object holding
                // the edit field. The save listener also receives this preference.
                builder.setView(view)
                    .setOnCancelListener(
                        WatermarkTextCancelListener(
                            this,
                            textInputEditText,
                            1
                        )
                    )
                    .setNegativeButton(
                        R.string.cancel,
                        ProPresetDialogListener(2, this, textInputEditText)
                    )
                    .setPositiveButton(
                        R.string.save,
                        TextInputDialogClickListener(textInputEditText, this, pref)
                    )
                val dialog = builder.create()
                // A show listener receives the edit field, and the dialog background uses blur.
                dialog.setOnShowListener(
                    SoftInputShowListener(
                        textInputEditText,
                        this
                    )
                )
                dialog.seslSetBackgroundBlurEnabled(true)
                this.titleDialog = dialog
            }
        } else if ("widget_settings_custom_camera_save_to" == prefKey && this.storageDialog == null) {
            val saveToBuilder = AlertDialog.Builder(
                this.requireActivity()
            )
            val saveToItems = this.getResources().getStringArray(R.array.storage_list)
            saveToBuilder.setTitle(this.getString(R.string.Title_Storage))
            saveToBuilder.setItems(
                saveToItems,
                WidgetDialogClickListener2(this, 1)
            )
            this.storageDialog = saveToBuilder.create()
        }
    }

    /**
     * Sets the title field's margins by orientation. In landscape (orientation 2), the top margin
     * is the dialog text margin and the bottom is 0. Otherwise all four sides use the list start
     * padding. It returns at once if the dialog view is not built yet. The cast requires the
     * field's parent to be a LinearLayout.
     */
    fun updateTitleDialogLayout() {
        val textInputLayout = this.titleInputLayout ?: return
        val layoutParams = textInputLayout.getLayoutParams() as LinearLayout.LayoutParams
        val edgePadding =
            this.getResources().getDimension(R.dimen.winset_list_item_start_padding).toInt()
        if (this.getResources().getConfiguration().orientation == 2) {
            layoutParams.setMargins(
                edgePadding,
                this.getResources().getDimension(R.dimen.winset_dialog_text_margin_top)
                    .toInt(), edgePadding, 0
            )
        } else {
            layoutParams.setMargins(edgePadding, edgePadding, edgePadding, edgePadding)
        }
        this.titleInputLayout!!.setLayoutParams(layoutParams)
        this.titleInputLayout!!.requestLayout()
    }

    /**
     * Opens an album picker rooted at DCIM of the chosen storage and expects the result under
     * request code 2046. Storage 1 falls back to 0 when it is not mounted, so the picker still
     * opens on the other storage. A missing picker activity shows a toast instead.
     */
    fun launchGalleryForAlbum() {
        try {
            var saveStorage = widgetInfo.getValue(SettingKey.WIDGET_STORAGE)
            if (saveStorage == 1 && !StorageProvider.isMounted(saveStorage)) {
                Log.w(TAG, "launchGalleryForSelectAlbum : MMC storage is not mounted")
                saveStorage = 0
            }
            var uri = StorageProvider.getPath(saveStorage)
            // For example, if getPath returns "/storage/emulated/0", the picker root becomes
            // "/storage/emulated/0/DCIM".
            uri += "/DCIM"
            val intent = DeviceUtils.getAlbumPickIntent(this.requireContext(), uri)
            this.startActivityForResult(intent, 2046)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this.getContext(), R.string.activity_not_found_exception, Toast.LENGTH_SHORT
            )
                .show()
            Log.e(TAG, "launchGalleryForSelectAlbum : Activity is not founded, return.")
        }
    }

    /**
     * Starts the crop screen for an image under request code 2037. The widget size and tile shape
     * are converted to the cropper's own enums and sent as ordinals, so the order of those enums
     * is what crosses the intent. onActivityResult reads widgetFromGallery back from the result to
     * decide whether a cancelled crop reopens the gallery.
     */
    fun startImageCrop(uri: Uri, isFromGallery: Boolean) {
        val widgetActivity = activityRef!!.get()
        val shape = WidgetUtil.getWidgetShape(
            widgetActivity!!.appWidgetId, requireContext(), widgetInfo
        )
        val size = WidgetUtil.getPreviewSize(requireContext(), widgetActivity.mWidgetSize)
        val imagePath = uri.toString()
        val intent = Intent(requireContext(), WidgetCropActivity::class.java)
        intent.putExtra("cropMode", 2)
        intent.putExtra("imagePath", imagePath)
        // Only SMALL, MEDIUM and LARGE are accepted. Any other size throws
        // IllegalArgumentException before the crop screen starts.
        val cropperWidgetSize = when (widgetActivity.mWidgetSize) {
            WidgetSize.SMALL -> WidgetTemplate.SMALL
            WidgetSize.MEDIUM -> WidgetTemplate.MEDIUM
            WidgetSize.LARGE -> WidgetTemplate.LARGE
            else -> throw IllegalArgumentException(
                "Not supported widget size : " + widgetActivity.mWidgetSize.name
            )
        }
        intent.putExtra("widgetTemplate", cropperWidgetSize.ordinal)
        // A null shape throws at the !!. The when has no else branch, so it must list every
        // TileShape value, and a value added to TileShape needs a branch here.
        val cropperWidgetShape = when (shape!!) {
            TileShape.SIMPLE -> WidgetShape.SIMPLE
            TileShape.IRREGULAR_1 -> WidgetShape.IRREGULAR_1
            TileShape.IRREGULAR_2 -> WidgetShape.IRREGULAR_2
            TileShape.IRREGULAR_3 -> WidgetShape.IRREGULAR_3
            TileShape.IRREGULAR_4 -> WidgetShape.IRREGULAR_4
        }
        intent.putExtra("widgetTemplateShape", cropperWidgetShape.ordinal)
        // The preview size from WidgetUtil.getPreviewSize for the widget's size is what the
        // cropper receives as width and height.
        intent.putExtra("widgetWidth", size.width)
        intent.putExtra("widgetHeight", size.height)
        intent.putExtra("widgetFromGallery", isFromGallery)
        intent.putExtra(
            "proRawOnlyPictureFormat",
            FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)
        )
        intent.putExtra("useFixedLayout", true)
        this.startActivityForResult(intent, 2037)
        SaLogUtil.sendEvent(SaLogEventId.WIDGET_CROP_BUTTON)
    }

    /**
     * Asks one specific gallery activity for a single image. The chosen URI comes back under
     * request code 2045 and goes on to startImageCrop. If that gallery is not installed, a toast
     * is shown.
     */
    fun launchGalleryForImage() {
        try {
            val intent = Intent("android.intent.action.PICK")
            intent.setType("image/*")
            intent.setClassName(
                "com.sec.android.gallery3d",
                "com.samsung.android.gallery.app.activity.external.GalleryExternalActivity"
            )
            intent.putExtra("animationDuration", 200)
            this.startActivityForResult(intent, 2045)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this.getContext(),
                R.string.activity_not_found_exception,
                Toast.LENGTH_SHORT
            ).show()
            Log.e(TAG, "launchGalleryForSelectImage : Activity is not founded, return.")
        }
    }

    /**
     * Switches the background to the newest picture in the chosen album. It first records the
     * current background as previous, then clears the selected custom image with an empty path. It
     * finds the latest thumbnail for the widget name built from storage and saveTo, and stores a
     * centre-cropped copy at the thumbnail's own width and height with its path and size. Without
     * a thumbnail bitmap, null is saved with that path and size.
     */
    fun applyRecentImage() {
        updateWidgetBitmap()
        widgetInfo.saveSelectedBitmap(null, "")
        val saveTo = widgetInfo.saveTo
        val widgetName = WidgetInfoUpdater.resolveWidgetName(widgetInfo.storage, saveTo)
        val thumbnailInfo = WidgetUtil.getLatestThumbnail(requireContext(), widgetName)
        var scaled: Bitmap? = null
        val bitmap: Bitmap? = thumbnailInfo.bitmap
        if (bitmap != null) {
            scaled = ImageUtils2.scaleCenterCrop(bitmap, bitmap.getWidth(), bitmap.getHeight())
        }
        widgetInfo.saveRecentBitmap(scaled, thumbnailInfo.path, thumbnailInfo.size)
    }

    /**
     * An empty or missing stored title falls back to the localized default custom-camera label.
     */
    fun getCustomTitle(): String? {
        var customTitle = widgetInfo.cameraTitle
        if (TextUtils.isEmpty(customTitle)) {
            customTitle = resources.getString(R.string.widget_setting_custom_camera)
        }
        return customTitle
    }

    /**
     * Builds the album label shown in summaries. An empty saveTo gives the camera label. Otherwise
     * the last path segment is lowercased with the default locale and looked up:
     * "/storage/emulated/0/DCIM/Screenshots" gives "Screenshots", then key "screenshots", then its
     * translated label. A name not in the table is returned unchanged in its original case.
     */
    fun getAlbumName(): String? {
        val saveToPath = widgetInfo.saveTo
        if (TextUtils.isEmpty(saveToPath)) {
            return this.resources.getString(R.string.camera_label)
        }
        val albumName = saveToPath!!
            .substring((saveToPath.lastIndexOf("/") + 1))
        val translatedName = this.folderNames.get(
            albumName.lowercase(Locale.getDefault())
        )
        if (TextUtils.isEmpty(translatedName)) {
            return albumName
        }
        return translatedName
    }

    /**
     * A background flag of 0 means the recent image from the album, and the summary names that
     * album through getAlbumName. Any other value means a custom image.
     */
    fun getBackgroundSummary(): String? {
        return if (widgetInfo.getValue(SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE) == 0) {
            getString(
                R.string.summary_background_using_recent_image, getAlbumName()
            )
        } else {
            getString(R.string.summary_background_using_custom_image)
        }
    }

    /**
     * Returns the summary for a preference key. Unknown keys, and save-to with no album chosen,
     * give an empty string.
     */
    fun getPreferenceSummary(key: String?): String? {
        var summary = ""
        when (key) {
            "widget_settings_custom_camera_title" -> return getCustomTitle()
            "widget_settings_custom_camera_starting_mode" -> {
                // pos, the stored facing index, selects both the facing label from the
                // starting_facing array and the list of modes. The stored starting mode then picks
                // the mode from that list. If no mode is found, the mode name is empty but the
                // facing label still shows. A pos outside the array throws.
                val pos = widgetInfo.getValue(SettingKey.WIDGET_CAMERA_FACING)
                val entries = getResources().getStringArray(R.array.starting_facing)
                val mode = WidgetModeRegistry.getModes(pos, this.requireContext())
                    .get(widgetInfo.getValue(SettingKey.WIDGET_STARTING_MODE))
                if (mode != null) {
                    summary =
                        getString(mode.nameResId)
                }
                return this.resources.getString(
                    R.string.starting_mode_description, entries[pos], summary
                )
            }

            "widget_settings_custom_camera_save_to" -> {
                if (TextUtils.isEmpty(widgetInfo.saveTo)) {
                    return summary
                }
                // The MMC wording is used only when storage 1 is both mounted and chosen.
                // Otherwise the plain album wording is used, even when the stored storage is 1 but
                // not mounted.
                var textResourceId = R.string.summary_album
                if (StorageProvider.isMounted(1)) {
                    val selectMmc = widgetInfo.getValue(SettingKey.WIDGET_STORAGE) == 1
                    textResourceId =
                        if (selectMmc) R.string.summary_album_mmc else R.string.summary_album
                }
                return this.requireContext().getString(textResourceId, this.getAlbumName())
            }

            "widget_settings_custom_camera_background" -> return getBackgroundSummary()
            else -> return summary
        }
    }

    /**
     * Handles the results of all sub-screens by request code: 2037 crop, 1000 starting mode, 2048
     * watermark, 2045 image pick, 2046 album pick. A crop result is handled whatever its result
     * code. The others are handled only on RESULT_OK, so a cancelled pick changes nothing.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i(TAG, "onActivityResult : requestCode=" + requestCode)
        if (requestCode == 2037) {
            Log.i(TAG, "handleActivityResultForImageCrop")
            if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled crop reopens the gallery only when the result carries
                // widgetFromGallery as true, which is also the default when the extra is absent.
                // With null data nothing happens.
                if (data != null && data.getBooleanExtra("widgetFromGallery", true)) {
                    Log.w(TAG, "handleActivityResultForImageCrop return, call gallery again")
                    launchGalleryForImage()
                }
            } else {
                if (data == null) {
                    Log.w(TAG, "handleActivityResultForImageCrop return, data is null")
                    return
                }
                if (this.activity == null) {
                    Log.w(TAG, "handleActivityResultForImageCrop return, activity is null")
                    return
                }
                // A result is delivered before the fragment resumes, so activityRef and widgetInfo
                // may not be set yet. They are taken from the current activity here before use.
                if (activityRef == null) {
                    activityRef =
                        WeakReference<WidgetCustomActivity?>(this.activity as WidgetCustomActivity)
                    syncWidgetInfo()
                }
                val croppedImage = data.getByteArrayExtra("widgetCroppedImage")
                // If either the cropped bytes or the image path is missing, nothing is changed.
                if (croppedImage != null) {
                    val bitmap = BitmapFactory.decodeByteArray(
                        croppedImage,
                        0, croppedImage.size
                    )
                    val croppedImagePath = data.getStringExtra("imagePath")
                    if (croppedImagePath != null) {
                        // The order matters. The current background is recorded as previous before
                        // the recent image is cleared and the cropped image is saved. Setting the
                        // flag to 1 then marks the background as custom.
                        updateWidgetBitmap()
                        widgetInfo.saveRecentBitmap(null, "", 0L)
                        widgetInfo.saveSelectedBitmap(bitmap, croppedImagePath)
                        widgetInfo.updateValue(
                            SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE,
                            1
                        )
                        this.refreshPreview(SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE.key!!)
                        return
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                Log.w(TAG, "onActivityResult return, data is null")
                return
            }
            if (this.activity == null) {
                Log.w(TAG, "onActivityResult return, activity is null")
                return
            }
            if (activityRef == null) {
                activityRef =
                    WeakReference<WidgetCustomActivity?>(this.activity as WidgetCustomActivity)
                syncWidgetInfo()
            }
            Log.i(TAG, "onActivityResult : requestCode=" + requestCode)
            if (requestCode == 1000) {
                // The starting-mode screen returns facing and mode. A missing extra keeps the
                // current value.
                val starting_facing = widgetInfo.getValue(SettingKey.WIDGET_CAMERA_FACING)
                val facing = data.getIntExtra("widget_facing", starting_facing)
                val starting_mode: Int = widgetInfo.getValue(SettingKey.WIDGET_STARTING_MODE)
                val mode = data.getIntExtra("widget_starting_mode", starting_mode)
                widgetInfo.updateValue(SettingKey.WIDGET_CAMERA_FACING, facing)
                widgetInfo.updateValue(SettingKey.WIDGET_STARTING_MODE, mode)
                this.refreshPreview(SettingKey.WIDGET_STARTING_MODE.key!!)
            } else if (requestCode == 2048) {
                // The watermark screen's extras are read into widgetInfo. No preview refresh
                // follows.
                WidgetUtil.readWatermarkExtras(data, widgetInfo)
            } else if (requestCode == 2045) {
                val selectedImageUri = data.getData()
                if (selectedImageUri != null) {
                    Log.d(TAG, "onActivityResult : image uri=" + selectedImageUri)
                    startImageCrop(selectedImageUri, true)
                }
            } else if (requestCode == 2046) {
                // The saved directory keeps the returned path from its first slash up to, but not
                // including, its last slash: "/a/b/c" becomes "/a/b". An empty or missing path
                // changes nothing.
                var directory: String? = data.getStringExtra("AbsolutePath")
                if (directory != null && 0 != directory.length) {
                    val startIndex = directory.indexOf("/")
                    val endIndex = directory.lastIndexOf("/")

                    directory = directory.substring(startIndex, endIndex)
                    Log.d(TAG, "onActivityResult : save directory=" + directory)
                    widgetInfo.updateString("widget_save_to", directory)
                    // When the background follows the recent image, a new album changes which
                    // image that is, so it is reloaded from the new album.
                    if (widgetInfo.getValue(SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE) == 0) {
                        applyRecentImage()
                    }
                    this.refreshPreview("widget_save_to")
                }
            }
        }
    }

    /**
     * Chooses the preference XML by the widget's cell span in the AppWidgetManager options. A 2x2
     * widget gets the layout with a shape choice. Any other span, including missing values that
     * read as 0, gets the layout without one. For a brief widget the background preference is
     * removed. A host that is not WidgetCustomActivity gets no preferences at all.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        Log.i(TAG, "onCreatePreferences")
        val activity = this.activity
        val widgetActivity =
            if (activity is WidgetCustomActivity) activity as WidgetCustomActivity else null

        if (widgetActivity != null) {
            val widgetId = widgetActivity.appWidgetId
            val appWidgetManager = AppWidgetManager.getInstance(requireContext())

            val rowSpan = appWidgetManager.getAppWidgetOptions(widgetId)
                .getInt("semAppWidgetRowSpan")
            val colSpan = appWidgetManager.getAppWidgetOptions(widgetId)
                .getInt("semAppWidgetColumnSpan")

            val prefXmlId = if (rowSpan == 2 && colSpan == 2) {
                R.xml.custom_camera
            } else {
                R.xml.custom_camera_without_shape
            }
            setPreferencesFromResource(prefXmlId, rootKey)

            if (widgetActivity.isBriefWidget) {
                val key = getString(R.string.key_widget_settings_custom_camera_background)
                val bgPreference = findPreference<Preference>(key)
                if (bgPreference != null) {
                    Log.v(TAG, "removePreference: preference=" + bgPreference.key)
                    // The background preference's dependency key is used to find its parent. If
                    // that key does not name a PreferenceCategory, the preference is removed from
                    // the screen root instead.
                    val dependency = bgPreference.dependency
                    val parent =
                        if (dependency != null) findPreference<Preference>(dependency) else null
                    if (parent is PreferenceCategory) {
                        parent.removePreference(bgPreference)
                    } else {
                        preferenceScreen.removePreference(bgPreference)
                    }
                }
            }
        }
    }

    /**
     * Asks the host activity to redraw the part of the preview a key affects. The title key
     * updates the title. The save-to and background keys reload the image. The shape key updates
     * the layout and then reloads the image. Any other key, or a host that is gone, does nothing.
     */
    fun refreshPreview(key: String?) {
        val widgetActivity = activityRef?.get() ?: return

        // Process update based on the setting key
        when (key) {
            "widget_camera_title" -> widgetActivity.updateTitle()
            "widget_save_to", SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE.key -> {
                widgetActivity.widgetImage?.let {
                    widgetActivity.loadWidgetImage(widgetActivity.applicationContext, it)
                }
            }
            "widget_shape" -> {
                widgetActivity.updateImageLayout()
                widgetActivity.widgetImage?.let {
                    widgetActivity.loadWidgetImage(widgetActivity.applicationContext, it)
                }
            }
        }
    }

    /**
     * The field is cleared, so a second call does nothing.
     */
    fun dismissBackgroundDialog() {
        backgroundDialog?.let {
            it.dismiss()
            backgroundDialog = null
        }
    }

    /**
     * Handles a click by preference key and returns false on every path. The title and storage
     * dialogs must already exist from setupSettingPreference, or the !! throws. Save-to offers the
     * storage dialog only when storage 1 is mounted and otherwise opens the album picker directly.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val prefKey: String? = preference.getKey()
        com.samsung.android.sdk.scs.ai.core.a_2.logInfo("onPreferenceClick - prefKey : ", prefKey, TAG)
        if (prefKey != null) {
            when (prefKey) {
                "widget_settings_custom_camera_title" -> {
                    this.titleDialog!!.show()
                }

                "widget_settings_custom_camera_save_to" -> {
                    if (StorageProvider.isMounted(1)) {
                        this.storageDialog!!.show()
                    } else {
                        this.launchGalleryForAlbum()
                    }
                }

                "widget_settings_custom_camera_watermark" -> {
                    Log.i(TAG, "startWatermarkActivity")
                    // subActivityStarted blocks a second launch until onResume resets it.
                    // Returning false here leaves the click otherwise unhandled.
                    if (subActivityStarted) {
                        Log.v(
                            TAG,
                            "startWatermarkActivity : Ignored. already sub activity was started"
                        )
                        return false
                    }
                    subActivityStarted = true
                    val activity = activityRef!!.get()
                    val widgetActivity = activity as WidgetCustomActivity
                    // The watermark screen receives the brief-widget flag and the current
                    // watermark settings as extras. Its result comes back under 2048 and is read
                    // by WidgetUtil.readWatermarkExtras.
                    val mainIntent = Intent("android.intent.action.MAIN")
                    mainIntent.setClass(
                        this.requireActivity(),
                        WidgetWatermarkActivity::class.java
                    )
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    mainIntent.putExtra("is_brief_widget", widgetActivity.isBriefWidget)
                    WidgetUtil.putWatermarkExtras(mainIntent, widgetInfo)
                    this.startActivityForResult(mainIntent, 2048)
                }

                "widget_settings_custom_camera_starting_mode" -> {
                    Log.i(TAG, "startStartingModeActivity")
                    if (subActivityStarted) {
                        Log.v(
                            TAG,
                            "startStartingModeActivity : Ignored. already sub activity was started"
                        )
                        return false
                    }
                    subActivityStarted = true
                    val activity = activityRef!!.get()
                    val widgetActivity = activity as WidgetCustomActivity
                    // The starting-mode screen receives the current facing and mode. Its result
                    // comes back under 1000, and any extra it leaves out keeps the old value.
                    val mainIntent = Intent("android.intent.action.MAIN")
                    mainIntent.setClass(
                        this.requireActivity(),
                        WidgetStartingModeActivity::class.java
                    )
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    mainIntent.putExtra(
                        "widget_facing", widgetInfo.getValue(SettingKey.WIDGET_CAMERA_FACING)
                    )
                    mainIntent.putExtra(
                        "widget_starting_mode", widgetInfo.getValue(SettingKey.WIDGET_STARTING_MODE)
                    )
                    mainIntent.putExtra("is_brief_widget", widgetActivity.isBriefWidget)
                    this.startActivityForResult(mainIntent, 1000)
                }

                "widget_settings_custom_camera_background" -> {
                    // A new dialog is built on every click, and the earlier one is dismissed first
                    // so only one is ever shown.
                    dismissBackgroundDialog()
                    val builder = AlertDialog.Builder(
                        this.requireActivity()
                    )
                    val inflater = requireActivity().getLayoutInflater()
                    val view = inflater.inflate(R.layout.dialog_background_setting, null)
                    val selectionGroup =
                        view.findViewById<RadioGroup>(R.id.sub_menu_group)!!
                    val recentImageOption =
                        selectionGroup.findViewById<RadioButton>(R.id.sub_menu_1)!!
                    recentImageOption.setText(
                        getString(
                            R.string.use_custom_album_text,
                            getAlbumName()
                        )
                    )
                    val customImageOption =
                        selectionGroup.findViewById<RadioButton>(R.id.sub_menu_2)!!
                    // The custom option shows the select-image text while the recent image is in
                    // use, and the custom-image summary once a custom image is set.
                    customImageOption.setText(
                        if (widgetInfo.getValue(
                                SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE
                            ) == 0
                        )
                            getString(R.string.select_image_text) else getString(R.string.summary_background_using_custom_image)
                    )
                    // A flag of 0 checks the recent-image option. Any other value checks the
                    // custom option.
                    val usingRecentImage =
                        widgetInfo.getValue(SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE) == 0
                    recentImageOption.setChecked(usingRecentImage)
                    customImageOption.setChecked(!usingRecentImage)
                    builder.setView(view)
                        .setNegativeButton(
                            R.string.cancel,
                            WidgetDialogClickListener2(this, 0)
                        )
                    // The dialog is stored in backgroundDialog before the option listeners are
                    // attached. This lets dismissBackgroundDialog close it from onPause or the
                    // next click.
                    this.backgroundDialog = builder.create()
                    recentImageOption.setOnClickListener(
                        androidx.compose.remote.player.view.platform.b(12, this, preference)
                    )
                    customImageOption.setOnClickListener(ClickDispatcher(this, 14))
                    (backgroundDialog as AlertDialog).seslSetBackgroundBlurEnabled(true)
                    (backgroundDialog as AlertDialog).show()
                }
            }
        }
        return false
    }

    /**
     * Points widgetInfo at the host activity's settings. activityRef must be set and its activity
     * still alive, or the cast throws.
     */
    fun syncWidgetInfo() {
        widgetInfo = (activityRef!!.get() as WidgetCustomActivity).settings
    }

    /**
     * Records the background the widget currently shows as the previous background. It reads the
     * stored settings for this widget id through WidgetInfoUpdater, not the in-memory widgetInfo,
     * and takes the recent or selected bitmap according to that stored flag. Callers run it before
     * they replace the background.
     */
    fun updateWidgetBitmap() {
        val activity = activityRef!!.get()
        var recentInfo: WidgetInfo =
            WidgetInfoUpdater.getInstance(requireContext()).getSettings(activity!!.appWidgetId)
        var bitmap: Bitmap? = if (recentInfo.getValue(SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE) == 0) {
            recentInfo.getRecentBitmap(requireContext())
        } else {
            recentInfo.getSelectedBitmap(requireContext())
        }
        widgetInfo.savePreviousBackgroundBitmap(bitmap, true)
    }

    companion object {
        private const val TAG = "WidgetCustomFragment"

        /**
         * Maps the four SettingPreference keys to the logging event ids that
         * setupSettingPreference assigns as settingKey. Any other key maps to null.
         */
        val PREF_KEY_TITLES: HashMap<String, SaLogEventId?> = HashMap<String, SaLogEventId?>()

        init {
            PREF_KEY_TITLES.put(
                "widget_settings_custom_camera_title",
                SaLogEventId.WIDGET_CUSTOM_CAMERA_TITLE
            )
            PREF_KEY_TITLES.put(
                "widget_settings_custom_camera_starting_mode",
                SaLogEventId.WIDGET_CUSTOM_CAMERA_STARTING_MODE
            )
            PREF_KEY_TITLES.put(
                "widget_settings_custom_camera_save_to",
                SaLogEventId.WIDGET_CUSTOM_CAMERA_SAVE_TO
            )
            PREF_KEY_TITLES.put(
                "widget_settings_custom_camera_background",
                SaLogEventId.WIDGET_CUSTOM_CAMERA_BACKGROUND
            )
        }
    }
}
