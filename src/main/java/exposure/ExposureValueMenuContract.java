/*
 * Marker interface for the exposure menu's view; it adds nothing to MenuView2.
 */
package exposure;

import menu.MenuView2;

public interface ExposureValueMenuContract extends MenuView2 {
}
