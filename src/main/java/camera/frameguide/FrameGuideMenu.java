/*
 * Builds and runs the frame-guide panel: a floating container that holds an enable button, a
 * horizontally scrolling list of aspect-ratio labels and a close action, plus a selector with two
 * index buttons. The constructor inflates the layout and moves the ratio container into the
 * floating container. initialize wires the ratio list to a CenteringLayoutManager, a RatioAdapter
 * and listeners that send choices to the FrameGuideMenuPresenter. showPanel and layoutPanel place
 * and reveal the panel after re-running updateConstraints, while the orientation entry points
 * rotate the buttons and labels, reformat the ratio labels and refresh the presenter. ratioAdapter
 * stays null until initialize runs, so earlier orientation changes skip the list.
 */
package camera.frameguide;

import app.animation.ActionDispatcher;
import condition.VisibilityCondition;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.MenuItemType;
import app.camera.settings.MenuItem2;
import app.databinding.FrameGuideBaseBinding;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.accessibility.delegate.CameraTaskHandler;
import app.popup.DispatchTask;
import app.camera2.BlurHelper;
import app.camera2.CameraUtil;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.menu.frameguide.FrameGuideRatioList;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import menu.MenuLayout;

public final class FrameGuideMenu extends MenuLayout implements FrameGuideView {
    public static final int INITIAL_STATE = 0;
    public final FrameGuideBaseBinding binding;
    public int orientation;
    public RatioAdapter ratioAdapter;

    public FrameGuideMenu(Camera camera) {
        super(camera);
        // Inflates menu_frame_guide with this view as parent and attaches it at once.
        this.binding = (FrameGuideBaseBinding) ViewDataBinding.inflateInternal(LayoutInflater.from(getContext()), R.layout.menu_frame_guide, this, true, DataBindingUtil.getDefaultComponent());
        // Guideline percentages come from device layout parameters; updateConstraints anchors the
        // panel and selector to these guidelines.
        this.binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        this.binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        this.binding.floatingContainer.setCenterViewOverflowEnabled(true);
        this.binding.floatingContainer.setLeftButtonView(this.binding.enableButton);
        ((ViewGroup) this.binding.getRoot()).removeView(this.binding.ratioContainer);
        this.binding.floatingContainer.setCenterView(this.binding.ratioContainer);
    }

    /** Kind 20 of the old request.TaskRunnable2 (the close button's action, set only here). */
    private void closeByCloseButton() {
        FrameGuideMenuPresenter frameGuideMenuPresenter = (FrameGuideMenuPresenter) this.presenter;
        frameGuideMenuPresenter.closeReason = CameraSettingValue.CLOSED_BY_CLOSE_BUTTON;
        ((MenuLayerView) ((Camera) frameGuideMenuPresenter.cameraContext).getLayerManagerView().getMenuLayerManager())
                .hideMenu(MenuItemType.FRAME_GUIDE_MENU);
    }

    public final void showPanel() {
        // 0 is View.VISIBLE; an already visible panel is not animated again.
        if (this.binding.floatingContainer.getVisibility() == 0) {
            return;
        }
        updateConstraints();
        // Clearing the flag lets RatioScrollListener commit the centered ratio when the list next
        // goes idle.
        this.binding.ratioList.touchCanceled = false;
        this.binding.floatingContainer.showAnimated(true);
        this.binding.indexSelector.setVisibility(0);
        this.binding.enableButton.semRequestAccessibilityFocus();
    }

    public final void layoutPanel(boolean z, int i, Rect rect) {
        updateConstraints();
        // The visibility and background updates read view sizes, for example
        // indexSelector.getHeight(); before the first layout these are zero, so the work is
        // deferred to a global layout listener that gets the same arguments.
        if (isLaidOut()) {
            updatePanelVisibility(z, i, rect);
            updateIndexBackground(i, rect);
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new FrameGuideLayoutListener(this, rect, i, z));
    }

    public final void updateEnableButtons(int displayedPosition) {
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.frame_guide_enable_button_max_width);
        int dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.frame_guide_enable_button_height);
        int i = this.orientation;
        // At 90 or -90 degrees the rotated button must fit either way, so width and height both
        // become the larger of the two sizes; for example, max width 200 and height 80 give 200 x
        // 200, while 0 degrees keeps 200 x 80.
        boolean z = i == 90 || i == -90;
        int max = z ? Math.max(dimensionPixelSize, dimensionPixelSize2) : dimensionPixelSize;
        if (z) {
            dimensionPixelSize2 = Math.max(dimensionPixelSize, dimensionPixelSize2);
        }
        // displayedPosition picks the TextSwitcher child to size; setButtonsSelected passes 0 or 1
        // before switching to that child.
        View childAt = this.binding.enableTextSwitcher.getChildAt(displayedPosition);
        if (childAt instanceof TextView) {
            TextView textView = (TextView) childAt;
            int dimensionPixelSize3 = getResources().getDimensionPixelSize(R.dimen.frame_guide_enable_button_padding_horizontal);
            int dimensionPixelSize4 = getResources().getDimensionPixelSize(R.dimen.frame_guide_enable_button_min_padding_horizontal);
            int ceil = (int) Math.ceil(textView.getPaint().measureText(textView.getText().toString()));
            // Horizontal padding is half of the spare width, limited to the range from the minimum
            // padding up to the normal padding. For example, max 200, text 150, padding 24 and
            // minimum 8 give (200 - 150) / 2 = 25, then min(24, 25) = 24, then max(8, 24) = 24.
            int max2 = Math.max(dimensionPixelSize4, Math.min(dimensionPixelSize3, Math.max(0, (dimensionPixelSize - ceil) / 2)));
            // Ellipsize only when the text plus the minimum padding on both sides overflows; 150 +
            // 16 = 166 against 200 does not.
            boolean z2 = (dimensionPixelSize4 * 2) + ceil > dimensionPixelSize;
            // 17 is Gravity.CENTER and 4 is TEXT_ALIGNMENT_CENTER.
            textView.setGravity(17);
            textView.setTextAlignment(4);
            textView.setMaxWidth(dimensionPixelSize);
            textView.setEllipsize(z2 ? TextUtils.TruncateAt.END : null);
            textView.setPaddingRelative(max2, 0, max2, 0);
        }
        FloatingContainerWidget floatingContainerWidget = this.binding.floatingContainer;
        View view = floatingContainerWidget.binding.leftButtonContainer;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The left and right button slots get the same size, so the centered ratio list stays
        // symmetric between them.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
            layoutParams2.width = max;
            layoutParams2.height = dimensionPixelSize2;
            view.setLayoutParams(layoutParams2);
        }
        View view2 = floatingContainerWidget.binding.rightButtonContainer;
        ViewGroup.LayoutParams layoutParams3 = view2.getLayoutParams();
        if (layoutParams3 instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) layoutParams3;
            layoutParams4.width = max;
            layoutParams4.height = dimensionPixelSize2;
            view2.setLayoutParams(layoutParams4);
        }
        // The start margin clears the left button, adding its margin, its width and the spacing;
        // for example, 16 + 200 + 8 reserves 224 px before the center view.
        this.binding.floatingContainer.setCenterMargins(getResources().getDimensionPixelSize(R.dimen.frame_guide_enable_button_margin_start) + max + getResources().getDimensionPixelSize(R.dimen.frame_guide_enable_button_center_view_spacing), getResources().getDimensionPixelSize(R.dimen.frame_guide_panel_center_view_margin_end));
    }

    public final void updateIndexBackground(int screenOrientation, Rect visibleRect) {
        int viewOffset = CameraUtil.getViewOffset(this.binding.indexSelector, this.orientation, screenOrientation);
        // The offset from CameraUtil.getViewOffset serves as the selector's top, and adding its
        // height gives the bottom.
        int height = this.binding.indexSelector.getHeight() + viewOffset;
        // When the selector reaches outside the visible rect's vertical range, for example top 100
        // against rect.top 120, the blur is removed and a solid drawable is used; otherwise the
        // drawable is cleared and blur is applied.
        if (viewOffset < visibleRect.top || height > visibleRect.bottom) {
            BlurHelper.clearBlur(this.binding.indexSelector);
            this.binding.indexSelector.setBackgroundResource(R.drawable.frame_guide_index_selector_background);
            return;
        }
        this.binding.indexSelector.setBackground(null);
        BlurHelper.applyBlurWithForeground(this.binding.indexSelector, getResources().getDimension(R.dimen.quick_setting_sub_background_radius), getResources().getDimension(R.dimen.gradient_stroke_width_thick));
    }

    public final void updateConstraints() {
        MenuItem2 menuItem2 = this.menuItem;
        // In the quick-setting indicator case the panel hangs from the top guideline with the
        // index selector below it; otherwise the panel sits under the bottom guideline and the
        // selector sits above that guideline.
        if (menuItem2 != null && CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals(((CameraTaskHandler) menuItem2).command)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.floatingContainer.getLayoutParams();
            // 0 is ConstraintLayout's PARENT_ID and -1 is UNSET. Each branch resets the
            // constraints the other branch set, so switching modes leaves no stale anchors.
            layoutParams.endToEnd = 0;
            layoutParams.startToStart = 0;
            layoutParams.topToTop = this.binding.topGuideline.getId();
            layoutParams.topToBottom = -1;
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.frame_guide_panel_top_margin);
            layoutParams.bottomToTop = -1;
            layoutParams.bottomToBottom = -1;
            layoutParams.bottomMargin = 0;
            this.binding.floatingContainer.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.binding.indexSelector.getLayoutParams();
            layoutParams2.endToEnd = 0;
            layoutParams2.startToStart = 0;
            layoutParams2.topToTop = -1;
            layoutParams2.topToBottom = this.binding.floatingContainer.getId();
            layoutParams2.topMargin = getResources().getDimensionPixelSize(R.dimen.frame_guide_index_selector_margin_top);
            layoutParams2.bottomToTop = -1;
            layoutParams2.bottomToBottom = -1;
            layoutParams2.bottomMargin = 0;
            this.binding.indexSelector.setLayoutParams(layoutParams2);
        } else {
            ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.binding.floatingContainer.getLayoutParams();
            layoutParams3.endToEnd = 0;
            layoutParams3.startToStart = 0;
            layoutParams3.topToTop = -1;
            layoutParams3.topToBottom = this.binding.bottomGuideline.getId();
            layoutParams3.topMargin = getResources().getDimensionPixelSize(R.dimen.frame_guide_panel_top_margin);
            layoutParams3.bottomToTop = -1;
            layoutParams3.bottomToBottom = -1;
            layoutParams3.bottomMargin = 0;
            this.binding.floatingContainer.setLayoutParams(layoutParams3);
            ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) this.binding.indexSelector.getLayoutParams();
            layoutParams4.endToEnd = 0;
            layoutParams4.startToStart = 0;
            layoutParams4.topToTop = -1;
            layoutParams4.topToBottom = -1;
            layoutParams4.topMargin = 0;
            layoutParams4.bottomToTop = this.binding.bottomGuideline.getId();
            layoutParams4.bottomToBottom = -1;
            layoutParams4.bottomMargin = getResources().getDimensionPixelSize(R.dimen.frame_guide_index_selector_margin_bottom);
            this.binding.indexSelector.setLayoutParams(layoutParams4);
        }
    }

    public final void setOrientationInternal(int i, boolean z) {
        int i2 = 0;
        // Animate only when the caller asks for it, the angle actually changes and the menu is on
        // screen; otherwise every view jumps straight to the angle.
        boolean z3 = z && this.orientation != i && isShown();
        this.orientation = i;
        applyRotation(this.binding.enableButton, i, z3);
        this.binding.floatingContainer.setOrientation(i);
        rotateViews(i, z3);
        updateEnableButtons(this.binding.enableTextSwitcher.getDisplayedChild());
        RatioAdapter ratioAdapter = this.ratioAdapter;
        if (ratioAdapter != null) {
            FrameGuideRatioList frameGuideRatioList = this.binding.ratioList;
            // The rotation is stored before the loop so that formatRatio swaps the label sides,
            // and so that holders bound later pick up the new angle.
            ratioAdapter.rotation = i;
            // Only attached children are touched here; RatioAdapter applies the rotation to the
            // rest when they are bound or reattached.
            for (; i2 < frameGuideRatioList.getChildCount(); i2++) {
                RatioViewHolder ratioViewHolder = (RatioViewHolder) frameGuideRatioList.getChildViewHolder(frameGuideRatioList.getChildAt(i2));
                TextView textView = ratioViewHolder.binding.textView;
                int bindingAdapterPosition = ratioViewHolder.getBindingAdapterPosition();
                // -1 means the holder has no current adapter position, so its text keeps its old
                // value, but it still rotates.
                if (bindingAdapterPosition != -1) {
                    textView.setText(ratioAdapter.formatRatio(((Integer) ratioAdapter.ratios.get(bindingAdapterPosition)).intValue()));
                }
                // Cancelling first stops an earlier rotation animation from fighting the new
                // target.
                textView.animate().cancel();
                if (!z3 || !textView.isShown()) {
                    textView.setRotation(i);
                } else {
                    textView.animate().rotation(i);
                }
            }
            ((FrameGuideMenuPresenter) this.presenter).refreshUi();
        }
    }

    public final void updatePanelVisibility(boolean z, int i, Rect rect) {
        // The panel's bounds and background depend on z: z selects an override background, while
        // false resets the container and posts bounds computed from i and rect.
        this.binding.floatingContainer.post(new DispatchTask(this, i, rect, 16));
        if (z) {
            this.binding.floatingContainer.setOverrideBackground(R.drawable.widget_slider_wrapper_background_display_plus);
            return;
        }
        this.binding.floatingContainer.resetState();
        this.binding.floatingContainer.postBounds(i, rect);
    }

    @Override
    public final void clear() {
    }

    public int getOrientation() {
        return this.orientation;
    }

    @Override
    public final void initialize() {
        FrameGuideRatioList frameGuideRatioList = this.binding.ratioList;
        // The ActionDispatcher carries this menu and the list; RatioClickListener reads them back
        // as its owner and arg.
        this.ratioAdapter = new RatioAdapter(getContext(), new ActionDispatcher(15, this, frameGuideRatioList));
        // 0 is RecyclerView.HORIZONTAL and false means not reversed.
        CenteringLayoutManager centeringLayoutManager = new CenteringLayoutManager(frameGuideRatioList.getContext(), 0, false);
        centeringLayoutManager.viewportStart = 0;
        centeringLayoutManager.viewportEnd = 0;
        // -1 leaves no jump pending for onLayoutChildren.
        centeringLayoutManager.pendingPosition = -1;
        // RatioScrollListener resolves snapped views to adapter positions through this same layout
        // manager.
        frameGuideRatioList.ratioSelectionHelper = centeringLayoutManager;
        frameGuideRatioList.setLayoutManager(centeringLayoutManager);
        frameGuideRatioList.setHasFixedSize(true);
        // 1 is RecyclerView.TOUCH_SLOP_PAGING.
        frameGuideRatioList.setScrollingTouchSlop(1);
        // Rotated labels may draw past the list's bounds, so clipping is turned off.
        frameGuideRatioList.setClipToPadding(false);
        frameGuideRatioList.setClipChildren(false);
        frameGuideRatioList.touchCanceled = false;
        frameGuideRatioList.addOnScrollListener(new RatioScrollListener(frameGuideRatioList));
        frameGuideRatioList.setWillNotDraw(false);
        frameGuideRatioList.setHorizontalFadingEdgeEnabled(true);
        frameGuideRatioList.setFadingEdgeLength(frameGuideRatioList.getResources().getDimensionPixelSize(R.dimen.preview_lut_fading_edge_length));
        frameGuideRatioList.setAdapter(this.ratioAdapter);
        // The center-item and scroll-state listeners are separate FrameGuideHolder instances;
        // RatioScrollListener reaches the menu through each one's presenter field.
        frameGuideRatioList.setCenterItemChangeListener(new FrameGuideHolder(this));
        frameGuideRatioList.setScrollStateListener(new FrameGuideHolder(this));
        this.binding.floatingContainer.setLeftButtonMargin(getResources().getDimensionPixelSize(R.dimen.frame_guide_enable_button_margin_start));
        // Sizes the buttons for the switcher's first child, the state before setButtonsSelected is
        // ever called.
        updateEnableButtons(0);
        this.binding.floatingContainer.setShowLeftButtonCondition(new VisibilityCondition(22));
        this.binding.floatingContainer.setShowRightButtonCondition(new VisibilityCondition(22));
        this.binding.floatingContainer.setRightButtonAction(this::closeByCloseButton);
        this.binding.enableButton.setOnClickListener(new FrameGuideClickListener(this, 0));
        this.binding.firstIndexButton.setOnClickListener(new FrameGuideClickListener(this, 1));
        this.binding.secondIndexButton.setOnClickListener(new FrameGuideClickListener(this, 2));
        this.binding.firstIndexButton.setContentDescription(getContext().getString(R.string.tts_frame_guide_index, new Object[]{1}));
        this.binding.secondIndexButton.setContentDescription(getContext().getString(R.string.tts_frame_guide_index, new Object[]{2}));
        ((FrameGuideMenuPresenter) this.presenter).getClass();
    }

    @Override
    public final void dispatchItemSelected(int i) {
        // Applies the rotation at once with no animation, whereas onIndexChanged animates it.
        setOrientationInternal(i, false);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Leaving the window snaps every rotated view to its final angle, cancelling any animation
        // still in flight.
        applyRotation(this.binding.enableButton, this.orientation, false);
        rotateViews(this.orientation, false);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onIndexChanged(int i) {
        setOrientationInternal(i, true);
    }

    public final void setButtonsSelected(boolean z) {
        this.binding.enableButton.setSelected(z);
        this.binding.enableButtonIcon.setSelected(z);
        this.binding.enableTextSwitcher.setSelected(z);
        // The child is sized before it is shown, so switching between unselected (0) and selected
        // (1) text never displays a label with stale padding.
        updateEnableButtons(z ? 1 : 0);
        this.binding.enableTextSwitcher.setDisplayedChild(z ? 1 : 0);
    }

    public final void rotateViews(int i, boolean z) {
        applyRotation(this.binding.firstIndexIcon, i, z);
        applyRotation(this.binding.firstIndexText, i, z);
        applyRotation(this.binding.secondIndexIcon, i, z);
        applyRotation(this.binding.secondIndexText, i, z);
    }

    public static void applyRotation(View view, int i, boolean z) {
        view.animate().cancel();
        // A view that is not shown gets its rotation set directly, with no animation.
        if (!z || !view.isShown()) {
            view.setRotation((float) i);
        } else {
            view.animate().rotation((float) i);
        }
    }
}
