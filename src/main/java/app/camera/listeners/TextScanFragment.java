/*
 * Shows a captured preview snapshot for text extraction and arranges the image, its crop polygon,
 * the back button, the capsule button row and the save button for the current device rotation. The
 * bitmap, polygon points and capture rect come from an activity-scoped TextScanViewModel, whose
 * bitmap is observed from onViewCreated. updateScanImage rotates and scales a bitmap, maps the
 * points through getScaledPolygonPoints, and then sets margins according to the root layout's
 * rotation. The quarter-turn rotation field drives both the geometry and the sideways checks.
 * onAttach must run before cameraContext is read, onStart registers the back callback that onStop
 * removes, and a change of density, font scale or dark mode closes the screen through processBack.
 */
package app.camera.listeners;

import accessibility.OrientationCallback;

import android.content.Context;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import app.scanner.geometry.AngleComparator;
import app.callback.CallbackAdapter;
import app.camera.misc.DispatchRunnable;
import app.lanlara.TextExtractionAsyncTask;
import app.scan3.SaveTask;
import app.databinding.TextScanLayout;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.single.ScanImageView;
import com.sec.android.app.camera.scanner.single.TextExtractionView;
import com.sec.android.app.camera.scanner.single.util.ScanGeometryUtils;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Between onStart and onStop this fragment is handed to the root layout as its rotate action
 * through setRotateAction, and onStop clears that link again.
 */
public class TextScanFragment extends Fragment implements OrientationCallback {
    // field
    public TextScanLayout binding;
    /**
     * Set in onAttach by casting the host context, so attaching to a host that is not a
     * CameraContext throws ClassCastException. Every window-size, layer-manager and scan-manager
     * call goes through it.
     */
    public CameraContext cameraContext;
    /**
     * If it has not finished, onDestroyView cancels it with interruption, and the field is then
     * dropped.
     */
    public TextExtractionAsyncTask saveTask;
    /**
     * Obtained from the activity's ViewModelProvider in onViewCreated. It supplies bitmap, list
     * (the polygon points) and rect (the capture rectangle) to the layout code.
     */
    public TextScanViewModel viewModel;
    /**
     * Copy of the application configuration taken on the first attach, or lazily in
     * onConfigurationChanged. Later density and font-scale values are compared against it.
     * onDetach clears it so the next attach takes a fresh copy.
     */
    public Configuration initialConfiguration = null;
    /**
     * Dark-mode state recorded in onAttach. onConfigurationChanged closes the screen when a new
     * configuration disagrees with it, and does not update this value.
     */
    public boolean darkMode;
    public CaptureData overlayController;
    /**
     * Reset to false in onDetach.
     */
    public boolean isInitialized;
    public boolean pendingFinish;
    /** Set by a center key press; the matching release clicks the focused view (DocumentScanManagerImpl). */
    public boolean centerKeyPressed;
    /**
     * Device rotation as a quarter-turn index. 1 and 3 count as sideways and 2 is upside down.
     * Geometry turns by -rotation * 90 degrees, so 3 gives -270.
     */
    public int rotation;
    /**
     * Non-null once saving has started. isFinishRequired then reports true, so onStart and onStop
     * finish the scan screen. onStop disposes its disposables if they are still live.
     */
    public SaveTask saveHandle;
    public final ConfigHolder layoutListener = new ConfigHolder(this, 12);
    /**
     * A single instance is installed on both the root layout and the toolbar in onCreateView.
     */
    public final DispatchTouchListener touchListener = new DispatchTouchListener(this, 0);
    public final TextScanHolder rotateListener = new TextScanHolder(this);
    /**
     * Registered with the activity's OnBackInvokedDispatcher in onStart and unregistered in
     * onStop.
     */
    public final DispatchBackCallback backCallback = new DispatchBackCallback(this, 0);

    // Method
    public final ArrayList<PointF> getScaledPolygonPoints(float ratio) {
        // Maps the view model's polygon points into the pixel space of the bitmap that
        // updateScanImage displays: first turned for a sideways device or an upside-down tablet,
        // then scaled by ratio. The cast assumes list holds an ArrayList<PointF>.
        ArrayList<PointF> original = (ArrayList<PointF>) viewModel.list.getValue();

        // points starts from copyPoints(original) and is returned as is, apart from scaling, when
        // neither rotation branch applies.
        ArrayList<PointF> points = ScanGeometryUtils.copyPoints(original);
        if (isSideways()) {
            Bitmap snapshot = viewModel.bitmap.getValue();
            // Negative quarter turns, so rotation 1 gives -90 degrees. This matches the -rotation
            // * 90 that updateScanImage uses to rotate the bitmap, which keeps points and image
            // aligned.
            int rotation_value = -rotation * 90;

            // Builds a square whose side is the larger bitmap dimension, so the crop fits both
            // before and after a quarter turn. For a 1000x600 snapshot it gives 1000x1000.
            java.util.function.Function<Bitmap, Size> getBitmapSize = bmp -> {
                // Intrinsic Size (Crop Window Size)
                Size cropSize = new Size(bmp.getWidth(), bmp.getHeight());
                // Pre-Rotation Size (Snapshot Size)
                Size preRotateSize = new Size(bmp.getHeight(), bmp.getWidth());
                int maxSize = Math.max(cropSize.getWidth(),
                        Math.max(cropSize.getHeight(),
                                Math.max(preRotateSize.getWidth(), preRotateSize.getHeight())));
                return new Size(maxSize, maxSize);
            };
            // The padded square supplies one rotation centre that serves the crop before and after
            // the turn, here (500, 500).
            Size bitmapSize = getBitmapSize.apply(snapshot);
            Size cropSize = new Size(snapshot.getWidth(), snapshot.getHeight());
            points = ScanGeometryUtils.copyPoints(original);
            double radian = Math.toRadians(rotation_value);
            PointF center = new PointF(bitmapSize.getWidth()/2f, bitmapSize.getHeight()/2f);
            // BoundingBox 상 Crop Window의 좌표값 - (중앙 기준)
            float shiftY = (bitmapSize.getHeight() - cropSize.getHeight())/2f;
            // Together with shiftY just above, this is half the padding on each axis. A 1000x600
            // crop in the 1000 square gives shiftX 0 and shiftY 200.
            float shiftX = (bitmapSize.getWidth() - cropSize.getWidth())/2f;
            for (int i = 0; i < original.size(); i++) {
                // Bounding Box 기준 좌표로 전환
                float x = ((bitmapSize.getWidth() - cropSize.getWidth())/2f) + original.get(i).x;
                float y = ((bitmapSize.getHeight() - cropSize.getHeight())/2f) + original.get(i).y;
                PointF targetPoint = new PointF(x,y);
                // 회전 후 좌표원점을 뷰 좌상단으로 이동
                PointF rotatedPoint = new PointF();
                // Rotates about the square's centre, then subtracts the padding of the swapped
                // axis, because the crop's width and height trade places after a quarter turn.
                // Trace for rotation 1 (cos 0, sin -1) with the 1000x600 crop: corner (1000, 0)
                // moves to (1000, 200) in the square, rotates to (200, 0), and after subtracting
                // shiftY 200 and shiftX 0 lands at (0, 0). Corner (0, 0) lands at (0, 1000), the
                // bottom-left of the 600x1000 turned image.
                rotatedPoint.x = (float) (Math.cos(radian) * (targetPoint.x - center.x) + center.x
                        - Math.sin(radian) * (targetPoint.y - center.y)) - shiftY;
                rotatedPoint.y = (float) (Math.cos(radian) * (targetPoint.y - center.y)
                        + (Math.sin(radian) * (targetPoint.x - center.x) + center.y)) - shiftX;
                // Each point is replaced by index, so input order is kept; updateScanImage later
                // re-sorts the points by angle.
                points.set(i, rotatedPoint);
            }
        } else if (isTabletUpsideDown()) {
            // Upside-down tablet: a 180-degree turn done as a mirror on both axes. x is mirrored
            // across the bitmap width and y across the capture rect's height (bottom - top). With
            // width 800 and a rect from top 100 to bottom 700, (200, 50) becomes (600, 550).
            Bitmap snapshot = viewModel.bitmap.getValue();
            // Crop Window Size
            Size cropSize = new Size(snapshot.getWidth(), snapshot.getHeight());
            // rotate 180deg
            Rect rect_before = viewModel.rect.getValue();
            points = ScanGeometryUtils.copyPoints(original);
            for (int i = 0; i < original.size(); i++) {
                PointF targetPoint = new PointF(original.get(i).x, original.get(i).y);
                PointF rotatedPoint = new PointF();
                rotatedPoint.x = cropSize.getWidth() - targetPoint.x;
                rotatedPoint.y = rect_before.bottom - targetPoint.y - rect_before.top;
                points.set(i, rotatedPoint);
            }
        }

        // A ratio within floatEquals of 1 skips the transform. Otherwise the points go through
        // transformPoints with the ratio and zero offsets, the same ratio updateScanImage uses to
        // resize the displayed bitmap.
        if (!Util.floatEquals(ratio, 1f)) {
            points = ScanGeometryUtils.transformPoints(points, ratio, 0f, 0f);
        }
        return points;
    }

    /**
     * Returns a y coordinate in window pixels for the capsule button row, which updateScanImage
     * passes to the save button. A full-width row (the phone layout at 0 degrees) gives window
     * height - bottom margin - row height + translationY, e.g. 2340 - 200 - 150 + 0 = 1990.
     * Otherwise the base is the window height minus the navigation bar height in portrait, or the
     * window width in landscape, minus the same margin and row height. That second branch ignores
     * translationY.
     */
    public final float getButtonLayoutBottom() {
        ViewGroup.MarginLayoutParams lp = ((ConstraintLayout.LayoutParams) binding.capsuleLayout.getLayoutParams());
        if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            return (cameraContext.getCurrentWindowHeight() - lp.bottomMargin
                    - getResources().getDimensionPixelSize(AppResources.dimen.document_scan_capsule_button_layout_height))
                    + binding.capsuleLayout.getTranslationY();
        } else {
            return ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)?
                    cameraContext.getCurrentWindowHeight() - getResources().getDimensionPixelSize(
                            AppResources.dimen.navigation_bar_height_in_android_fw)
                    : cameraContext.getCurrentWindowWidth())
                    - lp.bottomMargin
                    - getResources().getDimension(AppResources.dimen.document_scan_capsule_button_layout_height);
        }
    }

    /**
     * Rotation 1 or 3, a quarter turn either way; 0 and 2 are not sideways.
     */
    public final boolean isSideways() {
        return (rotation == 1 || rotation == 3);
    }

    /**
     * Closing is required in multi-window mode or once saving has begun (saveHandle is set).
     * getActivity() is dereferenced, so this is only valid while the fragment is attached.
     */
    public final boolean isFinishRequired() {
        if (getActivity().isInMultiWindowMode()) {
            Log.w("TextScanFragment", "isNeedToFinishDocumentScanFragment : fragment need to be finished because camera activity is in multi-window mode");
            return true;
        } else if (saveHandle != null) {
            Log.w("TextScanFragment", "isNeedToFinishDocumentScanFragment : fragment need to be finished because scan saving has started");
            return true;
        }
        return false;
    }

    /**
     * Upside down (rotation 2) counts only on tablets; on a phone at rotation 2 neither the image
     * nor the points are turned.
     */
    public final boolean isTabletUpsideDown() {
        return ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET) && rotation == 2;
    }

    /**
     * Tablets in landscape centre the bottom layout horizontally; every other case pins it to the
     * bottom only. Called from onViewCreated and on each configuration change.
     */
    public final void updateLayoutGravity() {
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) binding.bottomLayout.getLayoutParams();
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            binding.bottomLayout.setLayoutParams(layoutParams);
        } else {
            layoutParams.gravity = Gravity.BOTTOM;
            binding.bottomLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Chooses the floating back icon when the navigation button's area overlaps the image's
     * current bounds, and the plain icon otherwise. Nothing changes while the toolbar has no child
     * view.
     */
    public final void updateNavigationIcon() {
        RectF bound = binding.scanImage.getCurrentBounds();
        View menuView = binding.toolbar.getChildAt(0);

        int iconHeight = 0;

        if (menuView != null) {
            int[] coordinate = new int[2];
            // Starts from the button view's height; the drawable's intrinsic height replaces it
            // when the resource resolves to a non-null drawable.
            iconHeight = menuView.getHeight();
            menuView.getLocationInWindow(coordinate);

            try {
                Context context = cameraContext.getContext();
                Drawable icon = AppCompatResources.getDrawable(context, AppResources.drawable.ic_text_fragment_floating_back_button);
                if (icon != null) {
                    iconHeight = icon.getIntrinsicHeight();
                }
            } catch (Resources.NotFoundException e) {
                Log.w("TextScanFragment", "updateNavigationIcon : there is no navigation icon");
            }

            // The hit area spans the button's width and runs from its top down to the lower edge
            // of a vertically centred icon: icon height plus half the leftover space. A 56 px view
            // with a 24 px icon gives 24 + 16 = 40 px. If the drawable lookup failed, the leftover
            // is 0 and the full view height is used.
            if (RectF.intersects(bound, new RectF(coordinate[0],
                    coordinate[1],
                    coordinate[0] + menuView.getWidth(),
                    coordinate[1] + iconHeight + (menuView.getHeight() - iconHeight) / 2f))) {
                binding.toolbar.setNavigationIcon(AppResources.drawable.ic_text_fragment_floating_back_button);
            } else {
                binding.toolbar.setNavigationIcon(AppResources.drawable.ic_text_fragment_back_button);
            }
        }
    }

    /**
     * Shows the bitmap turned to the device's rotation and, where needed, scaled to fit the
     * screen. It then places the crop polygon, image frame, capsule row, translate helper and save
     * button. binding and viewModel.list must be set, and viewModel.rect is dereferenced in the
     * layout branches.
     */
    public final void updateScanImage(Bitmap bitmap) {
        Log.d("TextScanFragment", "updateScanImage");
        Bitmap snapshot = bitmap;
        // Applies the same turn that getScaledPolygonPoints gives the points, so image and polygon
        // stay aligned.
        if (isSideways() || isTabletUpsideDown()) {
            snapshot = ImageUtils.getRotatedBitmap(bitmap, -rotation * 90);
        }
        float ratio = 1f;
        // The ratio stays 1 when the snapshot's sideways state matches the screen orientation: not
        // sideways in portrait, or sideways in landscape. Otherwise the image is fitted inside the
        // screen by the smaller scale; a 1440x1080 snapshot on a 1080x2340 screen gives min(0.75,
        // 2.17) = 0.75.
        if (!((!isSideways() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                || (isSideways() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE))) {
            Size windowSize = Util.getScreenPixels(cameraContext.getApplicationContext());
            float widthScale = (float) windowSize.getWidth() / snapshot.getWidth();
            float heightScale = (float) windowSize.getHeight() / snapshot.getHeight();
            ratio = Math.min(widthScale, heightScale);
        }
        // The resized bitmap is what the view displays and what the margin arithmetic below
        // measures.
        Bitmap extractionBitmap = ImageUtils.getResizedBitmap(snapshot, ratio);
        binding.scanImage.setImageBitmap(extractionBitmap);

        Log.d("TextScanFragment", "updateTextExtractionBitmap");
        // Update Text Extraction Selection View
        binding.scanImage.addOnLayoutChangeListener(
                new ScanLayoutListener(0, this, snapshot));
        // The listener attached just above receives the turned snapshot, and requestLayout
        // schedules the layout pass in which it can run.
        binding.scanImage.requestLayout();

        // Scaled with the same ratio as the displayed bitmap, so the points are in its pixel
        // space.
        ArrayList<PointF> transformedPoints = getScaledPolygonPoints(ratio);

        // Update Crop Window
        ScanImageView scanImageView = binding.scanImage;
        boolean cropVisible;
        // When allPointsValid accepts the points, the polygon is reset to the four corners of the
        // displayed image and the crop outline is hidden; otherwise the computed points are shown.
        if (ScanGeometryUtils.allPointsValid(transformedPoints)) {
            // Use the whole image as crop window
            Bitmap imageBitmap = scanImageView.image;
            // Corners are listed clockwise from the top-left, in image pixels.
            scanImageView.polygonPoints = new ArrayList<>(Arrays.asList(new PointF[]{new PointF(0f, 0f),
                    new PointF(imageBitmap.getWidth(), 0f),
                    new PointF(imageBitmap.getWidth(), imageBitmap.getHeight()),
                    new PointF(0f, imageBitmap.getHeight())}));
            scanImageView.invalidate();
            cropVisible = false;
        } else {
            // Averages the corners into a centroid, so (0,0), (100,0), (100,50), (0,50) give (50,
            // 25). The corners are then sorted by AngleComparator around that centroid, so the
            // polygon is drawn in a consistent winding instead of input order.
            float sumX = 0f;
            float sumY = 0f;
            for (PointF point : transformedPoints) {
                sumX += point.x;
                sumY += point.y;
            }
            float centerX = sumX / transformedPoints.size();
            float centerY = sumY / transformedPoints.size();
            // Order the corners around their centre
            Collections.sort(transformedPoints, new AngleComparator(centerY, centerX, 1));
            scanImageView.polygonPoints = transformedPoints;
            scanImageView.invalidate();
            cropVisible = true;
        }
        binding.scanImage.setCropVisibility(cropVisible);

        // Capture rectangle from the view model; its top and bottom feed the margins below.
        Rect rect = viewModel.rect.getValue();
        // The layout branches key on the root layout's rotation in degrees, truncated to int. Only
        // 0, 180, -90 and 90 are handled; any other value leaves every layout param as it was.
        int imageRotation = (int) binding.rootLayout.getRotation();

        switch (imageRotation) {
            case 0:
            case 180: {
                // At 180 degrees only tablets run this block; a phone at 180 skips all layout
                // changes.
                if (imageRotation != 180 || ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                    int topMargin = rect.top;
                    // A non-square image on a sideways device is centred vertically in the window
                    // height above the navigation bar. With 2340 - 48 = 2292 and an image 1500
                    // tall, the top margin is (2292 - 1500) / 2 = 396.
                    if (extractionBitmap.getWidth() != extractionBitmap.getHeight() && isSideways()) {
                        float deviceHeight = (float) (cameraContext.getCurrentWindowHeight() - getResources().getDimension(AppResources.dimen.navigation_bar_height_in_android_fw));
                        topMargin = (int) ((deviceHeight - extractionBitmap.getHeight()) / 2);
                    }

                    ViewGroup.MarginLayoutParams imageParams = (ConstraintLayout.LayoutParams) binding.imageFrame.getLayoutParams();
                    // Tablets centre the image horizontally in the window width, e.g. (2560 -
                    // 1800) / 2 = 380; phones start it at the left edge.
                    if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                        int marginStart = (cameraContext.getCurrentWindowWidth() - extractionBitmap.getWidth()) / 2;
                        imageParams.setMarginStart(marginStart);
                    } else {
                        imageParams.setMarginStart(0);
                    }
                    imageParams.topMargin = topMargin;
                    binding.imageFrame.setLayoutParams(imageParams);

                    ConstraintLayout.LayoutParams layout =
                            (ConstraintLayout.LayoutParams) binding.capsuleLayout.getLayoutParams();
                    // Tablets centre a wrap-content capsule row between the parent edges. Phones
                    // stretch it across the full width, which is the case that
                    // getButtonLayoutBottom's first branch detects.
                    if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                        layout.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        layout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                        layout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    } else {
                        layout.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                        layout.setMarginStart(0);
                        layout.setMarginEnd(0);
                    }

                    // A recomputed top margin means the image was centred, so the row goes just
                    // below it: the space left under the image, minus the row's top margin and
                    // height.
                    if (topMargin != rect.top) {
                        layout.bottomMargin = cameraContext.getCurrentWindowHeight() - topMargin - extractionBitmap.getHeight()
                                - getResources().getDimensionPixelSize(AppResources.dimen.document_scan_capsule_button_layout_top_margin)
                                - getResources().getDimensionPixelSize(AppResources.dimen.document_scan_capsule_button_layout_height);
                    } else {
                        // Otherwise the margin depends on the capture rect's aspect ratio. A top
                        // at 0, a 16:9 ratio, or a tablet with picture ratio 3 use a fixed margin;
                        // on phones that margin is container margin + row height + navigation bar
                        // height.
                        AspectRatio aspectRatio = AspectRatio.getAspectRatio(rect.width(), rect.height());
                        if (rect.top == 0 || aspectRatio == AspectRatio.RATIO_16x9 ||
                                (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)
                                        && CameraResolution.getPictureRatio(aspectRatio) == 3)) {
                            int fullRatioBottomMargin = 0;
                            if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                                fullRatioBottomMargin = getResources().getDimensionPixelSize(AppResources.dimen.document_scan_capsule_layout_container_full_ratio_bottom_margin);
                            } else {
                                int capsuleLayoutContainerBottomMargin = getResources().getDimensionPixelSize(AppResources.dimen.document_scan_capsule_layout_container_bottom_margin);
                                int capsuleButtonLayoutHeight = getResources().getDimensionPixelSize(AppResources.dimen.document_scan_capsule_button_layout_height);
                                int bottomMargin = capsuleLayoutContainerBottomMargin + capsuleButtonLayoutHeight;
                                int navigationBarHeightInAndroidFw = getResources().getDimensionPixelSize(AppResources.dimen.navigation_bar_height_in_android_fw);
                                fullRatioBottomMargin = bottomMargin + navigationBarHeightInAndroidFw;
                            }
                            layout.bottomMargin = fullRatioBottomMargin;
                        } else if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)
                                && aspectRatio == AspectRatio.RATIO_4x3) {
                            // Tablet at 4:3: the space left under the image plus a 4:3-specific
                            // container margin, e.g. 2560 - 300 - 1800 + 40 = 500.
                            int bottomMargin = cameraContext.getCurrentWindowHeight() - topMargin - extractionBitmap.getHeight();
                            int capsuleLayoutContainerBottomMargin =
                                    getResources().getDimensionPixelSize(AppResources.dimen.document_scan_capsule_layout_container_4x3_ratio_bottom_margin);
                            layout.bottomMargin = bottomMargin + capsuleLayoutContainerBottomMargin;
                        } else {
                            // Any other ratio places the row under the image, as in the centred
                            // case.
                            layout.bottomMargin = cameraContext.getCurrentWindowHeight() - topMargin - extractionBitmap.getHeight()
                                    - getResources().getDimensionPixelSize(AppResources.dimen.document_scan_capsule_button_layout_top_margin)
                                    - getResources().getDimensionPixelSize(AppResources.dimen.document_scan_capsule_button_layout_height);
                        }
                    }

                    binding.capsuleLayout.setLayoutParams(layout);
                    // The translation is reset so that getButtonLayoutBottom, which adds
                    // translationY in the full-width case, starts from the new margin alone.
                    binding.capsuleLayout.setTranslationY(0f);

                    FrameLayout.LayoutParams layoutParams =
                            (FrameLayout.LayoutParams) binding.translateHelperLayout.getLayoutParams();

                    // At 0 and 180 degrees the translate helper spans the full width; the ±90
                    // cases use a fixed landscape width instead.
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                    binding.translateHelperLayout.setLayoutParams(layoutParams);
                    break;
                }
                // Reached only by a phone at 180 degrees.
                break;
            }
            case -90: {
                // Root rotated -90: tablets centre the image using the window width minus the
                // image height; phones use a top margin of 0.
                int topMargin = 0;
                if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                    topMargin = (cameraContext.getCurrentWindowWidth() - extractionBitmap.getHeight()) / 2;
                }
                ViewGroup.MarginLayoutParams imageParams = (ConstraintLayout.LayoutParams) binding.imageFrame.getLayoutParams();
                imageParams.topMargin = topMargin;

                ConstraintLayout.LayoutParams layout = (ConstraintLayout.LayoutParams) binding.capsuleLayout.getLayoutParams();
                // The row is re-anchored to the parent's bottom instead of its top.
                layout.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                int bottomMargin = ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET) ? AppResources.dimen.document_scan_capsule_layout_container_landscape_bottom_margin
                        : AppResources.dimen.document_scan_capsule_layout_container_bottom_margin;
                layout.bottomMargin = getResources().getDimensionPixelSize(bottomMargin);

                // Phones reserve the navigation bar height at the start edge. The usable length is
                // the window height minus that, e.g. 2340 - 48 = 2292.
                int start = 0;
                if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                    start = 0;
                } else {
                    int navigationBarHeightInAndroidFw = getResources().getDimensionPixelSize(AppResources.dimen.navigation_bar_height_in_android_fw);
                    start = navigationBarHeightInAndroidFw;
                }

                int width = cameraContext.getCurrentWindowHeight() - start;
                layout.setMarginStart(start);
                layout.setMarginEnd(0);

                // A non-square image on a device that is not sideways is centred within the usable
                // length, offset by the start inset. Otherwise its start margin is the window
                // height minus the capture rect's bottom.
                if (extractionBitmap.getWidth() != extractionBitmap.getHeight() && !isSideways()) {
                    int newMarginStart = (int)((width - extractionBitmap.getWidth()) / 2f) + start;
                    imageParams.setMarginStart(newMarginStart);

                    if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                        layout.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        layout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                        layout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    } else {
                        // Phones give the row an exact pixel width equal to the usable length.
                        layout.width = width;
                    }
                } else {
                    int newMarginStart = cameraContext.getCurrentWindowHeight() - rect.bottom;
                    imageParams.setMarginStart(newMarginStart);

                    if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                        layout.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        layout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                        layout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    } else {
                        layout.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        layout.matchConstraintMaxWidth = width;
                    }
                }

                binding.imageFrame.setLayoutParams(imageParams);
                binding.capsuleLayout.setLayoutParams(layout);
                binding.capsuleLayout.setTranslationY(0f);


                FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams) binding.translateHelperLayout.getLayoutParams();

                // The landscape translate helper width comes from a fixed dimension.
                layoutParams.width = getResources().getDimensionPixelSize(AppResources.dimen.document_scan_translate_helper_layout_width_landscape);
                binding.translateHelperLayout.setLayoutParams(layoutParams);
                break;
            }
            // Root rotated 90: mirrors the -90 case, with these differences. The navigation bar is
            // reserved at the end edge instead of the start. No start inset is added when
            // centring. The image's start margin is taken from rect.top. The row's vertical
            // anchors are left as they were.
            case 90: {
                int topMargin = 0;
                if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                    topMargin = (cameraContext.getCurrentWindowWidth() - extractionBitmap.getHeight()) / 2;
                }
                ViewGroup.MarginLayoutParams imageParams = (ConstraintLayout.LayoutParams) binding.imageFrame.getLayoutParams();
                imageParams.topMargin = topMargin;

                ConstraintLayout.LayoutParams layout = (ConstraintLayout.LayoutParams) binding.capsuleLayout.getLayoutParams();
                int bottomMargin = ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET) ? AppResources.dimen.document_scan_capsule_layout_container_landscape_bottom_margin
                        : AppResources.dimen.document_scan_capsule_layout_container_bottom_margin;
                layout.bottomMargin = getResources().getDimensionPixelSize(bottomMargin);

                layout.setMarginStart(0);
                layout.setMarginEnd(getResources().getDimensionPixelSize(AppResources.dimen.navigation_bar_height_in_android_fw));
                int width = cameraContext.getCurrentWindowHeight()
                        - getResources().getDimensionPixelSize(AppResources.dimen.navigation_bar_height_in_android_fw);

                if (extractionBitmap.getWidth() != extractionBitmap.getHeight() && !isSideways()) {
                    int newMarginStart = (int)((width - extractionBitmap.getWidth()) / 2f);
                    imageParams.setMarginStart(newMarginStart);

                    if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                        layout.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        layout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                        layout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    } else {
                        layout.width = width;
                    }
                } else {
                    int newMarginStart = rect.top;
                    imageParams.setMarginStart(newMarginStart);

                    if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                        layout.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        layout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                        layout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    } else {
                        layout.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        layout.matchConstraintMaxWidth = width;
                    }
                }
                binding.imageFrame.setLayoutParams(imageParams);
                binding.capsuleLayout.setLayoutParams(layout);
                binding.capsuleLayout.setTranslationY(0f);

                FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams) binding.translateHelperLayout.getLayoutParams();
                layoutParams.width = getResources().getDimensionPixelSize(AppResources.dimen.document_scan_translate_helper_layout_width_landscape);
                binding.translateHelperLayout.setLayoutParams(layoutParams);
                break;
            }
        }

        // Runs only when allPointsValid rejects the view's current polygon. The save button
        // receives the polygon shifted into frame coordinates by the image frame's start and top
        // margins, the row position from getButtonLayoutBottom, and a side bound. That bound is
        // the window width in portrait, or otherwise the window height minus the navigation bar.
        if (!ScanGeometryUtils.allPointsValid(binding.scanImage.getPolygonPointList())) {
            ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams) binding.imageFrame.getLayoutParams();

            int sideBound = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                    ? cameraContext.getCurrentWindowWidth()
                    : cameraContext.getCurrentWindowHeight() - getResources().getDimensionPixelSize(AppResources.dimen.navigation_bar_height_in_android_fw);

            ArrayList<PointF> croppedQuad = ScanGeometryUtils.transformPoints(
                    binding.scanImage.getPolygonPointList(),
                    1f,
                    imageParams.getMarginStart(),
                    imageParams.topMargin);

            binding.scanSaveButton.updatePosition(croppedQuad, getButtonLayoutBottom(), sideBound);
        }
    }

    // Override methods
    @Override
    public final void onAttach(Context context) {
        // Must run before any callback that reads cameraContext or the configuration baseline.
        super.onAttach(context);
        Log.v("TextScanFragment", "onAttach");
        cameraContext = (CameraContext) context;
        if (initialConfiguration == null) {
            // Copying through the Configuration constructor keeps the baseline fixed while the
            // application's live configuration changes.
            initialConfiguration =
                    new Configuration(cameraContext.getApplicationContext().getResources().getConfiguration());
        }
        // Read from the fragment's resources; onConfigurationChanged compares new configurations
        // against it.
        darkMode = Util.isDarkMode(getResources().getConfiguration());
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // binding must be non-null here. The text-extraction draw helper is told first, gravity is
        // updated next, and only then is the screen closed if a watched value changed.
        super.onConfigurationChanged(newConfig);
        TextExtractionView textExtractionView = binding.textExtraction;
        if (textExtractionView.drawHelper != null) {
            Log.d("TextExtractionView", "onConfigurationChanged");
            textExtractionView.drawHelper.onConfigurationChanged();
        }

        updateLayoutGravity();
        // Fallback for the case where onDetach has cleared the baseline.
        if (initialConfiguration == null) {
            initialConfiguration =
                    new Configuration(cameraContext.getApplicationContext().getResources().getConfiguration());
            Log.i("TextScanFragment", "onConfigurationChanged: new configuration set");
        }

        // Density, font scale (compared with floatEquals) and dark mode are checked in that order,
        // and the first difference closes the screen through processBack. Other changes, such as
        // orientation, keep it open.
        if (initialConfiguration.densityDpi != newConfig.densityDpi) {
            Log.w("TextScanFragment", "onConfigurationChanged : Finishing due to a change in density dpi.");
            processBack();
        } else if (!Util.floatEquals(initialConfiguration.fontScale, newConfig.fontScale)) {
            Log.w("TextScanFragment", "onConfigurationChanged : Finishing due to a change in font scale.");
            processBack();
        } else if (darkMode != Util.isDarkMode(newConfig)) {
            Log.w("TextScanFragment", "onConfigurationChanged : Finishing due to a change in dark mode.");
            processBack();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("TextScanFragment", "onCreate");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.v("TextScanFragment", "onCreateView");
        // Inflated with attachToParent false; the root is returned and the framework attaches it.
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.text_scan_fragment, container, false);
        // The guideline's position comes from a feature-config float; refreshLayout anchors the
        // toolbar of a phone in portrait above it.
        binding.guideline.setGuidelinePercent(
                ConfigHolder.getFloatValue(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));

        // Image touch, matrix-change and scale events each go to a helper object that holds this
        // fragment.
        binding.scanImage.setImageTouchEventListener(
                new CallbackAdapter(this, 3));
        binding.scanImage.setMatrixChangeListener(new ProcessorRef(this));
        binding.scanImage.setScaleEventListener(new TextScanFinisher(this));

        binding.rootLayout.setOnTouchListener(touchListener);
        binding.toolbar.setOnTouchListener(touchListener);
        // One click-listener class serves navigation (index 0) and the save button (index 1).
        binding.toolbar.setNavigationOnClickListener(new TextScanClickListener(this, 0));
        binding.scanSaveButton.setOnClickListener(new TextScanClickListener(this, 1));
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.i("TextScanFragment", "onDestroyView");
        // An unfinished save task gets cancel(true), which may interrupt it. binding is nulled
        // afterwards, so any later call that touches binding throws.
        if (saveTask != null && saveTask.getStatus() != AsyncTask.Status.FINISHED) {
            saveTask.cancel(true);
        }
        saveTask = null;
        binding = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        Log.v("TextScanFragment", "onDetach");
        // Resets the init flag and drops the configuration baseline so the next attach records a
        // fresh one.
        isInitialized = false;
        initialConfiguration = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.v("TextScanFragment", "onPause");
        // Undoes onResume: the camera's layer tree goes back to AUTO accessibility importance and
        // the key screen view is shown again.
        cameraContext.getLayerManager().setImportantForAccessibility(
                View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        RequestHelper.showKeyScreenView(cameraContext, -1);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.v("TextScanFragment", "onResume");
        // While resumed, the camera's layer tree is marked NO_HIDE_DESCENDANTS, so accessibility
        // services skip it and all of its children. The key screen view is hidden here, paired
        // with the show call in onPause.
        cameraContext.getLayerManager().setImportantForAccessibility(
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        RequestHelper.hideKeyScreenView(cameraContext, -1);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.v("TextScanFragment", "onStart");
        // Validity check
        boolean viewModelCreated = (viewModel != null);
        if (viewModelCreated && (!viewModel.bitmap.isInitialized())) {
            Log.w("TextScanFragment", "onStart : ViewModel was created already but preview snapshot is not initialized");
            // Finishing goes through the document scan manager, not processBack.
            cameraContext.getDocumentScanManager().finishDocumentScanFragment();
        } else if (isFinishRequired()) {
            Log.w("TextScanFragment", "onStart : Document scan is finished abnormally.");
            cameraContext.getDocumentScanManager().finishDocumentScanFragment();
        } else {
            // Runs only on the success path. The root layout gets this fragment as its rotate
            // action, tablets refresh the layout with isReversed true when rotation is 3, and the
            // back callback is registered at default priority. onStop undoes the first and last of
            // these.
            binding.rootLayout.setRotateAction(this);
            if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                refreshLayout(rotation == 3);
            }
            cameraContext.getActivity().getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.v("TextScanFragment", "onStop");
        // Runs unconditionally, even when onStart took a finish path.
        binding.rootLayout.setRotateAction(null);

        // Any running save work is stopped before isFinishRequired is checked. A non-null
        // saveHandle makes that check true, so stopping after saving has begun always finishes the
        // scan screen.
        if (saveHandle != null && !saveHandle.disposables.isDisposed()) {
            saveHandle.disposables.dispose();
        }

        if (isFinishRequired()) {
            cameraContext.getDocumentScanManager().finishDocumentScanFragment();
        }

        cameraContext.getActivity().getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so the same instance outlives this fragment's view.
        viewModel = new ViewModelProvider(requireActivity()).get(TextScanViewModel.class);
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and registered again for a new view.
        viewModel.bitmap.observe(getViewLifecycleOwner(), new DispatchChangeObserver(this, 0));

        updateLayoutGravity();

        // Posted to the toolbar's queue so it runs after the current pass; refreshLayout posts the
        // same runnable kind with index 4.
        binding.toolbar.post(new DispatchRunnable(this, 4));

        // Sets the logging screen id to the text-scan result screen; processBack switches it to
        // the rear photo screen.
        SaLogUtil.setSaScreenId(SaLogScreenId.TEXT_SCAN_RESULT);
    }

    @Override
    public final boolean prepareRotation() {
        // Returns false unconditionally.
        return false;
    }

    /**
     * Closes the screen. It returns early when the fragment is not added. In multi-window mode it
     * requests activity recreation and still carries on. It then clears the text selection state,
     * finishes any selection in the draw helper, pops the back stack and switches the logging
     * screen id back.
     */
    public final void processBack() {
        if (!isAdded()) {
            Log.w("TextScanFragment", "processBack : returned because document scan fragment is not added");
            return;
        }
        if (getActivity() != null && getActivity().isInMultiWindowMode()) {
            Log.w("TextScanFragment", "processBack : returned because can't use document scan in multi window mode");
            requireActivity().recreate();
        }
        // binding is used without a null check, so this must only run while the view exists.
        TextExtractionView textExtractionView = binding.textExtraction;
        textExtractionView.hasSelection = false;
        TextExtractionDrawHelper drawHelper = textExtractionView.drawHelper;
        if (drawHelper != null) {
            drawHelper.finishTextSelection();
        }
        textExtractionView.hasMoved = false;
        // Selection state is cleared before the pop, while the text-extraction view is still
        // present.
        getParentFragmentManager().popBackStack();
        SaLogUtil.setSaScreenId(SaLogScreenId.REAR_SHOOTINGMODE_PHOTO);
    }

    @Override
    public final void refreshLayout(boolean isReversed) {
        Log.d("TextScanFragment", "refreshLayout");
        binding.rootLayout.addOnLayoutChangeListener(new LayoutChangeListener(this, 0));
        // Tablets get a transparent, fixed-width toolbar anchored to the top with a top margin.
        // Phones in landscape anchor it to the top, and phones in portrait anchor its bottom to
        // the guideline. Each branch unsets the opposite anchor, so only one vertical constraint
        // applies.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.toolbar.getLayoutParams();
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            binding.toolbar.setBackground(null);
            lp.width = getResources().getDimensionPixelSize(AppResources.dimen.document_scan_toolbar_width);
            lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topMargin = getResources().getDimensionPixelSize(AppResources.dimen.document_scan_back_button_top_margin);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
            lp.bottomToTop = binding.guideline.getId();
        }

        binding.toolbar.setLayoutParams(lp);
        // The runnable is posted again after the new params are applied.
        binding.toolbar.post(new DispatchRunnable(this, 4));
    }
}
