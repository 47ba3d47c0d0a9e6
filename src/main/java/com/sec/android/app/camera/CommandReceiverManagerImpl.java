/*
 * Holds four command receivers, one each for general, effect, zoom and quick-setting commands, and
 * returns each one from its own getter.
 */
package com.sec.android.app.camera;

import com.sec.android.app.camera.interfaces.CommandInterface;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;
import com.sec.android.app.camera.interfaces.EffectCommandInterface;
import com.sec.android.app.camera.interfaces.QuickSettingCommandInterface;
import com.sec.android.app.camera.interfaces.ZoomCommandInterface;

/**
 * The activity's four command receivers, one per command group, as the command dispatchers get
 * them (CameraContext.getCommandReceiverManager). They are fixed at construction.
 */
final class CommandReceiverManagerImpl implements CommandReceiverManager {
    /**
     * The fields are final, so callers get the same receiver instance on every call for the life
     * of the manager.
     */
    private final CommandInterface mCommandReceiver;
    private final EffectCommandInterface mEffectCommandReceiver;
    private final ZoomCommandInterface mZoomCommandReceiver;
    private final QuickSettingCommandInterface mQuickSettingCommandReceiver;

    /**
     * Arguments are stored as given, with no null check, so a null receiver comes back as null
     * from its getter.
     */
    CommandReceiverManagerImpl(CommandInterface commandReceiver, EffectCommandInterface effectCommandReceiver,
                               ZoomCommandInterface zoomCommandReceiver, QuickSettingCommandInterface quickSettingCommandReceiver) {
        mCommandReceiver = commandReceiver;
        mEffectCommandReceiver = effectCommandReceiver;
        mZoomCommandReceiver = zoomCommandReceiver;
        mQuickSettingCommandReceiver = quickSettingCommandReceiver;
    }

    /**
     * Each getter returns its field unchanged; the manager creates nothing on demand.
     */
    @Override
    public CommandInterface getCommandReceiver() {
        return mCommandReceiver;
    }

    @Override
    public EffectCommandInterface getEffectCommandReceiver() {
        return mEffectCommandReceiver;
    }

    @Override
    public ZoomCommandInterface getZoomCommandReceiver() {
        return mZoomCommandReceiver;
    }

    @Override
    public QuickSettingCommandInterface getQuickSettingCommandReceiver() {
        return mQuickSettingCommandReceiver;
    }
}
