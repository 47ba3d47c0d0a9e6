/*
 * Runs one-shot work once a view gets a real layout, chosen by type. Types 0 and 2 size the scan
 * bitmap to the laid-out view and seed the crop polygon, either from corners detected in the
 * bitmap or from points handed in. Type 1 reacts to a view resize, type 4 updates a panorama
 * guide, and type 5 sets up a filter crop view. Type 3 and every other value fall to the default
 * branch, which casts target to AIPresenceView. host and target change meaning with type, so a new
 * use must pass the objects its branch casts to.
 */
package app.scan.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import animators.SolveRexRunnable;

import app.crop.FilterController;
import app.crop.view.CropImageView;
import app.dispatch4.DispatchRunnable;
import app.panorama.GuideStage;
import app.popup.ComposeMath;

import camera.scan.ScanUtils;

import com.samsung.android.sesl.widget.AIPresenceView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaGuide;

import java.util.ArrayList;
import java.util.Arrays;

import elrelia.save.ScanBaseImageView;

import peltenor.atl.gallery_scan.VZGalleryScan;
import peltenor.atl.gallery_scan.VZImageDecoder;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final Object host;
    public final Object target;
    public final int type;

    public LayoutChangeHandler(int type, Object host, Object target) {
        this.type = type;
        this.host = host;
        this.target = target;
    }

    /**
     * Draws the controller's modified bitmap again at its view's laid-out size (after a rotation's
     * layout, kind 1; and SingleScanImageEditActivity.updateCropImageView once a new bitmap meets
     * a laid-out crop view).
     */
    public static void redrawCropImage(SingleScanImageEditController self) {
        ScanBaseImageView scanBaseImageView = (ScanBaseImageView) self.imageView;
        View view2 = self.view;
        // Before the first layout the size is 0x0 and drawing would target an empty area, so
        // nothing happens until both sides are positive.
        if (view2.getWidth() > 0 && view2.getHeight() > 0) {
            Bitmap modifiedBitmap = scanBaseImageView.getModifiedBitmap();
            // A recycled bitmap throws when drawn, so it is skipped along with a null one.
            if (modifiedBitmap != null && !modifiedBitmap.isRecycled()) {
                scanBaseImageView.refreshCrop();
                scanBaseImageView.drawFilterBitmap(new Size(view2.getWidth(), view2.getHeight()), modifiedBitmap);
            }
        }
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.type) {
            case 0: {
                // The points handed in for this crop; they are replaced by the mapped list further
                // down.
                ArrayList list = (ArrayList) this.target;
                SingleScanCropController self = (SingleScanCropController) this.host;
                ScanBaseImageView scanBaseImageView = (ScanBaseImageView) self.imageView;
                // All-zero bounds mean the view has not been placed yet; the listener stays
                // registered until a pass with real bounds.
                if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                    // Detached first so the bitmap set-up below runs once, even if later layout
                    // passes follow.
                    self.view.removeOnLayoutChangeListener(this);
                    long currentTimeMillis = System.currentTimeMillis();
                    Log.i("SingleScanCropController", "updateCropRootLayout : Start[" + currentTimeMillis + "]");
                    // The bitmap is scaled to the laid-out area, e.g. right 1080 minus left 0 and
                    // bottom 1800 minus top 0 give 1080x1800.
                    scanBaseImageView.prepareBitmap(0, new Size(right - left, bottom - top));
                    scanBaseImageView.setImageBitmap(scanBaseImageView.getResizedBitmap());
                    // When ScanUtils.allElementsMatch reports true for the handed-in list, the
                    // corners are detected from the resized bitmap instead of using that list.
                    if (ScanUtils.allElementsMatch(list)) {
                        Bitmap resizedBitmap = scanBaseImageView.getResizedBitmap();
                        long pointsStartMillis = System.currentTimeMillis();
                        androidx.room.coroutines.b.logInfoLongWithSuffix("createPointListFromBitmap : Start[", pointsStartMillis, "]", "SingleScanCropController");
                        // Detect the document corners; all corners fall back to zero when detection fails.
                        float[] corners = new float[8];
                        VZGalleryScan scan = new VZGalleryScan(3, "/vendor/etc/saiv/image_understanding/db/");
                        // execute fills corners as four x,y pairs and reports whether it found
                        // them; release follows right away because only the filled array is used
                        // afterwards.
                        boolean found = scan.execute(VZImageDecoder.decodeImage(resizedBitmap, 2), resizedBitmap.getWidth(), resizedBitmap.getHeight(), 0, 2, corners);
                        scan.release();
                        float[] result;
                        if (found) {
                            result = Arrays.copyOf(corners, 8);
                        } else {
                            result = new float[8];
                            Arrays.fill(result, 0.0F);
                        }
                        ArrayList points = new ArrayList<>(4);
                        for (int index = 0; index < 4; index++) {
                            // Each corner takes two floats, so corner 2 reads result[4] as x and
                            // result[5] as y.
                            int offset = index * 2;
                            points.add(new PointF(result[offset], result[offset + 1]));
                        }
                        long pointsEndMillis = System.currentTimeMillis();
                        androidx.room.coroutines.b.appendLongSuffixAndLogInfo(ComposeMath.prefixWithTime(pointsEndMillis, "createPointListFromBitmap : End[", "] ["), pointsEndMillis - pointsStartMillis, "]", "SingleScanCropController");
                        // Detected points come from the resized bitmap and are mapped with
                        // orientation 0, while handed-in points below are mapped with the image's
                        // original orientation.
                        list = SingleScanCropController.mapPointsToBitmap(self, points, 0);
                    } else {
                        list = SingleScanCropController.mapPointsToBitmap(self, list, scanBaseImageView.getOriginalImageOrientation());
                    }

                    scanBaseImageView.setInitialPolygonPoint(list);
                    scanBaseImageView.resetState();
                    // The polygon and rotation after resetState are kept as the saved baseline for
                    // this crop session.
                    self.lastSavedPoints = com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(scanBaseImageView.getPolygonPointList());
                    self.lastSavedOrientation = scanBaseImageView.getRotatedImageOrientation();
                    long currentTimeMillis2 = System.currentTimeMillis();
                    androidx.room.coroutines.b.appendLongSuffixAndLogInfo(ComposeMath.prefixWithTime(currentTimeMillis2, "updateCropRootLayout : End[", "] ["), currentTimeMillis2 - currentTimeMillis, "]", "SingleScanCropController");
                } else {
                    Log.i("SingleScanCropController", "updateCropImageView : ignore");
                }
                return;
            }
            case 1: {
                SingleScanImageEditController self = (SingleScanImageEditController) this.host;
                int width = right - left;
                int height = bottom - top;
                // Only a real change in size counts, e.g. 1080x2220 becoming 2220x1080; a relayout
                // at the same size, or a zero size, does nothing.
                if (width > 0 && height > 0 && (width != oldRight - oldLeft || height != oldBottom - oldTop)) {
                    // Listeners are dropped before the runnable runs so that layout changes it
                    // causes do not trigger this branch again.
                    self.removeLayoutListeners();
                    ((SolveRexRunnable) this.target).run();
                    redrawCropImage(self);
                }
                return;
            }
            case 2: {
                ArrayList list3 = (ArrayList) this.target;
                SingleScanImageEditController self = (SingleScanImageEditController) this.host;
                ScanBaseImageView scanBaseImageView = (ScanBaseImageView) self.imageView;
                if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                    self.view.removeOnLayoutChangeListener(this);
                    long currentTimeMillis = System.currentTimeMillis();
                    androidx.room.coroutines.b.logInfoLongWithSuffix("updateCropRootLayout : Start[", currentTimeMillis, "]", "SingleScanImageEditController");
                    // A pending intent replaces the bitmap set-up entirely: it is handed to
                    // onNewIntent and the flag is cleared so the next real layout does the normal
                    // set-up.
                    Intent intent = self.getPendingIntent();
                    if (!self.hasPendingIntent || intent == null) {
                        Size size = new Size(right - left, bottom - top);
                        // Unlike type 0 the image is not set from the resized bitmap here;
                        // drawRectifyBitmap at the end draws at the same size.
                        scanBaseImageView.prepareBitmap(0, size);
                        if (ScanUtils.allElementsMatch(list3)) {
                            Bitmap resizedBitmap = scanBaseImageView.getResizedBitmap();
                            long pointsStartMillis = System.currentTimeMillis();
                            androidx.room.coroutines.b.logInfoLongWithSuffix("createPointListFromBitmap : Start[", pointsStartMillis, "]", "SingleScanImageEditController");
                            // Detect the document corners; all corners fall back to zero when detection fails.
                            float[] corners = new float[8];
                            VZGalleryScan scan = new VZGalleryScan(3, "/vendor/etc/saiv/image_understanding/db/");
                            boolean found = scan.execute(VZImageDecoder.decodeImage(resizedBitmap, 2), resizedBitmap.getWidth(), resizedBitmap.getHeight(), 0, 2, corners);
                            scan.release();
                            float[] result;
                            if (found) {
                                result = Arrays.copyOf(corners, 8);
                            } else {
                                result = new float[8];
                                Arrays.fill(result, 0.0F);
                            }
                            ArrayList points = new ArrayList<>(4);
                            for (int index = 0; index < 4; index++) {
                                int offset = index * 2;
                                points.add(new PointF(result[offset], result[offset + 1]));
                            }
                            long pointsEndMillis = System.currentTimeMillis();
                            androidx.room.coroutines.b.appendLongSuffixAndLogInfo(ComposeMath.prefixWithTime(pointsEndMillis, "createPointListFromBitmap : End[", "] ["), pointsEndMillis - pointsStartMillis, "]", "SingleScanImageEditController");
                            // Points are mapped for display here with the same orientation rule as
                            // type 0: 0 for detected corners, the original orientation for
                            // handed-in ones.
                            list3 = SingleScanImageEditController.mapPointsToDisplay(self, points, 0);
                        } else {
                            list3 = SingleScanImageEditController.mapPointsToDisplay(self, list3, scanBaseImageView.getOriginalImageOrientation());
                        }

                        scanBaseImageView.setInitialPolygonPoint(list3);
                        self.drawRectifyBitmap(size);
                    } else {
                        self.onNewIntent(intent);
                        self.hasPendingIntent = false;
                    }

                    long currentTimeMillis2 = System.currentTimeMillis();
                    androidx.room.coroutines.b.appendLongSuffixAndLogInfo(ComposeMath.prefixWithTime(currentTimeMillis2, "updateCropRootLayout : End[", "] ["), currentTimeMillis2 - currentTimeMillis, "]", "SingleScanImageEditController");
                } else {
                    Log.i("SingleScanImageEditController", "updateCropImageView : ignore");
                }
                return;
            }
            case 4: {
                PanoramaGuide panoramaGuide = (PanoramaGuide) this.host;
                // Removed before the update so the guide layout is recomputed only once.
                panoramaGuide.removeOnLayoutChangeListener(this);
                PanoramaGuide.updatePreviewLayout(panoramaGuide, (GuideStage) this.target);
                return;
            }
            case 5: {
                ScanBaseController filterController;
                filterController = (FilterController) this.host;
                // Same all-zero check as the scan branches, but the size used below is read from
                // the view itself rather than from the bounds passed in.
                if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                    ((FrameLayout) filterController.view).removeOnLayoutChangeListener(this);
                    long currentTimeMillis3 = System.currentTimeMillis();
                    Log.i("MyFilterController", "updateCropImageView : Start[" + currentTimeMillis3 + "]");
                    Size size2 = new Size(((FrameLayout) filterController.view).getWidth(), ((FrameLayout) filterController.view).getHeight());
                    ((CropImageView) filterController.imageView).rotateBitmap(size2, 0, true);
                    Rect rect2 = (Rect) this.target;
                    ((CropImageView) filterController.imageView).setInitialPolygonPoint(rect2);
                    long currentTimeMillis4 = System.currentTimeMillis();
                    androidx.room.coroutines.b.appendLongSuffixAndLogInfo(ComposeMath.prefixWithTime(currentTimeMillis4, "updateCropImageView : End[", "] ["), currentTimeMillis4 - currentTimeMillis3, "]", "MyFilterController");
                    return;
                }
                Log.w("MyFilterController", "updateCropRootLayout : ignore");
                return;
            }
            default: {
                AIPresenceView aIPresenceView = (AIPresenceView) this.target;
                aIPresenceView.removeOnLayoutChangeListener(this);
                // Zero is View.VISIBLE; a hidden presence view is left alone and the listener is
                // still removed.
                if (aIPresenceView.getVisibility() == 0) {
                    aIPresenceView.post(new DispatchRunnable(29, this, aIPresenceView));
                }
                return;
            }
        }
    }
}
