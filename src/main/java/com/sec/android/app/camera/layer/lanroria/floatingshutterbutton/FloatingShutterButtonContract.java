/*
 * Defines the two sides of the floating shutter button. The view positions, shows, hides and
 * announces the button. The presenter receives the button's creation, removal, touch-down, move
 * and release events, where moves and releases carry the button's rect, along with refresh
 * requests.
 */
package com.sec.android.app.camera.layer.lanroria.floatingshutterbutton;

import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface FloatingShutterButtonContract {

    interface View extends BaseContract.View<Presenter> {
        void initialCoordinate(int position, boolean withAnimation);
        void show(boolean withFading);
        void hide(boolean withFading);
        void announceForAccessibility(CharSequence text);
    }

    interface Presenter extends BaseContract.Presenter {
        void onFloatingShutterButtonCreated();
        void onFloatingShutterButtonRemoved();
        void onFloatingShutterButtonTouchDown();
        void onFloatingShutterButtonTouchMoving(Rect rect);
        boolean onFloatingShutterButtonTouchUp(Rect rect);
        void onRefreshFloatingShutterButton(boolean force);
    }
}
