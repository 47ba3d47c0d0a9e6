/*
 * Runnable that carries out one enable or disable step chosen by its type. Type 0 and type 1 each
 * act on a CameraBroadcastReceiver under a different assistant menu item id. Type 0 takes its
 * receiver from a LeftButtonPresenter and type 1 from a ThumbnailController. Any other type passes
 * the flag to SoundManager.initSoundPool.
 */
package app.camera.sidebutton;

import app.camera.device.AssistantMenuManager;
import app.camera.ui.CameraBroadcastReceiver;
import app.audio.SoundManager;

import com.sec.android.app.camera.Camera;

/**
 * Registers or unregisters a receiver, or sets up the sound pool, depending on the type.
 */
public final class SwitchRunnable implements Runnable {

    public final int mType;
    /**
     * Its class must match mType: a LeftButtonPresenter for 0, a ThumbnailController for 1, and a
     * SoundManager otherwise, or the cast in run throws.
     */
    public final Object mTarget;
    /**
     * For types 0 and 1, true registers and false unregisters. For any other type the flag is
     * passed on unchanged.
     */
    public final boolean mEnable;

    public SwitchRunnable(final int type, final Object target, final boolean enable) {
        mType = type;
        mTarget = target;
        mEnable = enable;
    }

    @Override
    public void run() {
        switch (mType) {
            case 0: {
                LeftButtonPresenter presenter = (LeftButtonPresenter) mTarget;
                CameraBroadcastReceiver receiver = presenter.refresher;
                AssistantMenuManager manager = AssistantMenuManager.getInstance((Camera) presenter.camera);
                if (mEnable) {
                    manager.registerItem(2, receiver);
                } else {
                    manager.unregisterItem(2, receiver);
                }
            }
            break;
            case 1: {
                ThumbnailController controller = (ThumbnailController) mTarget;
                CameraBroadcastReceiver receiver = controller.handler;
                AssistantMenuManager manager = AssistantMenuManager.getInstance((Camera) controller.host);
                if (mEnable) {
                    manager.registerItem(1, receiver);
                } else {
                    manager.unregisterItem(1, receiver);
                }
            }
            break;
            default: {
                SoundManager.initSoundPool((SoundManager) mTarget, mEnable);
            }
            break;
        }
    }
}
