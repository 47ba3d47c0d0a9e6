package com.sec.android.app.camera.layer.menu.dorlabex;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public interface DorlaBexContract {
    /**
     * View for interacting with Presenter
     */
    interface View extends AbstractMenuContract.View<DorlaBexContract.Presenter> {
        void hide();

        /**
         * state is true when the natural button is selected; the second button always gets the
         * opposite selection.
         */
        void setSelectedButton(boolean state, boolean animation);

        void show();
    }

    /**
     * Presenter for Color tone menu
     * User actions on DorlaBexView are passed to this Presenter
     */
    interface Presenter extends AbstractMenuContract.Presenter {
        void onBrightClick();

        void onNaturalClick();

        void onWarmClick();
    }
}
