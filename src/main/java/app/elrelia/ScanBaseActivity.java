/*
 * Base screen for the scan crop and image-edit flows. onCreate takes the launch intent, or the
 * intent that onSaveInstanceState saved when there is one. It reads and removes each launch extra,
 * hands the image details to cropImageView, builds the controller that cropMode selects and calls
 * its start. Touches on crop_main and the toolbar are moved into cropImageView's coordinates and
 * passed to it. Secure mode registers a screen-off receiver that onDestroy unregisters, and the
 * haptics worker thread is created in onResume and torn down in onPause.
 */
package app.elrelia;

import elrelia.save.BaseScanImageView;

import accessibility.AccessoryCoverReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.window.OnBackInvokedCallback;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Guideline;

import app.cropper.task.CropController;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanActionHandler;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import scan.editor.Haptics;
import scan.editor.HapticRunnable;
import scan.editor.SingleScanCropController;
import scan.editor.SingleScanImageEditController;

import util.LogStrings;

public abstract class ScanBaseActivity
  extends AppCompatActivity
{
  /**
   * Registered only when secureMode is on. onDestroy always tries to unregister it and catches the
   * IllegalArgumentException raised when it was never registered.
   */
  public final AccessoryCoverReceiver screenOffReceiver = new AccessoryCoverReceiver(this, 4);
  /**
   * Set from the isSecure extra in onCreate. It drives both the screen-off receiver and
   * setShowWhenLocked, and is written back into the saved intent.
   */
  public boolean secureMode;
  /**
   * Relays the toolbar and crop-main touches to the crop image view (was
   * app.camera.listeners.DispatchTouchListener type 15, built only here).
   */
  public final View.OnTouchListener toolbarTouchListener = (view, motionEvent) -> {
    // computeOffsetInRoot gives cropImageView's top-left as a sum of ancestor offsets. Subtracting
    // it from the raw coordinates moves the event into the crop view's own space: raw (500, 800)
    // with an offset of (0, 200) becomes (500, 600). The event is changed in place, and the crop
    // view's return value becomes this listener's consumed flag.
    Point scanLocation = computeOffsetInRoot(this.cropImageView);
    motionEvent.setLocation(motionEvent.getRawX() - scanLocation.x, motionEvent.getRawY() - scanLocation.y);
    return this.cropImageView.onTouchEvent(motionEvent);
  };
  /**
   * Guideline position from the launch extra, 0.077 when absent, kept so onSaveInstanceState can
   * write it back.
   */
  public float guideLinePercent;
  public CropController cropController;
  /**
   * Copy of the launch intent taken before any extra is removed. It is saved as the fallback state
   * when no resized bitmap exists.
   */
  public Intent originalIntent;
  public View cropRootLayout;
  public BaseScanImageView cropImageView;
  public ScanActionHandler scanListener;
  /**
   * Always -1; it is only written into the saved intent as imageIndex when the controller
   * orientation is 0, 1 or 2.
   */
  public final int imageIndex = -1;
  /**
   * Created at the end of onCreate; onResume and onPause start and stop its worker thread through
   * its fields.
   */
  public Haptics hapticManager;
  /**
   * Back cancels the crop, as the screen's cancel button does (was
   * app.camera.listeners.DispatchBackCallback type 6, built only here).
   */
  public final OnBackInvokedCallback backInvokedCallback = () -> releaseCropController();

  public ScanBaseActivity() {}

  /**
   * Walks up the parent chain recursively, adding each view's left and top until the parent is the
   * root view, where it returns (0, 0), so the root's direct child adds nothing. With child A
   * (left 5) of the root and B (left 20) inside A, computeOffsetInRoot(B) returns x = 20. Each
   * parent is cast to View, so the chain must reach the root through Views.
   */
  public static Point computeOffsetInRoot(View view)
  {
    if (view.getParent() == view.getRootView())
      return new Point(0, 0);
    Point point = computeOffsetInRoot((View) view.getParent());
    return new Point(view.getLeft() + point.x, view.getTop() + point.y);
  }

  /**
   * Called by backInvokedCallback; depends on onCreate having assigned cropController.
   */
  public void releaseCropController()
  {
    cropController.cancel();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Log.i("ScanBaseActivity", "onCreate");
    Intent intent = getIntent();
    // The copy is taken before any removeExtra below, so originalIntent keeps every launch extra.
    if (intent != null) {
      originalIntent = new Intent(intent);
    }
    // After recreation, the intent written by onSaveInstanceState under savedIntent replaces the
    // launch intent for everything that follows.
    if (savedInstanceState != null) {
      Intent savedIntent = (Intent) savedInstanceState.getParcelable("savedIntent");
      if (savedIntent != null) {
        intent = savedIntent;
      }
    }
    if (intent == null) {
      Log.w("ScanBaseActivity", "Intent is null, cannot proceed. Finishing activity.");
      // Each early exit in onCreate sets result 3300 with no data and finishes.
      setResult(3300, null);
      finish();
      return;
    }
    // Every extra is read and then removed, so the activity's intent loses it while originalIntent
    // keeps it. A missing cropMode reads as -1.
    int intExtra = intent.getIntExtra("cropMode", -1);
    intent.removeExtra("cropMode");
    if (intExtra == -1) {
      Log.w("ScanBaseActivity", "initCropModeManager : invalid cropper access. finish.");
      setResult(3300, null);
      finish();
      return;
    }
    // Priority 0 is the dispatcher's default; onDestroy unregisters this same callback.
    this.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, this.backInvokedCallback);
    this.cropRootLayout = findViewById(AppResources.id.crop_root_layout);
    this.cropImageView = (BaseScanImageView) findViewById(AppResources.id.crop_image_view);
    View pointListener = findViewById(AppResources.id.crop_main);
    // crop_main and the optional toolbar share one listener that forwards their touches to
    // cropImageView.
    pointListener.setOnTouchListener(this.toolbarTouchListener);
    View view = findViewById(AppResources.id.toolbar);
    if (view != null) {
      view.setOnTouchListener(this.toolbarTouchListener);
    }
    this.guideLinePercent = intent.getFloatExtra("quickSettingIndicatorGuideLinePercent", 0.077F);
    intent.removeExtra("quickSettingIndicatorGuideLinePercent");
    ((Guideline) findViewById(AppResources.id.quick_setting_indicator_guideline)).setGuidelinePercent(this.guideLinePercent);
    String stringExtra = intent.getStringExtra("imagePath");
    intent.removeExtra("imagePath");
    int intExtra3 = intent.getIntExtra("imageOrientation", 0);
    intent.removeExtra("imageOrientation");
    int intExtra4 = intent.getIntExtra("imageRotation", 0);
    intent.removeExtra("imageRotation");
    float floatExtra = intent.getFloatExtra("targetScaleRatio", 1.0F);
    intent.removeExtra("targetScaleRatio");
    boolean booleanExtra = intent.getBooleanExtra("nonDestruction", false);
    intent.removeExtra("nonDestruction");
    Uri uri = (Uri) intent.getParcelableExtra("uri");
    intent.removeExtra("uri");
    boolean booleanExtra2 = intent.getBooleanExtra("heifEnabled", false);
    intent.removeExtra("heifEnabled");
    boolean booleanExtra3 = intent.getBooleanExtra("cropViewUseThumbnail", false);
    intent.removeExtra("cropViewUseThumbnail");
    boolean booleanExtra4 = intent.getBooleanExtra("proRawOnlyPictureFormat", false);
    intent.removeExtra("proRawOnlyPictureFormat");
    boolean booleanExtra5 = intent.getBooleanExtra("documentObjectRemoval", false);
    intent.removeExtra("documentObjectRemoval");
    boolean booleanExtra6 = intent.getBooleanExtra("checkThumbnailQuality", false);
    intent.removeExtra("checkThumbnailQuality");
    boolean booleanExtra7 = intent.getBooleanExtra("useFixedLayout", false);
    intent.removeExtra("useFixedLayout");
    // Missing extras fall back to the defaults above: orientation and rotation 0, scale ratio 1.0,
    // every flag false, and path and uri null.
    this.cropImageView.setOriginalImageInfo(getApplicationContext(), stringExtra, intExtra3, intExtra4, floatExtra, uri, booleanExtra, booleanExtra2, booleanExtra3, booleanExtra4, booleanExtra5, booleanExtra6, booleanExtra7);
    // A null info after setOriginalImageInfo ends the activity with result 3300 before any
    // controller is built.
    if (this.cropImageView.getOriginalImageInfo() == null) {
      Log.w("ScanBaseActivity", "onCreate : original image information is null, finish.");
      setResult(3300, null);
      finish();
      return;
    }
    LogStrings.logValue(intExtra, "initCropController cropMode = ", "ScanBaseActivity");
    // Only modes 1 and 3 build a controller: 1 gives SingleScanImageEditController and 3 gives
    // SingleScanCropController. Any other value, such as 2, throws IllegalArgumentException out of
    // onCreate.
    if (intExtra != 1) {
      if (intExtra != 3) {
        throw new IllegalArgumentException(LogStrings.withValue(intExtra, "Not supported crop mode : "));
      }
      SingleScanCropController singleScanCropController = new SingleScanCropController(intExtra, getApplicationContext(), cropRootLayout, cropImageView, scanListener);
      Log.d("SingleScanCropController", "Create DocumentScan controller.");
      this.cropController = singleScanCropController;
    } else {
      Context applicationContext = getApplicationContext();
      SingleScanImageEditController singleScanImageEditController = new SingleScanImageEditController(intExtra, applicationContext, this.cropRootLayout, this.cropImageView, scanListener);
      // The edit controller's fields are set here, after construction and before start is called
      // below.
      singleScanImageEditController.filter = ProcessStep.FILTER_CLEAN;
      singleScanImageEditController.saveAsPdf = false;
      singleScanImageEditController.savePending = false;
      singleScanImageEditController.processing = false;
      singleScanImageEditController.context2 = applicationContext;
      Log.d("SingleScanImageEditController", "Create DocumentScan controller.");
      this.cropController = singleScanImageEditController;
    }
    // start receives the intent with the consumed extras already removed. isSecure and
    // touchVibrations are still present at this point because they are read afterwards.
    this.cropController.start(intent);
    this.secureMode = intent.getBooleanExtra("isSecure", false);
    intent.removeExtra("isSecure");
    // Only secure mode listens for screen-off, and setShowWhenLocked below follows the same flag.
    if (this.secureMode) {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.SCREEN_OFF");
      filter.setPriority(999);
      this.registerReceiver(this.screenOffReceiver, filter);
    }
    setShowWhenLocked(this.secureMode);
    // Vibration feedback defaults to on when the extra is absent.
    boolean touchVibration = intent.getBooleanExtra("touchVibrations", true);
    intent.removeExtra("touchVibrations");
    this.hapticManager = new Haptics(this, touchVibration);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Removes the back callback registered in onCreate.
    this.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this.backInvokedCallback);
    try {
      // In non-secure mode the receiver was never registered, so this throws
      // IllegalArgumentException, which is caught and logged.
      this.unregisterReceiver(this.screenOffReceiver);
    } catch (IllegalArgumentException e) {
      Log.w("ScanBaseActivity", "onDestroy BroadcastReceiver isn't registered : " + e.getMessage());
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    Haptics hapticManager = this.hapticManager;
    Handler handler = hapticManager.handler;
    // A null handler means the worker is already stopped, and only the vibrator reference is
    // cleared.
    if (handler != null) {
      // Drops every queued runnable and message before the looper is told to quit.
      handler.removeCallbacksAndMessages(null);
      HandlerThread handlerThread = hapticManager.handlerThread;
      if (handlerThread != null) {
        handlerThread.quitSafely();
        try {
          // join blocks the main thread until the worker has finished its pending work and exited.
          hapticManager.handlerThread.join();
        } catch (InterruptedException e) {
          Log.e("HapticManager", "stopHandler : interrupted - " + e.getMessage());
        } finally {
          // Cleared in finally, even when join is interrupted, so onResume sees null and builds a
          // new thread.
          hapticManager.handlerThread = null;
          hapticManager.handler = null;
        }
      }
    }
    hapticManager.vibrator = null;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    Haptics hapticManager = this.hapticManager;
    // A new worker thread and handler are made on the first resume and after each onPause has
    // cleared them.
    if (hapticManager.handlerThread == null) {
      hapticManager.handlerThread = new HandlerThread("HapticHandlerThread");
      hapticManager.handlerThread.start();
      hapticManager.handler = new Handler(hapticManager.handlerThread.getLooper());
    }
    // Posts a HapticRunnable built with 0 onto the worker each time the activity resumes.
    hapticManager.handler.post(new HapticRunnable(hapticManager, 0));
  }

  @Override
  public final void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Without a resized bitmap the untouched launch intent is saved, so recreation reruns onCreate
    // on the original extras.
    if (this.cropImageView.getResizedBitmap() == null) {
      Log.e("ScanBaseActivity", "onSaveInstanceState : return resizedBitmap is null");
      outState.putParcelable("savedIntent", this.originalIntent);
      return;
    }
    // Otherwise a fresh intent rebuilds the launch extras from current state, including the edited
    // crop polygon. Its cropMode is taken from cropController.orientation.
    Intent intent = new Intent();
    intent.putExtra("cropMode", this.cropController.orientation);
    intent.putExtra("imagePath", this.cropImageView.getOriginalImagePath());
    intent.putExtra("imageOrientation", this.cropImageView.getOriginalImageOrientation());
    intent.putExtra("minCropSize", this.cropImageView.getOriginalMinCropSize());
    intent.putExtra("isSecure", this.secureMode);
    intent.putExtra("quickSettingIndicatorGuideLinePercent", this.guideLinePercent);
    intent.putExtra("heifEnabled", this.cropImageView.imageInfo.heifEnabled);
    intent.putExtra("touchVibrations", this.hapticManager.enabled);
    int orientation = this.cropController.orientation;
    int imageIndex = this.imageIndex;
    // Which extras follow depends on cropController.orientation. Values 0 and 1 write the fullest
    // set, with imageIndex, scale ratio and object removal. Value 2 adds imageIndex but not those
    // two. Value 3 writes the scale ratio and object removal but no imageIndex. Any other value
    // keeps only the common extras above.
    if (orientation != 0 && orientation != 1) {
      if (orientation != 2) {
        if (orientation == 3) {
          intent.putExtra("nonDestruction", this.cropImageView.imageInfo.nonDestruction);
          intent.putExtra("uri", this.cropImageView.getOriginalImageUri());
          intent.putExtra("cropCoordinate", this.cropImageView.getPolygonPointList());
          // The bitmap's height is stored under resizedImageWidth and its width under
          // resizedImageHeight. cropCoordinate, these sizes, rotatedImageOrientation, minCropSize
          // and convertCoordinateRequired are not read in onCreate itself but stay in the intent
          // handed to cropController.start.
          intent.putExtra("resizedImageWidth", this.cropImageView.getResizedBitmap().getHeight());
          intent.putExtra("resizedImageHeight", this.cropImageView.getResizedBitmap().getWidth());
          intent.putExtra("rotatedImageOrientation", this.cropImageView.getRotatedImageOrientation());
          intent.putExtra("convertCoordinateRequired", false);
          intent.putExtra("targetScaleRatio", this.cropImageView.getOriginalTargetRatio());
          intent.putExtra("documentObjectRemoval", this.cropImageView.forceLoad);
          intent.putExtra("convertCoordinateRequired", false);
        }
      } else {
        intent.putExtra("imageIndex", imageIndex);
        intent.putExtra("nonDestruction", this.cropImageView.imageInfo.nonDestruction);
        intent.putExtra("uri", this.cropImageView.getOriginalImageUri());
        intent.putExtra("cropCoordinate", this.cropImageView.getPolygonPointList());
        intent.putExtra("resizedImageWidth", this.cropImageView.getResizedBitmap().getHeight());
        intent.putExtra("resizedImageHeight", this.cropImageView.getResizedBitmap().getWidth());
        intent.putExtra("rotatedImageOrientation", this.cropImageView.getRotatedImageOrientation());
        intent.putExtra("convertCoordinateRequired", false);
      }
    } else {
      intent.putExtra("imageIndex", imageIndex);
      intent.putExtra("nonDestruction", this.cropImageView.imageInfo.nonDestruction);
      intent.putExtra("uri", this.cropImageView.getOriginalImageUri());
      intent.putExtra("cropCoordinate", this.cropImageView.getPolygonPointList());
      intent.putExtra("resizedImageWidth", this.cropImageView.getResizedBitmap().getHeight());
      intent.putExtra("resizedImageHeight", this.cropImageView.getResizedBitmap().getWidth());
      intent.putExtra("rotatedImageOrientation", this.cropImageView.getRotatedImageOrientation());
      intent.putExtra("convertCoordinateRequired", false);
      intent.putExtra("targetScaleRatio", this.cropImageView.getOriginalTargetRatio());
      intent.putExtra("documentObjectRemoval", this.cropImageView.forceLoad);
    }
    outState.putParcelable("savedIntent", intent);
  }
}
