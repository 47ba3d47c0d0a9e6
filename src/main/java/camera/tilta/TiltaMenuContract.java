/*
 * Marker contract for the controller menu view, adding nothing to MenuView2.
 */
package camera.tilta;

import menu.MenuView2;

public interface TiltaMenuContract extends MenuView2 {
}
