/*
 * Drives the screen of a QR scanning mode on behalf of a presenter: it inflates a data-bound
 * layout, wires the flash, gallery and back buttons, and runs the guide-rectangle, detection,
 * image-fade and flash-toggle animations. Button input and animation ends come back through static
 * handlers that take the view as a parameter and call the presenter. Shared state lives in the
 * fields: the running animator sets, the flash animator, the two dialogs, the unrotated gallery
 * bitmap and the measured centre. inflateView must run before any method that touches views, since
 * they all read the binding, and cancelAnimatorSet strips listeners before cancelling so a
 * replaced animation reports no finish.
 */
package com.sec.android.app.camera.shootingmode.qr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.databinding.QrScannerBaseBinding;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

/**
 * Screen of the QR scanner mode: the scan guide (ROI), the flash and gallery buttons, the
 * detected-code animation, the image picked from the gallery and the two error dialogs. The
 * presenter drives it; animation ends and button input go back to the presenter.
 */
public class QrView extends AbstractShootingModeView<QrContract.Presenter> implements QrContract.View {
    private static final String TAG = "QrView";

    /**
     * Set by inflateView and null until then, so every method that reads it needs inflateView to
     * have run first.
     */
    private QrScannerBaseBinding mViewBinding;
    /**
     * Centre of this view, the origin of the detected image's translation.
     */
    private final PointF mViewCenter = new PointF();
    /**
     * The current dialogs; the dismiss handlers compare against these fields to tell a user's
     * dismissal from one done by dismissDialog or from a dialog that a later call replaced.
     */
    private AlertDialog mDetectErrorDialog;
    private AlertDialog mNotMatchedDialog;
    /**
     * Each set is cancelled through cancelAnimatorSet before it is replaced, and cancelAnimation
     * sets both fields back to null.
     */
    private AnimatorSet mQrRoiAnimatorSet;
    private AnimatorSet mQrDetectAnimatorSet;
    /**
     * Flash toggle animator; a new toggle cancels it so two animators never drive the button's
     * progress at once.
     */
    private ValueAnimator mFlashAnimator;
    /**
     * Unrotated gallery image, kept so each orientation change rotates from the source rather than
     * from an already rotated copy; null while none is shown.
     */
    private Bitmap mDecodedImage;
    /**
     * Read by showDefaultViews to decide the gallery button's visibility; false until the
     * presenter sets it.
     */
    private boolean mIsEmbeddedMode = false;

    public QrView(Context context) {
        super(context);
    }

    @Override
    public void inflateView() {
        // The layout is attached to this view (attachToRoot true), so its children are laid out
        // inside it.
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_qr, this, true);
    }

    @Override
    public void initialize() {
        Context context = getContext();
        // With highlighted buttons on, both buttons get high-contrast backgrounds; otherwise only
        // the gallery background is set here and the flash button keeps whatever it already has.
        if (Util.isHighlightButtonsOn(context)) {
            mViewBinding.galleryButton.setBackground(context.getDrawable(R.drawable.qr_gallery_high_contrast));
            mViewBinding.flashButton.setBackground(context.getDrawable(R.drawable.qr_flash_high_contrast_background));
        } else {
            mViewBinding.galleryButton.setBackground(context.getDrawable(R.drawable.qr_gallery));
        }
        // Without a camera flash the button is GONE and takes no space; showDefaultViews checks
        // the same feature, so it never brings the button back.
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH)) {
            mViewBinding.flashButton.setVisibility(View.GONE);
        }
        // The button starts deactivated, so its description starts as off, the same state
        // resetFlashButton returns to.
        updateFlashButtonDescription(false);
        mViewBinding.flashButton.setOnTouchListener(new QrTouchListener(this, 0));
        mViewBinding.flashButton.setOnClickListener(new QrClickListener(this, 0));
        mViewBinding.galleryButton.setContentDescription(context.getString(R.string.tts_qr_open_gallery));
        mViewBinding.galleryButton.setOnTouchListener(new QrTouchListener(this, 1));
        mViewBinding.galleryButton.setOnClickListener(new QrClickListener(this, 1));
        String navigateUp = context.getString(R.string.navigate_up);
        mViewBinding.backButton.setContentDescription(navigateUp);
        mViewBinding.backButton.setTooltipText(navigateUp);
        mViewBinding.backButton.setOnClickListener(new QrClickListener(this, 2));
        mViewBinding.backButtonBackground.setOnClickListener(new QrClickListener(this, 3));

        super.initialize();
    }

    @Override
    public void updateOrientation() {
        AnimationUtil.rotationAnimation(mViewBinding.flashButton, mOrientation);
        AnimationUtil.rotationAnimation(mViewBinding.galleryButton, mOrientation);
        AnimationUtil.rotationAnimation(mViewBinding.backButton, mOrientation);
        // The presenter hears of the new orientation after the three buttons have started rotating
        // toward it.
        mPresenter.onOrientationChanged(mOrientation);
        // Only a shown gallery image is redrawn; the live preview path has none to turn.
        if (mDecodedImage != null) {
            updateBitmap(this, mOrientation, mDecodedImage);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on each measure so the detected image's translation uses the current size;
        // before the first measure the centre is (0,0).
        mViewCenter.set(getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f);
    }

    @Override
    public void cancelAnimation() {
        // Listeners are stripped before cancelling, so nothing here reports a finished animation
        // to the presenter; nulling the fields makes isQrRoiAnimating return false afterwards.
        if (mQrRoiAnimatorSet != null) {
            cancelAnimatorSet(mQrRoiAnimatorSet);
            mQrRoiAnimatorSet = null;
        }
        if (mQrDetectAnimatorSet != null) {
            cancelAnimatorSet(mQrDetectAnimatorSet);
            mQrDetectAnimatorSet = null;
        }
        mViewBinding.roiLottie.cancelAnimation();
    }

    @Override
    public void setEmbeddedMode(boolean enabled) {
        // Takes effect the next time showDefaultViews runs; the gallery button's current
        // visibility is left as it is.
        mIsEmbeddedMode = enabled;
    }

    @Override
    public void showDefaultViews() {
        mViewBinding.defaultViewGroup.setVisibility(View.VISIBLE);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH)) {
            mViewBinding.flashButton.setVisibility(View.VISIBLE);
        }
        // An embedded scanner has no gallery of its own to pick from.
        mViewBinding.galleryButton.setVisibility(mIsEmbeddedMode ? View.GONE : View.VISIBLE);
        mViewBinding.roiGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDefaultViews() {
        // INVISIBLE rather than GONE keeps the layout in place, so the buttons come back in the
        // same spots.
        mViewBinding.defaultViewGroup.setVisibility(View.INVISIBLE);
        mViewBinding.flashButton.setVisibility(View.INVISIBLE);
        mViewBinding.galleryButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isQrRoiAnimating() {
        // False before the first start, after cancelAnimation nulls the field, and once the set
        // has finished.
        return mQrRoiAnimatorSet != null && mQrRoiAnimatorSet.isRunning();
    }

    /**
     * The guide rectangle grows in; when it stands, the scan animation loops inside it and the
     * presenter is told (the gallery path decodes the picked image then).
     */
    @Override
    public void startQrRoiAnimation() {
        // The old set loses its listeners first, so its end neither starts the scan loop nor tells
        // the presenter.
        if (mQrRoiAnimatorSet != null) {
            cancelAnimatorSet(mQrRoiAnimatorSet);
        }
        mViewBinding.roiGroup.setVisibility(View.VISIBLE);
        // Alpha and visibility are restored because the detect animation fades the guide out.
        mViewBinding.roi.setAlpha(1.0f);
        mViewBinding.roi.setVisibility(View.VISIBLE);

        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        scaleAnimator.setDuration(getInteger(R.integer.animation_duration_qr_roi_scale));
        scaleAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        // The value runs 0 to 1 and is mapped to a scale of 0.8 to 1.0; at a value of 0.5 the
        // guide is at 0.9.
        scaleAnimator.addUpdateListener(animation -> applyAnimationFrame(this, 0.8f, 1.0f, animation));

        mQrRoiAnimatorSet = new AnimatorSet();
        mQrRoiAnimatorSet.play(scaleAnimator);
        mQrRoiAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reached only on a natural end, since each cancel path here removes this listener
                // first; the loop starts before the presenter is told.
                mViewBinding.roiLottie.setVisibility(View.VISIBLE);
                mViewBinding.roiLottie.playAnimation();
                mPresenter.onQrRoiAnimationFinished();
            }
        });
        mQrRoiAnimatorSet.start();
    }

    /**
     * position holds the detector's corners as x,y pairs (at least four corners); displayMatrix
     * maps them onto this view. The guide rectangle moves onto the code and fades, the cropped
     * code is shown there and the scanning rectangle sweeps over it; the presenter is told when
     * the image stands and when the whole animation ends.
     */
    @Override
    public void startQrDetectAnimation(Bitmap qrBitmap, float[] position, Matrix displayMatrix,
            boolean isReverseLandscape, int orientation) {
        // The scan loop is stopped and hidden so it does not play over the detected code.
        mViewBinding.roiLottie.cancelAnimation();
        mViewBinding.roiLottie.setVisibility(View.INVISIBLE);

        // The corners are copied before mapping because mapPoints writes in place and the caller's
        // array must stay as given.
        float[] points = position.clone();
        displayMatrix.mapPoints(points);
        float sumX = 0.0f;
        float sumY = 0.0f;
        // The centre is the mean of the corners; with four corners the array holds eight floats
        // and cornerCount is 4. The loop reads in x,y pairs, so the length must be even.
        for (int i = 0; i < points.length; i += 2) {
            sumX += points[i];
            sumY += points[i + 1];
        }
        float cornerCount = points.length / 2.0f;
        PointF center = new PointF(sumX / cornerCount, sumY / cornerCount);

        float minSize = getResources().getDimension(R.dimen.qr_scanner_detected_image_min_size);
        // Sides run from corner 0 to corner 1 and from corner 0 to corner 3, each raised to at
        // least minSize, and the square takes the shorter. For corners (100,100), (300,100),
        // (300,300), (100,300) both sides are 200, the centre is (200,200) and codeBounds spans
        // 100 to 300 on each axis.
        float firstSide = Math.max(distance(points[0], points[1], points[2], points[3]), minSize);
        float secondSide = Math.max(distance(points[0], points[1], points[6], points[7]), minSize);
        float halfSize = Math.min(firstSide, secondSide) / 2.0f;
        RectF codeBounds = new RectF(center.x - halfSize, center.y - halfSize, center.x + halfSize, center.y + halfSize);

        // Angle of the first corner against the unrotated top-left corner, seen from the centre.
        float degrees = (float) Math.toDegrees(Math.atan2(points[1] - center.y, points[0] - center.x)
                - Math.atan2(codeBounds.top - center.y, codeBounds.left - center.x));

        // In that example corner 0 is the top-left corner itself, so both angles are equal and
        // degrees is 0; a code turned a quarter clockwise puts corner 0 at (300,100), giving -45
        // minus -135, so 90.
        float imagePadding = getResources().getDimension(R.dimen.qr_scanner_detected_image_padding);
        RectF imageBounds = new RectF(codeBounds);
        // A negative inset grows the rectangle: the image gets imagePadding on each side, and the
        // guide a further roiPadding around the image.
        imageBounds.inset(-imagePadding, -imagePadding);
        float roiPadding = getResources().getDimension(R.dimen.qr_scanner_roi_padding);
        RectF roiBounds = new RectF(imageBounds);
        roiBounds.inset(-roiPadding, -roiPadding);
        // The guide sits inside roiGroup, so its target moves from this view's coordinates into
        // the group's by subtracting the group's left and top.
        roiBounds.offset(-mViewBinding.roiGroup.getLeft(), -mViewBinding.roiGroup.getTop());

        View roi = mViewBinding.roi;
        // A guide not yet laid out (width or height 0) keeps scale 1 instead of dividing by zero.
        float scaleX = roi.getWidth() > 0 ? roiBounds.width() / roi.getWidth() : 1.0f;
        float scaleY = roi.getHeight() > 0 ? roiBounds.height() / roi.getHeight() : 1.0f;
        // With a single value, the translation and rotation holders animate from the guide's
        // current values; with the pivot at the centre, left plus pivot is the guide's centre, so
        // the translation lands that centre on roiBounds' centre. resetView zeroes these values
        // between detections.
        ValueAnimator roiMoveAnimator = ObjectAnimator.ofPropertyValuesHolder(roi,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, roiBounds.centerX() - roi.getLeft() - roi.getPivotX()),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, roiBounds.centerY() - roi.getTop() - roi.getPivotY()),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, scaleX),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, scaleY),
                PropertyValuesHolder.ofFloat(View.ROTATION, degrees));
        roiMoveAnimator.setDuration(getInteger(R.integer.animation_duration_qr_roi_move));
        roiMoveAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        // Runs once the move has ended (see the set below), fading the guide out over the code.
        ObjectAnimator roiHideAnimator = AnimationUtil.getAlphaAnimator(roi, 1.0f, 0.0f, getInteger(R.integer.animation_duration_qr_roi_hide));

        RelativeLayout imageGroup = mViewBinding.qrImageGroup;
        // The group is sized to imageBounds, truncated to whole pixels, and starts at 0.8 scale
        // and transparent so imageShowSet can grow and fade it in.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams((int) imageBounds.width(), (int) imageBounds.height());
        imageGroup.setLayoutParams(imageParams);
        // The view is laid out centred on this view, so the translation is taken from its centre.
        imageGroup.setTranslationX(imageBounds.centerX() - mViewCenter.x);
        imageGroup.setTranslationY(imageBounds.centerY() - mViewCenter.y);
        imageGroup.setRotation(degrees);
        imageGroup.setScaleX(0.8f);
        imageGroup.setScaleY(0.8f);
        imageGroup.setAlpha(0.0f);
        imageGroup.setVisibility(View.VISIBLE);
        mViewBinding.qrDetectedImage.setImageBitmap(qrBitmap);
        mViewBinding.qrDetectedImage.setVisibility(View.VISIBLE);

        AnimatorSet imageShowSet = new AnimatorSet();
        imageShowSet.playTogether(
                AnimationUtil.getScaleAnimator(imageGroup, 0.8f, 1.0f, getInteger(R.integer.animation_duration_qr_image_show), new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)),
                AnimationUtil.getAlphaAnimator(imageGroup, 0.0f, 1.0f, getInteger(R.integer.animation_duration_qr_image_show)));
        imageShowSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mPresenter.onQrImageShowAnimationFinished();
            }
        });

        // Starts together with the guide's fade, after its own start delay.
        ValueAnimator scanningAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        scanningAnimator.setDuration(getInteger(R.integer.animation_duration_qr_scan));
        scanningAnimator.setStartDelay(getInteger(R.integer.animation_qr_scan_delay));
        scanningAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        scanningAnimator.addUpdateListener(new QrAnimatorUpdateListener(this, 1));
        scanningAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Level 0 shows none of the sweep, so the rectangle becomes visible empty instead
                // of at the level a previous detection left.
                Drawable drawable = mViewBinding.qrScanningRectangle.getDrawable();
                if (drawable != null) {
                    drawable.setLevel(0);
                }
                mViewBinding.qrScanningRectangle.setVisibility(View.VISIBLE);
            }
        });

        // An earlier detection's set is stripped of its listeners, including imageShowSet's,
        // before cancelling, so it reports nothing to the presenter.
        if (mQrDetectAnimatorSet != null) {
            cancelAnimatorSet(mQrDetectAnimatorSet);
        }
        mQrDetectAnimatorSet = new AnimatorSet();
        // The three builder calls chain the steps: move and image show start together, the fade
        // starts when the move ends, and the sweep starts with the fade; the end listener fires
        // once all have finished.
        mQrDetectAnimatorSet.playTogether(roiMoveAnimator, imageShowSet);
        mQrDetectAnimatorSet.playSequentially(roiMoveAnimator, roiHideAnimator);
        mQrDetectAnimatorSet.playTogether(roiHideAnimator, scanningAnimator);
        mQrDetectAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mPresenter.onQrDetectAnimationFinished();
            }
        });
        mQrDetectAnimatorSet.start();
    }

    @Override
    public void startQrImageHideAnimation() {
        // Starts from the group's current alpha, so a fade begun while the image is still
        // appearing does not jump to opaque first.
        ObjectAnimator hideAnimator = AnimationUtil.getAlphaAnimator(mViewBinding.qrImageGroup, mViewBinding.qrImageGroup.getAlpha(), 0.0f,
                getInteger(R.integer.animation_duration_qr_image_hide));
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The group is left at alpha 0 after hiding; resetView restores it to 1.
                new QrRunnable(QrView.this, 2).run();
            }
        });
        hideAnimator.start();
    }

    /**
     * Bounds of the shown gallery image in view coordinates (empty when none is shown).
     */
    @Override
    public RectF getDecodedImageBounds() {
        // A new RectF is returned on each call; with no drawable it stays all zero.
        RectF bounds = new RectF();
        Drawable drawable = mViewBinding.decodedImage.getDrawable();
        if (drawable != null) {
            // The drawable's own bounds pass through the ImageView's image matrix, so the result
            // carries the scale and offset the ImageView applies to fit it.
            mViewBinding.decodedImage.getImageMatrix().mapRect(bounds, new RectF(drawable.getBounds()));
        }
        return bounds;
    }

    @Override
    public void showDecodedImage(Bitmap decodedImage) {
        // The unrotated bitmap is kept for updateOrientation, while the shown one is turned to the
        // current orientation.
        mDecodedImage = decodedImage;
        updateBitmap(this, mOrientation, decodedImage);
        mViewBinding.decodedImage.setVisibility(View.VISIBLE);
        // The black cover set by updateToDecodedImageLayout fades once the image is in place; if
        // the cover is not visible, nothing animates.
        hideBlackBackground();
    }

    /**
     * The gallery path: the live preview gives way to the picked image, with no flash or gallery
     * button over it.
     */
    @Override
    public void updateToDecodedImageLayout() {
        showBlackBackground();
        mViewBinding.flashButton.setVisibility(View.INVISIBLE);
        mViewBinding.galleryButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showDetectErrorDialog() {
        // Each call builds a new dialog and overwrites the field, so only the latest dialog tells
        // the presenter when it is dismissed.
        mDetectErrorDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.qrdialog_decode_error_title)
                .setMessage(R.string.qrdialog_decode_error_body)
                .setPositiveButton(R.string.okay, new QrDialogClickListener(this, 0))
                .setOnDismissListener(new QrDismissListener(this, 0))
                .create();
        // The callback is set before show, so touches from the first one onward are reported.
        setUserInteractionAwareCallback(mDetectErrorDialog);
        mDetectErrorDialog.show();
    }

    @Override
    public void showNotMatchedRequestedScanTypeErrorDialog() {
        mNotMatchedDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.qrdialog_not_matched_request_type_error_title)
                .setMessage(R.string.qrdialog_not_matched_request_type_error_body)
                .setPositiveButton(R.string.okay, new QrDialogClickListener(this, 1))
                .setOnDismissListener(new QrDismissListener(this, 1))
                .create();
        mNotMatchedDialog.setOnShowListener(dialog -> onDialogShow(this, dialog));
        setUserInteractionAwareCallback(mNotMatchedDialog);
        mNotMatchedDialog.show();
    }

    /**
     * Closes the dialogs without telling the presenter: the field is cleared before the dismiss,
     * so the dismiss listener sees a dialog that is no longer current.
     */
    @Override
    public void dismissDialog() {
        AlertDialog detectErrorDialog = mDetectErrorDialog;
        AlertDialog notMatchedDialog = mNotMatchedDialog;
        mDetectErrorDialog = null;
        mNotMatchedDialog = null;
        if (detectErrorDialog != null) {
            detectErrorDialog.dismiss();
        }
        if (notMatchedDialog != null) {
            notMatchedDialog.dismiss();
        }
    }

    @Override
    public void resetView() {
        // Cancelling first keeps a running animation from writing values after they are reset
        // below.
        cancelAnimation();
        mDecodedImage = null;
        mViewBinding.decodedImage.setImageDrawable(null);
        mViewBinding.decodedImage.setVisibility(View.INVISIBLE);
        mViewBinding.blackBg.setVisibility(View.INVISIBLE);

        View imageGroup = mViewBinding.qrImageGroup;
        imageGroup.setTranslationX(0.0f);
        imageGroup.setTranslationY(0.0f);
        imageGroup.setRotation(0.0f);
        imageGroup.setScaleX(1.0f);
        imageGroup.setScaleY(1.0f);
        imageGroup.setAlpha(1.0f);
        imageGroup.setVisibility(View.INVISIBLE);
        mViewBinding.qrDetectedImage.setImageDrawable(null);
        mViewBinding.qrScanningRectangle.setVisibility(View.INVISIBLE);

        // The move uses single-value holders that start from current values, so a guide left
        // translated, scaled or rotated would start the next detection from there.
        View roi = mViewBinding.roi;
        roi.setTranslationX(0.0f);
        roi.setTranslationY(0.0f);
        roi.setRotation(0.0f);
        roi.setScaleX(1.0f);
        roi.setScaleY(1.0f);
        roi.setAlpha(1.0f);
        roi.setVisibility(View.INVISIBLE);
        // The scan loop goes back to its first frame for its next start.
        mViewBinding.roiLottie.setProgress(0.0f);
        mViewBinding.roiLottie.setVisibility(View.INVISIBLE);
    }

    @Override
    public void clear() {
        cancelAnimation();
        // Unlike resetView, clear also stops the flash toggle and closes the dialogs without
        // telling the presenter, but leaves the views' transforms as they are.
        if (mFlashAnimator != null) {
            mFlashAnimator.cancel();
            mFlashAnimator = null;
        }
        dismissDialog();
        mDecodedImage = null;
    }

    @Override
    public void disableGalleryButton(boolean disable) {
        mViewBinding.galleryButton.setEnabled(!disable);
        // Dimmed to 0.4 alpha while disabled and fully opaque otherwise.
        mViewBinding.galleryButton.setAlpha(disable ? 0.4f : 1.0f);
    }

    /**
     * A restricted flash keeps its button visible but not clickable: its touches go to the
     * presenter, which tells the user why.
     */
    @Override
    public void disableFlashButton(boolean disable) {
        mViewBinding.flashButton.setClickable(!disable);
        mViewBinding.flashButton.setAlpha(disable ? 0.4f : 1.0f);
    }

    @Override
    public void resetFlashButton() {
        // The toggle animator stops before the progress is set to 0, so no later frame overwrites
        // the reset.
        if (mFlashAnimator != null) {
            mFlashAnimator.cancel();
            mFlashAnimator = null;
        }
        mViewBinding.flashButton.setActivated(false);
        mViewBinding.flashButton.setProgress(0.0f);
        updateFlashButtonDescription(false);
    }

    @Override
    public void showBlackBackground() {
        // A ViewPropertyAnimator fade on the background is cancelled and alpha forced to 1, so the
        // cover shows fully at once.
        mViewBinding.blackBg.animate().cancel();
        mViewBinding.blackBg.setAlpha(1.0f);
        mViewBinding.blackBg.setVisibility(View.VISIBLE);
    }

    /**
     * degree is the display rotation (Surface.ROTATION_*): the toolbar takes the landscape padding
     * at 90 and 270.
     */
    @Override
    public void showBackButton(int degree) {
        // ROTATION_90 and ROTATION_270 count as landscape; any other value, such as ROTATION_0,
        // takes the portrait padding.
        boolean isLandscape = degree == Surface.ROTATION_90 || degree == Surface.ROTATION_270;
        int padding = getResources().getDimensionPixelSize(isLandscape
                ? R.dimen.qr_scanner_toolbar_layout_padding_horizontal_landscape
                : R.dimen.qr_scanner_toolbar_layout_padding_horizontal_portrait);
        View toolbar = mViewBinding.toolbarLayout;
        // Only the horizontal padding changes; top and bottom keep their current values.
        toolbar.setPadding(padding, toolbar.getPaddingTop(), padding, toolbar.getPaddingBottom());
        toolbar.setVisibility(View.VISIBLE);
        mViewBinding.backButtonBackground.setVisibility(View.VISIBLE);
        mViewBinding.backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBackButton() {
        // The toolbar itself stays as it is; only the button and its background go GONE.
        mViewBinding.backButtonBackground.setVisibility(View.GONE);
        mViewBinding.backButton.setVisibility(View.GONE);
    }

    /**
     * Spoken once the current frame is done, after the action that follows the scan has started.
     */
    @Override
    public void announceQrScanned() {
        post(new QrRunnable(this, 1));
    }

    private void hideBlackBackground() {
        // Returns early when the cover is not visible, so showing an image without it starts no
        // fade.
        if (mViewBinding.blackBg.getVisibility() != View.VISIBLE) {
            return;
        }
        // The value runs 0 to 1 and the cover's alpha is 1 minus it, so a quarter of the way
        // through it is at 0.75; at the end it is hidden and its alpha goes back to 1.
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeAnimator.setDuration(getInteger(R.integer.animation_duration_hide_qr_black_background));
        fadeAnimator.addUpdateListener(new QrAnimatorUpdateListener(this, 2));
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                new QrRunnable(QrView.this, 0).run();
            }
        });
        fadeAnimator.start();
    }

    private int getInteger(int resId) {
        return getResources().getInteger(resId);
    }

    private void updateFlashButtonDescription(boolean activated) {
        Context context = getContext();
        // The on or off word is filled into the flashlight string, and the same text serves as the
        // tooltip.
        String description = context.getString(R.string.tts_qr_flashlight, context.getString(activated ? R.string.tts_on : R.string.tts_off));
        mViewBinding.flashButton.setContentDescription(description);
        mViewBinding.flashButton.setTooltipText(description);
    }

    /**
     * Input on a dialog's window goes to the dialog, not to the activity: the wrapped callback
     * reports it to the activity too, so its inactivity timer sees taps on the dialog.
     */
    private void setUserInteractionAwareCallback(AlertDialog dialog) {
        // Without a window the dialog keeps its default callback.
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        Context context = getContext();
        // The existing callback is wrapped rather than replaced; a context that is not an Activity
        // passes null.
        window.setCallback(new UserInteractionAwareCallback(window.getCallback(), context instanceof Activity ? (Activity) context : null));
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        // Euclidean distance between two points; (0,0) to (3,4) gives 5.
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    // ---- handlers reached through the qr listener classes and the shared dispatchers

    /** Flash button: its Lottie progress follows the toggle animation. */
    static void onFirstAnimationUpdate(QrView view, ValueAnimator animator) {
        view.mViewBinding.flashButton.setProgress((Float) animator.getAnimatedValue());
    }

    /** Scanning rectangle: a clip drawable revealed from level 0 to 10000. */
    static void onSecondAnimationUpdate(QrView view, ValueAnimator animator) {
        Drawable drawable = view.mViewBinding.qrScanningRectangle.getDrawable();
        if (drawable != null) {
            // A value of 0.5 gives level 5000, half of the range.
            drawable.setLevel((int) ((Float) animator.getAnimatedValue() * 10000.0f));
        }
    }

    /** Black background fading out over the picked image. */
    static void onThirdAnimationUpdate(QrView view, ValueAnimator animator) {
        view.mViewBinding.blackBg.setAlpha(1.0f - (Float) animator.getAnimatedValue());
    }

    /** Flash button: toggles the torch with the button's animation. */
    static void onFirstClick(QrView view, View clicked) {
        // The new state is the opposite of the current one; the animator runs 0 to 1 when turning
        // on and 1 to 0 when turning off, over the button's own animation length.
        boolean activated = !view.mViewBinding.flashButton.isActivated();
        // A tap during a running toggle cancels it, so only the latest animator writes the
        // progress.
        if (view.mFlashAnimator != null) {
            view.mFlashAnimator.cancel();
        }
        view.mFlashAnimator = ValueAnimator.ofFloat(activated ? 0.0f : 1.0f, activated ? 1.0f : 0.0f);
        view.mFlashAnimator.setDuration(view.mViewBinding.flashButton.getDuration());
        view.mFlashAnimator.addUpdateListener(new QrAnimatorUpdateListener(view, 0));
        view.mFlashAnimator.start();
        // The activated state flips at once, ahead of the animation, so a quick second tap reads
        // the new state.
        view.mViewBinding.flashButton.setActivated(activated);
        view.updateFlashButtonDescription(activated);
        view.mPresenter.onFlashButtonClicked(activated);
    }

    static void onSecondClick(QrView view, View clicked) {
        view.mPresenter.onGalleryButtonClicked();
    }

    static void onThirdClick(QrView view, View clicked) {
        view.mPresenter.onBackKeyUp();
    }

    /** The round background behind the back button is part of its touch target. */
    static void onFourthClick(QrView view, View clicked) {
        view.mPresenter.onBackKeyUp();
    }

    static void onFirstDialogClick(QrView view, DialogInterface dialog, int which) {
        // Dismissing fires the dialog's dismiss listener, which tells the presenter while the
        // field still points at this dialog.
        dialog.dismiss();
    }

    static void onSecondDialogClick(QrView view, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** Detect error dialog closed by the user: scanning starts again. */
    static void onFirstDialogDismiss(QrView view, DialogInterface dialog) {
        // Only the current dialog counts: one closed by dismissDialog, or one replaced by a later
        // showDetectErrorDialog, no longer matches the field, so the presenter is not told.
        if (view.mDetectErrorDialog == dialog) {
            view.mDetectErrorDialog = null;
            view.mPresenter.onDialogDismissed();
        }
    }

    /** Not-matched dialog closed by the user: scanning starts again. */
    static void onSecondDialogDismiss(QrView view, DialogInterface dialog) {
        // The same identity check as for the detect error dialog, applied to the not-matched
        // dialog's field.
        if (view.mNotMatchedDialog == dialog) {
            view.mNotMatchedDialog = null;
            view.mPresenter.onDialogDismissed();
        }
    }

    /** End of the black background's fade. */
    static void runFirstTask(QrView view) {
        view.mViewBinding.blackBg.setVisibility(View.INVISIBLE);
        // Alpha is restored after hiding so the cover is opaque whenever it is next made visible.
        view.mViewBinding.blackBg.setAlpha(1.0f);
    }

    static void runSecondTask(QrView view) {
        view.announceForAccessibility(view.getContext().getString(R.string.qrcode_scan_tts));
    }

    /** End of the detected image's fade. */
    static void runThirdTask(QrView view) {
        view.mViewBinding.qrImageGroup.setVisibility(View.INVISIBLE);
    }

    /**
     * Flash button: consumed while the mode is not active; a restricted (not clickable) button
     * hands its touches to the presenter.
     */
    static boolean onFirstTouch(QrView view, View touched, MotionEvent event) {
        // Returning true consumes the touch, so no click follows while the presenter reports the
        // view as not clickable.
        if (!view.mPresenter.isViewClickable()) {
            return true;
        }
        // The second argument is true when disableFlashButton has made the button not clickable;
        // the presenter's return value decides whether the touch is consumed.
        return view.mPresenter.onFlashButtonTouch(event, !touched.isClickable());
    }

    /** Gallery button: consumed while the mode is not active. */
    static boolean onSecondTouch(QrView view, View touched, MotionEvent event) {
        // Returns false while the mode is clickable, letting the button's click listener run.
        return !view.mPresenter.isViewClickable();
    }

    /** The not-matched dialog covers the detected image: the image fades out under it. */
    public static void onDialogShow(QrView view, DialogInterface dialog) {
        view.startQrImageHideAnimation();
    }

    /** Shows the picked image turned to the device orientation. */
    public static void updateBitmap(QrView view, int orientation, Bitmap bitmap) {
        view.mViewBinding.decodedImage.setImageBitmap(ImageUtils.getRotatedBitmap(bitmap, orientation));
    }

    /** Guide rectangle scale from from to to along the animator's value (0 to 1). */
    public static void applyAnimationFrame(QrView view, float from, float to, ValueAnimator animator) {
        // Linear interpolation: from 0.8 to 1.0 at a value of 0.25 gives 0.85.
        float scale = from + (to - from) * (Float) animator.getAnimatedValue();
        view.mViewBinding.roi.setScaleX(scale);
        view.mViewBinding.roi.setScaleY(scale);
    }

    /**
     * Stops a set without running its end listeners (they would tell the presenter that it
     * finished).
     */
    public static void cancelAnimatorSet(AnimatorSet animatorSet) {
        // Listeners go first because cancel calls onAnimationEnd; child sets lose theirs too,
        // since imageShowSet's end listener also calls the presenter. Child animators that are not
        // sets keep their listeners.
        animatorSet.removeAllListeners();
        for (Animator child : animatorSet.getChildAnimations()) {
            if (child instanceof AnimatorSet) {
                child.removeAllListeners();
            }
        }
        animatorSet.cancel();
    }
}
