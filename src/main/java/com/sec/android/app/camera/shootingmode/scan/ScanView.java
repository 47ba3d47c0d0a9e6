/*
 * Runs the scan shooting mode's screen. It inflates a data-bound layout, sends each button's click
 * to a presenter call, and offers show, hide and animation methods that the presenter drives
 * through ScanContract.View. inflateView must run before initialize, updateOrientation or any
 * other method, because they all use mViewBinding. initialize also needs mPresenter to be set
 * already. Two animators are kept as fields: one fades a captured bitmap over the quick view
 * before the thumbnail takes it, and the other fills the progress indicator during an auto scan.
 */
package com.sec.android.app.camera.shootingmode.scan;

import app.camera.scan.IndicatorMode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.databinding.ScanModeBase;
import app.feature.ConfigHolder;
import app.feature2.CameraLayoutParam;
import app.interpolator.PresetPathInterpolator;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;

public class ScanView extends AbstractShootingModeView<ScanContract.Presenter> implements ScanContract.View {
    /**
     * Kept so that a new quick-view animation can cancel one that is still running.
     */
    private ValueAnimator mQuickViewAnimator;
    /**
     * Kept so that a repeated start is ignored while a run is in progress, and so that stop can
     * cancel it.
     */
    private ValueAnimator mAutoScanShutterAnimator;
    private ScanModeBase mViewBinding;

    public ScanView(Context context) {
        super(context);
    }

    @Override
    public void updateOrientation() {
        AnimationUtil.rotationAnimation(mViewBinding.quickview, mOrientation);
        AnimationUtil.rotationAnimation(mViewBinding.doneButton, mOrientation);
        AnimationUtil.rotationAnimation(mViewBinding.galleryButton, mOrientation);
        mViewBinding.intelligent.onOrientationChanged(mOrientation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false never takes touches away from the children, so the scan buttons still
        // receive their own events.
        return false;
    }

    @Override
    public void inflateView() {
        // Creates mViewBinding; every other method dereferences it.
        initView();
    }

    @Override
    public void initialize() {
        // Gives the layout's binding expressions the presenter.
        mViewBinding.setPresenter(mPresenter);
        // Order matters here: the presenter first builds presenters for the intelligent and
        // quick-view sub-views, and only then is each sub-view initialized.
        mPresenter.createIntelligentPresenter(mViewBinding.intelligent);
        mPresenter.createQuickViewPresenter(mViewBinding.quickview);

        mViewBinding.intelligent.initialize();
        mViewBinding.quickview.initialize();

        // The progress indicator starts full. The auto-scan animation also returns to 1.0 when it
        // ends or is stopped.
        mViewBinding.progressIndicator.setProgress(1.0f);

        mViewBinding.scanCenterButton.setCenterButtonEventListener(() -> handleCenterButtonClick());
        mViewBinding.zoomButton.setScanZoomButtonEventListener(() -> handleZoomButtonClick());
        mViewBinding.doneButton.setDoneButtonEventListener(() -> handleDoneButtonClick());
        mViewBinding.galleryButton.setGalleryButtonEventListener(() -> handleGalleryButtonClick());
        mViewBinding.toolbar.setNavigationOnClickListener(v -> handleNavigationButtonClick(v));

        // Select-indicator clicks pass the chosen button state to the presenter. Accessibility
        // focus changes are ignored.
        mViewBinding.selectIndicator.setSelectIndicatorEventListener(new ScanSelectIndicator.SelectIndicatorEventListener() {
            @Override
            public void onButtonClicked(ScanContract.ScanButtonState scanState) {
                mPresenter.onScanTypeButtonClicked(scanState);
            }

            @Override
            public void onButtonAccessibilityFocused(boolean isFocused) {

            }
        });

        // The superclass initialization runs last, after every listener is in place.
        super.initialize();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // Attaches the inflated layout to this view and uses the default binding component.
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.shooting_mode_scan, this, true, defaultComponent);

        // The four guideline positions come from the config values, so bar and indicator placement
        // follows the device settings instead of fixed layout percentages.
        mViewBinding.guideline1.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mViewBinding.guideline2.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.guideline3.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        mViewBinding.quickSettingIndicatorGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
    }

    /**
     * The scan mode's own center button stands in for the key screen's shutter: the presenter
     * takes the picture on a shutter touch down (ScanPresenter.onShutterButtonTouchDown).
     */
    private void handleCenterButtonClick() {
        mPresenter.onShutterButtonTouchDown(CameraContext.InputType.VIEW_CLICK);
    }

    private void handleZoomButtonClick() {
        mPresenter.onZoomButtonClicked();
    }

    private void handleDoneButtonClick() {
        mPresenter.onDoneButtonClicked();
    }

    private void handleGalleryButtonClick() {
        mPresenter.onGalleryButtonClicked();
    }

    private void handleNavigationButtonClick(View view) {
        mPresenter.onNavigationButtonClicked();
    }

    /**
     * All three dialog handlers ignore the dialog and which arguments; each maps its button to
     * exactly one presenter call.
     */
    private void handleBackDialogSave(DialogInterface dialog, int which) {
        mPresenter.onBackDialogSaveClicked();
    }

    private void handleBackDialogDiscard(DialogInterface dialog, int which) {
        mPresenter.onBackDialogDiscardClicked();
    }

    private void handleBackDialogCancel(DialogInterface dialog, int which) {
        mPresenter.onBackDialogCancelClicked();
    }

    @Override
    public void updateQuickViewThumbnail(Bitmap bitmap, int orientation) {
        mViewBinding.quickview.setBitmap(bitmap, orientation);
    }

    @Override
    public void showBackDialog(boolean isFirstState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The message is chosen by isFirstState. Because the dialog is cancelable with no cancel
        // listener, dismissing it with back or an outside tap calls none of the three handlers.
        builder.setMessage(isFirstState ? R.string.scan_dialog_save_your_scans_or_discard_it : R.string.scan_dialog_save_your_scans_or_discard_them)
                .setPositiveButton(R.string.scan_save, (dialog, which) -> handleBackDialogSave(dialog, which))
                .setNegativeButton(R.string.discard, (dialog, which) -> handleBackDialogDiscard(dialog, which))
                .setNeutralButton(R.string.scan_cancel, (dialog, which) -> handleBackDialogCancel(dialog, which))
                .setCancelable(true);
        builder.create().show();
    }

    @Override
    public boolean isZoomButtonVisible() {
        // Only VISIBLE counts, so a zoom button that is INVISIBLE or GONE reports false.
        return mViewBinding.zoomButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showGalleryButton(boolean withAnimation) {
        mViewBinding.galleryButton.show(withAnimation);
    }

    @Override
    public void showZoomButton(boolean withAnimation) {
        mViewBinding.zoomButton.show(withAnimation);
    }

    @Override
    public void showDoneButton() {
        mViewBinding.doneButton.setVisibility(VISIBLE);
    }

    @Override
    public void hideQuickViewButton() {
        mViewBinding.quickview.hide(false);
    }

    @Override
    public void hideZoomButton(boolean withAnimation) {
        mViewBinding.zoomButton.hide(withAnimation);
    }

    @Override
    public void hideGalleryButton(boolean withAnimation) {
        mViewBinding.galleryButton.hide();
    }

    @Override
    public void hideDoneButton() {
        // INVISIBLE keeps the done button's layout space, so neighbouring views do not shift.
        mViewBinding.doneButton.setVisibility(INVISIBLE);
    }

    @Override
    public void showQuickViewButton() {
        mViewBinding.quickview.show();
    }

    @Override
    public void cancelAnimation() {

    }

    private void updateQuickViewAlpha(ValueAnimator animator) {
        // The cast is needed because ofFloat animators report boxed Float values.
        mViewBinding.imgQuickviewAnimation.setAlpha((Float) animator.getAnimatedValue());
    }

    private void updateAutoScanProgress(ValueAnimator animator) {
        mViewBinding.progressIndicator.setProgress((Float) animator.getAnimatedValue());
    }

    @Override
    public void initializeSelectIndicatorBackground(int backgroundHeight) {
        // Finds the indicator's on-screen Y for the current orientation. Dark mode turns on when
        // that Y is at or below the background height; for example, Y 1800 against height 1600
        // gives dark mode, and Y 1200 does not.
        int backgroundPositionY = Util.getViewAbsolutePositionY(mViewBinding.selectIndicator, mOrientation, getHeight());
        mViewBinding.selectIndicator.setDarkMode(backgroundPositionY >= backgroundHeight);
        mViewBinding.selectIndicator.updateBackground();
    }

    @Override
    public void showSelectedIndicator() {
        mViewBinding.selectIndicator.show();
    }

    @Override
    public void hideSelectedIndicator() {
        mViewBinding.selectIndicator.hide();
    }

    @Override
    public void setSelectedIndicator(boolean isAutoSelected) {
        mViewBinding.selectIndicator.selectOption(isAutoSelected ? IndicatorMode.AUTO : IndicatorMode.MANUAL, false);
    }

    @Override
    public void updateButtonBackground(int backgroundHeight) {
        mViewBinding.galleryButton.updateBackground(backgroundHeight, mOrientation);
    }

    @Override
    public void startQuickViewAnimation(Bitmap bitmap, int orientation, int duration) {
        // Cancelling also fires the old run's onAnimationEnd, so its bitmap lands in the quick
        // view before the new fade starts.
        if (mQuickViewAnimator != null && mQuickViewAnimator.isRunning()) {
            mQuickViewAnimator.cancel();
        }

        mViewBinding.imgQuickviewAnimation.setImageBitmap(bitmap);

        // Alpha goes from opaque to transparent over the given duration in milliseconds.
        mQuickViewAnimator = ValueAnimator.ofFloat(1f, 0f);
        mQuickViewAnimator.setDuration(duration);
        mQuickViewAnimator.addUpdateListener(animator -> updateQuickViewAlpha(animator));
        mQuickViewAnimator.setInterpolator(new PresetPathInterpolator(4));
        mQuickViewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // Resets visibility and alpha, because an earlier run leaves the overlay GONE and
                // faded.
                mViewBinding.imgQuickviewAnimation.setVisibility(View.VISIBLE);
                mViewBinding.imgQuickviewAnimation.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The thumbnail gets the bitmap only after the fade, so the overlay and the quick
                // view never show it at the same time.
                mViewBinding.imgQuickviewAnimation.setVisibility(View.GONE);
                mViewBinding.quickview.setBitmap(bitmap, orientation);
            }
        });
        mQuickViewAnimator.start();
    }

    @Override
    public void startAutoScanShutterAnimation() {
        // isStarted also covers a pending start, so calls that arrive during a run are ignored
        // instead of restarting the fill.
        if (mAutoScanShutterAnimator != null && mAutoScanShutterAnimator.isStarted()) {
            return;
        }

        // Fills from empty to full over 1500 ms. Under the default accelerate-decelerate
        // interpolator, progress is 0.5 at 750 ms.
        mViewBinding.progressIndicator.setProgress(0.0f);
        mAutoScanShutterAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mAutoScanShutterAnimator.setDuration(1500L);
        mAutoScanShutterAnimator.addUpdateListener(animator -> updateAutoScanProgress(animator));
        mAutoScanShutterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Leaves the indicator full at its resting value, the same as after initialize.
                mViewBinding.progressIndicator.setProgress(1.0f);
            }
        });
        mAutoScanShutterAnimator.start();
    }

    @Override
    public void stopAutoScanShutterAnimation() {
        // Acts only on a running fill. cancel also fires onAnimationEnd, which sets 1.0 as well,
        // so the indicator ends full either way.
        if (mAutoScanShutterAnimator != null && mAutoScanShutterAnimator.isRunning()) {
            mAutoScanShutterAnimator.cancel();
            mViewBinding.progressIndicator.setProgress(1.0f);
        }
    }

    @Override
    public void updateScanFileCounter(int count) {
        mViewBinding.quickview.updateScanFileCounter(count);
    }

    @Override
    public void updateZoomValue(int zoomIndex) {
        mViewBinding.zoomButton.updateZoomValue(zoomIndex);
    }
}
