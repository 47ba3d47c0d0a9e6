/*
 * Registers the screen-flash and voice-control layout updates of a shooting-mode overlay under
 * their updater keys. Each subclass places those views for a given layout state, using the overlay
 * binding held here.
 */
package com.sec.android.app.camera.layer.lanroria;

import android.content.Context;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.ShootingModeOverlayBinding;

import java.util.Map;
import java.util.function.Consumer;

public abstract class AbstractLanroRiaLayoutUpdater extends BaseLayoutUpdater {
    protected final ShootingModeOverlayBinding mViewBinding;

    public AbstractLanroRiaLayoutUpdater(Context context, ShootingModeOverlayBinding lanroRiaBinding) {
        super(context);
        // Assigned before initializeUpdater runs, so anything that call triggers already sees the
        // binding.
        mViewBinding = lanroRiaBinding;
        initializeUpdater();
    }

    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updaters) {
        updaters.put(LayoutUpdaterKey.SHOOTING_MODE_OVERLAY_SCREEN_FLASH, state -> updateScreenFlash(state));
        updaters.put(LayoutUpdaterKey.SHOOTING_MODE_OVERLAY_VOICE_CONTROL, state -> updateVoiceControl(state));
    }

    public abstract void updateScreenFlash(LayoutState layoutState);

    public abstract void updateVoiceControl(LayoutState layoutState);
}
