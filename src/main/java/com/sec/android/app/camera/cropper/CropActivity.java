/*
 * Base screen for cropping a captured image, with subclasses supplying the views' clickability and
 * the event listeners. onCreate takes the launch intent, or the copy saved by onSaveInstanceState
 * on recreation. It rejects multi-window use or a missing mode or image with result 100, binds the
 * layout, and hands the image extras to CropImageView. It then builds a controller for the crop
 * mode and sets lock-screen visibility. Each extra is removed from the intent after it is read.
 * Touches on the main area and the toolbar are re-sent to the crop view in that view's own
 * coordinates.
 */
package com.sec.android.app.camera.cropper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.camera.cropper.controller.CropController;
import com.sec.android.app.camera.cropper.controller.DocumentScanController;
import com.sec.android.app.camera.cropper.controller.MyFilterController;
import com.sec.android.app.camera.cropper.view.CropImageView;

abstract class CropActivity extends AppCompatActivity {
    private static final String TAG = "CropActivity";

    // common layout view
    protected FrameLayout mCropRootLayout;
    protected CropImageView mCropImageView;

    protected float mQuickSettingGuideLinePercent;
    protected boolean isSupportSmartScanAnimation;
    private boolean mIsSecureCamera;

    // crop manager
    protected CropController.CropEventListener mCropEventListener;
    /**
     * Chosen by crop mode in initCropController; the back key and state saving both go through it.
     */
    protected CropController mCropController;
    protected CropController.ExtractTextEventListener mExtractTextEventListener;

    /**
     * Registered only for secure launches; it closes the screen when the display turns off.
     */
    private final BroadcastReceiver mGlobalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                finish();
            }
        }
    };

    // Forwards touches to the crop image view in its own coordinates
    private final View.OnTouchListener mCropImageViewTouchListener = (v, event) -> {
        // The crop view's offset from the root is subtracted from the touch position. For example,
        // with the view at (0, 200) under the root, a touch at y = 500 reaches the view as y =
        // 300.
        Point rootLocation = getRelativePosition(mCropImageView);
        // The listener works on a copy so the original event stays unchanged for the caller;
        // recycle returns the copy to the pool once the view has handled it.
        MotionEvent relativeEvent = MotionEvent.obtain(event);
        relativeEvent.setLocation(event.getX() - rootLocation.x, event.getY() - rootLocation.y);
        boolean handled = mCropImageView.onTouchEvent(relativeEvent);
        relativeEvent.recycle();
        return handled;
    };

    private Point getRelativePosition(View view) {
        // Recursion ends at a view whose parent is the root view, which counts as (0, 0). Each
        // level below it adds its own left and top, so a view at top 50 inside such a container
        // yields (left, 50).
        if (view.getParent() == view.getRootView()) {
            return new Point(0, 0);
        } else {
            Point parentPoint = getRelativePosition((View) view.getParent());
            return new Point(view.getLeft() + parentPoint.x, view.getTop() + parentPoint.y);
        }
    }

    public abstract void setViewClickable(boolean click);

    private void handleShowWhenLockedState(Intent intent) {
        // The extra is read and then removed, like the others in this class, so it does not stay
        // in the intent.
        mIsSecureCamera = intent.getBooleanExtra("isSecure", false);
        intent.removeExtra("isSecure");
        if (mIsSecureCamera) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // A high priority makes this receiver one of the first to get the screen-off
            // broadcast.
            filter.setPriority(999);
            registerReceiver(mGlobalBroadcastReceiver, filter);
        }
        setShowWhenLocked(mIsSecureCamera);
    }

    /**
     * The listener fields are read here, so values a subclass assigns after onCreate reaches this
     * point are not passed to the controller. Modes other than 0 and 1 throw.
     */
    private void initCropController(Intent intent, int cropMode) {
        Log.d(TAG, "initCropController");
        switch (cropMode) {
            case 0:
                mCropController = new MyFilterController(cropMode, getApplicationContext()
                        , mCropRootLayout, mCropImageView, mCropEventListener);
                break;
            case 1:
                mCropController = new DocumentScanController(cropMode, getApplicationContext()
                        , mCropRootLayout, mCropImageView, mCropEventListener
                        , mExtractTextEventListener);
                break;
            default:
                throw new IllegalArgumentException("Not supported crop mode : " + cropMode);
        }
        // Extras already read and removed above are gone from the intent the controller starts
        // with.
        mCropController.start(intent);
    }

    private void initCropLayout() {
        mCropRootLayout = findViewById(R.id.crop_root_layout);
        mCropImageView = findViewById(R.id.crop_image_view);
        findViewById(R.id.crop_main).setOnTouchListener(mCropImageViewTouchListener);
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setOnTouchListener(mCropImageViewTouchListener);
        }
    }

    private void initCropImageInfo(Intent intent) {
        // When an extra is absent, the path and uri are null, the ratio is 1, and every flag is
        // false.
        String originalImagePath = intent.getStringExtra("imagePath");
        intent.removeExtra("imagePath");

        float originalTargetRatio = intent.getFloatExtra("targetScaleRatio", 1f);
        intent.removeExtra("targetScaleRatio");

        boolean isNonDestruction = intent.getBooleanExtra("nonDestruction", false);
        intent.removeExtra("nonDestruction");

        Uri originalImageUri = intent.getParcelableExtra("uri");
        intent.removeExtra("uri");

        boolean isHeif = intent.getBooleanExtra("heifEnabled", false);
        intent.removeExtra("heifEnabled");

        boolean useThumbnail = intent.getBooleanExtra("cropViewUseThumbnail", false);
        intent.removeExtra("cropViewUseThumbnail");

        boolean proRawOnlyPictureFormat = intent.getBooleanExtra("proRawOnlyPictureFormat", false);
        intent.removeExtra("proRawOnlyPictureFormat");

        boolean objectRemoval = intent.getBooleanExtra("documentObjectRemoval", false);
        intent.removeExtra("documentObjectRemoval");

        mCropImageView.setOriginalImageInfo(getApplicationContext(), originalImagePath
                , originalTargetRatio , originalImageUri, isNonDestruction, isHeif
                , useThumbnail, proRawOnlyPictureFormat, objectRemoval);
    }

    public void initCurrentCropModeLayout(Intent intent) {
        // The default of 0.106 is used when the launcher passes no guideline percent.
        mQuickSettingGuideLinePercent = intent.getFloatExtra("quickSettingGuideLinePercent", 0.106f);
        intent.removeExtra("quickSettingGuideLinePercent");
        Guideline guideline_top_right = findViewById(R.id.quick_setting_guideline);
        guideline_top_right.setGuidelinePercent(mQuickSettingGuideLinePercent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        if (isInMultiWindowMode()) {
            Log.w(TAG, "onCreate : crop does not support on multi window environments.");
            Toast.makeText(this, getString(R.string.not_support_in_multiwindow, getString(R.string.scan)), Toast.LENGTH_SHORT).show();
            setResult(100, null);
            finish();
            return;
        }

        Intent currentIntent = getIntent();
        // On recreation, a saved intent replaces getIntent; if none was saved, the launch intent
        // is read again.
        if (savedInstanceState != null) {
            Intent savedIntent = savedInstanceState.getParcelable("savedIntent");
            if (savedIntent != null) {
                currentIntent = savedIntent;
            }
        }

        int cropMode = currentIntent.getIntExtra("cropMode", -1);
        currentIntent.removeExtra("cropMode");
        if (cropMode == -1) {
            Log.w(TAG, "initCropModeManager : invalid cropper access. finish.");
            setResult(100, null);
            finish();
            return;
        }

        // The views must be bound first, because the following steps call findViewById and use
        // mCropImageView.
        initCropLayout();

        initCurrentCropModeLayout(currentIntent);

        initCropImageInfo(currentIntent);
        // Without original image info there is nothing to crop, so the screen ends before any
        // controller is built.
        if (mCropImageView.getOriginalImageInfo() == null) {
            Log.w(TAG, "onCreate : original image information is null, finish.");
            setResult(100, null);
            finish();
            return;
        }

        initCropController(currentIntent, cropMode);

        // Reached only if every check passed, so on the early-return paths the receiver is never
        // registered.
        handleShowWhenLockedState(currentIntent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering throws IllegalArgumentException when the receiver was never
            // registered, which happens for non-secure launches and early exits. That case is
            // logged rather than rethrown.
            unregisterReceiver(mGlobalBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "onDestroy BroadcastReceiver isn't registered : " + e.getMessage());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is handed to the controller's cancel and reported as consumed, so the
                // default back handling does not run.
                mCropController.cancel();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // With no resized bitmap, no savedIntent is stored, and the next onCreate falls back to
        // the launch intent.
        if (mCropImageView.getResizedBitmap() == null) {
            return;
        }
        // Extras are written under the same keys that onCreate and initCropImageInfo read, so a
        // recreated screen rebuilds the same mode, image and lock state.
        Intent currentIntent = new Intent();
        currentIntent.putExtra("cropMode", mCropController.getMode());
        currentIntent.putExtra("imagePath", mCropImageView.getOriginalImagePath());
        currentIntent.putExtra("minCropSize", mCropImageView.getOriginalMinCropSize());
        currentIntent.putExtra("isSecure", mIsSecureCamera);
        currentIntent.putExtra("quickSettingGuideLinePercent", mQuickSettingGuideLinePercent);
        currentIntent.putExtra("heifEnabled", mCropImageView.isHeif());
        // Mode 0 keeps a rectangle crop plus its thumbnail and format flags. Mode 1 keeps the
        // polygon points, the resized bitmap size, rotation and ratio, and marks the coordinates
        // as not needing conversion.
        switch (mCropController.getMode()) {
            case 0:
                currentIntent.putExtra("cropCoordinate", mCropImageView.getOriginalCropRect());
                currentIntent.putExtra("cropViewUseThumbnail", mCropImageView.isUseThumbnail());
                currentIntent.putExtra("proRawOnlyPictureFormat", mCropImageView.isProRawOnlyPictureFormat());
                break;
            case 1:
                currentIntent.putExtra("nonDestruction", mCropImageView.isNonDestruction());
                currentIntent.putExtra("uri", mCropImageView.getOriginalImageUri());
                currentIntent.putExtra("cropCoordinate", mCropImageView.getPolygonPointList());
                currentIntent.putExtra("resizedImageWidth", mCropImageView.getResizedBitmap().getWidth());
                currentIntent.putExtra("resizedImageHeight", mCropImageView.getResizedBitmap().getHeight());
                currentIntent.putExtra("rotatedImageOrientation", mCropImageView.getRotatedImageOrientation());
                currentIntent.putExtra("convertCoordinateRequired", false);
                currentIntent.putExtra("targetScaleRatio", mCropImageView.getOriginalTargetRatio());
                currentIntent.putExtra("documentObjectRemoval", mCropImageView.isObjectRemovalEnabled());
                currentIntent.putExtra("supportScanAnimation", isSupportSmartScanAnimation);
                break;
        }
        savedInstanceState.putParcelable("savedIntent", currentIntent);
    }
}
