/*
 * Marker contract for the lighting menu view, adding nothing to MenuView2.
 */
package camera.bokeh;

import menu.MenuView2;

public interface BokehMenuContract extends MenuView2 {
}
