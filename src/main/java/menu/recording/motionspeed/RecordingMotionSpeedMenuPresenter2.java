/*
 * Runs a floating dialer that picks the recording motion speed and stores it in camera settings.
 * initialize fills the presenter's shared sliderLevels list from the menu item's sub-commands,
 * builds the dialer scale and tick style, binds them, and registers this object as the dialer's
 * scroll listener, so it must run before any tick arrives. Each tick writes the chosen level's
 * value into the setting, refreshes the spoken description and recomputes speedChanged. The end of
 * a scroll sends an analytics entry, and every position change plays a haptic. The presenter comes
 * from casting the inherited presenter field, and the presenter's view is cast back to this class.
 */
package menu.recording.motionspeed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseIntArray;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.accessibility.delegate.CameraTaskHandler;
import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import app.galbefen.ConditionSupplier;
import app.camera.command2.MenuOptionRegistry;
import app.camera.settings2.CameraSettings;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import app.camera.settings.SettingKey;
import app.camera.settings.Settings;
import app.camera2.TypefaceUtil;
import app.databinding.FloatingContainerBinding2;
import app.menu.MenuCondition;

import camera.dialer.DialerScale;
import camera.dialer.DialerScaleBuilder;
import camera.dialer.DialerStyleBuilder;
import camera.dialer.ScrollListener;
import camera.dialer.ScrollPhase;
import camera.dialer.TickStyle;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.HashMap;

import menu.MenuLayout;

public final class RecordingMotionSpeedMenuPresenter2 extends MenuLayout implements MotionSpeedView, ScrollListener {
    public static final int DEFAULT_INDEX = 0;
    public FloatingContainerBinding2 binding;
    /**
     * Dialer whose positions are indexes into the presenter's sliderLevels. It is not assigned in
     * this class's constructor, so it must be set before initialize, updateLayout, setValue or
     * setSliderContentDescription run.
     */
    public MotionSpeedDialerView dialerView;
    /**
     * True when the value stored by the last tick differs from the setting's default. onTick
     * writes it through the presenter's view, which is this same object.
     */
    public boolean speedChanged;

    /**
     * Receives a dialer index. For example, tick 2 takes the third entry of sliderLevels, stores
     * its value under the presenter's setting key and uses its command for the slider description.
     * The index is not range-checked here, so it must lie within sliderLevels.
     */
    @Override
    public void onTick(int tick) {
        RecordingMotionSpeedMenuPresenter presenter = (RecordingMotionSpeedMenuPresenter) this.presenter;
        presenter.scheduleAutoHide();
        ArrayList sliderLevels = presenter.sliderLevels;
        int value = ((SpeedValueWithCameraCommand) sliderLevels.get(tick)).getValue();
        Settings settings = presenter.settings;
        SettingKey settingKey = presenter.settingKey;
        CameraSettings cameraSettings = (CameraSettings) settings;
        cameraSettings.setSettingValue(settingKey, value);
        presenter.updateSliderDescription(((SpeedValueWithCameraCommand) sliderLevels.get(tick)).getCommand());
        MotionSpeedView motionSpeedView = (MotionSpeedView) presenter.view;
        // The value is compared with the setting's default, not with the previous value. With a
        // default of 1, choosing value 2 sets the flag, and moving back to the default level
        // clears it again.
        boolean changed = value != cameraSettings.defaultValues.getDefault(settingKey);
        RecordingMotionSpeedMenuPresenter2 view = (RecordingMotionSpeedMenuPresenter2) motionSpeedView;
        view.speedChanged = changed;
        // The container is invalidated only after the flag is written, so it redraws with the new
        // state.
        view.binding.floatingContainer.invalidateContent(true);
    }

    /**
     * Visibility 0 is View.VISIBLE. The container is hidden and the presenter notified only while
     * it is showing, so repeated calls do nothing more.
     */
    public void hideSliderIfVisible() {
        if (this.binding.floatingContainer.getVisibility() == 0) {
            this.binding.floatingContainer.setShown(false);
            ((RecordingMotionSpeedMenuPresenter) this.presenter).hideSlider();
        }
    }

    /**
     * For the quick-setting menu command, the container's top is pinned to the bottom guideline;
     * otherwise it is placed below the top guideline. Both cases centre it horizontally in the
     * parent (0 is the parent id, -1 clears a constraint) with the same top margin. The container
     * is then refreshed with startHiding, and accessibility focus moves to the dialer.
     */
    public void updateLayout(boolean startHiding) {
        if (CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CameraTaskHandler) this.menuItem).command)) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.binding.floatingContainer.getLayoutParams();
            params.endToEnd = 0;
            params.startToStart = 0;
            params.topToTop = this.binding.bottomGuideline.getId();
            params.topToBottom = -1;
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_floating_container_top_margin);
            params.bottomToTop = -1;
            params.bottomMargin = 0;
            this.binding.floatingContainer.setLayoutParams(params);
        } else {
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) this.binding.floatingContainer.getLayoutParams();
            params2.endToEnd = 0;
            params2.startToStart = 0;
            params2.topToTop = -1;
            params2.topToBottom = this.binding.topGuideline.getId();
            params2.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_floating_container_top_margin);
            params2.bottomToTop = -1;
            params2.bottomMargin = 0;
        }
        this.binding.floatingContainer.refreshLayout(startHiding);
        this.dialerView.semRequestAccessibilityFocus();
    }

    @Override
    public void setOrientation(int mPreviewOrientation) {
        this.binding.floatingContainer.setOrientation(mPreviewOrientation);
    }

    @Override
    public void clear() {
    }

    /**
     * Only the END phase does work. It takes the currently stored value, finds its level index,
     * maps that level's command to a setting key and value, and sends them as an analytics detail
     * keyed by camera facing. If the command has no setting key, a warning is logged and nothing
     * is sent.
     */
    @Override
    public void onStateChanged(ScrollPhase scrollState) {
        RecordingMotionSpeedMenuPresenter presenter = (RecordingMotionSpeedMenuPresenter) this.presenter;
        Settings settings = presenter.settings;
        if (scrollState == ScrollPhase.END) {
            ArrayList sliderLevels = presenter.sliderLevels;
            SettingKey settingKey = presenter.settingKey;
            CameraSettings cameraSettings = (CameraSettings) settings;
            CameraCommand currentRecordingSpeedCameraCommand = ((SpeedValueWithCameraCommand) sliderLevels.get(presenter.findSliderLevelIndex(cameraSettings.getSettingValue(settingKey)))).getCommand();
            SettingKey commandSettingKey = MenuOptionRegistry.getSetting(currentRecordingSpeedCameraCommand);
            if (commandSettingKey == null) {
                Log.w("RecordingMotionSpeedMenuPresenter", "sendSaLog return, setting key is null");
                return;
            }
            int value = MenuOptionRegistry.getValue(currentRecordingSpeedCameraCommand);
            SaLogUtil.sendDetailString(SettingRegistry.getMainQuickSetting(commandSettingKey, cameraSettings.getFacing()), CameraOptionMapper.getCalneLiaParamId(commandSettingKey, value));
        }
    }

    /**
     * Plays the large-tick haptic pattern on every position change, whatever the previous position
     * was. The context provider must be a Camera for the cast to succeed.
     */
    @Override
    public void onPositionChanged(int prev) {
        ContextProvider contextProvider = ((RecordingMotionSpeedMenuPresenter) this.presenter).contextProvider;
        HapticPattern hapticPattern = HapticPattern.EXPOSURE_SLIDER_LARGE_TICK;
        ((Camera) contextProvider).dispatchEvent(hapticPattern);
    }

    /**
     * Rebuilds the labels and dialer model on each call. sliderLevels is filled only while it is
     * empty, so calling this twice does not duplicate levels.
     */
    @Override
    public void initialize() {
        RecordingMotionSpeedMenuPresenter presenter = (RecordingMotionSpeedMenuPresenter) this.presenter;
        ContextProvider contextProvider = presenter.contextProvider;
        ArrayList sliderLevels = presenter.sliderLevels;
        // Build the slider levels from the menu item's commands on first use
        if (sliderLevels.isEmpty()) {
            for (CameraCommand command : (ArrayList<CameraCommand>) MenuOptionRegistry.getSubCommands((CameraCommand) ((CameraTaskHandler) presenter.menuItem).baseCommand)) {
                sliderLevels.add(new SpeedValueWithCameraCommand(MenuOptionRegistry.getValue(command), command));
            }
        }
        // labels holds each level's text and labelMap its label resource id, both keyed by level
        // index, e.g. index 0 for the first sub-command.
        ArrayList labels = new ArrayList<>(sliderLevels.size());
        SparseIntArray labelMap = new SparseIntArray(sliderLevels.size());
        for (int i = 0; i < sliderLevels.size(); i++) {
            labels.add(i, ((SpeedValueWithCameraCommand) sliderLevels.get(i)).getLabel());
            labelMap.put(i, ((SpeedValueWithCameraCommand) sliderLevels.get(i)).getLabelId());
        }
        DialerScaleBuilder scaleBuilder = DialerScaleBuilder.createDefault();
        // One step per level, so four sub-commands give four dialer positions, indexes 0 to 3.
        scaleBuilder.setTotalStep(sliderLevels.size());
        scaleBuilder.setTickDistance(contextProvider.getApplicationContext().getResources()
                .getDimensionPixelSize(R.dimen.menu_recording_motion_speed_menu_dialer_tick_distance));
        scaleBuilder.setStepValue(contextProvider.getApplicationContext().getResources()
                .getDimension(R.dimen.menu_recording_motion_speed_menu_dialer_fading_edge_length));
        scaleBuilder.setLabels(labels);
        scaleBuilder.setLabelMap(labelMap);
        scaleBuilder.setLabelInterval(1);
        scaleBuilder.resetTickLimit();
        DialerScale dialerScale = scaleBuilder.build();
        MotionSpeedView motionSpeedView = (MotionSpeedView) presenter.view;
        Settings settings = presenter.settings;
        SettingKey settingKey = presenter.settingKey;
        // The starting position is the index of the currently stored value, so the dialer opens on
        // the active speed.
        int findSliderLevelIndex = presenter.findSliderLevelIndex(((CameraSettings) settings).getSettingValue(settingKey));
        RecordingMotionSpeedMenuPresenter2 view = (RecordingMotionSpeedMenuPresenter2) motionSpeedView;
        DialerStyleBuilder dialerStyleBuilder = DialerStyleBuilder.createDefault();
        dialerStyleBuilder.setResources(view.getResources());
        dialerStyleBuilder.setMaxValue(view.getResources().getDimensionPixelSize(R.dimen.menu_recording_motion_speed_menu_dialer_tick_margin_top));
        dialerStyleBuilder.setBarWidth(view.getResources()
                .getDimensionPixelSize(R.dimen.menu_recording_motion_speed_menu_dialer_tick_label_text_margin_top));
        dialerStyleBuilder.setLargeTextSize(view.getResources().getDimension(R.dimen.menu_recording_motion_speed_menu_dialer_tick_label_text_size));
        HashMap typefaceCache = TypefaceUtil.typefaceCache;
        // Builds the typeface from the sec-num-fixed family with style 0 (normal), weight 600 and
        // no italic.
        dialerStyleBuilder.setTypeface(Typeface.create(Typeface.create("sec-num-fixed", 0), 600, false));
        dialerStyleBuilder.setTickInterval(view.getResources().getColor(R.color.menu_recording_motion_speed_menu_label_text_selected_color, null));
        TickStyle tickStyle = dialerStyleBuilder.build();
        view.dialerView.bindModelWithoutTitle(dialerScale, tickStyle);
        view.dialerView.setValue(findSliderLevelIndex);
        // This object receives the tick, position and phase callbacks, so it must be registered
        // before the user scrolls.
        view.dialerView.setDialerScrollListener(view);
        view.binding.floatingContainer.setCenterView(view.dialerView);
        view.binding.floatingContainer.setCenterViewHorizontalMargin(view.getResources()
                .getDimensionPixelSize(R.dimen.menu_recording_motion_speed_menu_dialer_side_margin));
        // Both buttons run MenuCloseOrResetRunnable on this view, with mode 0 on the left and mode
        // 1 on the right. The left button's visibility comes from MenuCondition and the right
        // button's from ConditionSupplier.
        view.binding.floatingContainer.setShowLeftButtonCondition(new MenuCondition(view, 6));
        view.binding.floatingContainer.setLeftButtonAction(new MenuCloseOrResetRunnable(view, 0));
        view.binding.floatingContainer.setShowRightButtonCondition(new ConditionSupplier(1));
        view.binding.floatingContainer.setRightButtonAction(new MenuCloseOrResetRunnable(view, 1));
    }

    /**
     * Sets the text the dialer speaks for accessibility.
     */
    public void setSliderContentDescription(String spokenDescription) {
        this.dialerView.setContentDescriptionForTts(spokenDescription);
    }

    /**
     * Moves the dialer to a level index, in the same index space that onTick receives.
     */
    public void setValue(int index) {
        this.dialerView.setValue(index);
    }

    /**
     * Only the base layout is built here; binding and dialerView are not assigned.
     */
    public RecordingMotionSpeedMenuPresenter2(Context context) {
        super(context);
    }
}
