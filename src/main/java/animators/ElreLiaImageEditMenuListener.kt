/*
 * Handles taps on the buttons of the multi-scan edit screen, with the constructor's menu id
 * choosing the action inside a single when. Every branch works on state held by the passed
 * activity: the pager's current index picks the page, the file session's repository supplies that
 * page's ScanFileInfo, and the activity's own intent and its pendingIntent supply extras for
 * outgoing intents. Most branches first hide the loading animation. They then start another
 * activity (camera, crop or save) with a request code for the activity's result handling, toggle
 * flattening on the current page, open or close the filter and remove popups, or show a delete
 * dialog.
 */
package animators

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.util.PointF
import android.view.View
import app.analytics.SaLogUtil
import com.sec.android.app.camera.interfaces.SaLogEventId
import app.camera.settings.CameraCommand
import app.camera.settings.CameraSettingValue
import app.camera2.DeviceUtils
import app.imageutil.BitmapUtil
import app.scanfile.ScanFileInfo
import camera.scan.ScanUtils
import com.sec.android.app.camera.R
import com.sec.android.app.camera.data.ScanMenuItem
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity
import com.sec.android.app.camera.scanner.multi.ElreLiaImageSaveActivity
import com.sec.android.app.camera.scanner.multi.SingleScanCropActivity
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep
import kotlin.jvm.internal.s_2
import scan.processing.FlattenRequest
import java.util.ArrayList

/**
 * mMenuId is fixed at construction and only compared in onClick. Ids 0 to 12 each have their own
 * branch, and any other value falls through to closing the remove popup.
 */
class ElreLiaImageEditMenuListener(
    val activity: ElreLiaImageEditActivity,
    val mMenuId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Starts at 2 so that a page whose filter step is FILTER_NATURAL sends 2 in the retake
        // branch; only that branch reads or changes it.
        var scanFilter = 2
        when (mMenuId) {
            // Returns to the camera in scan mode with is_add_scan set. It copies the caller's
            // from_shortcut and continue_as_multi_scan_mode flags, defaulting each to false when
            // absent.
            0 -> {
                SaLogUtil.sendEvent(SaLogEventId.MULTI_SCAN_SAVE_ADD_SCAN)
                activity.hideLoadingAnimation()
                val pendingIntent = activity.pendingIntent
                val intent = Intent()
                intent.setPackage("com.sec.android.app.camera")
                intent.setClassName(activity.applicationContext, "com.sec.android.app.camera.Camera")
                intent.setAction("android.intent.action.MAIN")
                intent.addFlags(603979776)
                intent.putExtra(
                    "activity_name",
                    "com.sec.android.app.camera.shootingmode.scan"
                )
                intent.putExtra("camerafacing", "back")
                intent.putExtra("is_add_scan", true)
                intent.putExtra(
                    "from_shortcut",
                    activity.intent.getBooleanExtra(
                        "from_shortcut",
                        false
                    )
                )
                intent.putExtra("is_multi_scan_mode", true)
                intent.putExtra(
                    "continue_as_multi_scan_mode",
                    activity.intent.getBooleanExtra(
                        "continue_as_multi_scan_mode",
                        false
                    )
                )
                // putExtras runs after the fixed extras, so a key present in both takes the
                // pendingIntent value.
                if (pendingIntent != null && pendingIntent.extras != null) {
                    intent.putExtras(
                        pendingIntent.extras!!
                    )
                }
                activity.putScanResults(intent)
                activity.startActivity(intent)
            }

            1 -> {
                activity.toggleRemoveApplyAll()
            }

            // Opens SingleScanCropActivity for the current page with request code 2054, so the
            // result comes back to the activity.
            2 -> {
                activity.hideLoadingAnimation()
                val currentItem = activity.imageViewPager.currentItem
                val scanFileInfo: ScanFileInfo? = activity.fileSession.fileRepository.fileList.getItem(currentItem)
                val originalPath: String?
                val polygonPointList: ArrayList<PointF>?
                val rotation: Int
                val orientation: Int
                // The repository entry is preferred. When it has no item at the pager index, the
                // same four values are read from activity.pageItems at that index instead, using
                // label as the path and tags as the polygon points, so that index must also be
                // valid there.
                if (scanFileInfo != null) {
                    originalPath = scanFileInfo.originalPath
                    polygonPointList = scanFileInfo.polygonPointList
                    orientation = scanFileInfo.orientation
                    rotation = scanFileInfo.rotation
                } else {
                    Log.i("ElreLiaImageEditActivity", "handleAdjustMenu : scanFileInfo is null")
                    val imageItem = activity.pageItems[currentItem]
                    originalPath = imageItem.label
                    polygonPointList = imageItem.tags
                    orientation = imageItem.orientation
                    rotation = imageItem.rotation
                }
                val cropIntent =
                    Intent(activity.applicationContext, SingleScanCropActivity::class.java)
                cropIntent.putExtra("cropMode", 3)
                cropIntent.putExtra("imagePath", originalPath)
                // The image is measured with the stored orientation. The polygon points are then
                // transformed against that width, height and rotation before being sent. The crop
                // screen therefore gets them with convertCoordinateRequired false, together with
                // the same width, height and rotation.
                val mImageSize = BitmapUtil.getImageSize(orientation, originalPath)
                val rotateGuidePoints = s_2.J(
                    s_2.o(
                        polygonPointList,
                        mImageSize.width.toFloat(),
                        mImageSize.height.toFloat()
                    ), mImageSize, rotation
                )
                cropIntent.putExtra("imageOrientation", orientation)
                cropIntent.putExtra("cropCoordinate", rotateGuidePoints)
                cropIntent.putExtra("convertCoordinateRequired", false)
                cropIntent.putExtra("resizedImageWidth", mImageSize.width)
                cropIntent.putExtra("resizedImageHeight", mImageSize.height)
                cropIntent.putExtra("rotatedImageOrientation", rotation)
                activity.startActivityForResult(cropIntent, 2054)
                SaLogUtil.sendEvent(SaLogEventId.SCAN_ADJUST_BUTTON)
            }

            // Flatten toggle for the current page: isReady stands for flatten being on, and each
            // accepted click inverts it.
            3 -> {
                SaLogUtil.sendEvent(SaLogEventId.MULTI_SCAN_EDIT_FLATTEN)
                activity.hideLoadingAnimation()
                // While flattenPending is set, clicks here do nothing beyond hiding the loading
                // animation and logging. This branch sets the flag at its end when the processor
                // check matches.
                if (activity.flattenPending) {
                    Log.i(
                        "ElreLiaImageEditActivity",
                        "handleFlattenMenu : return because remove is processing"
                    )
                    return
                }
                val scanMenuItem = activity.findViewById<ScanMenuItem>(R.id.btn_flatten)
                if (scanMenuItem != null) {
                    // The first tap hides the "new" badge and stores false in the badge
                    // preference; visibility 0 is View.VISIBLE.
                    val badgeView =
                        scanMenuItem.newBadgeView
                    if (badgeView != null && badgeView.visibility == 0) {
                        DeviceUtils.putBooleanPreference(
                            activity.applicationContext,
                            "pref_key_multi_scan_flatten_badge_enabled",
                            false
                        )
                        scanMenuItem.setNewBadgeVisible(false)
                    }
                }
                val repository = activity.fileSession.fileRepository
                val currentItem = activity.imageViewPager.currentItem
                val scanFileInfo: ScanFileInfo? = repository.fileList.getItem(currentItem)
                // Without a repository entry there is nothing to flatten, so the click ends here
                // after the badge handling.
                if (scanFileInfo == null) {
                    Log.w(
                        "ElreLiaImageEditActivity",
                        "handleFlattenMenu : return because scanFileInfo is null"
                    )
                    return
                }
                // Example: with isReady false, flattenEnabled becomes true, the button shows
                // selected, a draft is built, and the progress view and effect start. The next
                // click, with isReady true, turns it off and only refreshes the image.
                val isSelected = scanFileInfo.isReady
                val flattenEnabled = !isSelected
                // The button switches to the new state before the draft is built. If building
                // fails, the code below restores the old state, so a failed draft leaves the
                // button as it was.
                activity.findViewById<ScanMenuItem>(R.id.btn_flatten)
                    .setItemSelected(flattenEnabled)
                // The draft is made from the original file loaded at scale 1.0.
                val makeDraftImage = ScanUtils.makeDraftImage(
                    scanFileInfo,
                    BitmapUtil.loadBitmapFromInternal(scanFileInfo.originalPath, 1.0f, 0)
                )
                if (makeDraftImage == null) {
                    Log.w(
                        "ElreLiaImageEditActivity",
                        "applyFlatten : return because draft image path is null"
                    )
                    activity.findViewById<ScanMenuItem>(R.id.btn_flatten)
                        .setItemSelected(isSelected)
                    return
                }
                // Evaluated on the processor list before the filter states are cleared and the
                // file is reset. Its result only decides whether flattenPending is set at the end
                // of this branch.
                val anyMatch = scanFileInfo.getProcessorList().stream()
                    .anyMatch(EnumKeyPredicate(activity.filterMap, 0))
                // Filter states are dropped, and the file is marked not loaded and given the new
                // ready value. It is saved to the session before processImage receives a
                // FlattenRequest carrying the current and initial polygon points and the new flag.
                scanFileInfo.getFilterStates().clear()
                scanFileInfo.setLoaded(false)
                scanFileInfo.setReady(flattenEnabled)
                activity.fileSession.updateScanFile(scanFileInfo)
                activity.fileSession.processImage(
                    scanFileInfo.originalPath,
                    makeDraftImage,
                    FlattenRequest(scanFileInfo.polygonPointList, scanFileInfo.initPolygonPointList, flattenEnabled, null)
                )
                // An effect still running from an earlier click is stopped first, with
                // lastFileName cleared and user input re-evaluated, so a new click does not
                // overlap an effect already playing.
                if (activity.flattenRunning) {
                    activity.flattenRunning = false
                    activity.lastFileName = null
                    val scanFlattenEffectView = activity.flattenEffectView
                    if (scanFlattenEffectView != null) {
                        scanFlattenEffectView.stopEffect()
                    }
                    activity.updateUserInputEnabled()
                }
                // Turning flatten on shows the progress bar in place of the loading view and
                // disables user input on the pager while the effect plays. It then starts the
                // effect on the current page's image view with ElreLiaRunnable(activity, 2).
                // Turning it off only refreshes the current image.
                if (!isSelected) {
                    val processingView = activity.progressBar
                    if (processingView == null) {
                        Log.i(
                            "ElreLiaImageEditActivity",
                            "return showFlattenLoading : mProcessingView is null"
                        )
                    } else {
                        processingView.visibility = View.VISIBLE
                        val loadingView = activity.loadingView
                        if (loadingView != null) {
                            loadingView.visibility = View.INVISIBLE
                        }
                    }
                    val pageViewHolder =
                        activity.getPageViewHolder(activity.imageViewPager.currentItem)
                    activity.flattenRunning = true
                    activity.imageViewPager.setUserInputEnabled(false)
                    activity.flattenEffectView
                        .startEffect(
                            pageViewHolder?.imageView,
                            ElreLiaRunnable(activity, 2)
                        )
                } else {
                    activity.updateCurrentImage()
                }
                if (anyMatch) {
                    activity.flattenPending = true
                }
            }

            // The filter and remove popups are exclusive: opening one closes the other first, and
            // tapping the button of the open popup closes it.
            4 -> {
                activity.hideLoadingAnimation()
                SaLogUtil.sendEvent(SaLogEventId.SCAN_FILTER_BUTTON)
                if (activity.filterMenu.visibility == View.VISIBLE) {
                    activity.hideFilterMenu(true, true)
                } else {
                    activity.hideRemoveMenu(true, true)
                    activity.showFilterMenu()
                }
            }

            5 -> {
                activity.hideLoadingAnimation()
                SaLogUtil.sendEvent(SaLogEventId.SCAN_REMOVE_BUTTON)
                if (activity.removeMenu.visibility == View.VISIBLE) {
                    activity.hideRemoveMenu(true, true)
                } else {
                    activity.hideFilterMenu(true, true)
                    activity.showRemoveMenu()
                }
            }

            // Retake closes both popups, passing false as the second argument, then launches
            // multi-scan camera mode with request code 2057 and the pager index as
            // retakeImageIndex.
            6 -> {
                activity.hideLoadingAnimation()
                activity.hideFilterMenu(true, false)
                activity.hideRemoveMenu(true, false)
                val currentItem = activity.imageViewPager.currentItem
                val retakeIntent =
                    Intent("com.sec.android.app.camera.action.MULTI_SCAN_MODE")
                retakeIntent.setPackage("com.sec.android.app.camera")
                retakeIntent.addCategory("android.intent.category.DEFAULT")
                retakeIntent.putExtra("camerafacing", "back")
                retakeIntent.putExtra("is_multi_scan_mode", true)
                retakeIntent.putExtra(
                    "continue_as_multi_scan_mode",
                    activity.intent.getBooleanExtra(
                        "continue_as_multi_scan_mode",
                        false
                    )
                )
                val pendingIntent = activity.pendingIntent
                // scan_flash comes from pendingIntent, with 0 when absent; if pendingIntent is
                // null, no flash extra is sent.
                if (pendingIntent != null) {
                    retakeIntent.putExtra(
                        "scan_flash",
                        pendingIntent.getIntExtra("scan_flash", 0)
                    )
                }
                val scanFileInfo: ScanFileInfo? = activity.fileSession.fileRepository.fileList.getItem(currentItem)
                if (scanFileInfo != null) {
                    val processorList = scanFileInfo.getProcessorList()
                    val filterProcessor = scanFileInfo.filterProcessor
                    // Maps the page's filter step to a number: CLEAN gives 1, NATURAL gives 2 from
                    // the initial value, GRAYSCALE gives 3, BLACK_AND_WHITE gives 4, and any other
                    // step, or none, gives 0.
                    when (filterProcessor) {
                        ProcessStep.FILTER_CLEAN -> scanFilter = 1
                        // Natural keeps the initial value
                        ProcessStep.FILTER_NATURAL -> {}
                        ProcessStep.FILTER_GRAYSCALE -> scanFilter = 3
                        ProcessStep.FILTER_BLACK_AND_WHITE -> scanFilter = 4
                        else -> scanFilter = 0
                    }
                    retakeIntent.putExtra("scan_filter", scanFilter)
                    // Each remove extra is whatever containsRemoveType reports for that command
                    // within the page's processor list.
                    retakeIntent.putExtra(
                        "remove_fingers", activity.containsRemoveType(
                            CameraCommand.BACK_MULTI_SCAN_REMOVE_FINGER, processorList
                        )
                    )
                    retakeIntent.putExtra(
                        "remove_corner_fold", activity.containsRemoveType(
                            CameraCommand.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD, processorList
                        )
                    )
                    retakeIntent.putExtra(
                        "remove_moire", activity.containsRemoveType(
                            CameraCommand.BACK_MULTI_SCAN_REMOVE_MOIRE, processorList
                        )
                    )
                } else {
                    // With no page entry, the four values are copied from pendingIntent, each
                    // defaulting to 1 when missing. If pendingIntent is also null, the retake
                    // intent carries no filter or remove extras.
                    val callerIntent = activity.pendingIntent
                    if (callerIntent != null) {
                        retakeIntent.putExtra(
                            "scan_filter",
                            callerIntent.getIntExtra("scan_filter", 1)
                        )
                        retakeIntent.putExtra(
                            "remove_fingers",
                            activity.pendingIntent.getIntExtra("remove_fingers", 1)
                        )
                        retakeIntent.putExtra(
                            "remove_corner_fold", activity.pendingIntent.getIntExtra(
                                "remove_corner_fold", 1
                            )
                        )
                        retakeIntent.putExtra(
                            "remove_moire",
                            activity.pendingIntent.getIntExtra("remove_moire", 1)
                        )
                    }
                }
                retakeIntent.putExtra("retakeImageIndex", currentItem)
                activity.startActivityForResult(retakeIntent, 2057)
                SaLogUtil.sendEvent(SaLogEventId.MULTI_SCAN_EDIT_RETAKE)
            }

            // Opens the save activity with request code 2056. It passes the caller's continue
            // flag, caller name and PDF compression (default 1), then copies the scan results from
            // pendingIntent into it.
            7 -> {
                activity.hideLoadingAnimation()
                SaLogUtil.sendEvent(SaLogEventId.MULTI_SCAN_EDIT_SELECT_NEXT)
                val saveIntent =
                    Intent(activity.applicationContext, ElreLiaImageSaveActivity::class.java)
                saveIntent.addFlags(603979776)
                saveIntent.putExtra(
                    "continue_as_multi_scan_mode",
                    activity.intent.getBooleanExtra(
                        "continue_as_multi_scan_mode",
                        false
                    )
                )
                saveIntent.putExtra(
                    "multi_scan_caller",
                    activity.intent.getStringExtra("multi_scan_caller")
                )
                saveIntent.putExtra(
                    "scanPdfCompression",
                    activity.intent.getIntExtra("scanPdfCompression", 1)
                )
                activity.copyScanResults(activity.pendingIntent, saveIntent)
                activity.startActivityForResult(saveIntent, 2056)
            }

            8 -> {
                activity.hideLoadingAnimation()
                SaLogUtil.sendEvent(SaLogEventId.MULTI_SCAN_EDIT_DELETE)
                activity.hideFilterMenu(true, false)
                activity.hideRemoveMenu(true, false)
                // Only the positive button acts, through DialogClickListener(activity, 0); cancel
                // has no listener and just dismisses the dialog.
                val dialog = AlertDialog.Builder(activity)
                    .setMessage(R.string.scan_dialog_delete_this_scan)
                    .setPositiveButton(R.string.delete, DialogClickListener(activity, 0)).setNegativeButton(
                        R.string.cancel,
                        null as DialogInterface.OnClickListener?
                    ).create()
                dialog.show()
                // -1 is the positive button. It is fetched after show() because AlertDialog
                // creates its buttons when shown, and the null check covers a missing button.
                val button = dialog.getButton(-1)
                if (button != null) {
                    button.setTextColor(
                        activity.getColor(R.color.multi_scan_bottom_delete_popup_button_text_color)
                    )
                }
            }

            // Ids 9 and 10 differ only in the sign of the value passed to onPageButtonClicked.
            9 -> {
                activity.onPageButtonClicked(-1)
            }

            10 -> {
                activity.onPageButtonClicked(1)
            }

            // Closes the filter popup and logs the close as a close-button action.
            11 -> {
                SaLogUtil.sendDetail(
                    SaLogEventId.SCAN_FILTER_POPUP_CLOSE,
                    CameraSettingValue.ACTION_CLOSE_BUTTON
                )
                activity.hideFilterMenu(true, true)
            }

            12 -> {
                activity.toggleFilterApplyAll()
            }

            else -> {
                // Every id not matched above, meaning 13 or higher or negative, closes the remove
                // popup and logs the remove-popup close.
                SaLogUtil.sendDetail(
                    SaLogEventId.SCAN_REMOVE_POPUP_CLOSE,
                    CameraSettingValue.ACTION_CLOSE_BUTTON
                )
                activity.hideRemoveMenu(true, true)
            }
        }
    }
}
