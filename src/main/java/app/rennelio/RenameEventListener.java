/*
 * Extends MenuView2 without adding members; RenameMyFilterView implements it and presenters cast
 * through it.
 */
package app.rennelio;

import menu.MenuView2;

public interface RenameEventListener extends MenuView2 {
}
