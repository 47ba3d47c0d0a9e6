/*
 * Runs the filter detail panel: a row of five small sliders (strength, temperature, contrast,
 * saturation, grain) above one big slider, with indicator, handle and arrow views placed from the
 * big slider's positions. populateSliders builds the row. bindFilter and applyFilterAt set each
 * slot's range and value from a filter, and onSliderValueChanged writes slider moves into the
 * cached parameters and camera settings. showDetail, hideDetail and dismissDetail switch the
 * panel; the first two finish through runAfterLayout. All methods share the host's current detail
 * binding, edit binding and controller, so the host must have them in place before any call.
 */
package filtermenu;

import android.view.MotionEvent;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.util.Range;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import app.accessibility.delegate.FilterState;
import app.accessibility.delegate.NameHolder;
import app.accessibility.delegate.SwitchPredicate;
import app.anim.AnimatorUtil;
import app.animation.ClickDispatcher;
import app.animation.IntExtractor;
import app.animation.ModeTouchListener;
import app.animation.PreviewLayoutListener;
import app.camera.settings.CameraConstants;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import app.camera2.BlurHelper;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.TypefaceUtil;
import app.databinding.FilterDetailBaseBinding;
import app.databinding.FilterDetailBinding;
import app.databinding.FilterEditBaseBinding;
import app.camera4.CropBounds;
import animators.ActionConsumer;

import com.samsung.android.imagetranslation.util.SwitchedConsumer;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.filter.FilterManager;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailBigSliderView;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailSliderLayout;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailSmallSliderView;
import com.sec.android.app.camera.receiver.DispatchingRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Optional;

public final class FilterDetailController {
    public final FilterMenuHolder host;
    /**
     * Used only by applyFilterAt, to look up a filter by its list index.
     */
    public final FilterListState filters;
    public final OriginalViewController controls;

    public FilterDetailController(FilterMenuHolder host, FilterListState filterState, OriginalViewController controls) {
        this.host = host;
        this.filters = filterState;
        this.controls = controls;
    }

    public final void applyContainerStyle() {
        // Whether the container fits above the bottom area decides the menu layer toggle; after
        // that the blur with the corner radius is applied, and outline clipping is turned off
        // last.
        boolean secondDepth = host.fitsAboveBottom(host.currentState.container);

        FilterMenuV2Presenter presenter = (FilterMenuV2Presenter) host.getState();
        presenter.toggleMenuLayer(secondDepth);

        BlurHelper.applyBackgroundBlur(
                host.currentState.container,
                host.menuView.getResources().getDimension(R.dimen.filter_detail_container_corner_radius)
        );

        host.currentState.container.setClipToOutline(false);
    }

    public final void showDetail() {
        host.currentState.sliderLayout.setExpand(false);
        FilterDetailBigSliderView bigSlider = host.currentState.bigSlider;

        // A drag still in progress on the big slider is ended first. This releases touch
        // interception and pushes the current value through the listener's expand controller, so
        // the last dragged value is applied before the panel changes.
        if (bigSlider.touching) {
            bigSlider.touching = false;

            ViewParent parent = bigSlider.getParent();
            parent.requestDisallowInterceptTouchEvent(false);

            BigSliderListener listener = bigSlider.listener;

            if (listener != null) {
                int value = bigSlider.currentValue;
                ((FilterMenuV2View) listener).expandController.applyValue(value);
            }
        }

        // The touching flag is cleared and the touch listener replaced whether or not a drag was
        // active.
        bigSlider.touching = false;
        bigSlider.setOnTouchListener(new ModeTouchListener(1));

        ViewParent parent = bigSlider.getParent();
        parent.requestDisallowInterceptTouchEvent(false);

        controls.showOriginal(true);

        // Cancel running panel animations, then fade the edit panel back in
        FilterMenuV2Presenter2 controller = host.controller;
        Optional.ofNullable(controller.showAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
        Optional.ofNullable(controller.hideAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
        FilterEditBaseBinding editBinding = controller.editBinding;
        editBinding.detailLayout.setVisibility(View.VISIBLE);
        editBinding.detailBackground.setVisibility(View.VISIBLE);
        // The fade starts from the panel's current alpha, so a half-faded panel at 0.4 rises from
        // 0.4 to 1.0 over 150 ms instead of jumping.
        controller.showAnimator = ValueAnimator.ofFloat(editBinding.detailLayout.getAlpha(), 1.0F);
        controller.showAnimator.setDuration(150L);
        AnimatorUtil.prepare(controller.showAnimator);
        controller.showAnimator.addUpdateListener(new ControllerUpdateListener(controller, 2));
        controller.showAnimator.addListener(new ControllerAnimatorListener(controller, 3));
        controller.showAnimator.start();

        // The panel task runs only when runAfterLayout's completion fires; the menu layer toggle
        // below runs at once.
        runAfterLayout(new PanelTask(this, 1));

        FilterMenuV2Presenter presenter = (FilterMenuV2Presenter) host.getState();
        presenter.toggleMenuLayer(true);
    }

    public final void hideDetail() {
        // Nothing happens when the panel is not visible and the host state is not ready.
        if (!isDetailVisible() && !host.isStateReady()) {
            return;
        }

        host.currentState.sliderLayout.setExpand(false);
        controls.showOriginal(true);

        // Passes no panel task, unlike showDetail.
        runAfterLayout(null);
    }

    public final void updateMirrorLayout() {
        FilterDetailBaseBinding detail = host.currentState;

        // In right-to-left layouts the mirror view is flipped horizontally with a scale of -1.
        detail.mirrorView.setScaleX(CameraUtil.isRtlLayout() ? -1 : 1);

        detail.bottomPanel.setOnTouchListener(new ModeTouchListener(2));
    }

    public final void bindCloseButton() {
        FilterDetailBaseBinding currentState = host.currentState;

        View closeArea = currentState.closeArea;
        ImageView closeIcon = currentState.closeIcon;

        // The touch listener only animates the icon and returns false, so the click listener below
        // still gets the tap.
        closeArea.setOnTouchListener((v, event) -> onCloseAreaTouch(closeIcon, v, event));

        closeArea.setOnClickListener(new ClickDispatcher(this, 14));
    }

    public final void populateSliders() {
        FilterDetailBaseBinding currentState = host.currentState;

        FilterDetailSliderLayout sliderLayout = currentState.sliderLayout;

        float margin = sliderLayout.getResources().getDimension(R.dimen.filter_detail_between_layout_margin);
        float maxValue = sliderLayout.getResources().getDimension(R.dimen.filter_detail_first_layout_left_margin);
        float factor = sliderLayout.getResources().getDimension(R.dimen.filter_detail_layout_width);

        // Names and slider views are appended, not replaced, so each call adds five more slots to
        // the lists and the layout.
        ArrayList<NameHolder> data = sliderLayout.items;

        data.add(new NameHolder(sliderLayout.getContext().getResources().getString(R.string.filter_detail_strength)));
        data.add(new NameHolder(sliderLayout.getContext().getResources().getString(R.string.filter_detail_temparature)));
        data.add(new NameHolder(sliderLayout.getContext().getResources().getString(R.string.filter_detail_contrast)));
        data.add(new NameHolder(sliderLayout.getContext().getResources().getString(R.string.filter_detail_saturation)));
        data.add(new NameHolder(sliderLayout.getContext().getResources().getString(R.string.filter_detail_grain)));

        // Slots are placed from the first left margin, each one moved on by slot width plus gap.
        // With margin 20, width 100 and gap 10, the starts are 20, 130, 240, 350 and 460 px; the
        // cursor is truncated to int after each step.
        float startXf = maxValue;
        int cursor = (int) startXf;

        sliderLayout.setLayoutDirection(CameraUtil.isRtlLayout() ?
                View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        for (int i = 0; i < data.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(sliderLayout.getContext());
            // Inflated without attaching so its layout params can be set first; the root is added
            // to the layout at the end of each pass.
            FilterDetailBinding binding = FilterDetailBinding.inflate(
                    inflater,
                    sliderLayout,
                    false,
                    DataBindingUtil.getDefaultComponent()
            );
            sliderLayout.sliderItems.add(binding);

            NameHolder entry = data.get(i);

            TextView flipRoot = binding.name;
            View card = binding.sliderGroup;

            flipRoot.setText(entry.name);

            // The default point marker is mirrored in right-to-left layouts, like the mirror view.
            binding.defaultPoint.setScaleX(
                    CameraUtil.isRtlLayout() ? -1.0F : 1.0F
            );

            ViewCompat.setAccessibilityDelegate(flipRoot, new com.google.android.material.datepicker.h(5));

            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) card.getLayoutParams();

            layoutParams.width = (int) factor;
            layoutParams.height = (int) sliderLayout.getResources()
                    .getDimension(R.dimen.filter_detail_layout_height);

            layoutParams.setMarginStart(cursor);

            card.setLayoutParams(layoutParams);

            // The click gets slot i, the same index given to the slider as its detail type. It
            // forwards the click to the slider listener; with none set, the click is silently
            // dropped. (It stood as ClickHandler type 0, built only here.)
            final int slot = i;
            card.setOnClickListener(v -> Optional.ofNullable(sliderLayout.sliderListener)
                    .ifPresent(new SwitchedConsumer(sliderLayout, slot, binding, 3)));

            // The slider's detail type is its slot index.
            binding.slider.setDetailType(i);

            cursor = (int) (cursor + factor + margin);

            sliderLayout.addView(binding.getRoot());
        }


        // Listeners are wired once the row exists; the host's parent view receives events from
        // both the slider layout and the big slider.
        host.currentState.sliderLayout.setFilterEventListener(host.parentView);

        FilterDetailBigSliderView bigSlider = host.currentState.bigSlider;
        bigSlider.setFilterSliderEventListener(host.parentView);

        FilterDetailBaseBinding binding = host.currentState;
        // The container and the edit panel get the same ModeTouchListener(2) that
        // updateMirrorLayout sets on the bottom panel.
        binding.container.setOnTouchListener(new ModeTouchListener(2));

        FilterEditBaseBinding detailBinding = host.binding;
        detailBinding.panelView.setOnTouchListener(new ModeTouchListener(2));

        host.parentView.recyclerController.refresh();
    }

    public final boolean isDetailVisible() {
        // 0 is View.VISIBLE; the edit binding's panel view stands for the whole detail panel.
        return host.binding.panelView.getVisibility() == 0;
    }

    public final boolean isDetailShowing() {
        // True when the panel is visible or the host state is ready, the same pair that the hide
        // and dismiss guards test.
        return isDetailVisible() || host.isStateReady();
    }

    public final void resetSelection(int entryIndex) {
        FilterDetailBaseBinding detailBinding = this.host.currentState;
        // entryIndex must be a valid slot, or get throws IndexOutOfBoundsException.
        detailBinding.sliderLayout.sliderItems.get(entryIndex)
                .icon.setColorFilter(null);

        host.controller.animateSlider(false);

        // The indicator slides back to translationY 0 over 100 ms; it is hidden only when the big
        // slider holds no active value.
        detailBinding.indicator
                .animate()
                .withLayer()
                .translationY(0.0F)
                .setDuration(100L)
                .start();

        detailBinding.indicator.setColorFilter(null);

        if (!detailBinding.bigSlider.isValueActive()) {
            detailBinding.indicator.setVisibility(View.INVISIBLE);
            detailBinding.arrowView.setColorFilter(null);
        }

        host.parentView.refreshPanel();
    }

    public final void onSliderValueChanged(String name, int slot, int value, int defaultValue, int baseValue) {
        FilterDetailBaseBinding uiModel = this.host.currentState;
        View anchorView = this.host.menuView;

        // A change that arrives while the bottom panel is not visible is ignored entirely: no
        // parameter, setting or haptic update.
        if (uiModel.bottomPanel.getVisibility() != android.view.View.VISIBLE) {
            return;
        }

        float anchorPixelX = anchorView.getResources().getDimension(
                R.dimen.filter_detail_bottom_big_slider_point_width
        ) / 2.0F;

        ArrayList<FilterDetailBinding> tabPages = this.host.currentState.sliderLayout.sliderItems;
        FilterDetailSmallSliderView smallSlider = tabPages.get(slot).slider;
        // The small slider stores its distance from the range's lower bound: with range -50 to 50
        // and value 20, the offset is 70.
        smallSlider.valueOffset = Math.abs(value - ((Integer) smallSlider.valueRange.getLower()).intValue());
        smallSlider.baseValue = baseValue;
        smallSlider.invalidate();

        FilterDetailBinding detailBinding = tabPages.get(slot);

        FilterDetailSlider filterSlider = detailBinding.slider;
        View sliderHandleView = detailBinding.icon;

        Range<Integer> sliderValueRange = filterSlider.getRange();

        // A slot whose range is missing or a single point keeps its handle where it is; otherwise
        // the handle is centred on the default position.
        if (sliderValueRange != null
                && !sliderValueRange.getLower().equals(sliderValueRange.getUpper())
        ) {
            float handleCenterX = sliderHandleView.getWidth() / 2.0F;
            sliderHandleView.setTranslationX(
                    detailBinding.slider.getDefaultPosX() - handleCenterX
            );
        }

        FilterMenuV2Presenter presenter = (FilterMenuV2Presenter) this.host.getState();
        Camera targetActivity = (Camera) presenter.activity;

        FilterManager filterManager = targetActivity.filterManager;
        // The cached array is changed in place at this slot. The shared detail map is loaded if
        // empty, and the array is stored only under a name the map already holds, so no new names
        // are added.
        int[] filterParams = filterManager.getCachedFilterParams(name);

        // With no cached array, only the settings write below happens.
        if (filterParams != null) {
            filterParams[slot] = value;
            HashMap detailParams = FilterManager.detailParamsMap;
            if (detailParams.isEmpty()) {
                filterManager.loadDetailParams();
            }
            if (detailParams.containsKey(name)) {
                detailParams.put(name, filterParams);
            }
        }

        ((app.camera.settings2.CameraSettings) presenter.settings3)
                .setSettingValue(CameraConstants.FILTER_LEVEL_TYPES[slot], value);

        // Indicator and handle are centred on the big slider's current position by subtracting
        // half their width: position 300 with a 24 px point gives 288.
        uiModel.indicator.setTranslationX(uiModel.bigSlider.getCurrentPosX() - anchorPixelX);

        float handleCenterX = anchorView.getResources().getDimension(
                R.dimen.filter_detail_bottom_big_slider_handler_width
        ) / 2.0F;

        uiModel.handle.setTranslationX(uiModel.bigSlider.getCurrentPosX() - handleCenterX);

        FilterMenuState state = this.host.getState();

        boolean isAtDefaultValue = (value == defaultValue);
        ContextProvider spokenPresenter = ((FilterMenuV2Presenter) state).activity;

        HapticPattern hapticPattern;

        // Landing exactly on the default value sends the separate default tick; every other value
        // sends the plain tick.
        if (isAtDefaultValue) {
            hapticPattern = HapticPattern.FILTER_SLIDER_DEFAULT_TICK;

            ((Camera) spokenPresenter).dispatchEvent(hapticPattern);
        } else {
            hapticPattern = HapticPattern.FILTER_SLIDER_TICK;
            ((Camera) spokenPresenter).dispatchEvent(hapticPattern);
        }
    }

    public final void dismissDetail() {
        if (!isDetailVisible() && !host.isStateReady()) {
            return;
        }

        FilterDetailBaseBinding uiModel = host.currentState;
        FilterEditBaseBinding logger = host.binding;

        uiModel.sliderLayout.setExpand(false);

        // Unlike hideDetail, the panel is hidden at once with no animation, and alpha 0 makes a
        // later showDetail fade in from zero.
        logger.panelView.setVisibility(View.INVISIBLE);
        logger.panelView.setAlpha(0.0F);

        // Passes false to showOriginal, where showDetail and hideDetail pass true.
        controls.showOriginal(false);
    }

    public final void resetSliderRanges() {
        ArrayList<FilterDetailBinding> sliderItems = this.host.currentState.sliderLayout.sliderItems;

        // Every slot becomes a dimmed 0-to-0 range with all values 0, the single-point case that
        // bindFilter treats as disabled.
        for (int zeroValue = 0, zero = zeroValue; zero < sliderItems.size(); zero++) {
            sliderItems.get(zero)
                    .slider.setRangeAndValue(Range.create(zeroValue, zeroValue), zeroValue, zeroValue, zeroValue);

            sliderItems.get(zero)
                    .slider.setDim(true);
        }
    }

    public final void setFilterTitle(String name) {
        // A null name leaves both titles unchanged; otherwise the edit panel title and the detail
        // title get the same text.
        if (name == null) {
            return;
        }

        this.host.binding.titleText.setText(name);
        this.host.currentState.titleText.setText(name);
    }

    public final void runAfterLayout(PanelTask action) {
        FilterMenuV2Presenter2 controller = host.controller;

        DispatchingRunnable completion =
                new DispatchingRunnable(15, this, action);

        // With an animation scale of zero, the completion waits for the root view's next global
        // layout instead of going through the controller's hide.
        if (DeviceUtils.getAnimationScale(controller.context) == 0.0F) {
            ViewTreeObserver observer =
                    controller.listener.rootView.getViewTreeObserver();

            observer.addOnGlobalLayoutListener(
                    new PreviewLayoutListener(1, controller, completion)
            );
        } else {
            controller.hide(completion);
        }
    }

    public final void updateSliderPositions() {
        FilterDetailBaseBinding binding = this.host.currentState;
        float anchorX = host.menuView.getResources().getDimension(
                R.dimen.filter_detail_bottom_big_slider_point_width
        ) / 2.0f;

        // The indicator shows while the big slider has an active value or is being dragged, and
        // the arrow is then tinted with the dim text colour; otherwise the indicator is hidden (4)
        // and the tint cleared.
        if (!binding.bigSlider.isValueActive() && !binding.bigSlider.touching) {
            binding.indicator.setVisibility(4);
            binding.arrowView.setColorFilter(null);
        } else {
            binding.indicator.setVisibility(0);
            binding.arrowView.setColorFilter(
                    host.menuView.getResources().getColor(R.color.filter_detail_dim_text_color, null),
                    PorterDuff.Mode.SRC_IN
            );
        }

        binding.indicator.setTranslationX(binding.bigSlider.getCurrentPosX() - anchorX);

        // The arrow marks the default position and stays visible in both cases.
        binding.arrowView.setTranslationX(binding.bigSlider.getDefaultPosX() - anchorX);
        binding.arrowView.setVisibility(0);
    }

    public final void applyFilterAt(int index, int[] params) {
        // index must be valid in the filter list.
        bindFilter((FilterState) filters.items.get(index), params);
        host.parentView.refreshPanel();
    }

    public final void bindFilter(FilterState filter, int[] params) {
        // Defaults come from each crop bound through IntExtractor(7). cropBounds, the defaults and
        // params are all read by slot index, so each needs at least as many entries as there are
        // sliders.
        int[] defaultValues = Arrays.stream(filter.source.cropBounds)
                .mapToInt(new IntExtractor(7))
                .toArray();

        FilterDetailBaseBinding binding = host.currentState;
        FilterDetailSliderLayout sliderLayout = binding.sliderLayout;
        ArrayList<FilterDetailBinding> sliderItems = sliderLayout.sliderItems;
        CropBounds[] cropBounds = filter.source.cropBounds;

        for (int i = 0; i < sliderItems.size(); i++) {
            Range<Integer> range = cropBounds[i].bounds;

            // A single-point range disables and dims the slot and greys its name, but skips
            // setRangeAndValue, so the slider keeps its earlier range and value.
            if (range.getLower().equals(range.getUpper())) {
                sliderItems.get(i).sliderGroup.setEnabled(false);
                sliderItems.get(i).slider.setDim(true);
                sliderItems.get(i).name.setTextColor(
                        sliderLayout.getResources().getColor(R.color.filter_detail_dim_text_color, null));
            } else {
                sliderItems.get(i).sliderGroup.setEnabled(true);
                sliderItems.get(i).slider.setDim(false);
                sliderItems.get(i).name.setTextColor(
                        sliderLayout.getResources().getColor(R.color.default_text_color, null));
                sliderItems.get(i).slider.setFilterName(filter.getPackageName());
                sliderItems.get(i).slider.setRangeAndValue(cropBounds[i].bounds, defaultValues[i],
                        params[i], cropBounds[i].height);
            }

            // A name that wraps to more than one line gets the smaller multi-line size and the
            // regular typeface; nothing here switches it back for a single line.
            if (sliderItems.get(i).name.getLineCount() > 1) {
                sliderItems.get(i).name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        (float) sliderLayout.getResources()
                                .getDimension(R.dimen.filter_detail_title_multi_line_font_size));
                sliderItems.get(i).name.setTypeface(TypefaceUtil.getRegularTypeface());
            }
        }

        ViewGroup.MarginLayoutParams params2 =
                (ViewGroup.MarginLayoutParams) sliderLayout.getLayoutParams();

        // The slider row's top margin is forced to 0 on every bind.
        params2.topMargin = 0;

        sliderLayout.setLayoutParams(params2);

        host.currentState.sliderLayout.updateSliderColors();

        int detailType = host.currentState.bigSlider.getDetailType();

        FilterDetailBaseBinding binding2 = host.currentState;

        // The post happens only while the slide view is visible; it uses the big slider's detail
        // type as read before posting.
        if (binding2 != null
                && binding2.slideView.getVisibility() == View.VISIBLE) {
            host.currentState.slideView.post(
                    new androidx.core.content.res.a_2(this, detailType, 14)
            );
        }
    }

    /** Kind 9 of the old animation.SwitchTouchListener (built only here): the close icon's pressed state. */
    private static boolean onCloseAreaTouch(Object target, View v, MotionEvent event) {
                View view = (View) target;
                int action4 = event.getAction();
                // 0 is ACTION_DOWN, which shrinks the icon to 86 percent over 200 ms; 1
                // (ACTION_UP) and 3 (ACTION_CANCEL) restore full size.
                if (action4 == 0) {
                    view.animate().scaleX(0.86f).scaleY(0.86f).setDuration(200).start();
                } else if (action4 == 1 || action4 == 3) {
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
                }
                return false;
    }
}
