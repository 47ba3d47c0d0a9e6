package app.camera.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;


import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.single.util.ScanGeometryUtils;
import com.sec.android.app.camera.shootingmode.braratix.BraraTixView;
import com.sec.android.app.camera.shootingmode.fun.BottomSheetLens;

import app.scanfile.ScanFileInfo;
import app.imageutil.BitmapUtil;
import solverex.ScanImageItem;
import scan.processing.FileInfo2;

import java.util.List;
import java.util.Objects;

/**
 * Routes touches from many views through one listener class. The type picks the handler and the
 * target is cast to that handler's owner, so each type must be paired with a target of the
 * matching class or the cast throws ClassCastException. Any other type leaves the touch
 * unhandled. There are no types 1 to 7, 9 and 11 to 13: nothing the program builds makes them (the
 * zoom, side button, mode and popup views they named take their touches through their own
 * listeners; type 2, the crop screen's relay, was built only by the for-good app.cropper.CropActivity; type 15, the
 * other scan crop screen's toolbar relay, stands in its one builder, app.elrelia.ScanBaseActivity). Nor
 * the old default (the single scan edit screen's original button): SingleScanImageEditActivity
 * takes that touch through app.animation.SwitchTouchListener kind 4, and the copy here read
 * members that activity does not declare.
 */
public final class DispatchTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public DispatchTouchListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.type;
        Object obj = this.target;

        // The type selects which owner handles the touch
        switch (i) {
            // The event arrives in the touched view's coordinates. Subtracting the touch view's
            // offset makes it local to the text extraction view, the screen's touch target. For example, offset (40, 120) and a touch at
            // (100, 300) give (60, 180). A copy is shifted, so the caller's event is left as it is.
            case 0:
                TextScanFragment textScanFragment = (TextScanFragment) obj;
                Point point = ScanGeometryUtils.getAbsoluteLocation(textScanFragment.binding.textExtraction);
                MotionEvent relativeEvent = MotionEvent.obtain(motionEvent);
                relativeEvent.setLocation(motionEvent.getX() - point.x, motionEvent.getY() - point.y);
                boolean handled = textScanFragment.binding.textExtraction.onTouchEvent(relativeEvent);
                relativeEvent.recycle();
                return handled;
            case 8:
                return BraraTixView.dispatchDualPipRectTouch((BraraTixView) obj, view, motionEvent);
            case 10:
                return BottomSheetLens.dispatchPopupTouch((BottomSheetLens) obj, view, motionEvent);
            case 14:
                ElreLiaImageEditActivity elreLiaImageEditActivity = (ElreLiaImageEditActivity) obj;
                List list = ElreLiaImageEditActivity.removeCommands;
                int action = motionEvent.getAction();
                // Action 0 (DOWN) shows the original image. 1 (UP) and 3 (CANCEL) hide it;
                // handling CANCEL keeps the overlay from staying up when the gesture is taken
                // away.
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        elreLiaImageEditActivity.findViewById(AppResources.id.filer_original_view).setVisibility(View.INVISIBLE);
                        // filterDirty records that the press hid the remove menu, so release shows
                        // the remove menu again. removeDirty does the same for the filter menu.
                        // Each flag is cleared before restoring, so a later release does not show
                        // the menu twice.
                        if (elreLiaImageEditActivity.filterDirty) {
                            elreLiaImageEditActivity.filterDirty = false;
                            elreLiaImageEditActivity.showRemoveMenu();
                            if (elreLiaImageEditActivity.pageIndicatorLayout.getVisibility() == View.INVISIBLE) {
                                elreLiaImageEditActivity.pageIndicatorLayout.setVisibility(View.VISIBLE);
                            }
                            elreLiaImageEditActivity.originalButton.setVisibility(View.VISIBLE);
                        } else if (elreLiaImageEditActivity.removeDirty) {
                            elreLiaImageEditActivity.removeDirty = false;
                            elreLiaImageEditActivity.showFilterMenu();
                            if (elreLiaImageEditActivity.pageIndicatorLayout.getVisibility() == View.INVISIBLE) {
                                elreLiaImageEditActivity.pageIndicatorLayout.setVisibility(View.VISIBLE);
                            }
                            elreLiaImageEditActivity.originalButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // If the current page has no scan file, nothing is shown, but the event is
                    // still consumed.
                    elreLiaImageEditActivity.hideLoadingAnimation();
                    ScanFile scanFile = elreLiaImageEditActivity.getScanFileManager().find(((ScanImageItem) elreLiaImageEditActivity.imageItems.get(elreLiaImageEditActivity.viewPager.getCurrentItem())).id);
                    if (scanFile != null) {
                        ScanFileInfo scanFileInfo = (ScanFileInfo) scanFile;
                        Bitmap originalViewBitmap = scanFileInfo.getOriginalViewBitmap();
                        // A cached view bitmap is preferred. Otherwise the original file is
                        // decoded and turned by its orientation. requireNonNull throws if there is
                        // no ORIGINAL file entry.
                        if (originalViewBitmap == null) {
                            FileInfo2 fileInfo = scanFileInfo.getFile(ScanImageType.ORIGINAL);
                            Objects.requireNonNull(fileInfo);
                            originalViewBitmap = BitmapUtil.rotateBitmap(BitmapFactory.decodeFile(fileInfo.path), scanFileInfo.orientation);
                        }
                        int i2 = scanFileInfo.rotation;
                        // The user's rotation is applied on top of the orientation, and only when
                        // nonzero, which avoids an extra bitmap. Orientation 90 with rotation 180
                        // turns the decoded image 90 and then 180.
                        Bitmap e = i2 != 0 ? BitmapUtil.rotateBitmap(originalViewBitmap, i2) : originalViewBitmap;
                        ((ImageView) elreLiaImageEditActivity.findViewById(AppResources.id.filer_original_view)).setImageBitmap(e);
                        elreLiaImageEditActivity.findViewById(AppResources.id.filer_original_view).setVisibility(View.VISIBLE);
                        SaLogDetail saLogDetail = SaLogDetail.SCAN_VIEW_ORIGINAL_MAIN;
                        // Only one menu is hidden per press, with the remove menu checked first.
                        // The log detail names the menu that was open.
                        if (elreLiaImageEditActivity.removeMenu.getVisibility() == View.VISIBLE) {
                            elreLiaImageEditActivity.filterDirty = true;
                            elreLiaImageEditActivity.hideRemoveMenu(false, true);
                            if (elreLiaImageEditActivity.pageIndicatorLayout.getVisibility() == View.VISIBLE) {
                                elreLiaImageEditActivity.pageIndicatorLayout.setVisibility(View.INVISIBLE);
                            }
                            saLogDetail = SaLogDetail.SCAN_VIEW_ORIGINAL_REMOVE;
                        } else if (elreLiaImageEditActivity.filterMenu.getVisibility() == View.VISIBLE) {
                            elreLiaImageEditActivity.removeDirty = true;
                            elreLiaImageEditActivity.hideFilterMenu(false, true);
                            if (elreLiaImageEditActivity.pageIndicatorLayout.getVisibility() == View.VISIBLE) {
                                elreLiaImageEditActivity.pageIndicatorLayout.setVisibility(View.INVISIBLE);
                            }
                            saLogDetail = SaLogDetail.SCAN_VIEW_ORIGINAL_FILTER;
                        }
                        SaLogUtil.sendSaLog(SaLogEventId.SCAN_VIEW_ORIGINAL, saLogDetail);
                    }
                }
                // Consuming ACTION_DOWN is what makes the view deliver the following UP or CANCEL
                // here.
                return true;

            default:
                return false;
        }
    }
}

