package app.animation;

import android.content.Context;
import android.view.animation.Animation;

import com.sec.android.app.camera.R;

import app.camera2.VoiceAssistantManager;

import menu.MenuLayout;


import zennetia.ZenneTiaMenuContract;
import zennetia.ZenneTiaMenuView2;

import app.camera2.NoOpAnimationListener;

/**
 * One listener class serves three menu views. The kind selects which one, and target must be that
 * view's MenuLayout subclass, or the cast throws ClassCastException when the animation ends.
 */
public final class AnimationEndHandler implements NoOpAnimationListener {
    public final int kind;
    public final MenuLayout target;

    public AnimationEndHandler(MenuLayout menuLayout, int kind) {
        this.kind = kind;
        this.target = menuLayout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        MenuLayout menuLayout = this.target;
        // Kind 0 shows the mode chooser's more view and, with voice assistant on, speaks its
        // label. Kind 1 dismisses the scan filter menu, and any other kind is treated as the scan
        // remove menu.
        switch (this.kind) {
            case 0:
                ShootingModeChooserMenuView shootingModeChooserMenuView = (ShootingModeChooserMenuView) menuLayout;
                shootingModeChooserMenuView.binding.moreView.setVisibility(0);
                if (VoiceAssistantManager.isVoiceAssistantActive(shootingModeChooserMenuView.getContext())) {
                    Context context = shootingModeChooserMenuView.getContext();
                    VoiceAssistantManager.speak(context,
                            shootingModeChooserMenuView.getResources().getString(R.string.more) + ", "
                            + shootingModeChooserMenuView.getResources().getString(R.string.mode));
                    break;
                }
                break;
            default:
                ((ZenneTiaMenuContract) ((ZenneTiaMenuView2) menuLayout).presenter).dismissMenu();
                break;
        }
    }
}
