package app.zaltavo;

import menu.MenuView2;

/**
 * Adds nothing to MenuView2; the bokeh beauty presenter casts its view through this type on the
 * way to ZaltaVoView.
 */
public interface SkinToneView extends MenuView2 {
}
