/*
 * Declares the presenter and view interfaces for this menu. The view forwards row clicks with
 * their command id and proposed state, blur-clamp requests and an initialization signal. The
 * presenter drives the adapter, the partial blur and the showing or hiding of the menu.
 */
package com.sec.android.app.camera.layer.menu.zennetia;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public class ZenneTiaMenuContract {

    public interface Presenter extends AbstractMenuContract.Presenter {
        void onZenneTiaItemClicked(int position, CommandId commandId, boolean selected);

        void onBlurClampChangeRequested(boolean done);

        void onInitialized();
    }

    public interface View extends AbstractMenuContract.View<Presenter> {
        void setAdapter(ZenneTiaListAdapter adapter);

        void enablePartialBlur();

        void clearBlurInfo();

        void hideMenuWithAnimation();

        void showMenu(boolean async);
    }
}
