/*
 * Pairs the menu presenter and view: the presenter takes item clicks by adapter position and an
 * initialize call, and the view receives the adapter and handles showing, animated hiding, blur
 * and layout refresh.
 */
package com.sec.android.app.camera.layer.menu.singletakecustomizedoption;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public interface ElreVioCustomizedOptionMenuContract {

    interface Presenter extends AbstractMenuContract.Presenter {

        void onItemClick(int position);

        void onInitialize();
    }

    interface View extends AbstractMenuContract.View<Presenter> {

        void setAdapter(ElreVioCustomizedOptionListAdapter adapter);

        void hideMenuWithAnimation();

        void show();

        void enablePartialBlur();

        void clearBlurInfo();

        void refreshLayout();
    }
}
