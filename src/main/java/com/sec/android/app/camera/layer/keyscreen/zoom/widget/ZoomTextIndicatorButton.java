/*
 * Shows the current zoom as a short number next to an x image on an indicator button and, when
 * tapped, switches lens or zoom level through the quick-shot and zoom presenters. setZoomValue
 * formats the value, sizes the text and x image by the text's length, refreshes the dim state and
 * sets the spoken description. A tap resolves one LensData, either the sole entry of lensData or
 * the result of the function that commandByCategory holds for zoomCategory. It then runs that
 * entry's camera command, updates the zoom view for the presenter's category, notifies the zoom
 * value listener, adjusts quick-shot settings and logs the lens switch.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.a_2;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.camera.core2.callback.forwarder.CallbackFunction;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.quickshotui.QuickShotZoomUiLargeScreenView;

import app.camera.settings.CameraCommand;
import e8.CameraCommandFactory;
import e8.CameraCommandIds;
import e8.EmptyCameraCommand;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Function;

import je.ShootingModeLogs;

import n8.ZoomTextIndicatorButtonBinding;

import oi.AccessibilityUtil;

import sa.ZoomPresenter;

import app.camera.settings.CameraSettingKey;
import t9.LogEvent;
import t9.ShootingMode;
import com.sec.android.app.camera.interfaces.ZoomCategory;

import com.sec.android.app.camera.interfaces.LensData;

import com.samsung.android.camera.core2.container.MetadataSupplier;

import u9.LogEventConsumer;

import vf.CameraSettings;

import wa.QuickShotZoomUiPresenter;

import za.IndicatorButton;
import za.IndicatorButtonFunction;
import za.TextIndicatorButtonClickListener;

public class ZoomTextIndicatorButton extends IndicatorButton {
    private static final String TAG = "ZoomTextIndicatorButton";
    public final ZoomTextIndicatorButtonBinding binding;
    /**
     * Maps each zoom category to the function a click uses to pick its LensData when lensData does
     * not hold exactly one entry; a category with no entry, such as the default NOT_SUPPORT,
     * resolves nothing.
     */
    public final EnumMap commandByCategory = new EnumMap(ZoomCategory.class);
    public ZoomCategory zoomCategory = ZoomCategory.NOT_SUPPORT;
    /**
     * Ordered by Integer zoom key; with exactly one entry, that entry drives both the dim state
     * and every click.
     */
    public final TreeMap lensData = new TreeMap();
    /**
     * Zoom values are in thousandths, so 1000 is shown as 1.
     */
    public int defaultZoomValue = 1000;
    public int zoomValue = 1000;
    public TextIndicatorButtonClickListener clickListener;
    public boolean dimStateSupported = false;
    public boolean dimmed = false;

    public ZoomTextIndicatorButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int bindingClassId = ZoomTextIndicatorButtonBinding.CLASS_ID;
        this.binding = (ZoomTextIndicatorButtonBinding) DataBindingUtil.inflate(inflater, R.layout.zoom_text_indicator_button, this, true, DataBindingUtil.getDefaultComponent());
        setupCommandMap();
        setBackground(AppCompatResources.getDrawable(getContext(), AccessibilityUtil.isHighContrastEnabled(context) ? R.drawable.camera_scene_bg_high_contrast : R.drawable.camera_scene_bg_light));
    }

    @Override
    public ViewGroup getContainerLayout() {
        return this.binding.container;
    }

    /**
     * Five categories share one IndicatorButtonFunction and two wrap it in a CallbackFunction; put
     * replaces earlier entries, so running this again after a dim-support change leaves one entry
     * per category.
     */
    public final void setupCommandMap() {
        IndicatorButtonFunction lensCommand = new IndicatorButtonFunction(this, 0);
        this.commandByCategory.put(ZoomCategory.LENS, lensCommand);
        this.commandByCategory.put(ZoomCategory.AUTO_FRAMING, lensCommand);
        this.commandByCategory.put(ZoomCategory.SUPER_STEADY, lensCommand);
        CallbackFunction levelAndZoomCommand = new CallbackFunction(17, this, lensCommand);
        this.commandByCategory.put(ZoomCategory.LEVEL, levelAndZoomCommand);
        this.commandByCategory.put(ZoomCategory.LENS_AND_LEVEL, levelAndZoomCommand);
    }

    /**
     * Does nothing unless dim state is supported. An empty or multi-entry lensData always clears
     * the dim; a single entry dims the button only while the zoom value equals that entry's key,
     * for example key 1000 and zoom 1000.
     */
    public final void updateDimState() {
        if (!this.dimStateSupported) {
            return;
        }
        if (this.lensData.size() == 1) {
            setDimmed(this.zoomValue == ((Integer) this.lensData.firstKey()).intValue());
        } else {
            setDimmed(false);
        }
    }

    public final void setDimStateSupported(boolean enabled) {
        // Only a real change rebuilds the command map; setting the same value again is ignored.
        if (this.dimStateSupported ^ enabled) {
            this.dimStateSupported = enabled;
            setupCommandMap();
        }
    }

    public void setTextIndicatorButtonClickListener(TextIndicatorButtonClickListener listener) {
        this.clickListener = listener;
    }

    public void setZoomValue(int value) {
        this.zoomValue = value;
        String string;
        // Values whose tenths digit is zero show as a whole number, e.g. 2050 gives "2"; others
        // keep one decimal after integer division drops everything below tenths, e.g. 2567 becomes
        // 2500 and shows "2.5". Locale.UK keeps the decimal separator a dot on any device locale.
        if (value % 1000 < 100) {
            string = String.format(Locale.UK, "%d", Integer.valueOf(value / 1000));
        } else {
            string = String.format(Locale.UK, "%.1f", Float.valueOf(value / 100 * 100 / 1000.0F));
        }
        this.binding.zoomText.setText(string);
        TextView textView = this.binding.zoomText;
        int integerWidth = getResources().getDimensionPixelSize(R.dimen.quick_shot_zoom_indicator_button_x_image_width);
        int integerHeight = getResources().getDimensionPixelSize(R.dimen.quick_shot_zoom_indicator_button_x_image_height);
        Size size = new Size(integerWidth, integerHeight);
        // Text size follows the string length: one to three characters each get their own size
        // with the normal x image, while four characters, as in "10.5", keep the four-character
        // size and shrink the x image.
        int length = string.length();
        int textSizeRes = R.dimen.quick_shot_zoom_indicator_button_four_text_size;
        if (length != 1) {
            if (length != 2) {
                if (length != 3) {
                    if (length == 4) {
                        int integerWidth2 = getResources().getDimensionPixelSize(R.dimen.quick_shot_zoom_indicator_button_x_image_width_small);
                        int integerHeight2 = getResources().getDimensionPixelSize(R.dimen.quick_shot_zoom_indicator_button_x_image_height_small);
                        size = new Size(integerWidth2, integerHeight2);
                    } else {
                        // Five or more characters, as 100500 would give with "100.5", end here
                        // with an IllegalArgumentException after the text is set but before its
                        // size and the x image change.
                        throw new IllegalArgumentException(a_2.builderThree("Invalid string length : ", string, ", ").append(string.length()).toString());
                    }
                } else {
                    textSizeRes = R.dimen.quick_shot_zoom_indicator_button_three_text_size;
                }
            } else {
                textSizeRes = R.dimen.quick_shot_zoom_indicator_button_two_text_size;
            }
        } else {
            textSizeRes = R.dimen.quick_shot_zoom_indicator_button_one_text_size;
        }
        // Unit 0 is pixels, matching the pixel value getDimension returns.
        textView.setTextSize(0, getResources().getDimension(textSizeRes));
        ViewGroup.LayoutParams layoutParams = this.binding.xImage.getLayoutParams();
        layoutParams.width = size.getWidth();
        layoutParams.height = size.getHeight();
        this.binding.xImage.setLayoutParams(layoutParams);
        // Runs after zoomValue is stored, so the dim check compares the new value.
        updateDimState();
        setContentDescription(getResources().getString(R.string.zoom_tts) + " " + string + ", " + getResources().getString(R.string.button));
    }

    @Override
    public final void onButtonClicked() {
        if (this.clickListener == null) {
            return;
        }
        // One entry is used directly; otherwise the category's function, if any, is passed through
        // IndicatorButtonFunction to yield the LensData, and a null result falls through to the
        // warning below.
        LensData zoomCommand = this.lensData.size() == 1 ? (LensData) this.lensData.values().stream().toList().get(0) : (LensData) Optional.ofNullable((Function) this.commandByCategory.get(this.zoomCategory)).map(new IndicatorButtonFunction(this, 1)).orElse((Object) null);
        if (zoomCommand != null) {
            TextIndicatorButtonClickListener listener = this.clickListener;
            ShootingMode commandId = zoomCommand.commandId;
            int zoomLevel = zoomCommand.zoomLevel;
            int lensCount = this.lensData.size();
            // Requires the listener to be a MetadataSupplier whose zoomUiView is a
            // QuickShotZoomUiLargeScreenView holding a QuickShotZoomUiPresenter; the settings and
            // category used below come from that presenter.
            QuickShotZoomUiPresenter presenter = (QuickShotZoomUiPresenter) ((QuickShotZoomUiLargeScreenView) ((MetadataSupplier) listener).zoomUiView).presenter;
            CameraSettings cameraSettings = presenter.cameraSettings;
            ZoomCategory presenterZoomCategory = presenter.zoomCategory;
            // && binds first: zoom lens is enabled for LEVEL, for more than two lenses, or for
            // LENS_AND_LEVEL with at least two lenses; LENS with two lenses leaves it unchanged.
            if (presenterZoomCategory == ZoomCategory.LEVEL || lensCount > 2 || presenterZoomCategory == ZoomCategory.LENS_AND_LEVEL && lensCount > 1) {
                cameraSettings.setSetting(1, CameraSettingKey.ZOOM_LENS_ENABLED);
            }
            Log.i("QuickShotZoomUiPresenter", "onZoomIndicatorButtonClicked, commandId : " + commandId + ", zoomLevel : " + zoomLevel);
            ZoomPresenter zoomPresenter = (ZoomPresenter) presenter.zoomPresenterHolder.zoomPresenter;
            ZoomView zoomView = zoomPresenter.zoomView;
            // Read before the command runs, so the listener below gets the value from before this
            // tap.
            int previousZoomValue = zoomPresenter.cameraSettings.getSetting(CameraSettingKey.ZOOM_VALUE);
            CameraCommand command = CameraCommandFactory.create(((Camera) zoomPresenter.camera).cameraContext, null, commandId);
            // An EmptyCameraCommand from the factory is skipped rather than executed.
            if (!command.getClass().equals(EmptyCameraCommand.class)) {
                command.execute();
            }
            // Level-style categories apply the level at once. Lens categories update the zoom bar
            // only while it is shown, move the lens list only when its own category is LEVEL or
            // LENS_AND_LEVEL, and then refresh. Any other category leaves the view untouched but
            // still notifies the listener.
            switch (zoomPresenter.zoomCategory) {
                case LEVEL:
                case SUPER_STEADY:
                case AUTO_FRAMING:
                    zoomView.applyZoomLevel(zoomLevel);
                    break;
                case LENS:
                case LENS_AND_LEVEL:
                case LENS_NAME_AND_LEVEL:
                    if (zoomView.zoomBarShown) {
                        zoomView.binding.zoomBar.updateZoomLevel(zoomLevel);
                        ZoomLensListView lensListView = zoomView.binding.lensListView;
                        switch (lensListView.zoomCategory) {
                            case LENS_AND_LEVEL:
                            case LEVEL:
                                lensListView.selectZoomLevel(zoomLevel);
                                lensListView.scrollToZoomLevel(zoomLevel, true);
                                break;
                            default:
                                break;
                        }
                    } else {
                        ZoomLensListView lensListView = zoomView.binding.lensListView;
                        switch (lensListView.zoomCategory) {
                            case LENS_AND_LEVEL:
                            case LEVEL:
                                lensListView.selectZoomLevel(zoomLevel);
                                lensListView.scrollToZoomLevel(zoomLevel, true);
                                break;
                            default:
                                break;
                        }
                    }
                    zoomView.refreshZoomLevel(zoomLevel);
                    break;
                default:
                    break;
            }
            // Called for every resolved tap, even when the level equals the previous value.
            zoomPresenter.zoomValueListener.onZoomValueChanged(previousZoomValue, zoomLevel);
            // With the auto zoom button on, a tap is recorded as a manual zoom change.
            if (cameraSettings.getSetting(CameraSettingKey.QUICK_SHOT_AUTO_ZOOM_BUTTON) == 1) {
                cameraSettings.setSetting(1, CameraSettingKey.QUICK_SHOT_AUTO_ZOOM_MANUAL_ZOOM_CHANGE);
            }
            // Only lens indexes 0, 1 and 4 have a log event; any other index leaves logEvent null,
            // and Optional skips logging.
            int lensIndex = CameraCommandIds.getLensIndex(commandId);
            ArrayList logs = ShootingModeLogs.logs;
            LogEvent logEvent = null;
            if (lensIndex == 0) {
                logEvent = LogEvent.QUICK_SHOT_LENS_BUTTON_TO_X1;
            } else if (lensIndex == 1) {
                logEvent = LogEvent.QUICK_SHOT_LENS_BUTTON_TO_X0_5;
            } else if (lensIndex == 4) {
                logEvent = LogEvent.QUICK_SHOT_LENS_BUTTON_TO_X2;
            }
            Optional.ofNullable(logEvent).ifPresent(new LogEventConsumer(29));
            return;
        }
        // Reached when lensData is not a single entry and the category has no function or its
        // function yields null.
        Log.w(TAG, "onButtonClicked, return because commandId is null. zoomCategory = " + this.zoomCategory + ", lensData : " + this.lensData);
    }
}
