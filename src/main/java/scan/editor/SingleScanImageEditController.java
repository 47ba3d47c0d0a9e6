/*
 * Drives the single-scan image-edit screen, where a cropped scan is shown rectified, filtered and
 * saved. start reads the crop polygon and waits for the root layout's first sized layout. An
 * intent stored earlier by onIntentReceived takes over there, going through applyIntent to
 * re-crop, write a draft image and ask the scan manager for a new rectify pass. onProcessed has to
 * supply the ScanViewModel before supportsFeature, applyIntent, onBitmapReady or drawRectifyBitmap
 * run, since all of them dereference it. The processing and savePending flags let setDetectEnabled
 * wait for rectification, and onPause clears processing and retries a deferred save.
 */
package scan.editor;

import app.callback.ScanManagerProvider;
import app.cropper.task.CropController;
import app.cropper.task.CropLayoutListener;
import app.geometry.GeometryUtils;
import app.scan.SingleImageSaveTask;
import app.scan2.BitmapUtils;
import app.scan2.FileUtil;
import app.scan2.ScanImageUtil;
import app.scanner.geometry.FreeFormScanResult;
import base.BaseFeatureConfig;
import logging.DebugLogger;
import elrelia.save.BaseScanImageView;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.util.Size;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanActionHandler;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.factory.SizeFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

import peltenor.atl.gallery_scan.VZGalleryScan;
import peltenor.atl.gallery_scan.VZImageDecoder;
import scanner.fileinfo.ContourData;
import scanner.fileinfo.FileInfo;
import scanner.fileinfo.ProcessorListConsumer;
import scanner.fileinfo.ScanFileInfo;

/**
 * Controller class for image-edit screen of single scan.
 */
public final class SingleScanImageEditController extends CropController {
  /**
   * Supplied by onProcessed; holds the displayed bitmap and the filter type.
   */
  public ScanViewModel viewModel;
  public Context context2;
  /**
   * Non-null once a save has started, which turns cancel into a retake.
   */
  public SingleImageSaveTask saveTask;

  /**
   * The last chosen filter, written back to the scan file by refresh.
   */
  public ProcessStep filter;
  /**
   * Set together with pendingIntent by onIntentReceived, and cleared once the first sized layout
   * has applied that intent.
   */
  public boolean initialized;
  /**
   * True from applyIntent until onPause; while it is true, a save is deferred.
   */
  public boolean processing;
  /**
   * Set when a save was asked for but could not run yet; onPause retries it with saveAsPdf.
   */
  public boolean savePending;
  public Intent pendingIntent;
  public boolean saveAsPdf;
  /**
   * The target directory of the latest save; start fills it with the scan directory if it is still
   * null.
   */
  public String outputPath;

  public SingleScanImageEditController(
          int scanMode,
          Context context,
          View cropRootLayout,
          AppCompatImageView cropImageView,
          Object actionHandler) {
    super(scanMode, context, cropRootLayout, cropImageView, actionHandler);
  }

  /**
   * Maps the given corner points onto the resized bitmap of the image view.
   *
   * @param point - list of coordinates to be transformed
   * @param orientation - orientation of the given coordinates
   */
  public static ArrayList<PointF> transformPoints(
          SingleScanImageEditController controller, ArrayList<PointF> point, int orientation) {
    // Each point goes through one matrix built from the resized bitmap's size and the given
    // orientation. The results are then snapped with that size and sorted by angle around their
    // centroid.
    ArrayList<PointF> transformedPoints = new ArrayList<>();
    Resources resources = controller.context.getResources();
    BaseScanImageView imageView = (BaseScanImageView) controller.imageView;
    Size resizedSize =
            new Size(
                    imageView.getResizedBitmap().getWidth(),
                    imageView.getResizedBitmap().getHeight());
    Matrix transformMatrix =
            ScanImageUtil.createCornerMatrix(resources, resizedSize, orientation);
    for (PointF p : point)
      transformedPoints.add(
              ScanImageUtil.getMappedCornerPoint(resources, p, transformMatrix));
    GeometryUtils.snapPointsToEdges(transformedPoints, resizedSize);
    GeometryUtils.sortByAngleAroundCentroid(transformedPoints);
    return transformedPoints;
  }

  @Override
  public final boolean supportsFeature(int featureType) {
    ProcessStep featureValue;
    // Codes 0 to 4 pick a filter, for example 3 gives FILTER_GRAYSCALE. Any other code keeps the
    // current filter and sends it again unchanged.
    switch (featureType) {
      case 0:
        featureValue = ProcessStep.FILTER_ORIGINAL;
        break;
      case 1:
        featureValue = ProcessStep.FILTER_CLEAN;
        break;
      case 2:
        featureValue = ProcessStep.FILTER_NATURAL;
        break;
      case 3:
        featureValue = ProcessStep.FILTER_GRAYSCALE;
        break;
      case 4:
        featureValue = ProcessStep.FILTER_BLACK_AND_WHITE;
        break;
      default:
        featureValue = filter;
        break;
    }
    filter = featureValue;
    // Writing the view model needs onProcessed to have run.
    viewModel.filterType.setValue(featureValue);
    // The result is what the scan manager's setFilterProcessor reports, not whether featureType
    // was known.
    return ScanManagerProvider.get(context2)
            .setFilterProcessor(0, filter);
  }

  @Override
  public final void cancel() {
    ScanActionHandler actionHandler = (ScanActionHandler) callback;
    Log.i("SingleScanImageEditController", "cancel");
    // Before any save, an empty result intent leaves the screen; once a save task exists, the
    // handler is asked to retake instead.
    if (saveTask == null) {
      Intent returnIntent = new Intent();
      actionHandler.onReturnIntent(returnIntent);
    } else actionHandler.onRetake();
  }

  @Override
  public final void refresh() {
    Log.i("SingleScanImageEditController", "keepScan");
    ScanFile singleScanFileInfo =
            ScanManagerProvider.get(context2)
                    .getSingleScanFileInfo();
    // Without a scan file nothing is written and the handler's onCancel is not called.
    if (singleScanFileInfo != null) {
      ScanFileInfo scanFileInfo = (ScanFileInfo) singleScanFileInfo;
      int currentImageOrientation =
              ((BaseScanImageView) imageView).getRotatedImageOrientation();
      // The current orientation and filter are stored on the scan file before the handler's
      // onCancel runs.
      scanFileInfo.rotatedImageOrientation = currentImageOrientation;
      scanFileInfo.setFilterProcessor(filter);
      ((ScanActionHandler) callback).onCancel();
    }
  }

  /** 
   * Runs a save that was deferred while the image was being processed.
   */
  @Override
  public final void onPause() {
    // processing is cleared first, so the retried save is not deferred by that flag; it can still
    // defer if the modified file is not fully processed.
    processing = false;
    if (savePending) {
      setDetectEnabled(saveAsPdf);
    }
  }

  /**
   * Rotation is not animated here; applyIntent rebuilds the bitmap for a changed orientation
   * instead.
   */
  @Override
  public final void animateRotation(int rotation) {}

  // Saves now, or defers the save until processing has finished.
  @Override
  public final void setDetectEnabled(boolean isPdfType) {
    DebugLogger.logFlag("save  : isPdfType = ", "SingleScanImageEditController", isPdfType);
    // Stored so that a deferred save run later from onPause keeps the same format.
    saveAsPdf = isPdfType;

    Context context = context2;
    ScanFile scanFile =
            ScanManagerProvider.get(context)
                    .getSingleScanFileInfo();
    // With no scan file any pending save is dropped, not deferred.
    if (scanFile == null) {
      savePending = false;
      Log.e("SingleScanImageEditController", "save scanFileInfo is null");
      return;
    }

    FileInfo fileInfo =
            ((ScanFileInfo) scanFile)
                    .getFile(ScanImageType.ORIGINAL_MODIFIED);
    // The save waits while rectification runs, or while the ORIGINAL_MODIFIED file is missing or
    // not all processed; in that case the handler's onRotate is called.
    if (processing
            || fileInfo == null
            || !fileInfo.isAllProcessed()) {
      savePending = true;
      ((ScanActionHandler) callback)
              .onRotate();
      return;
    }
    savePending = false;

    Log.v("SingleScanImageEditController", "requestSave");
    savePending = false;

    // PDF saves go to Documents/Document scans under external storage, and other saves go to the
    // scan directory.
    if (saveAsPdf)
      outputPath =
              Environment.getExternalStorageDirectory().toString()
                      + File.separator
                      + "Documents/Document scans";
    else outputPath = FileUtil.getScanDirectory();

    // The directory is made before the task starts, so the save has a target.
    ImageUtils.makeDirectory(outputPath);
    String filePath = ((BaseScanImageView) imageView).getOriginalImagePath();
    String path = outputPath;
    ScanFile singleScanFileInfo = ScanManagerProvider.get(context).getSingleScanFileInfo();
    ScanActionHandler actionHandler = (ScanActionHandler) callback;
    boolean typeIsPdf = saveAsPdf;
    Context filterContext = this.context;

    // The save runs on the shared AsyncTask thread pool. Storing the task also makes later cancel
    // calls retake.
    saveTask =
            new SingleImageSaveTask(
                    filterContext, filePath, path, singleScanFileInfo, actionHandler, typeIsPdf);
    saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  public final void onIntentReceived(Intent intent) {
    // The intent is stored, not applied: it waits until onInitialLayoutChange sees a sized layout
    // and passes it to applyIntent.
    initialized = true;
    pendingIntent = intent;
  }

  @Override
  public final void onProcessed(ScanViewModel viewModel) {
    // viewModel must be set before the dispatch, since the filter consumer may reach
    // supportsFeature, which writes to it. Nothing is dispatched while no filter is stored. (The
    // store was com.sec.android.app.camera.setting.aboutpage.ResultDispatchConsumer mode 20, built
    // only here.)
    this.viewModel = viewModel;
    // An empty filterType leaves the current filter as it was.
    Optional.ofNullable((ProcessStep) viewModel.filterType.getValue())
            .ifPresent(type -> this.filter = type);
  }

  @Override
  public final void start(Intent intent) {
    BaseScanImageView imageView = (BaseScanImageView) this.imageView;
    // The crop type is reset to free-form and the view is redrawn before any points arrive.
    imageView.cropType = new FreeFormScanResult();
    imageView.invalidate();

    ArrayList<PointF> parcelableExtra =
            intent.getParcelableArrayListExtra("cropCoordinate");
    intent.removeExtra("cropCoordinate");
    if (parcelableExtra == null) {
      Log.w("SingleScanImageEditController", "start : initial point list is null, return.");
      cancel();
      return;
    }

    intent.getStringExtra("externalSDStoragePath");
    intent.removeExtra("externalSDStoragePath");
    // A path kept from an earlier save stays; otherwise the scan directory is used.
    if (outputPath == null) outputPath = FileUtil.getScanDirectory();
    
    // Defaults to true, so an intent without the flag is treated as holding points that still need
    // mapping.
    boolean transformRequired = intent.getBooleanExtra("convertCoordinateRequired", true);
    intent.removeExtra("convertCoordinateRequired");

    View cropRootLayout = layout;
    // Mapping needs the root layout's size, so the work waits for a layout change; the listener
    // passes itself so it can be unregistered.
    if (transformRequired) {
      Log.i(
              "SingleScanImageEditController",
              "updateCropRootLayout : initial point list = " + parcelableExtra.toString());
      final ArrayList<PointF> initialPoints = parcelableExtra;
      cropRootLayout.addOnLayoutChangeListener(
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
            "SingleScanImageEditController",
            "updateCropRootLayout : initial point list = "
                    + parcelableExtra.toString()
                    + ", previous bitmap size = "
                    + imageSize);
    // Points already in a resized-bitmap frame go to CropLayoutListener with their old size and
    // orientation, with kind 2; the crop controller passes 1.
    cropRootLayout.addOnLayoutChangeListener(
            new CropLayoutListener(this, orientation, imageSize, parcelableExtra, 2));
  }

  @Override
  public final void onBitmapReady(Bitmap bitmap, int orientation) {
    // The view model keeps the bitmap as delivered; only the displayed copy is scaled and turned.
    viewModel.image.setValue(bitmap);
    BaseScanImageView imageView = (BaseScanImageView) this.imageView;
    Size layoutSize = new Size(layout.getWidth(), layout.getHeight());
    Log.i(
            "ScanBaseImageView",
            "drawFilterBitmap : layout width = "
                    + layoutSize.getWidth()
                    + " height = "
                    + layoutSize.getHeight()
                    + "\nbitmap width = "
                    + bitmap.getWidth()
                    + " height = "
                    + bitmap.getHeight());
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // Sideways orientations swap the bitmap's width and height.
    if (orientation % 180 != 0) {
      width = bitmap.getHeight();
      height = bitmap.getWidth();
    }
    // Scaling both sides by one factor makes it irrelevant whether scaling happens before or after
    // rotating. For example, a 3000x4000 bitmap at orientation 90 is fitted as 4000x3000, the
    // shape it has on screen.
    imageView.fitScale =
            BaseScanImageView.calculateFitScale(
                    width, height, layoutSize.getWidth(), layoutSize.getHeight());
    // copy gives the view a separate, immutable ARGB_8888 bitmap.
    imageView.filterBitmap =
            BitmapUtils.rotateBitmap(
                            BitmapUtils.scaleBitmap(bitmap, imageView.fitScale), orientation)
                    .copy(Bitmap.Config.ARGB_8888, false);
    imageView.setMinCropSizeByType(imageView.cropType);
    imageView.setImageBitmap(imageView.filterBitmap);
  }

  /**
   * Applies the crop coordinates and orientation from the intent and reprocesses the scan image.
   *
   * @param intent crop coordinates, resized image size and rotated image orientation
   */
  @Override
  public final void applyIntent(Intent intent) {
    ArrayList<PointF> parcelableExtra =
            intent.getParcelableArrayListExtra("cropCoordinate");
    intent.removeExtra("cropCoordinate");
    if (parcelableExtra == null) {
      Log.w("SingleScanImageEditController", "start : initial point list is null, return.");
      cancel();
      return;
    }
    int imageWidth = intent.getIntExtra("resizedImageWidth", 0);
    int imageHeight = intent.getIntExtra("resizedImageHeight", 0);
    int rotatedImageOrientation = intent.getIntExtra("rotatedImageOrientation", 0);
    // Clearing the cached image makes drawRectifyBitmap below fetch the scan manager's new result
    // instead of reusing the old picture.
    viewModel.image.setValue(null);

    Size size = new Size(imageWidth, imageHeight);
    Size size2 = new Size(layout.getWidth(), layout.getHeight());
    BaseScanImageView imageView = (BaseScanImageView) this.imageView;
    // The rotation is the change from the view's current orientation; for example, 270 requested
    // while at 90 gives 180.
    int rotation = rotatedImageOrientation - imageView.getRotatedImageOrientation();

    // The old rotated bitmap is recycled and cleared before prepareBitmap rebuilds it.
    if (imageView.rotatedBitmap != null) {
      imageView.rotatedBitmap.recycle();
      imageView.rotatedBitmap = null;
    }

    imageView.prepareBitmap(rotation, size2);
    // The points are made relative to the sender's bitmap, then scaled to the new resized bitmap.
    // For example, (200,150) on 400x300 becomes (0.5,0.5), and then (500,375) on 1000x750.
    parcelableExtra = GeometryUtils.normalizePoints(parcelableExtra, size.getWidth(), size.getHeight());

    Size size3 =
            new Size(
                    imageView.getResizedBitmap().getWidth(),
                    imageView.getResizedBitmap().getHeight());
    ArrayList<PointF> polygonToDimension =
            GeometryUtils.scalePointsXY(parcelableExtra, size3.getWidth(), size3.getHeight());
    imageView.setInitialPolygonPoint(polygonToDimension);

    Log.i("SingleScanImageEditController", "processScanImage E");
    // This is set before the rectify request, so setDetectEnabled defers saves until onPause
    // clears it.
    processing = true;
    Context context = context2;
    ScanFile scanFile = ScanManagerProvider.get(context).getSingleScanFileInfo();
    if (scanFile == null) {
      Log.e("SingleScanImageEditController", "processScanImage scanFileInfo is null");
    } else {
      ArrayList<PointF> resultPoint =
              ScanImageUtil.rotateToTopLeft(imageView.getPolygonPointList());
      if (resultPoint != null) {
        Size size4 = SizeFactory.create(size3.getWidth(), size3.getHeight());
        ArrayList<PointF> points = BaseFeatureConfig.copyPoints(resultPoint);
        int imageUtil = imageView.getRotatedImageOrientation();
        // At 90 or 270 degrees the frame's sides swap, for example 1000x750 becomes 750x1000. The
        // points are then rotated by orientation minus 180, that is -90 or 90. At 180 they are
        // flipped inside the same size.
        if (imageUtil == 90 || imageUtil == 270) {
          Size size5 = SizeFactory.create(size4.getHeight(), size4.getWidth());
          float scale = ScanImageUtil.getScaleRatio(size4, size5);
          points = GeometryUtils.rotatePoints(points, imageUtil - 180, size4, size5, scale);
          size4 = size5;
        } else if (imageUtil == 180) {
          points = GeometryUtils.flipPoints(points, size4, size4);
        }
        // The points are sorted, then made relative to the final frame size, so the stored polygon
        // does not depend on the display size.
        GeometryUtils.sortByAngleAroundCentroid(points);
        resultPoint =
                GeometryUtils.normalizePoints(
                        BaseFeatureConfig.copyPoints(points), size4.getWidth(), size4.getHeight());
      }

      ScanFileInfo scanFileInfo = (ScanFileInfo) scanFile;
      // The crop is cut from the full ORIGINAL file rather than the displayed bitmap, using the
      // relative points and the file's own orientation.
      Bitmap originalBitmap =
              BitmapFactory.decodeFile(
                      scanFileInfo
                              .getFile(ScanImageType.ORIGINAL)
                              .path);
      Bitmap rotatedBitmap =
              ScanImageUtil.getResizedAndRotateBitmap(
                      originalBitmap, resultPoint, scanFileInfo.orientation);
      String draftPath = FileUtil.saveDraftImage(rotatedBitmap, scanFileInfo.getOriginalPath());

      FileInfo draftFileInfo = new FileInfo(null, draftPath);
      scanFileInfo.setFile(ScanImageType.DRAFT, draftFileInfo);
      scanFileInfo.rotatedImageOrientation = imageView.getRotatedImageOrientation();
      scanFileInfo.setPolygonPointList(resultPoint);
      // Filtering is switched off for the new draft, and each ScanImageType is passed to a
      // ProcessorListConsumer built with kind 2.
      scanFileInfo.filterEnabled = false;

      Arrays.stream(ScanImageType.values())
              .forEach(new ProcessorListConsumer(scanFileInfo, 2));
      ContourData contourData =
              new ContourData(resultPoint, scanFileInfo.initPolygonPoints);
      // The rectify request gets both the new polygon and the scan file's initial polygon, along
      // with the original and draft paths.
      ScanManagerProvider.get(context)
              .processRectifyImage(
                      scanFileInfo.getOriginalPath(), draftPath, contourData);
      Log.i("SingleScanImageEditController", "processScanImage X");
    }
    // Drawing runs even when no scan file was found; it then depends on the scan manager's
    // existing result.
    drawRectifyBitmap(size2);
  }

  public final void drawRectifyBitmap(Size sizes2) {
    Log.i("SingleScanImageEditController", "drawRectifyBitmap E");
    BaseScanImageView imageView = (BaseScanImageView) this.imageView;
    // The polygon is reordered to start top-left and the crop overlay is refreshed before the
    // image is swapped.
    imageView.setInitialPolygonPoint(ScanImageUtil.rotateToTopLeft(imageView.getPolygonPointList()));
    imageView.setVisibility(View.VISIBLE);
    imageView.refreshCrop();

    // A cached view-model image is used if present. Otherwise the scan manager's single result is
    // fetched, turned for the current orientation and cached. With neither, the view is cleared
    // and nothing else is drawn.
    Bitmap rectifiedBitmap = (Bitmap) viewModel.image.getValue();
    if (rectifiedBitmap == null) {
      rectifiedBitmap =
              ScanManagerProvider.get(context2)
                      .getSingleScanResult();
      if (rectifiedBitmap == null) {
        Log.w("SingleScanImageEditController", "drawRectifyBitmap : return rectifiedBitmap is null");
        imageView.setImageDrawable(null);
        return;
      }

      rectifiedBitmap =
              ScanImageUtil.getDraftBitmap(
                      rectifiedBitmap, imageView.getRotatedImageOrientation());
      viewModel.image.setValue(rectifiedBitmap);
    } else rectifiedBitmap = ScanImageUtil.getDraftBitmap((Bitmap) viewModel.image.getValue(), imageView.getRotatedImageOrientation());
    
    Log.i(
            "ScanBaseImageView",
            "drawFilterBitmap : layout width = "
                    + sizes2.getWidth()
                    + " height = "
                    + sizes2.getHeight()
                    + "\nbitmap width = "
                    + imageView.sourceImage.bitmap.getWidth()
                    + " height = "
                    + imageView.sourceImage.bitmap.getHeight());
    // The fit scale comes from the already turned bitmap and the given layout size.
    imageView.fitScale =
            BaseScanImageView.calculateFitScale(
                    rectifiedBitmap.getWidth(),
                    rectifiedBitmap.getHeight(),
                    sizes2.getWidth(),
                    sizes2.getHeight());
    // No rotation is applied here, because getDraftBitmap has already turned the bitmap for the
    // current orientation.
    imageView.filterBitmap =
            BitmapUtils.scaleBitmap(rectifiedBitmap, imageView.fitScale)
                    .copy(Bitmap.Config.ARGB_8888, false);
    imageView.setMinCropSizeByType(imageView.cropType);
    imageView.setImageBitmap(imageView.filterBitmap);
    Log.i("SingleScanImageEditController", "drawRectifyBitmap X");
  }

  /**
   * Applies the initial point list on the crop root layout's first layout with a real size (was
   * app.camera.listeners.ScanLayoutListener default kind, built only here).
   */
  void onInitialLayoutChange(View.OnLayoutChangeListener listener, ArrayList arrayList3, int i, int i2, int i3, int i4) {
    SingleScanImageEditController singleScanImageEditController = this;
    BaseScanImageView baseScanImageView2 = (BaseScanImageView) singleScanImageEditController.imageView;
    // All-zero bounds mean the layout has no size yet; the listener stays registered for the next
    // change.
    if (i == 0 && i2 == 0 && i3 == 0 && i4 == 0) {
      Log.i("SingleScanImageEditController", "updateCropImageView : ignore");
      return;
    }
    // Unregistered before the heavy work, so the setup runs only once.
    singleScanImageEditController.layout.removeOnLayoutChangeListener(listener);
    long currentTimeMillis13 = System.currentTimeMillis();
    RequestHelper.logLongValue("updateCropRootLayout : Start[", currentTimeMillis13, "]", "SingleScanImageEditController");
    // A stored intent takes over from the start points: applyIntent redoes the crop and the
    // drawing. initialized is cleared afterwards, so only this first sized layout uses the intent.
    if (singleScanImageEditController.initialized && singleScanImageEditController.pendingIntent != null) {
      singleScanImageEditController.applyIntent(singleScanImageEditController.pendingIntent);
      singleScanImageEditController.initialized = false;
    } else {
      // Otherwise the setup matches the crop screen's, except that the rectified bitmap is drawn
      // instead of the resized one.
      Size size3 = new Size(i3 - i, i4 - i2);
      baseScanImageView2.prepareBitmap(0, size3);
      // When allPointsEqual holds, the list gives no usable polygon, so corners are detected on
      // the resized bitmap.
      if (ScanImageUtil.allPointsEqual(arrayList3)) {
        Bitmap resizedBitmap3 = baseScanImageView2.getResizedBitmap();
        long currentTimeMillis14 = System.currentTimeMillis();
        RequestHelper.logLongValue("createPointListFromBitmap : Start[", currentTimeMillis14, "]", "SingleScanImageEditController");
        // The detector fills eight floats as four x,y pairs; if execute fails, every corner
        // becomes 0.
        float[] detected3 = new float[8];
        VZGalleryScan vZGalleryScan3 = new VZGalleryScan(3, "/vendor/etc/saiv/image_understanding/db/");
        boolean execute3 = vZGalleryScan3.execute(VZImageDecoder.decodeImage(resizedBitmap3, (short) 2), resizedBitmap3.getWidth(), resizedBitmap3.getHeight(), (short) 0, (short) 2, detected3);
        vZGalleryScan3.release();
        float[] corners3;
        if (execute3) {
          corners3 = Arrays.copyOf(detected3, 8);
        } else {
          corners3 = new float[8];
          Arrays.fill(corners3, 0.0f);
        }
        ArrayList<PointF> points3 = new ArrayList<>(4);
        for (int index = 0; index < 4; index++) {
          points3.add(new PointF(corners3[index * 2], corners3[(index * 2) + 1]));
        }
        long currentTimeMillis15 = System.currentTimeMillis();
        DebugLogger.logElapsed(androidx.compose.foundation.text.a_2.newBuilderLongStrings(currentTimeMillis15, "createPointListFromBitmap : End[", "] ["), currentTimeMillis15 - currentTimeMillis14, "]", "SingleScanImageEditController");
        // Detected corners are already in the resized bitmap at orientation 0; incoming points are
        // mapped from the original image orientation.
        arrayList3 = SingleScanImageEditController.transformPoints(singleScanImageEditController, points3, 0);
      } else {
        arrayList3 = SingleScanImageEditController.transformPoints(singleScanImageEditController, arrayList3, baseScanImageView2.getOriginalImageOrientation());
      }
      baseScanImageView2.setInitialPolygonPoint(arrayList3);
      // Drawn at the measured layout size.
      singleScanImageEditController.drawRectifyBitmap(size3);
    }
    long currentTimeMillis16 = System.currentTimeMillis();
    DebugLogger.logElapsed(androidx.compose.foundation.text.a_2.newBuilderLongStrings(currentTimeMillis16, "updateCropRootLayout : End[", "] ["), currentTimeMillis16 - currentTimeMillis13, "]", "SingleScanImageEditController");
  }
}
