/*
 * PresentableView that can also be handed a QuataVikAdapter.
 */
package quatavik;

import app.camera.settings.PresentableView;

public interface QuataVikView2 extends PresentableView {
    void setAdapter(QuataVikAdapter quataVikAdapter);
}
