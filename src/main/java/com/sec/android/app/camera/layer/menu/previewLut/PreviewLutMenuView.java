/*
 * Drives the preview LUT menu, which has a centered slider of LUT items, a tips toggle on the
 * left, a close button on the right and a blurred tips panel. initialize() binds views and wires
 * button callbacks before calling the presenter, and the contract methods setAdapter and changeTip
 * take in the list and the tip content. When the slider settles, the centered position goes to the
 * presenter; tapping an item only scrolls to it. Two stored preferences and the left button's
 * selected state decide whether the tips appear on show() and whether they come back after
 * hideMenu(). Tips placement depends on the menu's sub command and on mOrientation.
 */
package com.sec.android.app.camera.layer.menu.previewLut;

import com.sec.android.app.camera.R;
import accessibility.MultiTaskRunnable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.factory.RectFactory;

import Interpolations.IntentFilterFactory;

import app.util.LogHelper;

import camera.interfaces.menu.ItemDisplayInfo;

import app.camera.databinding.PreviewLutBaseBinding;
import app.camera.databinding.PreviewLutTipsBinding;

import java.util.List;

public class PreviewLutMenuView extends AbstractMenuView<PreviewLutMenuContract.Presenter> implements
        PreviewLutMenuContract.View, PreviewLutListAdapter.ItemClickListener, PreviewLutList.CenterItemChangeListener {
    private static final String TAG = "PreviewLutMenuView";
    private PreviewLutBaseBinding mViewBinding;
    private PreviewLutListAdapter mAdapter;
    /**
     * Slider position applied in onLayout; -1 until initSliderCenterPosition stores a value.
     */
    private int mInitPosition = -1;
    /**
     * Last orientation in degrees; the translation methods handle only 0, 90 and -90.
     */
    private int mOrientation;
    /**
     * Kept so clear() can cancel a running fade-out. A new animator is built on every tips close
     * click.
     */
    private ValueAnimator mHideAnimator;

    public PreviewLutMenuView(Context context) {
        super(context);
    }

    /**
     * Returns TRUE unconditionally, so the ConditionSupplier for kind 0 always lets the tips
     * button show.
     */
    private static Boolean tipsConditionAlwaysMet() {
        return Boolean.TRUE;
    }

    /**
     * Returns TRUE unconditionally, so the close button's show condition is always met.
     */
    private static Boolean closeConditionAlwaysMet() {
        return Boolean.TRUE;
    }

    @Override
    public void initialize() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        int layoutId = R.layout.menu_preview_lut_menu;
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // Attaching to this view (true) makes the inflated root a child of the menu view. No mapper
        // case builds a binding for layoutId, so the binding inflates it and maps its views itself.
        mViewBinding = PreviewLutTipsBinding.inflate(layoutInflater, this, true);

        // The views are bound and the buttons wired before the presenter's onInitialize, so the
        // presenter runs against a ready view.
        initSlider();
        initCloseButton();
        initTipsToggleButton();
        initTipsCloseButton();
        mPresenter.onInitialize();
        updateLayoutConstraints();
        // The tips translations depend on the tips layout's width and height, so they are
        // recomputed whenever that layout changes size or position. The same sub command test as
        // updatePreviewLutLayout picks the indicator or the quick setting formulas.
        mViewBinding.tipsLayout.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
                updateIndicatorPreviewLutLayout();
            } else {
                updateQuickSettingPreviewLayout();
            }
        });
    }

    private void initSlider() {
        ((ViewGroup) mViewBinding.previewLutList.getParent()).removeView(mViewBinding.previewLutList);
        mViewBinding.menuContainer.setCenterView(mViewBinding.previewLutList);
        mViewBinding.menuContainer.setCenterMargins(getResources().getDimensionPixelSize(AppResources.dimen.preview_lut_menu_slider_margin_start),
                getResources().getDimensionPixelSize(AppResources.dimen.preview_lut_menu_slider_margin_end));
        mViewBinding.previewLutList.initialize();
        // This view becomes the center listener, so every settled slider position reaches
        // onCenterItemChanged.
        mViewBinding.previewLutList.setCenterItemChangeListener(this);
    }

    private void initCloseButton() {
        // Kind 1 maps to runCloseButtonAction, which only asks the presenter to hide the menu.
        mViewBinding.menuContainer.setRightButtonAction(new MenuActionRunnable(this, 1));
        mViewBinding.menuContainer.setShowRightButtonCondition(new ConditionSupplier(1));
    }

    /**
     * Public static entry point for ConditionSupplier kind 1.
     */
    public static Boolean isCloseButtonConditionMet() {
        return closeConditionAlwaysMet();
    }

    public static void runCloseButtonAction(PreviewLutMenuView view) {
        view.onCloseButtonClicked();
    }

    /**
     * Static bridge used by the one-shot layout listener in updatePreviewLutTipsLayout.
     */
    public static void refreshPreviewLutLayout(PreviewLutMenuView view) {
        view.updatePreviewLutLayout();
    }

    private void onCloseButtonClicked() {
        mPresenter.onHideMenuRequested();
    }

    private void initTipsToggleButton() {
        // The off icon switches to a high contrast selector when reduce transparency is on. The on
        // icon is always the dark selector.
        int offDrawableId = AppResources.drawable.pro_tips_button_selector_light;
        if (SystemSettingsUtil.isReduceTransparencyOn(getContext())) {
            offDrawableId = AppResources.drawable.pro_tips_button_selector_high_contrast;
        }
        int onDrawableId = AppResources.drawable.pro_tips_button_selector_dark;
        mViewBinding.menuContainer.setIcons(offDrawableId, onDrawableId);
        mViewBinding.menuContainer.getLeftButton().setContentDescription(getContext().getString(R.string.tts_information));

        // Kind 0 maps to isTipsButtonConditionMet and runTipsToggleAction, so the left button is
        // always shown and toggles the tips.
        mViewBinding.menuContainer.setShowLeftButtonCondition(new ConditionSupplier(0));
        mViewBinding.menuContainer.setLeftButtonAction(new MenuActionRunnable(this, 0));
    }

    public static Boolean isTipsButtonConditionMet() {
        return tipsConditionAlwaysMet();
    }

    public static void runTipsToggleAction(PreviewLutMenuView view) {
        view.onTipsToggleClicked();
    }

    private void onTipsToggleClicked() {
        // The button's selected state is the toggle's truth. When turning off, it is cleared
        // before hideLutTips so that hideLutTips also stores displayed=false, and enabled=false
        // stops the tips from opening on the next show(). Turning on stores nothing here, because
        // showLutTips saves displayed=true.
        if (mViewBinding.menuContainer.getLeftButton().isSelected()) {
            mViewBinding.menuContainer.getLeftButton().setSelected(false);
            hideLutTips();
            SharedPreferencesHelper.savePreferences(getContext(), "pref_key_preview_lut_tips_default_display_enabled", false);
            SaLogUtil.sendSaLog(SaLogEventId.LUT_TIPS_BUTTON, SaLogDetail.LUT_TIPS_OFF);
        } else {
            showLutTips();
            mViewBinding.menuContainer.getLeftButton().setSelected(true);
            SaLogUtil.sendSaLog(SaLogEventId.LUT_TIPS_BUTTON, SaLogDetail.LUT_TIPS_ON);
        }
    }

    private void hideLutTips() {
        // The blur is removed before the layout is hidden, and alpha is reset to 1 so a later show
        // starts fully opaque even after a partial fade.
        clearBlurInfo();
        mViewBinding.tipsLayout.setVisibility(View.INVISIBLE);
        mViewBinding.tipsLayout.setAlpha(1.0f);
        // The displayed flag is cleared only when the button is unselected. So hideMenu() with the
        // tips toggled on leaves displayed=true, and the next show() reopens them through
        // updateLutTipsVisibility.
        if (!mViewBinding.menuContainer.getLeftButton().isSelected()) {
            SharedPreferencesHelper.savePreferences(getContext(), "pref_key_preview_lut_tips_default_displayed", false);
        }
        mPresenter.onLutTipsHide();
    }

    public void clearBlurInfo() {
        mViewBinding.tipsLayout.semSetBlurInfo(null);
    }

    private void showLutTips() {
        // Hides any toast first so it does not overlap the tips panel.
        mPresenter.onHideToastRequested();

        enablePartialBlur();

        if (SystemSettingsUtil.isReduceTransparencyOn(getContext())) {
            int resId = AppResources.drawable.popup_layer_smart_tips_high_contrast_background;
            mViewBinding.tipsLayout.setBackgroundResource(resId);
        }

        mViewBinding.tipsLayout.setVisibility(View.VISIBLE);

        // The title, close button, description and image all fade from 0 to 1 over 150 ms
        // together, alongside a matching 150 ms partial blur animation on the panel.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(AnimationUtil.getAlphaAnimator(mViewBinding.tipsTitle, 0f, 1f, 150))
                .with(AnimationUtil.getAlphaAnimator(mViewBinding.tipsCloseButton, 0f, 1f, 150))
                .with(AnimationUtil.getAlphaAnimator(mViewBinding.tipsDescription, 0f, 1f, 150))
                .with(AnimationUtil.getAlphaAnimator(mViewBinding.tipsImage, 0f, 1f, 150));
        animatorSet.start();

        AnimationUtil.startPartialBlurShowAnimation(mViewBinding.tipsLayout, 0f, 1f, 150);

        // Recording that tips are open lets updateLutTipsVisibility restore them on the next
        // show().
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_preview_lut_tips_default_displayed", true);

        mPresenter.onLutTipsShown();
    }

    private void updateLayoutConstraints() {
        // Called at init and on every show(), so the mode can differ between shows; each branch
        // rewrites every relevant constraint.
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            updateIndicatorLayoutConstraints();
        } else {
            updateQuickSettingLayoutConstraints();
        }
    }

    /**
     * The menu's bottom is anchored to the quick setting anchor and the tips sit above the menu
     * with the gap dimension as bottom margin. The opposite-side constraints are set to UNSET
     * because the same LayoutParams object persists across calls and may still hold the indicator
     * mode's constraints.
     */
    private void updateQuickSettingLayoutConstraints() {
        ConstraintLayout.LayoutParams paramsMenu = (ConstraintLayout.LayoutParams) mViewBinding.menuContainer.getLayoutParams();
        paramsMenu.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        paramsMenu.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        paramsMenu.topToTop = ConstraintLayout.LayoutParams.UNSET;
        paramsMenu.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        paramsMenu.bottomToBottom = mViewBinding.quickSettingAnchor.getId();
        paramsMenu.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        paramsMenu.topMargin = ConstraintLayout.LayoutParams.UNSET;
        mViewBinding.menuContainer.setLayoutParams(paramsMenu);

        ConstraintLayout.LayoutParams paramsTips = (ConstraintLayout.LayoutParams) mViewBinding.tipsLayout.getLayoutParams();
        paramsTips.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        paramsTips.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        paramsTips.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        paramsTips.bottomToTop = mViewBinding.menuContainer.getId();
        paramsTips.topMargin = ConstraintLayout.LayoutParams.UNSET;
        paramsTips.bottomMargin = (int) getResources().getDimension(AppResources.dimen.preview_lut_tips_and_menu_gap);
        mViewBinding.tipsLayout.setLayoutParams(paramsTips);
    }

    /**
     * The mirror of the quick setting layout: the menu's top is anchored to the indicator anchor
     * with a top margin, and the tips hang below the menu with the gap as top margin. Leftover
     * quick setting constraints are UNSET.
     */
    private void updateIndicatorLayoutConstraints() {
        ConstraintLayout.LayoutParams paramsMenu = (ConstraintLayout.LayoutParams) mViewBinding.menuContainer.getLayoutParams();
        paramsMenu.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        paramsMenu.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        paramsMenu.topToTop = mViewBinding.indicatorAnchor.getId();
        paramsMenu.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        paramsMenu.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        paramsMenu.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        paramsMenu.topMargin = (int) getResources().getDimension(AppResources.dimen.preview_lut_menu_margin_bottom);
        mViewBinding.menuContainer.setLayoutParams(paramsMenu);

        ConstraintLayout.LayoutParams paramsTips = (ConstraintLayout.LayoutParams) mViewBinding.tipsLayout.getLayoutParams();
        paramsTips.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        paramsTips.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        paramsTips.topToBottom = mViewBinding.menuContainer.getId();
        paramsTips.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        paramsTips.topMargin = (int) getResources().getDimension(AppResources.dimen.preview_lut_tips_and_menu_gap);
        paramsTips.bottomMargin = ConstraintLayout.LayoutParams.UNSET;
        mViewBinding.tipsLayout.setLayoutParams(paramsTips);
    }

    private void initTipsCloseButton() {
        // Fades the whole tips layout from 1 to 0 over 200 ms. Only at the end is it made
        // INVISIBLE, with alpha restored to 1 and the presenter told. Both preferences are cleared
        // immediately, so neither restore condition in updateLutTipsVisibility holds on the next
        // show().
        mViewBinding.tipsCloseButton.setOnClickListener(view -> {
            mHideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            mHideAnimator.setDuration(200L);
            IntentFilterFactory.applyDefaultInterpolator(mHideAnimator);
            mHideAnimator.addUpdateListener(valueAnimator -> {
                mViewBinding.tipsLayout.setAlpha((float) valueAnimator.getAnimatedValue());
            });
            mHideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mViewBinding.tipsLayout.setVisibility(View.INVISIBLE);
                    mViewBinding.tipsLayout.setAlpha(1.0f);
                    mPresenter.onLutTipsHide();
                }
            });
            mHideAnimator.start();
            mViewBinding.menuContainer.getLeftButton().setSelected(false);
            SharedPreferencesHelper.savePreferences(getContext(), "pref_key_preview_lut_tips_default_display_enabled", false);
            SharedPreferencesHelper.savePreferences(getContext(), "pref_key_preview_lut_tips_default_displayed", false);
            SaLogUtil.sendSaLog(SaLogEventId.LUT_TIPS_CLOSE_BUTTON);
        });
    }

    public void enablePartialBlur() {
        AnimationUtil.enablePartialBlur(mViewBinding.tipsLayout,
                getResources().getDimension(AppResources.dimen.preview_lut_tips_background_blur_radius));
    }

    private void updateLutTipsVisibility() {
        // Tips open when enabled is true (the default when unset, so on first use) or when
        // displayed is true. Otherwise the current button state decides; for example, after the
        // user toggled tips off, both flags are false and the button is unselected, so hideLutTips
        // runs.
        if (SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_preview_lut_tips_default_display_enabled", true)
                || SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_preview_lut_tips_default_displayed", false)) {
            mViewBinding.menuContainer.getLeftButton().setSelected(true);
            showLutTips();
        } else {
            if (mViewBinding.menuContainer.getLeftButton().isSelected()) {
                showLutTips();
            } else {
                hideLutTips();
            }
        }
    }

    @Override
    public void setAdapter(List<ItemDisplayInfo> item) {
        // A new adapter is built on each call, and this view listens for clicks on it.
        mAdapter = new PreviewLutListAdapter(getContext(), item);
        mViewBinding.previewLutList.setAdapter(mAdapter);
        mAdapter.setItemClickListener(this);
    }

    @Override
    public void changeTip(int position) {
        // The position must be a valid index into the presenter's list; the title, subtitle and
        // icon all come from that entry.
        mViewBinding.tipsTitle.setText(mPresenter.getPreviewLutList().get(position).title);
        mViewBinding.tipsDescription.setText(mPresenter.getPreviewLutList().get(position).subTitle);
        mViewBinding.tipsImage.setImageBitmap(mPresenter.getPreviewLutList().get(position).icon);
    }

    @Override
    public void onCenterItemChanged(int position) {
        LogHelper.logValue(position, "onCenterItemChanged : ", TAG);
        // Position 0 is spoken as the localized "off" string rather than a list title. The same
        // position goes to the presenter and to the analytics value converter.
        mPresenter.onItemSelected(position);
        String tts = position == 0 ? getContext().getString(AppResources.string.Title_off) : mPresenter.getPreviewLutList().get(position).title;
        VoiceAssistantManager.speakTtsSkipPrevious(getContext(), tts);
        SaLogUtil.sendSaLog(SaLogEventId.LUT_MENU_LIST, SaLogDetailConverter.getPreviewLutValue(position));
    }

    @Override
    public boolean onItemClick(int position) {
        LogHelper.logValue(position, "onItemClicked : ", TAG);
        // A click only scrolls; selection follows later through onCenterItemChanged once the item
        // becomes the center.
        mViewBinding.previewLutList.smoothScrollToPosition(position);
        return true;
    }

    @Override
    public void clear() {
        // Null until the tips close button is first clicked.
        if (mHideAnimator != null) {
            mHideAnimator.cancel();
        }
    }

    @Override
    public void initSliderCenterPosition(int initPosition) {
        mInitPosition = initPosition;
        // Stored as well, so onLayout can scroll back to it whenever the bounds change.
        mViewBinding.previewLutList.initSliderCenterPosition(initPosition);
    }

    @Override
    public void initBackground(Rect previewRect, int previewHeight) {
        // Before the first layout, the update waits for one global layout pass, and the listener
        // removes itself so it runs once.
        if (isLaidOut()) {
            updateDarkMode(previewRect, previewHeight);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            updateDarkMode(previewRect, previewHeight);
                        }
                    });
        }
    }

    @Override
    public void show() {
        mPresenter.onShow();
        // Constraints are set and the tips state is restored before the container animates in. The
        // toast request then receives the orientation, the tips button's resulting selection and
        // whether the menu is in indicator mode.
        updateLayoutConstraints();
        updateLutTipsVisibility();
        mViewBinding.menuContainer.showAnimated(true);
        setVisibility(View.VISIBLE);
        mPresenter.onShowToastRequested(mOrientation,
                mViewBinding.menuContainer.getLeftButton().isSelected(),
                CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId()));
    }

    @Override
    public void hideMenu() {
        mPresenter.onMenuHideRequested();
        // hideLutTips runs while the button may still be selected, which keeps the displayed flag
        // and so the tips' open state for the next show().
        hideLutTips();
        mViewBinding.menuContainer.hideWithAnimation(false);
        setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isTouchInTheTips(int touchX, int touchY) {
        // A hidden tips panel never counts; otherwise the touch is tested against the panel's
        // on-screen visible rectangle in global coordinates.
        if ((mViewBinding.tipsLayout.getVisibility()) == View.INVISIBLE) {
            return false;
        }
        Rect tipsVisibleRect = RectFactory.create();
        mViewBinding.tipsLayout.getGlobalVisibleRect(tipsVisibleRect);
        return tipsVisibleRect.contains(touchX, touchY);
    }

    @Override
    public void updateDarkMode(Rect previewRect, int previewHeight) {
        // Posted to the container, so the runnable runs later on its message queue rather than
        // inside this call.
        mViewBinding.menuContainer.post(
                new MultiTaskRunnable(mViewBinding.menuContainer, previewHeight, previewRect, 0));
    }

    @Override
    public void setSelected(int position) {
        // Updates the adapter state only; visible rows are not refreshed here.
        mAdapter.setSelected(position);
    }

    @Override
    public void updateListItem(int position) {
        mAdapter.setSelected(position);
        // The holder is null when the row is not currently bound, for example when scrolled off
        // screen; then only the adapter state changes and the row picks it up when bound.
        PreviewLutListAdapter.ViewHolder holder = (PreviewLutListAdapter.ViewHolder) mViewBinding.previewLutList.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            mAdapter.updateTextColor(holder, position);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-centers the slider on the stored initial position each time the bounds change, such
        // as after rotation or resizing.
        if (changed) {
            mViewBinding.previewLutList.scrollToPosition(mInitPosition);
        }
    }

    @Override
    public void onOrientationChanged(int orientationDegree) {
        mOrientation = orientationDegree;
        mViewBinding.menuContainer.getLeftButton().setRotation(orientationDegree);
        mViewBinding.menuContainer.setOrientation(orientationDegree);
        mViewBinding.tipsLayout.setRotation(orientationDegree);
        // The rotations are set first, because the translations computed next assume the rotated
        // tips panel.
        updatePreviewLutTipsLayout();
    }

    private void updatePreviewLutTipsLayout() {
        // Before the first layout, width and height are not yet known, so the translations wait
        // for one layout change of the tips layout; that listener removes itself after running.
        if (isLaidOut()) {
            updatePreviewLutLayout();
        } else {
            mViewBinding.tipsLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    mViewBinding.tipsLayout.removeOnLayoutChangeListener(this);
                    refreshPreviewLutLayout(PreviewLutMenuView.this);
                }
            });
        }
    }

    private void updatePreviewLutLayout() {
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            updateIndicatorPreviewLutLayout();
        } else {
            updateQuickSettingPreviewLayout();
        }
    }

    private void updateIndicatorPreviewLutLayout() {
        // In indicator mode, 0 degrees clears both translations. At 90 degrees, X is width -
        // margin_start - (width - tipsHeight) / 2; for example, width 1080, tips height 400 and
        // margin 24 give 1056 - 340 = 716. At -90 degrees, X is -margin_start + (width -
        // tipsHeight) / 2 (316 with the same numbers), and Y is the expression computed from the
        // tips width and the bottom margin. Any other angle leaves the current translations
        // unchanged.
        switch (mOrientation) {
            case 0:
                mViewBinding.tipsLayout.setTranslationX(0);
                mViewBinding.tipsLayout.setTranslationY(0);
                break;
            case 90:
                mViewBinding.tipsLayout.setTranslationX(getWidth() - getResources().getDimension(AppResources.dimen.preview_lut_menu_margin_start) - (getWidth() - mViewBinding.tipsLayout.getHeight()) / 2.0f);
                mViewBinding.tipsLayout.setTranslationY(0);
                break;
            case -90:
                mViewBinding.tipsLayout.setTranslationX(-getResources().getDimension(AppResources.dimen.preview_lut_menu_margin_start) + (getWidth() - mViewBinding.tipsLayout.getHeight()) / 2.0f);
                mViewBinding.tipsLayout.setTranslationY(mViewBinding.tipsLayout.getWidth() - getResources().getDimension(AppResources.dimen.preview_lut_menu_margin_bottom) + getResources().getDimension(AppResources.dimen.preview_lut_menu_margin_bottom));
                break;
            default:
                // Do nothing
                break;
        }
    }

    private void updateQuickSettingPreviewLayout() {
        // The X offsets match the indicator mode formulas. At 90 degrees, Y lifts the panel by its
        // width minus its height; for example, width 900 and height 400 give -500. At -90 degrees,
        // Y moves it down by its height, 400. Other angles keep the previous translations.
        switch (mOrientation) {
            case 0:
                mViewBinding.tipsLayout.setTranslationX(0);
                mViewBinding.tipsLayout.setTranslationY(0);
                break;
            case 90:
                mViewBinding.tipsLayout.setTranslationX(getWidth() - getResources().getDimension(AppResources.dimen.preview_lut_menu_margin_start) - (getWidth() - mViewBinding.tipsLayout.getHeight()) / 2.0f);
                mViewBinding.tipsLayout.setTranslationY(-(mViewBinding.tipsLayout.getWidth() - mViewBinding.tipsLayout.getHeight()));
                break;
            case -90:
                mViewBinding.tipsLayout.setTranslationX(-getResources().getDimension(AppResources.dimen.preview_lut_menu_margin_start) + (getWidth() - mViewBinding.tipsLayout.getHeight()) / 2.0f);
                mViewBinding.tipsLayout.setTranslationY(mViewBinding.tipsLayout.getHeight());
                break;
            default:
                // Do nothing
                break;
        }
    }
}
