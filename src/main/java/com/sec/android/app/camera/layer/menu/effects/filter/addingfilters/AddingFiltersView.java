/*
 * Drives the camera filter menu's adding-filters control: a button view (addingFiltersMenu) that
 * switches between two icon children, and a popup menu with download and create-my-filter entries
 * that is inflated from a view stub the first time it is needed. Clicks and preview touch-ups go
 * to the presenter given through setPresenter, while this class only animates, lays out and
 * reports visibility. Opening spins the current icon, slides and fades the popup in, brings both
 * entries in after a delay and tells the visibility listener at once. Closing runs the reverse and
 * reports false only when the slide-out ends. mIsAddingFiltersMenuOpened is the flag that open,
 * close and hide share, and both the presenter and the visibility listener must be set before the
 * menu is opened or closed, since those paths use them without null checks.
 */
package com.sec.android.app.camera.layer.menu.effects.filter.addingfilters;

import accessibility.OrientationCallback;

import app.feature2.CameraFeature;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.databinding.DataBindingUtil;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import app.feature.ConfigHolder;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.AccessibilityFocusManager;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import app.ui.EaseInterpolator;

import app.camera.databinding.FilterMenuBinding;
import app.camera.databinding.AddingFiltersMenuBaseBinding;

import java.util.Optional;

/**
 * A ConstraintLayout that inflates its own content in both constructors, so the binding, the
 * accessibility delegates and the springs exist before any contract method is called.
 */
public class AddingFiltersView extends ConstraintLayout implements AddingFiltersContract.View {
    /**
     * Both scale springs use these values, and a damping ratio below 1 lets the scale overshoot
     * its target before it settles.
     */
    private static final float SPRING_VI_STIFFNESS = 200.0f;
    private static final float SPRING_VI_DAMPING_RATIO = 0.7f;
    private static final int ADDING_FILTERS_OPEN_BUTTON = 0;

    private AddingFiltersContract.Presenter mPresenter;
    private AddingFiltersMenuBaseBinding mViewBinding;
    private AddingFiltersContract.AddingFiltersMenuVisibilityChangeListener mMenuVisibilityChangeListener;
    /**
     * Stays null until getAddingFiltersMenu inflates the stub, and openAddingFiltersMenu reads it
     * only after calling that method.
     */
    private FilterMenuBinding mAddingFiltersMenuBinding;
    private SpringAnimation mScaleXAnimation;
    private SpringAnimation mScaleYAnimation;
    /**
     * A new animator is made on each open and close, so isAddingFiltersButtonAnimationRunning
     * checks only the latest one.
     */
    private ValueAnimator mRotateAnimator;

    /**
     * Set on open and cleared by close or hide, and close returns early while it is false so a
     * repeated close does not replay the hide animation.
     */
    private boolean mIsAddingFiltersMenuOpened = false;

    public AddingFiltersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddingFiltersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Attaches the inflated layout to this view, then gives each button a button role description
     * for screen readers and reports it to AccessibilityFocusManager when it gains accessibility
     * focus.
     */
    private void initView(Context context) {
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.menu_effects_filter_adding_filters, this, true);
        ViewCompat.setAccessibilityDelegate(mViewBinding.addingFiltersButton, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setRoleDescription(getResources().getString(R.string.tts_element_name_button));
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // Only the focus action is recorded, and every action still falls through to the
                // default handling below so focus really moves.
                if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                    AccessibilityFocusManager.setFocusedView(host);
                }

                return super.performAccessibilityAction(host, action, args);
            }
        });
        ViewCompat.setAccessibilityDelegate(mViewBinding.addingFiltersCloseButton, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setRoleDescription(getResources().getString(R.string.tts_element_name_button));
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                    AccessibilityFocusManager.setFocusedView(host);
                }

                return super.performAccessibilityAction(host, action, args);
            }
        });
        // The springs target the button from the binding, so they can only be built after
        // inflation.
        initializeSpringAnimation();
    }

    @Override
    public void setPresenter(AddingFiltersContract.Presenter presenter) {
        mPresenter = presenter;
        // Also passes the presenter into the data binding, so handlers bound in the layout reach
        // the same presenter.
        mViewBinding.setPresenter(mPresenter);
    }

    @Override
    public void initialize() {

    }

    @Override
    public void clear() {
        // Stops only the scale springs that are running, and leaves the rotate animator and popup
        // animations as they are.
        cancelAnimation();
    }

    public void setAddingFiltersMenuVisibilityChangeListener(AddingFiltersContract.AddingFiltersMenuVisibilityChangeListener listener) {
        mMenuVisibilityChangeListener = listener;
    }

    /**
     * Dimming disables the whole button and drops the icon to 45% opacity, and undimming restores
     * both.
     */
    public void setDownloadButtonDim(boolean isDim) {
        mViewBinding.addingFiltersMenu.setEnabled(!isDim);
        mViewBinding.addingFiltersButton.setAlpha(isDim ? 0.45f : 1f);
    }

    /**
     * Returns whatever the presenter's touch-up handling returns, with no check of its own.
     */
    public boolean handleTouchUpEvent() {
        return mPresenter.onPreviewTouchUpRequested();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only on tablets and only when the bounds changed, and picks the dark background
        // when LayoutUtil reports the button inside the black area measured from the preview
        // rectangle's bottom edge.
        if (changed && ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            setDarkMode(LayoutUtil.isInTabletBlackArea(mViewBinding.addingFiltersMenu,
                    ((CameraContext) getContext()).getPreviewManager().getPreviewLayoutRect().bottom));
        }
    }

    @Override
    public void openAddingFiltersMenu() {
        // The flag is set before the animations start, so isAddingFiltersMenuOpened is already
        // true while they play.
        mIsAddingFiltersMenuOpened = true;
        startAddingFiltersButtonRotateAnimation(true);

        // The first call inflates the stub, so mAddingFiltersMenuBinding is non-null from this
        // point on.
        getAddingFiltersMenu().setVisibility(View.VISIBLE);

        int duration = getResources()
                .getInteger(R.integer.animation_duration_filter_adding_filters_show_hide_animation);

        float fromXOffset = 0f;
        float toXOffset = 0f;
        float fromYOffset = 0f;
        float toYOffset = 0f;
        // With the button turned to 90 or -90 the popup slides in along X from minus the
        // dimension, and otherwise along Y from plus it; with dimension d at rotation 0 the popup
        // moves from (0, d) to (0, 0).
        if (mViewBinding.addingFiltersMenu.getRotation() == 90 || mViewBinding.addingFiltersMenu.getRotation() == -90) {
            fromXOffset = -getResources().getDimension(R.dimen.filter_adding_filters_menu_start_animation_from);
        } else {
            fromYOffset = getResources().getDimension(R.dimen.filter_adding_filters_menu_start_animation_from);
        }
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(AnimationUtil.getTranslationAnimation(fromXOffset, toXOffset, fromYOffset, toYOffset, new EaseInterpolator(5), duration));
        animationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(duration, new EaseInterpolator(5)));
        getAddingFiltersMenu().startAnimation(animationSet);

        float fromOffset = 0f;
        // Only -90 reverses the entries' slide, while 0, 90 and other angles start them the
        // positive distance away.
        if (mViewBinding.addingFiltersMenu.getRotation() == -90) {
            fromOffset = -getResources().getDimension(R.dimen.filter_adding_filters_menu_button_start_animation_from);
        } else {
            fromOffset = getResources().getDimension(R.dimen.filter_adding_filters_menu_button_start_animation_from);
        }

        int startAnimationDuration = getResources()
                .getInteger(R.integer.animation_duration_filter_adding_filters_button_show_animation);
        AnimationSet openButtonAnimationSet = new AnimationSet(false);
        openButtonAnimationSet.addAnimation(AnimationUtil.getTranslationAnimation(0, 0, fromOffset, 0f, new EaseInterpolator(5), startAnimationDuration));
        openButtonAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(startAnimationDuration, new EaseInterpolator(5)));
        // Both entry sets share this duration and start offset, so the entries move together after
        // the popup has started.
        openButtonAnimationSet.setStartOffset(getResources()
                .getInteger(R.integer.animation_offset_adding_filters_button_show_animation_offset));

        AnimationSet closeButtonAnimationSet = new AnimationSet(false);
        closeButtonAnimationSet.addAnimation(AnimationUtil.getTranslationAnimation(0, 0, fromOffset, 0f, new EaseInterpolator(5), startAnimationDuration));
        closeButtonAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(startAnimationDuration, new EaseInterpolator(5)));
        closeButtonAnimationSet.setStartOffset(getResources()
                .getInteger(R.integer.animation_offset_adding_filters_button_show_animation_offset));
        // Only this set has an end listener, and it moves accessibility focus to the download
        // entry once its slide finishes.
        closeButtonAnimationSet.setAnimationListener(new AnimationUtil.AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mAddingFiltersMenuBinding.filterDownloadContainer.semRequestAccessibilityFocus();
            }
        });
        // The two sets differ only in the focus listener, so swapping them at -90 changes which
        // entry's animation triggers focus, not what the user sees.
        if (mViewBinding.addingFiltersMenu.getRotation() == -90) {
            mAddingFiltersMenuBinding.filterDownloadContainer.startAnimation(openButtonAnimationSet);
            mAddingFiltersMenuBinding.createMyFilterContainer.startAnimation(closeButtonAnimationSet);
        } else {
            mAddingFiltersMenuBinding.createMyFilterContainer.startAnimation(openButtonAnimationSet);
            mAddingFiltersMenuBinding.filterDownloadContainer.startAnimation(closeButtonAnimationSet);
        }
        // The listener hears about visibility as soon as the animation starts, while the close
        // path waits for its slide-out to end.
        mMenuVisibilityChangeListener.onVisibilityChanged(true);
        // The tooltip now describes closing and is switched back to the add text in
        // closeAddingFiltersMenu.
        mViewBinding.addingFiltersMenu.setTooltipText(getContext().getString(R.string.adding_filters_button_close_desc));
    }

    @Override
    public void closeAddingFiltersMenu() {
        // Nothing is replayed when the menu is already closed.
        if (!mIsAddingFiltersMenuOpened) {
            return;
        }

        mIsAddingFiltersMenuOpened = false;
        startAddingFiltersButtonRotateAnimation(false);

        int duration = getResources()
                .getInteger(R.integer.animation_duration_filter_adding_filters_show_hide_animation);
        float fromXOffset = 0f;
        float toXOffset = 0f;
        float fromYOffset = 0f;
        float toYOffset = 0f;
        if (mViewBinding.addingFiltersMenu.getRotation() == 90 || mViewBinding.addingFiltersMenu.getRotation() == -90) {
            // This mirrors the open path, so the popup slides back out toward the same offset it
            // came in from.
            toXOffset = -getResources().getDimension(R.dimen.filter_adding_filters_menu_start_animation_from);
        } else {
            toYOffset = getResources().getDimension(R.dimen.filter_adding_filters_menu_start_animation_from);
        }
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(AnimationUtil.getTranslationAnimation(fromXOffset, toXOffset, fromYOffset, toYOffset, new EaseInterpolator(5), duration));
        animationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(duration, new EaseInterpolator(5)));
        // The listener sits on the translation, the first animation added, which has the same
        // duration as the fade; when it ends the popup is removed from layout and the listener is
        // told it is hidden.
        animationSet.getAnimations().get(0).setAnimationListener(new AnimationUtil.AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                getAddingFiltersMenu().setVisibility(View.GONE);
                mMenuVisibilityChangeListener.onVisibilityChanged(false);
            }
        });
        getAddingFiltersMenu().startAnimation(animationSet);
        mViewBinding.addingFiltersMenu.setTooltipText(getContext().getString(R.string.adding_filters_button_add_desc));
        ((CameraContext) getContext()).setIsNeedToOpenAddingFilterMenu(false);
    }

    @Override
    public void hideAddingFiltersMenu() {
        // Hides the popup at once with no animation; because no rotate animation runs to call
        // showNext, the button is reset directly to its first child.
        if (mIsAddingFiltersMenuOpened) {
            getAddingFiltersMenu().setVisibility(View.GONE);
            mViewBinding.addingFiltersMenu.setDisplayedChild(0);
            mIsAddingFiltersMenuOpened = false;
        }
    }

    @Override
    public boolean isAddingFiltersMenuOpened() {
        return mIsAddingFiltersMenuOpened;
    }

    @Override
    public boolean isAddingFiltersButtonAnimationRunning() {
        // False before the first open or close, and otherwise true while the latest rotate
        // animator is started.
        return mRotateAnimator != null && mRotateAnimator.isStarted();
    }

    public void onOrientationChanged(int degree) {
        // Rotates only the button, but open and close read its rotation to choose slide axes and
        // directions, so the angle set here decides how the popup moves.
        AnimationUtil.rotationAnimation(mViewBinding.addingFiltersMenu, degree);
    }

    public void startHideAnimation() {
        // Both springs run from the current scale toward 0, shrinking the button about its pivot.
        mScaleXAnimation.animateToFinalPosition(0f);
        mScaleYAnimation.animateToFinalPosition(0f);
    }

    public void startShowAnimation() {
        // The scale is forced to 0 first, so the button always grows from nothing even if a hide
        // was interrupted partway.
        mViewBinding.addingFiltersMenu.setScaleX(0f);
        mViewBinding.addingFiltersMenu.setScaleY(0f);

        mScaleXAnimation.animateToFinalPosition(1f);
        mScaleYAnimation.animateToFinalPosition(1f);
    }

    public void setDarkMode(boolean isDarkMode) {
        mViewBinding.addingFiltersMenu.setBackgroundResource(isDarkMode
                ? R.drawable.camera_effect_filter_btn_bg_dark
                : R.drawable.camera_effect_filter_btn_bg_light);
    }

    /**
     * Both springs are made with a final position of 1 (full size), and animateToFinalPosition
     * later changes only the target.
     */
    private void initializeSpringAnimation() {
        mScaleXAnimation = new SpringAnimation(mViewBinding.addingFiltersMenu, DynamicAnimation.SCALE_X, 1f);
        mScaleXAnimation.getSpring().setStiffness(SPRING_VI_STIFFNESS);
        mScaleXAnimation.getSpring().setDampingRatio(SPRING_VI_DAMPING_RATIO);

        mScaleYAnimation = new SpringAnimation(mViewBinding.addingFiltersMenu, DynamicAnimation.SCALE_Y, 1f);
        mScaleYAnimation.getSpring().setStiffness(SPRING_VI_STIFFNESS);
        mScaleYAnimation.getSpring().setDampingRatio(SPRING_VI_DAMPING_RATIO);
    }

    private void cancelAnimation() {
        // Each spring is cancelled only when it exists and is running.
        Optional.ofNullable(mScaleXAnimation).filter(SpringAnimation::isRunning)
                .ifPresent(SpringAnimation::cancel);
        Optional.ofNullable(mScaleYAnimation).filter(SpringAnimation::isRunning)
                .ifPresent(SpringAnimation::cancel);
    }

    // The menu is inflated from its stub on first use.
    private View getAddingFiltersMenu() {
        // The stub is inflated only once, so the tablet or rotate setup, blur and click listeners
        // below are wired a single time and later calls just return the root.
        if (!mViewBinding.addingFiltersMenuStub.isInflated()) {
            mViewBinding.addingFiltersMenuStub.getViewStub().inflate();
            mAddingFiltersMenuBinding = (FilterMenuBinding) mViewBinding.addingFiltersMenuStub.getBinding();
            // On tablets the rotate callback is turned off and menuLayout is hidden, and
            // updateTabletAddingFilterMenuLayout positions the popup instead.
            if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
                mAddingFiltersMenuBinding.menuLayout.setRotateActionEnabled(false);
                mAddingFiltersMenuBinding.menuLayout.setVisibility(View.GONE);
            } else {
                mAddingFiltersMenuBinding.menuLayout.setRotateAction(new OrientationCallback() {
                    @Override
                    public void refreshLayout(boolean b) {
                        // Each layout refresh re-anchors the menu using menuLayout's current
                        // rotation cast to int.
                        updateAddingFilterMenuLayout((int) mAddingFiltersMenuBinding.menuLayout.getRotation());
                    }

                    @Override
                    public boolean prepareRotation() {
                        return false;
                    }
                });
            }
            // The blur uses the same dimension as the menu's corner radius.
            AnimationUtil.enablePartialBlur(mAddingFiltersMenuBinding.menu, getResources().getDimension(R.dimen.filter_adding_filters_menu_radius));
            mAddingFiltersMenuBinding.filterDownloadContainer.setOnClickListener(view -> {
                mPresenter.onFilterDownloadButtonClick();
            });
            mAddingFiltersMenuBinding.createMyFilterContainer.setOnClickListener(view -> mPresenter.onCreateMyFilterButtonClick());
        }
        return mAddingFiltersMenuBinding.getRoot();
    }

    /**
     * All four edges are cleared before two are reconnected, so no anchor from an earlier rotation
     * survives; 90 anchors end and bottom, -90 anchors start and top, and any other angle such as
     * 0 or 180 anchors start and bottom.
     */
    private void updateAddingFilterMenuLayout(int rotation) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mAddingFiltersMenuBinding.menuLayout);

        constraintSet.clear(mAddingFiltersMenuBinding.menu.getId(), ConstraintSet.START);
        constraintSet.clear(mAddingFiltersMenuBinding.menu.getId(), ConstraintSet.END);
        constraintSet.clear(mAddingFiltersMenuBinding.menu.getId(), ConstraintSet.BOTTOM);
        constraintSet.clear(mAddingFiltersMenuBinding.menu.getId(), ConstraintSet.TOP);

        switch (rotation) {
            case 90:
                constraintSet.connect(mAddingFiltersMenuBinding.menu.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.connect(mAddingFiltersMenuBinding.menu.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                break;
            case -90:
                constraintSet.connect(mAddingFiltersMenuBinding.menu.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.connect(mAddingFiltersMenuBinding.menu.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                break;
            default:
                constraintSet.connect(mAddingFiltersMenuBinding.menu.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.connect(mAddingFiltersMenuBinding.menu.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        constraintSet.applyTo(mAddingFiltersMenuBinding.menuLayout);
    }

    // Rotates the visible icon, then flips to the other icon and resets the rotation.
    private void startAddingFiltersButtonRotateAnimation(boolean isOpen) {
        // Opening spins the open button from 0 to the configured angle, and closing spins the
        // close button from that angle back to 0.
        int initialRotateAngle = isOpen ? 0 : getResources()
                .getInteger(R.integer.animation_offset_adding_filters_button_rotation);
        int targetRotateAngle = isOpen ? getResources()
                .getInteger(R.integer.animation_offset_adding_filters_button_rotation) : 0;
        View animationTargetButton = isOpen ? mViewBinding.addingFiltersButton : mViewBinding.addingFiltersCloseButton;
        mRotateAnimator = ValueAnimator.ofInt(initialRotateAngle, targetRotateAngle);
        // Tension 2.0 makes the spin pass its target before it settles.
        mRotateAnimator.setInterpolator(new OvershootInterpolator(2.0f));
        mRotateAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_filter_adding_filters_rotation));
        mRotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // At the end the button flips to its other child and the spun icon goes back to
                // its start angle, so it is at rest the next time it is shown.
                mViewBinding.addingFiltersMenu.showNext();
                animationTargetButton.setRotation(initialRotateAngle);
            }
        });
        mRotateAnimator.addUpdateListener(animation -> {
            // Each frame's value is an Integer from ofInt, so the angle moves in whole degrees.
            animationTargetButton.setRotation((int) animation.getAnimatedValue());
        });
        mRotateAnimator.start();
    }

    /**
     * Tablet layout that centers the popup vertically in the parent and places it beside the
     * button: to the button's start with an end margin in reverse landscape, otherwise to its end
     * with a start margin.
     */
    public void updateTabletAddingFilterMenuLayout(int screenRotation) {
        View menu = getAddingFiltersMenu();
        LayoutParams menuParams = (LayoutParams) menu.getLayoutParams();
        // All constraints are cleared first, so anchors from the previous screen rotation can't
        // mix with the new ones.
        LayoutUtil.clearAllConstraints(menuParams);
        menuParams.width = LayoutParams.WRAP_CONTENT;
        menuParams.height = LayoutParams.WRAP_CONTENT;
        menuParams.topToTop = ConstraintSet.PARENT_ID;
        menuParams.bottomToBottom = ConstraintSet.PARENT_ID;
        if (Util.isLandscapeReverse(screenRotation)) {
            menuParams.endToStart = mViewBinding.addingFiltersMenu.getId();
            menuParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.filter_adding_filters_start_margin));
        } else {
            menuParams.startToEnd = mViewBinding.addingFiltersMenu.getId();
            menuParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.filter_adding_filters_start_margin));
        }
        menu.setLayoutParams(menuParams);

        LayoutParams adderParams = (LayoutParams) mViewBinding.addingFiltersMenu.getLayoutParams();
        // The button is pinned to the parent's end in reverse landscape and to its start
        // otherwise, with the opposite anchor and margin unset, so it stays on the side the popup
        // opens away from.
        if (Util.isLandscapeReverse(screenRotation)) {
            adderParams.startToStart = LayoutParams.UNSET;
            adderParams.endToEnd = LayoutParams.PARENT_ID;
            adderParams.setMarginStart(LayoutParams.UNSET);
            adderParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.filter_adding_filters_button_side_margin));
        } else {
            adderParams.startToStart = LayoutParams.PARENT_ID;
            adderParams.endToEnd = LayoutParams.UNSET;
            adderParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.filter_adding_filters_button_side_margin));
            adderParams.setMarginEnd(LayoutParams.UNSET);
        }
        mViewBinding.addingFiltersMenu.setLayoutParams(adderParams);
    }
}
