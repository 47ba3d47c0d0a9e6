/*
 * Controls the original button shown beside the detail panel: its visibility, press feedback,
 * constraints, and a pre-draw hook used when it moves. updateVisibility shows the button only when
 * pendingHide has been set by onDetailShown, edit mode is off and the controller is unlocked;
 * otherwise the button is reset and hidden. A press sets pendingShow until release, and locking
 * during a press cancels it through the presenter. showOriginal re-anchors the button and installs
 * at most one pre-draw listener, which cancelAnimation and removePreDrawListener take down.
 */
package filtermenu;

import app.animation.FilterPresenter;
import app.camera2.BackgroundHelper;
import app.camera2.CameraUtil;
import app.databinding.FilterDetailViewBinding;
import android.view.MotionEvent;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;

import app.camera2.BlurHelper;
import app.databinding.FilterEditBaseBinding;
import app.floating.AttachStateListener;
import app.view.PreDrawCallback;

import com.sec.android.app.camera.R;

public final class OriginalViewController {
    public final FilterMenuHolder screenState;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the button; setLocked also clears
     * it.
     */
    public boolean pendingShow;
    /**
     * Set by onDetailShown and cleared by hideImmediately. updateVisibility needs it set to show
     * the button.
     */
    public boolean pendingHide;
    public boolean locked;
    /**
     * Set true only in showOriginal, when animating a laid-out button, and cleared by
     * cancelAnimation.
     */
    public boolean visibleRequested;
    public ValueAnimator runningAnimator;
    /**
     * The observer the pre-draw listener was added to, kept so removal uses that same observer
     * while it stays alive.
     */
    public ViewTreeObserver viewTreeObserver;
    public PreDrawCallback preDrawListener;
    /**
     * Button position recorded when the pre-draw listener is installed.
     */
    public int originalLeft;
    public int originalTop;
    public float startRotation;
    public float animator;

    public OriginalViewController(FilterMenuHolder screenState) {
        this.screenState = screenState;
        // Runs at construction, so the binding's views must already be inflated.
        screenState.binding.detailViewOriginal.addOnAttachStateChangeListener(new AttachStateListener(this, 1));
    }

    public final void cancelAnimation() {
        removePreDrawListener();
        visibleRequested = false;
        if (runningAnimator != null) {
            ValueAnimator anim = runningAnimator;
            // The field is cleared before end() so a call reaching back here during end() finds no
            // animator to end again.
            runningAnimator = null;
            anim.end();
        }
    }

    public final void hideImmediately() {
        pendingHide = false;
        resetAndHide();
    }

    public final void resetAndHide() {
        cancelAnimation();
        FilterEditBaseBinding b = screenState.binding;
        BlurHelper.clearBlur(b.detailViewOriginal);
        b.detailViewOriginal.setRotation(0.0f);
        b.detailViewOriginal.setTranslationX(0.0f);
        b.detailViewOriginal.setTranslationY(0.0f);
        // After the transforms are cleared, the pivot returns to the centre of the current size.
        b.detailViewOriginal.setPivotX(b.detailViewOriginal.getWidth() / 2.0f);
        b.detailViewOriginal.setPivotY(b.detailViewOriginal.getHeight() / 2.0f);
        b.detailViewOriginal.setVisibility(View.INVISIBLE);
    }

    public final void setup() {
        FilterEditBaseBinding b = screenState.binding;
        b.detailViewOriginal.setOnTouchListener((v, event) -> onOriginalViewTouch(this, v, event));
        b.detailViewOriginal.setSelected(true);
        ViewCompat.setAccessibilityDelegate(b.detailViewOriginal, new com.google.android.material.datepicker.h(6));
        // Action 0 only calls postShow, which queues the styling pass on the button itself, so
        // styling happens after both queued steps run.
        screenState.menuView.post(new DetailViewRunnable(this, 0));
    }

    public final void updateVisibility() {
        // The button is shown only after the detail has been shown, outside edit mode, and while
        // unlocked. Any other combination resets and hides it.
        if (pendingHide && screenState.mode != FilterMenuEditState.EDIT && !locked) {
            screenState.binding.detailViewOriginal.setVisibility(View.VISIBLE);
            showOriginal(false);
            postShow();
        } else {
            resetAndHide();
        }
    }

    public final void removePreDrawListener() {
        if (preDrawListener == null) return;
        // Falls back to the view's current observer when the stored one is dead. Removal happens
        // only on a live observer, since a dead ViewTreeObserver throws when used.
        ViewTreeObserver observer = (viewTreeObserver != null && viewTreeObserver.isAlive())
                ? viewTreeObserver
                : screenState.binding.detailViewOriginal.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
        preDrawListener = null;
        viewTreeObserver = null;
    }

    public final void setLocked(boolean value) {
        // Locking while pressed sends presenter action 3 and drops the pressed look. In either
        // case visibility is then recomputed.
        if (locked == value) return;
        locked = value;
        if (value) {
            View original = screenState.binding.detailViewOriginal;
            if (pendingShow) {
                pendingShow = false;
                ((FilterMenuV2Presenter) screenState.getState()).sendAction(3);
                original.setPressed(false);
            }
        }
        updateVisibility();
    }

    public final void onDetailShown() {
        pendingHide = true;
        updateVisibility();
    }

    public final void postShow() {
        screenState.binding.detailViewOriginal.post(new DetailViewRunnable(this, 1));
    }

    public final void applyConstraints() {
        ConstraintSet cs = new ConstraintSet();
        View menuView = screenState.menuView;
        FilterEditBaseBinding b = screenState.binding;
        cs.clone(b.rootLayout);
        // In ConstraintSet, anchors 6, 7, 1, 2, 3 and 4 are start, end, left, right, top and
        // bottom, and 0 below means the parent. All six are cleared so no constraint from the
        // previous mode survives.
        cs.clear(R.id.detail_view_original, 6);
        cs.clear(R.id.detail_view_original, 7);
        cs.clear(R.id.detail_view_original, 1);
        cs.clear(R.id.detail_view_original, 2);
        cs.clear(R.id.detail_view_original, 3);
        cs.clear(R.id.detail_view_original, 4);
        // Landscape puts the button above the detail host with a gap, end-aligned to it. Portrait
        // with a ready state puts it above the host, inset from the parent's end. Before the state
        // is ready it sits above the bottom guideline.
        if (screenState.isStateReady() && screenState.isLandscape()) {
            int gap = menuView.getResources().getDimensionPixelSize(
                    R.dimen.filter_detail_view_original_landscape_detail_gap);
            cs.connect(R.id.detail_view_original, 4,
                    R.id.detail_container_host, 3, gap);
            cs.connect(R.id.detail_view_original, 7,
                    R.id.detail_container_host, 7);
        } else if (screenState.isStateReady()) {
            int bottomMargin = menuView.getResources().getDimensionPixelSize(
                    R.dimen.filter_list_v2_text_view_group_bottom_between_detail_container_margin);
            int rightMargin = menuView.getResources().getDimensionPixelSize(
                    R.dimen.filter_detail_bottom_view_original_right_margin);
            cs.connect(R.id.detail_view_original, 4,
                    R.id.detail_container_host, 3, bottomMargin);
            cs.connect(R.id.detail_view_original, 7, 0, 7, rightMargin);
        } else {
            int bottomMargin = menuView.getResources().getDimensionPixelSize(
                    R.dimen.filter_detail_bottom_view_original_bottom_margin);
            int rightMargin = menuView.getResources().getDimensionPixelSize(
                    R.dimen.filter_detail_bottom_view_original_right_margin);
            cs.connect(R.id.detail_view_original, 4,
                    R.id.bottom_guideline, 3, bottomMargin);
            cs.connect(R.id.detail_view_original, 7, 0, 7, rightMargin);
        }
        cs.applyTo(b.rootLayout);
    }

    public final void hide() {
        showOriginal(false);
    }

    public final void showOriginal(boolean animate) {
        View original = screenState.binding.detailViewOriginal;
        // Nothing happens for a hidden button or while bottomLimit is still 0.
        if (original.getVisibility() != View.VISIBLE) return;
        if (screenState.bottomLimit == 0) return;
        applyConstraints();
        // The OR keeps an earlier animate request until cancelAnimation clears it.
        visibleRequested |= (animate && original.isLaidOut());
        // Only one listener exists at a time. Left and top are read before layout applies the new
        // constraints, so they hold the previous position.
        if (preDrawListener == null) {
            originalLeft = original.getLeft();
            originalTop = original.getTop();
            preDrawListener = new PreDrawCallback(this, 3);
            viewTreeObserver = original.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(preDrawListener);
        }
    }

    /** Kind 11 of the old animation.SwitchTouchListener (built only here): shows the original while pressed. */
    private static boolean onOriginalViewTouch(Object target, View v, MotionEvent event) {
                OriginalViewController originalViewController = (OriginalViewController) target;
                FilterMenuHolder filterMenuHolder = originalViewController.screenState;
                View detailView = filterMenuHolder.detailView;
                // pendingShow tracks the span from down to up or cancel, whatever the
                // press-effect setting.
                if (event.getAction() == 0) {
                    originalViewController.pendingShow = true;
                } else if (event.getAction() == 1 || event.getAction() == 3) {
                    originalViewController.pendingShow = false;
                }
                FilterEditBaseBinding detailBinding = filterMenuHolder.binding;
                if (!UiUtils.isPressEffectDisabled(detailView.getContext())) {
                    int pressAction = event.getAction();
                    if (pressAction == 0) {
                        View originalButton = detailBinding.detailViewOriginal;
                        int offsetY = CameraUtil.getOffsetY(originalButton, filterMenuHolder.container, detailView.getHeight());
                        // The background is reset before the pressed drawable is chosen, so
                        // nothing from an earlier press remains.
                        BackgroundHelper.reset(originalButton);
                        // Darker pressed background once the button lies beyond the threshold
                        if (offsetY > filterMenuHolder.darkBackgroundThreshold) {
                            originalButton.setBackgroundResource(R.drawable.filter_detail_view_original_press_dark_background);
                        } else {
                            originalButton.setBackgroundResource(R.drawable.filter_detail_view_original_press_background);
                        }
                    } else if (pressAction == 1 || pressAction == 3) {
                        BackgroundHelper.reset(detailBinding.detailViewOriginal);
                    }
                }
                // Each event's raw action goes to the presenter. Returning false leaves the event
                // unconsumed, so the view's own touch handling still runs.
                FilterPresenter filterPresenter = filterMenuHolder.getPresenter();
                int originalAction = event.getAction();
                ((FilterMenuV2Presenter) filterPresenter).handleOriginalButtonTouch(originalAction);
                return false;
    }
}
