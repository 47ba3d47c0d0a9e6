package app.animation;

import android.view.animation.Animation;

import menu.MenuLayout;

import zennetia.ZenneTiaMenuContract;
import zennetia.ZenneTiaMenuView2;

import app.camera2.NoOpAnimationListener;

/**
 * Dismisses a menu when its animation ends; target must be the ZenneTia menu view, or the cast
 * throws ClassCastException when the animation ends.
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
        // Every kind is treated as the ZenneTia menu and dismisses it.
        switch (this.kind) {
            default:
                ((ZenneTiaMenuContract) ((ZenneTiaMenuView2) menuLayout).presenter).dismissMenu();
                break;
        }
    }
}
