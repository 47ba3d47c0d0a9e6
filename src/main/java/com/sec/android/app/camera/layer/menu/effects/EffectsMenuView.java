/*
 * Hosts the effect tab views in a TabLayout, shows one of them at a time and turns touches on the
 * preview into filter swipes, long presses and tap-ups. initialize() offers each tab view to the
 * presenter and adds a tab only for the ones it accepts; the tab number is stored both as the
 * tab's tag and as the key in mEffectViewMap, so tabs are identified by number, and getTabPosition
 * maps a number back to its index in the TabLayout. Tab selections go to the presenter as tab
 * numbers, and refreshTab shows the view for a number. Touch, gesture and key handlers share the
 * long-press and swipe flags.
 */
package com.sec.android.app.camera.layer.menu.effects;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.tabs.TabLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterTabView;
import com.sec.android.app.camera.layer.menu.effects.abstraction.BaseEffectTabContract;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.StrokedTextView;

import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;

import databinding.EffectsMenuBinding;

import interpolator.EaseOutInterpolator;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;

public class EffectsMenuView extends AbstractMenuView<EffectsMenuContract.Presenter> implements
        EffectsMenuContract.View, TabLayout.OnTabSelectedListener {
    /**
     * Key is the tab number, the same value stored as the tab's tag; the map only holds views
     * whose tab presenter was created, and every value is cast to BaseEffectTabContract.View
     * elsewhere.
     */
    private final HashMap<Integer, View> mEffectViewMap = new HashMap<>();

    /**
     * Created in initView and fed every event that onTouch does not reject by region.
     */
    private GestureDetector mGestureDetector;

    /**
     * TabLayout index, not tab number, of the tab last shown by refreshTab or selected by
     * setTabInitPosition; stays -1 until one of them runs.
     */
    private int mCurrentTab = -1;

    /**
     * Holds the presenter's answer from onLongPress; while true, onTouch skips its region filter,
     * and the next ACTION_UP or key event ends the long press through the presenter.
     */
    private boolean mIsPreviewLongPressed = false;
    /**
     * Set by the first swipe of a gesture and cleared on ACTION_UP or ACTION_CANCEL, so one drag
     * changes the filter only once.
     */
    private boolean mIsPreviewSwiped = false;

    private EffectsMenuBinding mViewBinding;

    public EffectsMenuView(Context context) {
        super(context);
        // Only inflates the layout; no tabs exist until initialize() runs.
        initView();
    }

    /**
     * Tablet only: rebuilds the constraints from the current root, anchoring the tabs to END in
     * reverse landscape and to START otherwise. The center guideline is the center button's
     * distance from the edge as a fraction of screen width, mirrored for the START side: margin 40
     * px and button size 120 px give 40 + 60 = 100 px, and on a 2000 px screen 0.05, so 0.05 in
     * reverse landscape and 0.95 otherwise.
     */
    private void applyTabletConstraints(int orientation) {
        LayoutUtil.setShutterAreaCenterGuideline(getContext(), mViewBinding.shutterAreaGuideline);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mViewBinding.root);

        int controlAreaMargin = FeatureChecker.getBoolean(CameraFeature.IS_DELTA_TABLET) ? getResources().getDimensionPixelSize(R.dimen.key_screen_bottom_area_right_margin_delta) : getResources().getDimensionPixelSize(R.dimen.key_screen_bottom_area_right_margin);
        int centerButtonSize = getResources().getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);
        int centerButtonPosition = controlAreaMargin + (centerButtonSize / 2);
        float centerButtonPercent = (float) centerButtonPosition / Util.getScreenPixels(getContext()).getWidth();
        if (Util.isLandscapeReverse(orientation)) {
            // The opposite side is cleared before connecting, because a view constrained on both
            // sides would be centered between them instead of pinned to one edge.
            constraintSet.clear(mViewBinding.faceTab.getId(), ConstraintSet.START);
            constraintSet.clear(mViewBinding.beautyFilterTab.getId(), ConstraintSet.START);
            constraintSet.clear(mViewBinding.bodyBeautyTab.getId(), ConstraintSet.START);
            constraintSet.clear(mViewBinding.dorlaBexV2Tab.getId(), ConstraintSet.START);

            constraintSet.setGuidelinePercent(mViewBinding.quickSettingGuideline.getId(), FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_GUIDE_LINE));
            constraintSet.setGuidelinePercent(mViewBinding.centerGuideline.getId(), centerButtonPercent);

            constraintSet.connect(mViewBinding.faceTab.getId(), ConstraintSet.END, mViewBinding.root.getId(), ConstraintSet.END);
            constraintSet.connect(mViewBinding.beautyFilterTab.getId(), ConstraintSet.END, mViewBinding.root.getId(), ConstraintSet.END);
            constraintSet.connect(mViewBinding.bodyBeautyTab.getId(), ConstraintSet.END, mViewBinding.root.getId(), ConstraintSet.END);
            constraintSet.connect(mViewBinding.dorlaBexV2Tab.getId(), ConstraintSet.END, mViewBinding.root.getId(), ConstraintSet.END);
        } else {
            constraintSet.clear(mViewBinding.faceTab.getId(), ConstraintSet.END);
            constraintSet.clear(mViewBinding.beautyFilterTab.getId(), ConstraintSet.END);
            constraintSet.clear(mViewBinding.bodyBeautyTab.getId(), ConstraintSet.END);
            constraintSet.clear(mViewBinding.dorlaBexV2Tab.getId(), ConstraintSet.END);

            constraintSet.setGuidelinePercent(mViewBinding.quickSettingGuideline.getId(), getResources().getFraction(R.fraction.quick_setting_guide_line_landscape, 1, 1));
            constraintSet.setGuidelinePercent(mViewBinding.centerGuideline.getId(), 1 - centerButtonPercent);

            constraintSet.connect(mViewBinding.faceTab.getId(), ConstraintSet.START, mViewBinding.root.getId(), ConstraintSet.START);
            constraintSet.connect(mViewBinding.beautyFilterTab.getId(), ConstraintSet.START, mViewBinding.root.getId(), ConstraintSet.START);
            constraintSet.connect(mViewBinding.bodyBeautyTab.getId(), ConstraintSet.START, mViewBinding.root.getId(), ConstraintSet.START);
            constraintSet.connect(mViewBinding.dorlaBexV2Tab.getId(), ConstraintSet.START, mViewBinding.root.getId(), ConstraintSet.START);
        }
        constraintSet.applyTo(mViewBinding.root);
    }

    /**
     * Takes a tab number, not a position; if no view is mapped to it, nothing changes. The
     * matching view fades in and every other registered view is hidden.
     */
    private void changeTabView(int tabPosition) {
        Optional.ofNullable(mEffectViewMap.get(tabPosition)).ifPresent(view -> {
            for (View tabView : mEffectViewMap.values()) {
                if (view.equals(tabView)) {
                    tabView.setVisibility(View.VISIBLE);
                    // Alpha is reset to 0 so the fade starts from transparent even when the view
                    // was already visible.
                    tabView.setAlpha(0f);
                    tabView.animate()
                            .alpha(1f)
                            .setInterpolator(new EaseOutInterpolator())
                            .setDuration(getResources().getInteger(R.integer.animation_duration_filter_list_show_alpha))
                            .start();
                } else {
                    // The pending fade is cancelled first so a fade-in still running on a view
                    // being hidden does not keep animating it.
                    tabView.animate().cancel();
                    tabView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * The tag carries the tab number, which onTabSelected, setEffectTabDim, getTabPosition and
     * getSelectedTabSettingValue read back with an int cast. On tablets the tab gets a stroked
     * text view as its custom view and the tab view is rotated -90 degrees; onTabSelected and
     * onTabUnselected rely on that custom view existing.
     */
    private TabLayout.Tab getNewTab(int resId, int tabPosition) {
        TabLayout.Tab tab = mViewBinding.tabLayout.newTab();
        tab.setText(resId);
        tab.setTag(tabPosition);

        if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            StrokedTextView strokedTextView = new StrokedTextView(getContext());
            strokedTextView.setTextAppearance(R.style.EffectsTabText);
            strokedTextView.setText(resId);
            strokedTextView.setMinWidth(getResources().getDimensionPixelSize(R.dimen.effect_tab_min_width));
            strokedTextView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.effect_tab_max_width));
            strokedTextView.setGravity(Gravity.CENTER);
            strokedTextView.setTextColor(getResources().getColor(R.color.beauty_filter_tab_text_normal_color, null));
            strokedTextView.setStrokeColor(getResources().getColor(R.color.default_text_stroke_color, null));
            strokedTextView.setStrokeWidth((int) (getResources().getDimension(R.dimen.effect_tab_text_stroke_width) / 2));
            strokedTextView.setStroke(true);

            tab.setCustomView(strokedTextView);
            Optional.ofNullable(tab.getCustomView()).ifPresent(view -> ((StrokedTextView) view).setElegantTextHeight(true));
            tab.view.setRotation(-90);
        }
        return tab;
    }

    /**
     * Linear scan returning the first index whose tag equals the tab number, or -1. With tabs 0,
     * 1, 2 and 4 added in that order, number 4 maps to index 3; if the presenter refused tab 1, it
     * maps to index 2.
     */
    private int getTabPosition(int tabNumber) {
        for (int i = 0; i < mViewBinding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mViewBinding.tabLayout.getTabAt(i);
            if (tab != null) {
                if ((int) (tab.getTag()) == tabNumber) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Only when the presenter accepts the view is it initialized, mapped and given a tab, so the
     * tab count equals the number of accepted views. The view must implement
     * BaseEffectTabContract.View or the cast throws.
     */
    private void initEffectTab(int tabNumber,
                               int resId,
                               View view) {
        if (mPresenter.createTabPresenter(tabNumber, (BaseEffectTabContract.View) view)) {
            (((BaseEffectTabContract.View) view)).initialize();
            // If a number is already mapped, the first view stays in the map, though another tab
            // is still added.
            if (!mEffectViewMap.containsKey(tabNumber)) {
                mEffectViewMap.put(tabNumber, view);
            }
            mViewBinding.tabLayout.addTab(getNewTab(resId, tabNumber));
        }
    }

    /**
     * Reads measured widths, so it must run after the tab layout has been laid out; initialize()
     * arranges that. On tablets the container's bottom margin is half a tab height when there are
     * two tabs, otherwise a third of the container width minus the inner margin, plus a fixed
     * bottom margin.
     */
    private void initEffectTabSize() {
        if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            int topMargin;
            if (mViewBinding.tabLayout.getTabCount() == 2) {
                topMargin = this.getResources().getDimensionPixelSize(R.dimen.beauty_filter_tab_height) / 2;
            } else {
                topMargin = (mViewBinding.tabContainer.getWidth() / 3)
                        - getResources().getDimensionPixelSize(R.dimen.effect_tab_inner_margin);
            }
            ViewGroup.MarginLayoutParams tabContainerLayoutParams = (ViewGroup.MarginLayoutParams) mViewBinding.tabContainer.getLayoutParams();
            tabContainerLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.effect_tab_min_width);
            tabContainerLayoutParams.bottomMargin
                    = topMargin + (int) getResources().getDimension(R.dimen.tablet_effect_tab_bottom_margin);
            mViewBinding.tabContainer.setLayoutParams(tabContainerLayoutParams);

            ViewGroup.MarginLayoutParams tabLayoutParams = (ViewGroup.MarginLayoutParams) mViewBinding.tabLayout.getLayoutParams();
            tabLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.effect_tab_min_width);
            mViewBinding.tabLayout.setLayoutParams(tabLayoutParams);

            // Staggers every tab except the last: with four tabs, indices 0, 1 and 2 are shifted
            // by 3, 2 and 1 inner margins and the last tab stays in place.
            int move = mViewBinding.tabLayout.getTabCount() - 1;
            for (int i = 0; i < mViewBinding.tabLayout.getTabCount() - 1; i++) {
                TabLayout.Tab tab = mViewBinding.tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.view.setTranslationX(getResources().getDimensionPixelSize(R.dimen.effect_tab_inner_margin) * move);
                    move--;
                }
            }
        } else {
            // On phones, the outer edges of the first and last tabs get the start/end margin and
            // every edge between tabs gets the inner margin; a single tab gets the start/end
            // margin on both sides.
            int startEndMargin = (int) getResources().getDimension(R.dimen.effect_tab_start_end_margin);
            int innerMargin = (int) getResources().getDimension(R.dimen.effect_tab_inner_margin);
            int minWidth = (int) getResources().getDimension(R.dimen.effect_tab_min_width);
            for (int i = 0; i < mViewBinding.tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mViewBinding.tabLayout.getTabAt(i);
                if (tab != null) {
                    int leftMargin;
                    int rightMargin;
                    if (mViewBinding.tabLayout.getTabCount() == 1) {
                        leftMargin = startEndMargin;
                        rightMargin = startEndMargin;
                    } else if (0 == i) {
                        leftMargin = startEndMargin;
                        rightMargin = innerMargin;
                    } else if (mViewBinding.tabLayout.getTabCount() - 1 == i) {
                        leftMargin = innerMargin;
                        rightMargin = startEndMargin;
                    } else {
                        leftMargin = innerMargin;
                        rightMargin = innerMargin;
                    }

                    // Centers the tab text within the minimum tab width
                    Optional.ofNullable(tab.q()).ifPresent(view -> {
                        // Half the gap between the minimum width and the view's width is added to
                        // both margins: a minimum width of 100 px and a 60 px view give 20 px more
                        // on each side. A view wider than the minimum gives a negative offset that
                        // shrinks the margins.
                        int leftOffset = (int) (((float) minWidth - (float) view.getWidth()) / 2f);

                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                        params.setMarginStart(leftMargin + leftOffset);
                        params.setMarginEnd(rightMargin + leftOffset);
                        view.setLayoutParams(params);
                    });
                }
            }
        }
    }

    private void initView() {
        // Inflated with this view as parent and attached at once, so mViewBinding.root is part of
        // this view.
        mViewBinding = EffectsMenuBinding.inflate(LayoutInflater.from(getContext()), this, true);
        ViewGroup tabContainerView = (ViewGroup) mViewBinding.tabLayout.getChildAt(0);
        // Child 0 of the TabLayout holds the tab views; turning off splitting keeps one
        // multi-finger touch from reaching two tabs at the same time.
        tabContainerView.setMotionEventSplittingEnabled(false);

        mViewBinding.quickSettingGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_GUIDE_LINE));
        Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.bottomGuideline);

        // mGestureListener is a field initializer, so it is already set when the constructor calls
        // initView.
        mGestureDetector = new GestureDetector(getContext(), mGestureListener);
    }

    @Override
    public void clear() {
        // Delegates to every registered tab view.
        for (View view : mEffectViewMap.values()) {
            (((BaseEffectTabContract.View) view)).clear();
        }
    }

    /**
     * Converts the stored position back to the tab number through the tag; returns -1 when nothing
     * has been shown yet or no tab is at that position. The key and touch handlers use the result
     * as the key into mEffectViewMap.
     */
    @Override
    public int getSelectedTabSettingValue() {
        if (mCurrentTab != -1) {
            TabLayout.Tab tab = mViewBinding.tabLayout.getTabAt(mCurrentTab);
            return tab != null ? (int) tab.getTag() : -1;
        }
        return -1;
    }

    @Override
    public void initialize() {
        // Tab numbers are fixed: 0, 1 and 2, then 4 for color tone, with at most one tone variant
        // chosen in the order V3, V2, base. Tabs are added in this order, so positions follow it.
        initEffectTab(0, R.string.beauty_filters, mViewBinding.beautyFilterTab);
        initEffectTab(1, R.string.face, mViewBinding.faceTab);
        initEffectTab(2, R.string.body_beauty, mViewBinding.bodyBeautyTab);

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)) {
            initEffectTab(4, R.string.Title_Color_Tone, mViewBinding.dorlaBexV3Tab);
        } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
            initEffectTab(4, R.string.Title_Color_Tone, mViewBinding.dorlaBexV2Tab);
        } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_MODE)) {
            initEffectTab(4, R.string.Title_Color_Tone, mViewBinding.dorlaBexTab);
        }

        mViewBinding.tabLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself first, so sizing runs once, after the first layout
                // gives the tabs real widths.
                v.removeOnLayoutChangeListener(this);
                initEffectTabSize();
            }
        });

        // Called last, so the presenter sees every accepted tab already registered.
        mPresenter.onInitialize();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press ends an active long press before the key reaches the current filter tab
        // view.
        if (mIsPreviewLongPressed) {
            mPresenter.onPreviewLongPressEnd();
            mIsPreviewLongPressed = false;
        }

        // Only a filter tab view gets the key; other tab views and a missing mapping are skipped.
        View currentView = mEffectViewMap.get(getSelectedTabSettingValue());
        if (currentView instanceof AbstractFilterTabView) {
            ((AbstractFilterTabView) currentView).handleKeyDownEvent();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mIsPreviewLongPressed) {
            mPresenter.onPreviewLongPressEnd();
            mIsPreviewLongPressed = false;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Tablets reflow the constraints first; then every registered tab view is told the new
        // orientation.
        if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            applyTabletConstraints(orientation);
        }

        for (View view : mEffectViewMap.values()) {
            (((BaseEffectTabContract.View) view)).onOrientationChanged(orientation);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Do nothing
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // requireNonNull throws if the tab has no custom view; on tablets getNewTab always sets
        // one.
        if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            View view = tab.getCustomView();
            Objects.requireNonNull(view);
            ((StrokedTextView) view).setTextColor(getResources().getColor(R.color.beauty_filter_tab_text_focused_color, null));
        }
        // The presenter receives the tab number from the tag, not the position; mCurrentTab is not
        // changed here.
        int tabNumber = (int) (tab.getTag());
        mPresenter.onTabSelected(tabNumber);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Restores the normal text color that onTabSelected replaced.
        if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            View view = tab.getCustomView();
            Objects.requireNonNull(view);
            ((StrokedTextView) view).setTextColor(getResources().getColor(R.color.beauty_filter_tab_text_normal_color, null));
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            // On tablets, a touch inside a box spanning the center button horizontally, from the
            // top of the tab container down to the bottom of the button area, is left to other
            // views.
            Rect centerButtonArea = new Rect(mPresenter.getCenterButtonArea().left, mViewBinding.tabContainer.getTop(), mPresenter.getCenterButtonArea().right, mPresenter.getCenterButtonArea().bottom);
            if (centerButtonArea.contains((int) ev.getX(), (int) ev.getY())) {
                return false;
            }
        }

        // A cancelled gesture resets the swipe flag so the next drag can change the filter again.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mIsPreviewSwiped = false;
        }
        // Touches above the quick-setting guideline or below the bottom guideline are not consumed
        // unless a long press is active; an ACTION_UP there still ends the swipe.
        if ((ev.getY() > mViewBinding.bottomGuideline.getTop() || ev.getY() < mViewBinding.quickSettingGuideline.getBottom()) && !mIsPreviewLongPressed) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                mIsPreviewSwiped = false;
            }
            return false;
        } else if (mViewBinding.tabLayout.getVisibility() != View.VISIBLE && ev.getY() < mViewBinding.quickSettingGuideline.getTop()) {
            return false;
        }

        // The detector returns true from onScroll, so scroll moves are consumed here unless a long
        // press is running.
        if (mGestureDetector.onTouchEvent(ev) && !mIsPreviewLongPressed) {
            return true;
        }

        // On ACTION_UP the checks go in order: end a long press, then end a swipe, and only a
        // plain tap-up reaches the current filter tab view.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (mIsPreviewLongPressed) {
                mPresenter.onPreviewLongPressEnd();
                mIsPreviewLongPressed = false;
                return true;
            }

            if (mIsPreviewSwiped) {
                mIsPreviewSwiped = false;
                return true;
            }

            View currentView = mEffectViewMap.get(getSelectedTabSettingValue());
            if (currentView instanceof AbstractFilterTabView
                    && ((AbstractFilterTabView) currentView).handleTouchUpEvent()) {
                return true;
            }
        }
        // Events the checks above leave are handled by the parent class.
        return super.onTouch(view, ev);
    }

    @Override
    public void refreshLayout() {
        // The selection listener is attached and the tab bar shown only when more than one tab
        // exists; with one tab, selections are not forwarded to the presenter.
        if (mViewBinding.tabLayout.getTabCount() > 1) {
            mViewBinding.tabLayout.addOnTabSelectedListener(this);
            mViewBinding.tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignores a tab number that has no tab. Otherwise it records the position, shows the matching
     * view, announces the tab's text and moves accessibility focus to it.
     */
    @Override
    public void refreshTab(int tabNumber, boolean force) {
        int tabPosition = getTabPosition(tabNumber);
        if (tabPosition == -1) {
            return;
        }
        mCurrentTab = tabPosition;

        TabLayout.Tab tab = mViewBinding.tabLayout.getTabAt(tabPosition);
        if (tab == null) {
            return;
        }
        changeTabView(tabNumber);

        Optional.ofNullable(tab.q()).ifPresent(view -> announceForAccessibility(view.getText()));

        tab.view.semRequestAccessibilityFocus();

        // With force, the tab is selected while this listener is removed, so onTabSelected does
        // not send the change back to the presenter.
        if (force) {
            // Select the tab without notifying this listener
            mViewBinding.tabLayout.removeOnTabSelectedListener(this);
            tab.select();
            mViewBinding.tabLayout.addOnTabSelectedListener(this);
        }
    }

    /**
     * Dims a tab to 45 percent alpha and disables it, or restores it. Disabling also selects the
     * tab at index 0, which notifies the presenter if the listener is attached, even when index 0
     * is the tab just disabled.
     */
    @Override
    public void setEffectTabDim(int tabNumber, boolean enable) {
        for (int i = 0; i < mViewBinding.tabLayout.getTabCount(); i++) {
            Optional.ofNullable(mViewBinding.tabLayout.getTabAt(i)).ifPresent(tab -> {
                if ((int) (tab.getTag()) == tabNumber) {
                    tab.view.setAlpha(enable ? 1f : 0.45f);
                    tab.view.setEnabled(enable);
                    if (!enable) {
                        mViewBinding.tabLayout.selectTab(mViewBinding.tabLayout.getTabAt(0));
                    }
                }
            });
        }
    }

    /**
     * The argument is a tab number, mapped to a position first. Selecting a tab that is not
     * already selected fires onTabSelected, which updates the tablet text color; an already
     * selected tab fires nothing, so the focused color is set directly here.
     */
    @Override
    public void setTabInitPosition(int tabPosition) {
        int index = getTabPosition(tabPosition);
        if (index == -1) {
            return;
        }

        TabLayout.Tab tab = mViewBinding.tabLayout.getTabAt(index);
        if (tab == null) {
            return;
        }

        if (!tab.isSelected()) {
            mCurrentTab = index;
            tab.select();
        } else {
            if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
                View view = tab.getCustomView();
                Objects.requireNonNull(view);
                ((StrokedTextView) view).setTextColor(getResources().getColor(R.color.beauty_filter_tab_text_focused_color, null));
            }
        }
    }

    @Override
    public void startMenuLaunchAnimation() {
        // Clears any running animation so the fade-in always starts from the beginning.
        this.clearAnimation();
        startAnimation(AnimationUtil.getAlphaOnAnimation(this.getResources()
                .getInteger(R.integer.animation_duration_default_show)));
    }

    /**
     * Only onScroll and onLongPress act; the other callbacks return false or do nothing.
     */
    final GestureDetector.OnGestureListener mGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(@NonNull MotionEvent e) {
            // Do Nothing
        }

        @Override
        public boolean onSingleTapUp(@NonNull MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
            // The first event can be null; such a scroll is consumed with no effect.
            if (e1 == null || e2 == null) {
                return true;
            }

            // Multi-finger scrolls are consumed without changing the filter.
            if (e2.getPointerCount() > 1) {
                return true;
            }

            float scrollThreshold = getResources().getDimension(R.dimen.scroll_threshold_distance);
            float x = e2.getX() - e1.getX();
            float y = e2.getY() - e1.getY();
            // Phones swipe the preview horizontally, tablets vertically
            if (!FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET) && (Math.abs(x) > Math.abs(y)) && (Math.abs(x) > scrollThreshold)) {
                boolean next = !(x > 0);
                // Only the first qualifying scroll of a gesture changes the filter, and only while
                // the beauty filter view is visible.
                if (!mIsPreviewSwiped && mViewBinding.beautyFilterTab.getVisibility() == View.VISIBLE) {
                    mViewBinding.beautyFilterTab.handlePreviewSwipeEvent(next);
                    mIsPreviewSwiped = true;
                }
            } else if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET) && (Math.abs(y) > Math.abs(x)) && (Math.abs(y) > scrollThreshold)) {
                // On tablets an upward drag gives negative y and so moves to the next filter.
                boolean next = !(y > 0);
                if (!mIsPreviewSwiped && mViewBinding.beautyFilterTab.getVisibility() == View.VISIBLE) {
                    mViewBinding.beautyFilterTab.handlePreviewSwipeEvent(next);
                    mIsPreviewSwiped = true;
                }
            }
            return true;
        }

        @Override
        public void onLongPress(@NonNull MotionEvent e) {
            // The presenter decides whether a long press starts; false leaves normal touch
            // handling in place.
            mIsPreviewLongPressed = mPresenter.onPreviewLongPressStart(e);
        }

        // Flings are not used; swipes are recognised in onScroll instead.
        @Override
        public boolean onFling(@Nullable MotionEvent v, @NonNull MotionEvent v1, float velocityX, float velocityY) {
            // Do Nothing
            return false;
        }
    };
}
