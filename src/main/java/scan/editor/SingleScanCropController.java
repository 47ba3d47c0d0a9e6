/*
 * Drives the single-scan crop screen. start reads the crop polygon from the incoming intent and
 * waits for the crop layout to get a real size before fitting the image and points to it.
 * animateRotation turns the image view by animation and leaves the rebuild to RotateEndListener.
 * setDetectEnabled packs the current polygon, bitmap size and orientation into an intent for the
 * action handler, while cancel returns an empty one. rotateAnimator is the shared state: at most
 * one rotation runs at a time, and both exits cancel it first so the points they read are settled.
 */
package scan.editor;

import app.cropper.task.CropController;
import app.cropper.task.CropLayoutListener;
import app.geometry.GeometryUtils;
import app.scan2.ScanImageUtil;
import app.scanner.geometry.FreeFormScanResult;
import elrelia.save.BaseScanImageView;
import logging.DebugLogger;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.util.Size;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanActionHandler;

import java.util.ArrayList;
import java.util.Arrays;

import peltenor.atl.gallery_scan.VZGalleryScan;
import peltenor.atl.gallery_scan.VZImageDecoder;

/**
 * Controller class for crop screen of single scan.
 */
public final class SingleScanCropController extends CropController {
  /**
   * Null until the first rotation and kept afterwards, so later calls can tell whether an
   * animation is still running.
   */
  public ObjectAnimator rotateAnimator;

  public SingleScanCropController(
          int scanMode,
          Context context,
          View viewGroup,
          AppCompatImageView baseImageView,
          Object actionHandler) {
    super(scanMode, context, viewGroup, baseImageView, actionHandler);
  }

  /**
   * Maps the given corner points onto the resized bitmap of the image view.
   *
   * @param controller controller whose image view is used
   * @param scanResult Polygon point list to be mapped
   * @param orientation Orientation of the given points
   */
  public static ArrayList<PointF> transformPoints(
          SingleScanCropController controller, ArrayList<PointF> scanResult, int orientation) {
    ArrayList<PointF> transformedPoints = new ArrayList<>();
    Resources resources = controller.context.getResources();
    BaseScanImageView imageView = (BaseScanImageView) controller.imageView;
    Size resizedSize =
            new Size(
                    imageView.getResizedBitmap().getWidth(),
                    imageView.getResizedBitmap().getHeight());
    // One matrix is built from the resized bitmap's size and the points' orientation, then used
    // for every point.
    Matrix transformMatrix =
            ScanImageUtil.createCornerMatrix(resources, resizedSize, orientation);

    for (PointF point : scanResult)
      transformedPoints.add(
              ScanImageUtil.getMappedCornerPoint(resources, point, transformMatrix));
    // Snapping runs before sorting, so the order is computed from the final snapped positions.
    GeometryUtils.snapPointsToEdges(transformedPoints, resizedSize);
    // Sorting by angle around the centroid gives the corners a consistent winding, whatever order
    // they arrived in.
    GeometryUtils.sortByAngleAroundCentroid(transformedPoints);
    return transformedPoints;
  }

  @Override
  public final void cancel() {
    Log.i("SingleScanCropController", "cancel");
    // Cancelling an Animator still delivers onAnimationEnd, so RotateEndListener applies the
    // rotation before the screen is left.
    if (rotateAnimator != null && rotateAnimator.isStarted()) rotateAnimator.cancel();

    // The returned intent carries no extras.
    Intent returnIntent = new Intent();
    ((ScanActionHandler) callback).onReturnIntent(returnIntent);
  }

  @Override
  public final void animateRotation(int rotation) {
    BaseScanImageView scanImageView = (BaseScanImageView) imageView;
    // A request that arrives while a rotation runs is dropped, not queued, so quick repeated taps
    // turn the image only once.
    if (rotateAnimator != null && rotateAnimator.isStarted()) return;

    Size startViewSize = new Size(scanImageView.getWidth(), scanImageView.getHeight());
    // ratio is height over width of the current rotated bitmap; the end size below uses it
    // inverted, because the picture is about to turn a quarter.
    float ratio =
            (float) scanImageView.getRotatedBitmap().getHeight()
                    / scanImageView.getRotatedBitmap().getWidth();

    View cropLayout = layout;
    float tempWidth = cropLayout.getWidth();
    // Fit the turned picture to the layout. For example, a 400x300 bitmap gives ratio 0.75. In a
    // 1000x1200 layout the width-first try is 1000x1333, which is too tall. Clamping the height to
    // 1200 then gives width 900, so the end size is 900x1200.
    float tempHeight = tempWidth / ratio;
    if (tempHeight > cropLayout.getHeight()) {
      tempHeight = cropLayout.getHeight();
      tempWidth = tempHeight * ratio;
    }
    Size endViewSize = new Size(Math.round(tempWidth), Math.round(tempHeight));

    // The start view's height becomes the end width and its width the end height once turned. For
    // example, going from 1000x750 to 900x1200 gives min(900/750, 1200/1000) = 1.2.
    float scale =
            Math.min(
                    (float) endViewSize.getWidth() / (float) startViewSize.getHeight(),
                    (float) endViewSize.getHeight() / (float) startViewSize.getWidth());
    rotateAnimator =
            GeometryUtils.createRotateScaleAnimator(
                    scanImageView,
                    rotation,
                    scale,
                    context
                            .getResources()
                            .getInteger(
                                    AppResources.integer.animation_duration_document_scan_rotate));
    // The listener gets the same rotation, scale and sizes, so the polygon is rotated exactly as
    // far as the picture was animated.
    rotateAnimator.addListener(
            new RotateEndListener(
                    this, rotation, scale, startViewSize, endViewSize));
    rotateAnimator.start();
  }

  @Override
  public final void setDetectEnabled(boolean isPdfType) {
    // Cancelling first runs the end listener, so the polygon read below is already in the rotated
    // frame.
    if (rotateAnimator != null && rotateAnimator.isStarted()) rotateAnimator.cancel();

    Intent intent = new Intent();
    BaseScanImageView imageView = (BaseScanImageView) this.imageView;
    // The points are in resized-bitmap coordinates, so that bitmap's size and orientation travel
    // with them. convertCoordinateRequired false makes a receiving start take the branch that uses
    // them without mapping.
    ArrayList<PointF> cropPoint = imageView.getPolygonPointList();
    intent.putExtra("cropCoordinate", cropPoint);
    intent.putExtra("resizedImageWidth", imageView.getResizedBitmap().getWidth());
    intent.putExtra("resizedImageHeight", imageView.getResizedBitmap().getHeight());
    intent.putExtra("rotatedImageOrientation", imageView.getRotatedImageOrientation());
    intent.putExtra("convertCoordinateRequired", false);
    ((ScanActionHandler) callback).onNewIntent(intent);
  }

  @Override
  public final void start(Intent intent) {
    // The crop type is reset to free-form and the view is redrawn before any points arrive.
    BaseScanImageView imageView = (BaseScanImageView) this.imageView;
    imageView.cropType = new FreeFormScanResult();
    imageView.invalidate();

    ArrayList<PointF> parcelableExtra =
            intent.getParcelableArrayListExtra("cropCoordinate");
    // Each extra is removed once read, so the intent no longer carries it if it is read again.
    intent.removeExtra("cropCoordinate");
    // Without a point list there is nothing to crop, and the screen leaves through cancel.
    if (parcelableExtra == null) {
      Log.w("SingleScanCropController", "start : initial point list is null, return.");
      cancel();
      return;
    }
    // Defaults to true, so an intent without the flag is treated as holding points that still need
    // mapping.
    boolean transformRequired = intent.getBooleanExtra("convertCoordinateRequired", true);
    intent.removeExtra("convertCoordinateRequired");

    View cropLayout = layout;
    // Mapping needs the layout's size, so the work waits for a layout change. The anonymous
    // listener passes itself so that onInitialLayoutChange can unregister it.
    if (transformRequired) {
      Log.i(
              "SingleScanCropController",
              "updateCropRootLayout : initial point list = " + parcelableExtra.toString());
      final ArrayList<PointF> initialPoints = parcelableExtra;
      cropLayout.addOnLayoutChangeListener(
              new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                  onInitialLayoutChange(this, initialPoints, left, top, right, bottom);
                }
              });
      return;
    }

    int imageWidth = intent.getIntExtra("resizedImageWidth", 0);
    int imageHeight = intent.getIntExtra("resizedImageHeight", 0);
    int orientation = intent.getIntExtra("rotatedImageOrientation", 0);
    Size imageSize = new Size(imageWidth, imageHeight);
    Log.i(
            "SingleScanCropController",
            "updateCropRootLayout : initial point list = "
                    + parcelableExtra.toString()
                    + ", previous bitmap size = "
                    + imageSize);
    // These points are already in a resized-bitmap frame, so CropLayoutListener gets their old
    // bitmap size and orientation, with kind 1; the edit controller passes 2.
    cropLayout.addOnLayoutChangeListener(
            new CropLayoutListener(this, orientation, imageSize, parcelableExtra, 1));
  }

  /**
   * Applies the initial point list on the crop layout's first layout with a real size (was
   * app.camera.listeners.ScanLayoutListener kind 3, built only here).
   */
  void onInitialLayoutChange(View.OnLayoutChangeListener listener, ArrayList arrayList2, int i, int i2, int i3, int i4) {
    SingleScanCropController singleScanCropController = this;
    BaseScanImageView baseScanImageView = (BaseScanImageView) singleScanCropController.imageView;
    // All-zero bounds mean the layout has no size yet; the listener stays registered and waits for
    // the next change.
    if (i == 0 && i2 == 0 && i3 == 0 && i4 == 0) {
      Log.i("SingleScanCropController", "updateCropImageView : ignore");
      return;
    }
    // Unregistered before the heavy work, so the setup runs only once.
    singleScanCropController.layout.removeOnLayoutChangeListener(listener);
    long currentTimeMillis9 = System.currentTimeMillis();
    Log.i("SingleScanCropController", "updateCropRootLayout : Start[" + currentTimeMillis9 + "]");
    Size size2 = new Size(i3 - i, i4 - i2);
    // The bitmap is prepared at rotation 0 and fitted to the measured layout size; the points are
    // mapped against this resized bitmap below.
    baseScanImageView.prepareBitmap(0, size2);
    baseScanImageView.setImageBitmap(baseScanImageView.resizedBitmap);
    // When allPointsEqual holds, the list gives no usable polygon, so corners are detected on the
    // resized bitmap instead.
    if (ScanImageUtil.allPointsEqual(arrayList2)) {
      Bitmap resizedBitmap2 = baseScanImageView.getResizedBitmap();
      long currentTimeMillis10 = System.currentTimeMillis();
      RequestHelper.logLongValue("createPointListFromBitmap : Start[", currentTimeMillis10, "]", "SingleScanCropController");
      // The detector fills eight floats as four x,y pairs; if execute fails, every corner becomes
      // 0.
      float[] detected2 = new float[8];
      VZGalleryScan vZGalleryScan2 = new VZGalleryScan(3, "/vendor/etc/saiv/image_understanding/db/");
      boolean execute2 = vZGalleryScan2.execute(VZImageDecoder.decodeImage(resizedBitmap2, (short) 2), resizedBitmap2.getWidth(), resizedBitmap2.getHeight(), (short) 0, (short) 2, detected2);
      // A detector is created and released for each call.
      vZGalleryScan2.release();
      float[] corners2;
      if (execute2) {
        corners2 = Arrays.copyOf(detected2, 8);
      } else {
        corners2 = new float[8];
        Arrays.fill(corners2, 0.0f);
      }
      // For example, detected values starting 10, 20, 300, 25 give the corners (10,20) and
      // (300,25), and so on for four points.
      ArrayList<PointF> points2 = new ArrayList<>(4);
      for (int index = 0; index < 4; index++) {
        points2.add(new PointF(corners2[index * 2], corners2[(index * 2) + 1]));
      }
      long currentTimeMillis11 = System.currentTimeMillis();
      DebugLogger.logElapsed(androidx.compose.foundation.text.a_2.newBuilderLongStrings(currentTimeMillis11, "createPointListFromBitmap : End[", "] ["), currentTimeMillis11 - currentTimeMillis10, "]", "SingleScanCropController");
      // Detected corners are already in the resized bitmap at orientation 0, while incoming points
      // are mapped from the image's original orientation.
      arrayList2 = SingleScanCropController.transformPoints(singleScanCropController, points2, 0);
    } else {
      arrayList2 = SingleScanCropController.transformPoints(singleScanCropController, arrayList2, baseScanImageView.getOriginalImageOrientation());
    }
    baseScanImageView.setInitialPolygonPoint(arrayList2);
    baseScanImageView.onReset();
    long currentTimeMillis12 = System.currentTimeMillis();
    DebugLogger.logElapsed(androidx.compose.foundation.text.a_2.newBuilderLongStrings(currentTimeMillis12, "updateCropRootLayout : End[", "] ["), currentTimeMillis12 - currentTimeMillis9, "]", "SingleScanCropController");
  }
}
