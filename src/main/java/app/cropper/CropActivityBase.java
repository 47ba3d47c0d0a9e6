/*
 * Base screen for the cropper. onCreate reads the launch extras, or the intent that
 * onSaveInstanceState saved, and loads the source image into the CropImageView. It then builds one
 * of three crop controllers by mode and hands it the rest of the intent. Each extra is removed as
 * it is read, so the controller sees only what is left. A launch with no mode or an unreadable
 * image ends at once with RESULT_INVALID_ACCESS. In secure mode a screen-off receiver is
 * registered and the screen may show over the lock screen; onDestroy unregisters that receiver and
 * the back callback.
 */
package app.cropper;

import app.animation.BroadcastDispatcher;
import app.animation.SwitchTouchListener;
import app.scan.crop.ScanBaseController;
import app.crop.WidgetController;
import app.crop.DocumentScanController;
import app.crop.FilterController;
import app.crop.view.CropImageInfo;
import app.crop.view.CropImageView;
import Interpolations.IntentFilterFactory;
import app.wrapper.TypedWrapper;
import animators.BackNavigationCallback;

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

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.util.BitmapUtil;
import com.sec.android.app.camera.cropper.util.DatabaseUtil;
import com.sec.android.app.camera.cropper.util.PathType;

import java.io.IOException;
import java.util.Locale;

/**
 * This activity provides a user interface to manipulate an image input.
 */
public abstract class CropActivityBase extends AppCompatActivity {
    /**
     * Tag for activity lifecycle and flow logs; the image-loading steps log under TAG_IMAGE_VIEW
     * instead.
     */
    private static final String TAG = "CropActivity";
    private static final String TAG_IMAGE_VIEW = "CropImageView";

    /* Crop modes */
    private static final int INVALID = -1;
    /**
     * Crop modes read from EXTRA_CROP_MODE; each one selects a controller in onCreate, and any
     * other value except INVALID throws there, after the image has already loaded.
     */
    private static final int MODE_MY_FILTER = 0;
    private static final int MODE_DOCUMENT_SCAN = 1;
    private static final int MODE_WIDGET = 2;

    /* Result code for an invalid launch or unreadable image */
    private static final int RESULT_INVALID_ACCESS = 100;

    /**
     * Fraction of the parent used for the quick setting guideline when the intent carries no
     * percent.
     */
    private static final float DEFAULT_QUICK_SETTING_GUIDE_LINE_PERCENT = 0.077f;
    /**
     * Shorter side, in pixels, that a thumbnail must reach when checkThumbnailQuality is set;
     * below it the full bitmap is loaded instead.
     */
    private static final int MIN_THUMBNAIL_SIZE = 256;

    /* Intent */
    public static final String EXTRA_CROP_MODE = "cropMode";
    public static final String EXTRA_IMAGE_PATH = "imagePath";
    private static final String EXTRA_QUICK_SETTING_GUIDE_LINE_PERCENT = "quickSettingIndicatorGuideLinePercent";
    public static final String EXTRA_NON_DESTRUCTION = "nonDestruction";
    public static final String EXTRA_IMAGE_URI = "uri";
    private static final String EXTRA_IS_SECURE = "isSecure";

    private static final String EXTRA_HEIF_ENABLED = "heifEnabled";
    private static final String EXTRA_CROP_VIEW_USE_THUMBNAIL = "cropViewUseThumbnail";
    public static final String EXTRA_PRORAW_ONLY_PICTURE_FORMAT = "proRawOnlyPictureFormat";
    public static final String EXTRA_TARGET_SCALE_RATIO = "targetScaleRatio";
    private static final String EXTRA_USE_FIXED_LAYOUT = "useFixedLayout";
    public static final String EXTRA_DOCUMENT_OBJECT_REMOVAL = "documentObjectRemoval";
    private static final String EXTRA_CHECK_THUMBNAIL_QUALITY = "checkThumbnailQuality";
    private static final String EXTRA_MIN_CROP_SIZE = "minCropSize";
    private static final String EXTRA_CROP_COORDINATE = "cropCoordinate";
    private static final String EXTRA_RESIZED_IMAGE_WIDTH = "resizedImageWidth";
    private static final String EXTRA_RESIZED_IMAGE_HEIGHT = "resizedImageHeight";
    private static final String EXTRA_ROTATED_IMAGE_ORIENTATION = "rotatedImageOrientation";
    private static final String EXTRA_CONVERT_COORDINATE_REQUIRED = "convertCoordinateRequired";

    /**
     * Bundle key for the rebuilt intent from onSaveInstanceState, which onCreate prefers over
     * getIntent().
     */
    private static final String EXTRA_SAVED_INTENT = "savedIntent";

    public CropImageView mCropImageView;
    /**
     * Built in onCreate according to the crop mode; its mode field is what onSaveInstanceState
     * writes back as EXTRA_CROP_MODE.
     */
    public ScanBaseController cropController;
    public TypedWrapper mEffectWrapper;
    /**
     * Taken from EXTRA_IS_SECURE; it decides whether the screen-off receiver is registered and
     * whether the screen shows when locked, and it is saved for recreation.
     */
    public boolean mIsSecure;
    /**
     * The guideline fraction actually applied, kept so that it survives recreation.
     */
    public float mQuickSettingGuidePercent;
    public FrameLayout mRootLayout;

    /**
     * Registered for ACTION_SCREEN_OFF only in secure mode; onDestroy tries to unregister it in
     * every case.
     */
    public final BroadcastDispatcher mScreenOffReceiver = new BroadcastDispatcher(this, 22);

    /**
     * Attached to the main view and, when the layout has one, to the toolbar.
     */
    public final SwitchTouchListener mTouchListener = new SwitchTouchListener(this, 23);
    /**
     * Registered at default priority in onCreate once the mode is valid, and removed in onDestroy.
     */
    public final BackNavigationCallback mBackCallback = new BackNavigationCallback(this, 19);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        /* Get cropper launching information */
        Intent intent = getIntent();
        // A saved intent from onSaveInstanceState replaces the launch intent, so a recreated
        // screen restores the crop state rather than the original request.
        if (savedInstanceState != null) {
            final Intent savedIntent = savedInstanceState.getParcelable(EXTRA_SAVED_INTENT);
            if (savedIntent != null) {
                intent = savedIntent;
            }
        }
        final int cropMode = intent.getIntExtra(EXTRA_CROP_MODE, INVALID);
        // Extras are removed as they are read, so the intent later passed to onIntentResult no
        // longer holds what this method has consumed.
        intent.removeExtra(EXTRA_CROP_MODE);

        /* Check cropMode */
        if (cropMode == INVALID) {
            Log.w(TAG, "initCropModeManager : invalid cropper access. finish.");
            setResult(RESULT_INVALID_ACCESS, null);
            finish();
            return;
        }

        /* Register callbacks */
        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT, mBackCallback);

        /* Get crop image view */
        mRootLayout = findViewById(R.id.crop_root_layout);
        mCropImageView = (CropImageView) findViewById(R.id.crop_image_view);

        /* Forward touches on the main view and toolbar */
        View mainView = findViewById(R.id.crop_main);
        // mainView is used without a null check, so R.id.crop_main must be present; the toolbar is
        // optional.
        mainView.setOnTouchListener(mTouchListener);
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setOnTouchListener(mTouchListener);
        }

        /* Set guide line percent for quick setting indicator */
        applyQuickSettingGuideline(intent);

        /* Get original image information */
        final String mImagePath = intent.getStringExtra(EXTRA_IMAGE_PATH);
        intent.removeExtra(EXTRA_IMAGE_PATH);
        // When an extra is absent, the scale ratio defaults to 1.0 and each flag defaults to
        // false.
        final float targetScaleRatio = intent.getFloatExtra(EXTRA_TARGET_SCALE_RATIO, 1.0f);
        intent.removeExtra(EXTRA_TARGET_SCALE_RATIO);
        final boolean nonDestruction = intent.getBooleanExtra(EXTRA_NON_DESTRUCTION, false);
        intent.removeExtra(EXTRA_NON_DESTRUCTION);
        // Used only by the absolute-path and cache branches; the content branch builds its uri
        // from the path string.
        final Uri mImageUri = intent.getParcelableExtra(EXTRA_IMAGE_URI);
        intent.removeExtra(EXTRA_IMAGE_URI);
        final boolean heifEnabled = intent.getBooleanExtra(EXTRA_HEIF_ENABLED, false);
        intent.removeExtra(EXTRA_HEIF_ENABLED);
        final boolean cropViewUseThumbnail = intent.getBooleanExtra(EXTRA_CROP_VIEW_USE_THUMBNAIL, false);
        intent.removeExtra(EXTRA_CROP_VIEW_USE_THUMBNAIL);
        final boolean proRawOnlyPictureFormat = intent.getBooleanExtra(EXTRA_PRORAW_ONLY_PICTURE_FORMAT, false);
        intent.removeExtra(EXTRA_PRORAW_ONLY_PICTURE_FORMAT);
        final boolean documentObjectRemoval = intent.getBooleanExtra(EXTRA_DOCUMENT_OBJECT_REMOVAL, false);
        intent.removeExtra(EXTRA_DOCUMENT_OBJECT_REMOVAL);
        final boolean checkThumbnailQuality = intent.getBooleanExtra(EXTRA_CHECK_THUMBNAIL_QUALITY, false);
        intent.removeExtra(EXTRA_CHECK_THUMBNAIL_QUALITY);
        final boolean fitToOriginal = intent.getBooleanExtra(EXTRA_USE_FIXED_LAYOUT, false);
        intent.removeExtra(EXTRA_USE_FIXED_LAYOUT);

        /* Set original image information */
        final Context context = getApplicationContext();
        // Cleared first so that any failed load below leaves it null and triggers the finish
        // check.
        mCropImageView.originalImageInfo = null;
        // dragging starts as the thumbnail request and is switched off whenever the full bitmap
        // ends up being loaded.
        mCropImageView.dragging = cropViewUseThumbnail;
        mCropImageView.autoAdjust = proRawOnlyPictureFormat;
        mCropImageView.documentObjectRemoval = documentObjectRemoval;
        mCropImageView.fitToOriginal = fitToOriginal;
        // A missing path skips loading entirely and ends in the finish check below.
        if (mImagePath == null) {
            Log.w(TAG_IMAGE_VIEW, "setOriginalImageInfo : image path is null, return.");
        } else {
            final String lowerPath = mImagePath.toLowerCase(Locale.getDefault());
            final PathType sourceType = lowerPath.startsWith("file://")
                    ? PathType.FILE
                    : lowerPath.startsWith("content://") ? PathType.CONTENT
                    : context.getCacheDir() != null
                    && lowerPath.startsWith(context.getCacheDir().getAbsolutePath().toLowerCase(Locale.getDefault()))
                    ? PathType.INTERNAL_CACHE
                    : PathType.ABSOLUTE;
            switch (sourceType) {
                case CONTENT: {
                    final Uri contentUri = Uri.parse(mImagePath);
                    Bitmap bitmap;
                    try {
                        // The start and end times bracket only the bitmap load, so the logged
                        // difference is its duration in milliseconds.
                        final long startTime = System.currentTimeMillis();
                        Log.i(TAG_IMAGE_VIEW, "setOriginalImageInfo - getBitmap : Start[" + startTime + "]");
                        // The thumbnail path runs only when the launch asked for it; otherwise the
                        // full bitmap is always loaded through MediaStore.
                        if (mCropImageView.dragging) {
                            /* Prefer a thumbnail; load the full bitmap when it is unusable */
                            final Size size = CropImageView.readBitmapSize(context.getContentResolver(), contentUri);
                            // A size with a zero or negative side gives no usable thumbnail, so
                            // the full bitmap is loaded and thumbnail mode is dropped.
                            if (size.getWidth() > 0 && size.getHeight() > 0) {
                                bitmap = context.getContentResolver().loadThumbnail(contentUri, size, null);
                                // Only DNG content with autoAdjust unset is rotated, by
                                // the stored orientation.
                                if (!mCropImageView.autoAdjust
                                        && "image/x-adobe-dng".equals(context.getContentResolver().getType(contentUri))) {
                                    bitmap = BitmapUtil.rotateImageByOrientation(bitmap,
                                            DatabaseUtil.getOrientation(context.getContentResolver(), contentUri));
                                }
                                // Example: with quality checking on, a 200x300 thumbnail has a
                                // shorter side of 200 < 256, so the full image is fetched and
                                // dragging is cleared; a 300x400 thumbnail is kept.
                                if (checkThumbnailQuality
                                        && Math.min(bitmap.getWidth(), bitmap.getHeight()) < MIN_THUMBNAIL_SIZE) {
                                    Log.i(TAG_IMAGE_VIEW, "setOriginalImageInfo: bitmap size " + bitmap.getWidth()
                                            + "x" + bitmap.getHeight());
                                    bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), contentUri);
                                    mCropImageView.dragging = false;
                                }
                            } else {
                                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), contentUri);
                                mCropImageView.dragging = false;
                            }
                        } else {
                            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), contentUri);
                        }
                        final long endTime = System.currentTimeMillis();
                        Log.i(TAG_IMAGE_VIEW, "setOriginalImageInfo - getBitmap : End[" + endTime + "] ["
                                + (endTime - startTime) + "]");
                    } catch (IOException ioe) {
                        Log.w(TAG_IMAGE_VIEW,
                                "setOriginalImageInfo : Can not get bitmap from image content uri : IOException");
                        // Leaves originalImageInfo null, so onCreate finishes with
                        // RESULT_INVALID_ACCESS.
                        break;
                    }
                    // A kept thumbnail is recorded with orientation 0, after any DNG rotation
                    // above; a full bitmap takes the orientation stored for the uri.
                    final int orientation = mCropImageView.dragging
                            ? 0 : DatabaseUtil.getOrientation(context.getContentResolver(), contentUri);
                    mCropImageView.originalImageInfo = new CropImageInfo(bitmap, mImagePath, orientation, contentUri,
                            nonDestruction, targetScaleRatio, heifEnabled);
                    break;
                }
                case ABSOLUTE:
                case INTERNAL_CACHE:
                    try {
                        // An IOException from reading EXIF or loading the bitmap also leaves
                        // originalImageInfo null.
                        final ExifInterface exif = new ExifInterface(mImagePath);
                        final Bitmap bitmap = CropImageView.loadScaledBitmap(mImagePath, targetScaleRatio, heifEnabled);
                        final int orientation;
                        // Maps the EXIF orientation tag to clockwise degrees: 3 gives 180, 6 gives
                        // 90 and 8 gives 270. A missing tag (default 0), the normal value and the
                        // mirrored values all give 0.
                        switch (exif.getAttributeInt("Orientation", 0)) {
                            case 3:
                                orientation = 180;
                                break;
                            case 6:
                                orientation = 90;
                                break;
                            case 8:
                                orientation = 270;
                                break;
                            default:
                                orientation = 0;
                                break;
                        }
                        // This branch keeps the uri passed in EXTRA_IMAGE_URI, while the content
                        // branch uses the uri parsed from the path.
                        mCropImageView.originalImageInfo = new CropImageInfo(bitmap, mImagePath, orientation, mImageUri,
                                nonDestruction, targetScaleRatio, heifEnabled);
                    } catch (IOException ioe) {
                        Log.w(TAG_IMAGE_VIEW,
                                "setImageInfoFromInternalCache : Can not get bitmap from image absolute path : IOException");
                    }
                    break;
                default:
                    Log.w(TAG_IMAGE_VIEW, "setOriginalImageInfo : Can not get original image information, return.");
                    break;
            }
        }

        /* Check originalImageInfo */
        if (mCropImageView.getOriginalImageInfo() == null) {
            Log.w(TAG, "onCreate : original image information is null, finish.");
            setResult(RESULT_INVALID_ACCESS, null);
            finish();
            return;
        }

        /* Initialize CropController */
        Log.d(TAG, "initCropController");
        if (cropMode == MODE_MY_FILTER) {
            final FilterController filterController = new FilterController(cropMode, getApplicationContext(),
                    mRootLayout, mCropImageView, mEffectWrapper);
            Log.d("MyFilterController", "Create MyFilter controller.");
            cropController = filterController;
        } else if (cropMode == MODE_DOCUMENT_SCAN) {
            final DocumentScanController scanController = new DocumentScanController(cropMode,
                    getApplicationContext(), mRootLayout, mCropImageView, mEffectWrapper);
            // The document scan controller always starts without initial points; onIntentResult
            // below sets them from the intent.
            scanController.hasInitialPoints = false;
            Log.d("DocumentScanController", "Create DocumentScan controller.");
            cropController = scanController;
        } else if (cropMode == MODE_WIDGET) {
            // Widget mode also receives the extras of getIntent() and the background layout; the
            // other two modes take only the root, the image view and the effect wrapper.
            cropController = new WidgetController(cropMode, getApplicationContext(), getIntent().getExtras(),
                    mRootLayout, mCropImageView, findViewById(R.id.background_layout), mEffectWrapper);
        } else {
            // Reached for any mode other than -1, 0, 1 or 2, after the image has already loaded.
            throw new IllegalArgumentException(IntentFilterFactory.concat(cropMode, "Not supported crop mode : "));
        }
        // Runs after the image info is set and before EXTRA_IS_SECURE is removed below, so that
        // extra is still in the intent the controller receives.
        cropController.onIntentResult(intent);

        /* Get isSecure */
        mIsSecure = intent.getBooleanExtra(EXTRA_IS_SECURE, false);
        intent.removeExtra(EXTRA_IS_SECURE);
        if (mIsSecure) {
            /* Register screen off receiver */
            final IntentFilter screenOffFilter = new IntentFilter();
            screenOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
            // Priority 999 is just below IntentFilter.SYSTEM_HIGH_PRIORITY (1000).
            screenOffFilter.setPriority(999);
            registerReceiver(mScreenOffReceiver, screenOffFilter);
        }
        // Called with false outside secure mode, so showing over the lock screen is explicitly
        // switched off.
        setShowWhenLocked(mIsSecure);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        /* Unregister callbacks */
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(mBackCallback);

        // The receiver is registered only in secure mode, so the IllegalArgumentException thrown
        // for an unregistered receiver is expected and only logged.
        try {
            unregisterReceiver(mScreenOffReceiver);
        } catch (IllegalArgumentException iae) {
            Log.w(TAG, "onDestroy BroadcastReceiver isn't registered : " + iae.getMessage());
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved until a resized bitmap exists, so a recreation before then falls back
        // to getIntent().
        if (mCropImageView.getResizedBitmap() == null) {
            return;
        }
        /* Save crop state into outState */
        Intent intent = new Intent();
        // The keys match the ones onCreate reads, so this intent replays as a launch request; the
        // mode must be present, because onCreate finishes without it.
        intent.putExtra(EXTRA_CROP_MODE, cropController.mode);
        intent.putExtra(EXTRA_IMAGE_PATH, mCropImageView.getOriginalImagePath());
        intent.putExtra(EXTRA_MIN_CROP_SIZE, mCropImageView.getOriginalMinCropSize());
        intent.putExtra(EXTRA_IS_SECURE, mIsSecure);

        /* Save quick setting guide percent for quick setting indicator */
        intent.putExtra(EXTRA_QUICK_SETTING_GUIDE_LINE_PERCENT, mQuickSettingGuidePercent);
        intent.putExtra(EXTRA_HEIF_ENABLED, mCropImageView.originalImageInfo.locked);

        // Per-mode extras are added on top of the common ones above; any other mode saves only the
        // common ones.
        switch (cropController.mode) {
            case MODE_WIDGET:
                intent.putExtra(EXTRA_PRORAW_ONLY_PICTURE_FORMAT, mCropImageView.autoAdjust);
                intent.putExtra(EXTRA_USE_FIXED_LAYOUT, mCropImageView.fitToOriginal);
                break;
            case MODE_MY_FILTER:
                intent.putExtra(EXTRA_CROP_COORDINATE, mCropImageView.getOriginalCropRect());
                intent.putExtra(EXTRA_CROP_VIEW_USE_THUMBNAIL, mCropImageView.dragging);
                intent.putExtra(EXTRA_PRORAW_ONLY_PICTURE_FORMAT, mCropImageView.autoAdjust);
                break;
            case MODE_DOCUMENT_SCAN:
                intent.putExtra(EXTRA_NON_DESTRUCTION, mCropImageView.originalImageInfo.flipped);
                intent.putExtra(EXTRA_IMAGE_URI, mCropImageView.getOriginalImageUri());
                intent.putExtra(EXTRA_CROP_COORDINATE, mCropImageView.getPolygonPointList());
                intent.putExtra(EXTRA_RESIZED_IMAGE_WIDTH, mCropImageView.getResizedBitmap().getHeight());
                intent.putExtra(EXTRA_RESIZED_IMAGE_HEIGHT, mCropImageView.getResizedBitmap().getWidth());
                intent.putExtra(EXTRA_ROTATED_IMAGE_ORIENTATION, mCropImageView.getRotatedImageOrientation());
                intent.putExtra(EXTRA_CONVERT_COORDINATE_REQUIRED, false);
                intent.putExtra(EXTRA_TARGET_SCALE_RATIO, mCropImageView.getOriginalTargetRatio());
                intent.putExtra(EXTRA_DOCUMENT_OBJECT_REMOVAL, mCropImageView.documentObjectRemoval);
                break;
            default:
                break;
        }
        // Stored as one Parcelable, so onCreate can restore every field with a single lookup.
        outState.putParcelable(EXTRA_SAVED_INTENT, intent);
    }

    /**
     * Reads the percent (default 0.077) and removes it from the intent, then places the guideline
     * at that fraction of its ConstraintLayout parent. The guideline id must exist in the layout,
     * or the call fails.
     */
    public void applyQuickSettingGuideline(Intent intent) {
        mQuickSettingGuidePercent = intent.getFloatExtra(EXTRA_QUICK_SETTING_GUIDE_LINE_PERCENT,
                DEFAULT_QUICK_SETTING_GUIDE_LINE_PERCENT);
        intent.removeExtra(EXTRA_QUICK_SETTING_GUIDE_LINE_PERCENT);

        Guideline quickSettingGuide = findViewById(R.id.quick_setting_indicator_guideline);
        quickSettingGuide.setGuidelinePercent(mQuickSettingGuidePercent);
    }

    /**
     * Adds up left and top from the given view up to, but not including, the direct child of the
     * root, which counts as (0,0). Example: root > A(10,20) > B(5,7) gives (5,7) for B and (0,0)
     * for A. The root itself cannot be passed, because its parent is not a View.
     */
    public static Point getOffsetInRoot(View view) {
        if (view.getParent() == view.getRootView()) {
            return new Point(0, 0);
        }
        Point ptOffset = getOffsetInRoot((View) view.getParent());
        return new Point(view.getLeft() + ptOffset.x, view.getTop() + ptOffset.y);
    }
}
