/*
 * Names the color tune menu's view contract and adds nothing to MenuView2.
 */
package app.camera.colortune;

import menu.MenuView2;

public interface ManualColorTuneView extends MenuView2 {
}
