/*
 * Runs the QR scanner screen. It inflates the scanner layout into itself, wires the flash, gallery
 * and back buttons, shows two error dialogs, and animates a detected code from where it was found
 * into a framed preview. showDetectedImage is the main path. It maps the code's corner points into
 * view coordinates and builds a square around their average. It then starts one AnimatorSet that
 * moves and rescales the roi frame, fades the given bitmap in and ends with the scan sweep.
 * resetViews puts every view that path touches back into its idle state. The binding must be
 * inflated in the constructor before anything else, and onMeasure must have run before
 * showDetectedImage, because it supplies viewCenter.
 */
package app.qr;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;

import app.dispatch.ConsumerDispatcher;
import app.animation.SwitchTouchListener;
import app.databinding.QrScannerBaseBinding;
import camera.dialer.IndexedConsumer;
import app.interpolator.PresetPathInterpolator;
import app.dispatch3.DispatchConsumer;
import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;
import quicksetting.QuickSettingViewHolder;
import app.recording4.ShootingModeView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Holds the binding plus the state its methods share: the last dialog of each kind, the running
 * scan set and the view center from the last measure.
 */
public final class QrPresenter2 extends ShootingModeView implements CaptureResultNotifier {
    public QrScannerBaseBinding binding;
    /**
     * Half the measured width and height, refreshed in onMeasure. showDetectedImage places the
     * detected image relative to it, so it stays at (0,0) until the first measure.
     */
    public final PointF viewCenter = new PointF();
    /**
     * Each show method replaces the matching reference with a newly built dialog, and
     * dismissDialogs reads both.
     */
    public AlertDialog decodeErrorDialog;
    public AlertDialog notMatchedDialog;
    /**
     * resetViews sets this to null; refreshLayout hands it on together with the orientation only
     * while it is non-null.
     */
    public Bitmap decodedImage;
    /**
     * Rebuilt and started by every showDetectedImage call; onResume uses it only once it exists.
     */
    public AnimatorSet scanAnimatorSet;
    /**
     * resetFlash hands this on only when it is non-null.
     */
    public ValueAnimator flashAnimator;

    // Euclidean distance between two points.
    public static double distance(PointF first, PointF second) {
        // Example: (0,0) and (3,4) give sqrt(9 + 16) = 5. The result is a double, and callers cast
        // it to float.
        return Math.sqrt(Math.pow(Math.abs(first.x - second.x), 2.0d) + Math.pow(Math.abs(first.y - second.y), 2.0d));
    }

    public QrPresenter2(Camera camera) {
        super(camera);
        // Inflates the binding. It must run right after super, because every other method reads
        // binding without a null check.
        onPause();
    }

    private Animator getScanningAnimator() {
        // Produces a progress from 0 to 1 over the resource duration, starting after the resource
        // delay. The attached listeners use the value; the animator itself moves no view.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(getIntegerRes(R.integer.animation_duration_qr_scan));
        // Cubic Bezier easing with control points (0.22, 0.25) and (0, 1): it rises quickly, then
        // settles slowly into the end value.
        animator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        animator.setStartDelay(getIntegerRes(R.integer.animation_qr_scan_delay));
        animator.addUpdateListener(new QrAnimatorUpdateListener(this, 1));
        animator.addListener(new QrAnimatorListener(this, 3));
        return animator;
    }

    /**
     * Wraps the dialog window's current callback so that input inside the dialog still reaches the
     * activity's onUserInteraction. The view's context must be an Activity, or the cast throws
     * ClassCastException.
     */
    private void setUserInteractionAwareCallback(Dialog dialog) {
        Window window = dialog.getWindow();
        // A dialog without a window keeps its callback unchanged.
        if (window == null) {
            return;
        }
        window.setCallback(new UserInteractionCallback(window.getCallback(), (Activity) ((View) this).getContext()));
    }

    @Override
    public void onResume() {
        // The scan set is handed on only after showDetectedImage has created one; before that this
        // step is skipped.
        Optional.ofNullable(this.scanAnimatorSet).ifPresent(new DispatchConsumer(4));
        if (this.binding.scanAnimationView.e.j()) {
            this.binding.scanAnimationView.b();
        }
    }

    @Override
    public void initialize() {
        // In high contrast mode both buttons get high contrast backgrounds. Otherwise only the
        // gallery background is replaced, and the flash button keeps the one from the layout.
        if (DeviceUtils.isHighContrastEnabled(getContext())) {
            this.binding.galleryButton.setBackground(getContext().getDrawable(R.drawable.qr_gallery_high_contrast));
            this.binding.flashButton.setBackground(getContext().getDrawable(R.drawable.qr_flash_high_contrast_background));
        } else {
            this.binding.galleryButton.setBackground(getContext().getDrawable(R.drawable.qr_gallery));
        }
        // The content description and the tooltip use the same formatted text and start in the off
        // state, which matches the unactivated button that resetFlash leaves behind.
        this.binding.flashButton.setContentDescription(getContext().getString(R.string.tts_qr_flashlight, getContext().getString(R.string.tts_off)));
        this.binding.flashButton.setTooltipText(getContext().getString(R.string.tts_qr_flashlight, getContext().getString(R.string.tts_off)));
        this.binding.flashButton.setOnTouchListener(new SwitchTouchListener(this, 15));
        // One listener class serves all three buttons, and the index selects which button it is
        // for; applyToolbarInsets uses index 2 for the back button.
        this.binding.flashButton.setOnClickListener(new QrButtonClickListener(this, 0));
        this.binding.galleryButton.setOnClickListener(new QrButtonClickListener(this, 1));
        this.binding.scanAnimationView.a(new QrAnimatorListener(this, 0));
        // Applies the current orientation right away, so the controls start out rotated correctly.
        refreshLayout();
    }

    /**
     * Stores the orientation on the presenter. It then rotates the three buttons through
     * DeviceUtils and rotates the result icon and the detected image directly. The presenter casts
     * throw if presenter is not a QrPresenterView that is also a QrPresenter.
     */
    @Override
    public void refreshLayout() {
        ((QrPresenter) ((QrPresenterView) this.presenter)).rotation = this.orientation;
        DeviceUtils.rotateView(this.binding.flashButton, this.orientation, null);
        DeviceUtils.rotateView(this.binding.galleryButton, this.orientation, null);
        DeviceUtils.rotateView(this.binding.backButton, this.orientation, null);
        this.binding.resultIcon.setRotation(this.orientation);
        this.binding.detectedImageView.setRotation(this.orientation);
        // Copied into a local so it can be handed to the consumer together with this presenter and
        // the decoded image.
        int currentOrientation = this.orientation;
        Optional.ofNullable(this.decodedImage).ifPresent(new IndexedConsumer(this, currentOrientation, 6));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Action 1 is ACTION_UP. While the activity's shooting mode is inactive the release is
        // intercepted, so no child sees it and no click fires. All other actions pass through
        // unchanged.
        if (motionEvent.getAction() == 1 && !((Camera) ((QrPresenter) ((QrPresenterView) this.presenter)).activity).isShootingModeActive()) {
            Log.w("QrPresenter", "isViewClickable: view click is not available because shooting mode is not activated");
            return true;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public void dismissDialogs() {
        // Each reference is handed on only if that dialog was ever created. The fields are not
        // cleared afterward.
        Optional.ofNullable(this.decodeErrorDialog).ifPresent(new DispatchConsumer(5));
        Optional.ofNullable(this.notMatchedDialog).ifPresent(new DispatchConsumer(5));
    }

    public int getIntegerRes(int resId) {
        return getResources().getInteger(resId);
    }

    public ObjectAnimator createRoiScaleAnimator(boolean shrink) {
        // Passes 1.0 then 0.8 when shrink is true, and 0.8 then 1.0 otherwise, with the same
        // duration and easing in both cases.
        ObjectAnimator animator = DeviceUtils.createScaleAnimator(this.binding.roiImageView, shrink ? 1.0f : 0.8f, !shrink ? 1.0f : 0.8f, getIntegerRes(R.integer.animation_duration_qr_roi_scale), new PresetPathInterpolator(4));
        // Only the shrinking animator waits. In showDetectedImage it starts in the same group as
        // the roi move, so this delay shifts it within that group.
        if (shrink) {
            animator.setStartDelay(getIntegerRes(R.integer.animation_qr_roi_scale_delay));
        }
        return animator;
    }

    public void resetFlash() {
        Optional.ofNullable(this.flashAnimator).ifPresent(new ConsumerDispatcher(10));
        // The button is switched off and its progress set to zero whether or not a flash animator
        // exists.
        this.binding.flashButton.setActivated(false);
        this.binding.flashButton.setProgress(0.0f);
    }

    public void resetViews() {
        // Visibility 4 is View.INVISIBLE, so hidden views keep their layout space.
        this.binding.decodedImageView.setVisibility(4);
        // After this is cleared, later refreshLayout calls skip the decoded image.
        this.decodedImage = null;
        // Undoes the translation, rotation and scale that showDetectedImage puts on this layout.
        this.binding.detectedImageLayout.setTranslationX(0.0f);
        this.binding.detectedImageLayout.setTranslationY(0.0f);
        this.binding.detectedImageLayout.setRotation(0.0f);
        this.binding.detectedImageLayout.setScaleX(1.0f);
        this.binding.detectedImageLayout.setScaleY(1.0f);
        this.binding.detectedImageLayout.setVisibility(4);
        this.binding.detectedImageView.setBackground(null);
        this.binding.resultIcon.setVisibility(4);
        // Re-anchors roiLayout below roiAnchorView with the resource top margin. -1 is
        // ConstraintLayout's UNSET, which drops any top-to-top or bottom-to-bottom constraint.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.roiLayout.getLayoutParams();
        layoutParams.topToBottom = this.binding.roiAnchorView.getId();
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.qr_scanner_roi_top_margin);
        layoutParams.topToTop = -1;
        layoutParams.bottomToBottom = -1;
        // Reassigning the params makes the edited constraints take effect on the next layout.
        this.binding.roiLayout.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams roiImageParams = (FrameLayout.LayoutParams) this.binding.roiImageView.getLayoutParams();
        // -1 is MATCH_PARENT, so the roi image fills roiLayout again.
        roiImageParams.width = -1;
        roiImageParams.height = -1;
        this.binding.roiImageView.setLayoutParams(roiImageParams);
        this.binding.roiImageView.setTranslationX(0.0f);
        this.binding.roiImageView.setTranslationY(0.0f);
        this.binding.roiImageView.setScaleX(1.0f);
        this.binding.roiImageView.setScaleY(1.0f);
        this.binding.roiImageView.setRotation(0.0f);
        // Alpha returns to 1 because the roi hide animator in showDetectedImage fades it to 0.
        this.binding.roiImageView.setAlpha(1.0f);
        this.binding.roiImageView.setVisibility(4);
        // Rewinds the scan sweep so that the next showing starts from the beginning.
        this.binding.scanAnimationView.setProgress(0.0f);
        this.binding.scanAnimationView.setVisibility(4);
    }

    public void applyToolbarInsets(int displayRotation) {
        // Root insets are null before the view is attached. In that case the toolbar margin and
        // padding stay as they are, but the back button is still set up below.
        WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(this.binding.getRoot());
        if (rootWindowInsets != null) {
            // Combines the status bar and display cutout insets so that the toolbar clears both.
            Insets insets = rootWindowInsets.getInsets(WindowInsets.Type.statusBars() | WindowInsets.Type.displayCutout());
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.toolbarLayout.getLayoutParams();
            // For displayRotation 1 the left inset becomes the top margin, for 3 the right inset,
            // and for any other value the top inset. Values 1 and 3 use the landscape horizontal
            // padding and all others use the portrait one; vertical padding is kept.
            if (displayRotation == 1) {
                layoutParams.topMargin = insets.left;
                this.binding.toolbarLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.qr_scanner_toolbar_layout_padding_horizontal_landscape), this.binding.toolbarLayout.getPaddingTop(), getResources().getDimensionPixelSize(R.dimen.qr_scanner_toolbar_layout_padding_horizontal_landscape), this.binding.toolbarLayout.getPaddingBottom());
            } else if (displayRotation == 3) {
                layoutParams.topMargin = insets.right;
                this.binding.toolbarLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.qr_scanner_toolbar_layout_padding_horizontal_landscape), this.binding.toolbarLayout.getPaddingTop(), getResources().getDimensionPixelSize(R.dimen.qr_scanner_toolbar_layout_padding_horizontal_landscape), this.binding.toolbarLayout.getPaddingBottom());
            } else {
                layoutParams.topMargin = insets.top;
                this.binding.toolbarLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.qr_scanner_toolbar_layout_padding_horizontal_portrait), this.binding.toolbarLayout.getPaddingTop(), getResources().getDimensionPixelSize(R.dimen.qr_scanner_toolbar_layout_padding_horizontal_portrait), this.binding.toolbarLayout.getPaddingBottom());
            }
            this.binding.toolbarLayout.setLayoutParams(layoutParams);
        }
        // The third blur argument is 124 in dark mode and 109 otherwise.
        boolean isDarkMode = QuickSettingViewHolder.isDarkMode(getResources().getConfiguration());
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.qr_scanner_back_button_background_size);
        BlurHelper.applyCornerBlur(this.binding.backButtonBackground, dimensionPixelSize, isDarkMode ? 124 : 109);
        this.binding.backButtonBackground.setVisibility(0);
        String string = getResources().getString(R.string.navigate_up);
        this.binding.backButton.setContentDescription(string);
        this.binding.backButton.semSetHoverPopupType(0);
        this.binding.backButton.setTooltipText(string);
        this.binding.backButton.setOnClickListener(new QrButtonClickListener(this, 2));
        this.binding.backButton.setVisibility(0);
    }

    public void showDecodeErrorDialog() {
        // Builds a new dialog on each call. The field is set before show, so dismissDialogs can
        // reach it while it is showing.
        AlertDialog create = new AlertDialog.Builder(getContext()).setTitle(R.string.qrdialog_decode_error_title).setMessage(R.string.qrdialog_decode_error_body).setPositiveButton(R.string.okay, new QrDialogClickListener(this, 1)).setOnDismissListener(new QrDialogDismissListener(this, 0)).create();
        this.decodeErrorDialog = create;
        // The callback is wrapped before show, so even the first input reports user interaction.
        setUserInteractionAwareCallback(create);
        this.decodeErrorDialog.show();
    }

    public void showNotMatchedDialog() {
        // Same steps as showDecodeErrorDialog, with different texts and listener indices, plus a
        // show listener.
        AlertDialog create = new AlertDialog.Builder(getContext()).setTitle(R.string.qrdialog_not_matched_request_type_error_title).setMessage(R.string.qrdialog_not_matched_request_type_error_body).setPositiveButton(R.string.okay, new QrDialogClickListener(this, 0)).setOnDismissListener(new QrDialogDismissListener(this, 1)).create();
        this.notMatchedDialog = create;
        setUserInteractionAwareCallback(create);
        this.notMatchedDialog.setOnShowListener(new QrDialogShowListener(this, 0));
        this.notMatchedDialog.show();
    }

    public void showDetectedImage(Bitmap bitmap, float[] points, Matrix matrix) {
        // mapPoints overwrites points in place. The caller's array therefore ends up in view
        // coordinates, and the later reads of points[0] and points[1] get the mapped values.
        matrix.mapPoints(points);
        float sumX = 0.0f;
        float sumY = 0.0f;
        // Even indices are x and odd indices are y. At least four pairs are needed, because
        // corners 0, 1 and 3 are read below.
        for (int index = 0; index < points.length; index++) {
            if (index % 2 == 0) {
                sumX += points[index];
            } else {
                sumY += points[index];
            }
        }
        // Averages the corners. Example: corners (0,0), (100,0), (100,100) and (0,100) give a
        // center of (50,50).
        float averageX = sumX / (points.length / 2.0f);
        float averageY = sumY / (points.length / 2.0f);
        ArrayList arrayList = new ArrayList();
        PointF center = new PointF(averageX, averageY);
        for (int index = 0; index < points.length; index += 2) {
            arrayList.add(new PointF(points[index], points[index + 1]));
        }
        float minSize = getResources().getDimension(R.dimen.qr_scanner_detected_image_min_size);
        // Measures the edges from corner 0 to corners 1 and 3 and raises each to at least the
        // minimum size; the smaller one becomes the side. In the example both edges are 100, so
        // with a smaller minimum codeBounds is (0,0) to (100,100).
        float firstSide = Math.max((float) distance((PointF) arrayList.get(0), (PointF) arrayList.get(1)), minSize);
        float secondSide = Math.max((float) distance((PointF) arrayList.get(0), (PointF) arrayList.get(3)), minSize);
        float side = Math.min(secondSide, firstSide);
        float halfSize = side / 2.0f;
        RectF codeBounds = new RectF(center.x - halfSize, center.y - halfSize, center.x + halfSize, center.y + halfSize);
        float imagePadding = getResources().getDimension(R.dimen.qr_scanner_detected_image_padding);
        // The image frame is the code square grown on every side by the image padding.
        RectF imageBounds = new RectF(codeBounds.left - imagePadding, codeBounds.top - imagePadding, codeBounds.right + imagePadding, codeBounds.bottom + imagePadding);
        PointF topLeft = new PointF(codeBounds.left, codeBounds.top);
        PointF boundsCenter = new PointF(codeBounds.centerX(), codeBounds.centerY());
        PointF firstCorner = new PointF(points[0], points[1]);
        // Angle between the first detected corner and the unrotated top-left corner, seen from the center.
        float degrees = (float) Math.toDegrees((float) (Math.atan2(firstCorner.y - boundsCenter.y, firstCorner.x - boundsCenter.x) - ((float) Math.atan2(topLeft.y - boundsCenter.y, topLeft.x - boundsCenter.x))));
        float roiPadding = getResources().getDimension(R.dimen.qr_scanner_roi_padding);
        // Grows the bounds by a further roi padding, then moves them into roiLayout's coordinates
        // by subtracting its left and top.
        RectF roiBounds = new RectF(imageBounds.left - roiPadding, imageBounds.top - roiPadding, imageBounds.right + roiPadding, imageBounds.bottom + roiPadding);
        roiBounds.offset(-this.binding.roiLayout.getLeft(), -this.binding.roiLayout.getTop());
        float roiWidth = this.binding.roiImageView.getWidth();
        float roiHeight = this.binding.roiImageView.getHeight();
        // These factors stretch the roi image to roiBounds. They require roiImageView to be laid
        // out already, since a zero width or height makes the division give Infinity or NaN.
        float scaleX = roiBounds.width() / roiWidth;
        float scaleY = roiBounds.height() / roiHeight;
        // Moves the roi image's pivot point onto the center of roiBounds.
        float translationX = roiBounds.centerX() - this.binding.roiImageView.getPivotX();
        float translationY = roiBounds.centerY() - this.binding.roiImageView.getPivotY();
        // A plain ValueAnimator has no target, so these values reach the screen only through the
        // update listener below.
        ValueAnimator roiMoveAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat(View.TRANSLATION_X, translationX), PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, translationY), PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, scaleX), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, scaleY), PropertyValuesHolder.ofFloat(View.ROTATION, degrees));
        roiMoveAnimator.setInterpolator(new PresetPathInterpolator(4));
        roiMoveAnimator.setDuration(getIntegerRes(R.integer.animation_duration_qr_roi_move));
        roiMoveAnimator.addUpdateListener(anim -> {
            float tx = (Float) anim.getAnimatedValue(View.TRANSLATION_X.getName());
            float ty = (Float) anim.getAnimatedValue(View.TRANSLATION_Y.getName());
            float sx = (Float) anim.getAnimatedValue(View.SCALE_X.getName());
            float sy = (Float) anim.getAnimatedValue(View.SCALE_Y.getName());
            float rot = (Float) anim.getAnimatedValue(View.ROTATION.getName());
            // overlayView takes the translation and rotation as they are, but turns the scale into
            // a pixel size, so it is resized rather than stretched.
            this.binding.overlayView.setTranslationX(tx);
            this.binding.overlayView.setTranslationY(ty);
            this.binding.overlayView.setRotation(rot);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.binding.overlayView.getLayoutParams();
            // roiWidth and roiHeight are the base width and height in pixels, scaled and truncated
            // toward zero. Reassigning layoutParams makes the new size take effect.
            lp.width = (int) (roiWidth * sx);
            lp.height = (int) (roiHeight * sy);
            this.binding.overlayView.setLayoutParams(lp);
        });
        // Built here and wired into the sequence when scanAnimatorSet is assembled.
        ObjectAnimator roiScaleDownAnimator = createRoiScaleAnimator(true);
        ObjectAnimator roiScaleUpAnimator = createRoiScaleAnimator(false);
        ObjectAnimator roiHideAnimator = DeviceUtils.createAlphaAnimator(getIntegerRes(R.integer.animation_duration_qr_roi_hide), this.binding.roiImageView, 1.0f, 0.0f);
        // Sizes detectedImageLayout to imageBounds, truncated to whole pixels, and centers it on
        // them by translating from viewCenter.
        ViewGroup.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.detectedImageLayout.getLayoutParams();
        layoutParams.width = (int) imageBounds.width();
        layoutParams.height = (int) imageBounds.height();
        this.binding.detectedImageLayout.setLayoutParams(layoutParams);
        this.binding.detectedImageLayout.setTranslationX(imageBounds.centerX() - this.viewCenter.x);
        this.binding.detectedImageLayout.setTranslationY(imageBounds.centerY() - this.viewCenter.y);
        this.binding.detectedImageLayout.setRotation(degrees);
        // Starts at scale 0.8 and alpha 0 so that imageShowSet can grow it and fade it in.
        this.binding.detectedImageLayout.setScaleX(0.8f);
        this.binding.detectedImageLayout.setScaleY(0.8f);
        this.binding.detectedImageLayout.setAlpha(0.0f);
        this.binding.detectedImageLayout.setVisibility(0);
        this.binding.detectedImageView.setImageBitmap(bitmap);
        this.binding.detectedImageView.setVisibility(0);
        this.binding.resultIcon.setVisibility(4);
        ObjectAnimator imageScaleAnimator = DeviceUtils.createScaleAnimator(this.binding.detectedImageLayout, 0.8f, 1.0f, getIntegerRes(R.integer.animation_duration_qr_image_show), new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        ObjectAnimator fadeInAnimator = DeviceUtils.createDefaultAlphaAnimator(this.binding.detectedImageLayout, 0.0f, 1.0f);
        // The fade-in and the scale-up run together, and the listener observes the pair.
        AnimatorSet imageShowSet = new AnimatorSet();
        imageShowSet.playTogether(fadeInAnimator, imageScaleAnimator);
        imageShowSet.addListener(new QrAnimatorListener(this, 2));
        Animator scanningAnimator = getScanningAnimator();
        AnimatorSet scanSet = new AnimatorSet();
        this.scanAnimatorSet = scanSet;
        // Timeline: the roi move, the image show and the roi shrink start together. The shrink is
        // followed by the roi grow and then the roi hide. The scanning sweep starts with the hide,
        // after its own start delay. A longer shrink or grow duration therefore delays both the
        // hide and the sweep.
        scanSet.playTogether(roiMoveAnimator, imageShowSet, roiScaleDownAnimator);
        this.scanAnimatorSet.playSequentially(roiScaleDownAnimator, roiScaleUpAnimator, roiHideAnimator);
        this.scanAnimatorSet.playTogether(roiHideAnimator, scanningAnimator);
        this.scanAnimatorSet.addListener(new QrAnimatorListener(this, 1));
        this.scanAnimatorSet.start();
    }

    public void hideBlackBackground() {
        // Visibility 0 is VISIBLE. The black background fades out only while it is showing and no
        // decoded image is visible, and its end action runs QrHideRunnable. Otherwise the scan
        // animation is shown at once.
        if (this.binding.blackBackground.getVisibility() == 0 && this.binding.decodedImageView.getVisibility() != 0) {
            this.binding.blackBackground.animate().alpha(0.0f).setDuration(getIntegerRes(R.integer.animation_duration_hide_qr_black_background)).withEndAction(new QrHideRunnable(this, 0));
        } else {
            this.binding.scanAnimationView.setVisibility(0);
            this.binding.scanAnimationView.e();
        }
    }

    public RectF getDecodedImageBounds() {
        // Without a drawable the result is an empty rect at (0,0). Otherwise the drawable's bounds
        // are mapped through the image matrix into view coordinates; a 100 by 100 drawable under a
        // 2x scale matrix gives 200 by 200.
        RectF rectF = new RectF();
        Drawable drawable = this.binding.decodedImageView.getDrawable();
        if (drawable != null) {
            this.binding.decodedImageView.getImageMatrix().mapRect(rectF, new RectF(drawable.getBounds()));
        }
        return rectF;
    }

    @Override
    public void onPause() {
        // The layout is inflated into this view once, from the constructor.
        if (this.binding != null) {
            return;
        }
        // With attachToRoot set to true, the inflated layout is added as a child of this view.
        this.binding = (QrScannerBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_qr, this, true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a 1080 by 2340 measure gives a center of (540, 1170).
        this.viewCenter.set(getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f);
    }
}
