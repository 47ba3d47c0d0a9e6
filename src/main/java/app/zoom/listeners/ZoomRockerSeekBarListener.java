package app.zoom.listeners;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.SeekBar;

import app.accessibility.delegate.ModeEntry2;
import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import app.camera.command2.MenuOptionRegistry;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettings;
import app.camera.settings.HapticPattern;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerSlider;

import calnelia.duration.DurationPresenterRef;
import calnelia.duration.CalneLiaDurationMenuPresenter;
import calnelia.duration.CalneLiaDurationMenuView;
import calnelia.duration.CalneLiaDurationSliderView;
import calnelia.duration.ItemStateDescriptionConsumer;

import java.util.Objects;
import java.util.Optional;

/**
 * Type 0 expects group to be a ZoomRockerSlider and any other type a CalneLiaDurationSliderView.
 * A mismatched group fails at the cast.
 */
public final class ZoomRockerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int type;
    public final ViewGroup group;

    public ZoomRockerSeekBarListener(ViewGroup group, int type) {
        this.type = type;
        this.group = group;
    }

    private void ignoreBarEvent(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.type != 0) {
            CalneLiaDurationSliderView view = (CalneLiaDurationSliderView)group;
            // If snapToStep returns 30 and progressScale is 10, the index is 3.
            int index = view.snapToStep(progress) / view.progressScale;
            // Work runs only when the index changes, so progress moving within one step writes no
            // setting.
            if (view.selectedIndex != index) {
                view.notifyTickChange(view.selectedIndex, index);
                // The old index is passed to notifyTickChange before it is overwritten.
                view.selectedIndex = index;
                Optional.ofNullable(view.items).ifPresent(
                        new ItemStateDescriptionConsumer(view, 1));
                DurationPresenterRef presenter = view.progressChangeListener;
                if (presenter != null) {
                    CalneLiaDurationMenuPresenter menuPresenter = (CalneLiaDurationMenuPresenter)((CalneLiaDurationMenuView)presenter).presenter;
                    menuPresenter.scheduleAutoClose();
                    CameraSettings cameraSettings = menuPresenter.settings;
                    SettingKey settingKey = menuPresenter.durationType;
                    // getSliderItems() must hold an entry at index, or get throws.
                    int value = ((ModeEntry2)menuPresenter.getSliderItems().get(index)).value;
                    ((app.camera.settings2.CameraSettings)cameraSettings).setValue(settingKey, value);
                    menuPresenter.showDescription((Objects.requireNonNull((ModeEntry2)menuPresenter.getSliderItems().get(index))).type);
                }
            }

            CalneLiaDurationSliderView sliderView = (CalneLiaDurationSliderView)group;
            if (sliderView.tickReachListener == null) {
                return;
            }

            int snapped = sliderView.snapToStep(progress);
            int halfTick = sliderView.tickSize / 2;
            // This fires once per snapped value, only while progress is within half a tick of it.
            // With tickSize 10 and snapped 30, progress 25 to 34 qualifies.
            if ((sliderView.lastReportedProgress != snapped) && (snapped - halfTick <= progress)) {
                if (progress < halfTick + snapped) {
                    sliderView.lastReportedProgress = snapped;
                    // Only user drags trigger haptics. Programmatic changes update
                    // lastReportedProgress silently.
                    if (fromUser) {
                        ((Camera) ((CalneLiaDurationMenuPresenter)
                                ((CalneLiaDurationMenuView)sliderView.tickReachListener).presenter)
                                .camera).dispatchEvent(HapticPattern.SLIDER);
                    }
                }
            }

            return;
        } else {
            ZoomRockerSlider zoomRockerSlider = (ZoomRockerSlider) group;
            int direction = progress < 0 ? -1 : 1;
            int smoothnessFactor = zoomRockerSlider.smoothnessFactor;
            // Rounds to the nearest multiple of smoothnessFactor, half away from zero, and yields
            // the step count. With factor 10, progress 26 gives 3, 24 gives 2 and -26 gives -3.
            int zoomStep = ((direction * (smoothnessFactor / 2) + progress) / smoothnessFactor) * smoothnessFactor / smoothnessFactor;
            zoomRockerSlider.invalidate();
            zoomRockerSlider.zoomLevel = zoomStep;
            zoomRockerSlider.updateStateDescription();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (this.type != 0) {
            CalneLiaDurationSliderView view = (CalneLiaDurationSliderView)group;
            if (view.trackingTouchListener != null) {
                // Throws if the menu view has no presenter. Touch start does nothing else.
                Objects.requireNonNull((CalneLiaDurationMenuPresenter)((CalneLiaDurationMenuView)view.trackingTouchListener).presenter);
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            case 0: {
                ZoomRockerSlider zoomRockerSlider = (ZoomRockerSlider)group;
                int progress = seekBar.getProgress();
                int direction = progress < 0 ? -1 : 1;
                int smoothnessFactor = zoomRockerSlider.smoothnessFactor;
                zoomRockerSlider.zoomLevel =
                        ((direction * (smoothnessFactor / 2) + progress) / smoothnessFactor)
                * smoothnessFactor / smoothnessFactor;
                // Snaps the thumb to the exact multiple, so level 3 with factor 10 gives progress
                // 30. The resulting progress callback computes the same level.
                seekBar.setProgress(zoomRockerSlider.zoomLevel * smoothnessFactor);
                zoomRockerSlider.updateStateDescription();
                return;
            }

            default: {
                CalneLiaDurationSliderView view = (CalneLiaDurationSliderView)group;
                int index = view.snapToStep(seekBar.getProgress()) / view.progressScale;
                view.selectedIndex = index;
                // On release the thumb lands exactly on the selected step.
                seekBar.setProgress(index * view.progressScale);
                if (view.trackingTouchListener != null) {
                    CalneLiaDurationMenuPresenter menuPresenter = (CalneLiaDurationMenuPresenter)((CalneLiaDurationMenuView)view.trackingTouchListener).presenter;
                    app.camera.settings2.CameraSettings settings = (app.camera.settings2.CameraSettings)menuPresenter.settings;
                    // The logged option comes from the effective setting, found by value, not from
                    // the index just selected.
                    CameraCommand cameraCommand = (Objects.requireNonNull((ModeEntry2)menuPresenter.getSliderItems().get(menuPresenter.findPositionByValue(settings.getEffectiveValue(menuPresenter.durationType)))).type);
                    SettingKey keyVal = MenuOptionRegistry.getSetting(cameraCommand);
                    if (keyVal == null) {
                        Log.w("CalneLiaDurationMenuPresenter", "sendSaLog return, setting key is null");
                        return;
                    }
                    int paramValue = MenuOptionRegistry.getValue(cameraCommand);
                    SaLogUtil.sendDetailString(SettingRegistry.getMainQuickSetting(keyVal, settings.getFacing()), CameraOptionMapper.getCalneLiaParamId(keyVal, paramValue));
                }
            }
        }
    }
}
