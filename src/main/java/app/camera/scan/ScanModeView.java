/*
 * Scan shooting-mode view: it inflates the scan layout, wires its child controls to presenters and
 * listeners, and keeps rotation, center buttons and two-page icons in step with orientation and
 * scan state. initialize reads binding, so inflateLayout must run first; initialize then ends with
 * refreshLayout. refreshLayout combines orientation with scanActive and finishes by calling
 * updatePageIcons, which also runs when the page order is swapped. The center-button animator set
 * is shared with ScanVisibilityListener, which builds it, while cancelAnimations here stops it.
 * Several methods check binding for null, but the rest assume the layout is already inflated.
 */
package app.camera.scan;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera.settings.IntelligentViewPresenter;
import app.camera.settings.PresentableView;
import app.camera2.DeviceUtils;
import app.databinding.ScanModeBase;
import app.evnefen.EvneFenPresenter;
import app.quickview.ScanQuickViewPresenter;
import app.recording4.ShootingModeView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;

public final class ScanModeView extends ShootingModeView implements ScanView {
    public ScanModeBase binding;
    /**
     * Last landscape angle (90 or -90) seen while scanning; it starts at 0 until a landscape
     * orientation arrives.
     */
    public int lockedRotation;
    public boolean scanActive;
    /**
     * Side the first page icon was on at the last update; null means the icons were hidden or not
     * yet shown.
     */
    public Boolean lastLeftPage;
    public boolean pageSwapped;

    /**
     * Fade-in set started by ScanVisibilityListener; kept here so cancelAnimations can stop it.
     */
    public AnimatorSet centerAnimatorSet;
    public ValueAnimator progressAnimator;
    /**
     * The page icons are shown only when this equals 2.
     */
    public int swapMode;

    public ScanModeView(Context context) {
        super(context);
    }

    @Override
    public final void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaches the inflated layout to this view, since the last flag is true.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.shooting_mode_scan, this, true,
                DataBindingUtil.getDefaultComponent());
        // Guideline positions come from device feature floats, so control placement varies per
        // device.
        this.binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        this.binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        this.binding.shutterAreaGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        this.binding.quickSettingIndicatorGuideline.setGuidelinePercent(
                FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
    }

    @Override
    public final void releaseView() {
    }

    public final void cancelAnimations() {
        // Allows a call before inflateLayout without a null dereference.
        if (this.binding == null) {
            return;
        }
        this.binding.centerButtonProgress.animate().cancel();
        this.binding.centerButton.animate().cancel();
        // Only a started set is cancelled; a null or idle set is left alone.
        if (this.centerAnimatorSet != null && this.centerAnimatorSet.isStarted()) {
            this.centerAnimatorSet.cancel();
        }
    }

    public final void crossFadeImage(ImageView view, int resId) {
        Drawable currentDrawable = view.getDrawable();
        Drawable nextDrawable = AppCompatResources.getDrawable(getContext(), resId);
        // A 150 ms cross fade needs both images; when either is missing the new image is set at
        // once.
        if (currentDrawable != null && nextDrawable != null) {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{currentDrawable, nextDrawable});
            // Cross fade also fades the old layer out, so it does not show through the new one.
            transitionDrawable.setCrossFadeEnabled(true);
            view.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(150);
            return;
        }
        view.setImageResource(resId);
    }

    public final void resetGalleryButton() {
        this.binding.galleryButton.hide();
    }

    public final void cancelProgressAnimation() {
        if (this.progressAnimator != null) {
            ValueAnimator valueAnimator = this.progressAnimator;
            // Only a running animator is cancelled, and then progress is forced to 1 so the ring
            // is not left partly drawn.
            if (valueAnimator.isRunning()) {
                this.progressAnimator.cancel();
                this.binding.centerButtonProgress.setProgress(1.0f);
            }
        }
    }

    public Rect getCenterButtonVisibleRect() {
        if (this.binding == null) {
            // An empty rect before inflation means callers get zero size, not a crash.
            return new Rect();
        }
        return this.binding.centerButton.getCenterButtonVisibleRect();
    }

    public int getCurrentScanFileCounter() {
        return this.binding.quickViewButton.getCurrentCounter();
    }

    public final void hideCenterButtons() {
        if (this.binding == null) {
            return;
        }
        // Running animations are cancelled before the values are reset, so they cannot overwrite
        // the reset.
        cancelAnimations();
        // Alpha goes back to 1 so a cancelled fade does not leave the buttons transparent when
        // next shown; visibility 4 is View.INVISIBLE.
        this.binding.centerButtonProgress.setAlpha(1.0f);
        this.binding.centerButton.setAlpha(1.0f);
        this.binding.centerButtonProgress.setVisibility(4);
        this.binding.centerButton.setVisibility(4);
    }

    @Override
    public final void initialize() {
        ScanPresenter scanPresenter = (ScanPresenter) this.presenter;
        IntelligentView intelligentView = this.binding.intelligentView;
        // Presenters are created lazily and kept on the ScanPresenter, so calling initialize again
        // reuses them.
        if (scanPresenter.intelligentPresenter == null) {
            scanPresenter.intelligentPresenter = new EvneFenPresenter(scanPresenter.activity, intelligentView,
                    scanPresenter.evneFenManager, scanPresenter.evneFenCallback);
        }
        intelligentView.setPresenter((IntelligentViewPresenter) scanPresenter.intelligentPresenter);
        PresentableView quickViewButton = this.binding.quickViewButton;
        if (scanPresenter.quickViewPresenter == null) {
            scanPresenter.quickViewPresenter = new ScanQuickViewPresenter(scanPresenter.activity);
        }
        quickViewButton.setPresenter(scanPresenter.quickViewPresenter);
        this.binding.intelligentView.initialize();
        this.binding.quickViewButton.initialize();
        this.binding.centerButtonProgress.setProgress(1.0f);
        // The center button and the select indicator get separate ScanTypeListener instances;
        // zoom, done and gallery each get their own PresenterBridge.
        this.binding.centerButton.setCenterButtonEventListener(new ScanTypeListener(this));
        this.binding.scanZoomButton.setScanZoomButtonEventListener(new PresenterBridge(this));
        this.binding.doneButton.setDoneButtonEventListener(new PresenterBridge(this));
        this.binding.galleryButton.setGalleryButtonEventListener(new PresenterBridge(this));
        // Type codes 0 and 1 tell the shared click listener whether the toolbar navigation or the
        // action button was pressed.
        this.binding.toolbar.setNavigationOnClickListener(new ScanControlClickListener(this, 0));
        this.binding.actionButton.setOnClickListener(new ScanControlClickListener(this, 1));
        this.binding.selectIndicator.setSelectIndicatorEventListener(new ScanTypeListener(this));
        // Applies the current orientation to the newly wired controls.
        refreshLayout();
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Never intercepts, so every touch goes on to the child controls.
        return false;
    }

    @Override
    public final void refreshLayout() {
        int i;
        // When not scanning, controls follow the device. While scanning they keep the last
        // landscape angle: at 90 and then 0, lockedRotation stays 90.
        if (!scanActive) {
            i = orientation;
        } else {
            int i2 = orientation;
            if (i2 == 90 || i2 == -90) {
                lockedRotation = i2;
            }
            i = lockedRotation;
        }
        float f = i;
        // The rotation is applied to the quick view, done and gallery buttons and the toolbar's
        // first child only; other controls keep their angle.
        DeviceUtils.rotateView(this.binding.quickViewButton, f, null);
        DeviceUtils.rotateView(this.binding.doneButton, f, null);
        DeviceUtils.rotateView(this.binding.galleryButton, f, null);
        View childAt = this.binding.toolbar.getChildAt(0);
        if (childAt != null) {
            DeviceUtils.rotateView(childAt, f, null);
        }
        // The intelligent view and rotation guide get the live orientation, not the locked one.
        this.binding.intelligentView.applyRotation(orientation);
        this.binding.pageRotationGuide.updateVisibility(orientation, scanActive);
        boolean z = true;
        // Landscape means exactly 90 or -90; for example, 180 picks the portrait guide line.
        if (orientation != 90) {
            z = orientation == -90;
        }
        this.binding.centerGuideLine.setImageResource(z ? R.drawable.center_guide_line : R.drawable.center_guide_line_portrait);
        // The guide line is visible only while scanning.
        this.binding.centerGuideLine.setVisibility(!scanActive ? 4 : 0);
        updatePageIcons();
    }

    public final void resetSelectIndicator() {
        this.binding.selectIndicator.reset();
    }

    public final void setGalleryButtonEnabled(boolean z) {
        this.binding.galleryButton.show(z);
    }

    public void setScanPageSwapped(boolean swapped) {
        this.pageSwapped = swapped;
        updatePageIcons();
    }

    public void setSelectedIndicator(boolean z) {
        // true selects AUTO and false selects MANUAL; the false argument is passed unchanged to
        // select.
        this.binding.selectIndicator.select(!z ? IndicatorMode.MANUAL : IndicatorMode.AUTO, false);
    }

    public final void showCenterButtons() {
        // Visible first, so the scale animation below can be seen.
        this.binding.centerButtonProgress.setVisibility(0);
        this.binding.centerButton.setVisibility(0);
        cancelAnimations();
        long integer = getResources().getInteger(R.integer.animation_duration_base_menu_center_button_move);
        // Scales both buttons back to 1 over the resource duration, which undoes the 0.83 start
        // scale set in ScanVisibilityListener.
        this.binding.centerButtonProgress.animate().scaleX(1.0f).scaleY(1.0f).setDuration(integer).start();
        this.binding.centerButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(integer).start();
    }

    public final void updatePageIcons() {
        boolean landscape = orientation == 90 || orientation == -90;
        // Icons appear only while scanning, in landscape, with swap mode 2; any other state hides
        // them below.
        if (scanActive && landscape && swapMode == 2) {
            boolean wasVisible = this.binding.firstPageIcon.getVisibility() == 0;
            // Page 1 comes first at 90 degrees unless the pages are swapped.
            boolean firstOnLeft = orientation == 90;
            // Example: at -90 without a swap the first icon shows page 2; with a swap it shows
            // page 1.
            if (pageSwapped) {
                firstOnLeft = !firstOnLeft;
            }
            int firstIcon = firstOnLeft ? R.drawable.ic_page_1 : R.drawable.ic_page_2;
            int secondIcon = firstOnLeft ? R.drawable.ic_page_2 : R.drawable.ic_page_1;
            // Cross fade only when the icons were already visible and the page side changed;
            // otherwise they switch at once.
            if (wasVisible && lastLeftPage != null && lastLeftPage.booleanValue() != firstOnLeft) {
                crossFadeImage(this.binding.firstPageIcon, firstIcon);
                crossFadeImage(this.binding.secondPageIcon, secondIcon);
            } else {
                this.binding.firstPageIcon.setImageResource(firstIcon);
                this.binding.secondPageIcon.setImageResource(secondIcon);
            }
            // Remembers the side so the next call can tell whether the order flipped.
            lastLeftPage = firstOnLeft;
            this.binding.firstPageIcon.setRotation(orientation);
            this.binding.secondPageIcon.setRotation(orientation);
            this.binding.firstPageIcon.setVisibility(0);
            this.binding.secondPageIcon.setVisibility(0);
            // Newly shown icons fade in from alpha 0 instead of appearing at once.
            if (!wasVisible) {
                this.binding.firstPageIcon.setAlpha(0.0f);
                this.binding.secondPageIcon.setAlpha(0.0f);
                DeviceUtils.createFadeAnimator(this.binding.firstPageIcon, 0.0f, 1.0f).start();
                DeviceUtils.createFadeAnimator(this.binding.secondPageIcon, 0.0f, 1.0f).start();
            }
            return;
        }
        this.binding.firstPageIcon.setVisibility(4);
        this.binding.secondPageIcon.setVisibility(4);
        // Clearing the side means the next time the icons show they are set directly, not cross
        // faded.
        lastLeftPage = null;
    }
}
