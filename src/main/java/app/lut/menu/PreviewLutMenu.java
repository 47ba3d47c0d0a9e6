/*
 * Shows a strip of LUT items and an optional tips card around the camera preview, and rotates both
 * for landscape. initialize inflates the binding, moves the list into its container, wires the
 * listeners and asks the presenter for the items, which come back through setAdapter. applyBounds
 * and onIndexChanged store previewRect, rotation and orientation, which updateTipsPosition and
 * reapplyLayout read later; while the view is not yet laid out, that work waits for a one-shot
 * layout listener. refreshTips, showTips, hideTips and the close button decide whether the tips
 * show, store boolean preferences and send visibility events.
 */
package app.lut.menu;

import app.camera.settings.ViewVisibilityEvents;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.popup.ComposeMath;
import androidx.appcompat.animation.a_2;
import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.LutTipsBinding;

import app.camera.settings.CameraCommand;
import app.camera.settings.ScreenElement;

import app.camera.touch.ViewVisibilityManager;

import app.accessibility.delegate.CameraTaskHandler;
import app.accessibility.delegate.ImageInfo2;

import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;

import app.animation.util.RoundedOutlineProvider;


import app.settings.MultiCallback;

import callbacks.PreDrawCallback;

import conditions.ButtonCondition;

import menu.AbstractMenuPresenter;
import menu.MenuLayout;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.lut.LutList;
import com.sec.android.app.camera.layer.menu.lut.LutListLayoutManager;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.ArrayList;
import java.util.List;

public final class PreviewLutMenu extends MenuLayout implements LutMenuListener, LutCenterItemChangeListener {
    public static final int INITIAL_STATE;
    public LutTipsBinding binding;
    public LutListAdapter adapter;
    /**
     * Fade-out animator that closeTips creates; clear() cancels it if it exists.
     */
    public ValueAnimator animator;
    /**
     * Last value passed to onIndexChanged, in degrees: 0 is upright, while 90 and -90 select the
     * rotated placement in updateTipsPosition and positionView.
     */
    public int orientation;
    /**
     * Set only by applyBounds; null until the first call, which makes reapplyLayout a no-op and
     * skips the pre-draw callback in onIndexChanged.
     */
    public Rect previewRect;
    public int rotation;
    /**
     * Default -1; onLayout passes it to scrollToPosition on every changed layout.
     */
    public int scrollPosition = -1;
    /**
     * -1 means nothing pending; any other value is handed to the list's layout manager when
     * updateOrientation switches between vertical and horizontal mode.
     */
    public int pendingPosition = -1;
    /**
     * Dark theme uses the dark close drawable and a flat tips background with no blur, and it
     * forces the compact landscape margin.
     */
    public boolean darkTheme;

    static {
        INITIAL_STATE = 0;
    }

    public PreviewLutMenu(Camera camera) {
        super(camera);
    }

    /**
     * Light theme sets the background drawable first and then applies blur, using the blur radius
     * and stroke width from dimens; dark theme clears any earlier blur before setting the flat
     * drawable.
     */
    public final void updateBackground() {
        this.binding.closeButton.setBackgroundResource(this.darkTheme ? R.drawable.camera_toast_close_dark : R.drawable.camera_toast_close);
        if (this.darkTheme) {
            BlurHelper.clearBlur(this.binding.tipsLayout);
            this.binding.tipsLayout.setBackgroundResource(R.drawable.lut_tips_background_display_plus);
        } else {
            this.binding.tipsLayout.setBackgroundResource(R.drawable.lut_tips_background);
            BlurHelper.applyBlurWithForeground(this.binding.tipsLayout, getResources().getDimension(R.dimen.preview_lut_tips_background_blur_radius), getResources().getDimension(R.dimen.gradient_stroke_width_thick));
        }
    }

    /**
     * Centers a rotated view on a point given along the long axis (f) and across it (f2). Example:
     * a 200x60 view at orientation 90 with f=100 and f2=40 has half-extents 100 and 30, so
     * centerY=200 and centerX=70, which then becomes getWidth()-70. The translation moves the
     * current center (left+100, top+30) onto that point.
     */
    public final void positionView(View view, float f, float f2) {
        // A zero size means the view is not measured yet, and centering with zero half-extents
        // would misplace it.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        float width = view.getWidth() / 2.0f;
        float height = view.getHeight() / 2.0f;
        view.setPivotX(width);
        view.setPivotY(height);
        view.setRotation(this.orientation);
        // The view is rotated, so the main-axis offset maps to Y and the cross-axis offset to X.
        float centerY = f + width;
        float centerX = f2 + height;
        // At 90 the cross-axis is mirrored from the right edge; at any other orientation the long
        // axis is measured up from the bottom edge.
        if (this.orientation == 90) {
            centerX = getWidth() - centerX;
        } else {
            centerY = getHeight() - centerY;
        }
        view.setTranslationX(centerX - (view.getLeft() + width));
        view.setTranslationY(centerY - (view.getTop() + height));
    }

    public final void hideTips() {
        BlurHelper.clearBlur(this.binding.tipsLayout);
        // 4 is View.INVISIBLE, so the card keeps its layout space for positioning; alpha is reset
        // so a later show starts opaque.
        this.binding.tipsLayout.setVisibility(4);
        this.binding.tipsLayout.setAlpha(1.0f);
        // The displayed flag is cleared only for the plain preview LUT menu, and only when the
        // user has not turned the tips on with the left button.
        if (CameraCommand.PREVIEW_LUT_MENU.equals(((CameraTaskHandler) this.menuItem).menuId) && !this.binding.lutContainer.getLeftButton().isSelected()) {
            DeviceUtils.putBoolean(getContext(), "pref_key_preview_lut_tips_default_displayed", false);
        }
        ((ViewVisibilityManager) ((Camera) ((LutMenuPresenter) this.presenter).camera2).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_LUT_TIPS, false);
    }

    public final void closeMenu() {
        // The list is flagged before the presenter dismisses the menu; then the tips are hidden,
        // the container is told it is not shown, and the whole view becomes invisible.
        this.binding.lutList.touchCanceled = true;
        ((AbstractMenuPresenter) this.presenter).dismissMenu();
        hideTips();
        this.binding.lutContainer.setMenuShown(false);
        setVisibility(4);
    }

    /**
     * Replays the last applyBounds call. The background is refreshed only while the tips are
     * visible and high contrast is off, because in high contrast showTips sets a different
     * background.
     */
    public final void reapplyLayout() {
        Rect rect = this.previewRect;
        if (rect != null) {
            applyBounds(this.rotation, rect);
            if (this.binding.tipsLayout.getVisibility() == 0 && !DeviceUtils.isHighContrastEnabled(getContext())) {
                updateBackground();
            }
        }
    }

    /**
     * Every popup in the popup layer is hidden first. The light-theme high-contrast background
     * then overrides what updateBackground chose.
     */
    public final void showTips() {
        ((PopupLayerView) ((Camera) ((LutMenuPresenter) this.presenter).camera2).getLayerManagerView().getPopupLayerManager()).hideAllPopups();
        updateBackground();
        if (!this.darkTheme && DeviceUtils.isHighContrastEnabled(getContext())) {
            this.binding.tipsLayout.setBackgroundResource(R.drawable.popup_layer_smart_tips_high_contrast_background);
        }
        this.binding.tipsLayout.setVisibility(0);
        AnimatorSet animatorSet = new AnimatorSet();
        // The title, close button, description and image fade from 0 to 1 together over 150 ms,
        // because each animator is joined with with().
        animatorSet.play(DeviceUtils.createAlphaAnimator(150, this.binding.tipsTitle, 0.0f, 1.0f)).with(DeviceUtils.createAlphaAnimator(150, this.binding.closeButton, 0.0f, 1.0f)).with(DeviceUtils.createAlphaAnimator(150, this.binding.tipsDescription, 0.0f, 1.0f)).with(DeviceUtils.createAlphaAnimator(150, this.binding.tipsImage, 0.0f, 1.0f));
        animatorSet.start();
        // The blur fade-in runs only in light theme, which matches updateBackground adding blur
        // only there.
        if (!this.darkTheme) {
            BlurHelper.startBlurFadeIn(this.binding.tipsLayout);
        }
        // Showing the tips stores a flag: the cinema-look menu sets its own enabled key to true,
        // and every other menu marks the default tips as displayed.
        if (CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU.equals(((CameraTaskHandler) this.menuItem).menuId)) {
            DeviceUtils.putBoolean(getContext(), "pref_key_portrait_video_cinema_look_lut_tips_enabled", true);
        } else {
            DeviceUtils.putBoolean(getContext(), "pref_key_preview_lut_tips_default_displayed", true);
        }
        ((ViewVisibilityManager) ((Camera) ((LutMenuPresenter) this.presenter).camera2).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_LUT_TIPS, true);
    }

    /**
     * Stores the arguments for reapplyLayout. The tips widths are still zero before the first
     * layout, so in that case positioning waits for the one-shot TipsLayoutListener.
     */
    public final void applyBounds(int i, Rect rect) {
        this.previewRect = rect;
        this.rotation = i;
        this.binding.lutContainer.updatePreviewRect(i, rect);
        if (!isLaidOut()) {
            this.binding.tipsLayout.addOnLayoutChangeListener(new TipsLayoutListener());
        } else {
            updateTipsPosition();
        }
    }

    public final void updateLayoutParams() {
        // Under the indicator quick-setting parent, the container hangs below topAnchor with a top
        // margin, and the tips sit below the container with a gap.
        if (CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals(((CameraTaskHandler) this.menuItem).parentMenuId)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.lutContainer.getLayoutParams();
            // 0 is the parent id, so start and end constraints center the view horizontally; -1
            // unsets constraints so that no edge from the other arrangement lingers.
            layoutParams.endToEnd = 0;
            layoutParams.startToStart = 0;
            layoutParams.topToTop = this.binding.topAnchor.getId();
            layoutParams.topToBottom = -1;
            layoutParams.bottomToBottom = -1;
            layoutParams.bottomToTop = -1;
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.preview_lut_menu_margin_bottom);
            this.binding.lutContainer.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.binding.tipsLayout.getLayoutParams();
            layoutParams2.endToEnd = 0;
            layoutParams2.startToStart = 0;
            layoutParams2.topToBottom = this.binding.lutContainer.getId();
            layoutParams2.bottomToTop = -1;
            layoutParams2.topMargin = (int) getResources().getDimension(R.dimen.preview_lut_tips_and_menu_gap);
            layoutParams2.bottomMargin = -1;
            this.binding.tipsLayout.setLayoutParams(layoutParams2);
            return;
        }
        // Default arrangement: the container rests on bottomAnchor, and the tips sit above it,
        // separated by the tips-and-menu gap as bottom margin.
        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.binding.lutContainer.getLayoutParams();
        layoutParams3.endToEnd = 0;
        layoutParams3.startToStart = 0;
        layoutParams3.topToTop = -1;
        layoutParams3.topToBottom = -1;
        layoutParams3.bottomToBottom = this.binding.bottomAnchor.getId();
        layoutParams3.bottomToTop = -1;
        layoutParams3.topMargin = -1;
        this.binding.lutContainer.setLayoutParams(layoutParams3);
        ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) this.binding.tipsLayout.getLayoutParams();
        layoutParams4.endToEnd = 0;
        layoutParams4.startToStart = 0;
        layoutParams4.topToBottom = -1;
        layoutParams4.bottomToTop = this.binding.lutContainer.getId();
        layoutParams4.topMargin = -1;
        layoutParams4.bottomMargin = (int) getResources().getDimension(R.dimen.preview_lut_tips_and_menu_gap);
        this.binding.tipsLayout.setLayoutParams(layoutParams4);
    }

    public final void updateOrientation() {
        // Any nonzero orientation (90 or -90) means vertical mode.
        boolean z = this.orientation != 0;
        this.binding.lutContainer.getLeftButton().setRotation(!z ? this.orientation : 0.0f);
        LutListAdapter lutListAdapter = this.adapter;
        // The item width is measured again on every call, even when the mode does not change.
        if (lutListAdapter != null) {
            this.binding.lutContainer.setVerticalItemWidth(lutListAdapter.measureItemWidth());
        }
        // The list and container switch orientation only when the mode actually flips; the list
        // gets 1 for vertical and 0 otherwise.
        if (this.binding.lutContainer.verticalMode != z) {
            this.binding.lutContainer.setVerticalMode(z);
            this.binding.lutList.setOrientationMode(z ? 1 : 0);
            // Back in horizontal mode, the rotation and translations that positionView applied are
            // cleared.
            if (!z) {
                this.binding.lutContainer.setRotation(0.0f);
                this.binding.lutContainer.setTranslationX(0.0f);
                this.binding.lutContainer.setTranslationY(0.0f);
            }
            int i = this.pendingPosition;
            if (i != -1) {
                LutList lutList = this.binding.lutList;
                // The layout manager gets the pending position and the measured sizes of item 0
                // and of the target item, so it can compute the scroll offset on its next layout.
                int measureItemSize = lutList.measureItemSize(0);
                int measureItemSize2 = lutList.measureItemSize(i);
                LutListLayoutManager lutListLayoutManager = lutList.layoutManager;
                lutListLayoutManager.pendingScrollPosition = i;
                lutListLayoutManager.scrollOffsetBase = measureItemSize;
                lutListLayoutManager.scrollOffsetSub = measureItemSize2;
            }
        }
    }

    /**
     * Returns early without a menu item because both branches read its parent id. Orientations
     * other than 0, 90 and -90 leave the tips untouched.
     */
    public final void updateTipsPosition() {
        if (((CameraTaskHandler) this.menuItem) == null) {
            return;
        }
        boolean equals = CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals(((CameraTaskHandler) this.menuItem).parentMenuId);
        int i = this.orientation;
        if (i == -90 || i == 90) {
            float height = getHeight();
            float width = getWidth();
            float dimension = getResources().getDimension(R.dimen.preview_lut_landscape_tips_and_menu_gap);
            float width2 = this.binding.lutContainer.getWidth();
            float width3 = this.binding.tipsLayout.getWidth();
            boolean z = this.orientation == 90;
            // f: menu offset along the long axis, f2: tips offset along the long axis
            float f;
            float f2;
            if (equals) {
                Resources resources = getResources();
                int i2;
                // The compact margin applies in dark theme or when the preview rect is a non-empty
                // square; otherwise the regular indicator margin is used.
                if (!this.darkTheme) {
                    Rect rect = this.previewRect;
                    if (rect == null || rect.isEmpty() || this.previewRect.width() != this.previewRect.height()) {
                        i2 = R.dimen.preview_lut_landscape_indicator_menu_margin;
                    } else {
                        i2 = R.dimen.preview_lut_landscape_indicator_menu_compact_margin;
                    }
                } else {
                    i2 = R.dimen.preview_lut_landscape_indicator_menu_compact_margin;
                }
                float dimension2 = resources.getDimension(i2);
                float top = this.binding.topAnchor.getTop();
                if (z) {
                    f = top + dimension2;
                    f2 = width2 + f + dimension;
                } else {
                    f = height - top - dimension2 - width2;
                    f2 = f - dimension - width3;
                }
            } else {
                // Without quick settings, the offsets are measured from bottomAnchor with the
                // bottom margin, and the direction is reversed relative to the quick-setting
                // branch.
                float dimension2 = getResources().getDimension(R.dimen.preview_lut_menu_margin_bottom);
                float top = this.binding.bottomAnchor.getTop();
                if (!z) {
                    f = height - top + dimension2;
                    f2 = width2 + f + dimension;
                } else {
                    f = top - dimension2 - width2;
                    f2 = f - dimension - width3;
                }
            }
            View view = this.binding.lutContainer;
            // The cross offset centers each view across the screen, because after rotation the
            // view's height spans the screen width.
            positionView(view, f, (width - view.getHeight()) / 2.0f);
            View view2 = this.binding.tipsLayout;
            positionView(view2, f2, (width - view2.getHeight()) / 2.0f);
            return;
        }
        if (i != 0) {
            return;
        }
        this.binding.tipsLayout.setTranslationX(0.0f);
        Rect rect = this.previewRect;
        // For a non-empty square preview outside quick settings, the tips are lifted so their
        // bottom sits a fixed margin above the preview bottom. Example: preview bottom 1500,
        // margin 40 and tips bottom 1200 give a translationY of 260.
        if (!equals && rect != null && !rect.isEmpty() && this.previewRect.width() == this.previewRect.height()) {
            float dimension3 = getResources().getDimension(R.dimen.preview_lut_square_dialog_bottom_margin);
            this.binding.tipsLayout.setTranslationY((this.previewRect.bottom - dimension3) - this.binding.tipsLayout.getBottom());
        } else {
            this.binding.tipsLayout.setTranslationY(0.0f);
        }
    }

    public final void refreshTips() {
        boolean z;
        // When the presenter reports no active LUT, the left button is deselected and the tips
        // hidden, whatever the preferences say.
        if (!((LutMenuPresenter) this.presenter).isLutActive()) {
            this.binding.lutContainer.getLeftButton().setSelected(false);
            hideTips();
            return;
        }
        if (CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU.equals(((CameraTaskHandler) this.menuItem).menuId)) {
            z = DeviceUtils.getBoolean(getContext(), "pref_key_portrait_video_cinema_look_lut_tips_enabled", true);
        } else {
            // Tips show automatically while default display is enabled (default true) or already
            // marked displayed (default false); the cinema-look menu uses its own key, which
            // defaults to true.
            z = DeviceUtils.getBoolean(getContext(), "pref_key_preview_lut_tips_default_display_enabled", true) ||
                    DeviceUtils.getBoolean(getContext(), "pref_key_preview_lut_tips_default_displayed", false);
        }
        if (z) {
            this.binding.lutContainer.getLeftButton().setSelected(true);
            showTips();
            return;
        }
        // With no automatic display, the tips follow the left button's selected state.
        if (this.binding.lutContainer.getLeftButton().isSelected()) {
            showTips();
        } else {
            hideTips();
        }
    }

    @Override
    public final void onIndexChanged(int i) {
        // Orientation is stored before updateOrientation runs because that method reads the field.
        // The tips are rotated before positioning, and positioning waits for layout if none has
        // happened yet.
        this.orientation = i;
        this.binding.lutContainer.setOrientation(i);
        updateOrientation();
        this.binding.tipsLayout.setRotation(i);
        if (!isLaidOut()) {
            this.binding.tipsLayout.addOnLayoutChangeListener(new TipsLayoutListener());
        } else {
            updateTipsPosition();
        }
        // Blur mode and the pre-draw callback apply only while the menu is visible; the callback
        // is also skipped until bounds exist.
        if (getVisibility() == 0) {
            ((LutMenuPresenter) this.presenter).applyBlurMode(i);
            if (this.previewRect != null) {
                getViewTreeObserver().addOnPreDrawListener(new PreDrawCallback(this, 5));
            }
        }
    }

    @Override
    public final void clear() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            // Cancelling a running ValueAnimator also fires onAnimationEnd, so onTipsFadeEnd still
            // hides the tips.
            valueAnimator.cancel();
        }
    }

    @Override
    public final void initialize() {
        this.binding = (LutTipsBinding) ViewDataBinding.inflateInternal(LayoutInflater.from(getContext()), R.layout.menu_lut_menu, this, true, DataBindingUtil.getDefaultComponent());
        ((ViewGroup) this.binding.lutList.getParent()).removeView(this.binding.lutList);
        this.binding.lutContainer.setCenterView(this.binding.lutList);
        this.binding.lutContainer.setSliderMargins(getResources().getDimensionPixelSize(R.dimen.preview_lut_menu_slider_margin_start), getResources().getDimensionPixelSize(R.dimen.preview_lut_menu_slider_margin_end));
        // The layout manager is also kept in the list's field so that updateOrientation can reach
        // it; 0 starts the list horizontal.
        this.binding.lutList.setLayoutManager(this.binding.lutList.layoutManager = new LutListLayoutManager(this.binding.lutList.getContext(), 0));
        this.binding.lutList.setHasFixedSize(true);
        this.binding.lutList.touchCanceled = false;
        this.binding.lutList.addOnScrollListener(new LutListScrollListener(this.binding.lutList));
        this.binding.lutList.updateFadingEdge();
        this.binding.lutList.setCenterItemChangeListener(this);
        this.binding.lutList.setScrollStateListener(new MultiCallback(this, 3));
        this.binding.lutContainer.setRightButtonAction(new RunnableWrapper(this, 1));
        this.binding.lutContainer.setShowRightButtonCondition(new ButtonCondition(25));
        // The first background is the light one, or the high-contrast one when that setting is on;
        // the second is for dark theme.
        this.binding.lutContainer.setLeftButtonBackgrounds(DeviceUtils.isHighContrastEnabled(getContext()) ? R.drawable.pro_tips_button_selector_high_contrast : R.drawable.pro_tips_button_selector_light, R.drawable.pro_tips_button_selector_dark);
        this.binding.lutContainer.getLeftButton().setContentDescription(getContext().getString(R.string.tts_information));
        this.binding.lutContainer.setShowLeftButtonCondition(this::showLeftButtonCondition);
        this.binding.lutContainer.setLeftButtonAction(new RunnableWrapper(this, 0));
        this.binding.closeButton.setOnClickListener(v -> closeTips(this));
        float dimension = getResources().getDimension(R.dimen.preview_lut_tips_image_radius);
        this.binding.tipsImage.setOutlineProvider(new RoundedOutlineProvider(dimension, 1));
        this.binding.tipsImage.setClipToOutline(true);
        LutMenuPresenter lutMenuPresenter = (LutMenuPresenter) this.presenter;
        // The selected index is computed before the list reloads, and the presenter then hands its
        // items back to this view through setAdapter.
        lutMenuPresenter.selectedIndex = lutMenuPresenter.findSelectedIndex();
        lutMenuPresenter.reloadLutList();
        LutMenuListener lutMenuListener = (LutMenuListener) lutMenuPresenter.view;
        ArrayList arrayList = lutMenuPresenter.lutItems;
        ((PreviewLutMenu) lutMenuListener).setAdapter(arrayList);
        // Constraints are applied after the adapter is set, and the permanent layout listeners are
        // added last.
        updateLayoutParams();
        this.binding.tipsLayout.addOnLayoutChangeListener(new LutLayoutChangeListener(this, 0));
        this.binding.lutContainer.addOnLayoutChangeListener(new LutLayoutChangeListener(this, 1));
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Scrolls only when the layout changed, so a scroll made by the user is not reset on every
        // pass.
        if (z) {
            this.binding.lutList.scrollToPosition(this.scrollPosition);
        }
    }

    public void setAdapter(List<ImageInfo2> list) {
        // A new adapter is built on every call and given this menu as its back-reference; its item
        // width feeds the container's vertical mode.
        this.adapter = new LutListAdapter(getContext(), list);
        this.binding.lutList.setAdapter(this.adapter);
        LutListAdapter lutListAdapter = this.adapter;
        lutListAdapter.menuView = this;
        if (lutListAdapter == null) {
            return;
        }
        this.binding.lutContainer.setVerticalItemWidth(lutListAdapter.measureItemWidth());
    }

    public void setSelected(int i) {
        LutListAdapter lutListAdapter = this.adapter;
        List list = lutListAdapter.items;
        // A negative index or one at or past the list size is ignored.
        if (-1 >= i || i >= list.size()) {
            return;
        }
        // Every item goes through ActionConsumer(0) first, then only item i is marked loaded and
        // redrawn.
        list.forEach(new ActionConsumer(0));
        ((ImageInfo2) list.get(i)).loaded = true;
        lutListAdapter.notifyItemChanged(i);
    }

    /** Kind 4 of the old timer.ValueSupplier (built only here). */
    private Object showLeftButtonCondition() {
            return ((LutMenuPresenter)(LutMenuCallbacks)((PreviewLutMenu)this).presenter).getFeatureOptions();
    }

    /**
     * Kind 16 of the old settings.ClickDispatcher (built only here): the LUT tips close button
     * fades the tips out and clears the tips prefs.
     */
    private static void closeTips(Object target) {
                PreviewLutMenu previewLutMenu = (PreviewLutMenu) target;
                // The fade runs linearly from 1 to 0 over 200 ms, and its end triggers
                // onTipsFadeEnd.
                previewLutMenu.animator = ValueAnimator.ofFloat(1.0f, 0.0f);
                previewLutMenu.animator.setDuration(200L);
                ComposeMath.setLinearInterpolator(previewLutMenu.animator);
                previewLutMenu.animator.addUpdateListener(new a_2(previewLutMenu, 16));
                previewLutMenu.animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        onTipsFadeEnd(previewLutMenu);
                    }
                });
                previewLutMenu.animator.start();
                // The left button is deselected at once, not when the fade ends.
                previewLutMenu.binding.toolbar.leftButton.setSelected(false);
                CameraCommand cameraCommand = (CameraCommand) ((CameraTaskHandler) previewLutMenu.taskHandler).command;
                // Clearing both default keys makes refreshTips later follow the now-deselected
                // left button, so the tips stay hidden; the cinema-look menu clears only its own
                // key.
                if (CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU.equals(cameraCommand)) {
                    DeviceUtils.setBooleanPref(previewLutMenu.context, "pref_key_portrait_video_cinema_look_lut_tips_enabled", false);
                } else {
                    DeviceUtils.setBooleanPref(previewLutMenu.context, "pref_key_preview_lut_tips_default_display_enabled", false);
                    DeviceUtils.setBooleanPref(previewLutMenu.context, "pref_key_preview_lut_tips_default_displayed", false);
                }
                SaLogUtil.sendEvent(SaLogEventId.LUT_TIPS_CLOSE_BUTTON);
    }

    /**
     * Kind 23 of the old animation.AnimatorDispatchListener (built only by the close above): the
     * end of the tips fade.
     */
    private static void onTipsFadeEnd(Object obj) {
                PreviewLutMenu previewLutMenu = (PreviewLutMenu) obj;
                // Invisible rather than gone keeps the layout space, and alpha is reset to 1 so
                // the next show does not start transparent.
                previewLutMenu.binding.tipsView.setVisibility(4);
                previewLutMenu.binding.tipsView.setAlpha(1.0f);
                ViewVisibilityEvents viewVisibilityEventManager = ((Camera) ((LutMenuPresenter) ((LutMenuCallbacks) previewLutMenu.callbacks)).camera2).getLayerManagerView().getViewVisibilityEventManager();
                ScreenElement screenElement = ScreenElement.MENU_LUT_TIPS;
                ((ViewVisibilityManager) viewVisibilityEventManager).sendVisibilityEvent(screenElement, false);
    }

    /**
     * Kind 5 of the old animators.LayoutChangeListener (built only here): the tips position once
     * the tips are laid out.
     */
    private final class TipsLayoutListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                PreviewLutMenu previewLutMenu2 = PreviewLutMenu.this;
                // Detaches from the view it was added to, so it runs only once.
                view.removeOnLayoutChangeListener(this);
                // The card has real widths after this layout pass, which positionView needs to
                // center it.
                previewLutMenu2.updateTipsPosition();
        }
    }
}
