/*
 * Shows a captured scan image with its crop polygon, runs text extraction on the laid-out image,
 * and arranges the toolbar, capsule buttons and translation helper for the root layout's rotation.
 * updateScanImage rotates and scales the bitmap and crop points, then registers a one-shot layout
 * listener. That listener calls onScanImageLayout, which starts a TextExtractionAsyncTask or moves
 * a running one onto the new image rect. State is shared through binding, which is null outside
 * the view lifecycle, through task, helper and isLayoutPending, and through the configuration
 * baseline captured in onAttach. processBack and onDestroyView run the same teardown of the
 * extraction view, and a center-key press needs handleKeyDown before handleKeyUp.
 */
package app.scan.text;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.camera.control.CameraSession;

import app.analytics.SaLogUtil;

import app.animation.ResultConsumer;

import animators.BackNavigationCallback;
import animators.CallbackAdapter;
import animators.LayoutChangeListener;
import animators.ScanObserver;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.util.PointEqualsPredicate;
import com.sec.android.app.camera.scanner.single.ScanImageView;
import com.sec.android.app.camera.scanner.single.TextExtractionView;

import app.popup.ComposeMath;

import app.databinding.TextScanLayout;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import app.scanner.geometry.AngleComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera.settings.ContextProvider;
import app.camera.settings.ScreenId;

import app.lanlara.TextExtractionAsyncTask;

import translation.TranslationHashUtil;
import com.sec.android.app.camera.scanner.single.util.ScanGeometryUtils;

import app.camera.ui.ToggleController;

import app.camera2.CameraUtil;
import app.camera2.PackageUtil;
import app.camera.settings.CameraSettingValue;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import android.graphics.Point;
import android.view.MotionEvent;
import app.camera2.ImageUtils2;

public class TextScanFragment extends Fragment implements ToggleController {
    private static final String TAG = "TextScanFragment";
    /**
     * Built in the constructor because registerForActivityResult must be called before the
     * fragment is created. Its callback is cleared in onDestroyView.
     */
    public final CameraSession cameraSession;
    /**
     * One listener shared by the root layout and the toolbar (set in onCreateView), so touches on
     * either reach onResultTouch.
     */
    public final View.OnTouchListener touchListener;
    public final CallbackAdapter resultHandler;
    /**
     * Registered with the activity's back dispatcher in onStart and unregistered in onStop.
     */
    public final BackNavigationCallback backCallback;
    public ContextProvider activity;
    /**
     * Activity-scoped view model fetched in onViewCreated. It stays null until then, which onStart
     * checks for.
     */
    public ActionCallback viewModel;
    /**
     * Set in onCreateView and nulled at the end of onDestroyView. Only updateNavigationIcon checks
     * it for null before use.
     */
    public TextScanLayout binding;
    /**
     * The result callback currently attached to task. onScanImageLayout removes it by identity
     * when it retargets a running task, so it must be the same object that was added.
     */
    public ByteBufferInfoTask helper;
    /**
     * Task started from the scan image's layout listener. onDestroyView cancels it if it has not
     * finished.
     */
    public TextExtractionAsyncTask task;
    /**
     * True between a center-key down and the next key up. handleKeyUp ignores ups that have no
     * matching down.
     */
    public boolean isKeyDown;
    /**
     * Only 1 and 3 count as sideways. The value times -90 gives the bitmap rotation, so 1 gives
     * -90 degrees and 3 gives -270.
     */
    public int rotation;
    /**
     * When true, the layout listener only hands the new bitmap and rect to the extraction view and
     * does not start a task.
     */
    public boolean isLayoutPending;
    /**
     * Dark-mode state at attach time. onConfigurationChanged compares it with each new
     * configuration.
     */
    public boolean isDarkMode;
    /**
     * Copy of the application configuration taken at attach. Density and font scale are compared
     * against it, and onDetach resets it to null.
     */
    public Configuration initialConfiguration = null;

    public TextScanFragment() {
        // The activity-result launcher's results go to a TranslationResultCallback bound to this
        // fragment.
        cameraSession = new CameraSession(new ResultConsumer(registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TranslationResultCallback(this)), 5));
        touchListener = this::onResultTouch;
        resultHandler = new CallbackAdapter(this, 23);
        backCallback = new BackNavigationCallback(this, 3);
    }

    public final boolean handleKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown");
        // Only the center key is claimed. Any other key returns false so the caller can still
        // handle it.
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            return false;
        }
        isKeyDown = true;
        return true;
    }

    public final boolean handleKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyUp");
        // Key up without a prior down is not consumed. The flag is cleared on any key up after a
        // down, so center down followed by a back key up returns false and leaves no pending
        // press.
        if (!isKeyDown) {
            return false;
        }
        isKeyDown = false;
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            return false;
        }
        // Clicks whatever view holds focus in the activity. The key is consumed even when nothing
        // is focused.
        Camera cam = (Camera) activity;
        View v = cam.getCurrentFocus();
        if (v != null) {
            v.callOnClick();
        }
        return true;
    }

    public final void processBack() {
        // After detach there is no binding or fragment manager to work with, so the call only
        // logs.
        if (!isAdded()) {
            Log.w(TAG, "processBack : returned because document scan fragment is not added");
            return;
        }
        TextExtractionView textExtraction = binding.textExtraction;
        TextExtractionAsyncTask extractionTask = textExtraction.asyncTask;
        // The callback is cleared before cancel(true), so a result arriving from the cancelled
        // task has nothing to report to.
        if (extractionTask != null) {
            extractionTask.callback = null;
            extractionTask.cancel(true);
            textExtraction.asyncTask = null;
        }
        // Resets the completion and selection flags and closes any open text selection, so the
        // extraction view holds no stale state. onDestroyView repeats these same steps.
        textExtraction.textExtractionCompleted = false;
        TextExtractionDrawHelper drawHelper = textExtraction.drawHelper;
        if (drawHelper != null) {
            drawHelper.finishTextSelection();
        }
        textExtraction.hasSelection = false;
        // Leaves this screen by popping the parent's back stack, then sets the analytics screen id
        // to the photo shooting mode.
        getParentFragmentManager().popBackStack();
        SaLogUtil.setScreenId(ScreenId.REAR_SHOOTINGMODE_PHOTO);
    }

    /**
     * Quarter-turn values 1 and 3 swap width and height. 0 and 2 do not.
     */
    public final boolean isRotatedSideways() {
        return rotation == 1 || rotation == 3;
    }

    @Override
    public final boolean isOn() {
        // Always reports off. setOn re-lays out the toolbar whatever value it is given.
        return false;
    }

    /**
     * The scan image's one-shot layout listener (LayoutChangeHandler kind 3 moved here: only this
     * fragment built it): starts text extraction on the laid-out image rect.
     */
    private void onScanImageLayout(View.OnLayoutChangeListener listener, TextScanFragment self, Bitmap bitmap, int left, int top, int right, int bottom) {
        Log.d("TextScanFragment", androidx.appcompat.app.g_2.appendTwoIntsAndBuild(ComposeMath.prefixWithCoordinates("scanImageView.onLayoutChange() : left=[", left, "], top=[", top, "], right=["), right, "], bottom=[", bottom, "]"));
        // Removes itself first, so later layout passes of the scan image do not start extraction
        // again.
        self.binding.scanImage.removeOnLayoutChangeListener(listener);
        long currentTimeMillis = System.currentTimeMillis();
        Log.i("TextScanFragment", "updateTextExtractionBitmap : Start[" + currentTimeMillis + "]");
        // The image view's new bounds in its parent. This rect is passed to extraction and used to
        // place the progress circle.
        Rect rect = new Rect(left, top, right, bottom);
        Log.d("TextScanFragment", "scanImageView.onLayoutChange() : originalRect=[" + rect + "]");
        // Three outcomes. If a layout is pending, only the view's bitmap and rect are updated. If
        // a task is still running, its callback is replaced by one carrying the new rect (mode 1),
        // reusing the work already in progress. Otherwise a fresh task is started with a mode-0
        // callback.
        if (!self.isLayoutPending) {
            AsyncTask artTextResultAsyncTask = self.task;
            if (artTextResultAsyncTask != null && artTextResultAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                ((ArrayList) self.task.callbacks).remove(self.helper);
                self.helper = new TextExtractionResultCallback(self, bitmap, rect, 1);
                ((ArrayList) self.task.callbacks).add(self.helper);
            } else {
                self.task = new TextExtractionAsyncTask(self.binding.textExtraction.getTextExtraction(), bitmap);
                self.isLayoutPending = false;
                ((ArrayList) self.task.callbacks).add(new TextExtractionResultCallback(self, bitmap, rect, 0));
                // Runs on the shared thread pool, not the default serial executor, so it does not
                // queue behind other AsyncTasks.
                self.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        } else {
            self.binding.textExtraction.updateBitmap(bitmap, rect);
        }

        // Centers the progress circle on the image rect: translation = rect center − half the
        // circle size. For example, center x 540 and a 96 px circle give 492.
        self.binding.progressCircle.setTranslationX((float) rect.centerX() - (self.getResources().getDimension(R.dimen.document_scan_progress_circle_size) / 2.0F));
        self.binding.progressCircle.setTranslationY((float) rect.centerY() - (self.getResources().getDimension(R.dimen.document_scan_progress_circle_size) / 2.0F));
        long currentTimeMillis2 = System.currentTimeMillis();
        androidx.room.coroutines.b.appendLongSuffixAndLogInfo(ComposeMath.prefixWithTime(currentTimeMillis2, "updateTextExtractionBitmap : End[", "] ["), currentTimeMillis2 - currentTimeMillis, "]", "TextScanFragment");
    }

    public final void updateNavigationIcon() {
        // This method also runs from toolbar.post, which can fire after onDestroyView has nulled
        // binding.
        if (binding == null) {
            Log.w(TAG, "updateNavigationIcon : view is already destroyed");
            return;
        }
        RectF capsuleBounds = binding.scanImage.getCurrentBounds();
        RectF navigationIconBounds;
        // The toolbar's first child is treated as the navigation button. Without one, the icon is
        // left unchanged.
        View navigationView = binding.toolbar.getChildAt(0);

        if (navigationView != null) {
            int[] location = new int[2];
            // The icon size defaults to the button's own height and is replaced by the floating
            // icon's intrinsic height when that drawable loads.
            int navigationIconSize = navigationView.getHeight();
            navigationView.getLocationInWindow(location);
            try {
                Camera camera = (Camera) activity;
                Drawable floatingIcon = AppCompatResources.getDrawable(camera, R.drawable.ic_text_fragment_floating_back_button);
                if (floatingIcon != null) {
                    navigationIconSize = floatingIcon.getIntrinsicHeight();
                }
            } catch (Resources.NotFoundException e) {
                Log.w(TAG, "updateNavigationIcon : there is no navigation icon");
            }

            // Bottom edge = top + (view height − icon size) / 2 + icon size, the bottom of an icon
            // centered vertically in the button. Top 100, height 168 and icon 96 give 232.
            navigationIconBounds = new RectF(location[0], location[1], location[0] + navigationView.getWidth(),
                    ((float) navigationView.getHeight() - navigationIconSize) / 2 + (location[1] + navigationIconSize));
            // When the image overlaps the button, the floating variant of the back icon is used.
            // Otherwise the plain one is used.
            if (RectF.intersects(capsuleBounds, navigationIconBounds)) {
                binding.toolbar.setNavigationIcon(R.drawable.ic_text_fragment_floating_back_button);
            } else {
                binding.toolbar.setNavigationIcon(R.drawable.ic_text_fragment_back_button);
            }
        }
    }

    public final void updateScanImage(Bitmap sourceBitmap) {
        Log.d(TAG, "updateScanImage");
        float scale;
        // For sideways captures the bitmap is turned back by -90 × rotation degrees before display
        // and extraction.
        if (isRotatedSideways()) {
            sourceBitmap = ImageUtils2.rotateBitmap(sourceBitmap, 90 * -rotation);
        }
        // No scaling is needed when the bitmap's orientation already matches the screen: upright
        // in portrait, or sideways in landscape.
        if ((!isRotatedSideways() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                || isRotatedSideways() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            scale = 1f;
        } else {
            Size screenSize = CameraUtil.getWindowSize(activity.getApplicationContext());
            float widthScale = (float) screenSize.getWidth() / sourceBitmap.getWidth();
            float heightScale = (float) screenSize.getHeight() / sourceBitmap.getHeight();
            // Fits the bitmap inside the window. A 1080×2340 window and a 3000×4000 bitmap give
            // min(0.36, 0.585) = 0.36.
            scale = Math.min(widthScale, heightScale);
        }

        // Only the displayed image is downscaled. layoutBitmap keeps the rotated, unscaled bitmap
        // for text extraction.
        Bitmap scaledBitmap = ImageUtils2.downscale(sourceBitmap, scale);
        binding.scanImage.setImageBitmap(scaledBitmap);

        Log.d(TAG, "updateTextExtractionBitmap");
        final Bitmap layoutBitmap = sourceBitmap;
        binding.scanImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                onScanImageLayout(this, TextScanFragment.this, layoutBitmap, left, top, right, bottom);
            }
        });
        // Forces a layout pass so the one-shot listener fires with the bounds of the new bitmap.
        binding.scanImage.requestLayout();

        // Crop points come in snapshot pixel coordinates. They get the same rotation and scale as
        // the bitmap so the polygon lines up with the image.
        ArrayList<PointF> leftOverNodes = viewModel.cropPoints.getValue();
        if (isRotatedSideways()) {
            Bitmap cropRectangle = viewModel.previewSnapshot.getValue();
            int degrees = 90 * -rotation;
            // Rotating by a quarter turn swaps width and height, so dest is sour transposed.
            Size sour = new Size(cropRectangle.getWidth(), cropRectangle.getHeight());
            Size dest = new Size(cropRectangle.getHeight(), cropRectangle.getWidth());
            ArrayList<PointF> rotatedLeftOverNodes = ScanGeometryUtils.copyPoints(leftOverNodes);

            double radian = Math.toRadians(degrees);

            // Rotate the points around the center of a square large enough for both orientations
            float squareSize = Math.max(sour.getWidth(), Math.max(sour.getHeight(), Math.max(dest.getWidth(), dest.getHeight())));
            float squareHalf = squareSize / 2;
            PointF src = new PointF(squareHalf, squareHalf);

            // After rotation, x is measured against the source height and y against the source
            // width. These offsets shift the points from the square back into the rotated frame.
            float dx = (squareSize - sour.getHeight()) / 2;
            float dy = (squareSize - sour.getWidth()) / 2;

            // Traced with rotation 1 (-90°) on a 4000×3000 snapshot: point (0,0) becomes (0,500)
            // in the square. It rotates to (2000−1500, 4000) = (500, 4000), and minus dx 500 and
            // dy 0 it lands at (0, 4000), the bottom-left of the 3000×4000 rotated image.
            for (int i = 0; i < leftOverNodes.size(); i++) {
                PointF p1 = new PointF((leftOverNodes.get(i).x) + (squareSize - sour.getWidth()) / 2,
                        leftOverNodes.get(i).y + (squareSize - sour.getHeight()) / 2);

                PointF p2 = new PointF();
                p2.x = (float) (Math.cos(radian) * (p1.x - src.x) + src.x - Math.sin(radian) * (p1.y - src.y)) - dx;
                p2.y = (float) (Math.sin(radian) * (p1.x - src.x) + src.y + Math.cos(radian) * (p1.y - src.y)) - dy;
                rotatedLeftOverNodes.set(i, p2);
            }
            leftOverNodes = rotatedLeftOverNodes;
        }

        // Scales each point by the display factor. When the scale is 1 the points are used as they
        // are.
        if (!CameraUtil.isFloatEqual(scale, 1f)) {
            ArrayList<PointF> scaledLeftOverNodes = ScanGeometryUtils.copyPoints(leftOverNodes);
            for (int i = 0; i < leftOverNodes.size(); i++) {
                PointF p = new PointF(scaledLeftOverNodes.get(i).x * scale + 0, scaledLeftOverNodes.get(i).y * scale + 0);
                scaledLeftOverNodes.set(i, p);
            }
            leftOverNodes = scaledLeftOverNodes;
        }

        // Use the detected points sorted around their center, or fall back to the whole image
        ScanImageView scanImage = binding.scanImage;
        boolean cropImage;
        // A polygon is drawn only when points exist and the predicate does not hold for every one
        // of them. Otherwise the whole image is outlined.
        if (leftOverNodes != null && !leftOverNodes.stream().allMatch(new PointEqualsPredicate(leftOverNodes, 2))) {
            float sumX = 0f;
            float sumY = 0f;
            for (PointF node : leftOverNodes) {
                sumX += node.x;
                sumY += node.y;
            }
            // Centroid of the points. For example, (0,0), (100,0), (100,50) and (0,50) give
            // (50,25). The points are then sorted by angle around it so the polygon's edges do not
            // cross.
            float centerX = sumX / leftOverNodes.size();
            float centerY = sumY / leftOverNodes.size();
            Collections.sort(leftOverNodes, new AngleComparator(centerY, centerX, 1));
            scanImage.polygonPoints = leftOverNodes;
            scanImage.invalidate();
            cropImage = true;
        } else {
            // Fallback outline made from the displayed image's four corners, running clockwise
            // from the top-left.
            Bitmap imageBitmap = scanImage.image;
            PointF[] corners = new PointF[4];
            corners[0] = new PointF(0f, 0f);
            corners[1] = new PointF(imageBitmap.getWidth(), 0f);
            corners[2] = new PointF(imageBitmap.getWidth(), imageBitmap.getHeight());
            corners[3] = new PointF(0f, imageBitmap.getHeight());
            List<PointF> cornerList = Arrays.asList(corners);
            scanImage.polygonPoints = new ArrayList<>(cornerList);
            scanImage.invalidate();
            cropImage = false;
        }
        // Crop handles show only for a detected polygon, not for the whole-image fallback.
        binding.scanImage.setCropVisibility(cropImage);

        // The view model's crop rect supplies the offsets used below when the image is not
        // centered by its own size.
        Rect navigationRect = viewModel.cropRect.getValue();
        // The root layout's rotation picks the arrangement. Only -90, 0 and 90 are handled, and
        // any other angle leaves the layout params untouched.
        switch ((int) binding.rootLayout.getRotation()) {
            case -90:
                ConstraintLayout.LayoutParams capsuleLayoutParams =
                        (ConstraintLayout.LayoutParams) binding.capsuleLayout.getLayoutParams();
                capsuleLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                // At -90 the capsule is anchored to the parent's bottom, and the navigation bar
                // height is reserved at its start edge.
                capsuleLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                capsuleLayoutParams.bottomMargin = getResources()
                        .getDimensionPixelSize(R.dimen.document_scan_capsule_layout_container_bottom_margin);
                int navigationBarHeight = getResources()
                        .getDimensionPixelSize(R.dimen.navigation_bar_height_in_android_fw);
                // The preview length available beside the navigation bar.
                int adjustedPreviewHeight = ((Camera) activity).getPreviewHeight() - navigationBarHeight;
                capsuleLayoutParams.setMarginStart(navigationBarHeight);
                capsuleLayoutParams.setMarginEnd(0);

                ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ConstraintLayout.LayoutParams) binding.imageFrame.getLayoutParams();
                marginLayoutParams.topMargin = 0;

                // A non-square, upright bitmap is centered along that length, offset by the bar.
                // Preview 2340, bar 144 and width 1600 give (2196 − 1600) / 2 + 144 = 442.
                if (scaledBitmap.getWidth() != scaledBitmap.getHeight() && !isRotatedSideways()) {
                    marginLayoutParams.setMarginStart(
                            (int) ((adjustedPreviewHeight - scaledBitmap.getWidth()) / 2.0f) + navigationBarHeight);
                    capsuleLayoutParams.width = adjustedPreviewHeight;
                } else {
                    // Otherwise the image starts where the crop rect's bottom leaves off, and the
                    // capsule wraps its content up to the available length.
                    marginLayoutParams.setMarginStart(((Camera) activity).getPreviewHeight() - navigationRect.bottom);
                    capsuleLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    capsuleLayoutParams.matchConstraintMaxWidth = adjustedPreviewHeight;
                }
                binding.imageFrame.setLayoutParams(marginLayoutParams);
                binding.capsuleLayout.setLayoutParams(capsuleLayoutParams);
                binding.capsuleLayout.setTranslationY(0f);

                FrameLayout.LayoutParams translateLayoutParams =
                        (FrameLayout.LayoutParams) binding.translateHelperLayout.getLayoutParams();
                translateLayoutParams.width = getResources()
                        .getDimensionPixelSize(R.dimen.document_scan_translate_helper_layout_width_landscape);
                binding.translateHelperLayout.setLayoutParams(translateLayoutParams);
                break;
            case 0:
                ViewGroup.MarginLayoutParams imageFrameLayoutParams = (ConstraintLayout.LayoutParams) binding.imageFrame.getLayoutParams();
                int topMargin;
                // A non-square sideways bitmap is centered vertically above the navigation bar.
                // Preview 2340, bar 144 and height 1200 give (2340 − 144 − 1200) / 2 = 498.
                if (scaledBitmap.getWidth() != scaledBitmap.getHeight() && isRotatedSideways()) {
                    float dimension = getResources().getDimension(R.dimen.navigation_bar_height_in_android_fw);
                    topMargin = (int) (((((Camera) activity).getPreviewHeight() - dimension) - scaledBitmap.getHeight()) / 2.0f);
                } else {
                    topMargin = navigationRect.top;
                }
                imageFrameLayoutParams.setMarginStart(0);
                imageFrameLayoutParams.topMargin = topMargin;
                binding.imageFrame.setLayoutParams(imageFrameLayoutParams);

                ConstraintLayout.LayoutParams capsuleLayoutParam =
                        (ConstraintLayout.LayoutParams) binding.capsuleLayout.getLayoutParams();
                capsuleLayoutParam.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                capsuleLayoutParam.setMarginStart(0);
                capsuleLayoutParam.setMarginEnd(0);

                // When the image was centered, the capsule's bottom margin places it right below
                // the image: preview height − top margin − image height − button top margin −
                // button height.
                if (topMargin != navigationRect.top) {
                    capsuleLayoutParam.bottomMargin = ((Camera) activity).getPreviewHeight() - topMargin
                            - scaledBitmap.getHeight()
                            - getResources().getDimensionPixelSize(R.dimen.document_scan_capsule_button_layout_top_margin)
                            - getResources().getDimensionPixelSize(R.dimen.document_scan_capsule_button_layout_height);
                } else {
                    AspectRatio aspectRatio = AspectRatio.fromSize(navigationRect.width(), navigationRect.height(), false);
                    // A crop rect at the very top, or one with a 16:9 ratio, puts the capsule at a
                    // fixed height above the navigation bar. Any other rect places it under the
                    // image with the same formula as above.
                    if (navigationRect.top == 0 || aspectRatio == AspectRatio.RATIO_16x9) {
                        int capsuleLayoutContainerBottomMargin = getResources()
                                .getDimensionPixelSize(R.dimen.document_scan_capsule_layout_container_bottom_margin);
                        int capsuleLayoutHeight = getResources()
                                .getDimensionPixelSize(R.dimen.document_scan_capsule_button_layout_height);
                        int marginY = capsuleLayoutHeight + capsuleLayoutContainerBottomMargin;
                        capsuleLayoutParam.bottomMargin = getResources()
                                .getDimensionPixelSize(R.dimen.navigation_bar_height_in_android_fw) + marginY;
                    } else {
                        capsuleLayoutParam.bottomMargin = ((Camera) activity).getPreviewHeight() - topMargin
                                - scaledBitmap.getHeight()
                                - getResources().getDimensionPixelSize(R.dimen.document_scan_capsule_button_layout_top_margin)
                                - getResources().getDimensionPixelSize(R.dimen.document_scan_capsule_button_layout_height);
                    }
                }
                binding.capsuleLayout.setLayoutParams(capsuleLayoutParam);
                binding.capsuleLayout.setTranslationY(0f);

                FrameLayout.LayoutParams helperLayoutParams =
                        (FrameLayout.LayoutParams) binding.translateHelperLayout.getLayoutParams();
                // In portrait the translation helper spans the full width. Both landscape cases
                // use a fixed landscape width instead.
                helperLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                binding.translateHelperLayout.setLayoutParams(helperLayoutParams);
                break;
            // Mirror of -90. The navigation bar is reserved at the end edge, so centering adds no
            // bar offset to the start margin.
            case 90:
                imageFrameLayoutParams = (ConstraintLayout.LayoutParams) binding.imageFrame.getLayoutParams();
                imageFrameLayoutParams.topMargin = 0;

                capsuleLayoutParams = (ConstraintLayout.LayoutParams) binding.capsuleLayout.getLayoutParams();
                capsuleLayoutParams.bottomMargin = getResources()
                        .getDimensionPixelSize(R.dimen.document_scan_capsule_layout_container_bottom_margin);
                capsuleLayoutParams.setMarginStart(0);
                capsuleLayoutParams.setMarginEnd(getResources()
                        .getDimensionPixelSize(R.dimen.navigation_bar_height_in_android_fw));
                adjustedPreviewHeight = ((Camera) activity).getPreviewHeight()
                        - getResources().getDimensionPixelSize(R.dimen.navigation_bar_height_in_android_fw);

                if (scaledBitmap.getWidth() != scaledBitmap.getHeight() && !isRotatedSideways()) {
                    imageFrameLayoutParams.setMarginStart(
                            (int) ((adjustedPreviewHeight - scaledBitmap.getWidth()) / 2.0f));
                    capsuleLayoutParams.width = adjustedPreviewHeight;
                } else {
                    // Uses the crop rect's top as the start offset, since in this orientation the
                    // layout's start runs along that edge.
                    imageFrameLayoutParams.setMarginStart(navigationRect.top);
                    capsuleLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    capsuleLayoutParams.matchConstraintMaxWidth = adjustedPreviewHeight;
                }

                binding.imageFrame.setLayoutParams(imageFrameLayoutParams);
                binding.capsuleLayout.setLayoutParams(capsuleLayoutParams);
                binding.capsuleLayout.setTranslationY(0f);

                translateLayoutParams =
                        (FrameLayout.LayoutParams) binding.translateHelperLayout.getLayoutParams();
                translateLayoutParams.width = getResources()
                        .getDimensionPixelSize(R.dimen.document_scan_translate_helper_layout_width_landscape);
                binding.translateHelperLayout.setLayoutParams(translateLayoutParams);
                break;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Log.v(TAG, "onAttach");
        // The host must implement ContextProvider, and other methods also cast it to Camera. A
        // host that is neither fails here or there with ClassCastException.
        activity = (ContextProvider) context;
        // The baseline is taken only once per attachment. It is a copy, so later changes to the
        // live configuration do not move it.
        if (initialConfiguration == null) {
            Configuration configuration = activity.getApplicationContext().getResources().getConfiguration();
            initialConfiguration = new Configuration(configuration);
        }
        isDarkMode = CameraUtil.isDarkMode(getResources().getConfiguration());
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change to an active text-selection helper so its overlay can adapt.
        TextExtractionView textExtraction = binding.textExtraction;
        if (textExtraction.drawHelper != null) {
            Log.d("TextExtractionView", "onConfigurationChanged");
            textExtraction.drawHelper.onConfigurationChanged();
        }

        // Fallback baseline when none was captured at attach time.
        if (initialConfiguration == null) {
            Configuration configuration = activity.getApplicationContext().getResources().getConfiguration();
            initialConfiguration = new Configuration(configuration);
            Log.i(TAG, "onConfigurationChanged: new configuration set");
        }
        // Density, font scale and dark mode are checked in that order, and the first mismatch
        // leaves the screen through processBack. Other changes, such as orientation, keep the
        // fragment.
        if (initialConfiguration.densityDpi != newConfig.densityDpi) {
            Log.w(TAG, "onConfigurationChanged : Finishing due to a change in density dpi.");
            processBack();
        } else if (!CameraUtil.isFloatEqual(initialConfiguration.fontScale, newConfig.fontScale)) {
            Log.w(TAG, "onConfigurationChanged : Finishing due to a change in font scale.");
            processBack();
        } else if (isDarkMode != CameraUtil.isDarkMode(newConfig)) {
            Log.w(TAG, "onConfigurationChanged : Finishing due to a change in dark mode.");
            processBack();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView");
        binding = DataBindingUtil.inflate(inflater, R.layout.text_scan_fragment, container, false,
                DataBindingUtil.getDefaultComponent());

        // The guideline position comes from a device feature value, and the portrait toolbar in
        // setOn is anchored above it.
        float guidelinePercent = FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE);
        binding.guideline.setGuidelinePercent(guidelinePercent);
        // The scan image's touch, matrix and scale events are each reported to a small holder
        // object bound to this fragment.
        binding.scanImage.setImageTouchEventListener(new TranslationResultCallback(this));
        binding.scanImage.setMatrixChangeListener(new TextScanFragmentRef(this));
        binding.scanImage.setScaleEventListener(new TextScanFragmentHolder(this));

        // Touches on the root and the toolbar are forwarded to the result view through
        // onResultTouch.
        binding.rootLayout.setOnTouchListener(touchListener);
        binding.toolbar.setOnTouchListener(touchListener);
        binding.toolbar.setNavigationOnClickListener(v -> {
            // The text scan toolbar's navigation button goes back from the result (the body of
            // animation.ClickDispatcher kind 27, whose only builder this is).
            SaLogUtil.sendSaLog(SaLogEventId.TEXT_SCAN_RESULT_BACK);
            processBack();
        });

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView");
        // Stops a layout-started extraction that is still running, so it cannot deliver results to
        // a destroyed view.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
        task = null;
        // Dropped so the activity-result path holds no callback into this fragment after its view
        // is gone.
        cameraSession.callback = null;
        TextExtractionView textExtraction = binding.textExtraction;
        TextExtractionAsyncTask extractionTask = textExtraction.asyncTask;
        if (extractionTask != null) {
            extractionTask.callback = null;
            extractionTask.cancel(true);
            textExtraction.asyncTask = null;
        }
        textExtraction.textExtractionCompleted = false;
        TextExtractionDrawHelper drawHelper = textExtraction.drawHelper;
        if (drawHelper != null) {
            drawHelper.finishTextSelection();
        }
        textExtraction.hasSelection = false;
        // Cleared last, because the teardown above still reads the extraction view through
        // binding.
        binding = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        Log.v(TAG, "onDetach");
        // Resets per-attachment state, so the next attach captures a fresh configuration baseline.
        isKeyDown = false;
        initialConfiguration = null;
    }

    @Override
    public final void onPause() {
        // Restores normal accessibility for the camera's layer view, which onResume hid while this
        // screen was showing.
        super.onPause();
        Log.v(TAG, "onPause");
        ((Camera) activity).getLayerManagerView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        androidx.room.coroutines.b.p((Camera) activity, -1);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Hides the camera's layer view and its descendants from accessibility services while this
        // screen is on top.
        Log.v(TAG, "onResume");
        ((Camera) activity).getLayerManagerView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        com.samsung.android.sdk.scs.ai.core.a_2.s((Camera) activity, -1);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
        // A view model that exists without a preview snapshot means there is nothing to show. The
        // effect processor is aborted, and the rotate action and back callback are not registered.
        if (viewModel != null && !viewModel.previewSnapshot.isInitialized()) {
            Log.w(TAG, "onStart : ViewModel was created already but preview snapshot is not initialized");
            ((Camera) activity).getEffectProcessor().abort();
            return;
        }
        // Multi-window mode is not supported here, so the run is aborted the same way.
        if (getActivity().isInMultiWindowMode()) {
            Log.w(TAG, "isNeedToFinishDocumentScanFragment : fragment need to be finished because camera activity is in multi-window mode");
            Log.w(TAG, "onStart : Document scan is finished abnormally.");
            ((Camera) activity).getEffectProcessor().abort();
            return;
        }

        // The root layout now rotates through this fragment's setOn. onStop removes the reference
        // again.
        binding.rootLayout.setRotateAction(this);
        ((Camera) activity).getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, backCallback);
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.v(TAG, "onStop");
        // Unregistered in the reverse of onStart's order, including the back callback.
        binding.rootLayout.setRotateAction(null);
        if (getActivity().isInMultiWindowMode()) {
            Log.w(TAG, "isNeedToFinishDocumentScanFragment : fragment need to be finished because camera activity is in multi-window mode");
            ((Camera) activity).getEffectProcessor().abort();
        }
        ((Camera) activity).getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the snapshot and crop data written by the capture flow are
        // visible here.
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
        viewModel = viewModelProvider.get(ActionCallback.class);
        viewModel.previewSnapshot.observe(getViewLifecycleOwner(), new ScanObserver(this, 1));
        // Posted so the toolbar is measured and placed before its location and height are read.
        binding.toolbar.post(this::updateNavigationIcon);
        SaLogUtil.setScreenId(ScreenId.TEXT_SCAN_RESULT);
    }

    @Override
    public final void setOn(boolean isOn) {
        Log.d(TAG, "refreshLayout");
        // Re-lays out the toolbar for the current orientation and ignores isOn.
        binding.rootLayout.addOnLayoutChangeListener(new LayoutChangeListener(this, 3));
        ConstraintLayout.LayoutParams toolbarLayoutParams = (ConstraintLayout.LayoutParams) binding.toolbar.getLayoutParams();
        // In landscape the toolbar sits at the parent's top, moved past the navigation bar when
        // the root is rotated -90, matching updateScanImage. In portrait it sits just above the
        // guideline.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbarLayoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            toolbarLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            if ((int) binding.rootLayout.getRotation() == -90) {
                toolbarLayoutParams.setMarginStart(getResources()
                        .getDimensionPixelSize(R.dimen.navigation_bar_height_in_android_fw));
            } else {
                toolbarLayoutParams.setMarginStart(0);
            }
        } else {
            toolbarLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            toolbarLayoutParams.bottomToTop = binding.guideline.getId();
            toolbarLayoutParams.setMarginStart(0);
        }
        binding.toolbar.setLayoutParams(toolbarLayoutParams);
        // Rechecks icon overlap after the new toolbar layout has taken effect.
        binding.toolbar.post(this::updateNavigationIcon);
    }

    // The four steps below were animators.CallbackAdapter kind 23, built only here (resultHandler);
    // so they stand in this fragment.

    public final void hideIndicator() {
        // Both indicator methods do nothing once the fragment is detached. INVISIBLE keeps the
        // overlay's layout space.
        if (!isAdded()) {
            return;
        }
        binding.overlayView.setVisibility(View.INVISIBLE);
    }

    public final void onLiveTranslationButtonClicked() {
        Log.d(TAG, "onLiveTranslationButtonClicked");
        // The live translation screen belongs to an external package. It is launched explicitly
        // only when that package is installed.
        if (PackageUtil.isPackageInstalled(((Camera) getActivity()).getApplicationContext(),
                "com.samsung.android.visionintelligence")) {
            SaLogUtil.sendDetail(SaLogEventId.DOCUMENT_SCAN_CAPSULE_CLICK,
                    CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_LIVE_TRANSLATE);
            // Tells the launched screen whether the camera is running in secure mode.
            boolean secure = ((Camera) getActivity()).cameraSettings.isSecureCamera();
            Intent intent = new Intent("samsung.intentfilter.visionintelligence.camera");
            intent.setClassName("com.samsung.android.visionintelligence",
                    "com.samsung.android.visionintelligence.viPreviewActivity");
            intent.putExtra("isSecure", secure);
            intent.addFlags(3);
            try {
                ((Camera) getActivity()).startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "startAiVisionActivity : Activity is not found");
            }
        } else {
            com.bumptech.glide.e.B(requireActivity()).show();
        }
    }

    public final void onTranslationButtonClicked(boolean isChecked) {
        Log.i(TAG, "onTranslationButtonClicked : " + isChecked);
        if (isAdded()) {
            // Only turning translation on does anything here. Turning it off makes no call from
            // this method.
            if (isChecked) {
                String packageSigningKey = com.sec.android.app.camera.util.PackageUtil
                        .getPackageSigningKey(((Camera) getActivity()).getApplicationContext());
                // Without the app's signing key translation does not start. Otherwise the key and
                // its hash are passed to the translation controller.
                if (packageSigningKey == null) {
                    Log.e(TAG, "startLordaVo: packageSigningKey is null");
                } else {
                    binding.translationController.startTranslation(packageSigningKey,
                            TranslationHashUtil.hashSigningKey(packageSigningKey));
                }
            }
        } else {
            Log.w(TAG, "onTranslationButtonClicked : returned because document scan fragment is not added");
        }
    }

    public final void showIndicator() {
        if (!isAdded()) {
            return;
        }
        binding.overlayView.setVisibility(View.VISIBLE);
    }

    /**
     * The root layout's and toolbar's touch listener: hands the touch to the result view in its own
     * coordinates (animation.SwitchTouchListener kind 17 before, whose only builder this is).
     */
    public final boolean onResultTouch(View v, MotionEvent event) {
        TextScanFragment textScanFragment = this;
        // The result view's offset, which turns coordinates local to the touched view into the
        // result view's own space.
        Point point3 = TranslationHashUtil.getViewOffset(textScanFragment.binding.resultView);
        // Uses view-local coordinates minus the result view's offset, on a copy of the event.
        MotionEvent relativeEvent = MotionEvent.obtain(event);
        relativeEvent.setLocation(event.getX() - ((float) point3.x), event.getY() - ((float) point3.y));
        // Returns whether the result view consumed the event. The copy is then recycled to the
        // event pool, and the caller's original event keeps its coordinates.
        boolean handled = textScanFragment.binding.resultView.onTouchEvent(relativeEvent);
        relativeEvent.recycle();
        return handled;
    }
}
