/*
 * Declares the presenter and view contract for a menu layer whose view must show a background at a
 * given position and hide it again.
 */
package com.sec.android.app.camera.layer.menu.dorlabex.abstraction;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public interface AbstractDorlaBexContract {

    interface Presenter extends AbstractMenuContract.Presenter {
    }

    interface View<P extends Presenter> extends AbstractMenuContract.View<P> {
        void showBackground(final int position);

        void hideBackground();
    }
}
