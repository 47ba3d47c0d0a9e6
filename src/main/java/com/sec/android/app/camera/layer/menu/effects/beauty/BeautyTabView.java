/*
 * Hosts the camera beauty tab: a type button, a manual beauty item list and two dialers, a slider
 * dialer and a smart dialer, all inflated through a view binding. A presenter drives it. The
 * presenter must be set through setPresenter before initialize, which wires clicks and dialer
 * scrolls back to it. updateBeautyLayout then maps a CommandId to the button's on, off or auto
 * face and to which of the list and dialers is shown, animated or not. Tablets re-anchor the type
 * button and slider dialer by orientation and choose dark or light backgrounds from a black-area
 * height. Phones rotate the button instead.
 */
package com.sec.android.app.camera.layer.menu.effects.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import mapping.BeautyTypeTextMapper;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.dialer.DialerScrollEvent;
import com.sec.android.app.camera.widget.dialer.DialerConfig;
import com.sec.android.app.camera.widget.dialer.DialerScrollListener;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import databinding.BeautyTabViewBinding;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class BeautyTabView extends ConstraintLayout implements BeautyTabContract.View {
    private static final String TAG = "BeautyTabView";
    /**
     * Created once in initView by every constructor, so every other method may dereference it
     * without a null check.
     */
    private BeautyTabViewBinding mViewBinding;

    private BeautyTabContract.Presenter mPresenter;
    /**
     * Set only at the end of initialize(); onOrientationChanged uses it to skip layout work until
     * the list and dialers are wired.
     */
    private boolean mIsInitialized = false;
    /**
     * Latches true after the first tablet refresh of the type button, so refreshBeautyTypeButton
     * re-anchors the dialer only once; later changes come through onOrientationChanged.
     */
    private boolean mVisibledBeautyTypeButton = false;
    private int mOrientation = 0;
    /**
     * Used only on phones, together with mOrientation, to work out a view's absolute Y in
     * isInBlackArea.
     */
    private int mScreenHeight;
    /**
     * Holds the result of createManualBeautyPresenter; it gates the tablet list-background update,
     * so an uninitialized list is never touched there.
     */
    private boolean mManualBeautyListInitialized = false;

    /**
     * Indexes of the children of typeIconSwitcher, picked in refreshBeautyTypeButton; they must
     * match the child order in the inflated layout.
     */
    private static final int BEAUTY_TYPE_BUTTON_TEXT_OFF = 0;
    private static final int BEAUTY_TYPE_BUTTON_TEXT_ON = 1;
    private static final int BEAUTY_TYPE_BUTTON_TEXT_AUTO = 2;

    public BeautyTabView(Context context) {
        super(context);
        initView();
    }

    public BeautyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * End listener for the close animation: it hides the list only once the animation finishes, so
     * the fade stays visible. closeManualBeautyList attaches it to the item at index 0 only.
     */
    private final AnimationUtil.AnimationEndListener mHideManualBeautyListListener = animation ->
            mViewBinding.manualBeautyList.setVisibility(View.INVISIBLE);

    private boolean isInitialized() {
        return mIsInitialized;
    }

    private void setInitialized() {
        mIsInitialized = true;
    }

    private void initView() {
        mViewBinding = BeautyTabViewBinding
                .inflate(LayoutInflater.from(getContext()), this, true);

        // The button uses setSelected(true) for its on and auto looks, so the delegate clears the
        // selected flag in the accessibility node. Accessibility services then read the type only
        // from the content description set in refreshBeautyTypeButton.
        mViewBinding.typeButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host,
                    AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setSelected(false);
            }
        });
    }

    public BeautyTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Anchors the slider dialer beside the type button anchor while the button is visible,
     * otherwise to the parent edge. It uses the end side in reverse landscape and the start side
     * in every other orientation.
     */
    private void updateTabletDialerLayout(int orientation) {
        // Extra offset applied only on delta tablets in landscape; it is 0 in every other case and
        // is added to both margins below.
        int miniModeRightMargin = FeatureChecker.isSupported(CameraFeature.IS_DELTA_TABLET) &&
                Util.isLandscape(orientation) ? getContext().getResources().getDimensionPixelSize(
                R.dimen.filter_list_menu_delta_model_left_margin_land_offset) : 0;
        int typeMenuMargin = miniModeRightMargin + (Util.isLandscape((float) orientation) ?
                getContext().getResources().getDimensionPixelSize(
                        R.dimen.filter_list_menu_left_margin_land) :
                getContext().getResources().getDimensionPixelSize(
                        R.dimen.filter_list_menu_left_margin));
        int dialerMarginSize = miniModeRightMargin +
                getResources().getDimensionPixelSize(R.dimen.beauty_slider_widget_left_margin);

        ConstraintLayout.LayoutParams dialerParam =
                (ConstraintLayout.LayoutParams) mViewBinding.sliderDialer.getLayoutParams();

        // Both horizontal sides are reset before one is set again, so the dialer ends up anchored
        // on exactly one side for the current orientation.
        Util.clearConstraint(dialerParam, ConstraintSet.START);
        Util.clearConstraint(dialerParam, ConstraintSet.END);
        if (Util.isLandscapeReverse((float) orientation)) {
            if (mViewBinding.typeButton.getVisibility() == View.VISIBLE) {
                dialerParam.endToStart = mViewBinding.typeButtonAnchor.getId();
                dialerParam.setMarginEnd(dialerMarginSize);
            } else {
                dialerParam.endToEnd = ConstraintSet.PARENT_ID;
                dialerParam.setMarginEnd(typeMenuMargin + getResources().getDimensionPixelSize(
                        R.dimen.beauty_slider_widget_left_margin));
            }
            // The unused side's margin is zeroed so a margin left from the previous orientation
            // does not shift the dialer.
            dialerParam.setMarginStart(0);
        } else {
            if (mViewBinding.typeButton.getVisibility() == View.VISIBLE) {
                dialerParam.startToEnd = mViewBinding.typeButtonAnchor.getId();
                dialerParam.setMarginStart(dialerMarginSize);
            } else {
                dialerParam.startToStart = ConstraintSet.PARENT_ID;
                // With the button hidden, the margin is the menu margin plus the plain filter-list
                // margin minus one bokeh tick distance. With no delta offset in portrait this is
                // twice the filter-list margin less one tick distance.
                dialerParam.setMarginStart(typeMenuMargin +
                        getContext().getResources().getDimensionPixelSize(
                                R.dimen.filter_list_menu_left_margin) -
                        getContext().getResources().getDimensionPixelSize(
                                R.dimen.portrait_dialer_bokeh_effect_tick_distance));
            }
            dialerParam.setMarginEnd(0);
        }
        mViewBinding.sliderDialer.setLayoutParams(dialerParam);
    }

    /**
     * Picks the dark on/off background when the view sits in the black area below currentHeight
     * and the light one otherwise. On tablets it also passes the same flag to the manual list's
     * item backgrounds.
     */
    private void updateGalbeFenBackground(int currentHeight) {
        boolean isInBlackArea = isInBlackArea(mViewBinding.onOffBackground, currentHeight);

        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) &&
                mManualBeautyListInitialized) {
            mViewBinding.manualBeautyList.updateListItemBackground(isInBlackArea);
        }

        if (isInBlackArea) {
            mViewBinding.onOffBackground.setBackgroundResource(
                    R.drawable.beauty_manual_beauty_on_off_background_selector_dark);
        } else {
            mViewBinding.onOffBackground.setBackgroundResource(
                    R.drawable.beauty_manual_beauty_on_off_background_selector_light);
        }
    }

    /**
     * Tablet only: centres the shutter-area guideline and puts the type button anchor at the start
     * edge, or at the end edge in reverse landscape. It then re-anchors the slider dialer to
     * match.
     */
    private void applyTabletConstraints(int orientation) {
        LayoutUtil.setShutterAreaCenterGuideline(getContext(), this);

        int typeButtonMargin = Util.isLandscape((float) orientation) ?
                getContext().getResources().getDimensionPixelSize(
                        R.dimen.filter_list_menu_left_margin_land) :
                getContext().getResources().getDimensionPixelSize(
                        R.dimen.filter_list_menu_left_margin);
        // Vertically centres one item-sized button inside a list-height band: for a list height of
        // 100 and an item size of 60, topMargin is (100 - 60) / 2 = 20.
        int topMargin = (getResources().getDimensionPixelSize(R.dimen.manual_beauty_list_height) -
                getResources().getDimensionPixelSize(R.dimen.manual_beauty_item_size)) / 2;
        ConstraintLayout.LayoutParams buttonParam =
                (ConstraintLayout.LayoutParams) mViewBinding.typeButton.getLayoutParams();

        buttonParam.topMargin = topMargin;
        mViewBinding.typeButton.setLayoutParams(buttonParam);

        ConstraintLayout.LayoutParams param =
                (ConstraintLayout.LayoutParams) mViewBinding.typeButtonAnchor.getLayoutParams();

        if (Util.isLandscapeReverse((float) orientation)) {
            Util.clearConstraint(param, ConstraintSet.START);
            param.endToEnd = ConstraintSet.PARENT_ID;
            param.setMarginStart(0);
            param.setMarginEnd(typeButtonMargin);
        } else {
            Util.clearConstraint(param, ConstraintSet.END);
            param.startToStart = ConstraintSet.PARENT_ID;
            param.setMarginEnd(0);
            param.setMarginStart(typeButtonMargin);
        }

        mViewBinding.typeButtonAnchor.setLayoutParams(param);

        // Passes the field, not the parameter; onOrientationChanged assigns mOrientation before
        // calling here, so the two agree on that path.
        updateTabletDialerLayout(mOrientation);
    }

    /**
     * @return boolean true if targetView is in black area
     */
    private boolean isInBlackArea(View targetView, int currentHeight) {
        // Tablets delegate to LayoutUtil. Phones compare the view's absolute Y, derived from
        // orientation and screen height, with currentHeight, so a view whose Y is 900 against a
        // height of 800 counts as in the black area.
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            return LayoutUtil.isInTabletBlackArea(targetView, currentHeight);
        } else {
            int targetViewAbsolutePositionY = Util.getViewAbsolutePositionY(
                    targetView, mOrientation, mScreenHeight);
            return (targetViewAbsolutePositionY > currentHeight);
        }
    }

    @Override
    public void initialize() {
        // The click handler dereferences mPresenter only when clicked, but setPresenter must still
        // come first for the calls below.
        mViewBinding.typeButton.setOnClickListener(v ->
                mPresenter.onTypeButtonClicked());

        // Gives the list its own presenter; only on success is the list initialized and given a
        // click listener, so a failed creation leaves the list inert.
        mManualBeautyListInitialized =
                mPresenter.createManualBeautyPresenter(mViewBinding.manualBeautyList);

        if (mManualBeautyListInitialized) {
            mViewBinding.manualBeautyList.initialize();
            mViewBinding.manualBeautyList.setItemClickListener(id ->
                    mPresenter.onManualBeautyListItemClicked(id));
        }

        // Initialization is marked done only after the dialers have listeners, so an orientation
        // change arriving earlier just stores the value.
        initializeDialer();

        setInitialized();
    }

    /**
     * Both dialers forward to the same three presenter callbacks, so the presenter cannot tell
     * from the call which dialer moved; it must rely on which one it made visible.
     */
    private void initializeDialer() {
        // Slider dialer initialize
        mViewBinding.sliderDialer.setDialerScrollListener(new DialerScrollListener() {
            @Override
            public void onScrollTickReached() {
                mPresenter.onScrollTickReached();
            }

            @Override
            public void onScrollChanged(int progress) {
                mPresenter.onSliderProgressChanged(progress);
            }

            @Override
            public void onScrollEvent(DialerScrollEvent event) {
                mPresenter.onScrollEvent(event);
            }
        }
        );

        // Smart dialer initialize
        mViewBinding.smartDialer.setDialerScrollListener(new DialerScrollListener() {
            @Override
            public void onScrollTickReached() {
                mPresenter.onScrollTickReached();
            }

            @Override
            public void onScrollChanged(int progress) {
                mPresenter.onSliderProgressChanged(progress);
            }

            @Override
            public void onScrollEvent(DialerScrollEvent event) {
                mPresenter.onScrollEvent(event);
            }
        });
    }

    @Override
    public void setPresenter(BeautyTabContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void updateBeautyLayout(CommandId commandId, boolean isTypeButtonAnimationNeeded) {
        // Work that reads view positions needs a finished layout; before the first layout the call
        // is deferred to the next global layout pass.
        if (isLaidOut()) {
            updateBeautyLayoutInternal(commandId, isTypeButtonAnimationNeeded);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the deferred update runs exactly once,
                    // not on every later layout pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateBeautyLayoutInternal(commandId, isTypeButtonAnimationNeeded);
                }
            });
        }
    }

    @Override
    public void updateChildBackground(int currentHeight) {
        // Same deferral as updateBeautyLayout, because the black-area test reads the view's
        // laid-out position.
        if (isLaidOut()) {
            updateGalbeFenBackground(currentHeight);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateGalbeFenBackground(currentHeight);
                }
            });
        }
    }

    /**
     * The button face is refreshed first and then the list and dialers. Pending animations are
     * cleared so a new command interrupts, rather than stacks on, one still running.
     */
    private void updateBeautyLayoutInternal(CommandId commandId, boolean isTypeButtonAnimationNeeded) {
        refreshBeautyTypeButton(commandId, isTypeButtonAnimationNeeded);

        mViewBinding.manualBeautyList.clearAnimation();
        mViewBinding.sliderDialer.clearAnimation();
        mViewBinding.smartDialer.clearAnimation();

        switch (commandId) {
            case BACK_PHOTO_BEAUTY_TYPE_OFF:
            case BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_OFF:
            case FRONT_PHOTO_BEAUTY_TYPE_OFF:
            case FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_OFF:
            case BACK_PHOTO_BODY_BEAUTY_TYPE_OFF:
            case BACK_VIDEO_BODY_BEAUTY_TYPE_OFF:
                // Off commands animate the list closed and hide the dialers only when the button
                // animation is requested; otherwise all three become invisible at once.
                if (isTypeButtonAnimationNeeded) {
                    closeManualBeautyList(mHideManualBeautyListListener);
                    mViewBinding.sliderDialer.hide();
                    mViewBinding.smartDialer.hide();
                } else {
                    mViewBinding.manualBeautyList.setVisibility(View.INVISIBLE);
                    mViewBinding.sliderDialer.setVisibility(View.INVISIBLE);
                    mViewBinding.smartDialer.setVisibility(View.INVISIBLE);
                }
                break;
            case BACK_PHOTO_BEAUTY_TYPE_SMART:
            case FRONT_PHOTO_BEAUTY_TYPE_SMART:
                // Smart type shows only the smart dialer; the manual list and slider dialer are
                // hidden without animation.
                mViewBinding.manualBeautyList.setVisibility(View.INVISIBLE);
                mViewBinding.sliderDialer.setVisibility(View.INVISIBLE);
                mViewBinding.smartDialer.show();
                break;
            case BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_ON:
            case FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_ON:
                mViewBinding.manualBeautyList.setVisibility(View.INVISIBLE);
                mViewBinding.smartDialer.setVisibility(View.INVISIBLE);
                mViewBinding.sliderDialer.show();
                break;
            // Custom and body-on types open the manual list and show the slider dialer; the smart
            // dialer is hidden.
            case BACK_PHOTO_BEAUTY_TYPE_CUSTOM:
            case FRONT_PHOTO_BEAUTY_TYPE_CUSTOM:
            case BACK_PHOTO_BODY_BEAUTY_TYPE_ON:
            case BACK_VIDEO_BODY_BEAUTY_TYPE_ON:
                mViewBinding.smartDialer.setVisibility(View.INVISIBLE);
                openManualBeautyList();
                mViewBinding.sliderDialer.show();
                break;
            // Commands not listed leave the list and dialers as they were, but the type button has
            // already been refreshed above.
            default:
                Log.w(TAG, "updateBeautyLayout : not support beauty layout = " + commandId);
                break;
        }
    }

    /**
     * Optionally plays a press pulse: the button shrinks to 0.9 and, in the end action, springs
     * back to 1. The interpolator's control Y of 1.6 makes each step overshoot its target before
     * settling.
     */
    private void refreshBeautyTypeButton(CommandId commandId, boolean isTypeButtonAnimationNeeded) {
        if (isTypeButtonAnimationNeeded) {
            mViewBinding.typeButton.animate()
                    .setInterpolator(new PathInterpolator(0.4f, 0.6f, 0.0f, 1.6f))
                    .setDuration(getResources().getInteger(
                            R.integer.animation_duration_beauty_type_button_scale_in))
                    .scaleX(0.9f)
                    .scaleY(0.9f)
                    .withEndAction(() ->
                            mViewBinding.typeButton.animate()
                                .setInterpolator(new PathInterpolator(0.4f, 0.6f, 0.0f, 1.6f))
                                .setDuration(getResources().getInteger(
                                        R.integer.animation_duration_beauty_type_button_scale_out))
                                .scaleX(1f)
                                .scaleY(1f)
                    );
        }

        // Whatever the command, the button becomes visible and enabled, and its content
        // description comes from the command's mapped text resource.
        mViewBinding.typeButton.setVisibility(View.VISIBLE);
        mViewBinding.typeButton.setContentDescription(getResources().getString(
                BeautyTypeTextMapper.of(commandId).getTextResId()));
        mViewBinding.typeButton.setEnabled(true);

        // Runs after the visibility change above, so updateTabletDialerLayout sees the button as
        // visible and anchors the dialer beside it.
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) && !mVisibledBeautyTypeButton) {
            updateTabletDialerLayout(mOrientation);
            mVisibledBeautyTypeButton = true;
        }

        switch (commandId) {
            case BACK_PHOTO_BEAUTY_TYPE_OFF:
            case FRONT_PHOTO_BEAUTY_TYPE_OFF:
            case BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_OFF:
            case FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_OFF:
            case BACK_PHOTO_BODY_BEAUTY_TYPE_OFF:
            case BACK_VIDEO_BODY_BEAUTY_TYPE_OFF:
                mViewBinding.typeButton.setSelected(false);
                mViewBinding.typeIconSwitcher.setDisplayedChild(BEAUTY_TYPE_BUTTON_TEXT_OFF);
                break;
            case BACK_PHOTO_BEAUTY_TYPE_SMART:
            case FRONT_PHOTO_BEAUTY_TYPE_SMART:
                mViewBinding.typeButton.setSelected(true);
                mViewBinding.typeIconSwitcher.setDisplayedChild(BEAUTY_TYPE_BUTTON_TEXT_AUTO);
                break;
            // Any command other than the off and smart cases, custom or body-on for example, shows
            // the on face.
            default:
                mViewBinding.typeButton.setSelected(true);
                mViewBinding.typeIconSwitcher.setDisplayedChild(BEAUTY_TYPE_BUTTON_TEXT_ON);
                break;
        }
    }

    @Override
    public void setScreenHeight(int height) {
        mScreenHeight = height;
        mViewBinding.manualBeautyList.setScreenHeight(height);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The orientation is stored even before initialization so a later layout pass uses the
        // latest value.
        mOrientation = orientation;

        if (!isInitialized()) {
            return;
        }

        // Phones keep the layout and rotate the list and type button. Tablets re-anchor the
        // layout, rotate the dialers and re-pick backgrounds, since anchors can move views across
        // the black-area line.
        if (!FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            mViewBinding.manualBeautyList.onOrientationChanged(orientation);
            AnimationUtil.rotationAnimation(mViewBinding.typeButton, orientation);
        } else {
            applyTabletConstraints(orientation);
            mViewBinding.sliderDialer.onOrientationChanged(orientation);
            mViewBinding.smartDialer.onOrientationChanged(orientation);
            updateGalbeFenBackground(mPresenter.getBlackAreaBottomPosition());
        }
    }

    /**
     * Animates each qualifying item out: it fades to transparent and slides toward the type button
     * on phones or down off the list on tablets. Returning early when the list is not visible
     * avoids replaying the close.
     */
    private void closeManualBeautyList(Animation.AnimationListener endListener) {
        if (mViewBinding.manualBeautyList.getVisibility() != View.VISIBLE) {
            return;
        }

        // The list's own animation is cleared without firing its listener, so a stale end listener
        // cannot hide the list mid-close.
        AnimationUtil.clearAnimationIgnoringListener(mViewBinding.manualBeautyList);

        int itemCount = mViewBinding.manualBeautyList.getChildCount();

        for (int index = 0; index < itemCount; index++) {
            View view = mViewBinding.manualBeautyList.getChildAt(index);

            // On phones, items at or right of the type button's left edge have nothing to slide
            // across and are skipped; tablets animate every item.
            if (view == null || (!FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)
                    && view.getLeft() >= mViewBinding.typeButton.getLeft())) {
                continue;
            }

            AnimationSet animationSet = new AnimationSet(false);

            animationSet.addAnimation(AnimationUtil.getAlphaAnimation(1f, 0f,
                    getResources().getInteger(
                            R.integer.animation_duration_beauty_list_open_close_alpha_duration)));

            if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
                // Lower items travel a shorter distance: with 5 items of height 100, index 0 moves
                // 500 px and index 4 moves 100 px, so all arrive together.
                animationSet.addAnimation(AnimationUtil.getTranslationAnimation(0, 0,
                        0, (itemCount - index) * view.getHeight(),
                        new PathInterpolator(0.25f, 0.0f, 0.0f, 1.0f),
                        getResources().getInteger(
                                R.integer.animation_duration_beauty_list_open_close_translate_duration)));
            } else {
                animationSet.addAnimation(AnimationUtil.getTranslationAnimation(0,
                        mViewBinding.typeButton.getLeft() - view.getLeft(), 0, 0,
                        new PathInterpolator(0.25f, 0.0f, 0.0f, 1.0f),
                        getResources().getInteger(
                                R.integer.animation_duration_beauty_list_open_close_translate_duration)));
            }

            // Only the first item's set carries the end listener, so the hide-list callback fires
            // once rather than per item.
            if (index == 0) {
                animationSet.setAnimationListener(endListener);
            }
            AnimationUtil.clearAnimationIgnoringListener(view);
            view.startAnimation(animationSet);
        }
    }

    /**
     * The reverse of closeManualBeautyList. The list is made visible first, then each qualifying
     * item fades in and slides from the type button, or from below on tablets, back to its own
     * place.
     */
    private void openManualBeautyList() {
        mViewBinding.manualBeautyList.setVisibility(View.VISIBLE);

        final int itemCount = mViewBinding.manualBeautyList.getChildCount();

        for (int index = 0; index < itemCount; index++) {
            View view = mViewBinding.manualBeautyList.getChildAt(index);

            // Unlike the close path, this skip test also applies on tablets.
            if (view == null || view.getLeft() >= mViewBinding.typeButton.getLeft()) {
                continue;
            }

            AnimationSet animationSet = new AnimationSet(false);

            animationSet.addAnimation(AnimationUtil.getAlphaAnimation(0, 1f,
                    getResources().getInteger(R.integer.animation_duration_beauty_list_open_close_alpha_duration)));

            if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
                animationSet.addAnimation(AnimationUtil.getTranslationAnimation(0, 0,
                        (itemCount - index) * view.getHeight(), 0,
                        new PathInterpolator(0.25f, 0.0f, 0.0f, 1.0f),
                        getResources().getInteger(
                                R.integer.animation_duration_beauty_list_open_close_translate_duration)));
            } else {
                animationSet.addAnimation(AnimationUtil.getTranslationAnimation(
                        mViewBinding.typeButton.getLeft() - view.getLeft(), 0, 0, 0,
                        new PathInterpolator(0.25f, 0.0f, 0.0f, 1.0f),
                        getResources().getInteger(
                                R.integer.animation_duration_beauty_list_open_close_translate_duration)));
            }

            // Each item starts later in proportion to its index, giving a staggered reveal; with
            // an offset of 20 ms, index 3 starts after 60 ms.
            animationSet.setStartOffset((long) index * getResources().getInteger(
                    R.integer.animation_duration_beauty_list_open_close_translate_offset));
            AnimationUtil.clearAnimationIgnoringListener(view);
            view.startAnimation(animationSet);
        }
    }

    @Override
    public void clear() {
        // Only the manual list and the slider dialer are cleared here.
        mViewBinding.manualBeautyList.clear();
        mViewBinding.sliderDialer.clear();
    }

    @Override
    public void refreshDialer(int focusSpec, int maxRange, boolean isSymmetric, int currProgress) {
        int startValue = 0;
        int endValue = maxRange - 1;

        if (isSymmetric) {
            endValue = maxRange / 2;
            startValue = -endValue;
        }
        // Both max-value slots get Integer.MAX_VALUE; the tick spacing comes from the shared
        // beauty dimension.
        mViewBinding.sliderDialer.initialize(focusSpec, startValue, new DialerConfig(
                maxRange,
                IntStream.rangeClosed(startValue, endValue)
                        .mapToObj(String::valueOf)
                        .collect(Collectors.toList()),
                Integer.MAX_VALUE,
                Integer.MAX_VALUE,
                getResources().getDimensionPixelSize(R.dimen.beauty_dialer_tick_distance)));

        // The progress is applied after initialize, since initialize receives no current value.
        mViewBinding.sliderDialer.setValue(currProgress);
    }

    @Override
    public void refreshSmartBeautyDialer(int focusSpec, int totalItemSize, int currProgress) {
        mViewBinding.smartDialer.initialize(
                focusSpec,
                new DialerConfig(
                        totalItemSize,
                        IntStream.rangeClosed(0, totalItemSize - 1)
                                .mapToObj(String::valueOf)
                                .collect(Collectors.toList()),
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE,
                        getResources().getDimensionPixelSize(R.dimen.beauty_dialer_tick_distance)));

        // The current progress is applied after the dialer is rebuilt, as in refreshDialer.
        mViewBinding.smartDialer.setValue(currProgress);
    }

    @Override
    public void showSlider() {
        mViewBinding.sliderDialer.setVisibility(View.VISIBLE);
    }
}
