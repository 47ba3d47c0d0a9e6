/*
 * Lays out and drives the pro-mode color-tune panel. It has three parts: a horizontal list of
 * value buttons fed by ManualColorTunePanelAdapter, a dialer panel that shows one ColorTuneSlider
 * at a time, and a reset button whose appearance is animated together with the list's margins.
 * initialize builds five sliders and the adapter and needs the presenter already attached, since
 * it reads the presenter's view and camera. A tap on a button reaches showColorTuneSlider, which
 * swaps the shown slider through the panel, while updateValues pushes new tune values into both
 * the sliders and the button titles. Layout passes and orientation changes reposition the panel,
 * and updateBackgroundTheme picks a light or dark button theme from where the list sits over the
 * preview.
 */
package app.camera.colortune;

import android.view.ViewTreeObserver;


import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.accessibility.delegate.SettingItem;
import app.analytics.SaLogUtil;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.condition.PanelButtonCondition;
import app.databinding.ProControlPanelBinding;
import app.interpolator.PresetPathInterpolator;
import app.predicate.IndexedCondition;
import camera.dialer.ScrollPhase;

import app.camera4.ValueItem;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

import menu.AbstractMenuPresenter;
import menu.MenuLayout;

public final class ManualColorTuneSettingView extends MenuLayout implements ManualColorTuneView {
    /**
     * The value that means portrait. Any other orientation rotates the panel by that many degrees,
     * and 90 is placed differently from the rest.
     */
    public static final int DEFAULT_ORIENTATION = 0;
    public final ProControlPanelBinding binding;
    public final LinearLayoutManager layoutManager;
    /**
     * Holds the list's start, inner and end margins. The reset-button code reads them and animates
     * them.
     */
    public final ColorTuneItemDecoration itemDecoration;
    /**
     * The list margins come in four sets: five or four items, each with the reset button shown or
     * hidden. getResetStartMargin, getResetInnerMargin and getResetEndMargin choose among them.
     */
    public final int fiveItemsStartMarginHidden = getResources().getDimensionPixelOffset(
            R.dimen.pro_color_tune_5_items_start_margin_reset_button_not_visible);
    public final int fiveItemsEndMarginHidden = getResources().getDimensionPixelOffset(
            R.dimen.pro_color_tune_5_items_end_margin_reset_button_not_visible);
    public final int fiveItemsInnerMarginHidden = getResources().getDimensionPixelOffset(
            R.dimen.pro_color_tune_5_items_inner_margin_reset_button_not_visible);
    public final int fiveItemsStartMarginVisible = getResources().getDimensionPixelOffset(
            R.dimen.pro_color_tune_5_items_start_margin_reset_button_visible);
    public final int fiveItemsEndMarginVisible = getResources().getDimensionPixelOffset(
            R.dimen.pro_color_tune_5_items_end_margin_reset_button_visible);
    public final int fiveItemsInnerMarginVisible = getResources().getDimensionPixelOffset(
            R.dimen.pro_color_tune_5_items_inner_margin_reset_button_visible);
    public final int fourItemsStartMarginHidden = getResources().getDimensionPixelOffset(
            R.dimen.pro_color_tune_4_items_start_margin_reset_button_not_visible);
    public final int fourItemsEndMarginHidden = getResources().getDimensionPixelOffset(
            R.dimen.pro_color_tune_4_items_end_margin_reset_button_not_visible);
    public final int fourItemsInnerMarginHidden = getResources().getDimensionPixelOffset(
            R.dimen.pro_color_tune_4_items_inner_margin_reset_button_not_visible);
    public final int fourItemsStartMarginVisible = getResources().getDimensionPixelOffset(
            R.dimen.pro_color_tune_4_items_start_margin_reset_button_visible);
    public final int fourItemsEndMarginVisible = getResources().getDimensionPixelOffset(
            R.dimen.pro_color_tune_4_items_end_margin_reset_button_visible);
    public final int fourItemsInnerMarginVisible = getResources().getDimensionPixelOffset(
            R.dimen.pro_color_tune_4_items_inner_margin_reset_button_visible);
    /**
     * The reset button's own start margin for five or four items. It is applied only on the
     * non-animated path of animateResetButton.
     */
    public final int resetStartMarginFiveItems = getResources().getDimensionPixelOffset(
            R.dimen.pro_color_tune_reset_button_start_margin_5_items);
    public final int resetStartMarginFourItems = getResources().getDimensionPixelOffset(
            R.dimen.pro_color_tune_reset_button_start_margin_4_items);
    /**
     * Landscape distances that the panel placement and the theme choice measure from.
     */
    public final int landBottomMargin = getResources().getDimensionPixelOffset(
            R.dimen.pro_color_tune_panel_land_bottom_margin);
    public final int landBottomGuidelineMargin = getResources().getDimensionPixelOffset(
            R.dimen.pro_color_tune_panel_land_bottom_guideline_margin);
    /**
     * A one-shot listener: onFirstLayout removes it on its first run, and detaching from the
     * window removes it as well.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::onFirstLayout;
    public final SparseBooleanArray selectedStates = new SparseBooleanArray();
    public ManualColorTunePanelAdapter adapter;
    /**
     * The preview bounds. While they are empty, landscape placement falls back to the guidelines,
     * and the preview's distance from the screen edge counts as 0.
     */
    public Rect previewRect = new Rect();
    public int orientation;
    /**
     * Index of the slider now shown. It starts at 0, and deselectCurrentItem treats -1 as meaning
     * none.
     */
    public int selectedPosition;
    /**
     * The last y passed to updateBackgroundTheme. It is reused when the first layout applies the
     * theme.
     */
    public int currentY;
    /**
     * Starting at IDLE means the first updateBackgroundTheme call always applies a theme, since
     * that call only ever picks LIGHT or DARK.
     */
    public SliderTheme colorMode = SliderTheme.IDLE;
    public boolean isFullscreen;
    public boolean alignedToBottomGuideline;
    public ArrayList<ColorTuneSlider> items;
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    /**
     * When true, deselecting the current slider first reports an end of scroll for it and then
     * clears the flag.
     */
    public boolean hasPendingUpdate = false;

    public ManualColorTuneSettingView(Camera camera) {
        super(camera);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = (ProControlPanelBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.menu_manual_color_tune_menu, this, true, DataBindingUtil.getDefaultComponent());
        // The guideline's position comes from a device layout parameter, not from the layout file.
        binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        itemDecoration = new ColorTuneItemDecoration(this);
        binding.list.addItemDecoration(itemDecoration);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Align list items to the end
        layoutManager.setStackFromEnd(true);
        binding.list.setLayoutManager(layoutManager);
        binding.list.setHasFixedSize(true);
    }

    @Override
    public final void initialize() {
        // Sliders are created in the adapter's button order. Each gets its index into the tune
        // value array (1, 3, 4, 2, 0), and setupDialer gets its list position i.
        items = new ArrayList<>();
        items.add(new ColorTuneSlider(this, 1, R.string.contrast));
        items.add(new ColorTuneSlider(this, 3, R.string.highlight));
        items.add(new ColorTuneSlider(this, 4, R.string.shadow));
        items.add(new ColorTuneSlider(this, 2, R.string.saturation));
        items.add(new ColorTuneSlider(this, 0, R.string.tint));

        for (int i = 0; i < items.size(); i++) {
            ColorTuneSlider item = items.get(i);
            item.setupDialer(i);
        }

        // The panel's left and right buttons each get a reset task and a visibility condition of
        // their own.
        binding.panel.setLeftButtonAction(new ColorTuneResetTask(this, 0));
        binding.panel.setShowLeftButtonCondition(new PanelButtonCondition(this, 5));
        binding.panel.setRightButtonAction(new ColorTuneResetTask(this, 1));
        binding.panel.setShowRightButtonCondition(new IndexedCondition(26));

        binding.resetButton.setOnClickListener(v -> onResetButtonClicked());

        // The presenter must be attached before initialize, because its view and camera are read
        // here.
        AbstractMenuPresenter menuPresenter = (ManualColorTuneMenuPresenter) (ManualColorTuneInputListener) presenter;
        ManualColorTuneView view = (ManualColorTuneView) menuPresenter.view;
        Camera camera = (Camera) menuPresenter.camera;
        ArrayList<SettingItem> settingItems = new ArrayList<>();
        // A bit with no entry in optionInfo does not fail here; null is passed on to SettingItem.
        ManualColorTuneMenuPresenter.COLOR_TUNE_ITEMS.forEach(item -> {
            final Integer bit = (Integer) item;
            final ValueItem colorTunedValue = (ValueItem) ManualColorTuneMenuPresenter.optionInfo.get(bit);
            settingItems.add(new SettingItem(bit.intValue(), colorTunedValue));
        });
        // setAdapter on the presenter's view also registers that view with the adapter, so button
        // clicks can reach it.
        ManualColorTunePanelAdapter colorTuneAdapter = new ManualColorTunePanelAdapter(camera, settingItems);
        ((ManualColorTuneSettingView) view).setAdapter(colorTuneAdapter);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Removing the listener here covers the case where the first layout never ran.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Every layout pass places the panel again, so its rotation and landscape position follow
        // any size change.
        updateTunePanelPosition();
    }

    /**
     * Must run before the getReset*Margin methods or animateResetButton, because they read the
     * adapter's item count.
     */
    public void setAdapter(ManualColorTunePanelAdapter adapter) {
        this.adapter = adapter;
        binding.list.setAdapter(adapter);
        adapter.setColorTuneView(this);
    }

    private float getColorTunePanelLandscapePositionX() {
        // The group rotates around its center, so on screen it spans its height across.
        // Subtracting half the gap between width and height turns the wanted left edge into the
        // unrotated X. For example, width 600, height 200 and landBottomMargin 40 at 90 degrees
        // give 40 - 200 = -160.
        float halfHeightDiff = (binding.panelGroup.getWidth() - binding.panelGroup.getHeight()) / 2f;

        float anchorPointX;
        if (orientation == 90) {
            anchorPointX = landBottomMargin;
        } else {
            anchorPointX = getWidth() - landBottomMargin - binding.panelGroup.getHeight();
        }

        return anchorPointX - halfHeightDiff;
    }

    private float getColorTunePanelLandscapePositionY() {
        int groupHeight = binding.panelGroup.getHeight();

        // When aligned to the bottom guideline outside fullscreen, the group is placed above the
        // guideline by the guideline margin plus half of width + height.
        if (alignedToBottomGuideline && !isFullscreen) {
            float bottomGuidelineY = binding.topGuideline.getY();
            float halfWidthDiff = (binding.panelGroup.getWidth() + groupHeight) / 2f;
            return bottomGuidelineY - landBottomGuidelineMargin - halfWidthDiff;
        }

        float topCoordinateY;
        // The guidelines are used when no preview is known, or when the preview is at least as
        // tall as the top guideline's y.
        if (previewRect.isEmpty() || previewRect.height() >= binding.topGuideline.getY()) {
            float proGuidelineY = binding.proGuideline.getY();
            float shutterGuidelineY = binding.shutterGuideline.getY();
            topCoordinateY = proGuidelineY + shutterGuidelineY - groupHeight;
        } else {
            topCoordinateY = previewRect.top + previewRect.bottom - groupHeight;
        }

        // This centers the group between two lines. For example, a preview from 100 to 900 with a
        // group height of 200 gives (1000 - 200) / 2 = 400.
        return topCoordinateY / 2f;
    }

    /**
     * The gap between the preview and the screen edge on the side where the landscape panel sits:
     * the left gap at 90 degrees, the right gap otherwise.
     */
    private int getPreviewBottomFromScreenBottom() {
        if (previewRect.isEmpty()) {
            return 0;
        }

        if (orientation == 90) {
            return previewRect.left;
        } else {
            return getWidth() - previewRect.right;
        }
    }

    public final void updateTunePanelPosition() {
        binding.panelGroup.setRotation(orientation);

        // Portrait clears any landscape translation. Other orientations wait until the group has
        // been laid out, since placement reads its size, and the next onLayout tries again.
        if (orientation == DEFAULT_ORIENTATION) {
            binding.panelGroup.setTranslationX(0);
            binding.panelGroup.setTranslationY(0);
        } else {
            if (!binding.panelGroup.isLaidOut()) {
                return;
            }

            binding.panelGroup.setX(getColorTunePanelLandscapePositionX());
            binding.panelGroup.setY(getColorTunePanelLandscapePositionY());
        }
    }

    public final int getResetEndMargin(boolean show) {
        // Exactly five items selects the five-item set, and any other count uses the four-item
        // set.
        if (adapter.getItemCount() == 5) {
            return show ? fiveItemsEndMarginVisible : fiveItemsEndMarginHidden;
        } else {
            return show ? fourItemsEndMarginVisible : fourItemsEndMarginHidden;
        }
    }

    public final int getResetInnerMargin(boolean show) {
        if (adapter.getItemCount() == 5) {
            return show ? fiveItemsInnerMarginVisible : fiveItemsInnerMarginHidden;
        } else {
            return show ? fourItemsInnerMarginVisible : fourItemsInnerMarginHidden;
        }
    }

    /**
     * Uses the same five-or-other rule as the end and inner margins above.
     */
    public final int getResetStartMargin(boolean show) {
        if (adapter.getItemCount() == 5) {
            return show ? fiveItemsStartMarginVisible : fiveItemsStartMarginHidden;
        } else {
            return show ? fourItemsStartMarginVisible : fourItemsStartMarginHidden;
        }
    }

    public final void deselectCurrentItem() {
        // Does nothing when no slider is selected (-1), when the index is past the slider list, or
        // before initialize has built the sliders.
        if (selectedPosition != -1 && items != null && selectedPosition < items.size()) {
            ColorTuneSlider item = items.get(selectedPosition);
            item.setDialerVisibility(View.INVISIBLE);
            // A pending change is closed with an end-of-scroll event before the slider is hidden
            // for good.
            if (hasPendingUpdate) {
                hasPendingUpdate = false;
                ((ManualColorTuneMenuPresenter) (ManualColorTuneInputListener) presenter)
                        .onScroll(item.getTuneIndex(), ScrollPhase.END);
            }
        }
    }

    public final void showColorTuneSlider(int position) {
        androidx.room.coroutines.b.logInfoInt(position, "showColorTuneSlider position : ", "ManualColorTuneSettingView");
        // The option is logged and reported even for an out-of-range position. Only valid
        // positions reach the panel.
        SaLogUtil.sendDetailString(SaLogEventId.PRO_COLOR_TONE_OPTION, String.valueOf(position));
        if (items != null && position >= 0 && position < items.size()) {
            // The slider swap is handed to the panel's performAction instead of being run
            // directly.
            binding.panel.performAction(() -> selectSlider(position));
        }
    }

    /**
     * The layout listener's one run: it removes itself, then applies the background theme for the
     * current position.
     */
    private void onFirstLayout() {
        // Removed first so that later layout passes do not repeat the theme work.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        updateBackgroundTheme(currentY);
    }

    private void selectSlider(int itemPosition) {
        // Deselecting first hides the old dialer and flushes any pending scroll end before
        // selectedPosition moves.
        deselectCurrentItem();
        ColorTuneSlider colorTuneSlider = (ColorTuneSlider) items.get(itemPosition);
        binding.panel.setCenterView(colorTuneSlider.dialer);
        // 0 is View.VISIBLE.
        colorTuneSlider.setDialerVisibility(0);
        // Setting the slider's own value again refreshes the dialer that was just made visible.
        colorTuneSlider.setValue(colorTuneSlider.value);
        selectedPosition = itemPosition;
        binding.panel.refreshViews();
    }

    public final void updateBackgroundTheme(int y) {
        // y is stored even without an adapter, so the first-layout pass can apply the theme later.
        currentY = y;
        if (adapter != null) {
            SliderTheme theme;
            if (orientation == DEFAULT_ORIENTATION) {
                int listOffset = CameraUtil.getViewOffset(binding.list, orientation, getHeight());
                // In portrait, the theme is light once y reaches the list's middle. For example, a
                // list 200 high at offset 1500 has its middle at 1600, so y 1700 gives LIGHT and y
                // 1500 gives DARK.
                if (binding.list.getHeight() / 2 + listOffset <= currentY) {
                    theme = SliderTheme.LIGHT;
                } else {
                    theme = SliderTheme.DARK;
                }
            } else {
                // In landscape, the theme is light when the preview ends no farther from the
                // screen edge than the bottom margin plus half the group's height.
                if (getPreviewBottomFromScreenBottom() <= landBottomMargin + binding.panelGroup.getHeight() / 2) {
                    theme = SliderTheme.LIGHT;
                } else {
                    theme = SliderTheme.DARK;
                }
            }

            // Work happens only when the theme changes. Buttons not laid out now get the theme
            // from the adapter's flag when they are next bound.
            if (colorMode != theme) {
                colorMode = theme;
                boolean isDarkMode = theme.equals(SliderTheme.DARK);
                adapter.setDarkMode(isDarkMode);
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    ManualColorTuneItemViewHolder holder =
                            (ManualColorTuneItemViewHolder) binding.list.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        adapter.updateItemBackground(isDarkMode, holder);
                    }
                }

                binding.resetButton.setImageResource(isDarkMode ?
                        R.drawable.camera_pro_mode_ic_reset_dark : R.drawable.camera_pro_mode_ic_reset_light);
            }
        }
    }

    public final void animateResetButton(boolean show, boolean needAnimation, boolean needRotation) {
        ProControlPanelBinding b = binding;
        ColorTuneItemDecoration decor = itemDecoration;

        // Without animation, every margin and the button's scale, alpha and visibility jump
        // straight to the target, and any rotation is reset.
        if (!needAnimation) {
            decor.setStartMargin(getResetStartMargin(show));
            decor.setItemMargin(getResetInnerMargin(show));
            decor.setEndMargin(getResetEndMargin(show));
            b.list.invalidateItemDecorations();

            ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) b.resetButton.getLayoutParams();
            lp.setMarginStart(adapter.getItemCount() == 5 ? resetStartMarginFiveItems : resetStartMarginFourItems);
            b.resetButton.setLayoutParams(lp);
            b.resetButton.setRotation(0);
            b.resetButton.setScaleX(show ? 1 : 0);
            b.resetButton.setScaleY(show ? 1 : 0);
            b.resetButton.setAlpha(show ? 1 : 0);
            b.resetButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            return;
        }

        if (show) {
            // A show that is already running is left alone, and a running hide is cancelled so the
            // two never run at once.
            if (showAnimator != null && showAnimator.isStarted()) {
                return;
            }

            if (hideAnimator != null && hideAnimator.isStarted()) {
                hideAnimator.cancel();
            }

            // Already fully shown with the shown margins, so there is nothing to animate.
            if (b.resetButton.getVisibility() == View.VISIBLE && CameraUtil.isFloatEqual(1, b.resetButton.getAlpha()) &&
                    decor.getStartMargin() == getResetStartMargin(true) &&
                    decor.getItemMargin() == getResetInnerMargin(true) &&
                    decor.getEndMargin() == getResetEndMargin(true)) {
                return;
            }

            showAnimator = new AnimatorSet();
            int startMarginFrom = decor.getStartMargin();
            int startMarginTo = getResetStartMargin(true);
            int marginBetweenFrom = decor.getItemMargin();
            int marginBetweenTo = getResetInnerMargin(true);
            int endMarginFrom = decor.getEndMargin();
            int endMarginTo = getResetEndMargin(true);
            // A single 0-to-1 animator is paired with the current and target values of all three
            // margins.
            ValueAnimator marginAnimator = ValueAnimator.ofFloat(0, 1);
            marginAnimator.addUpdateListener(new ColorTuneAnimatorListener(this,
                    startMarginFrom, startMarginTo,
                    marginBetweenFrom, marginBetweenTo,
                    endMarginFrom, endMarginTo,
                    0));
            showAnimator.playTogether(
                    marginAnimator,
                    DeviceUtils.createAlphaAnimator(b.resetButton, 0, 1));
            showAnimator.setDuration(getResources().getInteger(
                    R.integer.animation_duration_pro_color_tune_reset_button_duration));
            showAnimator.setInterpolator(new PresetPathInterpolator(9));
            // The end listener receives the target margins and 1, the visible state.
            showAnimator.addListener(new ColorTuneVisibilityAnimator(this,
                    startMarginTo,
                    marginBetweenTo,
                    endMarginTo, 1));
            showAnimator.start();
        } else {
            if (hideAnimator != null && hideAnimator.isStarted()) {
                return;
            }

            if (showAnimator != null && showAnimator.isStarted()) {
                showAnimator.cancel();
            }

            // Already hidden with alpha 0 and the hidden margins, so there is nothing to do.
            if (b.resetButton.getVisibility() != View.VISIBLE && CameraUtil.isFloatEqual(0, b.resetButton.getAlpha()) &&
                    decor.getStartMargin() == getResetStartMargin(false) &&
                    decor.getItemMargin() == getResetInnerMargin(false) &&
                    decor.getEndMargin() == getResetEndMargin(false)) {
                return;
            }

            hideAnimator = new AnimatorSet();
            int startMarginFrom = decor.getStartMargin();
            int startMerginTo = getResetStartMargin(false);
            int marginBetweenFrom = decor.getItemMargin();
            int marginBetweenTo = getResetInnerMargin(false);
            int endMarginFrom = decor.getEndMargin();
            int endMarginTo = getResetEndMargin(false);
            // Mirrors the show path, moving from the current margins to the hidden ones.
            ValueAnimator restoreMarginAnimator = ValueAnimator.ofFloat(0, 1);
            restoreMarginAnimator.addUpdateListener(new ColorTuneAnimatorListener(this,
                    startMarginFrom, startMerginTo,
                    marginBetweenFrom, marginBetweenTo,
                    endMarginFrom, endMarginTo,
                    1));

            restoreMarginAnimator.setDuration(getResources().getInteger(
                    R.integer.animation_duration_pro_color_tune_reset_button_duration));
            restoreMarginAnimator.setInterpolator(new PresetPathInterpolator(9));

            ObjectAnimator fadeOut = DeviceUtils.createTimedAlphaAnimator(100, b.resetButton, 1, 0);
            // With needRotation, the button also spins one full turn backwards.
            if (needRotation) {
                ValueAnimator rotate = ValueAnimator.ofFloat(0, -360);
                rotate.setInterpolator(new PresetPathInterpolator(4));
                rotate.setDuration(getResources().getInteger(R.integer.animation_duration_pro_color_tune_reset_button_duration));
                rotate.addUpdateListener(animation -> binding.resetButton.setRotation((Float) animation.getAnimatedValue()));
                hideAnimator.playSequentially(rotate, restoreMarginAnimator);
            }

            hideAnimator.playTogether(restoreMarginAnimator, fadeOut);
            // The end listener receives the hidden margins and 0.
            hideAnimator.addListener(new ColorTuneVisibilityAnimator(this,
                    startMerginTo, marginBetweenTo, endMarginTo, 0));
            hideAnimator.start();
        }
    }

    public final void updateValues(int[] values) {
        // Button titles are updated when an adapter exists, while sliders need initialize to have
        // run.
        if (adapter != null) {
            adapter.applyValues(values);
        }
        if (items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            ColorTuneSlider colorTuneSlider = items.get(i);
            // values is indexed by tune index, the same array that applyValues reads. A slider
            // whose index is past the array end is skipped.
            if (colorTuneSlider.getTuneIndex() >= values.length) {
                continue;
            }

            int value = values[colorTuneSlider.getTuneIndex()];
            colorTuneSlider.setValue(value);
            // The selected slider's button is not rebound here. Every other button gets its value
            // as a payload, which the adapter shows as text.
            if (i != selectedPosition && adapter != null) {
                adapter.notifyItemChanged(i, value);
            }
        }
    }

    public void setAlignedToBottomGuideline(boolean alignedToBottomGuideline) {
        this.alignedToBottomGuideline = alignedToBottomGuideline;
        // A change of alignment places the panel again at once.
        updateTunePanelPosition();
    }

    @Override
    public final void onIndexChanged(int index) {
        // The new orientation is stored before the panel and the presenter's layout bounds react
        // to it.
        orientation = index;
        binding.panel.setOrientation(index);
        ((ManualColorTuneMenuPresenter) (ManualColorTuneInputListener) presenter).updateLayoutBounds();
    }

    @Override
    public final void clear() {
        // Deactivates the panel and stops any reset-button animation that has started.
        binding.panel.deactivate();
        if (showAnimator != null && showAnimator.isStarted()) {
            showAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isStarted()) {
            hideAnimator.cancel();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch on this view closes an active panel first and is then dispatched as usual.
        if (binding != null && binding.panel.isActive()) {
            binding.panel.deactivate();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setItemSelected(int position) {
        if (adapter != null) {
            // Clears the old selection with false, then selects the new one, so both rows are
            // redrawn. If the position is unchanged, it still ends selected.
            adapter.selectItem(selectedPosition, false);
            adapter.selectItem(position, true);
        }
    }

    /** The reset button's click (moved here from settings.ClickDispatcher's kind 17, whose only builder this is). */
    private void onResetButtonClicked() {
        ManualColorTuneMenuPresenter manualColorTuneMenuPresenter = (ManualColorTuneMenuPresenter) (ManualColorTuneInputListener) presenter;
        Object manualColorTuneView = manualColorTuneMenuPresenter.view;
        Object settings = manualColorTuneMenuPresenter.settings;
        // While recording, the reset is refused and nothing changes.
        if (manualColorTuneMenuPresenter.isRecordingActive()) {
            Log.w("ManualColorTuneMenuPresenter", "onResetButtonClicked : Returned because recording has started");
        } else {
            // Each tune setting goes back to its stored default, and then the color-tune mode
            // setting is set to 0.
            for (SettingKey settingKey : manualColorTuneMenuPresenter.getColorTuneItems()) {
                CameraSettings cameraSettings = (CameraSettings) settings;
                cameraSettings.setSettingValue(settingKey, cameraSettings.settingsStore.getDefaultValue(settingKey));
            }
            SettingKey settingKey = SettingKey.MANUAL_COLOR_TUNE;
            ((CameraSettings) settings).setSettingValue(settingKey, 0);
            manualColorTuneMenuPresenter.updateSelection(0);
            // The settings change first. Then the values read back from the presenter go into the
            // sliders and buttons, and each item's state is refreshed.
            int[] colorValues = manualColorTuneMenuPresenter.getColorValues();
            ManualColorTuneSettingView manualColorTuneSettingView = (ManualColorTuneSettingView) manualColorTuneView;
            manualColorTuneSettingView.updateValues(colorValues);
            SettingKey[] colorTuneItems = manualColorTuneMenuPresenter.getColorTuneItems();
            for (int i = 0; i < colorTuneItems.length; i++) {
                manualColorTuneMenuPresenter.updateItemState(i);
            }
            // The button hides with a rotation unless the presenter still reports changes.
            manualColorTuneSettingView.animateResetButton(manualColorTuneMenuPresenter.hasChanges(), true, true);
            SaLogUtil.sendEvent(SaLogEventId.PRO_COLOR_TONE_RESET);
            SaLogUtil.sendDetail(SaLogEventId.QUICK_CONTROL_RESET, CameraSettingValue.FLOATING_SLIDER_RESET_PRO_COLOR_TUNE);
        }
    }
}
