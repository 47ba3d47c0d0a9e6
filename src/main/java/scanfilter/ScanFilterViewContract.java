/*
 * Adds no members to MenuView2; ScanFilterMenuView implements it.
 */
package scanfilter;

import menu.MenuView2;

public interface ScanFilterViewContract extends MenuView2 {
}
