/*
 * Shows the portrait bokeh-strength control: a floating container holding a Dialer, a close
 * button, and a title text that is repositioned and rotated for each orientation. setPresenter
 * must run before initialize, which builds the dialer and wires the container's right button and
 * the close button to the presenter. updateSceneBounds stores the preview's top edge and picks the
 * close button's background from where that button sits against the preview bottom.
 * updateToastBackground reads that stored top together with the orientation that setOrientation
 * keeps, and uses both to choose the title text's background.
 */
package com.sec.android.app.camera.shootingmode.photo.autoportrait;

import app.animation.ArrayFactory;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.FloatingButtonBinding;


import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.dialer.Dialer;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerPropertiesBuilder;
import com.sec.android.app.camera.widget.dialer.DialerScrollListener;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.ralvodor.RalvoDorListener;

import app.panorama.DispatchRunnable;

import app.portrait.PortraitListener;
import app.portrait.PortraitCallback;

import app.camera2.DeviceUtils;
import app.camera2.CameraUtil;

import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;

import app.camera.settings.Startable;

public class AutoPortraitView extends ConstraintLayout implements PortraitCallback {
    /**
     * Orientation at which updateViewPosition centers the title horizontally below the top guide.
     */
    public static final int DEFAULT_ROTATION = 0;
    public PortraitListener presenter;
    /**
     * Rotation in degrees applied to the title; 0 and -90 each have their own layout, and any
     * other value shares a third one.
     */
    public int orientation;
    public Dialer dialer;
    /**
     * Top of the preview rect from the last updateSceneBounds, 0 until then; only the toast
     * background check reads it.
     */
    public int previewTop;

    /**
     * Whether the close button uses the dark scene background; it is kept between calls so
     * updateSceneBounds switches it only when the button crosses the preview bottom.
     */
    public boolean darkSceneBackground = false;
    public final FloatingButtonBinding binding;

    public AutoPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = (FloatingButtonBinding) DataBindingUtil.inflate(inflater,
                R.layout.shooting_mode_photo_portrait_mode, this, true, DataBindingUtil.getDefaultComponent());

        // updateViewPosition reads bottomGuideline as its top guide and startGuideline as its
        // bottom guide, so these percents must keep this pairing.
        binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        binding.startGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    @Override
    public final void initialize() {
        // Number of dialer steps, which is also the number of labels built below.
        int tickCount = getResources().getInteger(R.integer.bokeh_effect_level_num_of_step);
        dialer = new Dialer(getContext());
        DialerPropertiesBuilder builder = DialerPropertiesBuilder.create();
        builder.totalStep = tickCount;
        builder.tickDistance = getResources().getDimensionPixelSize(R.dimen.portrait_dialer_bokeh_effect_tick_distance);
        // One label for each step index from 0 to tickCount - 1, each made by ArrayFactory.
        builder.labels = (List<String>) IntStream.range(0, tickCount)
                .mapToObj(new ArrayFactory(13))
                .collect(Collectors.toList());
        DialerProperties model = new DialerProperties(builder);
        dialer.initialize(R.string.portrait_effect_strength,
                0, model);
        dialer.setDialerScrollListener(new RalvoDorListener(this, 1));
        binding.floatingContainer.setCenterView(dialer);
        // Fails fast with NullPointerException if setPresenter has not been called, because the
        // right button's action captures the presenter here and would otherwise hold null.
        Objects.requireNonNull(presenter);
        binding.floatingContainer.setRightButtonAction(new DispatchRunnable(presenter, 3));
        // The right button always shows, as for the other floating dialers.
        binding.floatingContainer.setShowRightButtonCondition(() -> Boolean.TRUE);
        // The close button closes the slider, as the container's right button does.
        binding.closeButton.setOnClickListener(view -> new DispatchRunnable(presenter, 3).run());
    }

    @Override
    public final void clear() {
    }

    public final void updateViewPosition() {
        View textView = binding.titleText;
        // The text is measured unconstrained so its natural size is known even before layout;
        // every translation below depends on it.
        textView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        float topMargin = getResources().getDimension(R.dimen.portrait_guide_top_margin);
        // Half the gap between the text's width and the default guide height, used to shift the
        // text in the rotated layouts.
        float dialOffset = (textView.getMeasuredWidth() - getResources().getDimension(R.dimen.portrait_guide_default_height))/2f;
        // The text's width serves as its height because in the rotated layouts the width runs
        // vertically; in the 0 layout it is used as a width.
        float viewHeight = textView.getMeasuredWidth();
        int topGuidePositionY = binding.bottomGuideline.getTop();
        int bottomGuidePositionY = binding.startGuideline.getTop();

        float translationX;
        float translationY;

        // At 0 the text is centered: with a 1080 px view and 400 px text, X = (1080 - 400) / 2 =
        // 340, and Y sits topMargin below the top guide.
        if (orientation == DEFAULT_ROTATION) {
            translationX = (getWidth() - viewHeight) / 2f;
            translationY = topGuidePositionY + topMargin;
        } else if (orientation == -90) {
            translationX = topMargin - dialOffset;
            translationY = topGuidePositionY
                    + (bottomGuidePositionY - topGuidePositionY - viewHeight) / 2f
                    + dialOffset;
        } else {
            translationX = getWidth()
                    - topMargin
                    - textView.getMeasuredHeight()
                    - dialOffset;
            translationY = topGuidePositionY
                    + (bottomGuidePositionY - topGuidePositionY - viewHeight) / 2f
                    + dialOffset;
        }

        textView.setTranslationX(translationX);
        textView.setTranslationY(translationY);
        textView.setRotation(orientation);
    }

    public final void updateSceneBounds(int orientation, Rect previewRect) {
        // Stored for updateToastBackground, which compares it with the title's top.
        previewTop = previewRect.top;
        binding.floatingContainer.postOrientation(previewRect.bottom, orientation);
        int previewBottom = previewRect.bottom;
        // Both values are passed: this.orientation is the stored orientation and orientation is
        // the argument given here.
        int closeButtonTop = CameraUtil.getViewOffset(binding.closeButton, this.orientation,
                orientation);
        // The flag turns dark once the close button's bottom passes the preview bottom. It turns
        // light once the button's bottom is back above that edge; otherwise it keeps its value.
        int closeButtonBottom = closeButtonTop + binding.closeButton.getHeight();
        if (darkSceneBackground && closeButtonBottom < previewBottom) {
            darkSceneBackground = false;
        } else if (!darkSceneBackground && closeButtonBottom > previewBottom) {
            darkSceneBackground = true;
        }
        boolean highContrast = DeviceUtils.isHighContrastEnabled(getContext());
        // Dark wins over high contrast; high contrast only replaces the light background.
        int bgResId = darkSceneBackground
                ? R.drawable.camera_scene_bg_dark
                : highContrast
                ? R.drawable.camera_scene_bg_high_contrast
                : R.drawable.camera_scene_bg_light;
        binding.closeButton.setBackgroundResource(bgResId);
        // The toast background depends on the previewTop just stored, so it is refreshed here.
        updateToastBackground();
    }

    public final void updateToastBackground() {
        View textView = binding.titleText;
        int viewTop = CameraUtil.getViewOffset(textView, orientation, this.getHeight());
        // The outside-preview background applies only at orientation 0 and only when the text's
        // top is above the preview top: previewTop 300 with viewTop 250 chooses it, and viewTop
        // 300 does not.
        if (orientation == 0 && previewTop > viewTop) {
            textView.setBackgroundResource(R.drawable.popup_layer_toast_outside_preview_background);
        } else if (DeviceUtils.isHighContrastEnabled(getContext())) {
            textView.setBackgroundResource(R.drawable.popup_layer_toast_high_contrast_background);
        } else {
            textView.setBackgroundResource(R.drawable.popup_layer_toast_background);
        }
    }

    @Override
    public void setPresenter(Startable presenter) {
        // Throws ClassCastException if the presenter is not a PortraitListener.
        setPresenter((PortraitListener) presenter);
    }

    public void setPresenter(PortraitListener presenter) {
        this.presenter = presenter;
    }

    public final void setLiveFocusSelected(boolean selected) {
        // Selection state and icon are changed together so the drawable always matches the
        // selected state.
        binding.closeButton.setSelected(selected);
        binding.closeButton.setImageResource(selected ? R.drawable.auto_livefocus_on : R.drawable.auto_livefocus);
    }

    public final void setOrientation(int orientation) {
        // Stored before the updates below, because they read the field rather than the argument.
        this.orientation = orientation;
        updateViewPosition();
        updateToastBackground();
        binding.floatingContainer.setOrientation(orientation);
    }
}
