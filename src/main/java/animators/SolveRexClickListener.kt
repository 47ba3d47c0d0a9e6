/*
 * Handles every tap on the single-scan edit screen by branching on the action id fixed at
 * construction. It drives the activity's views, menus, analytics events and crop controller. The
 * save and cancel paths lock the menu first, so a repeated tap cannot start the work twice. The
 * filter and remove buttons toggle their own menu and hide the other, so only one panel shows at a
 * time. The adjust branch gathers the first scan file's geometry and launches the crop screen for
 * a result. The listener keeps no state beyond the activity reference and action id.
 */
package animators

import app.geometry.GeometryUtils
import android.content.Intent
import android.graphics.PointF
import android.util.Log
import android.util.Size
import android.view.View
import app.analytics.SaLogUtil
import app.feature2.CameraFeature
import feature.FeatureChecker
import com.sec.android.app.camera.interfaces.SaLogEventId
import app.camera.settings.CameraSettingValue
import app.imageutil.BitmapUtil
import app.imageutil.FileUtil
import app.scanfile.ScanFileInfo
import com.sec.android.app.camera.scanner.multi.SingleScanCropActivity
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity

/**
 * One listener serves every button on the single-scan edit screen. actionId picks the branch, and
 * any value outside 0–9 falls to the else branch, which hides the save progress and goes back.
 */
class SolveRexClickListener(val activity: SingleScanImageEditActivity, val actionId: Int) :
    View.OnClickListener {
    // Dispatches the click according to the button this listener was created for.
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // With the PDF options feature on, the tap only opens the save-as-PDF dialog,
                // preset to the alternate folder path, and nothing is saved in this branch.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN_PDF_OPTIONS)) {
                    val dialog =
                        SaveAsPdfDialog(activity, activity.window.decorView, SingleSolveRexListener(activity))
                    dialog.folderPath = FileUtil.getAlternateFolderPath()
                    dialog.showDialog()
                } else {
                    // The keep and save buttons stop taking taps, so a second tap cannot start a
                    // second save.
                    activity.setMenuClickable(false)
                    // fadeView receives the current animator and its result replaces
                    // textScanAnimator, so the next fade of the PDF button always gets the latest one.
                    activity.textScanAnimator = SingleScanImageEditActivity.fadeView(
                        activity.saveAsPdfButton, activity.textScanAnimator, false, false
                    )
                    // The button is set INVISIBLE right after the fade starts, so it stops
                    // receiving taps at once rather than after the animation.
                    activity.saveAsPdfButton.visibility = View.INVISIBLE
                    activity.sendSaveLogging(SaLogEventId.SINGLE_SCAN_SAVE_AS_PDF)
                    // savePdf is given an empty string and false here, and the menu has already
                    // been locked above.
                    activity.cropController.savePdf("", false)
                }
            }

            1 -> {
                activity.hideLoadingView()
                SaLogUtil.sendEvent(SaLogEventId.SCAN_TOOL_BAR_MORE)
                // The button is made VISIBLE before fadeView runs, which here gets true as its
                // third argument where branch 0 passes false.
                activity.saveAsPdfButton.visibility = View.VISIBLE
                activity.textScanAnimator = SingleScanImageEditActivity.fadeView(
                    activity.saveAsPdfButton, activity.textScanAnimator, true, false
                )
            }

            2 -> {
                SaLogUtil.sendEvent(SaLogEventId.SCAN_ADJUST_BUTTON)
                // The single scan holds one file, the first.
                val file: ScanFileInfo? = activity.getScanManager().getFirstScanFile()
                // Without a first scan file there is nothing to crop, so the tap only logs a
                // warning and no crop screen opens.
                if (file == null) {
                    Log.w("SingleScanImageEditActivity", "startCropActivity: Single scan file info is null")
                    return
                }
                val intentCrop = Intent(activity.applicationContext, SingleScanCropActivity::class.java)
                val orientation: Int = file.orientation
                @Suppress("UNCHECKED_CAST")
                val polygonPoints = file.polygonPointList as ArrayList<PointF>
                val imagePath: String? = file.getOriginalPath()
                // The size is read from the original image with its orientation. The polygon
                // points are then scaled by that width and height and rotated by the file's
                // rotation, so convertCoordinateRequired can be sent as false.
                val imageSize: Size = BitmapUtil.getImageSize(orientation, imagePath)
                val rotation: Int = file.rotation
                val cropGuidePoints = polygonPoints
                val rotatedCropGuidePoints = GeometryUtils.rotateForOrientation(
                    GeometryUtils.scalePointsXY(
                        cropGuidePoints,
                        imageSize.width.toFloat(), imageSize.height.toFloat()
                    ), imageSize, rotation
                )
                // The width, height and both orientations travel with the points, so the crop
                // screen gets the same size and rotation the points were computed against.
                intentCrop.putExtra("cropMode", 3)
                intentCrop.putExtra("imagePath", imagePath)
                intentCrop.putExtra("cropCoordinate", rotatedCropGuidePoints)
                intentCrop.putExtra("convertCoordinateRequired", false)
                intentCrop.putExtra("resizedImageWidth", imageSize.width)
                intentCrop.putExtra("resizedImageHeight", imageSize.height)
                intentCrop.putExtra("imageOrientation", orientation)
                intentCrop.putExtra("rotatedImageOrientation", rotation)
                intentCrop.putExtra("isSecure", activity.secure)
                // The crop result returns to the activity's onActivityResult under request code
                // 2054.
                activity.startActivityForResult(intentCrop, 2054)
            }

            3 -> {
                SaLogUtil.sendDetail(
                    SaLogEventId.SCAN_FILTER_POPUP_CLOSE,
                    CameraSettingValue.ACTION_CLOSE_BUTTON
                )
                // The close button of the filter popup hides it and brings the edit buttons back.
                activity.hideFilterMenu(true)
                activity.showEditButtons(true)
            }

            4 -> {
                SaLogUtil.sendEvent(SaLogEventId.SCAN_FILTER_BUTTON)
                // A tap on a visible filter menu just hides it. Otherwise the edit buttons and
                // remove menu are hidden first, so the filter menu is the only panel on screen.
                if (activity.filterMenu.visibility == View.VISIBLE) {
                    activity.hideFilterMenu(true)
                } else {
                    activity.hideEditButtons(true)
                    activity.hideRemoveMenu(true)
                    activity.showFilterMenu()
                }
            }

            5 -> {
                activity.hideLoadingView()
                // Save as image locks the menu before onSave, as branch 6 does before onCancel, so
                // a second tap during the work has no effect.
                activity.setMenuClickable(false)
                activity.sendSaveLogging(SaLogEventId.SINGLE_SCAN_SAVE_AS_IMAGE)
                activity.cropController.onSave()
            }

            6 -> {
                activity.hideLoadingView()
                activity.setMenuClickable(false)
                activity.cropController.onCancel()
            }

            7 -> {
                SaLogUtil.sendDetail(
                    SaLogEventId.SCAN_REMOVE_POPUP_CLOSE,
                    CameraSettingValue.ACTION_CLOSE_BUTTON
                )
                activity.hideRemoveMenu(true)
                activity.showEditButtons(true)
            }

            8 -> {
                SaLogUtil.sendEvent(SaLogEventId.SCAN_REMOVE_BUTTON)
                // Mirrors branch 4 with the filter and remove menus swapped.
                if (activity.removeMenu.visibility == View.VISIBLE) {
                    activity.hideRemoveMenu(true)
                } else {
                    activity.hideEditButtons(true)
                    activity.hideFilterMenu(true)
                    activity.showRemoveMenu()
                }
            }

            9 -> {
                SaLogUtil.sendEvent(SaLogEventId.SINGLE_SCAN_EDIT_T_BUTTON)
                activity.startTextExtractionMode()
            }

            else -> {
                activity.hideLoadingView()
                activity.handleBackPressed()
            }
        }
    }
}
