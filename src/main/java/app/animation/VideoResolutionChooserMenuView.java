/*
 * Shows a menu of three horizontal resolution lists with a label naming the current choice, and
 * applies a tapped choice through its presenter. setAdapters wires the three adapters to one
 * shared callback and must run before setResolution, setOn or any layout refresh, since these read
 * the adapters. A tap reaches applyResolution, which schedules the menu to hide, checks whether a
 * change may happen now, and if so starts a preview change animation whose listener calls
 * applyNewResolutionSettings. That method writes the setting, may reset zoom and lens, reconnects,
 * and feeds the result back through setResolution. Every tap is also logged for analytics.
 */
package app.animation;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Outline;
import android.util.Log;
import app.camera.settings.ResultListener;
import android.graphics.Rect;
import app.accessibility.delegate.ValueLabel;
import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import animators.MenuItemMap;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.PreviewController;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import recording.RecordingState;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.delegate.CameraTaskHandler;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera.settings.CameraCommand;
import app.camera.settings.MenuItemType;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingMarker;
import app.camera.ui.ToggleController;
import app.camera2.BlurHelper;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.databinding.MenuVideoResolutionChooserBinding;
import menu.MenuLayout;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera.control.CameraInfo;
import app.camera.control.CameraSession;
import app.feature2.CameraFeature;
import app.camera.maker.CameraCapabilities;
import com.sec.android.app.camera.R;

public final class VideoResolutionChooserMenuView extends MenuLayout implements SettingMarker, ToggleController {
    private static final String TAG = "VideoResolutionChooserMenuView";
    /**
     * Replaced by setOn, which inflates the layout anew; view references taken from an older
     * binding then point at views no longer attached.
     */
    public MenuVideoResolutionChooserBinding binding;
    /**
     * Read by updateCloseIcon to choose between a dark icon on a drawable background and a light
     * icon over a background blur.
     */
    public boolean darkTheme;
    public ResolutionAdapter firstAdapter;
    /**
     * One callback instance shared by all three adapters, so a selection in any list arrives at
     * the same place.
     */
    public final ResolutionSelectCallback adapterListener = new ResolutionSelectCallback(this, 1);
    /**
     * Last index passed to onIndexChanged; it starts at 0, so a first call with 0 refreshes
     * nothing.
     */
    public int menuIndex;
    public final MenuItemType menuId;
    /**
     * Last value given to setResolution; setOn rebuilds the label from it, so it must be set
     * before setOn runs.
     */
    public Resolution resolution;
    public ResolutionAdapter secondAdapter;
    /**
     * The single decoration currently added to all three lists, kept so updateItemDecoration can
     * remove it before adding its replacement.
     */
    public ResolutionItemDecoration spacingDecoration;
    public ResolutionAdapter thirdAdapter;

    /**
     * Inflates and attaches the chooser layout; setOn repeats the same steps when the view is
     * rebuilt.
     */
    public VideoResolutionChooserMenuView(Camera camera, MenuItemType menuItemType) {
        super(camera);
        this.menuId = menuItemType;
        removeAllViews();
        this.binding = (MenuVideoResolutionChooserBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.menu_video_resolution_chooser_menu, this, true);
        setRotateAction(this);
    }

    /**
     * Caps the column count at 5 and counts only the first two lists: item counts of 3 and 4 give
     * 4, while 3 and 7 give 5. Both adapters must already be set, or this throws
     * NullPointerException.
     */
    private int getColumnNum() {
        int itemCount = this.firstAdapter.getItemCount();
        int itemCount2 = this.secondAdapter.getItemCount();
        return (itemCount < 5 && itemCount2 < 5) ? Math.max(itemCount, itemCount2) : 5;
    }

    /**
     * The dark theme drops the blur and uses a drawable background. The light theme clears the
     * background first, then applies a blur with the chooser's corner radius.
     */
    public final void updateCloseIcon() {
        this.binding.closeButton.setImageResource(this.darkTheme ? R.drawable.camera_toast_close_dark : R.drawable.camera_toast_close);
        if (this.darkTheme) {
            clearBlur();
            this.binding.chooserLayout.setBackground(getContext().getDrawable(R.drawable.camera_pro_mode_ic_video_resolution_chooser_bg));
            return;
        }
        this.binding.chooserLayout.setBackground(null);
        BlurHelper.applyBackgroundBlur(this.binding.chooserLayout, getResources().getDimension(R.dimen.video_resolution_chooser_background_corner_radius));
    }

    public final void clearBlur() {
        this.binding.chooserLayout.semSetBlurInfo(null);
    }

    /**
     * Hides the chooser before the presenter closes the menu; the close button calls this.
     */
    public final void hideMenu() {
        this.binding.chooserLayout.setVisibility(View.INVISIBLE);
        ((VideoResolutionChooserMenuPresenter) this.presenter).closeMenu();
    }

    public final void setupLayout(boolean z) {
        // All three lists scroll horizontally, with item animators removed so selection changes
        // redraw without change animations, and each list is clipped to its outline.
        this.binding.firstList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        this.binding.firstList.setItemAnimator(null);
        this.binding.firstList.setClipToOutline(true);
        this.binding.secondList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        this.binding.secondList.setItemAnimator(null);
        this.binding.secondList.setClipToOutline(true);
        this.binding.thirdList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        this.binding.thirdList.setItemAnimator(null);
        this.binding.thirdList.setClipToOutline(true);
        this.binding.closeButton.setOnClickListener(view -> hideMenu());
        // z mirrors the guidelines. With a top fraction of 0.1 and a shutter-area fraction of 0.8,
        // false gives top 0.1 and bottom 0.8, while true gives top 0.2 and bottom 0.9.
        this.binding.topGuideline.setGuidelinePercent(z ? 1.0f - FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE) : FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        this.binding.bottomGuideline.setGuidelinePercent(z ? 1.0f - FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE) : FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.chooserLayout.getLayoutParams();
        // Pro, front and slow-motion menus use one dimension for both the top and bottom margins;
        // any other menu keeps the margins already in the layout params.
        switch (this.menuId) {
            case BACK_PRO_VIDEO_SIZE:
                layoutParams.topMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_pro);
                layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_pro);
                break;
            case FRONT_VIDEO_SIZE:
            case FRONT_PRO_VIDEO_SIZE:
                layoutParams.topMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_front_video);
                layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_front_video);
                break;
            case FRONT_SLOW_MOTION_VIDEO_SIZE:
            case BACK_SLOW_MOTION_VIDEO_SIZE:
                layoutParams.topMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_slow_motion);
                layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_slow_motion);
                break;
        }
        // menuItem must be a CameraTaskHandler. The quick-setting indicator menu gets its own
        // start and end margin.
        int dimension = (int) getResources().getDimension(CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CameraTaskHandler) this.menuItem).command)
                ? R.dimen.video_resolution_chooser_layout_start_margin_for_indicator_layout
                : R.dimen.video_resolution_chooser_layout_start_margin);
        layoutParams.setMarginStart(dimension);
        layoutParams.setMarginEnd(dimension);
        this.binding.chooserLayout.setLayoutParams(layoutParams);
        updateLayoutAlignment();
        // Rounds the chooser's corners with the same radius the light-theme blur uses, and clips
        // the contents to that shape.
        this.binding.chooserLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getResources().getDimension(R.dimen.video_resolution_chooser_background_corner_radius));
            }
        });
        this.binding.chooserLayout.setClipToOutline(true);
    }

    /**
     * Span counts are set only after all three adapters are stored, because getColumnNum reads the
     * first and second adapters; each adapter gets the same count.
     */
    public final void setAdapters(ResolutionAdapter firstAdapter, ResolutionAdapter secondAdapter, ResolutionAdapter thirdAdapter) {
        this.firstAdapter = firstAdapter;
        firstAdapter.setListener(this.adapterListener);
        this.binding.firstList.setAdapter(this.firstAdapter);
        this.secondAdapter = secondAdapter;
        secondAdapter.setListener(this.adapterListener);
        this.binding.secondList.setAdapter(this.secondAdapter);
        this.thirdAdapter = thirdAdapter;
        thirdAdapter.setListener(this.adapterListener);
        this.binding.thirdList.setAdapter(this.thirdAdapter);
        this.firstAdapter.setSpanCount(getColumnNum());
        this.secondAdapter.setSpanCount(getColumnNum());
        this.thirdAdapter.setSpanCount(getColumnNum());
    }

    /**
     * Re-anchors and restyles before showing. It then fades the title and subtitle to 0.6 and the
     * other parts to full opacity, all together over 150 ms, with the blur fading in alongside.
     * Accessibility focus goes to the title.
     */
    public final void showWithAnimation() {
        updateLayoutAlignment();
        updateCloseIcon();
        this.binding.chooserLayout.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(DeviceUtils.createAlphaAnimator(150, this.binding.titleText, 0.0f, 0.6f)).with(DeviceUtils.createAlphaAnimator(150, this.binding.titleDivider, 0.0f, 1.0f)).with(DeviceUtils.createAlphaAnimator(150, this.binding.subtitleText, 0.0f, 0.6f)).with(DeviceUtils.createAlphaAnimator(150, this.binding.secondListLayout, 0.0f, 1.0f)).with(DeviceUtils.createAlphaAnimator(150, this.binding.thirdListLayout, 0.0f, 1.0f)).with(DeviceUtils.createAlphaAnimator(150, this.binding.contentLayout, 0.0f, 1.0f)).with(DeviceUtils.createAlphaAnimator(150, this.binding.closeButton, 0.0f, 1.0f)).with(DeviceUtils.createAlphaAnimator(150, this.binding.resolutionText, 0.0f, 1.0f));
        animatorSet.start();
        BlurHelper.startBlurFadeIn(this.binding.chooserLayout);
        this.binding.titleText.semRequestAccessibilityFocus();
    }

    /**
     * Builds the label shown and spoken for a resolution along one of three paths: slow-motion
     * menus, open-gate resolutions, and the rest. resolution must not be null on the switch paths,
     * since switching on a null enum throws NullPointerException.
     */
    public final void updateResolutionText(Resolution resolution) {
        Context context = getContext();
        String str = "";
        if (this.menuId.equals(MenuItemType.BACK_SLOW_MOTION_VIDEO_SIZE) || this.menuId.equals(MenuItemType.FRONT_SLOW_MOTION_VIDEO_SIZE)) {
            // Only the listed slow-motion values get a text; any other leaves the label empty.
            switch (resolution) {
                case RESOLUTION_1920X1080_240FPS:
                    str = context.getString(R.string.toast_slow_motion_240fps);
                    break;
                case RESOLUTION_1920X1080_120FPS:
                case RESOLUTION_3840X2160_120FPS:
                    str = context.getString(R.string.toast_slow_motion_120fps);
                    break;
            }
        } else if (DeviceUtils.isOpenGateResolution(resolution)) {
            // g() picks the resource: 24, 25, 48, 50 and 60 each have their own string, and any
            // other value keeps the 30fps one. For example, 50 takes the 50fps string.
            int g = resolution.g();
            int i = R.string.toast_camcorder_resolution_open_gate_30fps;
            if (g != 24) {
                if (g != 25) {
                    if (g != 48) {
                        if (g != 50) {
                            if (g == 60) {
                                i = R.string.toast_camcorder_resolution_open_gate_60fps;
                            }
                        } else {
                            i = R.string.toast_camcorder_resolution_open_gate_50fps;
                        }
                    } else {
                        i = R.string.toast_camcorder_resolution_open_gate_48fps;
                    }
                } else {
                    i = R.string.toast_camcorder_resolution_open_gate_25fps;
                }
            } else {
                i = R.string.toast_camcorder_resolution_open_gate_24fps;
            }
            // Width and height fill the string's first and second format arguments.
            if (!CameraUtil.isRtlLayout()) {
                str = context.getString(i, resolution.getWidth(), resolution.getHeight());
            } else {
                // A right-to-left mark keeps the height placed correctly in RTL layouts.
                str = String.format(context.getResources().getConfiguration().getLocales().get(0), context.getString(i).replace("%2$d", "\u200f%2$d"), resolution.getWidth(), resolution.getHeight());
            }
        } else {
            // A resolution not listed here leaves the label empty. Variants with different heights
            // share one string per class and rate, for example 3840x2160 and 3840x1644 at 60 fps.
            switch (resolution) {
                case RESOLUTION_7680X4320_24FPS:
                case RESOLUTION_7680X3296_24FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_8k_24fps);
                    break;
                case RESOLUTION_7680X4320_25FPS:
                case RESOLUTION_7680X3296_25FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_8k_25fps);
                    break;
                case RESOLUTION_7680X3296:
                case RESOLUTION_7680X4320:
                    str = context.getString(R.string.toast_camcorder_resolution_8k_30fps);
                    break;
                case RESOLUTION_3840X2160:
                case RESOLUTION_3840X1648:
                case RESOLUTION_3840X1644:
                case RESOLUTION_3840X2880:
                    str = context.getString(R.string.toast_camcorder_resolution_uhd_30fps);
                    break;
                case RESOLUTION_3840X1648_60FPS:
                case RESOLUTION_3840X2160_60FPS:
                case RESOLUTION_3840X1644_60FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_uhd_60fps);
                    break;
                case RESOLUTION_3840X2160_100FPS:
                case RESOLUTION_3840X1644_100FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_uhd_100fps);
                    break;
                case RESOLUTION_3840X2160_120FPS:
                case RESOLUTION_3840X1644_120FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_uhd_120fps);
                    break;
                case RESOLUTION_3840X1648_24FPS:
                case RESOLUTION_3840X2160_24FPS:
                case RESOLUTION_3840X1644_24FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_uhd_24fps);
                    break;
                case RESOLUTION_3840X2160_25FPS:
                case RESOLUTION_3840X1644_25FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_uhd_25fps);
                    break;
                case RESOLUTION_3840X2160_48FPS:
                case RESOLUTION_3840X1644_48FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_uhd_48fps);
                    break;
                case RESOLUTION_3840X2160_50FPS:
                case RESOLUTION_3840X1644_50FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_uhd_50fps);
                    break;
                case RESOLUTION_2560X1440_60FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_qhd_60fps);
                    break;
                case RESOLUTION_2560X1440:
                    str = context.getString(R.string.toast_camcorder_resolution_qhd_30fps);
                    break;
                case RESOLUTION_1920X1080_240FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_fhd_240fps);
                    break;
                case RESOLUTION_1920X1080_120FPS:
                case RESOLUTION_1920X824_120FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_fhd_120fps);
                    break;
                case RESOLUTION_1920X1080_100FPS:
                case RESOLUTION_1920X824_100FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_fhd_100fps);
                    break;
                case RESOLUTION_1920X1080_60FPS:
                case RESOLUTION_1920X824_60FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_fhd_60fps);
                    break;
                case RESOLUTION_1920X824_25FPS:
                case RESOLUTION_1920X1080_25FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_fhd_25fps);
                    break;
                case RESOLUTION_1920X824_50FPS:
                case RESOLUTION_1920X1080_50FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_fhd_50fps);
                    break;
                case RESOLUTION_1920X824_48FPS:
                case RESOLUTION_1920X1080_48FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_fhd_48fps);
                    break;
                case RESOLUTION_1920X824_24FPS:
                case RESOLUTION_1920X1080_24FPS:
                    str = context.getString(R.string.toast_camcorder_resolution_fhd_24fps);
                    break;
                case RESOLUTION_1920X824:
                case RESOLUTION_1920X1080:
                    str = context.getString(R.string.toast_camcorder_resolution_fhd_30fps);
                    break;
                case RESOLUTION_1280X720:
                    str = context.getString(R.string.toast_camcorder_resolution_hd_30fps);
                    break;
            }
        }
        // The same text serves as content description, so screen readers speak what is shown.
        this.binding.resolutionText.setText(str);
        this.binding.resolutionText.setContentDescription(str);
    }

    /**
     * Places the info block below the third list when that list has items, and below the second
     * list when it is empty; thirdAdapter must be set.
     */
    public final void updateTopConstraint() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.infoLayout.getLayoutParams();
        int id;
        if (this.thirdAdapter.getItemCount() == 0) {
            id = this.binding.secondListLayout.getId();
        } else {
            id = this.binding.thirdListLayout.getId();
        }
        layoutParams.topToBottom = id;
        this.binding.infoLayout.setLayoutParams(layoutParams);
    }

    // Anchors the chooser to the guidelines that match the current rotation.
    public final void updateLayoutAlignment() {
        // Indicator quick-setting menus mirror the anchors of the other branch. At -90 the end
        // meets the bottom guideline, at 90 the start meets the top guideline, and otherwise the
        // top follows the top guideline. 0 is ConstraintLayout's PARENT_ID and -1 is UNSET.
        if (CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CameraTaskHandler) this.menuItem).command)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.chooserLayout.getLayoutParams();
            // The rotation is truncated to an int and only exactly -90 and 90 match; 0, 180 or 270
            // take the default anchoring.
            switch ((int) getRotation()) {
                case -90:
                    layoutParams.topToTop = 0;
                    layoutParams.bottomToBottom = 0;
                    layoutParams.startToStart = -1;
                    layoutParams.endToEnd = this.binding.bottomGuideline.getId();
                    break;
                case 90:
                    layoutParams.topToTop = 0;
                    layoutParams.bottomToBottom = 0;
                    layoutParams.startToStart = this.binding.topGuideline.getId();
                    layoutParams.endToEnd = -1;
                    break;
                default:
                    layoutParams.topToTop = this.binding.topGuideline.getId();
                    layoutParams.bottomToBottom = -1;
                    layoutParams.startToStart = 0;
                    layoutParams.endToEnd = 0;
                    break;
            }
            this.binding.chooserLayout.setLayoutParams(layoutParams);
            return;
        }
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.binding.chooserLayout.getLayoutParams();
        // Outside the indicator menu, -90 anchors the start to the top guideline and 90 anchors
        // the end to the bottom guideline. The default hangs the chooser above the bottom
        // guideline.
        switch ((int) getRotation()) {
            case -90:
                layoutParams2.topToTop = 0;
                layoutParams2.bottomToBottom = 0;
                layoutParams2.startToStart = this.binding.topGuideline.getId();
                layoutParams2.endToEnd = -1;
                break;
            case 90:
                layoutParams2.topToTop = 0;
                layoutParams2.bottomToBottom = 0;
                layoutParams2.startToStart = -1;
                layoutParams2.endToEnd = this.binding.bottomGuideline.getId();
                break;
            default:
                layoutParams2.topToTop = -1;
                layoutParams2.bottomToBottom = this.binding.bottomGuideline.getId();
                layoutParams2.startToStart = 0;
                layoutParams2.endToEnd = 0;
                break;
        }
        this.binding.chooserLayout.setLayoutParams(layoutParams2);
    }

    /**
     * Builds a fresh decoration for the current column count and swaps it into all three lists.
     * Removing the old one first keeps its spacing from being applied on top of the new one.
     */
    public final void updateItemDecoration() {
        int columnNum = getColumnNum();
        this.binding.firstList.removeItemDecoration(this.spacingDecoration);
        this.binding.secondList.removeItemDecoration(this.spacingDecoration);
        this.binding.thirdList.removeItemDecoration(this.spacingDecoration);
        this.spacingDecoration = new ResolutionItemDecoration(columnNum);
        this.binding.firstList.addItemDecoration(this.spacingDecoration);
        this.binding.secondList.addItemDecoration(this.spacingDecoration);
        this.binding.thirdList.addItemDecoration(this.spacingDecoration);
    }

    @Override
    public final boolean isOn() {
        return true;
    }

    @Override
    public final void onIndexChanged(int i) {
        // Refreshes anchoring and spacing only when the index actually changes, but stores the
        // index either way.
        if (this.menuIndex != i) {
            updateTopConstraint();
            updateItemDecoration();
        }
        this.menuIndex = i;
    }

    @Override
    public final void clear() {
        Log.d(TAG, "clear");
    }

    public MenuItemType getMenuId() {
        return this.menuId;
    }

    @Override
    public final void initialize() {
        // Asks the presenter to refresh the resolutions, then adds a ChooserLayoutListener; every
        // call adds one more listener.
        Log.i(TAG, "initialize");
        ((VideoResolutionChooserMenuPresenter) this.presenter).updateResolutions();
        getViewTreeObserver().addOnGlobalLayoutListener(new ChooserLayoutListener(this, 0));
    }

    /**
     * Marks the matching item in every list, then updates the info anchor, spacing and label for
     * the new state; applyNewResolutionSettings calls this at its end.
     */
    public void setResolution(Resolution resolution) {
        String TAG2 = TAG;
        Log.i(TAG2, "setResolution : " + resolution);
        this.resolution = resolution;
        this.firstAdapter.selectMatching(resolution);
        this.secondAdapter.selectMatching(resolution);
        this.thirdAdapter.selectMatching(resolution);
        updateTopConstraint();
        updateItemDecoration();
        updateResolutionText(resolution);
        invalidate();
    }

    /**
     * Rebuilds the whole view: it re-inflates the layout, reattaches the stored adapters, and
     * reapplies anchor, spacing, guidelines, margins, label and theme. z goes to setupLayout's
     * guideline mirroring. The adapters and resolution must already be set.
     */
    @Override
    public final void setOn(boolean z) {
        removeAllViews();
        this.binding = (MenuVideoResolutionChooserBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.menu_video_resolution_chooser_menu, this, true);
        setRotateAction(this);
        this.binding.firstList.setAdapter(this.firstAdapter);
        this.binding.secondList.setAdapter(this.secondAdapter);
        this.binding.thirdList.setAdapter(this.thirdAdapter);
        updateTopConstraint();
        updateItemDecoration();
        setupLayout(z);
        updateResolutionText(this.resolution);
        invalidate();
        // Run after the rebuild so the theme background and blur land on the newly inflated
        // chooser.
        updateCloseIcon();
    }

    // Applies the chosen resolution or frame rate and logs the selection (the adapter listener's
    // body, once animation.DispatchingCallback's, built only here).
    public final void applyResolution(ValueLabel valueLabel) {
        VideoResolutionChooserMenuView videoResolutionChooserMenuView = this;
        // source is the resolution behind the tapped item.
        Resolution resolution = valueLabel.source;
        VideoResolutionChooserMenuPresenter videoResolutionChooserMenuPresenter = (VideoResolutionChooserMenuPresenter) videoResolutionChooserMenuView.presenter;
        // The menu is scheduled to hide on every tap, whether or not the resolution changes.
        videoResolutionChooserMenuPresenter.scheduleHide();
        ContextProvider contextProvider = videoResolutionChooserMenuPresenter.camera;
        Camera camera = (Camera) contextProvider;
        // The effective value under the presenter's resolution key is the current resolution; if
        // it equals the tapped one, the change path ends.
        Resolution currentResolution = Resolution.getResolution(camera.cameraSettings.getEffectiveValue(videoResolutionChooserMenuPresenter.getResolutionKey()));
        // The checks run in order: same resolution, preview animation running, mode shortcut
        // moving, then recording active or starting. The first hit logs and skips the change, yet
        // the analytics below still run.
        if (currentResolution.equals(resolution)) {
            Log.v("VideoResolutionChooserMenuPresenter", "isResolutionChangeAvailable : ignore because it same with current resolution");
        } else if (((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
            Log.w("VideoResolutionChooserMenuPresenter", "isResolutionChangeAvailable : Preview animation is running. Return");
        } else if (camera.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().isTranslating()) {
            Log.w("VideoResolutionChooserMenuPresenter", "isResolutionChangeAvailable : Shortcut is translating. Return");
        } else {
            CommonEngine commonEngine = (CommonEngine) videoResolutionChooserMenuPresenter.engine;
            // STARTING counts as recording, so a tap while recording starts up is refused too.
            if (commonEngine.recordingManager.isRecording() || RecordingState.STARTING.equals(commonEngine.recordingManager.recordingState)) {
                Log.w("VideoResolutionChooserMenuPresenter", "isResolutionChangeAvailable : Recording is started. Return");
            } else {
                // Picking a portrait cinematic resolution turns off the cinematic badge
                // preference.
                if (videoResolutionChooserMenuPresenter.isPortraitCinematicResolution(resolution)) {
                    DeviceUtils.setBooleanPreference(contextProvider.getApplicationContext(), "pref_key_portrait_video_cinematic_badge_enabled", false);
                }
                Log.v("VideoResolutionChooserMenuPresenter", "handleResolutionChanged : Key=" + videoResolutionChooserMenuPresenter.cameraSettingsKey + ", resolution=" + resolution);
                ShootingModeFeatureProvider shootingModeFeatureProvider = camera.shootingModeFeatureProvider;
                CameraSettings cameraSettings = (CameraSettings) videoResolutionChooserMenuPresenter.cameraSettings;
                int cameraId = cameraSettings.getCameraId();
                // The preview size follows the anamorphic lens setting where the camera supports it.
                Resolution previewResolution = shootingModeFeatureProvider.capability.isSupported(cameraId) ? DeviceUtils.getAnamorphicResolution(cameraSettings.getEffectiveValue(SettingKey.ANAMORPHIC_LENS_TYPE), resolution) : resolution;
                // The preview rect comes from the lens-adjusted resolution, while the tapped
                // resolution itself is what gets stored.
                Rect r = camera.cameraApi.getPreviewRect(previewResolution);
                // The settings change waits on the PREVIEW_CHANGE animation:
                // applyNewResolutionSettings is handed to it as the result listener, together with
                // the tapped resolution.
                PreviewController previewAnimationLayerManager = camera.getLayerManagerView().getPreviewAnimationLayerManager();
                ((PreviewAnimationLayerView) previewAnimationLayerManager).requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, (ResultListener) () -> applyNewResolutionSettings(videoResolutionChooserMenuPresenter, resolution), r);
            }
        }
        // Analytics: a value label with mode 0 logs a size choice, and any other mode logs a
        // frame-rate choice. Pro menus use their own event ids.
        MenuItemType menuItemType = videoResolutionChooserMenuView.menuId;
        String label = valueLabel.getLabel(videoResolutionChooserMenuView.getContext());
        int mode = valueLabel.mode;
        CameraSettingValue cameraSettingValue = null;
        SaLogEventId cameraButtonId;
        if (mode == 0) {
            MenuItemMap menuItemMap = SettingRegistry.settingMap;
            switch (menuItemType) {
                case BACK_PRO_VIDEO_SIZE:
                case FRONT_PRO_VIDEO_SIZE:
                    cameraButtonId = SaLogEventId.RESOLUTION_PRO_VIDEO_SELECT_SIZE;
                    break;
                default:
                    cameraButtonId = SaLogEventId.RESOLUTION_VIDEO_SELECT_SIZE;
                    break;
            }
            Context context3 = videoResolutionChooserMenuView.getContext();
            MenuItemMap menuItemMap3 = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
            // Labels are compared with localized strings, so a label that matches none sends a
            // null value.
            if (context3.getString(R.string.video_standard_fhd).equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_SIZE_FHD;
            } else if (context3.getString(R.string.video_standard_uhd).equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_SIZE_UHD;
            } else if (context3.getString(R.string.video_standard_hd).equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_SIZE_HD;
            } else if (context3.getString(R.string.resolution_8K).equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_SIZE_8K;
            } else if (context3.getString(R.string.video_standard_qhd).equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_SIZE_QHD;
            }
        } else {
            MenuItemMap menuItemMap2 = SettingRegistry.settingMap;
            switch (menuItemType) {
                case BACK_PRO_VIDEO_SIZE:
                case FRONT_PRO_VIDEO_SIZE:
                    cameraButtonId = SaLogEventId.RESOLUTION_PRO_VIDEO_SELECT_FPS;
                    break;
                default:
                    cameraButtonId = SaLogEventId.RESOLUTION_VIDEO_SELECT_FPS;
                    break;
            }
            Context context3 = videoResolutionChooserMenuView.getContext();
            MenuItemMap menuItemMap3 = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
            // Frame-rate labels are matched as plain numbers. For example, "60" on a back pro menu
            // sends RESOLUTION_PRO_VIDEO_SELECT_FPS with RESOLUTION_FPS_60.
            if ("30".equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_30;
            } else if ("60".equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_60;
            } else if ("24".equals(label) || (context3 != null && context3.getString(R.string.video_resolution_chooser_fps_cinematic).equals(label))) {
                // The cinematic label also counts as 24 fps.
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_24;
            } else if ("120".equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_120;
            } else if ("240".equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_240;
            } else if ("25".equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_25;
            } else if ("48".equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_48;
            } else if ("50".equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_50;
            } else if ("100".equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_100;
            }
        }
        SaLogUtil.sendDetail(cameraButtonId, cameraSettingValue);
    }

    /**
     * Applies the chosen resolution once the preview change animation is done (ActionDispatcher
     * kind 0 before; this copy's applyResolution was its only builder).
     */
    public static void applyNewResolutionSettings(VideoResolutionChooserMenuPresenter videoResolutionChooserMenuPresenter, Resolution resolution) {
        CameraSession cameraSession = videoResolutionChooserMenuPresenter.model;
        app.camera.settings.CameraSettings cameraSettings = videoResolutionChooserMenuPresenter.settings;
        Log.i("VideoResolutionChooserMenuPresenter", "applyNewResolutionSettings(resolution = [" + resolution + "]) : ");
        MenuItemType menuItemType = videoResolutionChooserMenuPresenter.menuType;
        // For back pro with a 4:3 pick, the resolution is swapped for one the pro lens offers at
        // 4:3 with the same max fps. If none is found, the tapped value stays.
        if (menuItemType == MenuItemType.BACK_PRO_VIDEO_SIZE && resolution.getAspectRatio() == AspectRatio.RATIO_4x3) {
            CameraId fromLegacyIndex = CameraId.fromLegacyIndex(((CameraSettings) cameraSettings).getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE));
            CameraInfo cameraInfo = ((CommonEngine) cameraSession).getCameraSession(fromLegacyIndex);
            Resolution resolution2 = DeviceUtils.findResolution(cameraInfo, DeviceUtils.getRatioValue(AspectRatio.RATIO_4x3), resolution.getMaxFps());
            if (resolution2 != null) {
                resolution = resolution2;
            }
        }
        MenuItemType menuItemType2 = MenuItemType.BACK_VIDEO_SIZE;
        // Back video only: zoom resets to 1000 when the current and new resolutions differ in
        // isResolutionEnabled, for example true for current and false for new. The current value
        // is read before the new one is written below, which this comparison needs.
        if (menuItemType == menuItemType2) {
            SettingKey currentResolutionKey = videoResolutionChooserMenuPresenter.getResolutionKey();
            Resolution current = Resolution.getResolution(((CameraSettings) cameraSettings).getEffectiveValue(currentResolutionKey));
            int facing = ((CameraSettings) cameraSettings).getFacing();
            if (videoResolutionChooserMenuPresenter.isResolutionEnabled(facing, current) ^ videoResolutionChooserMenuPresenter.isResolutionEnabled(facing, resolution)) {
                Log.v("VideoResolutionChooserMenuPresenter", "resetVideoZoom : reset is required in current zoom " + resolution);
                ((CameraSettings) cameraSettings).setSettingValue(SettingKey.ZOOM_VALUE, 1000);
            }
        }
        SettingKey resolutionKey = videoResolutionChooserMenuPresenter.getResolutionKey();
        int resolutionId = resolution.getId();
        CameraSettings cameraSettingsImpl = (CameraSettings) cameraSettings;
        // The new resolution id is stored before the lens checks, which then judge it against the
        // current lens.
        cameraSettingsImpl.setSettingValue(resolutionKey, resolutionId);
        boolean reconnect = true;
        // Decide whether the selected back lens has to go back to its default for the new resolution
        boolean isResetCurrentLensRequired;
        SettingKey videoLensKey = SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE;
        // Back video on a facing other than 1 needs a lens reset whenever the lens is not its
        // default, whatever the resolution.
        if (menuItemType == menuItemType2 && cameraSettingsImpl.getFacing() != 1
                && cameraSettingsImpl.getEffectiveValue(videoLensKey) != cameraSettingsImpl.settingsStore.getDefaultValue(videoLensKey)) {
            Log.v("VideoResolutionChooserMenuPresenter", "isResetCurrentLensRequired : reset lens is required " + resolution);
            isResetCurrentLensRequired = true;
        } else if (menuItemType == MenuItemType.BACK_PRO_VIDEO_SIZE
                && !DeviceUtils.isResolutionSupportedByLens(cameraSettingsImpl.getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE), resolution)) {
            // Back pro needs a reset when the pro lens cannot shoot the new resolution.
            Log.v("VideoResolutionChooserMenuPresenter", "isResetCurrentLensRequired : reset lens is required " + resolution);
            isResetCurrentLensRequired = true;
        } else if (menuItemType == MenuItemType.BACK_SLOW_MOTION_VIDEO_SIZE) {
            // Slow motion: lens values 1, 2 and 3 reset only when the matching camera feature is
            // supported and that camera lacks the resolution. Values not listed here need no
            // reset.
            boolean resetRequired;
            if (cameraSettingsImpl.getEffectiveValue(videoLensKey) == 1) {
                resetRequired = FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                        && !((CameraCapabilities) ((CommonEngine) cameraSession).getCameraSession(CameraId.BACK_WIDE)).isResolutionSupported(resolution);
            } else if (cameraSettingsImpl.getEffectiveValue(videoLensKey) == 2) {
                resetRequired = FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_TELE_CAMERA)
                        && !((CameraCapabilities) ((CommonEngine) cameraSession).getCameraSession(CameraId.BACK_TELE)).isResolutionSupported(resolution);
            } else if (cameraSettingsImpl.getEffectiveValue(videoLensKey) == 3) {
                resetRequired = FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)
                        && !((CameraCapabilities) ((CommonEngine) cameraSession).getCameraSession(CameraId.BACK_SECOND_TELE)).isResolutionSupported(resolution);
            } else if (cameraSettingsImpl.getEffectiveValue(videoLensKey) == 7) {
                // Lens value 7 treats plain 1920x1080 as its 240 fps variant; only FHD at 120 or
                // 240 fps can keep the lens.
                Resolution slowMotionResolution = resolution.equals(Resolution.RESOLUTION_1920X1080) ? Resolution.RESOLUTION_1920X1080_240FPS : resolution;
                if (slowMotionResolution.equals(Resolution.RESOLUTION_1920X1080_120FPS)
                        || slowMotionResolution.equals(Resolution.RESOLUTION_1920X1080_240FPS)) {
                    // findCameraId(0, 0, false) gives the camera to check; a null result forces a
                    // reset.
                    CameraId cameraId = ((Camera) videoResolutionChooserMenuPresenter.camera).cameraController.lensSelector.findCameraId(0, 0, false);
                    if (cameraId != null) {
                        CameraCapabilities cameraCapabilities = (CameraCapabilities) ((CommonEngine) cameraSession).getCameraSession(cameraId);
                        if (cameraCapabilities.isResolutionSupported(slowMotionResolution)) {
                            // The lens is kept only when the physical zoom maximum is at most 3.0
                            // and the minimum at least 3.0. A minimum of 1.0 with a maximum of 3.0
                            // forces a reset.
                            resetRequired = cameraCapabilities.getMaxZoomRatio(ZoomType.LENS_PHYSICAL, slowMotionResolution) > 3.0F
                                    || cameraCapabilities.getMinZoomRatio(ZoomType.LENS_PHYSICAL, slowMotionResolution) < 3.0F;
                        } else {
                            resetRequired = true;
                        }
                    } else {
                        resetRequired = true;
                    }
                } else {
                    resetRequired = true;
                }
            } else {
                resetRequired = false;
            }
            if (resetRequired) {
                Log.v("VideoResolutionChooserMenuPresenter", "isResetCurrentLensRequired : reset lens is required " + resolution);
                isResetCurrentLensRequired = true;
            } else {
                isResetCurrentLensRequired = false;
            }
        } else {
            isResetCurrentLensRequired = false;
        }
        if (isResetCurrentLensRequired) {
            // Read before the lens is reset below. Only slow motion on lens value 7 keeps
            // reconnect true; every other reset path skips the reconnect here.
            if (menuItemType != MenuItemType.BACK_SLOW_MOTION_VIDEO_SIZE || cameraSettingsImpl.getEffectiveValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE) != 7) {
                reconnect = false;
            }
            // Back video and slow motion restore the video lens default; back pro restores the pro
            // lens default.
            if (menuItemType == menuItemType2 || menuItemType == MenuItemType.BACK_SLOW_MOTION_VIDEO_SIZE) {
                SettingKey settingKey = SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE;
                cameraSettingsImpl.setSettingValue(settingKey, cameraSettingsImpl.settingsStore.getDefaultValue(settingKey));
            } else if (menuItemType == MenuItemType.BACK_PRO_VIDEO_SIZE) {
                SettingKey settingKey2 = SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
                cameraSettingsImpl.setSettingValue(settingKey2, cameraSettingsImpl.settingsStore.getDefaultValue(settingKey2));
            }
            if (reconnect) {
                videoResolutionChooserMenuPresenter.reconnectShootingMode();
            }
        } else {
            // Without a lens reset the shooting mode is always reconnected.
            videoResolutionChooserMenuPresenter.reconnectShootingMode();
        }
        // Refreshes the presenter's lists, then pushes the resolution into the view so selection,
        // spacing and label follow it; this may be the 4:3 replacement rather than the tapped
        // value.
        videoResolutionChooserMenuPresenter.updateResolutions();
        ((VideoResolutionChooserMenuView) videoResolutionChooserMenuPresenter.view).setResolution(resolution);
    }
}
