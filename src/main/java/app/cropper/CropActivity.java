/*
 * Shared base activity for the cropper. onCreate reads its launch options from the intent, or from
 * the intent saved under "savedIntent" after recreation, and removes each extra once it has read
 * it. It then classifies the image path and loads a bitmap and orientation into the
 * CropImageView's originalImageInfo. If that load fails, or no crop mode was given, it finishes
 * with result 100; otherwise it builds the controller for the mode and starts it with the same
 * intent. onSaveInstanceState writes the current crop state back under the same keys, so a
 * recreated activity takes the same path, and onDestroy undoes the back-callback and receiver
 * registrations.
 */
package app.cropper;

import accessibility.AccessoryCoverReceiver;

import app.camera.listeners.DispatchBackCallback;
import app.camera.listeners.DispatchTouchListener;
import app.cropper.task.CropController;
import app.cropper.task.DocumentScanController;
import app.cropper.task.MyFilterController;
import app.cropper.task.WidgetController;
import app.iterators.RendererVisitor;

import com.sec.android.app.camera.cropper.R;
import com.sec.android.app.camera.cropper.util.MediaDatabaseUtil;
import com.sec.android.app.camera.cropper.util.PathType;

import app.crop.view.CropImageInfo;
import cropper.CropImageView;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Guideline;
import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.util.Locale;

/**
 * Base class for Cropper Activity.
 */
public abstract class CropActivity extends AppCompatActivity {

    public FrameLayout cropperContainer;
    public CropImageView cropImageView;
    /**
     * Fraction of the layout where the quick-setting guideline sits; it is set from the intent
     * (0.077 when the extra is missing) and written back on save.
     */
    public float quickSettingGuideLinePercent;

    /**
     * Listener handed unchanged to whichever controller onCreate creates.
     */
    public RendererVisitor callback;
    /**
     * Set once in onCreate from the crop mode; onSaveInstanceState reads its cropperMode whenever
     * a resized bitmap exists, so it has to be built by then.
     */
    public CropController controller;
    /**
     * When true, onCreate registers screenOffReceiver and lets the activity show over the lock
     * screen; the flag is also saved for recreation.
     */
    public boolean isSecure;

    /**
     * Receives SCREEN_OFF while a secure crop is open; onCreate registers it only when isSecure is
     * true.
     */
    public final AccessoryCoverReceiver screenOffReceiver = new AccessoryCoverReceiver(this, 3);
    /**
     * Set as the touch listener of the background view and, when the layout has it, of its stub.
     */
    public final DispatchTouchListener touchListener = new DispatchTouchListener(this, 2);
    /**
     * Registered with the back dispatcher at default priority in onCreate and removed in
     * onDestroy.
     */
    public final DispatchBackCallback backCallback = new DispatchBackCallback(this, 1);

    /**
     * Sums getLeft and getTop up the parent chain and stops at the view whose parent is the root
     * view. That view counts as (0,0), so its own offset is never added. Example: a view at left
     * 10 inside a container at left 20, whose parent is the root, returns x = 10. Every parent up
     * to the root must be a View for the cast to hold.
     */
    public static Point getLocationInRoot(View v) {
        if (v.getParent() == v.getRootView()) {
            return new Point(0, 0);
        } else {
            Point locationInParent = getLocationInRoot((View) v.getParent());
            return new Point(v.getLeft() + locationInParent.x, v.getTop() + locationInParent.y);
        }
    }

    /**
     * Reads the guideline fraction (0.077 when missing), drops the extra and applies the value.
     * The layout holding guide_quick_setting must already be present, or findViewById returns
     * null.
     */
    public void setGuidelineFromIntent(Intent intent) {
        quickSettingGuideLinePercent = intent.getFloatExtra("quickSettingIndicatorGuideLinePercent", 0.077f);
        intent.removeExtra("quickSettingIndicatorGuideLinePercent");
        Guideline resultGuideline = findViewById(com.sec.android.app.camera.cropper.R.id.guide_quick_setting);
        resultGuideline.setGuidelinePercent(quickSettingGuideLinePercent);
    }

    // android.app.Activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("CropActivity", "onCreate");

        int cropperMode;
        Intent intent = getIntent();
        // After recreation, the intent built in onSaveInstanceState replaces the launch intent, so
        // every later read uses the saved values.
        if (savedInstanceState != null) {
            Intent savedIntent = savedInstanceState.getParcelable("savedIntent");
            if (savedIntent != null) {
                intent = savedIntent;
            }
        }
        // -1 marks a missing mode; like every option below, this extra is removed once read.
        cropperMode = intent.getIntExtra("cropMode", -1);
        intent.removeExtra("cropMode");

        // Without a mode nothing is set up: the result is 100 with no data, and the return keeps
        // the rest of onCreate from running.
        if (cropperMode == -1) {
            Log.w("CropActivity", "initCropModeManager : invalid cropper access. finish.");
            setResult(100, null);
            finish();
            return;
        }

        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
        cropperContainer = findViewById(R.id.cropper_container);
        cropImageView = findViewById(R.id.crop_image);
        View cropperBackgroundView = findViewById(R.id.cropper_background_view);
        cropperBackgroundView.setOnTouchListener(touchListener);
        // The stub may be absent from the layout, so it gets the listener only when it is found.
        View stub = findViewById(R.id.cropper_background_view_stub);
        if (stub != null) {
            stub.setOnTouchListener(touchListener);
        }

        setGuidelineFromIntent(intent);

        // Some extras go into fields with different names: proRawOnlyPictureFormat sets
        // proRawEndPreviewSizeDiff, documentObjectRemoval sets lockAspect, and useFixedLayout sets
        // useScaleBmp.
        String originalImagePath = intent.getStringExtra("imagePath");
        intent.removeExtra("imagePath");
        float targetRatio = intent.getFloatExtra("targetScaleRatio", 1f);
        intent.removeExtra("targetScaleRatio");
        boolean nonDestruction = intent.getBooleanExtra("nonDestruction", false);
        intent.removeExtra("nonDestruction");
        Uri originalImageUri = intent.getParcelableExtra("uri");
        intent.removeExtra("uri");
        boolean isHeifEnabled = intent.getBooleanExtra("heifEnabled", false);
        intent.removeExtra("heifEnabled");
        boolean isCropViewUseThumbnail = intent.getBooleanExtra("cropViewUseThumbnail", false);
        intent.removeExtra("cropViewUseThumbnail");
        boolean proRawEndPreviewSizeDiff = intent.getBooleanExtra("proRawOnlyPictureFormat", false);
        intent.removeExtra("proRawOnlyPictureFormat");
        boolean lockAspect = intent.getBooleanExtra("documentObjectRemoval", false);
        intent.removeExtra("documentObjectRemoval");
        boolean checkThumbQuality = intent.getBooleanExtra("checkThumbnailQuality", false);
        intent.removeExtra("checkThumbnailQuality");
        boolean useScaleBmp = intent.getBooleanExtra("useFixedLayout", false);
        intent.removeExtra("useFixedLayout");

        Context applicationContext = getApplicationContext();
        // Cleared first so that the null check after the switch catches every failed load branch,
        // including a null path.
        cropImageView.originalImageInfo = null;
        cropImageView.cropViewUseThumbnail = isCropViewUseThumbnail;
        cropImageView.proRawEndPreviewSizeDiff = proRawEndPreviewSizeDiff;
        cropImageView.lockAspect = lockAspect;
        cropImageView.useScaleBmp = useScaleBmp;
        if (originalImagePath == null) {
            Log.w("CropImageView", "setOriginalImageInfo : image path is null, return.");
        } else {
            String lowerCasePath = originalImagePath.toLowerCase(Locale.getDefault());
            PathType pathType = lowerCasePath.startsWith("file://")
                    ? PathType.FILE
                    : lowerCasePath.startsWith("content://") ? PathType.CONTENT
                    : applicationContext.getCacheDir() != null
                    && lowerCasePath.startsWith(applicationContext.getCacheDir().getAbsolutePath().toLowerCase(Locale.getDefault()))
                    ? PathType.INTERNAL_CACHE
                    : PathType.ABSOLUTE;
            switch (pathType) {
                case CONTENT: {
                    Uri uri = Uri.parse(originalImagePath);
                    Bitmap bitmap;
                    try {
                        long startTime = System.currentTimeMillis();
                        Log.i("CropImageView", "setOriginalImageInfo - getBitmap : Start[" + startTime + "]");
                        // Thumbnail mode queries the image size first; a thumbnail of that size is
                        // loaded only when both sides are positive.
                        if (cropImageView.cropViewUseThumbnail) {
                            Size size = CropImageView.getImageSize(applicationContext.getContentResolver(), uri);
                            if (size.getWidth() > 0 && size.getHeight() > 0) {
                                bitmap = applicationContext.getContentResolver().loadThumbnail(uri, size, null);
                                // For DNG content, unless the proRaw flag is set, the thumbnail is
                                // replaced by the result of c_2.N given the media store
                                // orientation.
                                if (!cropImageView.proRawEndPreviewSizeDiff
                                        && "image/x-adobe-dng".equals(applicationContext.getContentResolver().getType(uri))) {
                                    bitmap = com.bumptech.glide.c_2.N(bitmap,
                                            MediaDatabaseUtil.getOrientation(applicationContext.getContentResolver(), uri));
                                }
                                // Quality check: if the shorter side is under 256 pixels, the full
                                // bitmap is loaded instead and thumbnail mode is turned off. For
                                // example, 320x240 gives a minimum of 240, so it reloads.
                                if (checkThumbQuality && Math.min(bitmap.getWidth(), bitmap.getHeight()) < 256) {
                                    Log.i("CropImageView", "setOriginalImageInfo: bitmap size "
                                            + bitmap.getWidth() + "x" + bitmap.getHeight());
                                    bitmap = MediaStore.Images.Media.getBitmap(applicationContext.getContentResolver(), uri);
                                    cropImageView.cropViewUseThumbnail = false;
                                }
                            } else {
                                // An unknown or zero size also falls back to the full bitmap and
                                // clears thumbnail mode, so the orientation below is read from the
                                // media store.
                                bitmap = MediaStore.Images.Media.getBitmap(applicationContext.getContentResolver(), uri);
                                cropImageView.cropViewUseThumbnail = false;
                            }
                        } else {
                            bitmap = MediaStore.Images.Media.getBitmap(applicationContext.getContentResolver(), uri);
                        }
                        long endTime = System.currentTimeMillis();
                        Log.i("CropImageView", "setOriginalImageInfo - getBitmap : End[" + endTime + "] ["
                                + (endTime - startTime) + "]");
                    } catch (IOException e) {
                        Log.w("CropImageView",
                                "setOriginalImageInfo : Can not get bitmap from image content uri : IOException");
                        // Leaving the switch here keeps originalImageInfo null, so onCreate
                        // finishes with result 100.
                        break;
                    }
                    // Thumbnails are already rotated, so their orientation is not read again
                    int orientation = cropImageView.cropViewUseThumbnail
                            ? 0
                            : MediaDatabaseUtil.getOrientation(applicationContext.getContentResolver(), uri);
                    // The stored URI is parsed from the path itself, not taken from the "uri"
                    // extra.
                    cropImageView.originalImageInfo = new CropImageInfo(bitmap, originalImagePath, orientation, uri,
                            nonDestruction, targetRatio, isHeifEnabled);
                    break;
                }
                case ABSOLUTE:
                case INTERNAL_CACHE:
                    try {
                        // Reading EXIF first means an unreadable file throws before decoding;
                        // decodeBitmap then scales by targetRatio.
                        ExifInterface exifInterface = new ExifInterface(originalImagePath);
                        Bitmap bitmap = CropImageView.decodeBitmap(originalImagePath, targetRatio, isHeifEnabled);
                        Uri contentUri = MediaDatabaseUtil.contentUri;
                        // Standard EXIF orientation codes map to rotation degrees: 3 to 180, 6 to
                        // 90 and 8 to 270. The value 0 (missing) and every other code, including
                        // the mirrored ones, give 0.
                        int exifOrientation = exifInterface.getAttributeInt("Orientation", 0);
                        int orientation;
                        if (exifOrientation != 3) {
                            if (exifOrientation != 6) {
                                if (exifOrientation != 8) {
                                    orientation = 0;
                                } else {
                                    orientation = 270;
                                }
                            } else {
                                orientation = 90;
                            }
                        } else {
                            orientation = 180;
                        }
                        // Here the URI comes from the "uri" extra and stays null when the caller
                        // sent none.
                        cropImageView.originalImageInfo = new CropImageInfo(bitmap, originalImagePath, orientation,
                                originalImageUri, nonDestruction, targetRatio, isHeifEnabled);
                    } catch (IOException e) {
                        Log.w("CropImageView",
                                "setImageInfoFromInternalCache : Can not get bitmap from image absolute path : IOException");
                    }
                    break;
                // FILE paths reach this branch; the info stays null and onCreate finishes.
                default: {
                    Log.w("CropImageView", "setOriginalImageInfo : Can not get original image information, return.");
                    break;
                }
            }
        }
        // Result 100 with no data is the same failure signal used for a missing mode.
        if (cropImageView.getOriginalImageInfo() == null) {
            Log.w("CropActivity", "onCreate : original image information is null, finish.");
            setResult(100, null);
            finish();
            return;
        }

        Log.d("CropActivity", "initCropController");
        // Mode 0 builds MyFilterController, 1 builds DocumentScanController and 2 builds
        // WidgetController; any other value throws IllegalArgumentException. WidgetController also
        // gets the cropper_background view, and it takes its extras from getIntent(), which is the
        // launch intent even when a saved one was restored.
        switch (cropperMode) {
            case 0: {
                controller = new MyFilterController(cropperMode, getApplicationContext(), cropperContainer, cropImageView, callback);
                Log.d("MyFilterController", "Create MyFilter controller.");
                break;
            }
            case 2: {
                controller = new WidgetController(cropperMode, getApplicationContext(), getIntent().getExtras(), cropperContainer, cropImageView, findViewById(R.id.cropper_background), callback);
                break;
            }
            case 1: {
                controller = new DocumentScanController(cropperMode, getApplicationContext(), cropperContainer, cropImageView, callback, 0);
                Log.d("DocumentScanController", "Create DocumentScan controller.");
                break;
            }
            default: {
                throw new IllegalArgumentException("Not supported crop mode : " + cropperMode);
            }
        }
        // start receives the intent with the extras read above already removed. Keys that only
        // onSaveInstanceState writes, such as minCropSize and cropCoordinate, are still on it.
        controller.start(intent);

        // Read only after the controller has started, so start still sees this extra.
        isSecure = intent.getBooleanExtra("isSecure", false);
        intent.removeExtra("isSecure");
        if (isSecure) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // Priority 999 places this receiver ahead of lower-priority receivers for the
            // broadcast.
            filter.setPriority(999);
            registerReceiver(screenOffReceiver, filter);
        }
        // Called in both cases, so a non-secure launch explicitly turns off showing over the lock
        // screen.
        setShowWhenLocked(isSecure);
    }

    // android.app.Activity
    @Override
    public final void onDestroy() {
        super.onDestroy();
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        // The receiver is registered only in secure mode; otherwise unregisterReceiver throws
        // IllegalArgumentException, which is logged and ignored.
        try {
            unregisterReceiver(screenOffReceiver);
        } catch (IllegalArgumentException e) {
            Log.w("CropActivity", "onDestroy BroadcastReceiver isn't registered : " + e.getMessage());
        }
    }

    // androidx.activity.ComponentActivity
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // With no resized bitmap nothing extra is saved, and a recreated activity reads its launch
        // intent again.
        if (cropImageView.getResizedBitmap() == null) {
            return;
        }
        // A fresh intent holds the state under the same keys that onCreate reads, and it is
        // restored at the top of onCreate.
        Intent intent = new Intent();
        intent.putExtra("cropMode", controller.cropperMode);
        intent.putExtra("imagePath", cropImageView.getOriginalImagePath());
        intent.putExtra("minCropSize", cropImageView.getOriginalMinCropSize());
        intent.putExtra("isSecure", isSecure);
        intent.putExtra("quickSettingIndicatorGuideLinePercent", quickSettingGuideLinePercent);
        intent.putExtra("heifEnabled", cropImageView.originalImageInfo.heifEnabled);
        // Mode 0 keeps the crop rectangle and the thumbnail flag as it stands after loading, mode
        // 1 keeps the polygon, URI and scan options, and mode 2 keeps only its two layout flags.
        switch (controller.cropperMode) {
            case 0: {
                intent.putExtra("cropCoordinate", cropImageView.getOriginalCropRect());
                intent.putExtra("cropViewUseThumbnail", cropImageView.cropViewUseThumbnail);
                intent.putExtra("proRawOnlyPictureFormat", cropImageView.proRawEndPreviewSizeDiff);
                break;
            }
            case 1: {
                intent.putExtra("nonDestruction", cropImageView.originalImageInfo.nonDestruction);
                intent.putExtra("uri", cropImageView.getOriginalImageUri());
                intent.putExtra("cropCoordinate", cropImageView.getPolygonPointList());
                // resizedImageWidth is filled from the bitmap's height, and resizedImageHeight
                // from its width.
                intent.putExtra("resizedImageWidth", cropImageView.getResizedBitmap().getHeight());
                intent.putExtra("resizedImageHeight", cropImageView.getResizedBitmap().getWidth());
                intent.putExtra("rotatedImageOrientation", cropImageView.getRotatedImageOrientation());
                intent.putExtra("convertCoordinateRequired", false);
                intent.putExtra("targetScaleRatio", cropImageView.getOriginalTargetRatio());
                intent.putExtra("documentObjectRemoval", cropImageView.lockAspect);
                intent.putExtra("supportScanAnimation", false);
                break;
            }
            case 2: {
                intent.putExtra("proRawOnlyPictureFormat", cropImageView.proRawEndPreviewSizeDiff);
                intent.putExtra("useFixedLayout", cropImageView.useScaleBmp);
                break;
            }
        }
        // This key is read back at the start of onCreate.
        outState.putParcelable("savedIntent", intent);
    }

}
