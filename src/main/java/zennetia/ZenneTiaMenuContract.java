/*
 * Contract for the scan-remove menu's presenter, which takes menu input through MenuInputListener
 * and adds nothing of its own.
 */
package zennetia;

import menu.MenuInputListener;

public interface ZenneTiaMenuContract extends MenuInputListener {
}
