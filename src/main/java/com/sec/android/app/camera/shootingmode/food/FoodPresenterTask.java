/*
 * Runnable that calls one of three static FoodPresenter actions for the held presenter, picked by
 * the type code given at construction.
 */
package com.sec.android.app.camera.shootingmode.food;

public final class FoodPresenterTask implements Runnable {
    public final int type;
    public final FoodPresenter presenter;

    public FoodPresenterTask(FoodPresenter presenter, int i) {
        type = i;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // Codes 0 and 1 each pick their own action, and every other value, not only 2, falls
        // through to the activate action.
        switch (type) {
            case 0:
                FoodPresenter.invokeFoodResultRegionAction(presenter);
                return;
            case 1:
                FoodPresenter.invokeInitialMaskingAction(presenter);
                return;
            default:
                FoodPresenter.invokeOnActivateAction(presenter);
                return;
        }
    }
}
