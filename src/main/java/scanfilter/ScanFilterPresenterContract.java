/*
 * Adds no members to MenuInputListener; ScanFilterMenuPresenter implements it.
 */
package scanfilter;

import menu.MenuInputListener;

public interface ScanFilterPresenterContract extends MenuInputListener {
}
