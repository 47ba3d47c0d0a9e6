/*
 * Shows a rounded, optionally blurred chooser panel of quick-setting options: two horizontal lists
 * (main and sub) on phones, or one three-column grid on tablets, plus a description text. The
 * presenter supplies adapters through setAdapter, the selection through setValue and the text
 * through updateDescription, and clicks and hide requests reach it again through the static
 * dispatch methods. initialize and refreshLayout build the panel: inflation creates a fresh
 * binding, then initializeLayout sets layout managers, dividers, guidelines and constraints that
 * depend on rotation, menu id and whether the menu item is the indicator menu. Adapters, total
 * count and the last command id live in fields so that a re-inflation can restore them.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import com.sec.android.app.camera.resourcedata.QuickSettingResourceIdMap;
import resourcedata.QuickSettingResourceInfo;
import resourcedata.ToastType;
import rotation.OrientationAwareView;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import quicksetting.QuickSettingItem;
import databinding.QuickSettingChooserMenuBinding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;

public class QuickSettingChooserMenuView extends AbstractMenuView<QuickSettingChooserMenuContract.Presenter> implements QuickSettingChooserMenuContract.View, OrientationAwareView {
    private static final int SIMPLE_MODE_COUNT = 3;
    private static final String TAG = "QuickSettingChooserMenuView";
    /**
     * Last command id shown in the description, kept so that refreshLayout can rebuild the text on
     * a new binding; clear() resets it to null.
     */
    private CommandId mCommandId;
    private final QuickSettingChooserAdapter.ItemEventListener mItemEventListener;
    private final MenuLayerManager.MenuId mMenuId;
    private QuickSettingChooserAdapter mMainAdapter;
    private QuickSettingChooserAdapter mSubAdapter;
    /**
     * Total option count given by the presenter in setAdapter; isSimpleMode reads it to choose the
     * divider width.
     */
    private int mTotalCount;
    /**
     * Replaced on every inflateLayout call, so code that touches views must read it again rather
     * than cache children.
     */
    private QuickSettingChooserMenuBinding mViewBinding;

    /**
     * Horizontal divider whose item spacing is a fixed width rather than the drawable's intrinsic
     * width.
     */
    public static class ChooserDividerItemDecoration extends DividerItemDecoration {
        private final int mDecoratorWidth;

        public ChooserDividerItemDecoration(Context context, int orientation, int decoratorWidth) {
            super(context, orientation);
            this.mDecoratorWidth = decoratorWidth;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            // super fills the offsets from the drawable first; the right edge is then overwritten,
            // so with a decorator width of 8 px every item, the last included, gets 8 px of space
            // on its right.
            super.getItemOffsets(rect, view, recyclerView, state);
            rect.right = this.mDecoratorWidth;
        }

        // Draws a divider after every child except the last one.
        @Override
        public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
            int height;
            int top = 0;
            canvas.save();
            // With clipToPadding the divider runs only between the top and bottom padding and
            // drawing is clipped to the padded area; otherwise it spans the full height.
            if (recyclerView.getClipToPadding()) {
                top = recyclerView.getPaddingTop();
                height = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                canvas.clipRect(recyclerView.getPaddingLeft(), top, recyclerView.getWidth() - recyclerView.getPaddingRight(), height);
            } else {
                height = recyclerView.getHeight();
            }
            Rect rect = new Rect();
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                View childAt = recyclerView.getChildAt(i);
                recyclerView.getLayoutManager().getDecoratedBoundsWithMargins(childAt, rect);
                // The divider's right edge follows the item's decorated right edge plus its
                // translationX, so a moving item carries its divider; the drawable's intrinsic
                // width is then measured back from that edge.
                int round = rect.right + Math.round(childAt.getTranslationX());
                int intrinsicWidth = round - getDrawable().getIntrinsicWidth();
                getDrawable().setBounds(intrinsicWidth, top, round, height);
                getDrawable().draw(canvas);
            }
            canvas.restore();
        }
    }

    public QuickSettingChooserMenuView(Context context, MenuLayerManager.MenuId menuId) {
        super(context);
        this.mTotalCount = 0;
        this.mItemEventListener = new ChooserItemEventListener(this);
        this.mMenuId = menuId;
        // Inflation happens at construction, so mViewBinding exists before the presenter calls any
        // view method.
        inflateLayout();
    }

    // Entry point used by the hide animation listener.
    public static void dispatchMenuHide(QuickSettingChooserMenuView view, Animation animation) {
        view.requestMenuHide(animation);
    }

    // Entry point used by the item event listener.
    public static void dispatchItemClick(QuickSettingChooserMenuView view, QuickSettingItem item) {
        view.requestItemClick(item);
    }

    private void inflateLayout() {
        // Clears the previous binding's views so that re-inflation from refreshLayout does not
        // stack a second layout.
        removeAllViews();
        QuickSettingChooserMenuBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), 2131559297, this, true, DataBindingUtil.getDefaultComponent());
        this.mViewBinding = binding;
        // Only phones get a rotate action; tablets re-anchor the panel in onOrientationChanged
        // instead.
        if (!FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            setRotateAction(this);
        }
        // Without live blur support the panel gets a fixed background resource in place of the
        // blur.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_LIVE_BLUR)) {
            binding.chooserLayout.setBackgroundResource(2131234030);
        }
    }

    /**
     * reverse mirrors the vertical band between the two guidelines. The divider width depends on
     * isSimpleMode, so adapters set by setAdapter affect it.
     */
    private void initializeLayout(boolean reverse) {
        DividerItemDecoration chooserDividerItemDecoration;
        // Simple mode and the full chooser use different divider widths from two dimension
        // resources.
        if (isSimpleMode()) {
            chooserDividerItemDecoration = new ChooserDividerItemDecoration(getContext(), 0, (int) getResources().getDimension(2131168293));
        } else {
            chooserDividerItemDecoration = new ChooserDividerItemDecoration(getContext(), 0, (int) getResources().getDimension(2131167193));
        }
        // Turns off the divider after the last item, matching onDraw, which skips the last child.
        chooserDividerItemDecoration.seslSetAllowDividerAfterLastItem(false);
        if (!FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            // On phones both lists scroll horizontally (orientation 0), have no item animator, and
            // share one decoration instance.
            this.mViewBinding.mainRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            this.mViewBinding.mainRecyclerView.setItemAnimator(null);
            this.mViewBinding.mainRecyclerView.addItemDecoration(chooserDividerItemDecoration);
            this.mViewBinding.subRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            this.mViewBinding.subRecyclerView.setItemAnimator(null);
            this.mViewBinding.subRecyclerView.addItemDecoration(chooserDividerItemDecoration);
            updateLayoutMargin(this.mMenuId);
            updateLayoutConstraints();
        } else {
            // On tablets only the main list is configured, as a three-column grid.
            this.mViewBinding.mainRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            this.mViewBinding.mainRecyclerView.setItemAnimator(null);
            this.mViewBinding.mainRecyclerView.addItemDecoration(chooserDividerItemDecoration);
        }
        // Without reverse the band runs from TOP_GUIDE_LINE to SHUTTER_AREA_GUIDE_LINE; with
        // reverse each edge becomes one minus the opposite value, e.g. top 0.1 and shutter 0.8
        // give a band from 0.2 to 0.9.
        this.mViewBinding.topGuideline.setGuidelinePercent(reverse ? 1.0f - FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE) : FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        this.mViewBinding.bottomGuideline.setGuidelinePercent(reverse ? 1.0f - FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE) : FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        if (!FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            updateLayoutMargin(this.mMenuId);
            updateLayoutConstraints();
        } else {
            applyTabletConstraint((int) getRotation());
        }
        // The outline uses the same corner radius as enablePartialBlur, so the clip and the blur
        // background share one rounded shape.
        this.mViewBinding.chooserLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), QuickSettingChooserMenuView.this.getResources().getDimension(2131168280));
            }
        });
        this.mViewBinding.chooserLayout.setClipToOutline(true);
    }

    private boolean isSimpleMode() {
        QuickSettingChooserAdapter quickSettingChooserAdapter;
        QuickSettingChooserAdapter quickSettingChooserAdapter2 = this.mMainAdapter;
        // True only when both adapters are set and non-empty and the total count is at most 3,
        // e.g. 2 main plus 1 sub with total 3 is simple, while total 4 or an empty sub list is
        // not.
        return (quickSettingChooserAdapter2 == null || quickSettingChooserAdapter2.getItemCount() == 0 || (quickSettingChooserAdapter = this.mSubAdapter) == null || quickSettingChooserAdapter.getItemCount() == 0 || this.mTotalCount > 3) ? false : true;
    }

    private void requestItemClick(QuickSettingItem quickSettingItem) {
        this.mPresenter.onItemClicked(quickSettingItem);
    }

    /**
     * The animation argument is not read; only the presenter is told.
     */
    private void requestMenuHide(Animation animation) {
        this.mPresenter.onMenuHideRequested();
    }

    /**
     * Indicator menu placement. Rotation 0 (any value other than ±90) centers the panel
     * horizontally and hangs it from the top guideline; 90 anchors its start to the top guideline;
     * -90 anchors its end to the bottom guideline; both rotated cases center it vertically in the
     * parent (0 is the parent id, -1 unsets a constraint).
     */
    private void updateIndicatorLayoutConstraints() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mViewBinding.chooserLayout.getLayoutParams();
        int rotation = (int) getRotation();
        if (rotation != -90) {
            if (rotation != 90) {
                layoutParams.endToEnd = 0;
                layoutParams.startToStart = 0;
                layoutParams.topToTop = this.mViewBinding.topGuideline.getId();
                layoutParams.bottomToBottom = -1;
            } else {
                layoutParams.endToEnd = -1;
                layoutParams.startToStart = this.mViewBinding.topGuideline.getId();
                layoutParams.topToTop = 0;
                layoutParams.bottomToBottom = 0;
            }
        } else {
            layoutParams.endToEnd = this.mViewBinding.bottomGuideline.getId();
            layoutParams.startToStart = -1;
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
        }
        this.mViewBinding.chooserLayout.setLayoutParams(layoutParams);
    }

    private void updateLayoutConstraints() {
        // The sub command id of the inherited menu item selects between indicator and
        // quick-setting placement; the same test also decides margins and tablet anchoring.
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(this.mMenuItem.getSubCommandId())) {
            updateIndicatorLayoutConstraints();
        } else {
            updateQuickSettingLayoutConstraints();
        }
    }

    /**
     * The listed duration and motion-speed menus get equal top and bottom margins; other menu ids
     * keep whatever vertical margins the layout params already carry. Start and end margins are
     * then set for every menu, with one value for the indicator menu and another for the rest.
     */
    private void updateLayoutMargin(MenuLayerManager.MenuId menuId) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mViewBinding.chooserLayout.getLayoutParams();
        switch (menuId) {
            case BACK_CALNELIA_DURATION_MENU:
            case FRONT_CALNELIA_DURATION_MENU:
            case BACK_RECORDING_MOTION_SPEED_MENU:
            case BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU:
            case BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU:
            case FRONT_RECORDING_MOTION_SPEED_MENU:
            case FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU:
                layoutParams.topMargin = (int) getResources().getDimension(2131168302);
                layoutParams.bottomMargin = (int) getResources().getDimension(2131168302);
                break;
        }
        int dimension = (int) (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(this.mMenuItem.getSubCommandId()) ? getResources().getDimension(2131168300) : getResources().getDimension(2131168299));
        layoutParams.setMarginStart(dimension);
        layoutParams.setMarginEnd(dimension);
        this.mViewBinding.chooserLayout.setLayoutParams(layoutParams);
    }

    /**
     * Quick-setting placement mirrors the indicator case toward the other guideline: rotation 0
     * centers the panel horizontally with its bottom on the bottom guideline, 90 anchors its end
     * to the bottom guideline and -90 anchors its start to the top guideline.
     */
    private void updateQuickSettingLayoutConstraints() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mViewBinding.chooserLayout.getLayoutParams();
        int rotation = (int) getRotation();
        if (rotation != -90) {
            if (rotation != 90) {
                layoutParams.endToEnd = 0;
                layoutParams.startToStart = 0;
                layoutParams.topToTop = -1;
                layoutParams.bottomToBottom = this.mViewBinding.bottomGuideline.getId();
            } else {
                layoutParams.endToEnd = this.mViewBinding.bottomGuideline.getId();
                layoutParams.startToStart = -1;
                layoutParams.topToTop = 0;
                layoutParams.bottomToBottom = 0;
            }
        } else {
            layoutParams.endToEnd = -1;
            layoutParams.startToStart = this.mViewBinding.topGuideline.getId();
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
        }
        this.mViewBinding.chooserLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void clear() {
        Log.d(TAG, "clear");
        // Only the remembered command id is dropped; adapters and the shown text stay, and a later
        // refreshLayout will skip rebuilding the description.
        this.mCommandId = null;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        // Tablets re-anchor on each orientation change; phone placement is redone in
        // initializeLayout and showMenu.
        if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            applyTabletConstraint(orientation);
        }
    }

    @Override
    public boolean prepareRotation() {
        return true;
    }

    @Override
    public void refreshLayout(boolean reverse) {
        // Order matters: inflation makes new recycler views, so adapters must be reattached before
        // initializeLayout adds layout managers and decorations, and blur is enabled last on the
        // new chooserLayout.
        inflateLayout();
        this.mViewBinding.mainRecyclerView.setAdapter(this.mMainAdapter);
        this.mViewBinding.subRecyclerView.setAdapter(this.mSubAdapter);
        initializeLayout(reverse);
        updateDescription(this.mCommandId);
        invalidate();
        enablePartialBlur();
    }

    @Override
    public void clearBlurInfo() {
        // Removes the blur set by enablePartialBlur; a later showMenu or refreshLayout enables it
        // again.
        this.mViewBinding.chooserLayout.semSetBlurInfo(null);
    }

    @Override
    public void enablePartialBlur() {
        AnimationUtil.PartialBlurInfo partialBlurInfo = new AnimationUtil.PartialBlurInfo(getContext());
        partialBlurInfo.setBackgroundCornerRadius(getResources().getDimension(2131168280));
        AnimationUtil.enablePartialBlur(getContext(), this.mViewBinding.chooserLayout, partialBlurInfo);
    }

    @Override
    public void hideMenuWithAnimation() {
        Animation alphaOffAnimation = AnimationUtil.getAlphaOffAnimation(getResources().getInteger(2131427539));
        // The alpha-off animation only fades chooserLayout; its listener receives the animation
        // callbacks, and the presenter hears of the hide through requestMenuHide.
        alphaOffAnimation.setAnimationListener(new HideAnimationListener(this, 0));
        this.mViewBinding.chooserLayout.startAnimation(alphaOffAnimation);
    }

    @Override
    public void initialize() {
        Log.i(TAG, "initialize");
        // The presenter is told before initializeLayout runs, and isSimpleMode there reads the
        // adapters and count that setAdapter stores.
        this.mPresenter.onInitialized();
        initializeLayout(false);
    }

    @Override
    public void setAdapter(int totalCount, QuickSettingChooserAdapter mainAdapter, QuickSettingChooserAdapter subAdapter) {
        this.mTotalCount = totalCount;
        this.mMainAdapter = mainAdapter;
        // Both adapters share one listener, so clicks from either list follow the same path to the
        // presenter.
        mainAdapter.setItemEventListener(this.mItemEventListener);
        this.mViewBinding.mainRecyclerView.setAdapter(this.mMainAdapter);
        // Layout passes are suppressed after each adapter is attached, so the lists keep their
        // first layout.
        this.mViewBinding.mainRecyclerView.suppressLayout(true);
        this.mSubAdapter = subAdapter;
        subAdapter.setItemEventListener(this.mItemEventListener);
        this.mViewBinding.subRecyclerView.setAdapter(this.mSubAdapter);
        this.mViewBinding.subRecyclerView.suppressLayout(true);
    }

    @Override
    public void setValue(int value) {
        // The same value goes to both adapters, each of which decides whether it holds the
        // selected item; invalidate then redraws the panel.
        this.mMainAdapter.setSelected(value);
        this.mSubAdapter.setSelected(value);
        invalidate();
    }

    @Override
    public void showMenu(boolean animate) {
        if (!FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            // Phones recompute placement from the current rotation each time the menu opens;
            // tablets rely on applyTabletConstraint.
            updateLayoutConstraints();
        }
        enablePartialBlur();
        if (animate) {
            this.mViewBinding.chooserLayout.startAnimation(AnimationUtil.getAlphaOnAnimation(getResources().getInteger(2131427540)));
        } else {
            // Without animation the panel is shown at once by setting it VISIBLE (0); the blur
            // show animation runs in both cases.
            this.mViewBinding.chooserLayout.setVisibility(0);
        }
        AnimationUtil.startPartialBlurShowAnimation(this.mViewBinding.chooserLayout);
    }

    @Override
    public void applyTabletConstraint(int orientation) {
        // Margins and all constraints are cleared first so that anchors from a previous
        // orientation do not remain.
        LayoutUtil.setShutterAreaCenterGuideline(getContext(), this.mViewBinding.shutterAreaCenterGuideline);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mViewBinding.chooserLayout.getLayoutParams();
        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.clearAllConstraints(layoutParams);
        // The indicator menu centers vertically on a guideline placed at a resource fraction,
        // pinned to the parent's left at -90 and to its right otherwise.
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(this.mMenuItem.getSubCommandId())) {
            this.mViewBinding.indicatorGuideline.setGuidelinePercent(getResources().getFloat(2131167206));
            layoutParams.topToTop = this.mViewBinding.indicatorGuideline.getId();
            layoutParams.bottomToBottom = this.mViewBinding.indicatorGuideline.getId();
            if (orientation == -90) {
                Util.clearConstraint(layoutParams, 2);
                layoutParams.leftToLeft = 0;
                layoutParams.leftMargin = getResources().getDimensionPixelSize(2131167191);
            } else {
                Util.clearConstraint(layoutParams, 1);
                layoutParams.rightToRight = 0;
                layoutParams.rightMargin = getResources().getDimensionPixelSize(2131167191);
            }
        } else {
            // Other menus center vertically on the shutter-area guideline and are pinned to the
            // side opposite the indicator: right at -90, left otherwise.
            layoutParams.topToTop = this.mViewBinding.shutterAreaCenterGuideline.getId();
            layoutParams.bottomToBottom = this.mViewBinding.shutterAreaCenterGuideline.getId();
            if (orientation == -90) {
                Util.clearConstraint(layoutParams, 1);
                layoutParams.rightToRight = 0;
                layoutParams.rightMargin = getResources().getDimensionPixelSize(2131167198);
            } else {
                Util.clearConstraint(layoutParams, 2);
                layoutParams.leftToLeft = 0;
                layoutParams.leftMargin = getResources().getDimensionPixelSize(2131167198);
            }
        }
        this.mViewBinding.chooserLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void updateDescription(CommandId commandId) {
        CharSequence string;
        // A null id leaves both the stored id and the text unchanged.
        if (commandId == null) {
            return;
        }
        // The id is stored before the resource check, so an id with no description resources is
        // still remembered and retried on refreshLayout.
        this.mCommandId = commandId;
        QuickSettingResourceInfo resourceInfo = QuickSettingResourceIdMap.getResourceInfo(commandId);
        int descriptionId = resourceInfo.descriptionFormatId;
        int valueId = resourceInfo.valueId;
        // When both resource ids are 0 there is no text to build and the current description
        // stays.
        if (descriptionId == 0 && valueId == 0) {
            return;
        }
        ToastType toastType = resourceInfo.toastType;
        switch (toastType) {
            case BOLD:
                // The description format is filled with the value string, and the full text and
                // the value string are both passed to TextUtil.getStylizedText.
                string = TextUtil.getStylizedText(1, getResources().getString(descriptionId, getResources().getString(valueId)), getResources().getString(valueId));
                break;
            case FORMAT_VALUE_WITH_QUANTITY_STRING:
                // The plural form is chosen by the quantity and also formatted with it, e.g. a
                // quantity of 3 selects the form for 3 and inserts 3; that string then fills the
                // description.
                String quantityString = getResources().getQuantityString(valueId, resourceInfo.quantity, Integer.valueOf(resourceInfo.quantity));
                string = TextUtil.getStylizedText(1, getResources().getString(descriptionId, quantityString), quantityString);
                break;
            case NORMAL:
                // Only the description resource is used here; valueId is ignored.
                string = getResources().getString(descriptionId);
                break;
            default:
                // Any other toast type ends in an exception, so a new ToastType needs its own case
                // here.
                throw new UnsupportedOperationException("can't support for type : " + toastType);
        }
        this.mViewBinding.descriptionText.setText(string);
        // The same text is set as content description, so accessibility services read the full
        // styled sentence.
        this.mViewBinding.descriptionText.setContentDescription(string);
    }
}
