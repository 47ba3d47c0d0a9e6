/*
 * Names the color tune menu's input contract and adds nothing to MenuInputListener.
 */
package app.camera.colortune;

import menu.MenuInputListener;

public interface ManualColorTuneInputListener extends MenuInputListener {
}
