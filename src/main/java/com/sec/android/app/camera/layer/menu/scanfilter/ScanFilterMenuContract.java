package com.sec.android.app.camera.layer.menu.scanfilter;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public class ScanFilterMenuContract {

    public interface Presenter extends AbstractMenuContract.Presenter {
        void onInitialized();

        /**
         * position is the adapter position of the clicked entry, and selected is its toggled
         * enabled state.
         */
        void onScanFilterItemClicked(int position, boolean selected);

        /**
         * Called a partial blur info clamp changed is requested.
         */
        void onBlurClampChangeRequested(boolean clamp);
    }

    /**
     * Inside this file, this name hides android.view.View.
     */
    public interface View extends AbstractMenuContract.View<Presenter> {
        void setAdapter(ScanFilterAdapter adapter);

        /**
         * Shows the menu.
         *
         * @param showAnimation whether to use animation
         */
        void showMenu(boolean showAnimation);

        void hideMenuWithAnimation();

        /**
         * Clear partial blur info.
         */
        void clearBlurInfo();
    }
}
