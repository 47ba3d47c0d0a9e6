/*
 * Joins the presentable view and index listener contracts for menus.
 */
package menu;

import app.camera.settings.IndexListener;
import app.camera.settings.PresentableView;

public interface MenuView2 extends PresentableView, IndexListener {
}
