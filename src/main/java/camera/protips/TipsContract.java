/*
 * Marker contract for the pro tips popup view; it adds no members to PopupView.
 */
package camera.protips;

import app.popup2.PopupView;

public interface TipsContract extends PopupView {

}
