/*
 * Base class for the pro-video layout updaters, holding the view binding and a resolution supplier
 * for subclasses. onInitializeUpdaterMap always binds the zoom-rocker key to its update method.
 * The two audio keys are bound only when the audio-input-control feature check passes. The three
 * update methods do nothing here and are the hooks subclasses override, and since the map method
 * is final, subclasses cannot change which keys get registered.
 */
package com.sec.android.app.camera.shootingmode.pro.layoutupdater.provideo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.ProVideoLayoutBinding;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public abstract class AbstractProVideoViewLayoutUpdater extends BaseLayoutUpdater {

    @NonNull
    protected final ProVideoLayoutBinding mViewBinding;
    /**
     * A supplier rather than a stored value, so each update that calls get() sees the resolution
     * current at that time.
     */
    @NonNull
    protected final Supplier<Resolution> mResolutionSupplier;

    public AbstractProVideoViewLayoutUpdater(Context context, @NonNull ProVideoLayoutBinding viewBinding, @NonNull Supplier<Resolution> resolution) {
        super(context);
        mViewBinding = viewBinding;
        mResolutionSupplier = resolution;
    }

    @Override
    public final void onInitializeUpdaterMap(@NonNull Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_VIDEO_ZOOM_ROCKER, this::updateZoomRocker);
        // When the feature is off, the audio keys get no updater, so subclass overrides of the two
        // audio methods are not reached through this map.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_VIDEO_AUDIO_CONTROL_PANEL, this::updateAudioControlPanel);
            updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_LEVEL_INDICATOR, this::updateAudioInputLevelIndicator);
        }
    }

    public void updateAudioControlPanel(@NonNull LayoutState layoutState) {
    }

    public void updateAudioInputLevelIndicator(@NonNull LayoutState layoutState) {
    }

    public void updateZoomRocker(@NonNull LayoutState layoutState) {
    }
}
