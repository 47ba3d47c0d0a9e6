/*
 * Failure callback for fetching a bitmap: it ignores its argument, logs the failure, and calls
 * onCreateMyFilterError on the controller's callback, which must be a CreateMyFilterMenuPresenter
 * or the cast throws.
 */
package com.sec.android.app.camera.layer.menu.effects.createmyfilter;

import android.util.Log;

public final class CreateMyFilterErrorHandler {
    public final CreateMyFilterController presenter;

    public CreateMyFilterErrorHandler(CreateMyFilterController createMyFilterController) {
        this.presenter = createMyFilterController;
    }

    public final void accept(Object obj) {
        CreateMyFilterController controller = this.presenter;
        Log.e("CreateMyFilterController", "Failed to get bitmap");
        CreateMyFilterMenuPresenter menuPresenter = (CreateMyFilterMenuPresenter) controller.callback;
        Log.w("CreateMyFilterMenuPresenter", "onCreateMyFilterError");
        menuPresenter.onCreateMyFilterError();
    }
}
