/*
 * Drives the beauty menu overlay: a beauty-type toggle button, a list of manual beauty items, and
 * a floating container that hosts a dialer, with user input passed to the presenter. The
 * constructor inflates the layout. The presenter then calls initialize() to wire the click
 * handlers and the manual-list presenter. After that, updateBeautyLayout() with a CommandId sets
 * the button text and shows or hides the list and container. refreshDialer() and
 * refreshSmartBeautyDialer() each build a fresh Dialer whose scroll callbacks go back to the
 * presenter. Orientation is stored in mOrientation; tablets reposition views through constraints,
 * while phones rotate views and shift them vertically.
 */
package com.sec.android.app.camera.layer.menu.beauty;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.dialer.Dialer;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerPropertiesBuilder;
import com.sec.android.app.camera.widget.dialer.DialerScrollListener;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import app.camera.databinding.BeautyListBindingBase;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.camera.filter.CommandResourceMap;

public class GalbeFenView extends AbstractMenuView<GalbeFenContract.Presenter> implements GalbeFenContract.View {

    /**
     * Child indices for beautyTypeAnimator's displayed text. They are also the categories returned
     * by getBeautyTypeButtonText, where only OFF is compared, to decide the vertical offset.
     */
    private static final int BEAUTY_TYPE_BUTTON_TEXT_OFF = 0;
    private static final int BEAUTY_TYPE_BUTTON_TEXT_ON = 1;
    private static final int BEAUTY_TYPE_BUTTON_TEXT_AUTO = 2;

    private static final String TAG = "GalbeFenView";

    // For Touch dispatch
    private GestureDetector mGestureDetector;

    /**
     * Inflated in the constructor, so it is non-null for every later call; all view access goes
     * through it.
     */
    private BeautyListBindingBase mViewBinding;
    /**
     * Set only by initialize(). onOrientationChanged records the orientation but applies no layout
     * until this is true.
     */
    private boolean mIsInitialized = false;
    /**
     * Tablet only: lets refreshBeautyTypeButton reposition the floating container once, the first
     * time the type button is shown.
     */
    private boolean mVisibledBeautyTypeButton = false;
    /**
     * Result of the presenter's createManualBeautyPresenter. When false, the manual list gets
     * neither initialize() nor an item click listener.
     */
    private boolean mManualBeautyListInitialized = false;
    /**
     * Set by the long-press callback and cleared on ACTION_UP in onTouch or on any key down. While
     * true, touches outside the guideline band still reach the end-of-touch handling, so the
     * presenter always gets onPreviewLongPressEnd.
     */
    private boolean mIsPreviewLongPressed = false;

    /**
     * Only the long press has an effect. onScroll returns true, so the detector reports a scroll
     * as consumed and onTouch returns true at that point unless a long press is active.
     */
    final GestureDetector.OnGestureListener mGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // The flag is set before notifying the presenter, so a later ACTION_UP or key press
            // sends the matching end call.
            mIsPreviewLongPressed = true;
            mPresenter.onPreviewLongPressStart();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    /**
     * When true at ACTION_UP, onTouch consumes the up event and resets the flag.
     */
    private boolean mIsPreviewSwiped = false;
    /**
     * Replaced on every refreshDialer or refreshSmartBeautyDialer call; the new instance also
     * replaces the floating container's center view.
     */
    private Dialer mManualDialer;
    private Dialer mSmartDialer;
    /**
     * Preview bottom in pixels, from setPreviewBottomLine. applyTranslation compares it with the
     * manual list's absolute Y to choose dark mode.
     */
    private int mPreviewBottomLine = 0;
    /**
     * Last orientation from onOrientationChanged, reused by the tablet layout code and by
     * refreshDialer.
     */
    private int mOrientation = 0;

    /**
     * The layout is inflated immediately, so mViewBinding exists before any contract method runs.
     */
    public GalbeFenView(Context context) {
        super(context);
        initView();
    }

    /**
     * Pins the manual list to the parent's start edge, or to the end edge in reverse landscape,
     * with an orientation-specific margin, then repositions the floating container. It is called
     * from onOrientationChanged after mOrientation is updated, so the argument and mOrientation
     * agree.
     */
    private void applyTabletConstraints(int orientation) {
        LayoutUtil.setShutterAreaCenterGuideline(getContext(), this);

        int rightMargin;
        if (Util.isLandscape((float) orientation)) {
            rightMargin = getContext().getResources().getDimensionPixelSize(AppResources.dimen.beauty_list_menu_left_margin_land);
        } else {
            rightMargin = getContext().getResources().getDimensionPixelSize(AppResources.dimen.beauty_list_menu_left_margin);
        }

        // Small tablets in landscape reduce the margin by the preview offset; for example, a
        // margin of 100px and an offset of 20px give 80px.
        if (ConfigHolder.isEnabled(CameraFeature.IS_SMALL_TABLET) && Util.isLandscape((float) orientation)) {
            int bottomMargin = getContext().getResources().getDimensionPixelSize(AppResources.dimen.preview_motivation_up_for_small_tablet);
            rightMargin -= bottomMargin;
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.manualBeautyList.getLayoutParams();

        // The constraint on the opposite side is cleared and its margin zeroed, so a constraint or
        // margin left over from the previous orientation cannot pull the list.
        if (Util.isLandscapeReverse((float) orientation)) {
            Util.clearConstraint(layoutParams, ConstraintSet.START);
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(rightMargin);
        } else {
            Util.clearConstraint(layoutParams, ConstraintSet.END);
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.setMarginEnd(0);
            layoutParams.setMarginStart(rightMargin);
        }

        mViewBinding.manualBeautyList.setLayoutParams(layoutParams);

        updateTabletDialerLayout(mOrientation);
    }

    /**
     * Fades the list out only if it is visible. INVISIBLE rather than GONE keeps its layout space,
     * so other constrained views do not move.
     */
    private void closeManualBeautyList() {
        if (mViewBinding.manualBeautyList.getVisibility() == View.VISIBLE) {
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(
                    AnimationUtil.getAlphaAnimation(
                            1, 0,
                            getResources().getInteger(R.integer.animation_duration_beauty_list_close_alpha_duration)));

            mViewBinding.manualBeautyList.startAnimation(animationSet);
            mViewBinding.manualBeautyList.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps a command to a button-text category: the four listed OFF ids give OFF, the two SMART
     * ids give AUTO, and every other id, including the low-performance OFF ids, gives ON.
     */
    private int getBeautyTypeButtonText(CommandId commandId) {
        switch(commandId) {
            case BACK_PHOTO_BEAUTY_TYPE_OFF:
            case FRONT_PHOTO_BEAUTY_TYPE_OFF:
            case BACK_PHOTO_BODY_BEAUTY_TYPE_OFF:
            case BACK_VIDEO_BODY_BEAUTY_TYPE_OFF:
                return BEAUTY_TYPE_BUTTON_TEXT_OFF;

            case BACK_PHOTO_BEAUTY_TYPE_SMART:
            case FRONT_PHOTO_BEAUTY_TYPE_SMART:
                return BEAUTY_TYPE_BUTTON_TEXT_AUTO;
        }

        return BEAUTY_TYPE_BUTTON_TEXT_ON;
    }

    /**
     * Inflates menu_beauty into this view and places the two guidelines from config percentages;
     * onTouch uses these guidelines as its touch band. The delegate reports the type button as
     * unselected to accessibility until refreshBeautyTypeButton installs its own delegate.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.menu_beauty, this, true);
        mViewBinding.beautyBottomGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        mViewBinding.beautyTopGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mGestureDetector = new GestureDetector(getContext(), mGestureListener);
        mViewBinding.beautyListLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setSelected(false);
            }
        });
    }

    /**
     * True for the same four OFF ids that getBeautyTypeButtonText maps to OFF.
     */
    private boolean isBeautyTypeOff(CommandId commandId) {
        switch(commandId) {
            case BACK_PHOTO_BEAUTY_TYPE_OFF:
            case FRONT_PHOTO_BEAUTY_TYPE_OFF:
            case BACK_PHOTO_BODY_BEAUTY_TYPE_OFF:
            case BACK_VIDEO_BODY_BEAUTY_TYPE_OFF:
                return true;
        }

        return false;
    }

    private boolean isInitialized() {
        return mIsInitialized;
    }

    private void handleTypeButtonClick(View view) {
        mPresenter.onTypeButtonClicked();
    }

    private void handleManualBeautyItemClick(CommandId commandId) {
        mPresenter.onManualBeautyListItemClicked(commandId);
    }

    /**
     * All three close handlers send the same onCloseButtonClicked. They serve the tablet dialer's
     * left button, the phone dialer's right button and the smart dialer's right button.
     */
    private void handleRefreshDialerClose() {
        mPresenter.onCloseButtonClicked();
    }

    private void handleDialerClose() {
        mPresenter.onCloseButtonClicked();
    }

    private void handleCloseSmartDialer() {
        mPresenter.onCloseButtonClicked();
    }

    /**
     * Update listener for startTranslationAnimation; it moves the button and the list by the same
     * value. Dark mode is then recomputed each frame: for example, a preview bottom of 1800 and a
     * list Y of 1850 give -50, which is ≤ 0, so setDarkMode(true).
     */
    private void applyTranslation(ValueAnimator animation) {
        mViewBinding.beautyListLayout.setTranslationY((float) animation.getAnimatedValue());
        mViewBinding.manualBeautyList.setTranslationY((float) animation.getAnimatedValue());

        final int textListViewAbsolutePositionY = Util.getViewAbsolutePositionY(mViewBinding.manualBeautyList, mOrientation, getHeight());
        mViewBinding.manualBeautyList.setDarkMode(mPreviewBottomLine - textListViewAbsolutePositionY <= 0);
    }

    /**
     * Returns early when the list is already visible, so the fade-in is not restarted.
     */
    private void openManualBeautyList() {
        if (mViewBinding.manualBeautyList.getVisibility() == View.VISIBLE) {
            return;
        }

        AnimationSet animationSet = new AnimationSet( false);
        animationSet.addAnimation(
                AnimationUtil.getAlphaAnimation(
                        0, 1,
                        getResources().getInteger(R.integer.animation_duration_beauty_list_open_alpha_duration)));

        mViewBinding.manualBeautyList.startAnimation(animationSet);
        mViewBinding.manualBeautyList.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the type button, optionally fading it in, and gives it a content description from the
     * command's icon resource plus a "button" role description for accessibility. The selected
     * state and the displayed text follow the command: all six listed OFF ids give unselected with
     * OFF text, SMART gives selected with AUTO, and any other id gives selected with ON.
     */
    private void refreshBeautyTypeButton(CommandId commandId, boolean useAnimation) {
        if (useAnimation) {
            mViewBinding.beautyListLayout.setAlpha(0);
            mViewBinding.beautyListLayout.animate()
                    .alpha(1)
                    .setDuration(getResources().getInteger(R.integer.animation_duration_beauty_type_button_scale_in));
        }

        // Made visible whether or not the fade runs; without animation the current alpha is kept.
        mViewBinding.beautyListLayout.setVisibility(View.VISIBLE);
        mViewBinding.beautyListLayout.setContentDescription(getResources().getString(CommandResourceMap.getResource(commandId).getIconRes()));
        ViewCompat.setAccessibilityDelegate(mViewBinding.beautyListLayout, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setRoleDescription(getResources().getString(R.string.tts_element_name_button));
            }
        });
        mViewBinding.beautyListLayout.setEnabled(true);
        // Posted so the focus request runs after the current message, once the state changes above
        // are applied.
        post(mViewBinding.beautyListLayout::semRequestAccessibilityFocus);

        // On tablets, the first time the button is shown, the floating container is placed for the
        // current orientation; later calls skip this.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && !mVisibledBeautyTypeButton) {
            updateTabletDialerLayout(mOrientation);
            mVisibledBeautyTypeButton = true;
        }

        switch (commandId) {
            case BACK_PHOTO_BEAUTY_TYPE_OFF:
            case FRONT_PHOTO_BEAUTY_TYPE_OFF:
            case BACK_PHOTO_BODY_BEAUTY_TYPE_OFF:
            case BACK_VIDEO_BODY_BEAUTY_TYPE_OFF:
            case BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_OFF:
            case FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_OFF:
                mViewBinding.beautyListLayout.setSelected(false);
                mViewBinding.beautyTypeAnimator.setDisplayedChild(BEAUTY_TYPE_BUTTON_TEXT_OFF);
                break;

            case BACK_PHOTO_BEAUTY_TYPE_SMART:
            case FRONT_PHOTO_BEAUTY_TYPE_SMART:
                mViewBinding.beautyListLayout.setSelected(true);
                mViewBinding.beautyTypeAnimator.setDisplayedChild(BEAUTY_TYPE_BUTTON_TEXT_AUTO);
                break;

            default:
                mViewBinding.beautyListLayout.setSelected(true);
                mViewBinding.beautyTypeAnimator.setDisplayedChild(BEAUTY_TYPE_BUTTON_TEXT_ON);
                break;
        }
    }

    /**
     * Phones only (called when not a tablet). OFF commands shift the button and the list down by
     * beauty_button_translate_y, and all others reset them to 0; with animation, the shift is
     * animated instead.
     */
    private void setBeautyListPosition(CommandId commandId, boolean useAnimation) {
        if (!useAnimation) {
            float newBeautyListPositionY = 0;
            if (getBeautyTypeButtonText(commandId) == BEAUTY_TYPE_BUTTON_TEXT_OFF) {
                newBeautyListPositionY = getResources().getDimension(AppResources.dimen.beauty_button_translate_y);
            }

            mViewBinding.beautyListLayout.setTranslationY(newBeautyListPositionY);
            mViewBinding.manualBeautyList.setTranslationY(newBeautyListPositionY);
        } else {
            startTranslationAnimation(commandId);
        }
    }

    private void setInitialized() {
        mIsInitialized = true;
    }

    /**
     * The target is the dimension for OFF and 0 otherwise, and the start is the other of the two
     * values. The animation therefore always runs between 0 and the dimension, not from the
     * current translation. For example, with a 40px dimension, switching to ON animates from 40 to
     * 0, unless the button is already at 0, in which case it returns.
     */
    private void startTranslationAnimation(CommandId commandId) {
        float newBeautyListPositionY = 0;
        float prevBeautyListPositionY = 0;

        if (getBeautyTypeButtonText(commandId) == BEAUTY_TYPE_BUTTON_TEXT_OFF) {
            newBeautyListPositionY = getResources().getDimension(
                    AppResources.dimen.beauty_button_translate_y);
        }

        if (getBeautyTypeButtonText(commandId) != BEAUTY_TYPE_BUTTON_TEXT_OFF) {
            prevBeautyListPositionY = getResources().getDimension(
                    AppResources.dimen.beauty_button_translate_y);
        }

        if (newBeautyListPositionY == mViewBinding.beautyListLayout.getTranslationY()) {
            return;
        }

        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(prevBeautyListPositionY, newBeautyListPositionY);
        scaleAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        scaleAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_beauty_list_translation));
        scaleAnimator.addUpdateListener(this::applyTranslation);
        scaleAnimator.start();
    }

    /**
     * Refreshes the type button first, then cancels any running fade on the list before the
     * command decides its visibility. OFF ids hide the dialer container and show a non-selectable
     * list. SMART fades the list out and leaves the container alone. CUSTOM and ON show a
     * selectable list. Low-performance ON hides the list at once and shows the container. Other
     * ids are logged and change nothing further.
     */
    private void updateBeautyLayoutInternal(CommandId commandId, boolean useAnimation) {
        refreshBeautyTypeButton(commandId, useAnimation);
        mViewBinding.manualBeautyList.clearAnimation();
        switch (commandId) {
            case BACK_PHOTO_BEAUTY_TYPE_OFF:
            case FRONT_PHOTO_BEAUTY_TYPE_OFF:
            case BACK_PHOTO_BODY_BEAUTY_TYPE_OFF:
            case BACK_VIDEO_BODY_BEAUTY_TYPE_OFF:
            case BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_OFF:
            case FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_OFF:
                mViewBinding.floatingContainer.hideWithAnimation(true);
                mViewBinding.manualBeautyList.setSelectionEnabled(false);
                openManualBeautyList();
                break;

            case BACK_PHOTO_BEAUTY_TYPE_SMART:
            case FRONT_PHOTO_BEAUTY_TYPE_SMART:
                closeManualBeautyList();
                break;

            case BACK_PHOTO_BEAUTY_TYPE_CUSTOM:
            case FRONT_PHOTO_BEAUTY_TYPE_CUSTOM:
            case BACK_PHOTO_BODY_BEAUTY_TYPE_ON:
            case BACK_VIDEO_BODY_BEAUTY_TYPE_ON:
                mViewBinding.manualBeautyList.setSelectionEnabled(true);
                openManualBeautyList();
                break;

            case BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_ON:
            case FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_ON:
                mViewBinding.manualBeautyList.setVisibility(View.INVISIBLE);
                mViewBinding.floatingContainer.show(0);
                break;

            default:
                Log.w(TAG, "updateBeautyLayout : not support beauty layout = " + commandId);
                break;
        }

        // Vertical shifting applies only to phones; tablets are placed by constraints instead.
        if (!ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            setBeautyListPosition(commandId, useAnimation);
        }
    }

    /**
     * Pins the floating container to the start edge, or the end edge in reverse landscape, and to
     * the parent's bottom. Both horizontal constraints are cleared first, so the previous side
     * does not stay attached.
     */
    private void updateTabletDialerLayout(int orientation) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.floatingContainer.getLayoutParams();
        Util.clearConstraint(layoutParams, ConstraintSet.START);
        Util.clearConstraint(layoutParams, ConstraintSet.END);

        int hMargin = (int) getResources().getDimension(AppResources.dimen.beauty_slider_widget_left_margin);

        if (Util.isLandscapeReverse(orientation)) {
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.setMarginEnd(hMargin);
        } else {
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.setMarginStart(hMargin);
        }

        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // Bottom margin is the slider margin plus half the container width minus half its height;
        // for example, 40 + 200/2 − 80/2 = 100px.
        float bottomMargin = getResources().getDimension(AppResources.dimen.beauty_slider_widget_bottom_margin);
        bottomMargin += +getResources().getDimension(R.dimen.widget_floating_container_width) / 2;
        bottomMargin -= getResources().getDimension(R.dimen.widget_floating_container_height) / 2;
        layoutParams.bottomMargin = (int) bottomMargin;
        mViewBinding.floatingContainer.setLayoutParams(layoutParams);

        mViewBinding.floatingContainer.setCenterViewSize(
                (int)getResources().getDimension(AppResources.dimen.dialer_width),
                (int)getResources().getDimension(AppResources.dimen.dialer_height));
        // One-shot listener: it removes itself, so positionRotated runs once, after the new layout
        // params have been laid out.
        mViewBinding.floatingContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewBinding.floatingContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mViewBinding.floatingContainer.positionRotated(orientation, false);
            }
        });
    }

    /**
     * Delegates to the manual list.
     */
    @Override
    public void clear() {
        mViewBinding.manualBeautyList.clear();
    }

    /**
     * Hides the list at once without a fade, while the dialer container hides with animation.
     */
    @Override
    public void hideBeautyList() {
        mViewBinding.manualBeautyList.setVisibility(View.INVISIBLE);
        mViewBinding.floatingContainer.hideWithAnimation(true);
    }

    /**
     * Needs mPresenter to be set, since it calls the presenter. The initialized flag is set last,
     * so orientation changes take effect only after the listeners and the manual list are ready.
     */
    @Override
    public void initialize() {
        mViewBinding.beautyListLayout.setOnClickListener(this::handleTypeButtonClick);

        mManualBeautyListInitialized = mPresenter.createManualBeautyPresenter(mViewBinding.manualBeautyList);
        if (mManualBeautyListInitialized) {
            mViewBinding.manualBeautyList.initialize();
            mViewBinding.manualBeautyList.setItemClickListener(this::handleManualBeautyItemClick);
        }

        setInitialized();
    }

    /**
     * Any key press ends an active preview long press, so the presenter gets its end call even
     * without an ACTION_UP; the key is then handled normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mIsPreviewLongPressed) {
            mPresenter.onPreviewLongPressEnd();
            mIsPreviewLongPressed = false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The orientation is always stored, so initialization and later tablet layouts use the latest
     * value. Phones rotate views in place. Tablets rebuild constraints and refresh dark mode from
     * the preview bottom and the window height, which requires the context to be a CameraContext.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
        if (isInitialized()) {
            if (!ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                mViewBinding.manualBeautyList.onOrientationChanged(orientation);
                mViewBinding.floatingContainer.setOrientation(orientation);
                AnimationUtil.rotationAnimation(mViewBinding.beautyListLayout, orientation);
            } else {
                applyTabletConstraints(orientation);
                mViewBinding.floatingContainer.setOrientation(orientation);
                mViewBinding.manualBeautyList.onOrientationChanged(orientation);
                updateDarkMode(((CameraContext) getContext()).getPreviewManager().getPreviewLayoutRect().bottom, ((CameraContext) getContext()).getCurrentWindowHeight());
            }
        }
    }

    /**
     * On tablets, an ACTION_DOWN the presenter rejects as an empty-area touch is not consumed.
     * Next, touches outside the band between the two guidelines are ignored unless a long press is
     * active. Touches inside the band feed the gesture detector, and a consumed gesture such as a
     * scroll is claimed. At ACTION_UP, an active long press ends and the event is consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!mPresenter.onEmptyAreaTouch(false, (int) event.getX(), (int) event.getY())) {
                    return false;
                }
            }
        }

        if (event.getY() > mViewBinding.beautyTopGuideline.getTop() ||
                event.getY() < mViewBinding.beautyBottomGuideline.getBottom()) {
            if (!mIsPreviewLongPressed) {
                return false;
            }
        }

        if (mGestureDetector.onTouchEvent(event)) {
            if (!mIsPreviewLongPressed) {
                return true;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mIsPreviewLongPressed) {
                mPresenter.onPreviewLongPressEnd();
                mIsPreviewLongPressed = false;
                return true;
            }
            if (mIsPreviewSwiped) {
                mIsPreviewSwiped = false;
                return true;
            }
        }

        return super.onTouch(v, event);
    }

    /**
     * With zero true, the labels are symmetric around 0: range 11 gives max 5, min −5 and labels
     * "−5"…"5". Otherwise the labels run from 0 to range−1. Each call builds a new Dialer,
     * initialized with value and the minimum, whose scroll events go to the presenter.
     */
    @Override
    public void refreshDialer(int value, int range, boolean zero, int focusedItem) {
        int minExposureValue;
        int maxExposureValue;

        if (zero) {
            maxExposureValue = range / 2;
            minExposureValue = -maxExposureValue;
        } else {
            maxExposureValue = range - 1;
            minExposureValue = 0;
        }

        DialerPropertiesBuilder dialerPropertiesBuilder = DialerPropertiesBuilder.create();
        dialerPropertiesBuilder.totalStep = range;
        dialerPropertiesBuilder.tickDistance = getResources()
                .getDimensionPixelSize(AppResources.dimen.beauty_dialer_tick_distance);
        dialerPropertiesBuilder.labels = IntStream.rangeClosed(minExposureValue, maxExposureValue)
                .mapToObj(String::valueOf).collect(Collectors.toList());
        DialerProperties dialerProperties = new DialerProperties(dialerPropertiesBuilder);

        mManualDialer = new Dialer(getContext(), null, 0);
        mManualDialer.initialize(value, minExposureValue, dialerProperties);
        mManualDialer.setDialerScrollListener(new DialerScrollListener() {
            @Override
            public void onScrollChanged(int i) {
                mPresenter.onSliderProgressChanged(i);
            }

            @Override
            public void onScrollEvent(ScrollState scrollState) {
                mPresenter.onScrollEvent(scrollState);
            }

            @Override
            public void onScrollTickReached(int i) {
                mPresenter.onScrollTickReached();
            }
        });

        mViewBinding.floatingContainer.setCenterView(mManualDialer);

        // Tablets show only a left close button with light and dark close icons and orient the
        // container; phones show a right close button.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            mViewBinding.floatingContainer.setShowRightButtonCondition(() -> Boolean.FALSE);
            mViewBinding.floatingContainer.setShowLeftButtonCondition(() -> Boolean.TRUE);
            mViewBinding.floatingContainer.setLeftButtonAction(this::handleRefreshDialerClose);
            mViewBinding.floatingContainer.setIcons(
                    AppResources.drawable.quick_close_light,
                    AppResources.drawable.quick_close_dark);
            mViewBinding.floatingContainer.setLeftButtonMargin(
                    (int)getResources().getDimension(R.dimen.widget_floating_container_button_horizontal_margin));

            mViewBinding.floatingContainer.setRightButtonMargin(
                    (int)getResources().getDimension(R.dimen.widget_floating_container_button_horizontal_margin));

            mViewBinding.floatingContainer.setOrientation(mOrientation);
        } else {
            mViewBinding.floatingContainer.setShowRightButtonCondition(() -> Boolean.TRUE);
            mViewBinding.floatingContainer.setRightButtonAction(this::handleDialerClose);
        }
        // The focused item is set after the container starts showing, so the new dialer opens on
        // that step.
        mViewBinding.floatingContainer.showAnimated(true);
        mManualDialer.setValue(focusedItem);
    }

    /**
     * Labels run from 0 to range−1; for example, range 5 gives "0"…"4". Unlike refreshDialer, no
     * minimum is passed. On every device the container shows only the right close button and hides
     * the left one.
     */
    @Override
    public void refreshSmartBeautyDialer(int value, int range, int focusedItem) {
        DialerPropertiesBuilder dialerPropertiesBuilder = DialerPropertiesBuilder.create();
        dialerPropertiesBuilder.totalStep = range;
        dialerPropertiesBuilder.tickDistance = getResources()
                .getDimensionPixelSize(AppResources.dimen.beauty_dialer_tick_distance);
        dialerPropertiesBuilder.labels = IntStream.rangeClosed(0, range - 1)
                .mapToObj(String::valueOf).collect(Collectors.toList());
        DialerProperties dialerProperties = new DialerProperties(dialerPropertiesBuilder);

        mSmartDialer = new Dialer(getContext(), null, 0);
        mSmartDialer.initialize(value, dialerProperties);
        mSmartDialer.setDialerScrollListener(new DialerScrollListener() {

            @Override
            public void onScrollChanged(int i) {
                mPresenter.onSliderProgressChanged(i);
            }

            @Override
            public void onScrollEvent(ScrollState scrollState) {
                mPresenter.onScrollEvent(scrollState);
            }

            @Override
            public void onScrollTickReached(int i) {
                mPresenter.onScrollTickReached();
            }
        });

        mViewBinding.floatingContainer.setCenterView(mSmartDialer);
        mViewBinding.floatingContainer.setShowLeftButtonCondition(() -> Boolean.FALSE);
        mViewBinding.floatingContainer.setShowRightButtonCondition(() -> Boolean.TRUE);
        mViewBinding.floatingContainer.setRightButtonAction(this::handleCloseSmartDialer);
        mViewBinding.floatingContainer.showAnimated(true);
        mSmartDialer.setValue(focusedItem);
    }

    /**
     * Stored only; it affects dark mode the next time applyTranslation runs.
     */
    @Override
    public void setPreviewBottomLine(int previewBottomLine) {
        mPreviewBottomLine = previewBottomLine;
    }

    /**
     * Shows the container and moves accessibility focus to it.
     */
    @Override
    public void showSlider() {
        mViewBinding.floatingContainer.showAnimated(true);
        mViewBinding.floatingContainer.semRequestAccessibilityFocus();
    }

    /**
     * Until the view has been laid out, the update waits for a one-shot layout listener, because
     * the translations and absolute positions used later need measured views.
     */
    @Override
    public void updateBeautyLayout(CommandId commandId, boolean useAnimation) {
        if (isLaidOut()) {
            updateBeautyLayoutInternal(commandId, useAnimation);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateBeautyLayoutInternal(commandId, useAnimation);
                }
            });
        }
    }

    /**
     * Forwards both values unchanged to the floating container; onOrientationChanged passes the
     * preview bottom and the window height here.
     */
    @Override
    public void updateDarkMode(int bottomLine, int quickSettingIndicatorTopLine) {
        mViewBinding.floatingContainer.postOrientation(bottomLine, quickSettingIndicatorTopLine);
    }
}
