/*
 * Click handler shared by the edit screen's buttons. The action code given at construction decides
 * what a click does: start the camera to add or retake a scan, open the crop screen, toggle the
 * filter or removal menu, confirm a delete, move the pager back or forward, open the save screen,
 * close a menu, or toggle an apply-to-all mode. Screens opened for a result use separate request
 * codes so their results can be told apart. Every action reads and changes state through the
 * activity passed in.
 */
package app.elrelia;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import app.geometry.GeometryUtils;
import app.imageutil.BitmapUtil;
import app.scanfile.ScanFileInfo;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageSaveActivity;
import com.sec.android.app.camera.scanner.multi.SingleScanCropActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;

import elrelia.save.DialogClickListener;
import solverex.ScanImageItem;

import java.util.ArrayList;
import java.util.List;

public final class SolveRexClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 11 are handled explicitly. Any other value falls to the default branch, which
     * toggles apply-to-all for removals.
     */
    public final int action;
    public final ElreLiaImageEditActivity activity;

    public SolveRexClickListener(ElreLiaImageEditActivity elreLiaImageEditActivity, int i) {
        this.action = i;
        this.activity = elreLiaImageEditActivity;
    }

    @Override
    public final void onClick(View view) {
        List list = ElreLiaImageEditActivity.removeCommands;
        ElreLiaImageEditActivity elreLiaImageEditActivity = this.activity;
        switch (this.action) {
            case 0:
                SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_SAVE_ADD_SCAN);
                elreLiaImageEditActivity.hideLoadingAnimation();
                // May be null, in which case the camera intent carries only the extras set below.
                Intent intent = elreLiaImageEditActivity.pendingIntent;
                Intent intent2 = new Intent();
                intent2.setPackage("com.sec.android.app.camera");
                intent2.setClassName(elreLiaImageEditActivity.getApplicationContext(), "com.sec.android.app.camera.Camera");
                intent2.setAction("android.intent.action.MAIN");
                // Clear-top and single-top reuse an existing camera instance instead of stacking
                // a new one.
                intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("activity_name", "com.sec.android.app.camera.shootingmode.scan");
                intent2.putExtra("camerafacing", "back");
                intent2.putExtra("is_add_scan", true);
                // The shortcut and continue flags are copied from the intent that opened this
                // screen, and default to false when absent.
                intent2.putExtra("from_shortcut", elreLiaImageEditActivity.getIntent().getBooleanExtra("from_shortcut", false));
                intent2.putExtra("is_multi_scan_mode", true);
                intent2.putExtra("continue_as_multi_scan_mode", elreLiaImageEditActivity.getIntent().getBooleanExtra("continue_as_multi_scan_mode", false));
                // Extras from the pending intent are copied last, so any key they share with the
                // extras above overrides them.
                if (intent != null && intent.getExtras() != null) {
                    intent2.putExtras(intent.getExtras());
                }
                elreLiaImageEditActivity.startActivity(intent2);
                return;
            case 1:
                elreLiaImageEditActivity.hideLoadingAnimation();
                int currentItem = elreLiaImageEditActivity.viewPager.getCurrentItem();
                ScanFile scanFile = elreLiaImageEditActivity.getScanFileManager().repository.getScanFile(currentItem);
                String imagePath;
                ArrayList points;
                int rotation;
                int orientation;
                // The repository's file is preferred. Without one, the image item at the current
                // index supplies the path, polygon, rotation and orientation, so the image list
                // needs an entry at that index.
                if (scanFile != null) {
                    ScanFileInfo scanFileInfo = (ScanFileInfo) scanFile;
                    imagePath = scanFileInfo.getOriginalPath();
                    points = scanFileInfo.polygonPointList;
                    rotation = scanFileInfo.rotation;
                    orientation = scanFileInfo.orientation;
                } else {
                    Log.i("ElreLiaImageEditActivity", "handleAdjustMenu : scanFileInfo is null");
                    imagePath = ((ScanImageItem) elreLiaImageEditActivity.imageItems.get(currentItem)).path;
                    points = ((ScanImageItem) elreLiaImageEditActivity.imageItems.get(currentItem)).points;
                    rotation = ((ScanImageItem) elreLiaImageEditActivity.imageItems.get(currentItem)).rotation;
                    orientation = ((ScanImageItem) elreLiaImageEditActivity.imageItems.get(currentItem)).orientation;
                }
                Intent intent3 = new Intent(elreLiaImageEditActivity.getApplicationContext(), SingleScanCropActivity.class);
                intent3.putExtra("cropMode", 3);
                intent3.putExtra("imagePath", imagePath);
                // The polygon points are scaled to the image size measured for its orientation and
                // then rotated by the page rotation. The crop screen therefore gets final pixel
                // coordinates and is told not to convert them again.
                Size size = BitmapUtil.getImageSize(orientation, imagePath);
                ArrayList scalePointsXY = GeometryUtils.scalePointsXY(points, size.getWidth(), size.getHeight());
                ArrayList cropCoordinate = GeometryUtils.rotateForOrientation(scalePointsXY, size, rotation);
                intent3.putExtra("imageOrientation", orientation);
                intent3.putExtra("cropCoordinate", cropCoordinate);
                intent3.putExtra("convertCoordinateRequired", false);
                intent3.putExtra("resizedImageWidth", size.getWidth());
                intent3.putExtra("resizedImageHeight", size.getHeight());
                intent3.putExtra("rotatedImageOrientation", rotation);
                // Started for a result with code 2054, so the adjusted crop comes back to this
                // activity.
                elreLiaImageEditActivity.startActivityForResult(intent3, 2054);
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_ADJUST_BUTTON);
                return;
            case 2:
                elreLiaImageEditActivity.hideLoadingAnimation();
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_FILTER_BUTTON);
                // 0 is View.VISIBLE. Tapping the button while its menu is open closes it;
                // otherwise the other menu is closed first, so this handler never opens both
                // together.
                if (elreLiaImageEditActivity.filterMenu.getVisibility() == 0) {
                    elreLiaImageEditActivity.hideFilterMenu(true, true);
                    return;
                } else {
                    elreLiaImageEditActivity.hideRemoveMenu(true, true);
                    elreLiaImageEditActivity.showFilterMenu();
                    return;
                }
            case 3:
                elreLiaImageEditActivity.hideLoadingAnimation();
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_REMOVE_BUTTON);
                // Same toggle as the filter button, with the roles of the two menus swapped.
                if (elreLiaImageEditActivity.removeMenu.getVisibility() == 0) {
                    elreLiaImageEditActivity.hideRemoveMenu(true, true);
                    return;
                } else {
                    elreLiaImageEditActivity.hideFilterMenu(true, true);
                    elreLiaImageEditActivity.showRemoveMenu();
                    return;
                }
            case 4:
                elreLiaImageEditActivity.hideLoadingAnimation();
                elreLiaImageEditActivity.hideFilterMenu(true, false);
                elreLiaImageEditActivity.hideRemoveMenu(true, false);
                int currentItem2 = elreLiaImageEditActivity.viewPager.getCurrentItem();
                Intent intent4 = new Intent("com.sec.android.app.camera.action.MULTI_SCAN_MODE");
                intent4.setPackage("com.sec.android.app.camera");
                intent4.addCategory("android.intent.category.DEFAULT");
                intent4.putExtra("camerafacing", "back");
                intent4.putExtra("is_multi_scan_mode", true);
                intent4.putExtra("continue_as_multi_scan_mode", elreLiaImageEditActivity.getIntent().getBooleanExtra("continue_as_multi_scan_mode", false));
                Intent intent5 = elreLiaImageEditActivity.pendingIntent;
                // Without a pending intent, the camera gets none of these scan settings. With one,
                // a missing extra falls back to 0 for flash and to 1 for each of the others.
                if (intent5 != null) {
                    intent4.putExtra("scan_flash", intent5.getIntExtra("scan_flash", 0));
                    intent4.putExtra("scan_filter", elreLiaImageEditActivity.pendingIntent.getIntExtra("scan_filter", 1));
                    intent4.putExtra("remove_fingers", elreLiaImageEditActivity.pendingIntent.getIntExtra("remove_fingers", 1));
                    intent4.putExtra("remove_corner_fold", elreLiaImageEditActivity.pendingIntent.getIntExtra("remove_corner_fold", 1));
                    intent4.putExtra("remove_moire", elreLiaImageEditActivity.pendingIntent.getIntExtra("remove_moire", 1));
                }
                intent4.putExtra("retakeImageIndex", currentItem2);
                // Request code 2057 keeps the retake result apart from the crop (2054) and save
                // (2056) results.
                elreLiaImageEditActivity.startActivityForResult(intent4, 2057);
                SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_EDIT_RETAKE);
                return;
            case 5:
                elreLiaImageEditActivity.hideLoadingAnimation();
                SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_EDIT_DELETE);
                elreLiaImageEditActivity.hideFilterMenu(true, false);
                elreLiaImageEditActivity.hideRemoveMenu(true, false);
                // Only the positive button has a listener, which is built with code 2. Cancel has
                // none, so it just dismisses.
                AlertDialog dialog = new AlertDialog.Builder(elreLiaImageEditActivity).setMessage(AppResources.string.scan_dialog_delete_this_scan).setPositiveButton(AppResources.string.delete, new DialogClickListener(elreLiaImageEditActivity, 2)).setNegativeButton(AppResources.string.cancel, null).create();
                dialog.show();
                // -1 is DialogInterface.BUTTON_POSITIVE. The button is looked up only after
                // show(), and is tinted only if it exists.
                TextView button = dialog.getButton(-1);
                if (button != null) {
                    button.setTextColor(elreLiaImageEditActivity.getColor(AppResources.color.multi_scan_bottom_delete_popup_button_text_color));
                    return;
                }
                return;
            case 6:
                // ViewPager2 clamps the target to the adapter's range, so on the first page the
                // pager stays put. getCurrentItem is read again after the call and already returns
                // the target while the smooth scroll runs.
                elreLiaImageEditActivity.viewPager.setCurrentItem(elreLiaImageEditActivity.viewPager.getCurrentItem() - 1, true);
                elreLiaImageEditActivity.updatePageIndicator(elreLiaImageEditActivity.viewPager.getCurrentItem());
                SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_EDIT_CHANGE_PAGE, SaLogDetail.CHANGE_PAGE_BUTTON);
                return;
            case 7:
                // Same as the back button, one page forward. On the last page the clamp keeps the
                // current page.
                elreLiaImageEditActivity.viewPager.setCurrentItem(elreLiaImageEditActivity.viewPager.getCurrentItem() + 1, true);
                elreLiaImageEditActivity.updatePageIndicator(elreLiaImageEditActivity.viewPager.getCurrentItem());
                SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_EDIT_CHANGE_PAGE, SaLogDetail.CHANGE_PAGE_BUTTON);
                return;
            case 8:
                elreLiaImageEditActivity.hideLoadingAnimation();
                SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_EDIT_SELECT_NEXT);
                // As with the camera launch, clear-top and single-top reuse an existing save
                // screen instead of opening a second one. Only the continue flag is passed along.
                Intent intent6 = new Intent(elreLiaImageEditActivity.getApplicationContext(), ElreLiaImageSaveActivity.class);
                intent6.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent6.putExtra("continue_as_multi_scan_mode", elreLiaImageEditActivity.getIntent().getBooleanExtra("continue_as_multi_scan_mode", false));
                elreLiaImageEditActivity.startActivityForResult(intent6, 2056);
                return;
            case 9:
                // Closing through the menu's own close button is logged with the close-button
                // detail, unlike closing by tapping the filter button again.
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_FILTER_POPUP_CLOSE, SaLogDetail.ACTION_CLOSE_BUTTON);
                elreLiaImageEditActivity.hideFilterMenu(true, true);
                return;
            case 10:
                // Toggles apply-to-all for filters. Nothing is logged and no menu changes.
                elreLiaImageEditActivity.toggleApplyAllFilter();
                return;
            case 11:
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_REMOVE_POPUP_CLOSE, SaLogDetail.ACTION_CLOSE_BUTTON);
                // Closes the removal menu with the same arguments and logging pattern as the
                // filter menu's close button.
                elreLiaImageEditActivity.hideRemoveMenu(true, true);
                return;
            default:
                elreLiaImageEditActivity.toggleApplyAllRemove();
                return;
        }
    }
}
