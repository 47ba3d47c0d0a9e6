package com.sec.android.app.camera.shootingmode.food;

import java.util.function.Consumer;

/**
 * One Consumer class serving two view actions, chosen by type.
 */
public final class FoodViewConsumer implements Consumer {
    public final int type;
    public final FoodView view;

    public FoodViewConsumer(FoodView foodView, int i) {
        type = i;
        view = foodView;
    }

    @Override
    public final void accept(Object obj) {
        // Type 0 resizes and any other value moves. The argument must be an Integer, or the cast
        // throws.
        switch (type) {
            case 0:
                FoodView.dispatchResizeRect(view, (Integer) obj);
                return;
            default:
                FoodView.dispatchMoveRect(view, (Integer) obj);
                return;
        }
    }
}
