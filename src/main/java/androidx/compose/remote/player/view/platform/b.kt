/*
 * Handles clicks for two screens: a PDF save dialog and a scan image editor, plus widget
 * customisation settings. Each instance of b is built with a selector in a and two payload objects
 * in b and c. A click runs the branch that the selector picks. That branch casts the payloads to
 * the types it expects and works on them. One branch uses the clicked view itself. None of the
 * branches share state with each other; each one reads and writes only the objects it was given.
 */
package androidx.compose.remote.player.view.platform

import android.net.Uri
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference

import animators.DialogClickListener
import animators.DismissDispatcher
import animators.EnumKeyPredicate
import animators.ImeDismissKeyListener
import animators.InvalidCharFilter
import animators.LengthLimitFilter
import animators.SaveAsPdfDialog
import animators.SolveRexRunnable
import animators.SoftInputShowListener
import animators.TextInputDialogClickListener

import com.sec.android.app.camera.interfaces.SaLogEventId
import app.camera.settings.SettingKey

import com.google.android.material.textfield.TextInputLayout
import com.sec.android.app.camera.R
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity
import com.sec.android.app.camera.setting.WidgetCustomActivity
import com.sec.android.app.camera.setting.WidgetShapeListItem
import com.sec.android.app.camera.setting.WidgetShapeListPreference


import scan.processing.FlattenRequest

import app.imageutil.BitmapUtil

import app.analytics.SaLogUtil

import app.settings.TextInputWatcher
import app.settings.WidgetCustomFragment

import camera.widget.TileShape
import camera.widget.WidgetUtil

import app.camera2.DeviceUtils


import camera.scan.ScanUtils




/** Click listener that runs one of several handlers, picked by [a]; [b] and [c] are the values the handler works on. */
class b(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
) : View.OnClickListener {

    /**
     * a picks the branch, and b and c are cast to the types that branch expects. A mismatch throws
     * ClassCastException. Any other a does nothing.
     */
    override fun onClick(v: View?) {
        when (a) {
            // Branch 1 opens a rename dialog that is filled in with the current file name. The
            // listeners it attaches take over from there: cancel and done, key, dismiss and show.
            1 -> {
                val dialog = b as SaveAsPdfDialog
                val fileNameTextView = c as TextView
                SaLogUtil.sendEvent(SaLogEventId.SAVE_AS_PDF_FILE_NAME_RENAME)
                // The trim predicate removes spaces and control characters from both ends, so "
                // scan.pdf\n" becomes "scan.pdf" before the extension is stripped.
                val originalName = fileNameTextView.text.toString().trim { it <= ' ' }
                val popupWindow = dialog.popupWindow
                // Any popup the dialog is showing is closed before the rename dialog is inflated.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss()
                }
                val contextThemeWrapper = dialog.themedContext
                val editTextLayout =
                    LayoutInflater.from(contextThemeWrapper)
                        .inflate(R.layout.dialog_edittext_filename, null)
                val textInputLayout =
                    editTextLayout
                        .findViewById<TextInputLayout>(
                            R.id.input_layout
                        )!!
                // The input layout is stored on the dialog object. The text watcher below receives
                // both this dialog and this layout.
                dialog.nameInputLayout = textInputLayout
                val editText = textInputLayout.getEditText()!!
                editText.addTextChangedListener(
                    TextInputWatcher(dialog, textInputLayout)
                )
                // setFilters replaces any filters the field already had. The invalid-character
                // filter runs first and the length-limit filter second, in array order.
                val filters = arrayOfNulls<InputFilter>(2)
                filters[0] = InvalidCharFilter(dialog, contextThemeWrapper)
                filters[1] = LengthLimitFilter(dialog, contextThemeWrapper)
                editText.setFilters(filters)
                // The name is set after the watcher and filters are attached. The prefilled text
                // therefore passes through the filters and triggers the watcher.
                editText.setText(
                    SaveAsPdfDialog.stripPdfExtension(
                        originalName
                    )
                )
                // Places the cursor after the last character. For a prefilled "scan" the selection
                // index is 4.
                editText.setSelection(editText.getText()!!.length)
                val alertDialog =
                    AlertDialog.Builder(contextThemeWrapper)
                        .setView(editTextLayout)
                        .setTitle(R.string.single_scan_file_name)
                        .setNegativeButton(
                            R.string.scan_cancel,
                            DialogClickListener(dialog, editText),
                        )
                        .setPositiveButton(
                            R.string.scan_done,
                            TextInputDialogClickListener(
                                dialog,
                                editText,
                                fileNameTextView,
                                0,
                            ),
                        )
                        .create()
                alertDialog.setCancelable(true)
                alertDialog.setOnKeyListener(ImeDismissKeyListener(dialog, editText, alertDialog))
                alertDialog.setOnDismissListener(DismissDispatcher(dialog, 0))
                alertDialog.setOnShowListener(SoftInputShowListener(dialog, editText, 0))
                alertDialog.seslSetBackgroundBlurEnabled(true)
                // The alert is stored on the dialog object before it is shown.
                dialog.dialog = alertDialog
                alertDialog.show()
            }
            // Branch 2 toggles the flatten state on the first scan file. If the change can't be
            // applied, it puts the button back the way it was.
            2 -> {
                val activity = b as SingleScanImageEditActivity
                val button = c as ImageButton
                val TAG = "SingleScanImageEditActivity"
                SaLogUtil.sendEvent(SaLogEventId.SINGLE_SCAN_EDIT_FLATTEN)
                if (activity.removeProcessing) {
                    Log.i(TAG, "toggleFlatten : return because processing")
                } else {
                    val flattenBadge = activity.findViewById<View>(R.id.flatten_new_badge)
                    if (flattenBadge != null && flattenBadge.getVisibility() == View.VISIBLE) {
                        // Tapping flatten once turns off the "new" badge preference and hides the
                        // badge, so the badge does not return.
                        DeviceUtils.setPreferenceBoolean(activity.getApplicationContext(), "pref_key_scan_flatten_badge_enabled", false)
                        flattenBadge.setVisibility(View.GONE)
                    }
                    // wasSelected is the state before the click, and isFlatten is the new state.
                    // An unselected button gives isFlatten true.
                    val wasSelected = button.isSelected()
                    val isFlatten = !wasSelected
                    button.setSelected(isFlatten)
                    val scanFileInfo = activity.getScanManager().getFirstScanFile()
                    if (scanFileInfo == null) {
                        Log.w(TAG, "applyFlatten : return because scanFileInfo is null")
                    } else {
                        // The original image is loaded and turned into a draft image. A null draft
                        // path ends the toggle without sending any request.
                        val bitmap = BitmapUtil.loadBitmapFromInternal(
                            scanFileInfo.getOriginalPath(), 1.0f, 0
                        )
                        val draftImagePath = ScanUtils.makeDraftImage(scanFileInfo, bitmap)
                        if (draftImagePath != null) {
                            // The file's filter states are cleared and it is marked not loaded
                            // before the flatten request is sent. The scan manager holds this same
                            // instance, so the reset file is what it processes.
                            scanFileInfo.filterStates.clear()
                            scanFileInfo.isLoaded = false
                            scanFileInfo.isReady = isFlatten
                            val flattenParam = FlattenRequest(
                                scanFileInfo.polygonPointList,
                                scanFileInfo.initPolygonPointList,
                                isFlatten,
                                null
                            )
                            activity.getScanManager().processDraftImage(scanFileInfo.getOriginalPath(), draftImagePath, flattenParam)
                            // A flatten effect that is still running is stopped and cleared before
                            // another one can start.
                            if (activity.previewActive) {
                                activity.previewActive = false
                                activity.flattenEffectView.targetView = null
                                activity.flattenEffectView.stopEffect()
                            }
                            // Turning flatten on hides the content, shows the loading view and
                            // starts the effect on the crop image view. Turning it off only
                            // refreshes the preview.
                            if (!wasSelected) {
                                activity.loadingView.setVisibility(View.VISIBLE)
                                activity.contentView.setVisibility(View.INVISIBLE)
                                activity.previewActive = true
                                activity.flattenEffectView.startEffect(activity.findViewById<View>(R.id.crop_image_view), SolveRexRunnable(activity, 1))
                            } else {
                                activity.updatePreview(false)
                            }
                            activity.isModified = true
                            // When any processor matches the predicate, removeProcessing (the guard that remove taps also honour) is set. Later
                            // clicks on this button then log and return at the removeProcessing check.
                            val isWhiteboard = scanFileInfo.getProcessorList().stream().anyMatch(EnumKeyPredicate(activity.typeMap, 1))
                            if (isWhiteboard) {
                                activity.removeProcessing = true
                            }
                            // This return skips the button reset at the end of the branch. Only
                            // this path keeps the toggled selection.
                            return
                        }
                        Log.w(TAG, "applyFlatten : return because draft image path is null")
                    }
                    // Reached when the scan file or the draft path is null. The button goes back
                    // to its earlier state, so it matches the unchanged image.
                    button.setSelected(wasSelected)
                }
            }
            // Branch 11 passes the URI to the settings fragment's crop step with false as the
            // second argument. It throws if settingsFragment is null.
            11 -> {
                val activity = b as WidgetCustomActivity
                val data = c as Uri
                activity.settingsFragment!!.startImageCrop(data, false)
            }
            // Branch 12 sets the background-image setting to 0 and applies the recent image. It
            // then refreshes the preview for that setting's key, updates the summary of the
            // clicked preference and closes the background dialog.
            12 -> {
                val fragment = b as WidgetCustomFragment
                val button = c as Preference
                val widgetInfo = fragment.widgetInfo
                widgetInfo.updateValue(SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE, 0)
                fragment.applyRecentImage()
                val widgetKey = SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE.getKey()
                fragment.refreshPreview(widgetKey)
                button.setSummary(fragment.getBackgroundSummary())
                fragment.dismissBackgroundDialog()
            }
            // Branch 13 uses the clicked view, which must be a WidgetShapeListItem. The item's
            // index within its parent picks a TileShape by ordinal. For example, the third child
            // gives TileShape.values()[2]. An index outside the enum throws.
            13 -> {
                val preference = b as WidgetShapeListPreference
                val listView = c as LinearLayout
                val item = v as WidgetShapeListItem
                val grid = item.getParent() as ViewGroup
                val position = grid.indexOfChild(item)
                val context = preference.getContext()
                // The current shape comes from the preference's selected index and shape settings,
                // not from which item is highlighted on screen.
                val oldShape =
                    WidgetUtil.getWidgetShape(
                        preference.selectedIndex,
                        context,
                        preference.shapeSettings,
                    )
                val newShape = TileShape.values()[position]
                // Clicking the shape that is already current changes nothing.
                if (oldShape != newShape) {
                    item.setSelected(true)
                    (listView.getChildAt(oldShape.ordinal) as WidgetShapeListItem).setSelected(false)
                    val listener = preference.shapeSelectionListener
                    // If no listener is set, only the highlight moves and no setting is written.
                    if (listener != null) {
                        // The listener's target must be a WidgetCustomFragment. The new shape is
                        // saved under "widget_shape" as the enum's name, and the preview for that
                        // key is refreshed.
                        val fragment = listener.target as WidgetCustomFragment
                        val widgetInfo = fragment.widgetInfo
                        widgetInfo.updateString(
                            "widget_shape",
                            newShape.name,
                        )
                        fragment.refreshPreview(
                            "widget_shape"
                        )
                    }
                }
            }
        }
    }
}
