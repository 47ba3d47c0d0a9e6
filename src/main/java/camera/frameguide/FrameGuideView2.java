/*
 * Frame guide view type that adds no members to MenuView2.
 */
package camera.frameguide;

import menu.MenuView2;

public interface FrameGuideView2 extends MenuView2 {
}
