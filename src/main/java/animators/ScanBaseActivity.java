/*
 * Base screen for the scan crop and image-edit flows. onCreate reads the launch intent, or the one
 * saved on recreation, loads the image into the crop view, picks a controller by crop mode, and
 * finishes with result 3300 when anything needed is missing. onSaveInstanceState writes the view's
 * current state back into an intent under the same extra keys, which onCreate reads again after
 * recreation. onResume and onPause start and stop the haptic handler thread, and a screen-off
 * receiver is registered only for secure launches and unregistered in onDestroy.
 */
package animators;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Guideline;

import app.animation.BroadcastDispatcher;
import app.animation.SwitchTouchListener;
import app.popup.ComposeMath;
import app.scan.crop.Haptics;
import app.scan.crop.HapticTask;
import app.scan.crop.ScanBaseController;
import app.scan.crop.SingleScanCropController;
import app.scan.crop.SingleScanImageEditController;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanSaveCallback;
import elrelia.save.ScanBaseImageView;

public abstract class ScanBaseActivity extends AppCompatActivity {

    private static final String TAG = "ScanBaseActivity";
    /**
     * Bundle key shared by onSaveInstanceState, which stores an Intent under it, and onCreate,
     * which looks for it; changing it on one side alone loses restored state.
     */
    private static final String INTENT_KEY_SAVED_STATE = "savedIntent";
    /**
     * Constant -1, written as imageIndex into the saved intent for modes 0, 1 and 2.
     */
    public final int imageIndex = -1;
    /**
     * Unmodified copy of the launch intent, taken before onCreate strips extras;
     * onSaveInstanceState falls back on it when no resized bitmap exists yet.
     */
    public Intent originalIntent;
    public Haptics hapticManager;
    public ScanBaseController cropController;
    public View cropRootLayout;
    public ScanBaseImageView cropImageView;
    /**
     * Read from scanPdfCompression (default 1), passed to the mode 1 controller and saved back for
     * modes 0 and 1.
     */
    public int pdfCompression = 1;
    public float guidelinePercent;
    /**
     * Set from isSecure; when true the activity shows over the lock screen and listens for
     * screen-off.
     */
    public boolean secure;
    public ScanSaveCallback scanPager;

    public final BroadcastDispatcher screenOffReceiver = new BroadcastDispatcher(this, 2);
    public final SwitchTouchListener touchListener = new SwitchTouchListener(this, 3);
    public final BackNavigationCallback backCallback = new BackNavigationCallback(this, 2);

    /**
     * Sums left and top offsets while walking up the parent chain, stopping at the root view's
     * direct child, which counts as the origin, so its own offsets are not added. Example: root >
     * A (left 20) > B (left 10, top 5) gives B (10, 5) and A (0, 0). The view passed in must not
     * be the root itself, or its parent is not a View and the cast fails.
     */
    public static Point getLocationInRoot(View view) {
        if (view.getParent() == view.getRootView()) {
            return new Point(0, 0);
        }
        Point parentLocation = getLocationInRoot((View) view.getParent());
        return new Point(parentLocation.x + view.getLeft(), parentLocation.y + view.getTop());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // The copy keeps every launch extra, because the lines that follow remove each extra from
        // the intent once it is read.
        Intent intent = getIntent();
        if (intent != null) {
            originalIntent = new Intent(intent);
        }
        // After recreation, the intent saved by onSaveInstanceState replaces the launch intent for
        // everything read below.
        if (savedInstanceState != null) {
            Intent savedIntent = savedInstanceState.getParcelable(INTENT_KEY_SAVED_STATE);
            if (savedIntent != null) {
                intent = savedIntent;
            }
        }
        if (intent == null) {
            Log.w(TAG, "Intent is null, cannot proceed. Finishing activity.");
            // Each early return in onCreate reports result code 3300 to the caller before
            // finishing.
            setResult(3300, null);
            finish();
            return;
        }

        // A missing cropMode defaults to -1, which ends the screen; any other value that is not 1
        // or 3 passes this check but throws later, when the controller is chosen.
        int mode = intent.getIntExtra("cropMode", -1);
        intent.removeExtra("cropMode");
        if (mode == -1) {
            Log.w(TAG, "initCropModeManager : invalid cropper access. finish.");
            setResult(3300, null);
            finish();
            return;
        }
        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, backCallback);
        cropRootLayout = findViewById(R.id.crop_root_layout);
        cropImageView = findViewById(R.id.crop_image_view);
        findViewById(R.id.crop_main).setOnTouchListener(touchListener);
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setOnTouchListener(touchListener);
        }
        // Falls back to 0.077 of the parent when the extra is absent; the value is kept so
        // onSaveInstanceState can write it back.
        this.guidelinePercent = intent.getFloatExtra("quickSettingIndicatorGuideLinePercent", 0.077f);
        intent.removeExtra("quickSettingIndicatorGuideLinePercent");
        ((Guideline) findViewById(R.id.quick_setting_indicator_guideline)).setGuidelinePercent(guidelinePercent);

        // Each image extra is read with a default (null path, orientation 0, ratio 1, flags false)
        // and then removed.
        String imagePath = intent.getStringExtra("imagePath");
        intent.removeExtra("imagePath");
        int jpegOrientation = intent.getIntExtra("imageOrientation", 0);
        intent.removeExtra("imageOrientation");
        int rotatedOrientation = intent.getIntExtra("imageRotation", 0);
        intent.removeExtra("imageRotation");
        float targetRatio = intent.getFloatExtra("targetScaleRatio", 1f);
        intent.removeExtra("targetScaleRatio");
        boolean nonDestructive = intent.getBooleanExtra("nonDestruction", false);
        intent.removeExtra("nonDestruction");
        Uri imageUri = intent.getParcelableExtra("uri");
        intent.removeExtra("uri");
        boolean heifEnabled = intent.getBooleanExtra("heifEnabled", false);
        intent.removeExtra("heifEnabled");
        boolean useThumbnail = intent.getBooleanExtra("cropViewUseThumbnail", false);
        intent.removeExtra("cropViewUseThumbnail");
        boolean proRawOnly = intent.getBooleanExtra("proRawOnlyPictureFormat", false);
        intent.removeExtra("proRawOnlyPictureFormat");
        boolean docObjRemoval = intent.getBooleanExtra("documentObjectRemoval", false);
        intent.removeExtra("documentObjectRemoval");
        boolean validateThumbnail = intent.getBooleanExtra("checkThumbnailQuality", false);
        intent.removeExtra("checkThumbnailQuality");
        boolean keepAspect = intent.getBooleanExtra("useFixedLayout", false);
        intent.removeExtra("useFixedLayout");

        // Whether the load succeeded is judged only by getOriginalImageInfo below; a null result
        // ends the screen before any controller exists.
        cropImageView.loadOriginalImage(
                getApplicationContext(),
                imagePath,
                jpegOrientation,
                rotatedOrientation,
                targetRatio,
                imageUri,
                nonDestructive,
                heifEnabled,
                useThumbnail,
                proRawOnly,
                docObjRemoval,
                validateThumbnail,
                keepAspect);

        if (cropImageView.getOriginalImageInfo() == null) {
            Log.w(TAG, "onCreate : original image information is null, finish.");
            setResult(3300, null);
            finish();
            return;
        }

        pdfCompression = intent.getIntExtra("scanPdfCompression", 1);
        intent.removeExtra("scanPdfCompression");

        Log.d(TAG, "initCropController cropMode = " + mode);
        // Mode 1 builds the image-edit controller, which also gets the PDF compression and the
        // multi_scan_caller extra, read from getIntent() rather than intent and never removed;
        // mode 3 builds the crop controller. Example: mode 2 reaches the throw, so onCreate ends
        // with IllegalArgumentException instead of a 3300 result.
        if (mode == 1) {
            cropController = new SingleScanImageEditController(
                    mode,
                    getApplicationContext(),
                    cropRootLayout,
                    cropImageView,
                    scanPager,
                    getIntent().getStringExtra("multi_scan_caller"),
                    pdfCompression);
        } else if (mode == 3) {
            this.cropController = new SingleScanCropController(
                    mode,
                    getApplicationContext(),
                    cropRootLayout,
                    cropImageView,
                    scanPager);
            Log.d("SingleScanCropController", "Create DocumentScan controller.");
        } else {
            throw new IllegalArgumentException(ComposeMath.concatIntToString(mode, "Not supported crop mode : "));
        }

        // Extras not removed above, such as cropCoordinate or minCropSize from a saved state, are
        // still on the intent handed to the controller here.
        cropController.onIntentResult(intent);
        secure = intent.getBooleanExtra("isSecure", false);
        intent.removeExtra("isSecure");
        if (secure) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.setPriority(999);
            registerReceiver(screenOffReceiver,
                    filter);
        }
        // Called for both values, so a non-secure launch explicitly turns showing over the lock
        // screen off.
        setShowWhenLocked(secure);

        // Touch vibration defaults to on; onSaveInstanceState later saves hapticManager.enabled
        // back under the same key.
        boolean touchVibration = intent.getBooleanExtra("touchVibrations", true);
        intent.removeExtra("touchVibrations");
        this.hapticManager = new Haptics(this, touchVibration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        try {
            // The receiver is registered only for secure launches, so for other launches this
            // throws IllegalArgumentException, which is logged and ignored.
            unregisterReceiver(screenOffReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "onDestroy BroadcastReceiver isn't registered : " + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the haptic thread in order: pending posts are dropped, the looper is told to quit,
        // and join waits for the thread to end. The finally block clears both fields even when
        // join is interrupted, so the next onResume starts a fresh thread.
        if (hapticManager.handler != null) {
            hapticManager.handler.removeCallbacksAndMessages(null);
            if (hapticManager.handlerThread != null) {
                hapticManager.handlerThread.quitSafely();
                try {
                    hapticManager.handlerThread.join();
                } catch (InterruptedException e) {
                    Log.e("HapticManager", "stopHandler : interrupted - " + e.getMessage());
                } finally {
                    hapticManager.handlerThread = null;
                    hapticManager.handler = null;
                }
            }
        }

        // The vibrator reference is dropped on every pause, whether or not a handler existed.
        hapticManager.vibrator = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A thread is created here when onPause has cleared the field or none has been made yet,
        // and HapticTask kind 0 is then posted on it; hapticManager must already exist from
        // onCreate.
        if (hapticManager.handlerThread == null) {
            hapticManager.handlerThread = new HandlerThread("HapticHandlerThread");
            hapticManager.handlerThread.start();
            hapticManager.handler = new Handler(hapticManager.handlerThread.getLooper());
        }

        hapticManager.handler.post(new HapticTask(hapticManager, 0));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Without a resized bitmap the view's state cannot be written, so the untouched launch
        // intent is saved, and recreation repeats the original load.
        if (this.cropImageView.getResizedBitmap() == null) {
            Log.e(TAG, "onSaveInstanceState : return resizedBitmap is null");
            bundle.putParcelable(INTENT_KEY_SAVED_STATE, originalIntent);
            return;
        }
        Intent intent = new Intent();

        int mode = cropController.mode;
        intent.putExtra("cropMode", mode);
        intent.putExtra("imagePath", this.cropImageView.getOriginalImagePath());
        intent.putExtra("imageOrientation", this.cropImageView.getOriginalImageOrientation());
        intent.putExtra("minCropSize", this.cropImageView.getOriginalMinCropSize());
        // isSecure, the guideline percent, heifEnabled and touchVibrations are saved for every
        // mode.
        intent.putExtra("isSecure", secure);
        intent.putExtra("quickSettingIndicatorGuideLinePercent", guidelinePercent);
        intent.putExtra("heifEnabled", cropImageView.getOriginalImageInfo().needSampling);
        intent.putExtra("touchVibrations", this.hapticManager.enabled);
        // Modes 0 and 1 save the fullest set, including targetScaleRatio, documentObjectRemoval
        // and scanPdfCompression. Mode 2 saves imageIndex and the crop geometry but no scale
        // ratio. Mode 3 saves the geometry and scale ratio without imageIndex or compression. Any
        // other mode adds nothing beyond the shared extras above.
        if (mode != 0 && mode != 1) {
            if (mode != 2) {
                if (mode == 3) {
                    intent.putExtra("nonDestruction", cropImageView.getOriginalImageInfo().isOriginal);
                    intent.putExtra("uri", cropImageView.getOriginalImageUri());
                    intent.putExtra("cropCoordinate", cropImageView.getPolygonPointList());
                    intent.putExtra("resizedImageWidth", cropImageView.getResizedBitmap().getHeight());
                    intent.putExtra("resizedImageHeight", cropImageView.getResizedBitmap().getWidth());
                    intent.putExtra("rotatedImageOrientation", cropImageView.getRotatedImageOrientation());
                    intent.putExtra("convertCoordinateRequired", false);
                    intent.putExtra("targetScaleRatio", cropImageView.getOriginalTargetRatio());
                    intent.putExtra("documentObjectRemoval", cropImageView.getKeepAspectRatio());
                    intent.putExtra("convertCoordinateRequired", false);
                }
            } else {
                intent.putExtra("imageIndex", imageIndex);
                intent.putExtra("nonDestruction", cropImageView.getOriginalImageInfo().isOriginal);
                intent.putExtra("uri", cropImageView.getOriginalImageUri());
                intent.putExtra("cropCoordinate", cropImageView.getPolygonPointList());
                intent.putExtra("resizedImageWidth", cropImageView.getResizedBitmap().getHeight());
                intent.putExtra("resizedImageHeight", cropImageView.getResizedBitmap().getWidth());
                intent.putExtra("rotatedImageOrientation", cropImageView.getRotatedImageOrientation());
                intent.putExtra("convertCoordinateRequired", false);
            }
        } else {
            intent.putExtra("imageIndex", imageIndex);
            intent.putExtra("nonDestruction", cropImageView.getOriginalImageInfo().isOriginal);
            intent.putExtra("uri", cropImageView.getOriginalImageUri());
            intent.putExtra("cropCoordinate", cropImageView.getPolygonPointList());
            intent.putExtra("resizedImageWidth", cropImageView.getResizedBitmap().getHeight());
            intent.putExtra("resizedImageHeight", cropImageView.getResizedBitmap().getWidth());
            intent.putExtra("rotatedImageOrientation", cropImageView.getRotatedImageOrientation());
            intent.putExtra("convertCoordinateRequired", false);
            intent.putExtra("targetScaleRatio", cropImageView.getOriginalTargetRatio());
            intent.putExtra("documentObjectRemoval", cropImageView.getKeepAspectRatio());
            intent.putExtra("scanPdfCompression", pdfCompression);
        }
        bundle.putParcelable(INTENT_KEY_SAVED_STATE, intent);
    }

    /**
     * Makes the same controller call as the cancel button, but without first making the buttons
     * unclickable.
     */
    public void cancelCrop() {
        cropController.startScan();
    }

    /**
     * The screen's back handling (the back callback runs it): by default the crop is cancelled as
     * the cancel button does. A subclass that first undoes states of its own calls this once none
     * is left.
     */
    public void handleBackPressed() {
        cancelCrop();
    }
}
