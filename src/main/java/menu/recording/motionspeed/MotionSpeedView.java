/*
 * Marker type for the motion speed menu view; it adds nothing to MenuView2.
 */
package menu.recording.motionspeed;

import menu.MenuView2;

public interface MotionSpeedView extends MenuView2 {
}
