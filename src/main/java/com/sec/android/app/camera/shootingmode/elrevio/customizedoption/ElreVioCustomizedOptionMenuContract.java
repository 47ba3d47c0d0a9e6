/*
 * Declares the view and presenter roles for the customized option menu: the view handles setup,
 * adapter, layout refresh, show/hide and visibility listeners, and the presenter handles
 * initialization and item clicks.
 */
package com.sec.android.app.camera.shootingmode.elrevio.customizedoption;

public interface ElreVioCustomizedOptionMenuContract {

  interface View {

    void initialize();

    void setPresenter(Presenter presenter);

    void setAdapter(ElreVioCustomizedOptionListAdapter adapter);

    void refreshLayout();

    void show();

    void hide(boolean animate);

    void addVisibilityEventListener(ElreVioCustomizedOptionMenuView.VisibilityEventListener listener);
  }

  interface Presenter {

    void onInitialize();

    void onItemClick(int position);
  }
}
