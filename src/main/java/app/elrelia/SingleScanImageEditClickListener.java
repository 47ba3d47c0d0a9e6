/*
 * Routes clicks from the edit screen's buttons to SingleScanImageEditActivity, one case per
 * actionId fixed at construction. Actions 0, 1, 4 and 5 make the buttons unclickable before
 * calling into the crop controller. The remove and filter buttons toggle their own menus and hide
 * the other one, and the close buttons bring the edit buttons back. Action 7 converts the scan
 * file's crop polygon and opens SingleScanCropActivity for a result. This class keeps only the id
 * and the activity, and reads all state and views from the activity.
 */
package app.elrelia;

import android.content.Intent;
import android.util.Log;
import android.util.Size;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.geometry.GeometryUtils;
import app.imageutil.BitmapUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.multi.SingleScanCropActivity;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;

import scanner.fileinfo.ScanFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This code implements the OnClickListener interface and listens for click events on various
 * UI elements within the SingleScanImageEditActivity.
 *
 */
public final class SingleScanImageEditClickListener implements View.OnClickListener {

    /**
     * Ids 0 to 8 pick a case; any other value runs the filter-button case.
     */
    public final int actionId;
    public final SingleScanImageEditActivity activity;

    public SingleScanImageEditClickListener(SingleScanImageEditActivity activity, int i) {
        this.actionId = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                List list = SingleScanImageEditActivity.REMOVE_COMMANDS;
                SingleScanImageEditActivity activity11 = activity;
                // Progress is hidden and the buttons are locked before the controller call, so the
                // buttons cannot trigger a second call until they are re-enabled.
                activity11.hideSaveProgress();
                activity11.setButtonsClickable(false);
                activity11.cropController.refresh();
                break;
            case 1:
                List list13 = SingleScanImageEditActivity.REMOVE_COMMANDS;
                SingleScanImageEditActivity activity12 = activity;
                activity12.hideSaveProgress();
                activity12.setButtonsClickable(false);
                activity12.sendSaveLog(SaLogEventId.SINGLE_SCAN_SAVE_AS_IMAGE);
                // The image-save path passes false to setDetectEnabled, while the PDF path in case
                // 5 passes true; that flag is the only difference in what the controller receives.
                activity12.cropController.setDetectEnabled(false);
                break;
            case 2: // Close remove menu button
                List list12 = SingleScanImageEditActivity.REMOVE_COMMANDS;
                SingleScanImageEditActivity activity13 = activity;
                activity13.getClass();
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_REMOVE_POPUP_CLOSE, SaLogDetail.ACTION_CLOSE_BUTTON);
                // Closing a menu hides it with animation and brings the edit buttons back.
                activity13.hideRemoveMenu(true);
                activity13.showEditButtons(true);
                break;
            case 3: // Remove button
                List list6 = SingleScanImageEditActivity.REMOVE_COMMANDS;
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_REMOVE_BUTTON);
                SingleScanImageEditActivity activity6 = activity;
                // A visibility of 0 (View.VISIBLE) means the menu is open, so a second press only
                // closes it.
                if (activity6.removeMenu.getVisibility() == 0) {
                    activity6.hideRemoveMenu(true);
                    break;
                } else {
                    // Opening the remove menu hides the edit buttons (4 is View.INVISIBLE, which
                    // keeps their space) and closes the filter menu so only one menu is open. It
                    // then refreshes the items from buildRemoveMenuItems and animates the menu in.
                    View editButtonLayout = (ConstraintLayout) activity6.findViewById(AppResources.id.edit_button_layout);
                    activity6.animateEditButtons(false);
                    editButtonLayout.setVisibility(4);
                    activity6.hideFilterMenu(true);
                    activity6.removeAdapter.updateItemList(activity6.buildRemoveMenuItems());
                    activity6.animateOriginalButtonTranslation(2);
                    activity6.animateRemoveMenu(true);
                    activity6.removeMenu.setVisibility(0);
                    break;
                }
            case 4:
                List list9 = SingleScanImageEditActivity.REMOVE_COMMANDS;
                SingleScanImageEditActivity activity9 = activity;
                activity9.hideSaveProgress();
                activity9.setButtonsClickable(false);
                activity9.releaseCropController();
                break;
            case 5:
                List list8 = SingleScanImageEditActivity.REMOVE_COMMANDS;
                SingleScanImageEditActivity activity5 = activity;
                activity5.setButtonsClickable(false);
                activity5.animateSaveAsPdfButton(false);
                // The PDF button is hidden once used; case 6 makes it visible and animates it in
                // again.
                activity5.saveAsPdfButton.setVisibility(4);
                activity5.sendSaveLog(SaLogEventId.SINGLE_SCAN_SAVE_AS_PDF);
                activity5.cropController.setDetectEnabled(true);
                break;
            case 6:
                List list7 = SingleScanImageEditActivity.REMOVE_COMMANDS;
                SingleScanImageEditActivity activity7 = activity;
                activity7.hideSaveProgress();
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_TOOL_BAR_MORE);
                activity7.saveAsPdfButton.setVisibility(0);
                activity7.animateSaveAsPdfButton(true);
                break;
            case 7:
                List list4 = SingleScanImageEditActivity.REMOVE_COMMANDS;
                SingleScanImageEditActivity activity3 = activity;
                activity3.getClass();
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_ADJUST_BUTTON);
                // With no single-scan file the crop screen is not opened, and only a warning is
                // logged.
                ScanFile singleScanFileInfo = activity3.getScanManager().getSingleScanFileInfo();
                if (singleScanFileInfo == null) {
                    Log.w("SingleScanImageEditActivity", "startCropActivity: Single scan file info is null");
                    break;
                } else {
                    Intent intent = new Intent(activity3.getApplicationContext(), SingleScanCropActivity.class);
                    ScanFileInfo scanFileInfo = (ScanFileInfo) singleScanFileInfo;
                    int orientation = scanFileInfo.orientation;
                    ArrayList polygonPoints = scanFileInfo.polygonPoints;
                    String imagePath = scanFileInfo.getImagePath();
                    // The polygon is scaled to the image size that BitmapUtil reads for this path
                    // and orientation, then rotated within that size by the file's rotation.
                    Size size = BitmapUtil.getImageSize(orientation, imagePath);
                    int rotation = scanFileInfo.rotation;
                    ArrayList cropPoints = GeometryUtils.rotatePoints(GeometryUtils.scalePoints(polygonPoints, size.getWidth(), size.getHeight()), size, rotation);
                    // cropMode 3 is the value ScanBaseActivity.onCreate turns into a
                    // SingleScanCropController. convertCoordinateRequired is false because the
                    // points were already scaled and rotated above.
                    intent.putExtra("cropMode", 3);
                    intent.putExtra("imagePath", imagePath);
                    intent.putExtra("cropCoordinate", cropPoints);
                    intent.putExtra("convertCoordinateRequired", false);
                    intent.putExtra("resizedImageWidth", size.getWidth());
                    intent.putExtra("resizedImageHeight", size.getHeight());
                    intent.putExtra("imageOrientation", orientation);
                    intent.putExtra("rotatedImageOrientation", rotation);
                    intent.putExtra("isSecure", activity3.secureMode);
                    // The crop screen's result comes back to the activity under request code 2054.
                    activity3.startActivityForResult(intent, 2054);
                    break;
                }
            case 8: // Close filter menu button
                List list2 = SingleScanImageEditActivity.REMOVE_COMMANDS;
                SingleScanImageEditActivity activity2 = activity;
                activity2.getClass();
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_FILTER_POPUP_CLOSE, SaLogDetail.ACTION_CLOSE_BUTTON);
                activity2.hideFilterMenu(true);
                activity2.showEditButtons(true);
                break;
            default: // Filter button
                List list14 = SingleScanImageEditActivity.REMOVE_COMMANDS;
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_FILTER_BUTTON);
                SingleScanImageEditActivity activity14 = activity;
                // Mirrors the remove button: an open filter menu is closed. Otherwise the edit
                // buttons and remove menu are hidden and the filter menu is shown and animated.
                // The original button is then moved with argument 1, where the remove path uses 2.
                if (activity14.filterMenu.getVisibility() == 0) {
                    activity14.hideFilterMenu(true);
                    break;
                } else {
                    View editButtonLayout = (ConstraintLayout) activity14.findViewById(AppResources.id.edit_button_layout);
                    activity14.animateEditButtons(false);
                    editButtonLayout.setVisibility(4);
                    activity14.hideRemoveMenu(true);
                    activity14.filterMenu.setVisibility(0);
                    activity14.animateFilterMenu(true);
                    activity14.animateOriginalButtonTranslation(1);
                    activity14.updateOriginalButtonVisibility();
                    break;
                }
        }
    }

}
